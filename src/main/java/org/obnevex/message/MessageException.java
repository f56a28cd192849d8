package org.obnevex.message;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A failure of the message system. The message is a key into the
 * MessageResources bundle; an argument fills its "{0}".
 */
public class MessageException extends Exception {

    private static final long serialVersionUID = 1L;

    private static final String BUNDLE = "org.obnevex.message.MessageResources";

    private final String key;

    private final String arg;

    public MessageException(String key) {
        this(key, null);
    }

    public MessageException(String key, String arg) {
        // The key is also the plain message, as getMessage returns it.
        super(key);
        this.key = key;
        this.arg = arg;
    }

    /**
     * The text for the key, or the key itself when the bundle has no text for it.
     */
    public static String getLocalizedString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException ex) {
            // Thrown both when the bundle is missing and when the key is, so either way the key is
            // shown.
            return key;
        }
    }

    public String getLocalizedMessage() {
        String text = getLocalizedString(key);
        // Only text with an argument goes through MessageFormat, where single quotes need
        // doubling.
        return arg == null ? text : MessageFormat.format(text, new Object[] {arg});
    }
}
