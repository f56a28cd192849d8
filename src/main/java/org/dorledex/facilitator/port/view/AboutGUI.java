package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.dorledex.facilitator.port.view.support.ImagePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.SmarterDialog;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/** Displays an "About" dialog.
    This dialog consists of an image beside a read-only HTML display in a
    vertical scroll pane, with a DISMISS button below.  The image, content,
    colours and border font are configurable via the ResourceProvider.
*/
public class AboutGUI extends SmarterDialog
{
        Container contentPane;
        Border defaultBorder = new EmptyBorder(10,10,10,10);

        JPanel _aboutPanel;
        JPanel _outerPanel;

        JEditorPane _display;
        JScrollPane _scroller;
        ImagePanel _image;

   public JButton _buttonOk;

    public AboutGUI( Frame frame, String title, boolean modal )
    {
        super( frame, title, modal );
        initGUI();
    }

    /** Establish all the various components that will appear, establishing their general properties.<p>

        The following container heirarchy is set up:

            AboutGUI.contentPane
                AboutGUI._outerPanel                    # Controls the DISMISS button
                    AboutGUI._aboutPanel                # Controls the composition of the ABOUT panel
                        AboutGUI._image                 # Standard image panel
                        AboutGUI._scroller              # Controls the appearance of the text display
                            AboutGUI._display           # Important: JEditorPane is NOT put inside a JPanel!
                    AboutGUI._buttonOk                  # Standard DISMISS button
    */
    protected void initGUI()
    {
        contentPane = getContentPane();

            // Establish image
        _image = new ImagePanel();
        // Only MissingResourceException is handled below; if it occurs, the image panel is left
        // without an image and the dialog still builds.
        String imageLoc = resources.getProperty("dss.gui.about.content.image");
        try
        {
            _image.setImage( resources.getSystemResource(imageLoc) );
        }
        catch(MissingResourceException e)
        {
            LogTools.warn(logger,"AboutGUI.initGUI() - Could not locate image "+imageLoc+".  Reason: "+e.getMessage());
        }

            // Establish display
        _display = new JEditorPane();
        _display.setEditable(false);

        String aboutProp = "dss.gui.about.content.html";
        String aboutLoc = resources.getProperty(aboutProp);
        // Each failure path writes an error message into the display in place of the page, so the
        // dialog always shows some text.
        if( aboutLoc != null )
        {
            try
            {
                URL url = resources.getSystemResource( aboutLoc );
                _display.setPage( url );
            }
            catch(MissingResourceException ex)
            {
                String msg = "Error:  Could not find resource "+aboutLoc;
                _display.setText(msg);
                LogTools.warn(logger,"AboutGUI.initGUI() - "+msg);
            }
            catch(IOException iex)
            {
                String msg = "Error:  Failed opening resource "+aboutLoc+".  Reason: "+iex.getMessage();
                _display.setText(msg);
                LogTools.warn(logger,"AboutGUI.initGUI() - "+msg);
            }
        }
        else
        {
            String msg = "Property "+aboutProp+" not set.  Cannot display message.";
            _display.setText(msg);
            LogTools.warn(logger,"AboutGUI.initGUI() - "+msg);
        }

            // Embed the display area in a vertical scrolling pane
        _scroller = new JScrollPane( _display );
        _scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        int width = resources.getIntProperty("dss.gui.about.content.scroller.width",300);
        // Preferred height 0 means the scroller asks for no height of its own. The row height
        // comes from the image and from the spare space handed out by the weights. The width
        // defaults to 300.
        _scroller.setPreferredSize(new Dimension(width,0));
        _scroller.setBorder( BorderFactory.createEtchedBorder() );

            // DISMISS button
        _buttonOk = new JButton( resources.getProperty("dss.gui.button.dismiss.label","DISMISS") );

            // Compose a panel for the ABOUT information
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        _aboutPanel = new JPanel();
        _aboutPanel.setBorder( getAboutTitledBorder( resources.getProperty("dss.gui.about.border.title","ABOUT") ) );
        _aboutPanel.setLayout( gbl );

        // The inner gap between image and scroller is 8 + 8 = 16, matching the 16 on the outer
        // edges.
        c.insets = new Insets(16,16,16,8);
        c.gridx=0; c.gridy=0; c.fill = GridBagConstraints.BOTH;
        // Weight 0 keeps the image at its preferred size. The scroller, with weight 1, takes all
        // extra space.
        c.anchor = GridBagConstraints.CENTER; c.weightx = 0; c.weighty = 0;
        gbl.setConstraints(_image,c);
        _aboutPanel.add( _image );

        c.insets = new Insets(16,8,16,16);
        c.gridx=1; c.gridy=0; c.weightx = 1; c.weighty = 1;
        gbl.setConstraints(_scroller,c);
        _aboutPanel.add( _scroller );

            // Compose the outer panel for the entire single about GUI
        _outerPanel = new JPanel();
        gbl = new GridBagLayout();
        _outerPanel.setLayout( gbl );

        // The same constraints object is reused. setConstraints stores a clone, so each field that
        // matters is set again here before use.
        c.insets = new Insets(8,8,8,8);
        c.gridx=0; c.gridy=0; c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER; c.weightx = 1; c.weighty = 1;
        gbl.setConstraints(_aboutPanel,c);
        _outerPanel.add( _aboutPanel );

        // The top inset is 0 because the panel above already leaves 8 below itself. Fill NONE with
        // anchor EAST keeps the button at its natural size on the right.
        c.insets = new Insets(0,0,8,16);
        c.gridx=0; c.gridy=1; c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST; c.weightx = 0; c.weighty = 0;
        gbl.setConstraints(_buttonOk,c);
        _outerPanel.add( _buttonOk );

            // Plop the whole works into the AboutGUI panel
        contentPane.setLayout( new BorderLayout() );
        contentPane.add( _outerPanel, BorderLayout.CENTER );

            // Set the colours
        _display.setBackground( resources.getColorProperty("dss.gui.about.background.color",_display.getBackground()) );
        _display.setForeground( resources.getColorProperty("dss.gui.about.foreground.color",_display.getForeground()) );

            // Pre-give the focus to OK button
        _buttonOk.requestFocus();
    }

    /** Establish the title for the about panel itself */
    private Border getAboutTitledBorder( String title )
    {
        String fontname = resources.getProperty( "dss.gui.about.border.font.name", "Sanserif" );
        int fontsize = resources.getIntProperty( "dss.gui.about.border.font.size",14 );
        Font borderFont = new Font( fontname, Font.BOLD, fontsize );

        // Defaults to pure blue, RGB (0,0,255).
        Color borderColor = resources.getColorProperty( "dss.gui.about.border.text.color", new Color(0,0,255) );

        // A null border makes TitledBorder use the look-and-feel default border under the title.
        return BorderFactory.createTitledBorder(  null, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, borderFont, borderColor );
    }

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
