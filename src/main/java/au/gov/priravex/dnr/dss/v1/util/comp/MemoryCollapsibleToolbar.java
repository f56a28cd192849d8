/*
 * Remembers a collapsible toolbar's open or closed state in a named user property. setPropertyName
 * reads the stored boolean from the global resource manager, falls back to the given default, and
 * applies it through setOpenState. Later opens and closes run opened() or closed(), which save
 * "true" or "false" through the user properties manager together with the frame.
 */
package au.gov.priravex.dnr.dss.v1.util.comp;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.UserPropertiesManager;

import java.awt.Frame;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Self remembering CollapsibleToolbar.
 */
public class MemoryCollapsibleToolbar extends CollapsibleToolbar
{
    String propName;
    Frame frame;

    public MemoryCollapsibleToolbar(Frame frame,boolean fallbackOpenState)
    {
        // With a null property name the state comes only from the fallback, and clicks are never
        // saved because setProperty returns early on a null name.
        this(null,frame,fallbackOpenState);
    }

    public MemoryCollapsibleToolbar(String propName,Frame frame,boolean fallbackOpenState)
    {
        this.frame = frame;

        // set the openstate with whatever property we've been given
        setPropertyName(propName,fallbackOpenState);
    }

    /**
     * The name is stored only after setOpenState, so any opened() or closed() hook that call
     * triggers still sees the previous name; during construction that is null, so nothing is
     * written back.
     */
    public void setPropertyName(String propName,boolean fallbackOpenState)
    {
        // look up the state for the first time
        boolean open = fallbackOpenState;

        // the resources manager
        if (propName != null)
        {
            open = resources.getBooleanProperty(propName,fallbackOpenState);
        }

        LogTools.trace(logger,25,"MemoryCollapsibleToolbar.setPropertyName - open="+open);

        // set the states
        setOpenState(open);

        // remember the property name for later use
        this.propName = propName;
    }

    protected void opened()
    {
        LogTools.trace(logger,25,"MemoryCollapsibleToolbar.opened()");
        setProperty(propName,Boolean.TRUE.toString(),frame);
    }

    protected void closed()
    {
        LogTools.trace(logger,25,"MemoryCollapsibleToolbar.closed");
        setProperty(propName,Boolean.FALSE.toString(),frame);
    }

    /**
     * Saving needs all three checks to pass: the dss.memory.toolbar.collapsible resource (default
     * true), a user properties manager, and a property name; the key written is always the
     * propName field.
     */
    void setProperty(String name,String value,Frame frame)
    {
        // check the state of the memory feature
        if (!resources.getBooleanProperty("dss.memory.toolbar.collapsible",true))
        {
            LogTools.trace(logger,25,"MemoryCollapsibleToolbar.setProperty() - Memory feature is currently disabled");
            return;
        }

        if (upm == null)
        {
            LogTools.trace(logger,25,"MemoryCollapsibleToolbar.setProperty() - UPM is null; bailing.");
            return;
        }

        if (propName == null)
        {
            LogTools.trace(logger,25,"MemoryCollapsibleToolbar.setProperty() - Property name is null; bailing.");
            return;
        }
        else
        {
            LogTools.trace(logger,25,"MemoryCollapsibleToolbar.setProperty() - User properties manager setProperty("+propName+"="+value+")");

            upm.setProperty(propName,value,frame);
        }
    }

    private static final Logger logger = LogFactory.getLogger();
    static ResourceManager resources = Framework.getGlobalManager().getResourceManager();
    /**
     * Unlike resources, this is fetched per instance during field initialisation, so it is ready
     * before the constructor body calls setPropertyName.
     */
    UserPropertiesManager upm = Framework.getGlobalManager().getUserPropertiesManager();
}
