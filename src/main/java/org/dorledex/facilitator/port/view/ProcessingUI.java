package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.SmarterDialog;

/**
 * The status dialog of a long job (a run, an import, an export, a report): a banner,
 * the current status and one button, which cancels while the job goes and reads OK
 * once it has ended.
 */
public class ProcessingUI extends SmarterDialog
{
	public ProcessingUI(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		_status.setHorizontalAlignment(SwingConstants.CENTER);
		_status.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		// Captured after field initialisers ran, so setError(false) restores the label's starting
		// colour.
		_normal = _status.getForeground();
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		buttons.add(_button);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_banner, BorderLayout.NORTH);
		getContentPane().add(_status, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	public void setBanner(String banner)
	{
		_banner.setText(banner);
	}

	public void setStatus(String status)
	{
		_status.setText(status);
		// pack() after every status, so the dialog grows or shrinks to fit the new text.
		pack();
	}

	/**
	 * Shows the status as an error, or as normal again.
	 */
	public void setError(boolean error)
	{
		_status.setForeground(error ? Color.red : _normal);
	}

	/**
	 * The listener of the one button, whether it reads CANCEL or OK.
	 */
	public void setButtonListener(ActionListener listener)
	{
		// The previous listener is removed, so only one is ever attached. Passing null removes the
		// old one and adds nothing.
		if (_listener != null)
			_button.removeActionListener(_listener);
		_listener = listener;
		_button.addActionListener(listener);
	}

	public void setToOkButton()
	{
		// Only the text changes. The same listener stays attached, so it must handle both CANCEL
		// and OK.
		_button.setText(resources.getProperty("button.global.ok", "OK"));
	}

	private TitlePanel _banner = new TitlePanel();
	/**
	 * A single space, not empty text, gives the label one line of height before any status is set.
	 */
	private JLabel _status = new JLabel(" ");
	/**
	 * resources is static and set when the class loads, so it is ready for this instance field.
	 */
	private JButton _button = new JButton(resources.getProperty("button.global.cancel", "CANCEL"));
	private ActionListener _listener = null;
	private Color _normal;

	private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
