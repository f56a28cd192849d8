package org.obnevex.message;

/**
 * A service that ServiceMessages hold a MessageSession with.
 */
public interface Service {
}
