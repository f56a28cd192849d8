package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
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

/** View for editing an alternative.  This dialog consists of a
    textfield for the alternative title, and a single text area
    for the comment on that alternative.
 */
public class AlternativeGUI extends SmarterDialog implements ISetOkCancelListeners, AlternativeView
{
    Image _image = null;
    TitlePanel _title;
    JPanel _main;
    JPanel _fields;
    OkCancelPanel _okcancel;

    JLabel _labelDescription;
    JLabel _labelComment;

    JTextField _alttitle;
    JTextArea _altcomment;
    JScrollPane _scroller;

    GridBagLayout _gridbag;
    GridBagConstraints _c;

    public AlternativeGUI( Frame frame, String title, boolean modal )
    {
        super( frame, title, modal );
        initGUI();
    }

    /** Build and assemble the components of the dialog. */
    protected void initGUI()
    {
            // Establish the main components
        _title = new TitlePanel( resources.getProperty("dss.gui.alternative.editor.banner","ALTERNATIVE EDITOR") );
        _main = new JPanel();
        _fields = new JPanel();
        _okcancel = new OkCancelPanel();

            // Establish labels
        _labelDescription = new JLabel( resources.getProperty("dss.gui.alternative.editor.description","DESCRIPTION") );

        _labelComment = new JLabel( resources.getProperty("dss.gui.alternative.editor.comment","COMMENT") );

            // Establish the text fields for entering the text
        _alttitle = new JTextField( 20 );
        // Column count comes from the property, default 25.
        _alttitle = new JTextField( resources.getIntProperty("dss.gui.alternative.editor.description.length",25) );
        _alttitle.setText("");
        // GridBagLayout falls back to minimum sizes when space is short; pinning minimum to
        // preferred stops the field collapsing to a sliver.
        _alttitle.setMinimumSize( _alttitle.getPreferredSize() );
        _altcomment = new JTextArea();
        _altcomment.setText("");
        // Word wrapping means only vertical scrolling is needed, which matches the always-on
        // vertical scrollbar.
        _altcomment.setLineWrap(true);
        _altcomment.setWrapStyleWord( true );

            // Put the text area inside a vertical scroller with a tiny border
        _scroller = new JScrollPane( _altcomment );
        _scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        _scroller.setBorder( BorderFactory.createEtchedBorder() );
        int sx = resources.getIntProperty("dss.gui.alternative.editor.comment.scroller.width",250);
        int sy = resources.getIntProperty("dss.gui.alternative.editor.comment.scroller.height",100);
        // Preferred size defaults to 250 x 100.
        _scroller.setPreferredSize( new Dimension( sx,sy ) );

            // Create a two column pane for the arrangement, with two text entry fields in it.
        _gridbag = new GridBagLayout();
        _c = new GridBagConstraints();

            // Assemble stuff
        getContentPane().setLayout(new BorderLayout());
        _main.setLayout(new BorderLayout());
        _fields.setLayout(_gridbag);

        // Constraints are registered per component here. The plain adds below pass no constraints,
        // so GridBagLayout keeps the ones already registered.
        doInternalLayout();

        _fields.add( _labelDescription );
        _fields.add( _alttitle );
        _fields.add( _labelComment );
        _fields.add( _scroller );

        // String constraints name BorderLayout regions.
        _main.add("Center",_fields);
        _main.add("South",_okcancel);

            // Place the banner above the main panel
        getContentPane().add("North",_title);
        getContentPane().add("Center",_main);

            // Focus starts in the title field once the window opens
        addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowOpened(WindowEvent ev)
            {
                LogTools.trace(logger,25,"AlternativeGUI.<set focus>");
                _alttitle.requestFocus();
            }
        }
        );

    }

    /**
     * Lays out two columns: labels in column 0 and inputs in column 1. _c is shared, so any field
     * not reset carries over from the previous component. The weights and fill set last remain in
     * _c after the call.
     */
    protected void doInternalLayout()
    {
            // Establish the labels and the text fields in the two columns of the GridBag.
            // They are all pretty scant and sparse; a little padding never hurt.
        _c.ipadx=0; _c.ipady=0; _c.fill=GridBagConstraints.NONE;
        _c.insets=new Insets( 10,10,10,10 ); //Various padding
        _c.gridx=0; _c.gridy=0;
        _c.anchor=GridBagConstraints.WEST;
        _gridbag.setConstraints( _labelDescription, _c );

        _c.gridx=1; _c.gridy=0;
        _c.anchor=GridBagConstraints.WEST;
        _gridbag.setConstraints( _alttitle, _c );

        _c.gridx=0; _c.gridy=1;
        _c.anchor=GridBagConstraints.WEST;
        _gridbag.setConstraints( _labelComment, _c );

        // Only the comment scroller has weight, so it absorbs all resizing; the labels and the
        // title field keep their preferred sizes.
        _c.gridx=1; _c.gridy=1; _c.weightx=1.0; _c.weighty=1.0;
        _c.fill=GridBagConstraints.BOTH;
        _c.anchor=GridBagConstraints.WEST;
        _gridbag.setConstraints( _scroller,_c);
    }

    /** Set a listener for the OK button */
    public void setOkButtonListener( ActionListener e )
    {
        // Adds rather than replaces, so each call registers one more listener.
        _okcancel.getOkButton().addActionListener(e);
    }

    /** Set a listener for the Cancel button */
    public void setCancelButtonListener( ActionListener e )
    {
        // Adds rather than replaces, so each call registers one more listener.
        _okcancel.getCancelButton().addActionListener(e);
    }

    /** Set the description into the panel */
    public void setDescription( String title )
    {
        _alttitle.setText(title);
    }

    /** Get the description from the panel */
    public String getDescription()
    {
        return(_alttitle.getText());
    }

    /** This method does nothing in this view */
    public void setShortDescription( String shorttitle )
    {
    }

    /** This method does nothing in this view */
    public String getShortDescription()
    {
        // Callers of AlternativeView must accept null here.
        return(null);
    }

    /** Set the comment into the panel */
    public void setComment(String comment )
    {
        _altcomment.setText(comment);
    }

    /** Get the comment from the panel */
    public String getComment()
    {
        return(_altcomment.getText());
    }

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
