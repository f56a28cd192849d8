/*
 * Scores as one minus the more-is-better graph for the same clamped input.
 */
package org.dorledex.facilitator.model.v1.scoregraph;

import java.util.Locale;

public class MoreIsWorse extends AbstractScoreGraph {

    private String NAME = " ";
    private Locale locale = Locale.getDefault();

    /**
     * The factory must create its more-is-better instance before this one, or this lookup returns
     * null.
     */
    private static final ScoreGraph MORE_IS_BETTER = ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER);

    MoreIsWorse() {

    }

    @Override
    public double doEvaluate(double normalisedInput) {
        return 1.0 - MORE_IS_BETTER.evaluate(normalisedInput);
    }

    @Override
    public String getDisplayName() {
        NAME = locale.getLanguage().equals("es") ? "Más es Peor" : "More Is Worse";
        return NAME;
    }

}
