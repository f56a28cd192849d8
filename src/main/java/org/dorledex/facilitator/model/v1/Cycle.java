package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.description.Describable;

/**
 * A cycle of the analysis: the alternatives, base criteria and matrix it ranks, the
 * ranking of its criteria and the runs made on it.
 */
public interface Cycle extends Describable {

    /**
     * The array order is the matrix row order; DefaultAlgorithm uses the index as the row.
     */
    Alternative[] getAlternatives();

    /**
     * The array order is the matrix column order; DefaultAlgorithm finds a leaf's column by its
     * index here.
     */
    BaseCriteria[] getBaseCriteria();

    Matrix getMatrix();

    /**
     * The ranking of the criteria (a MutableRankingNode): leaves hold BaseCriteria,
     * the other nodes CompositeCriteria.
     */
    RankingNode getActiveRanking();

    /**
     * The runs, as Runs.
     */
    MutableNotificationList getRuns();
}
