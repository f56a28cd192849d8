/*
 * Stand-in for the "Core Jini" service utilities (com.kedwards.corejini.swt), outside
 * code that no package registry serves. Written from what
 * org.obnevex.nursery.jini.DefaultUnicastService calls; only those members.
 */
package com.kedwards.corejini.swt;

/**
 * Where the clients of a service load the classes of its proxy from.
 */
public interface ClassExporter {

    /**
     * The codebase: space-separated URLs.
     */
    String getCodebase();
}
