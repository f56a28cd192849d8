/*
 * Swing button whose text is set to its fixed label when it is built.
 */
package au.gov.priravex.dnr.dss.view.button;

import javax.swing.JButton;

public class DeleteButton extends JButton {
    String _label = "DELETE";

    public DeleteButton() {
	super();
        setText(_label);
    }
    
}
