/*
 * Etched-border panel with an OK button at the left and a Cancel button at the right, laid out by
 * GridBagLayout. Callers fetch the buttons to attach listeners.
 */
package au.gov.priravex.dnr.dss.view.support;

import au.gov.priravex.dnr.dss.view.button.CancelButton;
import au.gov.priravex.dnr.dss.view.button.OkButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class OkCancelPanel extends JPanel {
    Insets _insets = new Insets(10,10,10,10);
    Color defaultBackground = Color.lightGray;
    GridBagLayout _layout;
    GridBagConstraints _c;
    JButton _okbutton;
    JButton _cancelbutton;
    Component _focus = null;
    
    public OkCancelPanel() {
	super();
	
	setBorder(BorderFactory.createEtchedBorder());
	
	_layout = new GridBagLayout();
	// One constraints object is reused for both buttons. setConstraints copies it, so the later
	// changes for Cancel do not alter OK.
	_c = new GridBagConstraints();
	_okbutton = new OkButton();
	_cancelbutton = new  CancelButton();

	setLayout(_layout);
	_c.ipadx = 0;
	_c.ipady = 0;
	_c.fill=_c.NONE;
	_c.insets = _insets;

	_c.gridx=0;
	_c.gridy=0;
	_c.anchor=_c.WEST;
	_layout.setConstraints(_okbutton,_c);

	_c.gridx=1;
	_c.gridy=0;
	// Only Cancel's cell has weight, so its cell takes all spare width and height. OK is pushed to
	// the west edge and Cancel to the east edge.
	_c.weightx=1.0;
	_c.weighty=1.0;
	_c.anchor=_c.EAST;
	_layout.setConstraints(_cancelbutton,_c);

	add(_okbutton);
	add(_cancelbutton);
    }

    public JButton getOkButton() { return _okbutton; }

    public JButton getCancelButton() { return _cancelbutton; }

    public void setOkFocus() { _focus = _okbutton; }
    public void setCancelFocus() { _focus = _cancelbutton; }
}
