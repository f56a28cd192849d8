/*
 * Writable base criteria; ModelFactory.createBaseCriteria sets score graph, x range, units and
 * quantity through these setters after the description.
 */
package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.util.description.MutableDescribable;

public interface MutableBaseCriteria extends BaseCriteria, MutableDescribable {

    public void setScoreGraph(ScoreGraph scoreGraph);

    public void setXmin(double xmin);

    public void setXmax(double xmax);

    public void setUnits(String units);

    public void setQuantity(String quantity);
}
