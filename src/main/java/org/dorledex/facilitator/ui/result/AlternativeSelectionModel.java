/*
 * Holds the set of alternatives a user has selected and notifies registered listeners after each
 * change. All reads and writes of the set are synchronized on the model, while listeners are kept
 * in a separately synchronized list. Notification runs on the calling thread, and when a setter
 * triggers it, that thread still holds the model's lock.
 */
package org.dorledex.facilitator.ui.result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dorledex.facilitator.model.v1.Alternative;

//--------------------------------------------------------------------------
// Class: AlternativeSelectionModel
//--------------------------------------------------------------------------

public class AlternativeSelectionModel {

    //==================
    // Fields
    //==================

    private Set selectedAlternatives;

    /**
     * Synchronized wrapper, so registering a listener needs no model lock; fireSelectionChanged
     * copies it under its own lock before iterating.
     */
    private List listeners = Collections.synchronizedList(new ArrayList());

    //==================
    // Constructors
    //==================

    public AlternativeSelectionModel() {
        selectedAlternatives = new HashSet();
    }

    //==================
    // Methods
    //==================

    //
    // Getters
    //

    synchronized boolean isSelected(Alternative alt) {
        return selectedAlternatives.contains(alt);
    }

    //
    // Setters
    //

    synchronized void setSelected(Alternative alt, boolean selected) {
        boolean alreadySelected = selectedAlternatives.contains(alt);
        // Fires only on an actual change: selecting an alternative that is already selected, or
        // deselecting one that is not, is silent.
        if (selected != alreadySelected) {
            if (selected) {
                selectedAlternatives.add(alt);
            } else {
                selectedAlternatives.remove(alt);
            }
            fireSelectionChanged();
        }
    }

    /**
     * The bulk variant fires once per call, even when the collection is empty or changes nothing.
     */
    synchronized void setSelected(Collection alternatives, boolean selected) {
        if (selected) {
            selectedAlternatives.addAll(alternatives);
        } else {
            selectedAlternatives.removeAll(alternatives);
        }
        fireSelectionChanged();
    }

    /**
     * Re-entrant call: isSelected and setSelected lock the same model, so the read and the write
     * happen under one lock hold.
     */
    synchronized void toggleSelected(Alternative alt) {
        setSelected(alt, !isSelected(alt));
    }

    //
    // Support methods
    //

    void addSelectionListener(AlternativeSelectionListener l) {
        listeners.add(l);
    }

    void removeSelectionListener(AlternativeSelectionListener l) {
        listeners.remove(l);
    }

    void fireSelectionChanged() {
        AlternativeSelectionEvent ev = new AlternativeSelectionEvent(this);
        List ls;
        // The list is copied under its lock so that listeners adding or removing listeners during
        // delivery do not disturb the iteration.
        synchronized (listeners) {
            ls = new ArrayList(listeners);
        }
        for (int i = 0; i < ls.size(); i++) {
            AlternativeSelectionListener l =
                (AlternativeSelectionListener) ls.get(i);
            l.alternativeSelectionChanged(ev);
        }
    }

} // AlternativeSelectionModel
