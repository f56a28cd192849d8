package org.dorledex.facilitator.model.v1;

/**
 * The value of an alternative for a base criterion.
 */
public interface Cell {

    /**
     * This is the raw value; DefaultAlgorithm scores it through the column criterion's goodness.
     */
    double getValue();
}
