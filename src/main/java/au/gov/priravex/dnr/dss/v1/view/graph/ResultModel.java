package au.gov.priravex.dnr.dss.v1.view.graph;

import java.io.Serializable;

/**
 * The results of one node of a result tree as the graphs show them: one ResultAlternative per
 * alternative, in the order given.
 */
public class ResultModel implements Serializable, Cloneable {
    static final long serialVersionUID = 4650164624457627744L;

    ResultAlternative[] alternatives;

    /**
     * An empty model.
     */
    public ResultModel() {
        this(new String[0], new double[0], new double[0]);
    }

    /**
     * The three arrays are parallel: index i holds the name, min and max of alternative i.
     */
    public ResultModel(String[] names, double[] min, double[] max) {
        // The length of names decides the size. A shorter min or max throws
        // ArrayIndexOutOfBoundsException, and extra entries are ignored.
        alternatives = new ResultAlternative[names.length];
        for (int i = 0; i < names.length; i++) {
            alternatives[i] = new ResultAlternative(names[i], min[i], max[i]);
        }
    }

    public int getSize() {
        return alternatives.length;
    }

    public ResultAlternative getAlternative(int index) {
        // Returns the held object itself, so setSelected on it changes this model.
        return alternatives[index];
    }

    /**
     * Copies each alternative, selection included.
     */
    public Object clone() {
        // The empty arrays from the default constructor are replaced immediately below.
        ResultModel clone = new ResultModel();
        clone.alternatives = new ResultAlternative[alternatives.length];
        for (int i = 0; i < alternatives.length; i++) {
            clone.alternatives[i] = (ResultAlternative)alternatives[i].clone();
        }
        return clone;
    }
}
