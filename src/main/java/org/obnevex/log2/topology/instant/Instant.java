package org.obnevex.log2.topology.instant;

import org.obnevex.log2.topology.common.AbstractTopology;

/**
 * The Instant topology: writes events to the console and/or a file
 * (settings under "log2.topology.instant").
 */
public class Instant extends AbstractTopology {

    public Instant() {
        // Keys are read as this prefix, a dot, then the setting name.
        super("Instant", "log2.topology.instant");
    }
}
