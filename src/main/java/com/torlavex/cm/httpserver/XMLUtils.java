/*
 * Serves three XML helper operations to remote callers through RequestManager: hex-escaping
 * non-ASCII characters, reading an XML file into a string, and writing a string to an XML file.
 * activate registers one XMLUtilHandler under a fixed executor name, both as the request handler
 * and as the factory that supplies the shared executor. Each incoming request is an Acc_Generic
 * array whose first slot is an operation code. XMLUtilRequest parses that array, and
 * executeRequest dispatches on the code and wraps the result as an Acc_Generic. The read and write
 * paths are paired: writing turns characters outside Latin-1 into numeric character references,
 * and reading turns those references back into characters.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: XMLUtils.java,BJ#11:java:J#1 %")
public final class XMLUtils {
    private static final String EXECUTOR_NAME = "Java_XML_Utils";

    /**
     * Operation codes expected in slot 0 of the request array; both the XMLUtilRequest constructor
     * and executeRequest switch on them.
     */
    private static final int HEX_ENCODE_NON_ASCII_CHARS = 0;
    private static final int READ_XML_FILE = 1;
    private static final int WRITE_XML_FILE = 2;

    /**
     * Returned by readXMLFile, followed by the exception message, in place of file contents when
     * the bytes cannot be read or decoded, so the caller gets a string instead of an exception.
     */
    private static final String CONVERSION_FAILURE_PREFIX = "SYNERGY_CONVERSION_FAILURE_PREFIX:";
    private static final String XML_ISO_8859_1_STRING = "ISO-8859-1";

    /**
     * Created once and returned by getExecutor for every address; activate also uses it as its
     * lock object.
     */
    private static Executor executor = new SharedThreadPoolExecutor(20, "XML util threads");

    private static Logger logger = Logger.getLogger(XMLUtils.class.getName());
    /**
     * Read and set only while holding the lock on executor, so concurrent activate calls register
     * the handler only once.
     */
    private static boolean activated = false;

    private XMLUtils() {
    }

    /**
     * Registers the handler only on the first successful call. If setExecutor throws, activated
     * stays false, so a later call tries again.
     */
    public static void activate() throws CcmIOException {
        synchronized (executor) {
            if (!activated) {
                XMLUtilHandler xrh = new XMLUtilHandler();
                try {
                    RequestManager.setExecutor(EXECUTOR_NAME, xrh, xrh);
                } catch (CcmJRFCException cjex) {
                    // Keeps the RequestManager failure as the cause of the thrown exception.
                    throw new CcmIOException(null, cjex);
                }
                activated = true;
            }
        }
    }

    /**
     * Parsed form of one request. Only the fields that its operation uses are set; the others stay
     * null.
     */
    private final static class XMLUtilRequest {
        // incoming data
        private final int operation;
        private String contents;
        private String fileName;
        private String escapeChars;

        private XMLUtilRequest(Object request) throws CcmIOException {
            // base type 13 is an array
            if (request instanceof Acc_Generic && ((Acc_Generic) request).getBaseType() == 13) {
                JGen_Array req = ((Acc_Generic) request).getValue(JGen_Array.SEED);
                // The operation is read first because it decides which slots follow: hex encode is
                // [op, contents, escapeChars], read is [op, fileName], and write is [op, fileName,
                // contents].
                operation = req.getValue(0, Acc_Integer.SEED).getValue();
                switch (operation) {
                case HEX_ENCODE_NON_ASCII_CHARS:
                    contents = req.getValue(1, Acc_String.SEED).getValue();
                    escapeChars = req.getValue(2, Acc_String.SEED).getValue();
                    break;
                case READ_XML_FILE:
                    fileName = req.getValue(1, Acc_String.SEED).getValue();
                    break;
                case WRITE_XML_FILE:
                    fileName = req.getValue(1, Acc_String.SEED).getValue();
                    contents = req.getValue(2, Acc_String.SEED).getValue();
                    break;
                default:
                    logger.severe("unknown operation (" + operation + ")");
                    throw new CcmIOException();
                }
            } else {
                throw new CcmIOException();
            }
        }

        /**
         * Used by getRequestData to describe a request. The text includes the full contents for
         * hex-encode and write requests.
         */
        public String toString() {
            switch (operation) {
            case HEX_ENCODE_NON_ASCII_CHARS:
                return "Request: " + operation + ", contents = " + contents + ", escapeChars = " +
                   escapeChars;
            case READ_XML_FILE:
                return "Request: " + operation + ", fileName = " + fileName;
            case WRITE_XML_FILE:
                return "Request: " + operation + ", fileName = " + fileName +
                   ", contents = " + contents;
            default:
                return "unknown operation (" + operation + ")";
            }
        }
    }

    /**
     * One instance both runs requests and supplies their executor to RequestManager.
     */
    final static class XMLUtilHandler
        implements RequestManager.RequestHandler, RequestManager.RequestExecutorFactory {
        private XMLUtilHandler() {
        }

        /**
         * A malformed request becomes a RuntimeException. A failed read yields an empty string,
         * and a write yields a boolean success flag.
         */
        public Object executeRequest(Object request, RequestManager.RequestCaller caller) {
            XMLUtilRequest req = null;
            try {
                req = new XMLUtilRequest(request);
            } catch (CcmIOException ioex) {
                logger.severe("Illegal XML request format from " + caller);
                throw new RuntimeException("Illegal XML request format from " + caller);
            }
            switch (req.operation) {
            case HEX_ENCODE_NON_ASCII_CHARS:
                return new Acc_Generic(new Acc_String(
                    convertNonAsciiCharsToHexInString(req.contents, req.escapeChars)));
            case READ_XML_FILE:
                try {
                    return new Acc_Generic(new Acc_String(readXMLFile(req.fileName)));
                } catch (CcmIOException cioex) {
                    logger.log(Level.SEVERE, "readXMLFile failed. (" + req.fileName + ")", cioex);
                    // A missing or unreadable file gives an empty string, while a decoding failure
                    // inside readXMLFile gives the prefixed failure text instead.
                    return new Acc_Generic(new Acc_String(""));
                }
            case WRITE_XML_FILE:
                return new Acc_Generic(Acc_Boolean.getBoolean(writeXMLFile(req.fileName,
                    req.contents)));
            default:
                logger.severe("unknown operation (" + req.operation + ")");
                throw new UnsupportedOperationException("unknown operation (" + req.operation +
                    ")");
            }
        }

        /**
         * Converts the text to character references first, so every remaining char lies in 0–127
         * or 160–255 and fits in one ISO-8859-1 byte. For example, 'é' (0xE9) is written as byte
         * E9, while '€' (0x20AC) is written as "&#x20AC;". Returns false on any conversion, open
         * or write failure. An error on close is only printed and still returns true.
         */
        boolean writeXMLFile(String fileName, String contents) {
            String translatedContents = translateCharsToCharacterReferences(contents);
            byte[] contentsBytes = null;
            try {
                contentsBytes = translatedContents.getBytes(XML_ISO_8859_1_STRING);
            } catch (UnsupportedEncodingException uee) {
                logger.log(Level.SEVERE, "Could not convert XML file '" + fileName + "'.");
                return false;
            }

            OutputStream stream;
            try {
                // FileOutputStream replaces any existing contents of the file.
                stream = new FileOutputStream(fileName);
            } catch (FileNotFoundException fnfe) {
                logger.log(Level.SEVERE, "Could not find file '" + fileName + "'.");
                return false;
            }

            try {
                stream.write(contentsBytes);
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, "Could not write to file '" + fileName + "'.");
                return false;
            } finally {
                try {
                    stream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            return true;
        }

        /**
         * Reads the file twice. The first pass reads only the first line with the platform charset
         * to find the declared encoding. The second pass reads all bytes and decodes them with
         * that encoding. For example, a first line of <?xml version="1.0" encoding="ISO-8859-1"?>
         * selects ISO-8859-1, which is then replaced by windows-1252.
         */
        String readXMLFile(String fileName) throws CcmIOException {
            File file = new File(fileName);
            LineNumberReader reader = null;
            try {
                // FileReader reads the file with the plaform's default language encoding
                reader = new LineNumberReader(new FileReader(file));
            } catch (FileNotFoundException fnfe) {
                logger.log(Level.SEVERE, "XML file '" + fileName + "' not found.");
                throw new CcmIOException();
            }

            String firstLine = "";
            try {
                firstLine = reader.readLine();
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, "Could not read XML file '" + fileName + "'.");
                throw new CcmIOException();
            } finally {
                try {
                    reader.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // readLine returns null for an empty file. Replacing it with "" lets the indexOf
            // search below run, so the UTF-8 default is used.
            if (firstLine == null) {
                firstLine = "";
            }

            // According to the XML documentation, the default
            // encoding is UTF-8.
            String encoding = "UTF-8";
            // Only a double-quoted encoding attribute on the first line is recognised. Single
            // quotes or a declaration split across lines leave the UTF-8 default.
            int encokStart = firstLine.indexOf("encoding=\"");
            if (encokStart != -1) {
                encokStart += "encoding=\"".length();
                encoding = firstLine.substring(encokStart,
                    firstLine.indexOf("\"", encokStart));
            }

            // ISO-8859-1 files are read as windows-1252.
            if (encoding.equals(XML_ISO_8859_1_STRING)) {
                // The comparison is case-sensitive, so a declaration such as "iso-8859-1" is
                // decoded as plain ISO-8859-1.
                encoding = "windows-1252";
            }

            byte[] contentsBytes;
            try {
                contentsBytes = readAll(fileName);
            } catch (IOException ioe) {
                logger.
                        log(Level.SEVERE,
                        "XML file '" + fileName + "' could not be converted with the given encoding.");
                // A read failure after the first line was read is reported as failure text rather
                // than thrown.
                return CONVERSION_FAILURE_PREFIX + ioe.getMessage();
            }

            String xmlContents;
            try {
                // An encoding name the JVM does not know raises UnsupportedEncodingException here,
                // for example a misspelled declaration.
                xmlContents = new String(contentsBytes, encoding);
            } catch (UnsupportedEncodingException uee) {
                logger.
                        log(Level.SEVERE,
                        "XML file '" + fileName + "' could not be converted with the given encoding.");
                return CONVERSION_FAILURE_PREFIX + uee.getMessage();
            }

            // Decodes the numeric references that writeXMLFile produced back into characters.
            return translateCharacterReferencesToUTF8(xmlContents);
        }

        /**
         * Copies the whole file through a 1000-byte buffer and stops when read returns -1. The
         * stream is closed even if a read throws.
         */
        private static byte[] readAll(String fileName) throws IOException {
            FileInputStream fis = new FileInputStream(fileName);
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1000];
                int len = fis.read(buf);
                while (len > 0) {
                    baos.write(buf, 0, len);
                    len = fis.read(buf);
                }
                baos.flush();
                return baos.toByteArray();
            } finally {
                fis.close();
            }
        }

        /**
         * Scans for '&' followed by a later ';' and replaces numeric references with their
         * character. "&#xE9;" becomes 'é'. "&#60;" decodes to '<', so it is kept as written. For
         * "&amp;", getTranslatedString returns -1: only '&' is appended here, and "amp;" is then
         * copied one char at a time, so the text is unchanged. Null input gives "".
         */
        String translateCharacterReferencesToUTF8(String translatedString) {
            if (translatedString == null) {
                return "";
            }

            StringBuffer cb = new StringBuffer(translatedString.length());
            for (int i = 0; i < translatedString.length(); i++) {
                char originalChar = translatedString.charAt(i);
                int translatedChar = originalChar;
                if (originalChar == '&') {
                    // The search finds the next ';' anywhere later in the string. In "a & b;", for
                    // example, the candidate value is " b", which is rejected as not numeric.
                    int semicolonIndex = translatedString.indexOf(';', i + 1);
                    if (semicolonIndex == -1) {
                        // & with no ;
                        cb.append(originalChar);
                        continue;
                    }
                    String translatedValue =
                        translatedString.substring(i + 1, semicolonIndex);
                    translatedChar = getTranslatedString(translatedValue);
                    if (translatedChar == -1) {
                        // & with invalid translated string (full string is output)
                        cb.append('&');
                        continue;
                    } else
                    // Don't translate the special characters that XML uses
                    // for embedding other values (&#x, &#60, etc)
                    if (translatedChar == '&' || translatedChar == '>' || translatedChar == '<' ||
                            translatedChar == '\'' || translatedChar == '\"') {
                        // The reference is copied back verbatim, so markup characters that were
                        // escaped stay escaped in the output.
                        cb.append('&').append(translatedValue).append(';');
                        i = semicolonIndex;
                        continue;
                    }
                    // replace the character reference with the character it refers to
                    cb.append((char) translatedChar);
                    // Jumps to the ';', and the loop's i++ then moves past it.
                    i = semicolonIndex;
                } else {
                    cb.append(originalChar);
                }
            }
            // translated string
            return cb.toString();
        }

        /**
         * Returns the code point of a numeric reference body, or -1 when it is not one. For
         * example, "#x41" and "#65" both give 65, while "#xZZ", "#x", "#" and named bodies such as
         * "lt" give -1.
         */
        private static int getTranslatedString(String translatedValue) {
            if (translatedValue.length() == 0) {
                // &;  (invalid character reference)
                return -1;
            }
            if (translatedValue.charAt(0) == '#') {
                // & with number value
                if (translatedValue.length() == 1) {
                    // &# (invalid)
                    return -1;
                }
                int translatedChar = 0;
                char radixChar = translatedValue.charAt(1);
                int radix = 10;
                try {
                    if (radixChar == 'x' || radixChar == 'X') {
                        radix = 16;
                        if (translatedValue.length() == 2) {
                            // &#x (invalid)
                            return -1;
                        }
                        // A hex body is parsed from index 2, after "#x" or "#X". A decimal body is
                        // parsed from index 1, after "#".
                        translatedChar = Integer.valueOf(translatedValue.substring(2), radix);
                    } else {
                        translatedChar = Integer.parseInt(translatedValue.substring(1));
                    }
                } catch (NumberFormatException nfe) {
                    // invalid number, retain value
                    return -1;
                }
                return translatedChar;
            }
            // & with char value (invalid)
            return -1;
        }

        // Replaces any characters above 127 that are not in the range 160-255
        // with their hexadecimal character reference.
        String translateCharsToCharacterReferences(String file) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < file.length(); i++) {
                char c = file.charAt(i);
                if (c > 127 && (c < 160 || c > 255)) {
                    sb.append("&#x");
                    sb.append(toHexString(c));
                    sb.append(";");
                } else {
                    sb.append(c);
                }
            }

            return sb.toString();
        }

        /**
         * Pads to at least four uppercase hex digits, so 0xE9 becomes "00E9". Upper-casing uses
         * the default locale.
         */
        static String toHexString(char c) {
            String s = Integer.toHexString(c).toUpperCase(Locale.getDefault());
            while (s.length() < 4) {
                s = "0" + s;
            }
            return s;
        }

        /**
         * Unlike the write path, this escapes every char above 127, including 160–255. It writes
         * the caller's escapeChars prefix and four hex digits with no terminator, so with "%" the
         * char 'é' becomes "%00E9".
         */
        String convertNonAsciiCharsToHexInString(String m, String escapeChars) {
            int mLength = m.length();
            StringBuffer sb = new StringBuffer();

            for (int x = 0; x < mLength; x++) {
                char currentChar = m.charAt(x);

                // any chars greater than 127 are replaced by escapeChars and their hex code
                if (currentChar > 127) {
                    sb.append(escapeChars);
                    sb.append(toHexString(currentChar));
                } else {
                    sb.append(currentChar);
                }
            }
            return sb.toString();
        }

        /**
         * Parses the request again just to describe it. A malformed request gives fixed text
         * instead of an exception.
         */
        public String getRequestData(Object request) {
            try {
                return new XMLUtilRequest(request).toString();
            } catch (CcmIOException ioex) {
                return "Illegal XML request format";
            }
        }

        /**
         * The address is ignored; every caller shares one executor.
         */
        public Executor getExecutor(RFC_Address address) {
            return executor;
        }

    }

    /**
     * Returns a new handler that is not registered with RequestManager; only activate registers
     * one.
     */
    static XMLUtilHandler getXMLUtilHandler() {
        return new XMLUtilHandler();
    }
}
