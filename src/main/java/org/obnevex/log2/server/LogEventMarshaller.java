package org.obnevex.log2.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class LogEventMarshaller implements RemoteMarshaller {

    static Logger logger = LogFactory.getLogger();

    /**
     * Lets through only what a log event is made of: the event, the java.lang and java.util
     * values of its payload and any Throwable. Another class is refused before it is made.
     */
    static final ObjectInputFilter EVENT_CLASSES = info -> {
        Class type = info.serialClass();
        while (type != null && type.isArray())
            type = type.getComponentType();
        if (type == null)
            return ObjectInputFilter.Status.UNDECIDED;
        return type.isPrimitive() || type == LogEvent.class || Throwable.class.isAssignableFrom(type)
                || type.getPackageName().equals("java.lang") || type.getPackageName().equals("java.util")
                ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
    };

    public LogEvent unmarshal(byte[] content) {

        Object obj = null;

        // recreate stream
        try {

            ByteArrayInputStream bais = new ByteArrayInputStream(content);
            ObjectInputStream ois = new ObjectInputStream(bais);
            ois.setObjectInputFilter(EVENT_CLASSES);
            obj = ois.readObject();
            ois.close();
            bais.close();

        } catch (IOException ex) {

            return null;  // no logging since this might be for another process

        } catch (ClassNotFoundException ex) {

            LogTools.trace(logger, 0, 1024L,
                    "Could not deserialise byte stream to an object (ClassNotFoundException occurred).",
                    ex);
            return null;

        }

        // test object
        if (obj == null) {

            LogTools.error(logger, "Object in the byte stream is null");
            return null;

        }
        if (!(obj instanceof LogEvent)) {

            // no error required since this might not be a log2 object
            return null;

        }

        // get log2 object
        LogEvent ev = (LogEvent) obj;

        // wrap it in a marker so we know it came from outside this application
        LogEvent wrapEv = ServerUtil.wrap(ev);

        return wrapEv;
    }
}
