/*
 * Holds the minimum and maximum of one result; only code in this package can set them, through the
 * setters.
 */
package org.dorledex.facilitator.model.v1;

/**
 * A result range.
 */
class DefaultResult implements ResultNode.Result {

    private double min;
    private double max;

    void setMin(double min) {
        this.min = min;
    }

    void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
