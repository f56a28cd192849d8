package org.dorledex.facilitator.model.v1.scoregraph;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * Base for the score graphs. It clamps every input to 0..1 before delegating, so subclasses never
 * see a value outside that range.
 */
abstract class AbstractScoreGraph implements ScoreGraph {

    private static final Logger logger = LogFactory.getLogger();

    @Override
    public double evaluate(double normalisedInput) {
        // Clamp the input to the range 0..1
        if (normalisedInput < 0.0) {
            normalisedInput = 0.0;
        }

        if (normalisedInput > 1.0) {
            normalisedInput = 1.0;
        }

        // Subclasses can rely on doEvaluate only receiving values in 0..1.
        return doEvaluate(normalisedInput);
    }

    /**
     * Implementations should implement this method to do the actual work
     *
     * @param normalisedInput The normalised input. This wil be a value in the range 0 to 1
     * @return The value associated with <code>normalisedInput</code>. This will be a value in the range 0 to 1
     */
    protected abstract double doEvaluate(double normalisedInput);

}
