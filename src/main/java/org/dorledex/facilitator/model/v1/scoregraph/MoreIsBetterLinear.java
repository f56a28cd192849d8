/*
 * Identity score graph: the clamped 0..1 input is returned unchanged, so 0.3 scores 0.3.
 */
package org.dorledex.facilitator.model.v1.scoregraph;

import java.util.Locale;

public class MoreIsBetterLinear extends AbstractScoreGraph {

    private String NAME = " ";
    private Locale locale = Locale.getDefault();

    MoreIsBetterLinear() {

    }

    @Override
    public double doEvaluate(double normalisedInput) {
        return normalisedInput;
    }

    @Override
    public String getDisplayName() {
        // Uses the locale captured at construction, so later changes to the default locale are not
        // seen.
        NAME = locale.getLanguage().equals("es") ? "Más es Mejor (linear)" : "More Is Better (linear)";
        return NAME;
    }
}
