package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * An <code>InputStream</code> that splits the input into lines,
 * and then converts (translates) <code>char</code>s on the lines to ASCII bytes.
 * The bytes are returned by the <code>read</code> methods, and each line is
 * terminated by a newline.
 * <p>
 * <code>char</code>s that are ASCII are not translated, except null (<code>\0</code>).
 * <code>char</code>s that are null or above <code>\u007F</code> are translated to a 6-<code>char</code>
 * sequence like "&#92;u4567".
 * Four-digit hexadecimal lowercase notation is used.
 * Byte order marks (<code>\uFEFF</code>) are dropped.
 *
 *
 * @see TranslationOutputStream
 */
@Version("%full_filespec: TranslationInputStream.java,11:java:J#1 %")
public class TranslationInputStream extends InputStream  {

    /**
     * This is only the initial capacity; fillBuffer replaces the buffer when a line needs more
     * room.
     */
    private static final int DEFAULT_BUFFER_SIZE = 200;

    /** reads and buffers input lines */
    private BufferedReader inputStream;

    /** current input line */
    private String currentLine;

    /** used for buffering output */
    private ByteBuffer buffer;

    /**
     * Creates a new <code>TranslationInputStream</code> with the specified input
     * stream and encoding.
     *
     * @param sourceInputStream the input stream to read from
     * @param encoding          the encoding of the character data in {@code
     *                          sourceInputStream}.
     * @throws UnsupportedEncodingException if the encoding is not supported
     */
    public TranslationInputStream(InputStream sourceInputStream, String encoding) throws UnsupportedEncodingException {
        inputStream = new BufferedReader(new InputStreamReader(sourceInputStream, encoding));

        buffer = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
        // clear followed by flip leaves position and limit at 0. The buffer therefore starts
        // empty, and the first read triggers fillBuffer.
        buffer.clear(); // make buffer ready for drainage
        buffer.flip(); // convert buffer to empty state
    }

    /**
     * Creates a new <code>TranslationInputStream</code> with a default encoding. Note
     * that this may not be the appropriate encoding for your needs. Please check {@link
     * com.torlavex.cm.util.Encodings#getDefaultFileEncoding()} for details.
     *
     * @param sourceInputStream the input stream to read from
     * @throws UnsupportedEncodingException if the default file encoding is not
     *                                      supported in the underlying environment
     */
    public TranslationInputStream(InputStream sourceInputStream) throws UnsupportedEncodingException {
        inputStream = new BufferedReader(
                new InputStreamReader(sourceInputStream, Encodings.getDefaultFileEncoding()));

        buffer = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
        buffer.clear(); // make buffer ready for drainage
        buffer.flip(); // convert buffer to empty state

    }

    /**
     * Fills <code>buffer</code> if it is empty.
     */
    private void fillBuffer() throws IOException {
        if (buffer.hasRemaining()) {
            return;
        }

        // readLine strips \n, \r or \r\n, and convert appends a single \n. So every line,
        // including an unterminated last one, ends in \n.
        currentLine = inputStream.readLine();
        // Once input ends, the buffer stays empty and every later read reports end of stream.
        if (currentLine == null) {
            // end of input reached
            buffer.clear();
            buffer.flip();
        } else {
            // at most 6 bytes for every char and
            // an additional newline at the end
            int estimatedMaxOutputSize = currentLine.length() * 6 + 1;
            // A 40-char line needs up to 241 bytes, above the initial 200, so a 482-byte buffer
            // replaces it.
            if (buffer.capacity() < estimatedMaxOutputSize) {
                // create a buffer larger than the worst case size to
                // reduce reallocations for following lines
                buffer = ByteBuffer.allocate(estimatedMaxOutputSize * 2);
            }
            buffer.clear();
            convert(currentLine, buffer);
            buffer.flip();
        }
    }

    /**
     * Converts the characters of <code>sourceCharSeq</code> to ASCII bytes,
     * writing null and non-ASCII characters as "&#92;uXXXX" escape sequences
     * and dropping byte order marks.
     * <p>
     * Conversion output is appended to <code>bufferToFill</code>, followed
     * by a newline.
     *
     * @throws NullPointerException if <code>sourceCharSeq</code> is null
     */
    private void convert(String sourceCharSeq, ByteBuffer bufferToFill) {
        // Note that each "byte" is an ASCII char in this portion of code:
        StringBuffer charToHex = new StringBuffer(7);
        // The "000" prefix pads short hex strings. setLength(3) cuts back to it before each char.
        charToHex.append("000");
        int j;
        for (int i = 0; i < sourceCharSeq.length(); i++) {
            char nc = sourceCharSeq.charAt(i);
            if (nc == '\uFEFF') {
                // ignore
            } else if (nc != '\0' && nc <= '\u007F') {
                // store byte as-is
                bufferToFill.put((byte) nc);
            } else {
                // handle special char
                bufferToFill.put((byte) '\\');
                bufferToFill.put((byte) 'u');
                // toHexString gives 1 to 4 lowercase digits, and the last four are taken after the
                // prefix. '\0' gives "0000", char 0xE9 gives "e9" and then "00e9", and char 0x4E2D
                // gives "4e2d".
                final String hexString = Integer.toHexString(nc);
                charToHex.setLength(3);
                charToHex.append(hexString);
                j = charToHex.length();
                // the last four hex digits, zero-padded
                for (int k = 4; k > 0; k--) {
                    bufferToFill.put((byte) charToHex.charAt(j - k));
                }
            }
        }

        // add additional newline char at the end
        bufferToFill.put((byte) '\n');
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int read() throws IOException {
        fillBuffer();
        // Every buffered byte is ASCII, so the value returned is 0 to 127 and never collides with
        // -1.
        if (buffer.hasRemaining()) {
            // Get a byte from the buffer
            return buffer.get();
        } else {
            return -1; // end of stream
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int bytesToRead = len;
        fillBuffer();

        // if there are no bytes in the buffer, there are none left to read (so eof)
        // -1 indicates end of stream
        if (!buffer.hasRemaining()) {
            // This is reached only after readLine returns null. An empty line still yields "\n".
            return -1;
        }

        // make sure only available bytes are read
        if (bytesToRead > buffer.remaining()) {
            // One call returns at most the rest of the current line, so getting fewer than len
            // bytes does not mean end of input. A len of 0 returns 0 while data remains.
            bytesToRead = buffer.remaining();
        }

        buffer.get(b, off, bytesToRead);
        return bytesToRead;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);

    }

}
