package org.dorledex.facilitator.port.view.support;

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

import org.dorledex.facilitator.shared.init.test.InitUtil;

/**
 * The <code>InfoDialog</code> is a class that enables the user to display messages that may
 * require acknowledgement.
 */
public class InfoDialog extends JDialog implements ActionListener
{
    String            _message;
    JButton           _button;
    JPanel            _messageOuter = null;
    JPanel            _messagePanel = null;
    OkPanel           _buttonPanel = null;
    PositionComponentDecorator _positiondecorator = null;

    /**
     * Constructs an <code>InfoDialog</code> whose Ok button acknowledges
     * the message and closes the dialog.
     *
     * @param frame
     *          The parent frame.
     * @param title
     *            The title of this dialog.
     * @param modal
     *              Sets this dialog modal.
     * @param message
     *                  The message to display.
     */
    public InfoDialog(Frame frame, String title, boolean modal, String message)
    {
        super(frame, title, modal);
        _message = message;
        buildGUI();
        // Must follow buildGUI(), which creates _buttonPanel; called earlier it would throw a
        // NullPointerException.
        _button = _buttonPanel.getButton();
        _button.addActionListener(this);
        
        //this forces the button to get focus so space and enter events will be correct
        this.addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				// Focus is asked for on every activation, not just the first, so Enter and space
				// reach the button.
				_button.requestFocus();
			}
        });
        
        //this makes enter on the button close the dialog
        _button.addKeyListener(new KeyAdapter() {
        	// Never used.
        	int k;

        	public void keyTyped(KeyEvent e) {
        		// Enter typed on the button closes the dialog directly, in addition to the normal
        		// button action.
        		if(e.getKeyChar()=='\n') {
        			dispose();
        		}
        	}
        });
        
        // Places the dialog 40 pixels right of and below the frame's screen position; the frame
        // must be showing, or getLocationOnScreen throws.
        _positiondecorator = new PositionComponentDecorator(this, frame);
        _positiondecorator.setLocation();
    }

    /**
     * Implementation of the ActionListener interface.
     *
     * @param e
     * 			The ActionEvent.
     */
    public void actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * Determines whether this dialog has an Ok button.
     *
     * @param button
     * 				True if it has the button, false otherwise.
     */
    public void setHasButton(boolean button)
    {
        // Removing first means repeated calls never add the panel twice; removing a panel that is
        // not there does nothing.
        getContentPane().remove(_buttonPanel);

        if(button)
        {
            getContentPane().add("South", _buttonPanel);
        }
    }

    /**
     * Shows each line of the message as its own centred label, one per row.
     */
    protected void buildGUI()
    {
        _messageOuter = new JPanel();
        _messagePanel = new JPanel();
        _buttonPanel = new OkPanel();

        // Empty lines are dropped: "A\n\nB" gives two tokens and two rows. An empty message gives
        // zero rows.
        StringTokenizer t = new StringTokenizer(_message, "\n");
        // Zero rows with one column is allowed by GridLayout, so an empty message still builds.
        GridLayout      grid = new GridLayout(t.countTokens(), 1, 10, 0);
        _messagePanel.setLayout(grid);

        while(t.hasMoreTokens())
        {
            _messagePanel.add(new JLabel(t.nextToken(), SwingConstants.CENTER));
        }

        _messageOuter.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        _messageOuter.add(_messagePanel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", _messageOuter);
        setHasButton(true);
    }

    /**
     * Stand alone demo that shows a three line message over a blank frame.
     */
    public static void main(String args[])
    {
        // The OK button takes its text from the Singleton's resources, so the framework comes first.
        InitUtil.initFramework();
        String msg = "HI THERE\nHOW IS IT GOING\nAnd some lower case to see how we look";
        Frame  f = new Frame();
        f.setSize(100, 100);
        // The frame is shown before the dialog is made, because the dialog is positioned from the
        // frame's screen location.
        f.setVisible(true);
        JDialog d = new InfoDialog(f, "TEST dialog", true, msg);
        d.pack();
        d.setVisible(true);
    }
}
