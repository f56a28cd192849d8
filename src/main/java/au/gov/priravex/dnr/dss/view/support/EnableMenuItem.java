package au.gov.priravex.dnr.dss.view.support;

import au.gov.priravex.dnr.dss.interfaces.IEnabler;

import javax.swing.JMenuItem;

/**
 * JMenuItem typed as an IEnabler; it declares no members of its own.
 */
public class EnableMenuItem extends JMenuItem implements IEnabler {
}
