package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.description.DefaultMutableDescribable;

/**
 * A described run and the result tree it produced.
 */
class DefaultRun extends DefaultMutableDescribable implements Run {

    /**
     * Null until the package-private setter runs; outside this package it cannot be replaced.
     */
    private RankingNode result;

    void setResult(RankingNode result) {
        this.result = result;
    }

    public RankingNode getResult() {
        return result;
    }
}
