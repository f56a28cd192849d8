package org.dorledex.facilitator.shared.singleton;

import org.dorledex.facilitator.shared.browser.BrowserManager;
import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.help.HelpManager;
import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.report.ReportManager;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.window.WindowManager;

/**
 * DefaultSingleton implements the Singleton interface,
 * provides protected operations for the Singleton properties,
 * and exposes ONLY the Singleton interface to its objects.
 */
public class DefaultSingleton implements Singleton
{
    /**
     * Constructs an instance of DefaultSingleton.
     */
    protected DefaultSingleton()
    {
        
    }

    //########################## PUBLIC API ###########################

    /**
     * Singleton Contract method.
     * @return the ResourceProvider instance.
     * @see org.dorledex.facilitator.shared.singleton.Singleton
     */
    public ResourceProvider getResourceProvider()
    {
        // Every getter returns null until its protected setter has been called. The fields start
        // null and nothing in this class fills them.
        return resourceProvider;
    }

    /**
     * Singleton Contract method.
     * @return the WindowManager instance.
     * @see org.dorledex.facilitator.shared.singleton.Singleton
     */
    public WindowManager getWindowManager()
    {
        return windowManager;
    }

    /**
     * Singleton Contract method.
     * @return the ButtonProvider instance.
     * @see org.dorledex.facilitator.shared.singleton.Singleton
     */
    public ButtonProvider getButtonProvider()
    {
        return buttonProvider;
    }

    /**
     * Singleton Contract method.
     * @return the ReportManager instance.
     * @see org.dorledex.facilitator.shared.singleton.Singleton
     */
    public ReportManager getReportManager()
    {
        return reportManager;
    }

    /**
     * Singleton Contract method.
     * @return the UserPreferences instance.
     * @see org.dorledex.facilitator.shared.singleton.Singleton
     */
    public UserPreferences getUserPreferences()
    {
        return userPreferences;
    }

    /**
     * Singleton Contract method.
     * @return the BrowserManager instance.
     * @see org.dorledex.facilitator.shared.singleton.Singleton
     */
    public BrowserManager getBrowserManager()
    {
        return browserManager;
    }

    /**
     * Singleton Contract method.
     * @return the HelpManager instance.
     * @see org.dorledex.facilitator.shared.singleton.Singleton
     */
    public HelpManager getHelpManager()
    {
        return helpManager;
    }

    //########################## PROTECTED API ###########################

    /**
     * Sets the ResourceProvider instance property.
     * @param rp the ResourceProvider instance.
     */
    protected void setResourceProvider(ResourceProvider rp)
    {
        // Only subclasses and classes in this package can call these setters. There is no null
        // check, so passing null makes the matching getter return null again.
        resourceProvider = rp;
    }

    /**
     * Sets the WindowManager instance property.
     * @param wm the WindowManager instance.
     */
    protected void setWindowManager(WindowManager wm)
    {
        // Replacing a property affects every later getter call on the shared instance. Callers
        // that already hold the earlier object keep using it.
        windowManager = wm;
    }

    /**
     * Sets the ButtonProvider instance property.
     * @param bp the ButtonProvider instance.
     */
    protected void setButtonProvider(ButtonProvider bp)
    {
        buttonProvider = bp;
    }

    /**
     * Sets the ReportManager instance property.
     * @param rm the ReportManager instance.
     */
    protected void setReportManager(ReportManager rm)
    {
        reportManager = rm;
    }

    /**
     * Sets the UserPreferences instance property.
     * @param up the UserPreferences instance.
     */
    protected void setUserPreferences(UserPreferences up)
    {
        userPreferences = up;
    }

    /**
     * Sets the BrowserManager instance property.
     * @param bm the BrowserManager instance.
     */
    protected void setBrowserManager(BrowserManager bm)
    {
        browserManager = bm;
    }

    /**
     * Sets the HelpManager instance property.
     * @param hm the HelpManager instance.
     */
    protected void setHelpManager(HelpManager hm)
    {
        // Setters have no ordering rule among themselves. Each one only has to run before the
        // first caller reads that property.
        helpManager = hm;
    }

    //########################## PRIVATE LOCAL VARS ###########################

    /** The ResourceProvider instance */
    private ResourceProvider resourceProvider = null;

    /** The WindowManager instance */
    private WindowManager windowManager = null;

    /** The ButtonProvider instance */
    private ButtonProvider buttonProvider = null;

    /** The ReportManager instance */
    private ReportManager reportManager = null;

    /** The UserPreferences instance */
    private UserPreferences userPreferences = null;

    /** The BrowserManager Instance */
    private BrowserManager browserManager = null;

    /** The HelpManager Instance */
    private HelpManager helpManager = null;

}
