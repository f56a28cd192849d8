package org.dorledex.facilitator.ui.result;

import java.text.NumberFormat;

import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.util.ui.DoublePoint;

/**
 *  Utility functions for polar display of results.
 */
class PolarUtils 
{
    private static NumberFormat format;

    static 
    {
        // One shared format with one to two fraction digits in the default locale. 0.5 gives "0.5"
        // and 1/3 gives "0.33".
        format=NumberFormat.getInstance();
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(2);
    }

    /**
     *  Private constrcuter to prevent instanciation
     */
    private PolarUtils() {
    }

    /**
     *  Get the coordinates for a node given it's result
     *  @param result result
     *  @return coords
     */
    static DoublePoint getCoords(ResultNode.Result result) 
    {
        // x is the maximum and y the minimum, so min 0.2 and max 0.8 give (0.8, 0.2).
        return new DoublePoint(result.getMax(), result.getMin());
    }

    /**
     *  Format a number
     */
    static String formatNumber(double d) {
        return format.format(d);
    }
}
