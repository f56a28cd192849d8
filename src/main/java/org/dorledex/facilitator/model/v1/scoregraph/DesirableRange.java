/*
 * Scores a clamped 0..1 input on the bell-shaped curve and rescales it by that curve's y span,
 * with the curve and its bounds read once at class load.
 */
package org.dorledex.facilitator.model.v1.scoregraph;

import java.util.Locale;

import org.dorledex.facilitator.model.v1.scoregraph.function.Function;
import org.dorledex.facilitator.model.v1.scoregraph.function.FunctionFactory;

public class DesirableRange extends AbstractScoreGraph {

    private String NAME = " ";
    private Locale locale = Locale.getDefault();

    private static final Function NDF = FunctionFactory.getFunction(FunctionFactory.NDF);
    private static final double xmin = NDF.getXmin();
    private static final double xmax = NDF.getXmax();
    private static final double ymin = NDF.getYmin();
    private static final double ymax = NDF.getYmax();

    DesirableRange() {

    }

    @Override
    public double doEvaluate(double normalisedInput) {
        // Map the normalised input from the range 0-1 to -xmax..xmax
        double x = normalisedInput;
        // xmin is the negated xmax, so input 0.5 lands on x = 0, the centre of the curve, while
        // inputs 0 and 1 land on its two ends.
        double value = NDF.getValue(((1.0 - x) * xmin) + (x * xmax));
        double normalisedValue = value / (ymax - ymin);

        return normalisedValue;
    }

    @Override
    public String getDisplayName() {
        NAME = locale.getLanguage().equals("es") ? "Rango Deseable" : "Desirable Range";
        return NAME;
    }

}
