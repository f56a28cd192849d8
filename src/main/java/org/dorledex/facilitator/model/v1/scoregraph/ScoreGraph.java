package org.dorledex.facilitator.model.v1.scoregraph;

/**
 * Maps a normalised input in 0..1 to a score in 0..1. getDisplayName gives a Spanish name when the
 * default locale's language is "es" and English otherwise.
 */
public interface ScoreGraph {

    public String getDisplayName();

    /**
     * Returns the value of the score graph for at <code>normalisedInput</code>.
     *
     * @param normalisedInput The position on the x-axis to get the value for. This should be between 0 and 1.
     * @return The value at <code>normalisedInput</code>. The value will be between 0 and 1.
     */
    public double evaluate(double normalisedInput);

}
