package au.gov.priravex.dnr.dss.v1.view.graph;

import java.io.Serializable;

/**
 * One alternative's result as the graphs show it: its name, the lowest and highest score, and
 * whether the user has selected it.
 */
public class ResultAlternative implements Serializable, Cloneable {
    static final long serialVersionUID = -2204335867215437617L;

    String name;
    double min;
    double max;
    boolean selected = false;

    public ResultAlternative(String name, double min, double max) {
        this.name = name;
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getRange() {
        // Negative when min is above max; nothing here prevents that.
        return max - min;
    }

    public double getMean() {
        // For example, min 0.2 and max 0.6 give 0.4.
        return (min + max) / 2.0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object clone() {
        // The selection flag is copied as well; name is a shared String.
        ResultAlternative clone = new ResultAlternative(name, min, max);
        clone.selected = selected;
        return clone;
    }

    /**
     * The name with the range, as a tooltip shows it.
     */
    public String toString() {
        // For example, "A 0.2-0.6".
        return name + " " + min + "-" + max;
    }
}
