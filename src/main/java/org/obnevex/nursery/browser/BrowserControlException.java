/*
 * Checked failure raised when a location cannot be shown in a browser.
 */
package org.obnevex.nursery.browser;

public class BrowserControlException extends Exception {

    public BrowserControlException(String message) {
        super(message);
    }
}
