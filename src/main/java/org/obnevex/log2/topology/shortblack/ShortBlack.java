package org.obnevex.log2.topology.shortblack;

import org.obnevex.log2.topology.common.AbstractTopology;

/**
 * The ShortBlack topology: writes events to the console and/or a file
 * (settings under "log2.topology.shortblack").
 */
public class ShortBlack extends AbstractTopology {

    public ShortBlack() {
        // Keys are read as this prefix, a dot, then the setting name.
        super("ShortBlack", "log2.topology.shortblack");
    }
}
