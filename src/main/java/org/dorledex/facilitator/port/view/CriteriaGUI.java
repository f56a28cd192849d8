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
import javax.swing.JComboBox;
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
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/** View for editing a base criteria: its description, measurement units and quantity, the x
    range, the score graph and a comment.  The score graph combo's model and renderer are set by
    the CriteriaController.
 */
public class CriteriaGUI extends SmarterDialog implements ISetOkCancelListeners, BaseCriteriaView
{
    /**
     * Public and left empty by this class, so its model and renderer can be set from outside the
     * dialog.
     */
    public JComboBox _scoregraphcombo;

    TitlePanel _title;
    JPanel _main;
    JPanel _fields;
    OkCancelPanel _okcancel;

    JTextField _description;
    JTextField _units;
    JTextField _quantity;
    JTextField _xmin;
    JTextField _xmax;
    JTextArea _comment;
    JScrollPane _scroller;

    // The range last set, kept for a field whose text is not a number.
    double _xminValue;
    /**
     * Both stay 0.0 until the matching setter runs, so reading a non-numeric range field before
     * any setter gives 0.0.
     */
    double _xmaxValue;

    GridBagLayout _gridbag;
    /**
     * Shared by every addRow call; each call overwrites the fields it uses, while the insets set
     * once in initGUI carry over to every cell.
     */
    GridBagConstraints _c;

    public CriteriaGUI( Frame frame, String title, boolean modal )
    {
        super( frame, title, modal );
        // Called after super so the dialog and its content pane exist before the components are
        // added to them.
        initGUI();
    }

    /** Build and assemble the components of the dialog. */
    protected void initGUI()
    {
        _title = new TitlePanel( resources.getProperty("dss.gui.basecriteria.editor.banner","BASE CRITERIA EDITOR") );
        _main = new JPanel();
        _fields = new JPanel();
        _okcancel = new OkCancelPanel();

        // One width in columns for the three text fields, 25 when the resource is absent; the two
        // range fields get a fixed 10 columns.
        int length = resources.getIntProperty("dss.gui.basecriteria.editor.field.length",25);
        _description = new JTextField( length );
        _units = new JTextField( length );
        _quantity = new JTextField( length );
        _xmin = new JTextField( 10 );
        _xmax = new JTextField( 10 );
        _scoregraphcombo = new JComboBox();
        _comment = new JTextArea();
        _comment.setLineWrap( true );
        // Wrapping at word boundaries means the comment never needs to scroll sideways.
        _comment.setWrapStyleWord( true );

        _scroller = new JScrollPane( _comment );
        // The vertical bar is always shown, so the layout does not shift when the text grows past
        // the visible height.
        _scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        _scroller.setBorder( BorderFactory.createEtchedBorder() );
        int sx = resources.getIntProperty("dss.gui.basecriteria.editor.comment.scroller.width",250);
        int sy = resources.getIntProperty("dss.gui.basecriteria.editor.comment.scroller.height",100);
        // Preferred size comes from resources, 250 by 100 pixels by default.
        _scroller.setPreferredSize( new Dimension( sx,sy ) );

        // Labels in column 0, inputs in column 1, one row each.
        _gridbag = new GridBagLayout();
        _c = new GridBagConstraints();
        _fields.setLayout( _gridbag );
        // addRow never changes the insets, so every cell gets 5 pixels above and below and 10 at
        // each side.
        _c.insets = new Insets( 5,10,5,10 );
        addRow( "dss.gui.basecriteria.editor.description", "DESCRIPTION", _description, 0 );
        addRow( "dss.gui.basecriteria.editor.units", "UNITS", _units, 1 );
        addRow( "dss.gui.basecriteria.editor.quantity", "QUANTITY", _quantity, 2 );
        addRow( "dss.gui.basecriteria.editor.xmin", "MINIMUM", _xmin, 3 );
        addRow( "dss.gui.basecriteria.editor.xmax", "MAXIMUM", _xmax, 4 );
        addRow( "dss.gui.basecriteria.editor.scoregraph", "SCORE GRAPH", _scoregraphcombo, 5 );
        addRow( "dss.gui.basecriteria.editor.comment", "COMMENT", _scroller, 6 );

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
                _description.requestFocus();
            }
        } );
    }

    /** Add a label and its input as row <code>row</code>; the last row (the comment) takes the extra space. */
    void addRow( String labelProp, String labelDefault, JComponent input, int row )
    {
        JLabel label = new JLabel( resources.getProperty( labelProp, labelDefault ) );
        // An identity test, not a row number: only the comment scroller gets the tall-row
        // treatment, whatever row it is given.
        boolean last = ( input == _scroller );
        _c.gridy = row;
        // Every constraint addRow relies on is reassigned here, because _c still holds the
        // previous row's input settings.
        _c.gridx = 0; _c.weightx = 0.0; _c.weighty = 0.0;
        _c.fill = GridBagConstraints.NONE;
        // The comment label sits at the top-left of its tall row instead of centred beside the
        // text area.
        _c.anchor = last ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
        _gridbag.setConstraints( label, _c );
        // Each input has weightx 1.0, so column 1 takes all the extra width; only the scroller
        // takes extra height.
        _c.gridx = 1; _c.weightx = 1.0; _c.weighty = last ? 1.0 : 0.0;
        _c.fill = last ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        // setConstraints keeps its own copy, which is what lets _c be changed for the next cell.
        _gridbag.setConstraints( input, _c );
        // Added without a constraints argument, so the layout uses the constraints registered
        // above.
        _fields.add( label );
        _fields.add( input );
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

    public void setDescription( String description ) { _description.setText( description ); }
    /**
     * Returns the field text as typed, untrimmed.
     */
    public String getDescription() { return _description.getText(); }

    /** This method does nothing in this view */
    public void setShortDescription( String shortDescription ) { }

    /** This method does nothing in this view */
    public String getShortDescription() { return null; }

    public void setComment( String comment ) { _comment.setText( comment ); }
    public String getComment() { return _comment.getText(); }

    public void setMeasurementUnits( String units ) { _units.setText( units ); }
    public String getMeasurementUnits() { return _units.getText(); }

    public void setMeasurementQuantity( String quantity ) { _quantity.setText( quantity ); }
    public String getMeasurementQuantity() { return _quantity.getText(); }

    public void setXmin( double xmin )
    {
        _xminValue = xmin;
        // String.valueOf writes the double in Java's form, so 5 shows as "5.0".
        _xmin.setText( String.valueOf( xmin ) );
    }

    public double getXmin()
    {
        // With "abc" in the field after setXmin(5.0), this returns 5.0 and logs a warning; the
        // field keeps the text as typed.
        return toDouble( _xmin.getText(), _xminValue );
    }

    public void setXmax( double xmax )
    {
        _xmaxValue = xmax;
        _xmax.setText( String.valueOf( xmax ) );
    }

    public double getXmax()
    {
        return toDouble( _xmax.getText(), _xmaxValue );
    }

    /** The number in <code>text</code>, or <code>previous</code> when it is not one. */
    double toDouble( String text, double previous )
    {
        try
        {
            // Trimming lets " 12.5 " parse as 12.5; an empty field throws NumberFormatException
            // and so also returns previous.
            return Double.parseDouble( text.trim() );
        }
        catch( NumberFormatException ex )
        {
            LogTools.warn( logger, "CriteriaGUI - \"" + text + "\" is not a number; keeping " + previous );
            return previous;
        }
    }

    private static final Logger logger = LogFactory.getLogger();
    /**
     * Static, so the provider is fetched once when the class loads, before any constructor reads
     * labels and sizes from it.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
