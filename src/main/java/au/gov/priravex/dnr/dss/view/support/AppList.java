/*
 * Plain JList subclass that adds no behaviour of its own.
 */
package au.gov.priravex.dnr.dss.view.support;

import javax.swing.JList;

public class AppList extends JList {
}
