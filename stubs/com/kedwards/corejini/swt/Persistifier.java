/*
 * Stand-in for the "Core Jini" service utilities (com.kedwards.corejini.swt), outside
 * code that no package registry serves. Written from what
 * org.obnevex.nursery.jini.DefaultUnicastService calls; only those members.
 */
package com.kedwards.corejini.swt;

import java.io.IOException;

/**
 * Keeps the state of a service across runs.
 */
public interface Persistifier {

    /**
     * Whether a stored state exists.
     */
    boolean restorable();

    void store(Object state) throws IOException;

    Object restore() throws IOException, ClassNotFoundException;
}
