package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Writes bytes representing chars to a character stream, converting escape
 * representations of characters back to the characters themselves.
 * Escape/hex notation is a 6-char representation of a single char,
 * as follows:
 * "\" + "u" + 4-digit hex representation of Unicode char value.
 * This is the representation produced by TranslationInputStream.
 * Escape sequences that are incomplete or invalid are written unchanged.
 * @see TranslationInputStream
 */
@Version("%full_filespec: TranslationOutputStream.java,10:java:J#1 %")
public class TranslationOutputStream extends OutputStream {

    /** writer receiving the translated characters */
    private BufferedWriter mWriter;
    /**
     * Every char takes two bytes, so this holds 4096 chars.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;
    /** variable determining how much of possible escape sequence has been read */
    private int state = NORMAL;
    /** buffer for the bytes of a partially read escape sequence */
    private byte hexBuffer[];
    private static final int NORMAL = 0;
    private static final int ESCAPING = 1;
    private static final int HEX1 = 2;
    private static final int HEX2 = 3;
    private static final int HEX3 = 4;
    private static final int HEX4 = 5;
    private ByteBuffer buffer;

    /**
     * Creates a new <code>TranslationOutputStream</code>.
     *
     * @param out the output stream to write to
     * @throws UnsupportedEncodingException if the character encoding that is used is is not
     *                                        supported. That would normally not occur when UTF-8 encoding is used
     */
    public TranslationOutputStream(OutputStream out) throws UnsupportedEncodingException {
        mWriter = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
        buffer = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
        // The buffer stays in write mode between calls; only draining flips it.
        buffer.clear(); // make buffer ready for drainage
    }

    /**
     * Creates a new <code>TranslationOutputStream</code>.
     *
     * @param sourceOutputStream   the output stream to write to
     * @param outputContentEncoding the character encoding that is used when writing
     *                             to the output stream. Should normally be UTF-8
     * @throws UnsupportedEncodingException if the encoding specified is not supported
     */
    public TranslationOutputStream(OutputStream sourceOutputStream, String outputContentEncoding)
            throws UnsupportedEncodingException {
        mWriter = new BufferedWriter(new OutputStreamWriter(sourceOutputStream, outputContentEncoding));

        buffer = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
        buffer.clear(); // make buffer ready for drainage
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void flush() throws IOException {
        // asCharBuffer reads big-endian pairs, which is why every char is stored high byte first.
        // Bytes of an unfinished escape stay in hexBuffer and are not written here.
        buffer.flip();
        mWriter.write(buffer.asCharBuffer().toString());
        buffer.clear();
        mWriter.flush();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() throws IOException {
        if (buffer != null) {
            flush(); // flush parent buffer

            if (hexBuffer != null && state != NORMAL) {
                for (int i = 0; i < state; i++) {
                    buffer.put((byte) 0); // high byte of the char
                    buffer.put(hexBuffer[i]); // put the "non-translated" chars in buffer
                }
                flush();
            }
        }

        if (mWriter != null) {
            mWriter.close();
            mWriter = null;
        }
        // Nulling both makes a second close do nothing.
        buffer = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(byte[] b) throws IOException {
        processBytes(b, 0, b.length);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        processBytes(b, off, len);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(int b) throws IOException {
        processByte((byte) b);

    }

    /**
     * Process bytes written to instance and streams to buffer. Make checks for
     * escape sequences.
     *
     */
    private void processBytes(byte[] b, int off, int len) throws IOException {
        // Stopping at b.length clips a range that runs past the array instead of throwing.
        for (int i = off; i < b.length && i < (off + len); i++) {
            processByte(b[i]);
        }
    }

    /**
     * Process bytes written to instance and streams to buffer. Make checks for
     * escape sequences. Since the original data is a sequence of chars, each
     * byte is mapped to an underlying char.
     *
     */
    private void processByte(byte b) throws IOException {
        // Bytes from 0x80 up sign-extend to chars from 0xFF80, which match neither the backslash
        // nor a hex digit.
        char c = (char) b;
        switch (state) {
            case NORMAL:
                if (c != '\\') {
                    buffer.put((byte) 0);
                    // A zero high byte maps each byte to the char with the same value.
                    buffer.put(b);
                } else {
                    // A fresh array is used for each escape. resetState drops it, so close then
                    // sees no pending escape.
                    hexBuffer = new byte[6];
                    hexBuffer[0] = '\\';
                    state = ESCAPING;
                }
                break;
            case ESCAPING:
                if (c == 'u') {
                    hexBuffer[1] = 'u';
                    // prepare hexbuffer for reading in
                    // hex data
                    state = HEX1;
                } else {
                    // not an escape sequence, recover the "\\" and
                    // the current byte
                    buffer.put((byte) 0);
                    buffer.put((byte) '\\');
                    buffer.put((byte) 0);
                    buffer.put(b);
                    // The pending "\" and the current byte are written as two chars, so "\n"
                    // passes through unchanged.
                    resetState();
                }
                break;
            case HEX1:
            case HEX2:
            case HEX3:
            case HEX4:
                if (!validHex(c)) {
                    for (int i = 0; i < state; i++) {
                        buffer.put((byte) 0);
                        buffer.put(hexBuffer[i]);
                    }
                    buffer.put((byte) 0);
                    buffer.put(b);
                    resetState();
                } else if (state == HEX4) {
                    hexBuffer[5] = b;
                    String hexString = getHexPortionAsString(hexBuffer);
                    // Four hex digits range from 0 to FFFF, so the value always fits a char:
                    // "00e9" gives 0xE9.
                    char value = (char) Integer.parseInt(hexString, 16);
                    byte lowByte = (byte) value;
                    // The high byte goes first to match the big-endian char view.
                    buffer.put((byte) (value >> 8));
                    buffer.put(lowByte);
                    resetState();
                } else {
                    // HEX1 is 2, so the first digit lands in hexBuffer[2] and the fourth, in state
                    // HEX4, in hexBuffer[5].
                    hexBuffer[state] = b;
                    state++;
                }
                break;
            default:
                // should never happen
                break;
        }
        // an invalid escape sequence may add up to 12 bytes at once
        if (buffer.remaining() < 12) {
            // Draining empties the buffer before the next byte is processed.
            buffer.flip();
            mWriter.write(buffer.asCharBuffer().toString());
            buffer.clear();
        }
    }

    private void resetState() {
        state = NORMAL;
        hexBuffer = null;
    }

    /**
     * Fetches the hex digits in bytes 2 to 5 as a string that can be
     * parsed as a hexadecimal number.
     */
    private String getHexPortionAsString(byte[] hexBuf) {
        ByteBuffer tempBuffer = ByteBuffer.allocate(4);
        // hexBuf always has six bytes here, so exactly four digits are copied.
        for (int i = 2; i < hexBuf.length; i++) {
            tempBuffer.put(hexBuf[i]);
        }
        return new String(tempBuffer.array());
    }

    /**
     * Checks if the char is a valid hex digit, to determine if any
     * buffered escape sequence bytes should be written unchanged.
     */
    private boolean validHex(char b) {
        // Both letter cases are accepted, although TranslationInputStream emits only lowercase.
        switch (b) {
            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':
            case 'F':
            case 'a':
            case 'b':
            case 'c':
            case 'd':
            case 'e':
            case 'f':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                return true;
            default:
                return false;
        }
    }

}
