package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.list.MutableNotificationList;

/**
 * An analysis: the issue, its stakeholders and its cycles.
 */
public interface Analysis {

    /**
     * The issue holds the active alternatives, base criteria and matrix.
     */
    Issue getIssue();

    /**
     * The stakeholders, as MutableStakeholders.
     */
    MutableNotificationList getStakeholders();

    /**
     * The cycles; the application works with the first.
     */
    MutableNotificationList getCycles();
}
