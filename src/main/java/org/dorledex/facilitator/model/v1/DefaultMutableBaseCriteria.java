/*
 * Stores a base criterion's x range, measurement and score graph, and turns a raw value into a
 * score: goodness first places the value in 0..1 against the range through normalise, then hands
 * that place to the score graph. Each setter compares the new value with the old and calls
 * fireChange only when they differ, so setting the same value twice gives listeners a single
 * event.
 */
package org.dorledex.facilitator.model.v1;

import java.util.Objects;

import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.util.description.DefaultMutableDescribable;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A base criterion. A change of the x range is announced as XAXIS, of the units or quantity as
 * MEASUREMENT and of the score graph as SCOREGRAPH.
 */
class DefaultMutableBaseCriteria extends DefaultMutableDescribable implements MutableBaseCriteria {

    private double xmin;
    private double xmax;
    private String units;
    private String quantity;
    private ScoreGraph scoreGraph;

    public double getXmin() {
        return xmin;
    }

    public double getXmax() {
        return xmax;
    }

    public String getUnits() {
        return units;
    }

    public String getQuantity() {
        return quantity;
    }

    public ScoreGraph getScoreGraph() {
        return scoreGraph;
    }

    public void setXmin(double xmin) {
        // Compared with ==, so setting NaN again still fires, since NaN never equals itself.
        if (this.xmin == xmin) {
            return;
        }
        this.xmin = xmin;
        fireChange(new String[] {XAXIS});
    }

    public void setXmax(double xmax) {
        if (this.xmax == xmax) {
            return;
        }
        this.xmax = xmax;
        fireChange(new String[] {XAXIS});
    }

    public void setUnits(String units) {
        // Objects.equals allows null on either side, so setting null over null fires nothing.
        if (Objects.equals(this.units, units)) {
            return;
        }
        this.units = units;
        fireChange(new String[] {MEASUREMENT});
    }

    public void setQuantity(String quantity) {
        if (Objects.equals(this.quantity, quantity)) {
            return;
        }
        this.quantity = quantity;
        fireChange(new String[] {MEASUREMENT});
    }

    public void setScoreGraph(ScoreGraph scoreGraph) {
        // Compared by identity, so an equal but distinct graph still counts as a change.
        if (this.scoreGraph == scoreGraph) {
            return;
        }
        this.scoreGraph = scoreGraph;
        fireChange(new String[] {SCOREGRAPH});
    }

    /**
     * A value outside the range is logged and clipped to its end, so the result lies in 0..1.
     * Equal ends give 0/0, which is NaN.
     */
    public double normalise(double x) {
        if (x < xmin || x > xmax) {
            LogTools.warn(logger, "BaseCriteria.normalise() - Warning - value(" + x + ") is outside XMIN(" + xmin
                    + ")/XMAX(" + xmax + ").");
        }
        // Example: range 10..20, x = 25 is clipped to 20 and gives (20-10)/(20-10) = 1; x = 15
        // gives 0.5.
        x = (x < xmin ? xmin : x);
        x = (x > xmax ? xmax : x);
        return (x - xmin) / (xmax - xmin);
    }

    public double goodness(double x) {
        LogTools.trace(logger, 25, "BaseCriteria.goodness(x=" + x + ")");
        // Needs a score graph; while it is null this call throws NullPointerException.
        return scoreGraph.evaluate(normalise(x));
    }

    private static final Logger logger = LogFactory.getLogger();
}
