/*
 * Swing button whose text is set to its fixed label when it is built.
 */
package au.gov.priravex.dnr.dss.view.button;

import javax.swing.JButton;

public class ClearButton extends JButton {
    String _label = "CLEAR";

    public ClearButton() {
	super();
        setText(_label);
    }
}
