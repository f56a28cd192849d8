/*
 * Builds a browser control that reads the command property again on each call, so a change to the
 * property applies without a new instance. The commandLine method splits the command into words
 * and puts the location into them.
 */
package org.obnevex.nursery.browser;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The browser control runs the command in the system property
 * "org.obnevex.nursery.browser.command" with the location in place of "%s",
 * or after the command when it has no "%s". Without the property it asks
 * the desktop to browse.
 */
public class BrowserControlFactory {

    public static final String COMMAND_PROPERTY = "org.obnevex.nursery.browser.command";

    public static BrowserControl getInstance() {
        return new BrowserControl() {
            public void showURL(String url) throws BrowserControlException {
                String command = System.getProperty(COMMAND_PROPERTY);
                try {
                    if (command != null && command.trim().length() > 0) {
                        // The process is started and not waited for, and its output goes to this
                        // JVM's streams. A property holding only blanks counts as unset.
                        new ProcessBuilder(commandLine(command, url)).inheritIO().start();
                    } else if (Desktop.isDesktopSupported()
                            && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                        Desktop.getDesktop().browse(URI.create(url));
                    } else {
                        throw new BrowserControlException("No browser: set the system property "
                                + COMMAND_PROPERTY + " to the browser command");
                    }
                } catch (IOException | RuntimeException ex) {
                    // Failures to start the process or to browse, and a malformed location
                    // rejected by URI.create, all become BrowserControlException with their text;
                    // the exception thrown above for no browser passes through unchanged.
                    throw new BrowserControlException("Could not show " + url + ": " + ex.getMessage());
                }
            }
        };
    }

    static List commandLine(String command, String url) {
        List words = new ArrayList();
        boolean placed = false;
        // Splits on whitespace only, with no quoting: "firefox -new-tab %s" with location u gives
        // [firefox, -new-tab, u].
        for (StringTokenizer st = new StringTokenizer(command); st.hasMoreTokens();) {
            String word = st.nextToken();
            if (word.contains("%s")) {
                // Every "%s" in every word is replaced, so the location can appear more than once.
                word = word.replace("%s", url);
                placed = true;
            }
            words.add(word);
        }
        // With no "%s" the location becomes the last argument, so "open" gives [open, u].
        if (!placed) {
            words.add(url);
        }
        return words;
    }
}
