/*
 * Writes timestamped, level-tagged lines to standard error; each public method prints the stamp
 * first and then finishes the same line with its level tag and message.
 */
package org.obnevex.message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Utility class for general logging output.
 */
public class Log {

    private static void timeStamp() {
        // This is the facility identifier (AET means Australian EasternTime)
        TimeZone tz = TimeZone.getTimeZone("AET");
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between callers.
        SimpleDateFormat dateformatter = new SimpleDateFormat("[EEE MMM dd HH:mm:ss yyyy]");
        dateformatter.setTimeZone(tz);
        Calendar calendar = Calendar.getInstance();
        String systemDate = dateformatter.format(calendar.getTime());
        System.err.print(systemDate);
    }

    public static void info(String message) {
        timeStamp();
        System.err.println(" [info] " + message);
    }

    public static void debug(String message) {
        timeStamp();
        System.err.println(" [debug] " + message);
    }

    public static void warning(String message) {
        timeStamp();
        System.err.println(" [warning] " + message);
    }

    public static void error(String message) {
        timeStamp();
        System.err.println(" [error] " + message);
    }

    public static void fatal(String message) {
        timeStamp();
        System.err.println(" [fatal] " + message);
    }
}
