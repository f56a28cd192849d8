/*
 * Builds a preferences view that pairs a single-selection list of content panels with a card panel
 * showing the one chosen, and passes load and store requests on to every panel. The constructor
 * adds each panel as a card named by its toString text, and the list holds the same panel objects,
 * so choosing an entry shows the card whose name equals that entry's text. init and store visit
 * the panels in array order against one shared Properties object.
 */
package au.gov.priravex.dnr.dss.v1.ui.pref;

import au.gov.priravex.dnr.dss.v1.ui.pref.content.AbstractContentPanel;
import au.gov.priravex.dnr.dss.v1.ui.pref.content.ReportAnalysisPreferences;
import au.gov.priravex.dnr.dss.v1.ui.pref.content.ReportRankingPreferences;
import au.gov.priravex.dnr.dss.v1.ui.pref.content.ReportResultPreferences;
import au.gov.priravex.dnr.dss.v1.ui.pref.interfaces.PreferenceContainer;

import java.awt.CardLayout;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The main preference holder: a list of the content panels by title, and beside it the panel
 * selected in the list. Preferences are loaded into and stored from every content panel.
 */
public class PreferenceComponent implements PreferenceContainer
{
    private static final Logger logger = LogFactory.getLogger();

    /**
     * The panels in list order, shared by the card panel, the list and init/store, so the objects
     * shown are the same ones asked to load and store.
     */
    private AbstractContentPanel[] panels;
    private JSplitPane ui;

    /** The preference holder with the report content panels.
     *  @return PreferenceComponent */
    public static PreferenceComponent createInstance()
    {
        // This order is both the order of the list and the order init and store visit the panels.
        return new PreferenceComponent( new AbstractContentPanel[] {
            new ReportAnalysisPreferences(),
            new ReportRankingPreferences(),
            new ReportResultPreferences() } );
    }

    /**
     * An empty array gives an empty list with no card and no selection.
     */
    PreferenceComponent( AbstractContentPanel[] panels )
    {
        this.panels = panels;

        final CardLayout cards = new CardLayout();
        final JPanel content = new JPanel( cards );
        // Card names are the panels' toString texts, so each panel needs distinct text for its
        // card to be reachable from the list.
        for ( int i = 0; i < panels.length; i++ )
            content.add( panels[i], panels[i].toString() );

        final JList list = new JList( panels );
        list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        list.addListSelectionListener( new ListSelectionListener()
        {
            public void valueChanged( ListSelectionEvent e )
            {
                // Null when the selection is cleared; the card already shown then stays.
                Object selected = list.getSelectedValue();
                if ( selected != null )
                    cards.show( content, selected.toString() );
            }
        } );
        // Runs after the listener is registered, so selecting the first entry also shows its card.
        if ( panels.length > 0 )
            list.setSelectedIndex( 0 );

        ui = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, new JScrollPane( list ), content );
    }

    /** The component showing the preferences.
     *  @return JComponent */
    public JComponent getUIComponent()
    {
        return ui;
    }

    /** {@inheritDoc} */
    public void init( Properties pref )
    {
        LogTools.trace( logger, 25, "PreferenceComponent.init()" );
        // Every panel reads from the same Properties object.
        for ( int i = 0; i < panels.length; i++ )
            panels[i].init( pref );
    }

    /** {@inheritDoc} */
    public void store( Properties pref )
    {
        LogTools.trace( logger, 25, "PreferenceComponent.store()" );
        // Every panel writes into the same Properties object, in array order.
        for ( int i = 0; i < panels.length; i++ )
            panels[i].store( pref );
    }
}
