/*
 * Stand-in for com.ibm.rational.oslc2.http.util.Base64 of the maker's OSLC framework (not
 * available). Written from its caller (RestCall, Basic authentication): decodes Base64 text.
 */
package com.ibm.rational.oslc2.http.util;

public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String encoded) {
        return java.util.Base64.getMimeDecoder().decode(encoded.trim());
    }
}
