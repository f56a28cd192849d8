/*
 * Dialog that shows a message with one centred label per line above an OK button. Clicking OK, or
 * typing Enter while the button has focus, disposes it. The button takes focus whenever the dialog
 * is activated. The dialog is placed 40 pixels right of and below its frame's on-screen position.
 * Callers pack and show it themselves, as main() does.
 */
package au.gov.priravex.dnr.dss.view.support;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class InfoDialog extends JDialog implements ActionListener {
    PositionComponentDecorator _positiondecorator = null;
    String _message;
    JButton _button;
    JPanel _messageOuter = null;
    JPanel _messagePanel = null;
    OkPanel _buttonPanel = null;

    public InfoDialog(Frame frame, String description, boolean modal, String message) {
        super(frame,description,modal);
    _message = message;
    buildGUI();
	_button = _buttonPanel.getButton();
	_button.addActionListener(this);
	this.addWindowListener(new WindowAdapter() {
	    public void windowActivated(WindowEvent e) {
		_button.requestFocus();
	    }
	});
	_button.addKeyListener(new KeyAdapter() {
	    int k;
	    public void keyTyped(KeyEvent e) {
		if (e.getKeyChar()=='\n') {
		    dispose();
		}
	    }
	});
	// Reads the frame's location on screen, so the frame must already be showing when the dialog
	// is built, or AWT throws.
	_positiondecorator = new PositionComponentDecorator(this,frame);
	_positiondecorator.setLocation();
    }

    public void actionPerformed(ActionEvent e) {
	this.dispose();
    }

    public void setHasButton(boolean button) {
	// Removing first means repeated calls never add the panel twice. Removing a panel that is not
	// present does nothing.
	getContentPane().remove(_buttonPanel);
	if (button) getContentPane().add("South",_buttonPanel);
    }
    
    protected void buildGUI() {
	_messageOuter = new JPanel();
	_messagePanel = new JPanel();
	_buttonPanel = new OkPanel();

	// StringTokenizer skips empty lines, so "A\n\nB" gives two labels and a two-row grid.
	StringTokenizer t = new StringTokenizer(_message,"\n");
	GridLayout grid = new GridLayout(t.countTokens(),1,10,0);
	_messagePanel.setLayout(grid);
	while(t.hasMoreTokens()) {
	    _messagePanel.add(new JLabel(t.nextToken(),SwingConstants.CENTER));
	}
	_messageOuter.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	_messageOuter.add(_messagePanel);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add("Center",_messageOuter);
	setHasButton(true);
    }
    
    /**
     * Stand-alone demo that shows a frame, then opens a modal three-line dialog over it.
     */
    public static void main(String[] args) {
	String msg = "HI THERE\nHOW IS IT GOING\nAnd some lower case to see how we look";
	Frame f = new Frame();
	f.setSize(100,100);
	f.show();
	JDialog d = new InfoDialog(f,"TEST dialog",true,msg);
	d.pack();
	d.show();
    }
}
