/*
 * Declares unmarshal, which turns received bytes into a LogEvent, and DEFAULT_TEXT, the forwarding
 * text.
 */
package org.obnevex.log2.server;

import org.obnevex.log2.core.LogComponent;
import org.obnevex.log2.core.LogEvent;

public interface RemoteMarshaller
 extends LogComponent {

    public static final String DEFAULT_TEXT = "Forwarded";
    
    public LogEvent unmarshal(byte[] content);
}
