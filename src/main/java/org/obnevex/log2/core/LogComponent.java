package org.obnevex.log2.core;

/**
 * Marker for the parts that plug into the logging system.
 */
public interface LogComponent {
}
