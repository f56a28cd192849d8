package org.dorledex.facilitator.port.view.support;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.dorledex.facilitator.port.view.button.CancelButton;

/**
 * The <code>CancelPanel</code> holds a single CancelButton centred
 * in a flow layout.
 *
 */
public class CancelPanel extends JPanel
{
	/**
	 * Constructs an <code>CancelPanel</code>.
	 *
	 */
	public CancelPanel()
	{
		// The layout field is set before the constructor body runs, so the default 10 pixel gaps
		// apply here.
		setLayout(_layout);

		add(_button);
	}

	/**
	 * Returns the <code>CancelButton</code>  pushbutton of this panel.
	 * 
	 * @return a <code>CancelButton</code> reference.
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
		// Changes only the layout's gap; the panel is not revalidated, so the change shows at the
		// next layout pass.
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
	 * Declared after _hgap and _vgap so it reads their values; reordering would give gaps of 0.
	 */
	FlowLayout   _layout = new FlowLayout(FlowLayout.CENTER, _hgap, _vgap);
	JButton      _button = new CancelButton();
}
