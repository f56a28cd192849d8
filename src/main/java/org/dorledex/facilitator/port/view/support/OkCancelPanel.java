package org.dorledex.facilitator.port.view.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.dorledex.facilitator.port.view.button.CancelButton;
import org.dorledex.facilitator.port.view.button.OkButton;

/**
 * The <code>OkCancelPanel</code> holds an OkButton on the left and a
 * CancelButton on the right, arranged in a grid bag layout.
 *
 */
public class OkCancelPanel extends JPanel
{
    /**
     * Constructs an <code>OkCancelPanel</code>.
     *
     */
    public OkCancelPanel()
    {
        // Both buttons share one constraints object, so each setConstraints call copies the values
        // set so far.
        setBorder(BorderFactory.createEtchedBorder());
        _layout = new GridBagLayout();
        _c = new GridBagConstraints();
        _okbutton = new OkButton();
        _cancelbutton = new CancelButton();
        setLayout(_layout);
        _c.ipadx = 0;
        _c.ipady = 0;
        _c.fill = GridBagConstraints.NONE;
        _c.insets = _insets;
        _c.gridx = 0;
        _c.gridy = 0;
        _c.anchor = GridBagConstraints.WEST;
        _layout.setConstraints(_okbutton, _c);
        _c.gridx = 1;
        _c.gridy = 0;
        // Only the Cancel cell takes the spare width, anchored east, which pushes Cancel right and
        // leaves OK on the left.
        _c.weightx = 1.0;
        _c.weighty = 1.0;
        _c.anchor = GridBagConstraints.EAST;
        _layout.setConstraints(_cancelbutton, _c);

        add(_okbutton);
        add(_cancelbutton);
    }

    /**
     * Returns the <code>OkButton</code>  pushbutton of this panel.
     * @return an <code>OkButton</code> reference.
     */
    public JButton getOkButton()
    {
        return _okbutton;
    }

    /**
     * Returns the <code>CancelButton</code>  pushbutton of this panel.
     * @return an <code>CancelButton</code> reference.
     */
    public JButton getCancelButton()
    {
        return _cancelbutton;
    }

    /**
     * Indicates the Ok button should be focussed.
     */
    public void setOkFocus()
    {
        // Only records the choice; nothing in this class moves focus to _focus.
        _focus = _okbutton;
    }

    /**
     * Indicates the Cancel button should be focussed.
     */
    public void setCancelFocus()
    {
        _focus = _cancelbutton;
    }

    Insets           _insets = new Insets(10, 10, 10, 10);
    /**
     * Not used by this class.
     */
    Color            defaultBackground = Color.lightGray;

    GridBagLayout    _layout;
    GridBagConstraints _c;

    JButton          _okbutton;
    JButton          _cancelbutton;

    Component        _focus = null;
}
