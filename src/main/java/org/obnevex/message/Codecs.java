/*
 * Wraps the JDK Base64 codec so that malformed input surfaces as a checked MessageException.
 */
package org.obnevex.message;

import java.util.Base64;

public class Codecs {

    private Codecs() {
    }

    public static byte[] base64Encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] base64Decode(byte[] data) throws MessageException {
        try {
            return Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException ex) {
            throw new MessageException("codecsBadBase64");
        }
    }
}
