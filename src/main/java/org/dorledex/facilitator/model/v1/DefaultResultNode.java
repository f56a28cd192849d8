/*
 * Pairs one criterion with the array of per-alternative result entries. Descriptions, listener
 * registration and toString all delegate to that criterion, so a listener added here is registered
 * on the criterion and hears its changes.
 */
package org.dorledex.facilitator.model.v1;

import javax.swing.event.ChangeListener;

/**
 * The results of all alternatives for one criterion. It has no description of its own: it shows
 * the criterion's.
 */
class DefaultResultNode implements ResultNode {

    private Criteria criteria;
    private ResultEntry[] results;

    void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    void setResults(ResultEntry[] results) {
        this.results = results;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    /**
     * Returns the stored array itself, not a copy, so a change to its elements is seen by every
     * holder of the node.
     */
    public ResultEntry[] getResults() {
        return results;
    }

    /**
     * These delegates dereference criteria, so setCriteria must run before any of them is used;
     * only toString, through String.valueOf, gives "null" instead.
     */
    public String getShortDescription() {
        return criteria.getShortDescription();
    }

    public String getLongDescription() {
        return criteria.getLongDescription();
    }

    public String getComment() {
        return criteria.getComment();
    }

    public void addChangeListener(ChangeListener listener) {
        criteria.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        criteria.removeChangeListener(listener);
    }

    public String toString() {
        return String.valueOf(criteria);
    }
}
