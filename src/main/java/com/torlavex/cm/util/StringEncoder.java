/*
 * Turns an ASCII string into a string of letters, two per input byte plus a closing pair, and
 * turns that form back into the string. encodeString and decodeString work as a pair.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.UnsupportedEncodingException;

@Version("%full_filespec: StringEncoder.java,UJ#8:java:J#1 %")
public class StringEncoder {

    public static String encodeString(String string) {
        if (string == null)
            string = "";

        byte[] bytes = null;
        try {
            bytes = string.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
        }

        // Two output bytes per input byte plus two for the closing pair. Each byte gives its low
        // nibble first, then its high nibble, each added to 'A' plus the position mod 8. "Hi"
        // needs (2+1)*2 = 6 bytes and encodes as "IEKHCC".
        byte[] enc = new byte[(bytes.length+1)*2];

        int i;
        for (i=0; i<bytes.length; i++) {
            enc[i*2]   = (byte)('A' + (bytes[i] & 0x0f) + (i % 8)   );
            enc[i*2+1] = (byte)('A' + ((bytes[i] >> 4) & 0x0f) + (i % 8));
        }
        enc[i*2]  = (byte)('A' + (i % 8));
        enc[i*2+1]= (byte)('A' + (i % 8));

        String encoded = null;
        try {
            encoded = new String(enc, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // Give a null string back.
        }
        return encoded;
    }

    public static String decodeString(String string) {
        String result = "";

        if (string == null || string.length() == 0)
            return result;

        byte[] bytes = null;
        try {
            bytes = string.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            bytes = null;
        }

        // Leaves out the closing pair, so "IEKHCC" gives 6/2-1 = 2 bytes. Each byte is rebuilt as
        // low digit plus 16 times high digit, after 'A' and the position offset are removed.
        byte[] dec = new byte[bytes.length / 2 - 1];
        for (int i = 0; i < dec.length; i++) {
            dec[i] = (byte) ((bytes[i*2] - 'A'-(i % 8)) +
                     16 * (bytes[i*2+1] - 'A'-(i % 8)) );
        }

        try {
            result = new String(dec, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            result = null;
        }
        return result;
    }
}
