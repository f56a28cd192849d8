package org.obnevex.log2.topology.aladdin;

import org.obnevex.log2.topology.common.AbstractTopology;

/**
 * The Aladdin topology: writes events to the console and/or a file
 * (settings under "log2.topology.aladdin").
 */
public class Aladdin extends AbstractTopology {

    public Aladdin() {
        // Keys are read as this prefix, a dot, then the setting name.
        super("Aladdin", "log2.topology.aladdin");
    }
}
