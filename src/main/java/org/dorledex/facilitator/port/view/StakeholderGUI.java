/*
 * A dialog for editing five text values, built in initGUI from the constructor. initGUI creates
 * every component first, then places each label and input pair with addRow, which shares the
 * _gridbag layout and _c constraints and picks out the comment row by comparing the input with
 * _scroller, so _scroller, _gridbag and _c must be set before any addRow call. A window listener
 * moves focus to the description field when the dialog opens. The callers fill and read the fields
 * through the set and get pairs and react to the buttons through the OK and Cancel listener
 * setters; the dialog itself validates nothing.
 */
package org.dorledex.facilitator.port.view;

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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.SmarterDialog;

/** View for editing a stakeholder: text fields for the description, organisation, email and URL,
    and a text area for the comment.
 */
public class StakeholderGUI extends SmarterDialog implements ISetOkCancelListeners
{
    /**
     * These fields stay null until initGUI has run from the constructor.
     */
    TitlePanel _title;
    JPanel _main;
    JPanel _fields;
    OkCancelPanel _okcancel;

    JTextField _description;
    JTextField _organisation;
    JTextField _email;
    JTextField _url;
    JTextArea _comment;
    JScrollPane _scroller;

    GridBagLayout _gridbag;
    GridBagConstraints _c;

    /**
     * All construction happens in initGUI, so every component exists once the constructor returns.
     */
    public StakeholderGUI( Frame frame, String title, boolean modal )
    {
        super( frame, title, modal );
        initGUI();
    }

    /** Build and assemble the components of the dialog. */
    protected void initGUI()
    {
        _title = new TitlePanel( resources.getProperty("dss.gui.stakeholder.editor.banner","STAKEHOLDER EDITOR") );
        _main = new JPanel();
        _fields = new JPanel();
        _okcancel = new OkCancelPanel();

        // One length property sizes all four text fields, 25 columns when unset; the comment area
        // is sized separately through its scroller.
        int length = resources.getIntProperty("dss.gui.stakeholder.editor.field.length",25);
        _description = new JTextField( length );
        _organisation = new JTextField( length );
        _email = new JTextField( length );
        _url = new JTextField( length );
        _comment = new JTextArea();
        _comment.setLineWrap( true );
        _comment.setWrapStyleWord( true );

        _scroller = new JScrollPane( _comment );
        // With the scroll bar always present, the text area's width does not change when the
        // comment grows long enough to scroll.
        _scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        _scroller.setBorder( BorderFactory.createEtchedBorder() );
        // Property-driven size of the comment area, 250 by 100 pixels when unset.
        int sx = resources.getIntProperty("dss.gui.stakeholder.editor.comment.scroller.width",250);
        int sy = resources.getIntProperty("dss.gui.stakeholder.editor.comment.scroller.height",100);
        _scroller.setPreferredSize( new Dimension( sx,sy ) );

        // Labels in column 0, inputs in column 1, one row each.
        _gridbag = new GridBagLayout();
        // One constraints object serves every row; setConstraints stores its own copy for each
        // component, so addRow may change _c freely for the next row.
        _c = new GridBagConstraints();
        _fields.setLayout( _gridbag );
        _c.insets = new Insets( 5,10,5,10 );
        // Rows are numbered 0 to 4 in the order shown; the comment scroller must be the one passed
        // as last for it to get the extra space.
        addRow( "dss.gui.stakeholder.editor.description", "DESCRIPTION", _description, 0 );
        addRow( "dss.gui.stakeholder.editor.organisation", "ORGANISATION", _organisation, 1 );
        addRow( "dss.gui.stakeholder.editor.email", "EMAIL", _email, 2 );
        addRow( "dss.gui.stakeholder.editor.url", "URL", _url, 3 );
        addRow( "dss.gui.stakeholder.editor.comment", "COMMENT", _scroller, 4 );

        _main.setLayout( new BorderLayout() );
        _main.add( _fields, BorderLayout.CENTER );
        _main.add( _okcancel, BorderLayout.SOUTH );

        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( _title, BorderLayout.NORTH );
        getContentPane().add( _main, BorderLayout.CENTER );

            // Focus starts in the description field once the window opens
        addWindowListener( new WindowAdapter()
        {
            public void windowOpened( WindowEvent ev )
            {
                // Requested only once the window is showing, since a component not yet visible
                // cannot take the focus.
                _description.requestFocus();
            }
        } );
    }

    /** Add a label and its input as row <code>row</code>; the last row (the comment) takes the extra space. */
    void addRow( String labelProp, String labelDefault, JComponent input, int row )
    {
        JLabel label = new JLabel( resources.getProperty( labelProp, labelDefault ) );
        // The comment row is found by identity with the scroller, not by its row number, so
        // passing the text area itself instead would lay it out like an ordinary field.
        boolean last = ( input == _scroller );
        _c.gridy = row;
        // Labels never stretch; the comment label is anchored NORTHWEST to line up with the top of
        // the tall area, while the others sit at WEST, centred on their field.
        _c.gridx = 0; _c.weightx = 0.0; _c.weighty = 0.0;
        _c.fill = GridBagConstraints.NONE;
        _c.anchor = last ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
        _gridbag.setConstraints( label, _c );
        // Every input takes horizontal slack, but only the comment takes vertical slack and fills
        // in both directions.
        _c.gridx = 1; _c.weightx = 1.0; _c.weighty = last ? 1.0 : 0.0;
        _c.fill = last ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        _gridbag.setConstraints( input, _c );
        // The constraints were registered by component with setConstraints above, so a plain add
        // is enough to place each one.
        _fields.add( label );
        _fields.add( input );
    }

    /** Set a listener for the OK button */
    public void setOkButtonListener( ActionListener e )
    {
        _okcancel.getOkButton().addActionListener( e );
    }

    /** Set a listener for the Cancel button */
    public void setCancelButtonListener( ActionListener e )
    {
        _okcancel.getCancelButton().addActionListener( e );
    }

    public void setDescription( String description ) { _description.setText( description ); }
    public String getDescription() { return _description.getText(); }

    public void setOrganisation( String organisation ) { _organisation.setText( organisation ); }
    public String getOrganisation() { return _organisation.getText(); }

    public void setEmail( String email ) { _email.setText( email ); }
    public String getEmail() { return _email.getText(); }

    public void setURL( String url ) { _url.setText( url ); }
    public String getURL() { return _url.getText(); }

    public void setComment( String comment ) { _comment.setText( comment ); }
    /**
     * Line wrapping is visual only, so the text returned holds just the line breaks the user
     * typed.
     */
    public String getComment() { return _comment.getText(); }

    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
