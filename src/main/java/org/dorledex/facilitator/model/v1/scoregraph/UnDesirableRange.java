/*
 * Scores as one minus the desirable-range graph for the same clamped input.
 */
package org.dorledex.facilitator.model.v1.scoregraph;

import java.util.Locale;

public class UnDesirableRange extends AbstractScoreGraph {

    private String NAME = " ";
    private Locale locale = Locale.getDefault();

    /**
     * Read from the factory at class load, so the factory must build its desirable-range instance
     * before this one, or this is null.
     */
    private static final ScoreGraph DESIRABLE_RANGE = ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE);

    UnDesirableRange() {

    }

    @Override
    public double doEvaluate(double normalisedInput) {
        return 1.0 - DESIRABLE_RANGE.evaluate(normalisedInput);
    }

    @Override
    public String getDisplayName() {
        NAME = locale.getLanguage().equals("es") ? "Rango Indeseable" : "Undesirable Range";
        return NAME;
    }

}
