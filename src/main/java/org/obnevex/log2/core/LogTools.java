/*
 * Turns each logging call into a LogEvent whose payload map holds the level code, text, timestamp,
 * thread name and a sequence number, plus the throwable and its printed stack trace when one is
 * given. Trace calls also add the trace flag, the trace level and a type. isTraceAbove lets
 * loggers drop traces by level, and format renders an event, and any event it wraps, as text.
 */
package org.obnevex.log2.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The calls the application logs with. Each builds a LogEvent and hands it
 * to the logger. A trace event carries the Boolean "trace" flag and its
 * level under "trace.level"; 0 is the most important trace level.
 */
public class LogTools {

    /**
     * Level codes are stored as Integers under "level"; levelName turns them back into names.
     */
    public static final int TRACE = 100100;
    public static final int INFO = 100200;
    public static final int WARN = 100300;
    public static final int ERROR = 100400;

    /**
     * A counter shared by all threads. It is only updated inside the class lock below.
     */
    private static long sequence = 0;

    /**
     * Uses type 0 and no throwable.
     */
    public static void trace(Logger logger, int level, String text) {
        trace(logger, level, 0L, text, null);
    }

    /**
     * Builds on the common payload, so a trace also has level code TRACE, in addition to its own
     * trace level.
     */
    public static void trace(Logger logger, int level, long type, String text, Throwable t) {
        Map payload = payload(TRACE, text, t);
        payload.put("trace", Boolean.TRUE);
        payload.put("trace.level", Integer.valueOf(level));
        payload.put("type", Long.valueOf(type));
        logger.log(new LogEvent(payload));
    }

    public static void info(Logger logger, String text) {
        logger.log(new LogEvent(payload(INFO, text, null)));
    }

    public static void warn(Logger logger, String text) {
        warn(logger, text, null);
    }

    public static void warn(Logger logger, String text, Throwable t) {
        logger.log(new LogEvent(payload(WARN, text, t)));
    }

    public static void error(Logger logger, String text) {
        error(logger, text, null);
    }

    public static void error(Logger logger, String text, Throwable t) {
        logger.log(new LogEvent(payload(ERROR, text, t)));
    }

    /**
     * Collects the fields common to every event. The caller adds any extra keys before logging.
     */
    static Map payload(int level, String text, Throwable t) {
        Map payload = new HashMap();
        payload.put("level", Integer.valueOf(level));
        payload.put("text", text);
        payload.put("timestamp", new Date());
        payload.put("thread", Thread.currentThread().getName());
        // The lock gives concurrent callers distinct, increasing numbers. The pre-increment makes
        // the first event number 1.
        synchronized (LogTools.class) {
            payload.put("sequence.number", Long.valueOf(++sequence));
        }
        // The stack trace is kept as text so formatters can show it without the Throwable.
        if (t != null) {
            payload.put("throwable", t);
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            payload.put("stacktrace", sw.toString());
        }
        return payload;
    }

    /**
     * The name of a level code.
     */
    public static String levelName(Object level) {
        // Values that are not Integers, or are unknown codes, fall through: 42 gives "42" and null
        // gives "null".
        if (level instanceof Integer) {
            switch (((Integer) level).intValue()) {
                case TRACE: return "TRACE";
                case INFO: return "INFO";
                case WARN: return "WARN";
                case ERROR: return "ERROR";
            }
        }
        return String.valueOf(level);
    }

    /**
     * Whether the event is a trace above the given trace level.
     */
    public static boolean isTraceAbove(LogEvent ev, int threshold) {
        // Events without the Boolean trace flag are never filtered as traces.
        if (ev.payload == null || !Boolean.TRUE.equals(ev.payload.get("trace"))) {
            return false;
        }
        Object level = ev.payload.get("trace.level");
        // With threshold 0, a trace at level 1 counts as above and is dropped by the loggers,
        // while level 0 is kept. A missing or non-Integer level counts as not above.
        return level instanceof Integer && ((Integer) level).intValue() > threshold;
    }

    /**
     * One line of text for the event: level, text, the event it wraps and the stack trace.
     */
    public static String format(LogEvent ev) {
        Map p = ev.payload;
        // A payload-less event shows the event it wraps, or an empty string if there is none.
        if (p == null) {
            return ev.wrapped == null ? "" : format(ev.wrapped);
        }
        StringBuffer sb = new StringBuffer();
        // For example, a WARN event with text "Disk full" gives "WARN: Disk full".
        sb.append(levelName(p.get("level"))).append(": ").append(p.get("text"));
        // A wrapped event is formatted recursively inside brackets.
        if (ev.wrapped != null) {
            sb.append(" [").append(format(ev.wrapped)).append("]");
        }
        if (p.get("stacktrace") != null) {
            // The stack trace starts on a new line after the message.
            sb.append(System.getProperty("line.separator")).append(p.get("stacktrace"));
        }
        return sb.toString();
    }
}
