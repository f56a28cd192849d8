/*
 * Stand-in for the "Core Jini" service utilities (com.kedwards.corejini.swt), outside
 * code that no package registry serves. Written from what
 * org.obnevex.nursery.jini.DefaultUnicastService calls; only those members.
 */
package com.kedwards.corejini.swt;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Exports the current class path (for clients on this machine).
 */
public class ContextClassExporter implements ClassExporter {

    public String getCodebase() {
        StringBuffer sb = new StringBuffer();
        StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path", ""),
                File.pathSeparator);
        while (st.hasMoreTokens()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(new File(st.nextToken()).toURI());
        }
        return sb.toString();
    }
}
