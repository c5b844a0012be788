/*
 * Wraps an input stream and rewrites keyword markers in the bytes it passes on. "%key%" becomes
 * the key's value, and in "%key: old %" the old value is replaced by the new one. The first read
 * picks the mode from expandLimit: 0 passes every call straight through, -1 expands the whole
 * stream in 300000-byte chunks, and a positive value expands only the first chunk of that size.
 * expandKeywordsInBuffer and findKeywordEnd build the expanded bytes in an InternalBuffer, and
 * read hands them out until they are used up, after which calls go to the wrapped stream.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ExpandKeywordsInputStream.java,1:java:J#1 %")
public class ExpandKeywordsInputStream extends InputStream {
    private static final Logger LOGGER = Logger.getLogger(ExpandKeywordsInputStream.class.getName());

    private final InputStream input;

    private final int expandLimit;

    /**
     * Keys are byte arrays, which hash by identity, so lookups succeed only with the key instances
     * taken from keySet, as the methods here do.
     */
    private final Map<byte[], byte[]> byteKeywords;

    /**
     * Line separator bytes: a value scan in findKeywordEnd stops at it, checking both bytes when
     * it has two.
     */
    private final byte[] newline;

    private final VMFileReceiverImpl callbackClass;

    private static byte KEYWORDDELIMITER = '%';

    private static byte KEYWORDCOLON = ':';

    private static byte TAB = '\t';

    private static byte SPACE = ' ';

    /**
     * Chunk size used when expandLimit is -1.
     */
    private static int MAXBUFFERLEN = 300000;

    /**
     * Expanded bytes of the current chunk; set to null once all are returned, which switches read
     * to the wrapped stream.
     */
    private InternalBuffer internalBuffer;

    private boolean firstRead = true;

    /**
     * Count of expanded bytes in internalBuffer; returnedValue is the next index to hand out.
     */
    private int internalLength = 0;

    private int returnedValue = 0;

    /**
     * Set when expandLimit is -1, so that a used-up buffer is refilled instead of dropped.
     */
    private boolean fullExpand = false;

    /**
     * Growable byte array: offset is both the next write position and the count written, and
     * length is the capacity.
     */
    public class InternalBuffer {

        private byte[] internalBuffer;

        private int offset;

        private int length;

        /**
         * Grows capacity by a tenth, at least one byte: 100 becomes 110, and 0 becomes 1.
         */
        private void increaseBufferSize() {
            int newLength = length + Math.max(1, length / 10);
            internalBuffer = Arrays.copyOf(internalBuffer, newLength);
            length = newLength;
        }

        /**
         * Copies the first length bytes, zero-padded if bytes is shorter, and resumes writing at
         * offset.
         */
        public InternalBuffer(byte[] bytes, int offset, int length) {
            this.internalBuffer = Arrays.copyOf(bytes, length);
            this.offset = offset;
            this.length = length;
        }

        public InternalBuffer(int length) {
            this.internalBuffer = new byte[length];
            this.offset = 0;
            this.length = length;
        }

        public int addToBuffer(byte[] bytes) {
            // Grows as many times as needed for the whole array to fit.
            while ((bytes.length) > (length - offset)) {
                increaseBufferSize();
            }
            for (int i = 0; i < bytes.length; i++) {
                internalBuffer[offset] = bytes[i];
                offset++;
            }
            return offset;
        }

        public int addToBuffer(byte b) {
            if ((length - offset) == 0) {
                increaseBufferSize();
            }
            internalBuffer[offset] = b;
            offset++;
            return offset;
        }

        /**
         * Callers keep i below offset to get a written byte; later slots up to capacity hold
         * zeros.
         */
        public byte getValue(int i) {
            if (((i < 0) || (i > length))) {
                throw new NullPointerException();
            }
            return internalBuffer[i];
        }

        /**
         * Decodes the entire backing array with the default charset, then keeps the first
         * min(upTo, offset) characters.
         */
        public String printBuffer(int upTo) {
            String buf = new String(internalBuffer);
            int limit = upTo;
            if (upTo > offset) {
                limit = offset;
            }
            return buf.substring(0, limit);
        }

        public byte[] getBuffer() {
            return internalBuffer;
        }

        public int getOffset() {
            return offset;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof InternalBuffer)) {
                return false;
            }
            InternalBuffer internalBufferObj = (InternalBuffer)obj;
            // Compares whole backing arrays, unused capacity included; write positions are not
            // compared.
            return Arrays.equals(internalBuffer, internalBufferObj.getBuffer());
        }

        @Override
        public InternalBuffer clone() {
            return new InternalBuffer(internalBuffer, offset, length);
        }

        /**
         * True only when exactly lenToCheck bytes were written and they equal the first lenToCheck
         * bytes given; used to tell whether expansion changed a chunk.
         */
        public boolean bufferCompare(byte[] bytes, int lenToCheck) {
            if (lenToCheck != offset) {
                return false;
            }
            for (int i = 0; i < lenToCheck; i++) {
                if (bytes[i] != internalBuffer[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    // Handles a "%keyword: value %" entry: the value is replaced when the keyword has an expansion,
    // otherwise copied as is. Returns the index to continue scanning from.
    private int findKeywordEnd(byte[] keyword, byte[] expandBuffer, int lastStart, int lastValue) {
        boolean keepScanning = true;
        int keywordEnd = 0;
        int keywordBegin = 0;
        // lastStart is the '%' position and lastValue the count of bytes already copied, so
        // scanning starts just after the colon.
        int index = lastStart + lastValue;
        while ((lastStart + lastValue < expandBuffer.length) && (keepScanning) && (keywordEnd == 0)) {
            index = lastStart + lastValue;
            if (expandBuffer[index] == KEYWORDDELIMITER) {
                keywordEnd = index;
            } else if (((keywordBegin != 0) || ((expandBuffer[index] == TAB) || (expandBuffer[index] == SPACE)))) {
                if (keywordBegin == 0) {
                    internalBuffer.addToBuffer(expandBuffer[index]);
                }
                // A newline ends the search without a closing '%'; with a two-byte separator both
                // bytes must match, otherwise scanning continues.
                if (newline.length > 0) {
                    if (expandBuffer[index] == newline[0]) {
                        keepScanning = false;
                        if ((newline.length > 1) && ((index + 1 >= expandBuffer.length) || (expandBuffer[index + 1] != newline[1]))) {
                            keepScanning = true;
                        }
                        if (LOGGER.isLoggable(Level.FINEST)) {
                            LOGGER.log(Level.FINEST, "Found newline within keyword expansion");
                        }
                    }
                }
            } else {
                // First byte of the old value.
                keywordBegin = index;
            }
            lastValue++;
        }
        if (keywordEnd != 0) {
            byte[] expandedKeyword = byteKeywords.get(keyword);
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "Replacing keyword " + new String(keyword));
            }
            // Example: with Date mapped to x, "%Date: 1 %" yields "%Date:", " ", "x", then " %",
            // giving "%Date: x %".
            if (expandedKeyword.length > 0) {
                internalBuffer.addToBuffer(expandedKeyword);
                byte[] closer = new byte[2];
                closer[0] = SPACE;
                closer[1] = KEYWORDDELIMITER;
                internalBuffer.addToBuffer(closer);
            } else {
                // With an empty value, the old value and closing '%' are copied unchanged, or just
                // the '%' when no value byte was seen.
                for (int j = (keywordBegin != 0) ? keywordBegin : keywordEnd; j <= keywordEnd; j++) {
                    internalBuffer.addToBuffer(expandBuffer[j]);
                }
            }
            // The caller's j++ then resumes after the closing '%'.
            return keywordEnd;
        }
        if (keywordBegin != 0) {
            // No closing '%': the caller's j++ resumes at the old value, which is then copied as
            // ordinary text.
            return keywordBegin - 1;
        }
        return lastStart + lastValue;
    }

    // Expands the keywords found in the first bufferLength bytes into internalBuffer
    // and returns the expanded length.
    private int expandKeywordsInBuffer(byte[] expandBuffer, int bufferLength) {
        // bufferLength is -1 when the wrapped stream is at its end, so capacity is clamped to 0
        // and the loop does nothing.
        internalBuffer = new InternalBuffer(Math.max(bufferLength, 0));
        new InternalBuffer(expandBuffer, 0, expandBuffer.length);
        int j = 0;
        for (; j < bufferLength; j++) {
            if (expandBuffer[j] == KEYWORDDELIMITER) {
                boolean matched = false;
                // A keyword must follow the '%' byte for byte and be followed, within
                // bufferLength, by '%' or ':'.
                for (byte[] keyword : byteKeywords.keySet()) {
                    int i = 0;
                    for (; i < keyword.length; i++) {
                        if ((j + 1 + i >= bufferLength) || (expandBuffer[j + 1 + i] != keyword[i])) {
                            break;
                        }
                    }
                    boolean fullMatch = (i == keyword.length) && (j + 1 + i < bufferLength);
                    // Closed form: "%Rev%" with Rev mapped to 3 becomes just "3"; both delimiters
                    // are dropped and j moves to the closing '%'.
                    if (fullMatch && (expandBuffer[j + 1 + i] == KEYWORDDELIMITER)) {
                        matched = true;
                        byte[] expandedKeyword = byteKeywords.get(keyword);
                        if (LOGGER.isLoggable(Level.FINEST)) {
                            LOGGER.log(Level.FINEST, "Replacing keyword " + new String(keyword));
                        }
                        internalBuffer.addToBuffer(expandedKeyword);
                        j = j + 1 + i;
                        break;
                    } else if (fullMatch && (expandBuffer[j + 1 + i] == KEYWORDCOLON)) {
                        matched = true;
                        int l;
                        // Copies '%', the keyword and ':' (keyword length plus 2 bytes), leaving l
                        // just past the colon.
                        for (l = 0; l <= 1 + i; l++) {
                            internalBuffer.addToBuffer(expandBuffer[j + l]);
                        }
                        j = findKeywordEnd(keyword, expandBuffer, j, l);
                    }
                }
                // An unmatched '%' is copied as a plain byte.
                if (!matched) {
                    internalBuffer.addToBuffer(expandBuffer[j]);
                }
            } else {
                internalBuffer.addToBuffer(expandBuffer[j]);
            }
        }
        // Same length and bytes means nothing was expanded; the result is only logged.
        if (!internalBuffer.bufferCompare(expandBuffer, j)) {
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, "Keyword expansion have updated file");
            }
        } else {
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, "Keyword expansion did not updated file");
            }
        }
        return internalBuffer.getOffset();
    }

    /**
     * expandLimitValue is unboxed, so null throws NullPointerException; keywords and values are
     * turned into bytes once, with the default charset.
     */
    public ExpandKeywordsInputStream(InputStream inputStream,
                                     Integer expandLimitValue,
                                     Map<String, String> keywords,
                                     String newLine, VMFileReceiverImpl callbackClass1) {
        this.byteKeywords = new HashMap<byte[], byte[]>();
        this.input = inputStream;
        this.expandLimit = expandLimitValue;
        this.newline = (newLine.getBytes());
        for (String key : keywords.keySet()) {
            String val = keywords.get(key);
            byteKeywords.put(key.getBytes(), val.getBytes());
        }
        this.callbackClass = callbackClass1;
    }

    public int read() throws IOException {
        // A one-byte read can return 0 on the call that finds the expanded bytes used up, since
        // that call clears the buffer, so the loop retries against the wrapped stream; the 0xff
        // mask keeps bytes in 0-255 so -1 means only end of stream.
        if (expandLimit != 0) {
            byte[] retval = new byte[1];
            int count;
            do {
                count = read(retval, 0, 1);
            } while (count == 0);
            return (count < 0) ? -1 : (retval[0] & 0xff);
        }
        return input.read();
    }

    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int bufLen = expandLimit;
        // Only the first call fills the buffer; a single input.read may return fewer bytes than
        // asked, and only those are expanded.
        if ((firstRead) && (expandLimit != 0)) {
            if (expandLimit == -1) {
                bufLen = MAXBUFFERLEN;
                fullExpand = true;
            }
            byte[] newBuffer = new byte[bufLen];
            int actualLen = input.read(newBuffer, 0, bufLen);
            internalLength = expandKeywordsInBuffer(newBuffer, actualLen);
            returnedValue = 0;
            firstRead = false;
        }
        if (internalBuffer != null) {
            int i = 0;
            for (; i < len; i++) {
                if (returnedValue < internalLength) {
                    b[i + off] = internalBuffer.getValue(returnedValue);
                    returnedValue++;
                } else {
                    // Refills from the next chunk, which is expanded on its own; i-- then continue
                    // retries the same slot with the new bytes.
                    if (fullExpand) {
                        byte[] newBuffer = new byte[MAXBUFFERLEN];
                        int actualLen = input.read(newBuffer, 0, MAXBUFFERLEN);
                        internalLength = expandKeywordsInBuffer(newBuffer, actualLen);
                        returnedValue = 0;
                        if (actualLen > 0) {
                            i--;
                            continue;
                        }
                    }
                    // With a fixed limit, or once the wrapped stream gives no more bytes, later
                    // calls go straight to the wrapped stream; the count returned here can be 0.
                    internalBuffer = null;
                    return i;
                }
            }
            return i;
        } else {
            return input.read(b, off, len);
        }
    }

    /**
     * Counts only the wrapped stream, not expanded bytes still held in internalBuffer.
     */
    public int available() throws IOException {
        return input.available();
    }

    public synchronized void mark(int readlimit) {
        input.mark(readlimit);
    }

    public boolean markSupported() {
        return input.markSupported();
    }

    public synchronized void reset() throws IOException {
        input.reset();
    }

    /**
     * Skips in the wrapped stream only; expanded bytes held in internalBuffer are still returned
     * by later reads.
     */
    public long skip(long n) throws IOException {
        return input.skip(n);
    }

    public void close() throws IOException {
        input.close();
    }
}
