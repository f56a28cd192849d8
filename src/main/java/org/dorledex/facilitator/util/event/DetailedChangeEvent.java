package org.dorledex.facilitator.util.event;

import java.util.Collection;
import java.util.Collections;

import javax.swing.event.ChangeEvent;

/**
 * A change event that names the fields of its source that changed.
 */
public class DetailedChangeEvent extends ChangeEvent {

    private final Collection changedFields;

    public DetailedChangeEvent(Object source, Collection changedFields) {
        super(source);
        // A read-only view, so listeners cannot alter it. It still shows later changes to the
        // caller's collection.
        this.changedFields = Collections.unmodifiableCollection(changedFields);
    }

    public Collection getChangedFields() {
        return changedFields;
    }
}
