package org.dorledex.facilitator.model.v1.scoregraph.function;

/**
 * Normal density curve defined by a half-table of (x, y) pairs for x >= 0. Negative x is mirrored
 * onto the table.
 */
class NDF implements Function {

    // The max x value
    private double xmax = Double.MIN_VALUE;

    // The min and max y values
    private double ymin = Double.MAX_VALUE;
    private double ymax = Double.MIN_VALUE;

    /**
     * The pairs are flat (x, y) entries with x strictly increasing. The array length must stay
     * even, or the loop in getValue never meets its exit condition.
     */
    private static final double[] TABLE = {
            0.0, 0.39894,
            0.1, 0.39695,
            0.2, 0.39104,
            0.3, 0.38139,
            0.4, 0.36827,
            0.5, 0.35207,
            0.6, 0.33322,
            0.7, 0.31225,
            0.8, 0.28969,
            0.9, 0.26609,
            1.0, 0.24197,
            1.1, 0.21785,
            1.2, 0.19419,
            1.3, 0.17137,
            1.4, 0.14973,
            1.5, 0.12952,
            1.6, 0.11092,
            1.7, 0.09405,
            1.8, 0.07895,
            1.9, 0.06562,
            2.0, 0.05399,
            2.1, 0.04398,
            2.2, 0.03547,
            2.3, 0.02833,
            2.4, 0.02239,
            2.5, 0.01753,
            2.6, 0.01358,
            2.7, 0.01042,
            2.8, 0.00
    };

    /**
     * Derives the extents from the table: xmax=2.8, ymin=0.0, ymax=0.39894.
     */
    NDF() {
        // Find the max X and max/min Y values
        for (int i = 0; i < (TABLE.length / 2); i++) {
            double xval = TABLE[i * 2];
            double yval = TABLE[(i * 2) + 1];

            if (xval > xmax) {
                xmax = xval;
            }

            if (yval < ymin) {
                ymin = yval;
            }

            if (yval > ymax) {
                ymax = yval;
            }
        }//end for...i
    }

    @Override
    public double getXmin() {
        // The domain is symmetric, so xmin is simply the negated xmax.
        return -xmax;
    }

    @Override
    public double getXmax() {
        return xmax;
    }

    @Override
    public double getYmin() {
        return ymin;
    }

    @Override
    public double getYmax() {
        return ymax;
    }

    @Override
    public double getValue(double x) {

        // If the value is below zero then negate it first to map it to the positive side.
        // Since it is symetrical, getValue(-x) == getValue(x)
        if (x < 0.0) {
            return getValue(-x);
        }

        // Finds the first table x greater than the input and interpolates from the entry before
        // it. Starting at pos=2 guarantees that a previous entry exists.
        for (int pos = 2; pos != TABLE.length; pos += 2) {
            if (x < TABLE[pos]) {

                // From table: p1=(x1,y1), p2=(x2,y2)
                double x1 = TABLE[pos - 2];
                double y1 = TABLE[pos - 1];
                double x2 = TABLE[pos];
                double y2 = TABLE[pos + 1];

                // Interpolate the given value
                return (y1 + (((x - x1) * (y2 - y1)) / (x2 - x1)));
            }//end if...
        }//end for...i

        // Inputs at or beyond the last table x (2.8) return the final y value.
        return TABLE[TABLE.length - 1];
    }

}
