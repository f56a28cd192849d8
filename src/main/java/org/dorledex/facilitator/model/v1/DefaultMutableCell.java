package org.dorledex.facilitator.model.v1;

/**
 * The value held in a matrix cell.
 */
class DefaultMutableCell implements MutableCell {

    /**
     * Only a value is kept; setting it fires no change notice. An empty cell is a null cell, not a
     * zero.
     */
    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
