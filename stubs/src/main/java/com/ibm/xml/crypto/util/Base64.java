/*
 * Stand-in for com.ibm.xml.crypto.util.Base64 of the maker's XML security library (not
 * available). Written from its callers (stored encrypted passwords): Base64 text to and from bytes.
 */
package com.ibm.xml.crypto.util;

public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** Line breaks and other characters outside the Base64 alphabet are ignored. */
    public static byte[] decode(String encoded) {
        return java.util.Base64.getMimeDecoder().decode(encoded);
    }
}
