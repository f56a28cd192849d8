/*
 * Scores a clamped 0..1 input by interpolated lookup on the cumulative curve, spread over that
 * curve's x span.
 */
package org.dorledex.facilitator.model.v1.scoregraph;

import java.util.Locale;

import org.dorledex.facilitator.model.v1.scoregraph.function.Function;
import org.dorledex.facilitator.model.v1.scoregraph.function.FunctionFactory;

public class MoreIsBetter extends AbstractScoreGraph {

    private String NAME = " ";
    private Locale locale = Locale.getDefault();

    private static final Function INDF = FunctionFactory.getFunction(FunctionFactory.NDF_INTEGRAL);
    private static final double xmin = INDF.getXmin();
    private static final double xmax = INDF.getXmax();
    private static final double ymin = INDF.getYmin();
    private static final double ymax = INDF.getYmax();

    MoreIsBetter() {

    }

    @Override
    public double doEvaluate(double normalisedInput) {
        // Map the normalised input from the range 0-1 to -xmax..xmax
        double x = normalisedInput;
        double value = INDF.getValue(((1.0 - x) * xmin) + (x * xmax));
        // The cumulative function always reports ymin 0 and ymax 1, so this division keeps the
        // looked-up value; input 0.5 maps to x = 0, the midpoint of the curve.
        double normalisedValue = value / (ymax - ymin);

        return normalisedValue;
    }

    @Override
    public String getDisplayName() {
        NAME = locale.getLanguage().equals("es") ? "Más es Mejor" : "More Is Better";
        return NAME;
    }

}
