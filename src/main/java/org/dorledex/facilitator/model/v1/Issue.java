package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.description.MutableDescribable;

/**
 * The issue under analysis: its alternatives, its base criteria and the matrix of
 * their values, a row per alternative and a column per criterion.
 */
public interface Issue extends MutableDescribable {

    /**
     * The alternatives, as MutableAlternatives.
     */
    MutableNotificationList getActiveAlternatives();

    /**
     * The base criteria, as MutableBaseCriterias.
     */
    MutableNotificationList getActiveBaseCriteria();

    /**
     * The matrix of MutableCells; an empty cell is null.
     */
    ContentMutableMatrix getActiveMatrix();
}
