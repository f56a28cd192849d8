/*
 * Holds the three parts of an analysis, set together by init; each getter returns the stored
 * object itself, so lists changed through a getter are the analysis's own.
 */
package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.list.MutableNotificationList;

/**
 * Holds the issue, the stakeholders and the cycles of an analysis.
 */
class DefaultAnalysis implements Analysis {

    private Issue issue;
    private MutableNotificationList stakeholders;
    private MutableNotificationList cycles;

    /**
     * Until init is called every getter returns null; calling it again replaces all three parts.
     */
    void init(Issue issue, MutableNotificationList stakeholders, MutableNotificationList cycles) {
        this.issue = issue;
        this.stakeholders = stakeholders;
        this.cycles = cycles;
    }

    public Issue getIssue() {
        return issue;
    }

    public MutableNotificationList getStakeholders() {
        return stakeholders;
    }

    public MutableNotificationList getCycles() {
        return cycles;
    }
}
