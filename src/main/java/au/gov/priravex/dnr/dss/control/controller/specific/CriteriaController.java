package au.gov.priravex.dnr.dss.control.controller.specific;

import au.gov.priravex.dnr.dss.control.controller.general.ListController;
import au.gov.priravex.dnr.dss.interfaces.button.ISetOkCancelListeners;
import au.gov.priravex.dnr.dss.interfaces.model.IBaseCriteriaView;
import au.gov.priravex.dnr.dss.model.BaseCriteria;
import au.gov.priravex.dnr.dss.model.IBaseCriteria;
import au.gov.priravex.dnr.dss.model.ScoreGraph;
import au.gov.priravex.dnr.dss.model.factory.ScoreGraphFunction;
import au.gov.priravex.dnr.dss.model.factory.ScoreGraphFunctionFactory;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.view.CriteriaGUI;
import au.net.ixrorio.util.NotificationList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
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

/**
 * Editor controller for base criteria. Besides the text fields, it lets the user pick a score
 * graph function from a combo box whose model lives as long as the controller.
 */
public class CriteriaController
        extends ListController
{
    public CriteriaController(NotificationList criteria)
    {
        super(criteria);
        // Created once and shared by every dialog this controller opens. Each populateGUI must
        // therefore reset its selection, or the previous item's function would still be shown.
        _scoreGraphModel = new OurListModel();
    }

    protected Object createNewItemInstance()
    {
        IBaseCriteria c = new BaseCriteria();
        return c;
    }

    protected void setItemInstance(Object item)
    {
        _criteria = (IBaseCriteria) item;
    }

    protected ISetOkCancelListeners getOkCancel()
    {
        return _gui;
    }

    protected Dialog createGUIInstance()
    {
        // Uses getItemDescription, so _criteria must already be set when the dialog is built.
        String description = resources.getProperty("dss.gui.basecriteria.editor.title", "BASE CRITERIA") + ": " + getItemDescription();
        LogTools.trace(logger, 25, "CriteriaController.createGUIInstance() - description=" + description);
        _gui = new CriteriaGUI(getFrame(), description, true);

        // The renderer expects the Hashtable elements that OurListModel produces, so the two must
        // be installed as a pair.
        _gui._scoregraphcombo.setRenderer(new OurListCellRenderer());
        _gui._scoregraphcombo.setModel(_scoreGraphModel);

        _view = _gui;
        return _gui;
    }

    protected void populateItemProperties()
    {
        _criteria.setDescription(_view.getDescription());
        _criteria.setComment(_view.getComment());
        _criteria.setMeasurementUnits(_view.getMeasurementUnits());
        _criteria.setMeasurementQuantity(_view.getMeasurementQuantity());
        _criteria.setXmin(_view.getXmin());
        _criteria.setXmax(_view.getXmax());

        // Set score graph function
        _criteria.getScoreGraph().setFunction(_scoreGraphModel.getSelectedFunction());
    }

    protected void populateGUI()
    {
        String shortDesc = _criteria.getShortDescription();
        String desc = _criteria.getDescription();
        // Falls back to the short description when there is no full one, as in the alternatives
        // editor.
        if ((desc == null) && (shortDesc != null))
            desc = shortDesc;
        _view.setDescription(desc);
        _view.setComment(_criteria.getComment());
        _view.setMeasurementUnits(_criteria.getMeasurementUnits());
        _view.setMeasurementQuantity(_criteria.getMeasurementQuantity());
        _view.setXmin(_criteria.getXmin());
        _view.setXmax(_criteria.getXmax());

        // Set the temporary ScoreGraph instance
        _tempScoreGraph = new ScoreGraph();
        // Copies only the function. The criteria's own score graph is not changed until the edit
        // is saved.
        _tempScoreGraph.setFunction(_criteria.getScoreGraph().getFunction());

        // GUI specific score graph details
        setScoreGraphDetails();
    }

    protected String getItemDescription()
    {
        String desc = _criteria.getDescription();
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
        // _scoreGraphModel is kept because it is reused by the next dialog.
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
        _scoreGraphModel.setSelectedFunction(_tempScoreGraph.getFunction());
    }

    /**
     * Combo model over the factory's score graph functions. Each element is a Hashtable with
     * "function", "text", "icon" and "selected-icon" keys, which the renderer reads.
     */
    private static class OurListModel
            extends AbstractListModel
            implements ComboBoxModel
    {
        public OurListModel()
        {
            int count = ScoreGraphFunctionFactory.getFunctionCount();
            // Parallel to _functions. Each entry is built on first use, so each icon is drawn once
            // per index.
            _cache = new Hashtable[count];
            _functions = new ScoreGraphFunction[count];
            Enumeration en = ScoreGraphFunctionFactory.getFunctionList();
            int i = 0;
            // Fills the array in factory order. The order of the combo entries follows this.
            while (en.hasMoreElements())
            {
                _functions[i] = (ScoreGraphFunction) en.nextElement();
                i++;
            }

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
            // Index -1 follows the Swing convention for a selection change, so the combo redraws
            // its displayed item.
            fireContentsChanged(this, -1, -1);
        }

        public ScoreGraphFunction getSelectedFunction()
        {
            // The selected item is one of the Hashtables from getElementAt, so the function is
            // read back from its "function" key.
            return (ScoreGraphFunction) ((Hashtable) getSelectedItem()).get("function");
        }

        public Object getSelectedItem()
        {
            return _currentValue;
        }

        public void setSelectedFunction(ScoreGraphFunction function)
        {
            LogTools.trace(logger, 25, "OurListModel.setSelectedFunction() - Function = " + function);
            LogTools.trace(logger, 25, "OurListModel.setSelectedFunction() - Function count is " + _functions.length);
            int i;
            for (i = 0; i < _functions.length; i++)
            {
                LogTools.trace(logger, 25, "OurListModel.setSelectedFunction() -  function.getName()=\"" + function.getName() + "\", _functions[" + i + "].getName()=\"" + _functions[i].getName() + "\".");
                // Matches by name rather than by reference. A function held by a criteria
                // therefore selects the factory's entry of the same name.
                if (_functions[i].getName().equals(function.getName()))
                    break;
            }
            // Stores the cached Hashtable, not the function itself, so the renderer and
            // getSelectedFunction see the same shape of item.
            _currentValue = getElementAt(i);
            fireContentsChanged(this, -1, -1);
        }

        public void setSelectedIndex(int index)
        {
        }

        public Object getElementAt(int index)
        {
            if (_cache[index] != null)
                return _cache[index];
            Hashtable result = new Hashtable();
            result.put("function", _functions[index]);
            result.put("text", _functions[index].getName());
            result.put("icon", new ImageIcon(_functions[index].getImage(50, fg, bg)));
            result.put("selected-icon", new ImageIcon(_functions[index].getImage(50, sfg, sbg)));
            return (_cache[index] = result);
        }

        ScoreGraphFunction[] _functions;
        Object _currentValue;
        Hashtable[] _cache;

        Color bg;
        Color fg;
        Color sbg;
        Color sfg;

        ResourceManager resources = Framework.getGlobalManager().getResourceManager();
        private static final Logger logger = LogFactory.getLogger();
    } // inner class OurListModel

    private static class OurListCellRenderer
            extends JLabel
            implements ListCellRenderer
    {
        public OurListCellRenderer()
        {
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
            // A null value reaches here when the combo has no selection. The cast of null is
            // harmless, and the null branch avoids reading from it.
            Hashtable hash = (Hashtable) value;
            if (value == null)
            {
                setText("");
                setIcon(null);
            }
            else if (isSelected)
            {
                setText((String) hash.get("text"));
                setIcon((Icon) hash.get("selected-icon"));
                // Selected cells take both the selected icon and the selected colours so the icon
                // background blends with the row.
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

        ResourceManager resources = Framework.getGlobalManager().getResourceManager();
    }

    OurListModel _scoreGraphModel = null;
    IBaseCriteria _criteria = null;
    CriteriaGUI _gui = null;
    IBaseCriteriaView _view = null;
    ScoreGraph _tempScoreGraph = null;

    private static final Logger logger = LogFactory.getLogger();
    static ResourceManager resources = Framework.getGlobalManager().getResourceManager();
}
