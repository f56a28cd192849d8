package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;

/**
 * A measured criterion: values from xmin to xmax, in its units, scored by its score graph.
 */
public interface BaseCriteria extends Criteria {

    /** Field names of the change events: the x range, the units and quantity, the score graph. */
    String XAXIS = "xaxis";
    /**
     * MEASUREMENT covers both units and quantity, so a listener must reread both.
     */
    String MEASUREMENT = "measurement";
    String SCOREGRAPH = "scoreGraph";

    /**
     * If xmin equals xmax, normalise returns NaN, as the implementation shows.
     */
    double getXmin();

    double getXmax();

    String getUnits();

    String getQuantity();

    ScoreGraph getScoreGraph();

    /**
     * The value's place in the x range, from 0 at xmin to 1 at xmax; values outside
     * the range count as its ends.
     */
    double normalise(double value);

    /**
     * The score of a value: the score graph at its normalised place.
     */
    double goodness(double value);
}
