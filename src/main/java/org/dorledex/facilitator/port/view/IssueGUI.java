/*
 * Builds a frame that edits an issue's description and comment. The constructor calls initGUI,
 * which creates the banner, a two-row GridBagLayout form and the OK/Cancel panel, then stacks them
 * in a BorderLayout. The description and comment accessors only copy text in and out of the two
 * inputs, and the caller supplies what the buttons do through the listener setters.
 */
package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.SmarterFrame;

/** Window for editing the issue: a text field for its description and a text area for its
    comment, above the OK and Cancel buttons.
 */
public class IssueGUI extends SmarterFrame implements ISetOkCancelListeners
{
    TitlePanel _title;
    JPanel _main;
    JPanel _fields;
    OkCancelPanel _okcancel;

    JLabel _labelDescription;
    JLabel _labelComment;

    JTextField _description;
    JTextArea _comment;
    JScrollPane _scroller;

    public IssueGUI( String title )
    {
        super( title );
        // Called after super so the frame and its content pane exist before the components are
        // added.
        initGUI();
    }

    /** Build and assemble the components of the window. */
    protected void initGUI()
    {
        _title = new TitlePanel( resources.getProperty("dss.gui.issue.editor.banner","ISSUE EDITOR") );
        _main = new JPanel();
        _fields = new JPanel();
        _okcancel = new OkCancelPanel();

        _labelDescription = new JLabel( resources.getProperty("dss.gui.issue.editor.description","DESCRIPTION") );
        _labelComment = new JLabel( resources.getProperty("dss.gui.issue.editor.comment","COMMENT") );

        // Width in columns from resources, 30 when the resource is absent.
        _description = new JTextField( resources.getIntProperty("dss.gui.issue.editor.description.length",30) );
        // Pinning the minimum to the preferred size stops GridBagLayout from shrinking the field
        // to almost nothing when the window is narrower than the form wants.
        _description.setMinimumSize( _description.getPreferredSize() );
        _comment = new JTextArea();
        _comment.setLineWrap( true );
        // Word wrapping means the comment never needs to scroll sideways.
        _comment.setWrapStyleWord( true );

        _scroller = new JScrollPane( _comment );
        // The vertical bar is always shown, so the layout does not shift when the text grows past
        // the visible height.
        _scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        _scroller.setBorder( BorderFactory.createEtchedBorder() );
        int sx = resources.getIntProperty("dss.gui.issue.editor.comment.scroller.width",300);
        int sy = resources.getIntProperty("dss.gui.issue.editor.comment.scroller.height",150);
        // Preferred size comes from resources, 300 by 150 pixels by default.
        _scroller.setPreferredSize( new Dimension( sx,sy ) );

        // Labels in column 0, inputs in column 1; the comment takes the extra space.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        _fields.setLayout( gridbag );
        // c is reused for all four cells, so the insets, the anchor and any value set below carry
        // over until they are changed.
        c.insets = new Insets( 10,10,10,10 );
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0; c.gridy = 0;
        gridbag.setConstraints( _labelDescription, c );
        c.gridx = 1;
        // Horizontal fill with weight 1.0 lets the description field widen with the window.
        c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 1.0;
        gridbag.setConstraints( _description, c );
        c.gridx = 0; c.gridy = 1;
        // Reset here, because c still holds the description field's fill and weight.
        c.fill = GridBagConstraints.NONE; c.weightx = 0.0;
        // The comment label sits at the top-left of its tall row instead of centred beside the
        // text area.
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints( _labelComment, c );
        c.gridx = 1;
        // Only this cell has weighty 1.0, so all the extra height goes to the comment.
        c.fill = GridBagConstraints.BOTH; c.weightx = 1.0; c.weighty = 1.0;
        // setConstraints keeps its own copy, so the later changes to c do not affect cells already
        // registered.
        gridbag.setConstraints( _scroller, c );

        // Added without constraints, so the layout uses those registered for each component above.
        _fields.add( _labelDescription );
        _fields.add( _description );
        _fields.add( _labelComment );
        _fields.add( _scroller );

        _main.setLayout( new BorderLayout() );
        _main.add( _fields, BorderLayout.CENTER );
        _main.add( _okcancel, BorderLayout.SOUTH );

        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( _title, BorderLayout.NORTH );
        getContentPane().add( _main, BorderLayout.CENTER );
    }

    /** Set a listener for the OK button */
    public void setOkButtonListener( ActionListener e )
    {
        // Adds rather than replaces: each call registers one more listener on the button.
        _okcancel.getOkButton().addActionListener( e );
    }

    /** Set a listener for the Cancel button */
    public void setCancelButtonListener( ActionListener e )
    {
        _okcancel.getCancelButton().addActionListener( e );
    }

    public void setDescription( String description )
    {
        _description.setText( description );
    }

    public String getDescription()
    {
        // Returns the field text as typed, untrimmed.
        return _description.getText();
    }

    public void setComment( String comment )
    {
        _comment.setText( comment );
    }

    public String getComment()
    {
        return _comment.getText();
    }

    /**
     * Static, so the provider is fetched once when the class loads, before initGUI reads labels
     * and sizes from it.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
