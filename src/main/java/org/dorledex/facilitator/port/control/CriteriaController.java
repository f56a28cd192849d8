/*
 * Edits one base criterion at a time in a CriteriaGUI dialog that includes a combo box for
 * choosing its score graph. The constructor builds a single OurListModel over the factory's score
 * graphs, and each new dialog reuses it together with a fresh OurListCellRenderer. populateGUI
 * copies the description, comment, units, quantity and x range into the view and selects the
 * criterion's graph in the model. populateItemProperties copies those fields back and stores the
 * model's selected graph. close clears the per-edit references, while the model and its icon cache
 * last as long as the controller.
 */
package org.dorledex.facilitator.port.control;

import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableBaseCriteria;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.port.view.BaseCriteriaView;
import org.dorledex.facilitator.port.view.CriteriaGUI;
import org.dorledex.facilitator.port.view.ISetOkCancelListeners;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.ui.scoregraph.ScoreGraphUtil;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.description.DescribableFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class CriteriaController
        extends ListController
{
    public CriteriaController(MutableNotificationList criteria)
    {
        super(criteria);
        // The model is created once per controller, so entries and icons built for one dialog are
        // reused by later ones.
        _scoreGraphModel = new OurListModel();
    }

    protected Object createNewItemInstance()
    {
        // New criteria get the values 0.0 and 1.0, two empty strings and the more-is-better score
        // graph, so populateGUI has a graph to look up in the combo model.
        MutableBaseCriteria c = ModelFactory.createBaseCriteria(DescribableFactory.createMutable("", "", ""),
                0.0, 1.0, "", "", ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER));
        return c;
    }

    protected void setItemInstance(Object item)
    {
        // The cast throws ClassCastException if the list hands over anything other than a
        // MutableBaseCriteria.
        _criteria = (MutableBaseCriteria) item;
    }

    protected ISetOkCancelListeners getOkCancel()
    {
        return _gui;
    }

    protected Dialog createGUIInstance()
    {
        // The title reads the current item, so setItemInstance must come first; e.g. a long
        // description "Cost" with no resource entry gives "BASE CRITERIA: Cost".
        String description = resources.getProperty("dss.gui.basecriteria.editor.title", "BASE CRITERIA") + ": " + getItemDescription();
        LogTools.trace(logger, 25, "CriteriaController.createGUIInstance() - description=" + description);
        _gui = new CriteriaGUI(getFrame(), description, true);

        // The renderer draws each model entry from its Hashtable, using the "text" value plus
        // either the plain or the selected icon.
        _gui._scoregraphcombo.setRenderer(new OurListCellRenderer());
        // Because the model is shared across dialogs, it still holds the previous selection until
        // populateGUI sets the new one.
        _gui._scoregraphcombo.setModel(_scoreGraphModel);

        _view = _gui;
        return _gui;
    }

    protected void populateItemProperties()
    {
        // Every editable field is read back from the view; the short description is never updated
        // here.
        _criteria.setLongDescription(_view.getDescription());
        _criteria.setComment(_view.getComment());
        _criteria.setUnits(_view.getMeasurementUnits());
        _criteria.setQuantity(_view.getMeasurementQuantity());
        _criteria.setXmin(_view.getXmin());
        _criteria.setXmax(_view.getXmax());

        // Set score graph function
        _criteria.setScoreGraph(_scoreGraphModel.getSelectedFunction());
    }

    protected void populateGUI()
    {
        String shortDesc = _criteria.getShortDescription();
        String desc = _criteria.getLongDescription();
        // A null long description falls back to the short one, so the first save copies the short
        // text into the long description.
        if ((desc == null) && (shortDesc != null))
            desc = shortDesc;
        _view.setDescription(desc);
        _view.setComment(_criteria.getComment());
        _view.setMeasurementUnits(_criteria.getUnits());
        _view.setMeasurementQuantity(_criteria.getQuantity());
        _view.setXmin(_criteria.getXmin());
        _view.setXmax(_criteria.getXmax());

        // Set the temporary ScoreGraph instance
        // Score graphs are shared and unchanging, so the criteria's own one is held. The criteria
        // is not changed until the edit is saved.
        _tempScoreGraph = _criteria.getScoreGraph();

        // GUI specific score graph details
        setScoreGraphDetails();
    }

    protected String getItemDescription()
    {
        String desc = _criteria.getLongDescription();
        return (desc != null) ? desc : resources.getProperty("dss.gui.basecriteria.editor.new", "* NEW *");
    }

    protected String getListFrameDescription()
    {
        return resources.getProperty("dss.gui.basecriteria.editor.title", "BASE CRITERIA");
    }

    protected String getListDescription()
    {
        return resources.getProperty("dss.gui.basecriteria.list.banner", "LIST OF BASE CRITERIA");
    }

    protected void close()
    {
        _criteria = null;
        _gui = null;
        _view = null;
        // _scoreGraphModel is not cleared, so its cache and last selection carry over to the next
        // edit.
        _tempScoreGraph = null;
    }

    protected String getToolbarStatePropertyName()
    {
        return "dss.gui.list.basecriteria.collapsible.toolbar.main.open";
    }

    protected String getAuxToolbarStatePropertyName()
    {
        return "dss.gui.list.basecriteria.collapsible.toolbar.aux.open";
    }

    protected ActionListener getReportAction()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                LogTools.warn(logger, "CriteriaController[getHelpAction] - TO BE IMPLEMENTED");
            }
        };
    }

    protected String getHelpProperty()
    {
        return "dss.userguide.basecriteria";
    }

    private void setScoreGraphDetails()
    {
        // The combo entry is found by display name rather than by object identity, so a graph
        // whose name equals a factory graph's name selects that factory entry.
        _scoreGraphModel.setSelectedFunction(_tempScoreGraph);
    }

    /**
     * Combo model whose entries are Hashtables keyed "function", "text", "icon" and
     * "selected-icon". Each entry is built on first request from the factory's score graph at that
     * index, then reused from _cache.
     */
    private static class OurListModel
            extends AbstractListModel
            implements ComboBoxModel
    {
        public OurListModel()
        {
            // In factory order. The order of the combo entries follows this.
            _functions = ScoreGraphFactory.getScoreGraphs();
            // One cache slot per function, each starting null and filled by getElementAt.
            _cache = new Hashtable[_functions.length];

            // Read the background property
            bg = resources.getColorProperty("dss.gui.basecriteria.editor.chooser.background", UIManager.getColor("ComboBox.background"));

            // Read the foreground property
            fg = resources.getColorProperty("dss.gui.basecriteria.editor.chooser.foreground", UIManager.getColor("ComboBox.foreground"));

            // Read the selected background property
            sbg = resources.getColorProperty("dss.gui.basecriteria.editor.chooser.selected.background", UIManager.getColor("ComboBox.selectionBackground"));

            // Read the selected foreground property
            sfg = resources.getColorProperty("dss.gui.basecriteria.editor.chooser.selected.foreground", UIManager.getColor("ComboBox.selectionForeground"));
        }

        public int getSize()
        {
            return _functions.length;
        }

        public void setSelectedItem(Object anObject)
        {
            _currentValue = anObject;
            // The index range -1 to -1 is the Swing convention for a selection change with no
            // elements added or removed, prompting the combo to repaint its selected value.
            fireContentsChanged(this, -1, -1);
        }

        public ScoreGraph getSelectedFunction()
        {
            // The selection is one of the cached Hashtables, so the graph is read back from its
            // "function" entry.
            return (ScoreGraph) ((Hashtable) getSelectedItem()).get("function");
        }

        public Object getSelectedItem()
        {
            return _currentValue;
        }

        public void setSelectedFunction(ScoreGraph function)
        {
            LogTools.trace(logger, 25, "OurListModel.setSelectedFunction() - Function = " + function);
            LogTools.trace(logger, 25, "OurListModel.setSelectedFunction() - Function count is " + _functions.length);
            int i;
            // Linear scan by display name; e.g. with three factory graphs and a match at index 1,
            // the loop breaks with i = 1 and that entry becomes the selection.
            for (i = 0; i < _functions.length; i++)
            {
                LogTools.trace(logger, 25, "OurListModel.setSelectedFunction() -  function.getDisplayName()=\"" + function.getDisplayName() + "\", _functions[" + i + "].getDisplayName()=\"" + _functions[i].getDisplayName() + "\".");
                if (_functions[i].getDisplayName().equals(function.getDisplayName()))
                    break;
            }
            // Selecting through getElementAt builds and caches the entry if the combo has not yet
            // asked for it, so the selection is the same object the combo lists.
            _currentValue = getElementAt(i);
            fireContentsChanged(this, -1, -1);
        }

        public void setSelectedIndex(int index)
        {
        }

        public Object getElementAt(int index)
        {
            // Returning the cached object keeps each entry's identity stable between calls, which
            // the combo relies on when comparing entries with the selected item.
            if (_cache[index] != null)
                return _cache[index];
            Hashtable result = new Hashtable();
            result.put("function", _functions[index]);
            result.put("text", _functions[index].getDisplayName());
            // Both icons come from ScoreGraphUtil.getImage with the same argument 50, one drawn
            // with fg and bg and the other with sfg and sbg, so a selected row swaps icons instead
            // of redrawing.
            result.put("icon", new ImageIcon(ScoreGraphUtil.getImage(_functions[index], 50, fg, bg)));
            result.put("selected-icon", new ImageIcon(ScoreGraphUtil.getImage(_functions[index], 50, sfg, sbg)));
            return (_cache[index] = result);
        }

        ScoreGraph[] _functions;
        Object _currentValue;
        Hashtable[] _cache;

        Color bg;
        Color fg;
        Color sbg;
        Color sfg;

        /**
         * Field initialisers run before the constructor body, so this provider is already set when
         * the constructor reads the colour properties.
         */
        ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
        private static final Logger logger = LogFactory.getLogger();
    } // inner class OurListModel

    /**
     * Renders each combo entry with this one opaque JLabel, which is reset for every cell from the
     * entry's Hashtable and the configured colours.
     */
    private static class OurListCellRenderer
            extends JLabel
            implements ListCellRenderer
    {
        public OurListCellRenderer()
        {
            // Without opacity a JLabel does not paint its background, so the setBackground calls
            // below would have no visible effect.
            setOpaque(true);
            setBorder(new EmptyBorder(1, 0, 1, 0));

            // Read the background property
            bg = resources.getColorProperty("dss.gui.basecriteria.editor.chooser.background", UIManager.getColor("ComboBox.background"));

            // Read the foreground property
            fg = resources.getColorProperty("dss.gui.basecriteria.editor.chooser.foreground", UIManager.getColor("ComboBox.foreground"));

            // Read the selected background property
            sbg = resources.getColorProperty("dss.gui.basecriteria.editor.chooser.selected.background", UIManager.getColor("ComboBox.selectionBackground"));

            // Read the selected foreground property
            sfg = resources.getColorProperty("dss.gui.basecriteria.editor.chooser.selected.foreground", UIManager.getColor("ComboBox.selectionForeground"));
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            Hashtable hash = (Hashtable) value;
            // Casting null succeeds, so the check can follow the cast; a null value, such as an
            // empty selection, gives a blank label that keeps whatever colours were last set.
            if (value == null)
            {
                setText("");
                setIcon(null);
            }
            else if (isSelected)
            {
                setText((String) hash.get("text"));
                setIcon((Icon) hash.get("selected-icon"));
                setBackground(sbg);
                setForeground(sfg);
            }
            else
            {
                setText((String) hash.get("text"));
                setIcon((Icon) hash.get("icon"));
                setBackground(bg);
                setForeground(fg);
            }
            return this;
        }

        Color bg;
        Color fg;
        Color sbg;
        Color sfg;

        /**
         * Initialised before the constructor body runs, so the colour lookups there can use it.
         */
        ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
    }

    /**
     * _tempScoreGraph holds the graph chosen when the dialog was filled; these fields other than
     * the model are per-edit state that close clears.
     */
    OurListModel _scoreGraphModel = null;
    MutableBaseCriteria _criteria = null;
    CriteriaGUI _gui = null;
    BaseCriteriaView _view = null;
    ScoreGraph _tempScoreGraph = null;

    private static final Logger logger = LogFactory.getLogger();
    static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
