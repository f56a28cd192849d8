/*
 * Panel holding a single centred Cancel button with 10-pixel gaps, which callers fetch to attach
 * their own listeners.
 */
package au.gov.priravex.dnr.dss.view.support;

import au.gov.priravex.dnr.dss.view.button.CancelButton;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class CancelPanel extends JPanel {
    int _hgap = 10;
    int _vgap = 10;
    /**
     * The layout reads _hgap and _vgap, so these fields must stay declared above it to be
     * initialised first.
     */
    FlowLayout _layout = new FlowLayout(FlowLayout.CENTER,_hgap,_vgap);
    JButton _button = new CancelButton();

    public CancelPanel() {
	super();
	setLayout(_layout);
	add(_button);
    }

    public JButton getButton() {
	return _button;
    }
    
    /**
     * Stores the gap and pushes it into the layout. The panel is not revalidated here, so the new
     * gap shows at the next layout pass.
     */
    public void setHgap(int gap) { _hgap=gap;_layout.setHgap(_hgap);}
    public void setVgap(int gap) { _vgap=gap;_layout.setVgap(_vgap);}
}
