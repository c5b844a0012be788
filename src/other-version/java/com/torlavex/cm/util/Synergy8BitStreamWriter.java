package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CoderResult;

/**
 * A Writer that outputs characters as Synergy 8-bit encoded bytes.
 *
 */
@Version("%full_filespec: Synergy8BitStreamWriter.java,BJ#2:java:J#1 %")
public class Synergy8BitStreamWriter extends Writer {

    private final OutputStream out;

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Create a Synergy8BitStreamWriter that wraps the given OutputStream.
     *
     * @param out the wrapped stream to which character data is output as Synergy 8-bit encoded bytes.
     */
    public Synergy8BitStreamWriter(final OutputStream out) {
        this.out = new BufferedOutputStream(out, BUFFER_SIZE);
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    /**
     * Writes the given characters as Synergy 8-bit encoded bytes to the wrapped OutputStream.
     *
     * The special Synergy 8-bit charset is used for encoding.
     *
     * @param cbuf the character array with characters to write.
     * @param off the position in the array to start reading from.
     * @param len the number of characters to read from the given array.
     * @throws IOException if an IOException occurs during writing to the wrapped output stream.
     */
    @Override
    public void write(final char[] cbuf, final int off, final int len) throws IOException {
        final byte[] bufBytes = new byte[len];
        final ByteBuffer buf = ByteBuffer.wrap(bufBytes);
        final CoderResult encoderResult = SynergyCharsetProvider.Synergy8BitCharset.toBytes(CharBuffer.wrap(cbuf, off, len), buf);
        if (!encoderResult.equals(CoderResult.UNDERFLOW)) {
            throw new IOException("encoding error: " + encoderResult);
        }
        out.write(bufBytes, 0, buf.position());
    }
}
