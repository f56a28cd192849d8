package org.obnevex.nursery.browser;

/**
 * Shows a location in the user's web browser.
 */
public interface BrowserControl {

    /**
     * Throws when no browser can be started for the location.
     */
    void showURL(String url) throws BrowserControlException;
}
