package org.dorledex.facilitator.model.v1.scoregraph.function;

/**
 * Cumulative normal curve. Each table row pairs an x value with an upper-tail probability, and
 * getValue converts that to 1 - tail.
 */
class NDFIntegral implements Function {

    // The max x value
    private double xmax = Double.MIN_VALUE;

    // The min and max y values
    private double ymin = Double.MAX_VALUE;
    private double ymax = Double.MIN_VALUE;

    /**
     * Rows must keep x ascending and the array length even; the interpolation loop depends on
     * both.
     */
    private static final double[] TABLE = {
            0.0, 0.5,
            0.02507, 0.49,
            0.05015, 0.48,
            0.07527, 0.47,
            0.10004, 0.46,
            0.12566, 0.45,
            0.15097, 0.44,
            0.17637, 0.43,
            0.20189, 0.42,
            0.22754, 0.41,
            0.25335, 0.40,
            0.27932, 0.39,
            0.30548, 0.38,
            0.33185, 0.37,
            0.35846, 0.36,
            0.38532, 0.35,
            0.41246, 0.34,
            0.43991, 0.33,
            0.46770, 0.32,
            0.49585, 0.31,
            0.52440, 0.30,
            0.55338, 0.29,
            0.58284, 0.28,
            0.61281, 0.27,
            0.64335, 0.26,
            0.67449, 0.25,
            0.70630, 0.24,
            0.73885, 0.23,
            0.77219, 0.22,
            0.80642, 0.21,
            0.84162, 0.20,
            0.87790, 0.19,
            0.91537, 0.18,
            0.95416, 0.17,
            0.99446, 0.16,
            1.03643, 0.15,
            1.08032, 0.14,
            1.12639, 0.13,
            1.17499, 0.12,
            1.22653, 0.11,
            1.28155, 0.10,
            1.34076, 0.09,
            1.40507, 0.08,
            1.47579, 0.07,
            1.55477, 0.06,
            1.64485, 0.05,
            1.75069, 0.04,
            1.88079, 0.03,
            1.96000, 0.025,
            2.05375, 0.020,
            2.32635, 0.010,
            2.36562, 0.009,
            2.40891, 0.008,
            2.45726, 0.007,
            2.51214, 0.006,
            2.57583, 0.005,
            2.65207, 0.004,
            2.74778, 0.003,
            2.90000, 0.00
    };

    /**
     * Only xmax comes from the table, and it is 2.9. The y range is fixed at 0..1 because the
     * results are probabilities.
     */
    NDFIntegral() {
        // Values in the table range from a probability of 0 to 1. Set the ymin and ymax accordingly.

        // Find the max X values
        for (int i = 0; i < (TABLE.length / 2); i++) {
            double xval = TABLE[i * 2];
            double yval = TABLE[(i * 2) + 1];

            if (xval > xmax) {
                xmax = xval;
            }
        } //end for...i

        ymin = 0.0;
        ymax = 1.0;
    }

    @Override
    public double getXmin() {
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
        // Since it is symetrical, getValue(-x) == 1 - getValue(x), so the result is
        // reversed to get the cumulative probability

        if (x < 0.0) {
            // Uses the symmetry F(-x) = 1 - F(x). For example, x=-2.9 gives 1 - 1 = 0.
            return 1.0 - getValue(-x);
        }

        // Scans for the first table x above the input, the same way as NDF. Each tail value is
        // flipped with 1 - y before interpolating.
        for (int pos = 2; pos != TABLE.length; pos += 2) {
            if (x < TABLE[pos]) {

                // Values in the table are in the range 0 to 1. We want to reverse the probabilities so we need to
                // map the table values from 0..1 to 1..0. To do this, we need to subtract the table value from 1.0.

                // From table: p1=(x1,y1), p2=(x2,y2)
                double x1 = TABLE[pos - 2];
                // Example: x=0.01 lies between (0.0, 0.5) and (0.02507, 0.51), giving 0.5 +
                // 0.01*0.01/0.02507 ≈ 0.504.
                double y1 = 1.0 - TABLE[pos - 1];
                double x2 = TABLE[pos];
                double y2 = 1.0 - TABLE[pos + 1];

                // Interpolate the given value
                return (y1 + (((x - x1) * (y2 - y1)) / (x2 - x1)));
            } //end if...

        } //end for...i

        // Return the last value (since we're reversing the values, we resverse its value too)
        return 1.0 - TABLE[TABLE.length - 1];
    }

}
