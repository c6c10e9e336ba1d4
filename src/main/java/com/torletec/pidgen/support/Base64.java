/*
 * Wraps the JDK encoder, which is named in full because this class has the same simple name.
 */
package com.torletec.pidgen.support;

public class Base64 {
    /**
     * Standard Base64 with no line breaks.
     */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
