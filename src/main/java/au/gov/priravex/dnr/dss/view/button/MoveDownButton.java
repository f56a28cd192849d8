/*
 * Swing button whose text is set to its fixed label when it is built.
 */
package au.gov.priravex.dnr.dss.view.button;

import javax.swing.JButton;

public class MoveDownButton extends JButton {
    String _label = "MOVE DOWN";
     
    public MoveDownButton() {
	super();
        setText(_label);
    }

}
