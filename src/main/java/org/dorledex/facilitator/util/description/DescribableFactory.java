/*
 * Builds descriptions from three texts: one read-only kind whose setters all refuse, and one plain
 * mutable kind.
 */
package org.dorledex.facilitator.util.description;

/**
 * Makes descriptions from their short text, long text and comment.
 */
public class DescribableFactory {

    /**
     * The anonymous subclass overrides all four public setters to throw. setTexts is private, so
     * these setters offer no path to change the texts, yet listeners can still be added.
     */
    public static Describable createImmutable(String shortDescription, String longDescription, String comment) {
        return new DefaultMutableDescribable(shortDescription, longDescription, comment) {
            public void setShortDescription(String s) {
                throw new UnsupportedOperationException();
            }

            public void setLongDescription(String s) {
                throw new UnsupportedOperationException();
            }

            public void setComment(String s) {
                throw new UnsupportedOperationException();
            }

            public void setDescription(Describable d) {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * Returns an ordinary DefaultMutableDescribable, typed by the interface that exposes its
     * setters.
     */
    public static MutableDescribable createMutable(String shortDescription, String longDescription, String comment) {
        return new DefaultMutableDescribable(shortDescription, longDescription, comment);
    }
}
