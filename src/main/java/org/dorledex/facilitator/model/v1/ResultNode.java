/*
 * Read-only result for one criteria: an array of entries, each pairing an alternative with a
 * min–max result, built by ModelFactory.
 */
package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.description.Describable;

public interface ResultNode extends Describable {

    Criteria getCriteria();

    ResultEntry[] getResults();

    public static interface Result {
        double getMin();

        double getMax();
    }

    public static interface ResultEntry {
        Alternative getAlternative();

        Result getResult();
    }
}
