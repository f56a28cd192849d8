/*
 * Swing button whose text is set to its fixed label when it is built.
 */
package au.gov.priravex.dnr.dss.view.button;

import javax.swing.JButton;

public class CloseButton extends JButton {
    String _label = "CLOSE";

    public CloseButton() {
	super();
        setText(_label);
    }
    
}
