package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.HashMap;

@Version("%full_filespec: VMFileWriter.java,8a1:java:J#1 %")
public class VMFileWriter {

    /***
     * This class checks data and determines wether this data is to be
     * considered as binary data.
     * Checked independently of BOM encoding issues in client.
     */
    private static class BinaryChecker {
        /** do the actual check or not. */
        private final boolean doBinaryScan;

        /** number of detected bad chars. */
        private int detectedBinaryChars;

        /** total number of checked chars. */
        private int checkedChars;

        /** ratio of allowed binary chars. */
        private double allowedBinaryRatio = 0.1;

        BinaryChecker(boolean doScan) {
            this.doBinaryScan = doScan;
            this.detectedBinaryChars = 0;
            this.checkedChars = 0;
        }

        /***
         * Checks a string for lethal chars and containing more
         * than maxratio of binary chars (compared to all chars).
         * @param s checked string
         * @return true if invalid, any lethal char encountered
         *         or more than allowed ratio of binary chars found.
         */
        private boolean checkChars(String s) {
            if (s.length() == 0) {
                return false;
            }

            checkedChars += s.length();

            // check lethal chars
            for (int i = 0; i < LETHAL_CHARS.length(); i++) {
                if (s.contains(LETHAL_CHARS.substring(i, i + 1))) {
                    return true;
                }
            }

            for (int i = 0; i < BINARY_CHARS.length(); i++) {
                String c = BINARY_CHARS.substring(i, i + 1);
                if (s.contains(c)) {
                    detectedBinaryChars += s.length() - s.replace(c, "").length();
                    if ((detectedBinaryChars / (double) checkedChars)
                            > allowedBinaryRatio) {
                        return true;
                    }
                }
            }
            return false;
        }

        /***
         * Checks a single char for binary.
         * @param c char to check
         * @return true if binary
         * @see checkChars()
         */
        private boolean check(char c) {
            if (!doBinaryScan) {
                return false;
            }
            return checkChars(new String(new char[] { c }));
        }

        /***
         * Checks a buf of chars.
         * @param buf buffer to check
         * @param length of data to check
         * @return true if binary
         */
        private boolean check(char[] buf, int length) {
            if (!doBinaryScan) {
                return false;
            }
            // create string with exact data length
            char[] data = new char[length];
            System.arraycopy(buf, 0, data, 0, length);
            return checkChars(new String(data));
        }

        /***
         * Checks a string.
         * @param s string to check
         * @return true if binary
         */
        private boolean check(String s) {
            if (!doBinaryScan) {
                return false;
            }
            return checkChars(s);
        }

    }

    /** writer to the output file. */
    private final OutputStreamWriter writer;


    /** do we need to remove bom. */
    private final boolean canEncodeBOM;

    private final BinaryChecker binaryChecker;

    protected static final String SYSTEMNEWLINE =
        System.getProperty("line.separator");

    private static final char[] LETHALS = {};
    private static final char[] BINARIES = {};

    private static final String LETHAL_CHARS = new String(LETHALS);
    private static final String BINARY_CHARS = new String(BINARIES);

    private static final char BOM_CHR = (char) 65279;

    /** Stores info about if encoder can encode BOM per encoding. */
    private static HashMap<String, Boolean> encoderSupportsBomMap =
        new HashMap<String, Boolean>();

    public VMFileWriter(File out, boolean doBinaryScan) throws IOException {
        writer = new OutputStreamWriter(new FileOutputStream(out));
        binaryChecker = new BinaryChecker(doBinaryScan);
        canEncodeBOM = true;
    }

    public VMFileWriter(File out, boolean doBinaryScan, String encoding)
            throws IOException {

        // default encoding if translation is empty or 'no_translation'
        if (encoding.equals("") || encoding.equals("no_translation")) {
            encoding = "ISO-8859-15";
        }

        CharsetEncoder encoder = Charset.forName(encoding).newEncoder();
        // strict encoding
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        if (!encoderSupportsBomMap.containsKey(encoding)) {
            encoderSupportsBomMap.put(encoding, encoder.canEncode(BOM_CHR));
        }
        canEncodeBOM = encoderSupportsBomMap.get(encoding);
        writer = new OutputStreamWriter(new FileOutputStream(out), encoder);
        binaryChecker = new BinaryChecker(doBinaryScan);
    }

    public boolean write(char c) throws IOException, BinaryDataDetectedException {
        if (!canEncodeBOM && c == BOM_CHR) {
            return false;
        }

        if (binaryChecker.check(c)) {
            throw new BinaryDataDetectedException(
                    "Detected binary data in ascii file");
        }
        writer.write(c);
        return false;
    }

    public boolean writeBuf(char[] buf, int len) throws IOException, BinaryDataDetectedException {
        String data = new String(buf, 0, len);

        if (!canEncodeBOM) {
            data = StringUtils.removeByteOrderMarks(data);
        }

        buf = data.toCharArray();

        if (binaryChecker.check(buf, buf.length)) {
            throw new BinaryDataDetectedException(
                    "Detected binary data in ascii file");
        }

        writer.write(buf, 0, buf.length);
        return false;
    }

    /**
     * Writes a line of text to the output file.
     * The line will be terminated by a newline (according to the native OS).
     * @param line
     *            the line of text - not null.
     * @return true if input was binary - never.
     * @throws IOException
     * @throws BinaryDataDetectedException
     */
    public boolean writeLine(String line) throws IOException, BinaryDataDetectedException {

        String data = line;
        if (!canEncodeBOM) {
            data = StringUtils.removeByteOrderMarks(line);
        }

        if (binaryChecker.check(data)) {
            throw new BinaryDataDetectedException(
                    "Detected binary data in ascii file");
        }
        writer.write(data + SYSTEMNEWLINE);
        return false;
    }

    public void close() throws IOException {
        writer.close();
    }
}
