package org.obnevex.nursery.help;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The purpose of this class is to display help information.
 * This version presents the information in text form.
 */
public class Help extends Dialog
{
//-----------------------------------------------------------------------------
//
// S i n g l e t o n    D e f i n i t i o n
//
//-----------------------------------------------------------------------------

	/**
	 * The single shared help dialog.
	 */
	private static Help help = null;

//-----------------------------------------------------------------------------
//
//    i n s t a n c e    v a r i a b l e s
//
//-----------------------------------------------------------------------------

	/**
	 * The parent frame.
	 */
	private Frame frame = null;

	private BorderLayout borderLayout = new BorderLayout();

	/**
	 * The text area to place the information in.
	 */
	private TextArea textArea = new TextArea();

	private Button close = new Button();

	/**
	 * When true, closing the dialog also ends the JVM; only main sets it.
	 */
	private static boolean isTesting = false;

	/**
	 * The dialog is modal. If setup throws, the trace is printed and the dialog is still created,
	 * possibly without its text area or button.
	 */
	private Help(Frame f)
	{
		super(f, "Help", true);
		frame = f;
		try
		{
    		jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	};

	/**
	 * Returns the shared help dialog, creating it on first use.
	 * @param frame the parent frame used when the dialog is created
	 * @return the help dialog
	 */
	public static Help getInstance(Frame frame)
	{
		// Only the first call's frame becomes the owner; later calls return the same dialog and
		// ignore their argument.
		if (help == null)
		{
			help = new Help(frame);
		}
		return help;
	}

	static Help getInstance()
	{
		// If no dialog exists yet, this creates it with a null owner.
		return getInstance(null);
	}

	private void jbInit() throws Exception
	{
		setLayout(borderLayout);
		setResizable(true);
		textArea.setEditable(false);
		textArea.setColumns(80);
		textArea.setRows(25);
		add(textArea, BorderLayout.CENTER);

		// One HelpClose type serves both the Close button and the window close box, so both paths
		// end in close().
		close.addActionListener(new HelpClose(this));
		close.setLabel("Close");
		add(close, BorderLayout.SOUTH);

		addWindowListener(new Help.HelpClose(this));

	};

	public void setTextFont(Font f)
	{
		textArea.setFont(f);
	};

	public void display(String s)
	{
		textArea.setText(s);
		// The dialog is modal, so this call blocks until the dialog is hidden.
		setVisible(true);
	};

	public void displayFilename(String filename)
	{
		try
		{
			InputStream url;
			BufferedReader is;
			String s;
			String newLine = System.getProperty("line.separator");
			StringBuffer sb = new StringBuffer();

			// A name without a leading '/' is resolved relative to this class's package.
			url = getClass().getResourceAsStream(filename);
			// A missing resource is reported as the dialog text instead of being thrown.
			if (url == null)
			{
				display("No such resource '" + filename + "'");
				return;
			};

			is = new BufferedReader(new InputStreamReader(url));
			// Every line, including the last, is ended with the platform separator. For example,
			// "a\r\nb" becomes "a" + sep + "b" + sep.
			while((s = is.readLine()) != null)
			{
				sb.append(s);
				sb.append(newLine);
			}
			display(sb.toString());
		}
		catch(Exception ex)
		{
			// A read failure only prints a trace, and the dialog is not shown.
			ex.printStackTrace();
		}
	};

	private void close()
	{
		setVisible(false);
		if (isTesting)
		{
			System.exit(0);
		}
	}

	// Handles close events.
	static class HelpClose
		extends WindowAdapter implements ActionListener
	{
		private final Help help;

		HelpClose(Help h)
		{
			help = h;
		}

		//Handle close events.
		public void actionPerformed(ActionEvent e)
		{
			help.close();
		}

		// The default window close operation.
		public void windowClosing(WindowEvent e)
		{
			help.close();
		}
	}

	public static void main(String[] arg)
	{
		// This must be set before the dialog opens so that closing it exits the program.
		isTesting = true;
		Help help = Help.getInstance(new Frame());
		if (arg.length == 0)
		{
			help.displayFilename("documents/example.txt");
		}
		else
		{
			help.displayFilename(arg[0]);
		}
	}
}
