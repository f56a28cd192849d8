package org.dorledex.facilitator.util.description;

/**
 * A description whose short text, long text and comment can be replaced.
 */
public interface MutableDescribable extends Describable {

    void setShortDescription(String shortDescription);

    void setLongDescription(String longDescription);

    void setComment(String comment);

    /**
     * Copies the three texts of the given description.
     */
    void setDescription(Describable description);
}
