package org.dorledex.facilitator.model.util;

/**
 * An old model that cannot be converted to the current one.
 */
public class ConversionException extends Exception {

    /**
     * The exception is checked, so callers of a conversion must handle or declare the failure.
     */
    public ConversionException(String message) {
        super(message);
    }
}
