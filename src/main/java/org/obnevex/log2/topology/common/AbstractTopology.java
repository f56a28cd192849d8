/*
 * A LogProvider that writes each event as text to standard error and/or a file. setConfiguration,
 * reached through LogFactory.Configurable, keeps only keys under this topology's prefix and turns
 * them into the fields below. getLogger hands out loggers that all call write, which filters
 * traces by level and then expands the format template through format and value. Settings and
 * output share this instance's lock, so a reconfiguration never overlaps a write.
 */
package org.obnevex.log2.topology.common;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A LogProvider that writes each event as text to the console (standard error)
 * and/or a file. Its settings are properties under its configuration key prefix:
 * console.enabled, file.enabled, file.name, filter.trace.level, decorate.jvmname
 * and format.
 *
 * The format is text with "${key}" for a value of the event (level, text, thread,
 * class, timestamp, ...; category is the logger's category, jvm.name the JVM's
 * name when decorate.jvmname is on, extra the event a forwarded event wraps).
 * A part in braces, "{[${thread}] }", is written only when every key in it has a value.
 */
public abstract class AbstractTopology implements LogProvider, LogFactory.Configurable {

    /**
     * Example: level WARN, class "a.B", text "Disk full", with no wrapped event or stack trace,
     * gives "WARN: [a.B] Disk full". The extra and stacktrace groups drop out because their keys
     * have no value. The \n is a real line break.
     */
    public static final String DEFAULT_FORMAT =
            "{${level}: }{[${class}] }{${text}}{ [${extra}]}{\nSTACKTRACE: ${stacktrace}}";

    private final String name;

    private final String prefix;

    /**
     * Holds only prefixed keys. It is replaced as a whole on each configuration, never changed in
     * place.
     */
    private Properties config = new Properties();

    /**
     * Until the first configuration, events go to the console only, with trace level 0.
     */
    private boolean console = true;

    private int traceLevel = 0;

    private boolean jvmDecorate = false;

    private String format = DEFAULT_FORMAT;

    /**
     * Names the file currently meant to be open. It is null when file output is off. file can
     * still be null here if opening the file failed.
     */
    private String fileName;

    private PrintWriter file;

    protected AbstractTopology(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name + " Log Provider";
    }

    public String getConfigurationKeyPrefix() {
        return prefix;
    }

    /**
     * Returns a copy, so callers cannot alter the live settings.
     */
    public synchronized Properties getConfiguration() {
        Properties copy = new Properties();
        copy.putAll(config);
        return copy;
    }

    /**
     * Takes the keys under the prefix from the configuration, then from the
     * overrides, which win.
     */
    public synchronized void setConfiguration(Properties configuration, Properties overrides) {
        // Overrides are copied second, so they replace any configuration value with the same key.
        // Keys outside the prefix are discarded, and null sources are skipped.
        Properties merged = new Properties();
        copyPrefixed(configuration, merged);
        copyPrefixed(overrides, merged);
        config = merged;

        // Boolean.valueOf treats anything but "true", in any case, as false.
        console = Boolean.valueOf(get("console.enabled", "true")).booleanValue();
        jvmDecorate = Boolean.valueOf(get("decorate.jvmname", "false")).booleanValue();
        format = get("format", DEFAULT_FORMAT);
        try {
            // Surrounding spaces are allowed. If the value is not a number, a warning goes to the
            // BootstrapLogger and the previous trace level stays.
            traceLevel = Integer.parseInt(get("filter.trace.level", "0").trim());
        } catch (NumberFormatException ex) {
            LogTools.warn(BootstrapLogger.getInstance(),
                    "Trace level " + get("filter.trace.level", null) + " of " + name + " is not a number");
        }

        // A name counts only when file.enabled is true. Enabled without file.name means no file.
        String newFile = Boolean.valueOf(get("file.enabled", "false")).booleanValue()
                ? get("file.name", null) : null;
        // The writer is reopened only when the name changes. Reconfiguring with the same file.name
        // keeps the open writer.
        if (newFile == null ? fileName != null : !newFile.equals(fileName)) {
            if (file != null) {
                file.close();
                file = null;
            }
            fileName = newFile;
            if (fileName != null) {
                try {
                    // Opens in append mode with autoflush, so each println reaches the file at
                    // once.
                    file = new PrintWriter(new FileWriter(fileName, true), true);
                } catch (IOException ex) {
                    LogTools.warn(BootstrapLogger.getInstance(),
                            "Could not open log file " + fileName + " of " + name, ex);
                }
            }
        }
    }

    /**
     * With a null category, ${category} has no value and its braces group is left out.
     */
    public Logger getLogger() {
        return getLogger(null);
    }

    /**
     * Each logger keeps only its category and reads this topology's current settings, so later
     * reconfigurations affect loggers already handed out.
     */
    public Logger getLogger(final Object category) {
        return new Logger() {
            public void log(LogEvent ev) {
                write(ev, category);
            }
        };
    }

    /**
     * The lock keeps lines from different threads from interleaving. With no console and no file,
     * the event is not even formatted.
     */
    synchronized void write(LogEvent ev, Object category) {
        if (LogTools.isTraceAbove(ev, traceLevel) || (!console && file == null)) {
            return;
        }
        String line = format(ev, category);
        if (console) {
            System.err.println(line);
        }
        if (file != null) {
            file.println(line);
        }
    }

    /**
     * The event in the format; a part in braces whose key has no value is left out.
     */
    String format(LogEvent ev, Object category) {
        // out is the result, group collects the current braces part, and complete records whether
        // every key in that group had a value.
        StringBuffer out = new StringBuffer();
        StringBuffer group = null;
        boolean complete = true;
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            // A "${" starts a key that runs to the next '}'. Without any later '}', the '$' is
            // written as plain text.
            if (c == '$' && format.startsWith("{", i + 1) && format.indexOf('}', i) > 0) {
                int end = format.indexOf('}', i);
                Object value = value(ev, category, format.substring(i + 2, end));
                // Outside a group, a missing key simply vanishes. Inside one, it causes the whole
                // group to be dropped.
                if (value == null) {
                    complete = false;
                }
                (group == null ? out : group).append(value == null ? "" : value);
                i = end + 1;
                continue;
            }
            // Groups do not nest: a '{' inside a group is plain text, and the first '}' closes the
            // group. A '}' outside a group is plain text.
            if (c == '{' && group == null) {
                group = new StringBuffer();
                complete = true;
            } else if (c == '}' && group != null) {
                // A group still open when the template ends is never appended, so it is dropped.
                if (complete) {
                    out.append(group);
                }
                group = null;
            } else {
                (group == null ? out : group).append(c);
            }
            i++;
        }
        return out.toString();
    }

    /**
     * Payload values come first, so an event's own "category" key wins over the logger's category.
     * A level value is shown as its name.
     */
    Object value(LogEvent ev, Object category, String key) {
        Map payload = ev.payload;
        Object value = payload == null ? null : payload.get(key);
        if (value != null) {
            return "level".equals(key) ? LogTools.levelName(value) : value;
        }
        if ("category".equals(key)) {
            return category;
        }
        if ("jvm.name".equals(key) && jvmDecorate) {
            return ManagementFactory.getRuntimeMXBean().getName();
        }
        if ("extra".equals(key) && ev.wrapped != null) {
            // A wrapped event is expanded with the same template and category.
            return format(ev.wrapped, category);
        }
        return null;
    }

    /**
     * Reads keys under this topology's prefix, e.g. "log2.topology.aladdin.format" for Aladdin.
     */
    private String get(String key, String def) {
        return config.getProperty(prefix + "." + key, def);
    }

    private void copyPrefixed(Properties from, Properties to) {
        if (from == null) {
            return;
        }
        Enumeration keys = from.propertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // Only keys beginning with the prefix and a dot are copied. A key equal to the bare
            // prefix is skipped.
            if (key.startsWith(prefix + ".")) {
                to.setProperty(key, from.getProperty(key));
            }
        }
    }
}
