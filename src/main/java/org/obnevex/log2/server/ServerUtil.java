package org.obnevex.log2.server;

import java.util.HashMap;

import org.obnevex.log2.core.LogEvent;

public class ServerUtil {
    
    /**
     * Builds a new event over the remote one, carrying the forwarding marker text. remote must not
     * be null.
     */
    public static LogEvent wrap(LogEvent remote) {
        
        // wrap the remote event so we can see it on the server
        
        // need to put some payload stuff into the new event

        HashMap map = new HashMap();

        // the forwarding marker text
        map.put("text",
                RemoteMarshaller.DEFAULT_TEXT);

        // check if payload is null
        if (remote.payload == null) {
            // Without a payload, the level falls back to this fixed value.
            map.put("level", new Integer(100100));
            return new LogEvent(remote, map);
        }

        // get the level
        map.put("level",
                remote.payload.get("level"));

        // add the trace flag
        Object traceObj = remote.payload.get("trace");
        // A trace value that is not a Boolean throws ClassCastException here. Only true is copied
        // across.
        if ((traceObj != null) && ((Boolean) traceObj).booleanValue()) {
            map.put("trace",
                    new Boolean(true));
            return new LogEvent(remote, map);
        }

        return new LogEvent(remote, map);

    }
}
