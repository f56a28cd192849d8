/*
 * Binds one alternative at a time to an AlternativeGUI dialog. setItemInstance picks the item, and
 * createGUIInstance builds the dialog with a title taken from the item's description. populateGUI
 * copies the long description (or the short one when the long one is null) and the comment into
 * the view, and populateItemProperties copies the view's text back. The item, dialog and view
 * fields hold the state for one edit, and close clears them together. Both populate methods read
 * _view, so createGUIInstance must run before either of them.
 */
package org.dorledex.facilitator.port.control;

import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableAlternative;
import org.dorledex.facilitator.port.view.AlternativeGUI;
import org.dorledex.facilitator.port.view.AlternativeView;
import org.dorledex.facilitator.port.view.ISetOkCancelListeners;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.description.DescribableFactory;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Editor controller for the alternatives in a MutableNotificationList; the base ListController supplies
 * the list handling and calls back into these hooks for the item being edited.
 */
public class AlternativesController
        extends ListController
{
    public AlternativesController(MutableNotificationList alternative)
    {
        super(alternative);
    }

    protected Object createNewItemInstance()
    {
        // A fresh alternative starts from a describable built from three empty strings; the user
        // supplies its text through the editor dialog.
        MutableAlternative a = ModelFactory.createAlternative(DescribableFactory.createMutable("", "", ""));
        return a;
    }

    protected void setItemInstance(Object item)
    {
        // The cast throws ClassCastException if the list hands over anything other than a
        // MutableAlternative.
        _alternative = (MutableAlternative) item;
    }

    protected ISetOkCancelListeners getOkCancel()
    {
        return _gui;
    }

    protected Dialog createGUIInstance()
    {
        // The title reads the current item, so setItemInstance must have run first; e.g. a long
        // description "Route A" with no resource entry gives "ALTERNATIVE: Route A".
        String description = resources.getProperty("dss.gui.alternative.editor.title", "ALTERNATIVE") + ": " + getItemDescription();
        _gui = new AlternativeGUI(getFrame(), description, true);
        // One dialog object serves as both the OK/Cancel source and the data view, so getOkCancel
        // and the populate methods all work on the same instance.
        _view = _gui;
        return _gui;
    }

    protected void populateItemProperties()
    {
        // Only the long description and comment are written back; the short description is left
        // unchanged.
        _alternative.setLongDescription(_view.getDescription());
        _alternative.setComment(_view.getComment());
    }

    protected void populateGUI()
    {
        String shortDesc = _alternative.getShortDescription();
        String desc = _alternative.getLongDescription();
        // When the long description is null but a short one exists, the view shows the short text,
        // so the first save copies it into the long description.
        if ((desc == null) && (shortDesc != null))
            desc = shortDesc;
        _view.setDescription(desc);
        _view.setComment(_alternative.getComment());
    }

    protected String getItemDescription()
    {
        String desc = _alternative.getLongDescription();
        return (desc != null) ? desc : resources.getProperty("dss.gui.alternative.editor.new", "* NEW *");
    }

    protected String getListFrameDescription()
    {
        return resources.getProperty("dss.gui.alternative.editor.title", "ALTERNATIVE");
    }

    protected String getListDescription()
    {
        return resources.getProperty("dss.gui.alternative.list.banner", "LIST OF ALTERNATIVES");
    }

    protected void close()
    {
        // With all three references dropped, the next edit needs setItemInstance and
        // createGUIInstance again before any populate call.
        _alternative = null;
        _gui = null;
        _view = null;
    }

    protected String getToolbarStatePropertyName()
    {
        return "dss.gui.list.alternative.collapsible.toolbar.main.open";
    }

    protected String getAuxToolbarStatePropertyName()
    {
        return "dss.gui.list.alternative.collapsible.toolbar.aux.open";
    }

    protected ActionListener getReportAction()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                LogTools.warn(logger, "AlternativesController[getHelpAction] - TO BE IMPLEMENTED");
            }
        };
    }

    protected String getHelpProperty()
    {
        return "dss.userguide.alternatives";
    }

    /**
     * Per-edit state, null between edits and set by the hooks above.
     */
    MutableAlternative _alternative = null;
    AlternativeGUI _gui = null;
    AlternativeView _view = null;

    private static final Logger logger = LogFactory.getLogger();
    static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
