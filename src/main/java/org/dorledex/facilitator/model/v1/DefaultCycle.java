package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.description.DefaultMutableDescribable;

/**
 * A cycle over the lists and matrix it is given; its ranking follows the base criteria list
 * through an IssueRanking.
 */
class DefaultCycle extends DefaultMutableDescribable implements Cycle {

    private NotificationList alternatives;
    private NotificationList baseCriteria;
    private Matrix matrix;
    private IssueRanking ranking;
    /**
     * The runs list is created with the cycle, not passed to init, so it starts empty and init
     * never resets it.
     */
    private MutableNotificationList runs = ListFactory.createList();

    void init(NotificationList alternatives, NotificationList baseCriteria, Matrix matrix, RankingNode ranking) {
        this.alternatives = alternatives;
        this.baseCriteria = baseCriteria;
        this.matrix = matrix;
        // The cast requires a MutableRankingNode; any other RankingNode throws ClassCastException
        // here.
        this.ranking = IssueRanking.Factory.create(baseCriteria, (MutableRankingNode) ranking);
    }

    /**
     * The alternatives in list order, which is the row order of the matrix.
     */
    public Alternative[] getAlternatives() {
        // Each call builds a fresh array, so changing it does not reach the list. Each element is
        // cast, so the list must hold only Alternatives.
        Alternative[] alts = new Alternative[alternatives.size()];
        for (int i = 0; i < alts.length; i++) {
            alts[i] = (Alternative) alternatives.elementAt(i);
        }
        return alts;
    }

    /**
     * The base criteria in list order, which is the column order of the matrix.
     */
    public BaseCriteria[] getBaseCriteria() {
        // This is a snapshot in list order; a returned array does not follow later list changes.
        // Each element is cast, so the list may hold only BaseCriteria.
        BaseCriteria[] cri = new BaseCriteria[baseCriteria.size()];
        for (int i = 0; i < cri.length; i++) {
            cri[i] = (BaseCriteria) baseCriteria.elementAt(i);
        }
        return cri;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public RankingNode getActiveRanking() {
        // The ranking is read from the IssueRanking on each call and not cached here.
        return ranking.getRanking();
    }

    public MutableNotificationList getRuns() {
        return runs;
    }
}
