package org.obnevex.log2.embryonic;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A "surrogate" event is a log event sent as text by a program that cannot
 * send a serialised LogEvent. The packet is a header line, the event's fields
 * as key=value lines (properties syntax) and an end line:
 *
 * <pre>
 * #log2.surrogate
 * level=100300
 * text=Disk full
 * timestamp=1700000000000
 * trace=false
 * sequence.number=42
 * #log2.surrogate.end
 * </pre>
 *
 * Anything after the end line is ignored.
 */
public class SurrogateUtil {

    public static final String HEADER = "#log2.surrogate";

    public static final String END = "#log2.surrogate.end";

    /**
     * The fields of a surrogate packet as String keys and values, or null when
     * the content is not a complete surrogate packet.
     *
     * @param content the packet, possibly followed by other bytes
     * @param encoding the character encoding of the packet; null means UTF-8
     */
    public static Hashtable decode(byte[] content, String encoding) {
        String text;
        try {
            // A null encoding means UTF-8. An unknown encoding name gives null rather than an
            // exception.
            text = new String(content, encoding == null ? "UTF-8" : encoding);
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
        // The header must be the whole first line, ending in LF or CRLF.
        if (!text.startsWith(HEADER + "\n") && !text.startsWith(HEADER + "\r\n")) {
            return null;
        }
        // The end marker must start a line. end is the index of the newline before it.
        int end = text.indexOf("\n" + END);
        if (end < 0) {
            return null;
        }
        Properties fields = new Properties();
        try {
            // Loads up to and including that newline. The header line starts with # and is read as
            // a comment.
            fields.load(new StringReader(text.substring(0, end + 1)));
        } catch (IOException ex) {
            return null;
        } catch (IllegalArgumentException ex) {
            // a malformed unicode escape
            return null;
        }
        // Keys and values are Strings as read by Properties. No field is converted to a number or
        // a Boolean.
        return new Hashtable(fields);
    }
}
