package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.job.JobListener;
import org.dorledex.facilitator.util.usable.UsabilityListener;

/**
 * Computes the result of a run: a tree shaped like the ranking whose every node holds a
 * ResultNode, with the minimum and maximum score of each alternative at that node. It runs on the
 * thread its caller starts; JobEvents tell its progress (1 started, 2 per alternative, 4
 * completed) and a UsabilityEvent that it is not usable tells that it stopped on an error.
 */
public interface Algorithm extends Runnable {

    /**
     * The ranking to compute, the matrix of cells (a row per alternative, a column per base
     * criterion) and the alternatives and base criteria in matrix order.
     */
    void init(RankingNode ranking, Matrix matrix, Alternative[] alternatives, BaseCriteria[] baseCriteria);

    void addJobListener(JobListener listener);

    void addUsabilityListener(UsabilityListener listener);

    /**
     * The result tree, or null until the job has completed.
     */
    RankingNode getResult();

    public static class Factory {

        /**
         * Each call gives a new DefaultAlgorithm with its own listeners and result, so one
         * instance serves one run.
         */
        public static Algorithm create() {
            return new DefaultAlgorithm();
        }
    }
}
