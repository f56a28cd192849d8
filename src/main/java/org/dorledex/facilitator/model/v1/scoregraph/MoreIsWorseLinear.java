/*
 * Falling straight line: one minus the clamped input, so 0.25 scores 0.75.
 */
package org.dorledex.facilitator.model.v1.scoregraph;

import java.util.Locale;

public class MoreIsWorseLinear extends AbstractScoreGraph {

    private String NAME = " ";
    private Locale locale = Locale.getDefault();

    MoreIsWorseLinear() {
    }

    @Override
    public double doEvaluate(double normalisedInput) {
        return 1.0 - normalisedInput;
    }

    @Override
    public String getDisplayName() {
        // The name is rebuilt on each call from the locale captured at construction.
        NAME = locale.getLanguage().equals("es") ? "Más es Peor (linear)" : "More Is Worse (linear)";
        return NAME;
    }
}
