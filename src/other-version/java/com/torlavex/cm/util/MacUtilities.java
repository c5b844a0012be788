package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;

/**
 * <p>
 * Class to support the generation of MAC's for strings (using a symmetric key) for subsequent verification of those strings,
 * including timestamped messages that are only accepted within a maximum age.
 * </p>
 *
 */
@Version("%full_filespec: MacUtilities.java,8:java:J#1 %")
public class MacUtilities {

    private static final String MAC_ALGORITHM_PROPERTY = "com.torlavex.cm.mac.mac.algorithm";
    private static final String MAC_STRING_PATTERN = "([0-9a-f]+):([0-9a-f]+):(.*)";
    private static final int MAC_CODE_GROUP = 1;
    private static final int TIMESTAMP_GROUP = 2;
    private static final int MESSAGE_GROUP = 3;
    private static final String DEFAULT_MAC_ALGORITHM_VALUE = "HmacSHA256";
    private static final String UTF8_CHARSET = "UTF-8";
    private static final String US_ASCII_CHARSET = "US-ASCII";
    private static final String MAC_SEPARATOR = ":";
    private final Mac mac;

    /**
     * Construct a {@link MacUtilities} instance using the specified symmetric keys (for generating and signing the MAC)
     *
     * @param macKey symmetric key to use for MAC algorithm
     * @throws MacException if the selected MAC algorithm is not found or if the supplied keys are invalid
     */
    public MacUtilities(final char[] macKey) throws MacException {
        final String algorithm = System.getProperty(MAC_ALGORITHM_PROPERTY, DEFAULT_MAC_ALGORITHM_VALUE);
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(MacKeyFactory.makeKey(macKey));
        } catch (final NoSuchAlgorithmException nsae) {
            throw new MacException(nsae);
        } catch (final InvalidKeyException iake) {
            throw new MacException(iake);
        }
    }

    /**
     * Check if specified timestamp exceeded the max age
     *
     * @param timestamp timestamp to check
     * @param maxAge max age to check for
     * @return is
     */
    private static boolean timestampTooOld(final long timestamp, final long maxAge) {
        return Math.abs(System.currentTimeMillis() - timestamp) > maxAge;
    }

    /**
     * Convert a byte array to a string with hexadecimal values
     *
     * @param bytes bytes to convert
     * @return string of hexadecimal values
     */
    private static String toHexString(final byte[] bytes) {
        final StringBuffer hexBuffer = new StringBuffer(bytes.length * 2);
        for (int idx = 0; idx < bytes.length; idx++) {
            final int value = bytes[idx] & 0xFF;
            final String hexString = "00" + Integer.toHexString(value);
            hexBuffer.append(hexString.substring(hexString.length() - 2));
        }
        return hexBuffer.toString();
    }

    /**
     * Convert hexadecimal string to byte array
     *
     * @param hexString string to convert
     * @return byte array
     */
    private static byte[] fromHexString(final String hexString) {
        if ((hexString.length() & 1) != 0) {
            throw new NumberFormatException("Length must be even");
        } else {
            final byte[] bytes = new byte[hexString.length() / 2];
            for (int idx = 0; idx < bytes.length; idx++) {
                bytes[idx] = (byte) Integer.parseInt(hexString.substring(idx * 2, idx * 2 + 2), 16);
            }
            return bytes;
        }
    }

    /**
     * Get the MAC (Message Authentication Code) value for the specified message
     *
     * @param message the message for which to generate the MAC
     * @return the MAC value
     * @throws MacException in the event of an invalid MAC message being passed in (e.g. invalid character encoding)
     */
    public byte[] getMacValueForMessage(final String message) throws MacException {
        try {
            final byte[] messageBytes = message.getBytes(UTF8_CHARSET);
            mac.reset();
            return mac.doFinal(messageBytes);
        } catch (final UnsupportedEncodingException uee) {
            throw new MacException(uee);
        }
    }

    /**
     * Check to see whether the specified MAC value is valid for the specified message.
     *
     * @param message message to check for
     * @param macValue mac value to check for
     * @return is the MAC value the corresponding MAC value for the specified message
     * @throws MacException in the event of an invalid MAC message being passed in (e.g. invalid character encoding)
     */
    public boolean isValidMacValue(final String message, final byte[] macValue) throws MacException {
        return MessageDigest.isEqual(getMacValueForMessage(message), macValue);
    }

    /**
     * Create a message timestamped at the moment this call is made
     *
     * @param message message string to encode
     * @return timestamped message string
     * @throws MacException in the event of an invalid MAC message being passed in (e.g. invalid character encoding)
     */
    public String makeTimestampedMessage(final String message) throws MacException {
        final long timestamp = System.currentTimeMillis();
        final String timestampedMessage = "" + Long.toHexString(timestamp) + ":" + message;
        final byte[] macValue = getMacValueForMessage(timestampedMessage);
        return toHexString(macValue) + ":" + timestampedMessage;
    }

    /**
     * Check a time-stamped message if timestamp wasn't created earlier than maxAgeMillis.
     *
     * @param timestampedMessage timestamped message
     * @param maxAgeMillis timeout of the message in milliseconds
     * @return the message parsed from the time-stamped message if valid
     * @throws MacException if the MAC is somehow invalid, or if the timestamp is older than maxAgeMillis
     */
    public String readTimestampedMessage(final String timestampedMessage, final long maxAgeMillis) throws MacException {
        final Matcher matcher = Pattern.compile(MAC_STRING_PATTERN).matcher(timestampedMessage);
        if (matcher.matches()) {
            long timestamp;
            try {
                timestamp = Long.valueOf(matcher.group(TIMESTAMP_GROUP), 16);
            } catch (final NumberFormatException nfe) {
                throw new MacException("Invalid timestamp in MAC message");
            }
            if (timestampTooOld(timestamp, maxAgeMillis)) {
                throw new MacException("Timestamp too old in MAC message");
            }
            final String macString = matcher.group(MAC_CODE_GROUP);
            final byte[] macBytes;
            try {
                macBytes = fromHexString(macString);
            } catch (final NumberFormatException nfe) {
                throw new MacException("Invalid MAC value in MAC message");
            }
            final String message = timestampedMessage.substring(macString.length() + 1);
            if (isValidMacValue(message, macBytes)) {
                return matcher.group(MESSAGE_GROUP);
            } else {
                throw new MacException("Invalid MAC value in MAC message");
            }
        } else {
            throw new MacException("Invalid MAC message");
        }
    }

    /**
     * Number of bytes of the length prefix of each input and output block
     */
    private static final int MESSAGE_LENGTH_BYTES = 5;

    /**
     * Run from command line for checking, creating and reading time-stamped messages. The keys and messages are read from the
     * standard input as length-prefixed byte blocks.
     *
     * @param args command-line arguments
     */
    public static void main(final String[] args) {
        int retVal = 1;
        try {
            if (args.length == 1) {
                if (args[0].matches("[-/]m(ac)?")) {
                    performCreateMac();
                    retVal = 0;
                } else if (args[0].matches("[-/]c(heck)?")) {
                    performCheckMac();
                    retVal = 0;
                } else if (args[0].matches("[-/]r(ead)?")) {
                    performReadMac();
                    retVal = 0;
                }
            } else {
                System.err.println("Invalid # of arguments (" + args.length + ")");
                for (int idx = 0; idx < args.length; idx++) {
                    System.err.print((idx == 0 ? "> " : " ") + args[idx]);
                }
            }
        } catch (final RuntimeException re) {
            re.printStackTrace();
        } catch (final MacException mace) {
            mace.printStackTrace();
        } catch (final IOException io) {
            io.printStackTrace();
        }
        System.exit(retVal);
    }

    /**
     * Read the key and the time-stamped message to check from the standard input
     *
     * @throws IOException if there is a problem reading input
     * @throws MacException if there is a MAC exception
     */
    private static void performCheckMac() throws IOException, MacException {
        final String macKey = new String(readInputBytes());
        final String message = new String(readInputBytes());
        final String maxAgeString = new String(readInputBytes());
        new MacUtilities(macKey.toCharArray()).readTimestampedMessage(message, Long.parseLong(maxAgeString));
    }

    /**
     * Read the key and the time-stamped message to read from the standard input. The message is output to the standard output
     */
    private static void performReadMac() {
        String readTimestampedMessage;
        try {
            while (true) {
                final String macKey = new String(readInputBytes());
                final String signedMessage = new String(readInputBytes());
                final String maxAgeString = new String(readInputBytes());
                try {
                    readTimestampedMessage = new MacUtilities(macKey.toCharArray()).readTimestampedMessage(signedMessage,
                            Long.parseLong(maxAgeString));
                } catch (final MacException mac) {
                    readTimestampedMessage = "";
                }
                writeOutputBytes(readTimestampedMessage.getBytes(US_ASCII_CHARSET));
            }
        } catch (final IOException io) {
            // end of input
        }
    }

    /**
     * Read the key and the message to encode from the standard input. The resulting timestamped message is output to the standard output
     *
     * @throws IOException if there is a problem reading input
     * @throws MacException if there is a MAC exception
     */
    private static void performCreateMac() throws IOException, MacException {
        while (true) {
            String key;
            try {
                key = new String(readInputBytes());
            } catch (final IOException e) {
                break;
            }
            final String message = new String(readInputBytes());
            final byte[] buffer = new MacUtilities(key.toCharArray())
            .makeTimestampedMessage(message).getBytes(US_ASCII_CHARSET);

            // reverse and mask the output, keeping the original byte where masking would give a control character
            final byte[] xor = new byte[buffer.length];
            final byte mask = buffer[buffer.length / 3];
            for (int idx = 0; idx < buffer.length; idx++) {
                xor[xor.length - 1 - idx] = (byte) ((buffer[idx] ^ mask) & 0xFF);
                if (xor[xor.length - 1 - idx] < 32) {
                    xor[xor.length - 1 - idx] = buffer[idx];
                }
            }
            writeOutputBytes(xor);
        }
    }

    /**
     * Write the byte array to the standard output. The byte array is prefixed with a string representing the byte array's length
     *
     * @param bytes byte array to output to the standard output
     * @throws IOException if there is an I/O problem
     */
    private static void writeOutputBytes(final byte[] bytes) throws IOException {
        final StringBuffer byteLength = new StringBuffer(Integer.toString(bytes.length));
        for (int idx = MESSAGE_LENGTH_BYTES - byteLength.toString().length(); idx > 0; idx--) {
            byteLength.insert(0, '0');
        }
        System.out.write(byteLength.toString().getBytes(US_ASCII_CHARSET));
        System.out.write(bytes);
    }

    /**
     * Read an array of bytes from the stand input, the first N bytes read from input specifying the number of (subsequent) bytes to be read.
     *
     * @return byte array from the standard input
     * @throws IOException if input can't be read
     */
    private static byte[] readInputBytes() throws IOException {
        return readBytes(Integer.parseInt(new String(readBytes(MESSAGE_LENGTH_BYTES))));
    }

    /**
     * Read N bytes from the standard input, throwing an I/O exception if the number of bytes can't be read
     *
     * @param numberOfBytes number of bytes to read
     * @return bytes read
     * @throws IOException if can't read the specified number of bytes
     */
    private static byte[] readBytes(final int numberOfBytes) throws IOException {
        final byte[] buffer = new byte[numberOfBytes];
        int readBytes;
        for (int idx = 0; idx < numberOfBytes; idx += readBytes) {
            readBytes = System.in.read(buffer, idx, numberOfBytes - idx);
            if (readBytes == -1) {
                throw new IOException();
            }
        }
        return buffer;
    }
}
