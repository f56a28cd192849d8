/*
 * A dialog for editing a description and a free-text comment, with a title banner on top, the two
 * labelled inputs in a grid-bag panel and an OK/Cancel panel at the bottom. The constructor calls
 * initGUI, which builds every component, lays out the fields through doGridBagLayout and then
 * places the panels. Callers fill and read the inputs through the setters and getters. What OK and
 * Cancel do is left wholly to the listeners registered on them. Label texts and sizes come from
 * the resource manager, with built-in defaults.
 */
package au.gov.priravex.dnr.dss.view;

import au.gov.priravex.dnr.dss.interfaces.button.ISetOkCancelListeners;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.view.support.OkCancelPanel;
import au.gov.priravex.dnr.dss.view.support.TitlePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
* Composite Criteria dialog.
*/
public class CompositeGUI extends JDialog
					  implements ISetOkCancelListeners
{

	TitlePanel _title;

	JPanel _main;

	JPanel _fields;

	OkCancelPanel _okcancel;

	JLabel _labelDescription;

	JLabel _labelComment;

	JTextField _inputDescription;

	JTextArea _inputComment;

	JScrollPane _scroller;

	BorderLayout _layoutThis;

	BorderLayout _layoutMain;

	GridBagLayout _gridbag;

	GridBagConstraints _c;

	/**
	* Default constructor.
	* @param frame Parent frame.
	* @param title The title of the dialog.
	* @param modal Modality.
	*/
	public CompositeGUI(Frame frame, String title, boolean modal)
	{
		// Instance field initialisers, including resources, run once super returns, so resources
		// is already set when initGUI reads it.
		super(frame, title, modal);

		initGUI();
	}

	/**
	* Initialise the GUI
	*/
	protected void initGUI()
	{
		_title = new TitlePanel(resources.getProperty("dss.gui.composite.criteria.editor.banner",
													  "COMPOSITE CRITERIA EDITOR"));

		_main = new JPanel();

		_fields = new JPanel();

		_okcancel = new OkCancelPanel();

		_labelDescription = new JLabel(resources.getProperty("dss.gui.composite.criteria.editor.description",
														     "DESCRIPTION"));

		_labelComment = new JLabel(resources.getProperty("dss.gui.composite.criteria.editor.comment",
														 "COMMENTS"));

		// The property gives the field's width in columns, 15 by default, which sets its preferred
		// width.
		_inputDescription = new JTextField(resources.getIntProperty("dss.gui.composite.criteria.editor.description.length",
																	15));

		_inputDescription.setText("");
		// Pinning the minimum to the preferred size keeps GridBagLayout from shrinking the field
		// to its tiny minimum when the dialog is too small for preferred sizes.
		_inputDescription.setMinimumSize(_inputDescription.getPreferredSize());

		_inputComment = new JTextArea();

		_inputComment.setText("");
		_inputComment.setLineWrap(true);
		_inputComment.setWrapStyleWord(true);
		_inputComment.setMinimumSize(_inputComment.getPreferredSize());

		_scroller = new JScrollPane(_inputComment);
		_scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		_scroller.setBorder(BorderFactory.createEtchedBorder());
		// The scroller's preferred size, 250 by 100 by default, sets how large the comment area
		// starts.
		int sx = resources.getIntProperty("dss.gui.composite.criteria.editor.comment.scroller.width", 250);
		int sy = resources.getIntProperty("dss.gui.composite.criteria.editor.comment.scroller.height", 100);
		_scroller.setPreferredSize(new Dimension(sx, sy));

		_layoutThis = new BorderLayout();
		_layoutMain = new BorderLayout();
		_gridbag = new GridBagLayout();
		// This one constraints object is reused for every field, because setConstraints stores a
		// copy each time.
		_c = new GridBagConstraints();
	
		this.getContentPane().setLayout(_layoutThis);
		_main.setLayout(_layoutMain);
		_fields.setLayout(_gridbag);

		// The layout functions...
		doGridBagLayout();
		
		// === Main Layout ===
		_main.add(BorderLayout.CENTER, _fields);
		_main.add(BorderLayout.SOUTH, _okcancel);

		// === This Layout ===
		this.getContentPane().add(BorderLayout.NORTH, _title);
		this.getContentPane().add(BorderLayout.CENTER, _main);

		// Focus the description field when the dialog opens.
		this.addWindowListener(new WindowAdapter()
													  {
													  	public void windowOpened(WindowEvent ev)
													  	{
													  		LogTools.trace(logger, 25, "CompositeGUI.<set focus>");
													  		// windowOpened fires only the first time the dialog
													  		// is shown, so focus moves to the description just
													  		// once.
													  		_inputDescription.requestFocus();
													  	}
													  });
	}

	/**
	 * Each call adds another listener rather than replacing one, so calling twice makes both run
	 * on each press.
	 */
	public void setOkButtonListener(ActionListener e)
	{
		_okcancel.getOkButton().addActionListener(e);
	}

	public void setCancelButtonListener(ActionListener e)
	{
		_okcancel.getCancelButton().addActionListener(e);
	}

	public void setDescription(String description)
	{
		_inputDescription.setText(description);
	}

	public String getDescription()
	{
		return _inputDescription.getText();
	}

	public void setComment(String comment)
	{
		_inputComment.setText(comment);
	}

	public String getComment()
	{
		return _inputComment.getText();
	}

	/**
	* Set the grid bag layout for the 'fields' panel.
	*/
	protected void doGridBagLayout()
	{
		// EVERYTHING.
		_c.ipadx = 0;
		_c.ipady = 0;
		_c.fill = GridBagConstraints.NONE;
		_c.insets = new Insets(10, 10, 10, 10);

				// The description label....
				_c.gridx = 0;
				_c.gridy = 0;
				_c.anchor = GridBagConstraints.WEST;
				_gridbag.setConstraints(_labelDescription, _c);
				_fields.add(_labelDescription);

				// The description field....
				_c.gridx = 1;
				_c.gridy = 0;
				_c.anchor = GridBagConstraints.WEST;
				_gridbag.setConstraints(_inputDescription, _c);
				_fields.add(_inputDescription);

				// The comment label....
				_c.gridx = 0;
				_c.gridy = 1;
				_c.anchor = GridBagConstraints.WEST;
				_gridbag.setConstraints(_labelComment, _c);
				_fields.add(_labelComment);

				// The comment text
				_c.gridx = 1;
				_c.gridy = 1;
				// The weights are set only here, after the other three components have been
				// registered with weight 0. Any component added after this would inherit weight 1
				// unless they are reset.
				_c.weightx = 1; // Text area can grow
				_c.weighty = 1; // Text area can grow
				_c.anchor = GridBagConstraints.WEST;
				_gridbag.setConstraints(_scroller, _c);
				_fields.add(_scroller);
	}

	private final static Logger logger = LogFactory.getLogger();

	ResourceManager resources = Framework.getGlobalManager().getResourceManager();
}
