package org.dorledex.facilitator.port.view.support;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.dorledex.facilitator.port.view.button.OkButton;

/**
 * The <code>OkPanel</code> holds a single OkButton centred
 * in a flow layout.
 *
 */
public class OkPanel extends JPanel
{
    /**
     * Constructs an <code>OkPanel</code>.
     *
     */
    public OkPanel()
    {
        setLayout(_layout);

        add(_button);
    }

    /**
     * Returns the <code>OkButton</code>  pushbutton of this panel.
     * @return an <code>OkButton</code> reference.
     */
    public JButton getButton()
    {
        return _button;
    }

    /**
     * Sets the horizontal gap.
     *
     * @param gap
     * 			The horizontal gap.
     */
    public void setHgap(int gap)
    {
        // Not revalidated here; the new gap shows at the next layout pass.
        _hgap = gap;
        _layout.setHgap(_hgap);
    }

    /**
     * Sets the vertical gap.
     *
     * @param gap
     * 			The vertical gap.
     */
    public void setVgap(int gap)
    {
        _vgap = gap;
        _layout.setVgap(_vgap);
    }

    int          _hgap = 10;
    int          _vgap = 10;
    /**
     * Declared after the gap fields so it is built with 10 pixel gaps; declaring it first would
     * give 0.
     */
    FlowLayout   _layout = new FlowLayout(FlowLayout.CENTER, _hgap, _vgap);
    JButton      _button = new OkButton();
}
