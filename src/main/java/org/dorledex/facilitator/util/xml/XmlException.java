package org.dorledex.facilitator.util.xml;

/**
 * A well-formed XML document whose content does not fit what the reader expects.
 */
public class XmlException extends Exception {

    /**
     * Carries only a message, with no cause.
     */
    public XmlException(String message) {
        super(message);
    }
}
