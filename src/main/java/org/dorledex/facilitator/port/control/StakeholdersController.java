package org.dorledex.facilitator.port.control;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableStakeholder;
import org.dorledex.facilitator.port.view.ISetOkCancelListeners;
import org.dorledex.facilitator.port.view.StakeholderGUI;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Controller for stakeholders.
 */

public class StakeholdersController extends ListController
{
    /**
     * The item being edited; set through setItemInstance and cleared by close.
     */
    MutableStakeholder  _stakeholder = null;
    StakeholderGUI      _gui =  null;

    /**
     * Constructor.
     */
    public StakeholdersController(MutableNotificationList stakeholders)
    {
        super(stakeholders);
    }

    protected Object createNewItemInstance()
    {
        return createStakeholder();
    }
    
    protected void setItemInstance(Object item)
    {
        _stakeholder = (MutableStakeholder) item;
    }
    
    protected ISetOkCancelListeners getOkCancel()
    {
        return _gui;
    }
    
    protected Dialog createGUIInstance()
    {
        // The title is built from the current item, so setItemInstance must run before this; with
        // no long description the "new" label is used.
        String description = resources.getProperty("dss.gui.stakeholder.editor.title", "STAKEHOLDER") + ": " + getItemDescription();
        LogTools.trace(logger, 25, "StakeholderController.createGUIInstance() - description=" + description);
        // The dialog is modal and kept in _gui, which getOkCancel and the populate methods read;
        // until this runs they see null.
        _gui = new StakeholderGUI(getFrame(), description, true);
        return _gui;
    }
    
    /**
     * Transfer changes from the GUI into this item.
     */
    protected void populateItemProperties()
    {
        URL url = null;
        
        // An invalid URL leaves the stakeholder's URL unset.
        try
        {
            // A malformed or empty string from the GUI is dropped here, so saving clears any URL
            // the stakeholder had before.
            url = new URL(_gui.getURL());
        }
        catch (MalformedURLException ex)
        {
            // don't worry, we don't know anyhow.
        }
        
        // Populate this.
        _stakeholder.setLongDescription(_gui.getDescription());
        _stakeholder.setOrganisation(_gui.getOrganisation());
        _stakeholder.setEmail(_gui.getEmail());
        _stakeholder.setURL(url);
        _stakeholder.setComment(_gui.getComment());
    }

    /**
     * Transfer changes to the GUI from this item.
     */
    protected void populateGUI()
    {
        // Populate the GUI.
        _gui.setDescription(_stakeholder.getLongDescription());
        _gui.setOrganisation(_stakeholder.getOrganisation());
        _gui.setEmail(_stakeholder.getEmail());
        URL url = _stakeholder.getURL();
        // A null URL shows as an empty field, which populateItemProperties turns back into a null
        // URL.
        _gui.setURL(url==null ? "" : url.toString());
        _gui.setComment(_stakeholder.getComment());
    }

    /**
     * Get the description to use in dialogs for this item.
     */
    protected String getItemDescription()
    {
        String desc = _stakeholder.getLongDescription();
        // A null long description falls back to the resource text, default "* NEW *".
        return desc!=null ? desc : resources.getProperty("dss.gui.stakeholder.editor.new", "* NEW *");
    }
    
    /**
     * Get the description to use in dialogs for the list of these items.
     */
    protected String getListFrameDescription()
    {
        return resources.getProperty("dss.gui.stakeholder.editor.title", "STAKEHOLDER");
    }
    
    /**
     * Get the description to use in dialogs for the list of these items.
     */
    protected String getListDescription()
    {
        return resources.getProperty("dss.gui.stakeholder.list.banner", "LIST OF STAKEHOLDERS");
    }
    
    /**
     * Close this Controller, dropping its references to the item and GUI.
     */
    protected void close()
    {
        // After close, every method that reads _stakeholder or _gui throws until a new item and
        // dialog are set.
        _stakeholder = null;
        _gui = null;
    }

    protected String getToolbarStatePropertyName()
    {
        return "dss.gui.list.stakeholder.collapsible.toolbar.main.open";
    }
    
    protected String getAuxToolbarStatePropertyName()
    {
        return "dss.gui.list.stakeholder.collapsible.toolbar.aux.open";
    }

    /**
     * Provide an action listener for the report button.
     */
    protected ActionListener getReportAction()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                // The report button only logs a warning; the message names getHelpAction although
                // this is the report action.
                LogTools.warn(logger, "StakeholderController[getHelpAction] - TO BE IMPLEMENTED");
            }
        };
    }

    protected String getHelpProperty()
    {
        return "dss.userguide.stakeholders";
    }

    private MutableStakeholder createStakeholder()
    {
        // A new stakeholder starts with empty description strings, empty organisation and email,
        // and a null URL.
        return ModelFactory.createStakeholder(DescribableFactory.createMutable("", "", ""), "", "", null);
    }

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
