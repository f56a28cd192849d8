package org.dorledex.facilitator.util.description;

import javax.swing.event.ChangeListener;

/**
 * Something with a short description, a long description and a comment.
 * A change to it reaches the change listeners as a DetailedChangeEvent naming
 * the changed fields.
 */
public interface Describable {

    /**
     * DefaultMutableDescribable puts these names in its DetailedChangeEvent, so changing a value
     * changes what listeners receive.
     */
    String SHORT_DESCRIPTION = "shortDesc";
    String LONG_DESCRIPTION = "longDesc";
    String COMMENT = "comment";

    String getShortDescription();

    String getLongDescription();

    String getComment();

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}
