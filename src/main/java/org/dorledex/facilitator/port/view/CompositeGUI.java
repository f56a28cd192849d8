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
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A GUI dialog for editing a single Composite Criteria entry.
 */
public class CompositeGUI extends SmarterDialog implements ISetOkCancelListeners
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
     * Constructs the editor for a Composite Criteria entry.
     * 
     * @param frame The parent Frame
     * @param title The title of this dialog
     * @param modal Should this be modal?
     */
    public CompositeGUI( Frame frame, String title, boolean modal )
    {
        // parent, title, modal
        super( frame, title, modal );
        // initGUI is protected and runs from the constructor, so a subclass override runs before
        // that subclass's own field initialisers.
        initGUI();
    }

    /**
     * Initializes the GUI.
     */
    protected void initGUI()
    {
        _title = new TitlePanel( resources.getProperty( "dss.gui.composite.criteria.editor.banner",
                "COMPOSITE CRITERIA EDITOR" ) );
        _main = new JPanel();
        _fields = new JPanel();
        _okcancel = new OkCancelPanel();
        _labelDescription = new JLabel( resources.getProperty( "dss.gui.composite.criteria.editor.description",
                "DESCRIPTION" ) );
        _labelComment = new JLabel( resources.getProperty( "dss.gui.composite.criteria.editor.comment",
                "COMMENTS" ) );
        // Width in columns comes from resources, default 15. Pinning the minimum to the preferred
        // size stops GridBagLayout from shrinking the field when the dialog is smaller than
        // preferred, since it then falls back to minimum sizes.
        _inputDescription = new JTextField( resources.getIntProperty( "dss.gui.composite.criteria.editor.description.length",
                15 ) );
        _inputDescription.setText( "" );
        _inputDescription.setMinimumSize( _inputDescription.getPreferredSize() );

        _inputComment = new JTextArea();
        _inputComment.setText( "" );
        _inputComment.setLineWrap( true );
        _inputComment.setWrapStyleWord( true );
        _inputComment.setMinimumSize( _inputComment.getPreferredSize() );

        _scroller = new JScrollPane( _inputComment );
        // With line wrapping on, only vertical scrolling is needed. The bar is always shown, so
        // the area keeps its width when text first overflows.
        _scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        _scroller.setBorder( BorderFactory.createEtchedBorder() );
        int sx = resources.getIntProperty( "dss.gui.composite.criteria.editor.comment.scroller.width", 250 );
        int sy = resources.getIntProperty( "dss.gui.composite.criteria.editor.comment.scroller.height", 100 );
        // Default scroller size is 250 by 100 pixels, overridable through resources.
        _scroller.setPreferredSize( new Dimension( sx, sy ) );

        _layoutThis = new BorderLayout();
        _layoutMain = new BorderLayout();
        _gridbag = new GridBagLayout();
        _c = new GridBagConstraints();

        getContentPane().setLayout( _layoutThis );
        _main.setLayout( _layoutMain );
        _fields.setLayout( _gridbag );
        // Must follow giving _fields its GridBagLayout and creating the components, since it
        // assigns constraints to each one.
        doGridBagLayout();

        _main.add( "Center", _fields );
        _main.add( "South", _okcancel );
        getContentPane().add( "North", _title );
        getContentPane().add( "Center", _main );

        // windowOpened fires only the first time the dialog is shown. Focus moves to the
        // description field then, and not when the same dialog is shown again.
        addWindowListener( new WindowAdapter()
        {
            public void windowOpened( WindowEvent ev )
            {
                LogTools.trace( logger, 25, "CompositeGUI.<set focus>" );
                _inputDescription.requestFocus();
            }
        } );

    } // initGUI

    /**
     * Sets the listener to be called when a user press the OK button.
     * 
     * @param e The listener for when the user presses the OK button
     */
    public void setOkButtonListener( ActionListener e )
    {
        // Adds a listener rather than replacing one; repeated calls stack listeners on the same
        // button.
        _okcancel.getOkButton().addActionListener( e );
    }

    /**
     * Sets the listener to be called when a user press the CANCEL button.
     * 
     * @param e The listener for when the user presses the CANCEL button
     */
    public void setCancelButtonListener( ActionListener e )
    {
        _okcancel.getCancelButton().addActionListener( e );
    }

    /**
     * Sets the description for this Composite Criteria Entry.
     * 
     * @param description The new description
     */
    public void setDescription( String description )
    {
        _inputDescription.setText( description );
    }

    /**
     * Retrieves the description for this Composite Criteria Entry.
     * 
     * @return The description for this Composite Criteria Entry
     */
    public String getDescription()
    {
        return _inputDescription.getText();
    }

    /**
     * Sets the comment for this Composite Criteria Entry.
     * 
     * @param comment The new comment
     */
    public void setComment( String comment )
    {
        _inputComment.setText( comment );
    }

    /**
     * Retrieves the comment for this Composite Criteria Entry.
     * 
     * @return The comment for this Composite Criteria Entry
     */
    public String getComment()
    {
        return _inputComment.getText();
    }

    protected void doGridBagLayout()
    {
        // One constraints object is reused for every cell and setConstraints copies it. Any field
        // set for one component therefore carries over to the next unless reset.
        _c.ipadx = 0;
        _c.ipady = 0;
        _c.fill = GridBagConstraints.NONE;
        // 10 pixels on every side gives 20 pixels between neighbouring cells.
        _c.insets = new Insets( 10, 10, 10, 10 );

        _c.gridx = 0;
        _c.gridy = 0;
        _c.anchor = GridBagConstraints.WEST;
        _gridbag.setConstraints( _labelDescription, _c );
        _fields.add( _labelDescription );

        _c.gridx = 1;
        _c.gridy = 0;
        _c.anchor = GridBagConstraints.WEST;
        _gridbag.setConstraints( _inputDescription, _c );
        _fields.add( _inputDescription );

        _c.gridx = 0;
        _c.gridy = 1;
        _c.anchor = GridBagConstraints.WEST;
        _gridbag.setConstraints( _labelComment, _c );
        _fields.add( _labelComment );

        _c.gridx = 1;
        _c.gridy = 1;
        // Only the comment cell gets weight because it is added last. With fill NONE the scroller
        // keeps its preferred size, and the extra space goes to its column and row instead. Any
        // component added after this would inherit weights of 1.0.
        _c.weightx = 1.0;
        _c.weighty = 1.0;
        _c.anchor = GridBagConstraints.WEST;
        _gridbag.setConstraints( _scroller, _c );
        _fields.add( _scroller );

    } // doGridBagLayout

    /** Logging Stuff. */
    private final static Logger logger = LogFactory.getLogger();
    /** Resource provider. */
    private final static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
} // CompositeGUI
