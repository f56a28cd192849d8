package org.dorledex.facilitator.shared.singleton;

import org.dorledex.facilitator.shared.browser.BrowserManager;
import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.help.HelpManager;
import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.report.ReportManager;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.window.WindowManager;

/**
 * Provides the Singleton contract.  The Singleton properties
 * must be immutable (operations which change them must follow 
 * Singleton contract (e.g. changing remote resource provided URL)),
 * but may provide methods to allow their objects ot change.  All 
 * methods which change the properties must be protected.
 * DefaultSingleton provides the basic implementation.  The 
 * Singleton Factory promotes one DefaultSingleton instance 
 * for the life of the vm.  The DefaultSingleton instance is
 * not publicly available, only the Singleton interface.
 * DefaultSingleton is inherited by subclasses in each package.
 * Implementors:
 *  1. Ensure Singleton properties are visible to user.
 *  2. Ensure Singleton properties are only changable by 
 *     subclasses of DefaultSingleton.
 *  3. Expose only the Singleton interface to users
 *  4. Expose DefaultSingleton to subclasses (including
 *     its protected API) via Factory.getInstance()
 */
public interface Singleton
{
    /**
     * Returns the ResourceProvider instance.
     * @return the ResourceProvider instance.
     */
    public ResourceProvider getResourceProvider();

    /**
     * Returns the WindowManager instance.
     * @return the WindowManager instance.
     */
    public WindowManager getWindowManager();

    /**
     * Returns the ButtonProvider instance.
     * @return the ButtonProvider instance.
     */
    public ButtonProvider getButtonProvider();

    /**
     * Returns the ReportManager instance.
     * @return the ReportManager instance.
     */
    public ReportManager getReportManager();

    /**
     * Returns the UserPreferences instance.
     * @return the UserPreferences instance.
     */
    public UserPreferences getUserPreferences();

    /**
     * Returns the BrowserManager instance.
     * @return the BrowserManager instance.
     */
    public BrowserManager getBrowserManager();

    /**
     * Returns the HelpManager instance.
     * @return the HelpManager instance.
     */
    public HelpManager getHelpManager();

    /**
     *  Vends the Singleton instance.
     */
    public static class Factory
    {
        /** The Singleton instance */
        private static Singleton instance = null;

        /**
         * Returns the Singleton instance.
         * @return the Singleton instance.
         */
        public static final Singleton getInstance()
        {
            // Returns null until setInstance has run. SoupUtil reads the instance in its static
            // initializer, so loading SoupUtil first fails.
            return instance;
        }

        /**
         * Sets the Singleton instance.
         * @param i the Singleton instance.
         */
        protected static final void setInstance(Singleton i)
        {
            // Only subclasses of Factory and classes in this package can install the instance.
            // Each call replaces it for later getInstance calls, but references already taken keep
            // the earlier object.
            instance = i;
        }
    }
}
