package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix;
import org.dorledex.facilitator.util.description.DefaultMutableDescribable;

/**
 * The issue: its description, its alternatives and base criteria, and the matrix that the
 * IssueMatrix keeps in step with the two lists.
 */
class DefaultIssue extends DefaultMutableDescribable implements Issue {

    private MutableNotificationList alternatives;
    private MutableNotificationList baseCriteria;
    private IssueMatrix matrix;

    /**
     * The lists and the matrix arrive already filled, so the matrix is only watched from here on.
     */
    void init(MutableNotificationList alternatives, MutableNotificationList baseCriteria, FullyMutableMatrix matrix) {
        this.alternatives = alternatives;
        this.baseCriteria = baseCriteria;
        // IssueMatrix gets the same list objects the getters return, so edits made through the
        // getters act on the lists it watches.
        this.matrix = IssueMatrix.Factory.create(alternatives, baseCriteria, matrix);
    }

    public MutableNotificationList getActiveAlternatives() {
        return alternatives;
    }

    public MutableNotificationList getActiveBaseCriteria() {
        return baseCriteria;
    }

    /**
     * This is typed as ContentMutableMatrix, not the FullyMutableMatrix given to init, so callers
     * get no resizing through this getter.
     */
    public ContentMutableMatrix getActiveMatrix() {
        return matrix.getMatrix();
    }
}
