/*
 * Holds the three texts of a description and a list of change listeners. Every setter funnels into
 * setTexts, which compares old and new values, stores all three, and fires one DetailedChangeEvent
 * naming only the fields that differ. Subclasses report changes to their own fields through
 * fireChange, which reaches the same listeners.
 */
package org.dorledex.facilitator.util.description;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.dorledex.facilitator.util.event.DetailedChangeEvent;
import org.obnevex.nursery.event.EventGenerator;

/**
 * The texts of a description, telling its change listeners what changed.
 * Model objects extend it and report their own fields through fireChange.
 */
public class DefaultMutableDescribable implements MutableDescribable {

    private String shortDescription;
    private String longDescription;
    private String comment;
    /**
     * Listeners registered here receive the events from both setTexts and fireChange.
     */
    private final EventGenerator changeG = EventGenerator.Factory.create(ChangeListener.class, ChangeEvent.class);

    /**
     * Starts with empty strings rather than nulls.
     */
    public DefaultMutableDescribable() {
        this("", "", "");
    }

    public DefaultMutableDescribable(String shortDescription, String longDescription, String comment) {
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        this.comment = comment;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The parameter shadows the field, so this passes the new short text together with the current
     * long text and comment. The other single-field setters work the same way.
     */
    public void setShortDescription(String shortDescription) {
        setTexts(shortDescription, longDescription, comment);
    }

    public void setLongDescription(String longDescription) {
        setTexts(shortDescription, longDescription, comment);
    }

    public void setComment(String comment) {
        setTexts(shortDescription, longDescription, comment);
    }

    /**
     * Copies all three texts in one step, so listeners get at most one event, naming every field
     * that differs.
     */
    public void setDescription(Describable description) {
        setTexts(description.getShortDescription(), description.getLongDescription(), description.getComment());
    }

    private void setTexts(String newShort, String newLong, String newComment) {
        // The comparisons must come before the assignments because they need the old values.
        // Objects.equals also handles null. For example, setComment("x") on a fresh instance gives
        // the list [COMMENT].
        List changed = new ArrayList();
        if (!Objects.equals(shortDescription, newShort)) {
            changed.add(SHORT_DESCRIPTION);
        }
        if (!Objects.equals(longDescription, newLong)) {
            changed.add(LONG_DESCRIPTION);
        }
        if (!Objects.equals(comment, newComment)) {
            changed.add(COMMENT);
        }
        shortDescription = newShort;
        longDescription = newLong;
        comment = newComment;
        // Setting a value equal to the current one fires nothing.
        if (!changed.isEmpty()) {
            changeG.fireEvent(new DetailedChangeEvent(this, changed));
        }
    }

    /**
     * Tells the change listeners that the named fields changed.
     */
    protected void fireChange(String[] fields) {
        // Does no comparison and fires even when the array is empty, so the caller decides what
        // counts as changed.
        changeG.fireEvent(new DetailedChangeEvent(this, Arrays.asList(fields)));
    }

    public void addChangeListener(ChangeListener listener) {
        changeG.addListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeG.removeListener(listener);
    }

    public String toString() {
        return longDescription;
    }
}
