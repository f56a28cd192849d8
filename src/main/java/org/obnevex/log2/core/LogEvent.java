package org.obnevex.log2.core;

import java.io.Serializable;
import java.util.Map;

/**
 * One logged event. Its fields live in the payload under the keys that the
 * formats name (text, level, timestamp, trace, thread, class, throwable ...).
 * An event received from elsewhere is kept as the wrapped event.
 */
public class LogEvent implements Serializable {

    private static final long serialVersionUID = 2L;

    /**
     * Public and mutable. LogFactory's loggers add a "class" entry before passing the event on.
     */
    public Map payload;

    /**
     * Null for an event made in this process.
     */
    public LogEvent wrapped;

    public LogEvent(Map payload) {
        this.payload = payload;
    }

    public LogEvent(LogEvent wrapped, Map payload) {
        this(payload);
        this.wrapped = wrapped;
    }

    public String toString() {
        return LogTools.format(this);
    }
}
