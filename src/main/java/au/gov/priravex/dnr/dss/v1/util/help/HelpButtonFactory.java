package au.gov.priravex.dnr.dss.v1.util.help;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ButtonFactory;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.util.help.interfaces.HelpManager;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.Dispatchable;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.Dispatcher;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.DefaultWorker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.WindowLocker;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A button factory for creating the help buttons
 * on a given forms.
 */
public class HelpButtonFactory
{
    /**
     * Creates a dispatcher help button - a push button helper.
     * Includes a window locker created using the default worker.
     *
     * @param prop   The property name in the resource manager to retrieve the appropriate topic.
     * @param window The window that offers help (for cursor changes).
     */
    public static AbstractButton createDispatcherHelpButton(String prop, final Window window)
    {
        // form the topic
        String loc = resources.getProperty(prop);

        // create the help button
        LogTools.trace(logger,25,"HelpButtonFactory.createHelpButton() - prop="+prop+",loc="+loc);

        // The button label comes from the resource key "button.help".
        AbstractButton button = buttons.createButton("button.help");

        // The topic is read once, when the button is built, so every click shows that same topic.
        final Dispatchable work = new DefaultWorker("Help (loc="+loc+")",new WindowLocker(window),new Runnable()
        {
            // give the user help
            public void run()
            {
                helpMgr.showHelp(loc);
            }
        });

        // Each click queues the same work item; the help is shown when the dispatcher runs it, not
        // in this listener.
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                // add it to the dispatcher...
                dispatcher.addItem(work);
            }
        });

        return button;
    }

    // members
    private static final Logger logger = LogFactory.getLogger();

    // a resource manager for looking up properties
    static ResourceManager resources = Framework.getGlobalManager().getResourceManager();

    // the button factory for making the help button
    static ButtonFactory buttons = Framework.getGlobalManager().getButtonFactory();

    // the dispatcher for handling the work the button needs to do
    static Dispatcher dispatcher = Framework.getGlobalManager().getDispatcher();

    // the help manager
    static HelpManager helpMgr = Framework.getGlobalManager().getHelpManager();
}
