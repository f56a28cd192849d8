/*
 * Panel holding a single centred OK button with 10-pixel gaps, which callers fetch to attach their
 * own listeners.
 */
package au.gov.priravex.dnr.dss.view.support;

import au.gov.priravex.dnr.dss.view.button.OkButton;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class OkPanel extends JPanel {
    int _hgap = 10;
    int _vgap = 10;
    FlowLayout _layout = new FlowLayout(FlowLayout.CENTER,_hgap,_vgap);
    JButton _button = new OkButton();
    
    public OkPanel() {
	super();
	setLayout(_layout);
	add(_button);
    }

    public JButton getButton() { return _button; }

    /**
     * Updates the layout's gap without revalidating, so the new gap shows at the next layout pass.
     */
    public void setHgap(int gap) { _hgap=gap;_layout.setHgap(_hgap);}
    public void setVgap(int gap) { _vgap=gap;_layout.setVgap(_vgap);}
}
