package org.dorledex.facilitator.model.v1.scoregraph.function;

/**
 * Lookup-table curve over a symmetric domain, from getXmin to getXmax. getYmin and getYmax are
 * used by callers to scale results.
 */
public interface Function {

    public double getXmin();

    public double getXmax();

    public double getYmin();

    public double getYmax();

    /**
     * Get normalised value. A normalised value will be one that lies in the range 0..1.
     *
     * @param x The value to get the 'y' value for
     * @return The normalised 'y' value.
     */
    public double getValue(double x);

}
