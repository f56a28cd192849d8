/*
 * Swing button whose text is set to its fixed label when it is built.
 */
package au.gov.priravex.dnr.dss.view.button;

import javax.swing.JButton;

public class EditCompositeCriteriaButton extends JButton {
    String _label = "EDIT COMPOSITE CRITERIA";

    public EditCompositeCriteriaButton() {
	super();
        setText(_label);
    }
}
