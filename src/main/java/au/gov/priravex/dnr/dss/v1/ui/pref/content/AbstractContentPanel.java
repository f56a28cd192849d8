package au.gov.priravex.dnr.dss.v1.ui.pref.content;

import au.gov.priravex.dnr.dss.v1.ui.pref.interfaces.PreferenceContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * I am an abstract base class for panels which are displayed inside the main
 * preference holder.
 * I provide a holder for content panels, and some of the layout.
 *
 * Content panels in this case have knowledge of resource keys and how their
 * preferences fit into the overall structure, thus can translate content
 * to and from a properties object.
 *
 */
public abstract class AbstractContentPanel extends JPanel implements PreferenceContainer
{
    /** The area within which subclasses should build their custom content. */
    private JPanel content;

    /** Desired spacing between border and widget components, in pixels. */
    static final int spacing = 10;

    private static final Logger logger = LogFactory.getLogger();
    /**
     * Read at class load, so the Singleton must be installed before any content panel class
     * is first used, or this line fails.
     */
    static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    /** Construct. */
    AbstractContentPanel()
    {
        // Called from the constructor, so subclass overrides run before subclass fields are
        // initialised; they must return constant values and use no instance state.
        setLayout( new BorderLayout( spacing, spacing ) );

        // Description.
        JPanel header = new JPanel();
        header.setLayout( new BoxLayout( header, BoxLayout.X_AXIS ) );
        header.setOpaque( true );
        // A black background only shows because the header is set opaque above.
        header.setBackground( Color.black );

        // Two trailing spaces keep the title apart from the description in the box layout, which
        // adds no gap of its own.
        JLabel title = new JLabel( getTitle() + "  " );
        // "Sanserif" is not a logical font name in Java, so the platform default font is likely
        // used instead, in bold at 18 points.
        title.setFont( new Font( "Sanserif" , Font.BOLD, 18 ) );

        JLabel description = new JLabel( getDescription() );
        description.setFont( new Font( "Sanserif" , Font.PLAIN, 12 ) );

        title.setForeground( Color.white );
        description.setForeground( Color.white );

        header.add( title );
        header.add( description );

        // Subclasses fill this panel; it sits in the centre and takes the leftover space of the
        // border layout.
        content = new JPanel();

        add( header, BorderLayout.NORTH );
        add( content, BorderLayout.CENTER );

        // Put a border around it all.
        setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
    }

    /**
     * Final so subclasses always add to the same panel that the constructor placed in the layout.
     */
    public final JPanel getContentPanel() { return content; }

    /** The unique title of this panel.
     * @return String  */
    public String toString()
    {
        // The list or tree showing these panels uses this title as its label, so titles should be
        // unique.
        return getTitle();
    }

    /** The unique title of this panel.
     * @return String  */
    abstract String getTitle();

    /** A short description of this panel.
     * @return String  */
    abstract String getDescription();

    /** Load content panel with values from the specified properties object.
     *  @param pref Properties */
    public abstract void init( Properties pref );

    /** Store values content panel in the specified properties object.
     *  @param pref Properties */
    public abstract void store( Properties pref );
}
