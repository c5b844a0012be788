package com.ibm.team.repository.common.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An non synchronized buffered input stream
 * <p>
 * This class is compatible with BufferedInputStream, but is not protected
 * against asynchronous access.
 * 
 */
public class UnsynchronizedBufferedInputStream extends FilterInputStream {


    /**
     * The message used for every operation attempted after close().
     */
    private static final String STREAM_IS_CLOSED = "Stream is closed";

    /**
     * The internal buffer array where the data is stored. When necessary, it
     * may be replaced by another array of a different size.
     */
    private byte[] buf;

    /**
     * The index one greater than the index of the last valid byte in the
     * buffer.
     */
    private int limit;

    /**
     * The current position in the buffer. This is the index of the next
     * character to be read from the <code>buf</code> array.
     * 
     */
    private int pos;

    /**
     * The value of the <code>pos</code> field at the time the last
     * <code>mark(int)</code> method was called.
     */
    private int mark;

    /**
     * The maximum read ahead allowed after a call to the
     * <code>mark(int)</code> method before subsequent calls to the
     * <code>reset()</code> method fail. Whenever this number of bytes are
     * read after calling <code>mark(int)</code>, then the mark is set to -1.
     */
    private int markLimit;

    /**
     * Constructs a new {@code UnsynchronizedBufferedInputStream} on the
     * InputStream {@code in}. The buffer size is default to 8192 bytes.
     * 
     * @param in
     *            the InputStream the buffer reads from.
     */
    public UnsynchronizedBufferedInputStream(final InputStream in) {
        // The default buffer is 8192 bytes. Only fillBuffer changes its size, and only while a
        // mark is held.
        this(in, 8192);
    }

    /**
     * Constructs a new {@code UnsynchronizedBufferedInputStream} on the
     * InputStream {@code in}. The buffer size is specified by the parameter
     * size.
     * 
     * @param in
     *            the InputStream the reader reads from.
     * @param size
     *            the size of the byte buffer to store the read bytes.
     */
    public UnsynchronizedBufferedInputStream(final InputStream in, final int size) {
        super(in);
        this.buf = new byte[size];
        // -1 means no mark is set: reset() fails and fillBuffer may discard the buffer contents
        // freely.
        this.mark = -1;
    }

    /**
     * Answers the number of bytes that are available before this stream will
     * block. This method returns the number of bytes available in the buffer as
     * well as the number of bytes available in the receiver's source stream.
     * 
     * @return the number of bytes that can be read before blocking.
     * @throws java.io.IOException
     *             if the receiver's stream is closed.
     */
    @Override
    public int available() throws IOException {
        // A null buffer marks the stream as closed, and every read path checks it first.
        if (this.buf == null) {
            throw new IOException(STREAM_IS_CLOSED);
        }
        // Counts unread buffered bytes (limit - pos) plus what the source reports.
        return this.limit - this.pos + this.in.available();
    }

    /**
     * Close the {@code InputStream}. This implementation closes the buffer and
     * the source {@code InputStream}.
     * 
     * @throws IOException
     *             If an error occurs attempting to close this {@code
     *        InputStream}.
     */
    @Override
    public void close() throws IOException {
        if (this.buf != null) {
            // The buffer is cleared before the source is closed. The stream therefore counts as
            // closed even if closing the source throws, and a second close() does nothing.
            this.buf = null;
            final InputStream localIn = this.in;
            this.in = null;
            localIn.close();
        }
    }

    /**
     * Set a Mark position in this Stream. Parameter {@code readLimit}
     * indicates how many bytes can be read before a mark is invalidated.
     * Sending reset() will reposition the stream back to the marked
     * position provided readLimit has not been surpassed.
     * 
     * @param readlimit
     *            the number of bytes that can be read from this stream before
     *            the mark is invalidated.
     * @see #reset()
     * @see java.io.BufferedInputStream#reset()
     */
    @Override
    public void mark(int readlimit) {
        // Only positions are recorded and no bytes are copied. The mark lives until fillBuffer or
        // skip finds readlimit bytes past it.
        this.mark = this.pos;
        this.markLimit = readlimit;
    }

    /**
     * Answers a boolean indicating whether or not this InputStream supports
     * mark() and reset(). This implementation answers <code>true</code>.
     * 
     * @return <code>true</code> if mark() and reset() are supported,
     *         <code>false</code> otherwise.
     * @see #mark
     * @see #reset
     */
    @Override
    public boolean markSupported() {
        return true;
    }

    /**
     * Read a single byte from the source stream. The value of the byte is
     * returned as an int to allow the value -1 to indicate that the end of the
     * stream has been reached.
     * 
     * @return the byte read (as an int).
     * @throws java.io.IOException
     *             if the receiver's stream is closed.
     */
    @Override
    public int read() throws IOException {
        if (this.buf == null) {
            throw new IOException(STREAM_IS_CLOSED);
        }
        // Are there buffered bytes available?
        while (true) {
            if (this.pos < this.limit) {
                // The mask maps a byte to 0..255, so 0xFF is not confused with the -1
                // end-of-stream result.
                return this.buf[this.pos++] & 0xff; // Yes
            }

            // fillbuf() could be a no-op: if no bytes are available, but the
            // mark is
            // set and the mark limit is not reached or the mark is dropped.
            // In such a case the buf array is replaced and populated, so
            // a retry might succeed.
            int result = fillBuffer();
            if (result == -1) {
                return -1;
            }
            // A positive count means limit is now past pos, so the read after the loop stays in
            // range.
            if (result != 0) {
                break;
            }
        }
        return this.buf[this.pos++] & 0xff;
    }

    /**
     * Answers an int which is the number of bytes read from the receiver.
     * Reads up to the number of bytes required to fill the parameter buffer,
     * &quot;b&quot;. The bytes are read starting at position &quot;off&quot;
     * in the buffer and read &quot;len&quot; number of bytes. Answers -1 if no
     * bytes can be read because the end of the receiver has been reached.
     * 
     * @param b
     *            the buffer in which to store the bytes read from the receiver.
     * @param off
     *            the position in the buffer to start storing bytes.
     * @param len
     *            the maximum number of bytes to store in the buffer.
     * @return the number of bytes read or -1 to indicate that the end of the
     *         receiver has been reached.
     * @throws java.io.IOException
     *             if the receiver's stream is closed.
     */
    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        // The last test catches int overflow of off + len.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        // are there any bytes available?
        if (this.buf == null) {
            throw new IOException(STREAM_IS_CLOSED);
        }
        // A zero-length request returns 0 without touching the source, even at end of stream.
        if (len == 0) {
            return 0;
        }
        // Only bytes already buffered are served, so the call may return fewer than len bytes
        // instead of blocking for more.
        if (this.pos < this.limit) {
            int size = Math.min(len, this.limit - this.pos);
            System.arraycopy(this.buf, this.pos, b, off, size);
            this.pos += size;
            return size;
        }
        // Reading straight into the caller's array is only allowed with no mark, because those
        // bytes would not be kept for reset().
        if ((this.mark == -1) && (this.buf.length <= len)) {
            // buffering is useless here
            return this.in.read(b, off, len);
        }
        if (fillBuffer() == -1) {
            return -1;
        }

        int size = Math.min(len, this.limit - this.pos);
        System.arraycopy(this.buf, this.pos, b, off, size);
        this.pos += size;
        return size;
    }

    /**
     * Reset this stream to the last mark location.
     * 
     * @throws IOException
     *             if no mark has been set or the mark is no longer valid
     *             because more than <code>markLimit</code> bytes have been
     *             read since setting the mark.
     * @see #mark
     */
    @Override
    public void reset() throws IOException {
        if (this.buf == null) {
            throw new IOException(STREAM_IS_CLOSED);
        }
        if (this.mark != -1) {

            // The read limit is not checked here. Exceeding it has already set mark to -1 in
            // fillBuffer or skip.
            this.pos = this.mark;
        } else {
            throw new IOException("Cannot reset");
        }
    }

    /**
     * Skips a number of bytes in this stream. Subsequent calls to
     * <code>read</code> will not return these bytes unless
     * <code>reset</code> is used.
     * 
     * @param amount
     *            the number of bytes to skip.
     * @return the number of bytes actually skipped.
     * @throws java.io.IOException
     *             if the stream is closed or another IOException occurs.
     */
    @Override
    public long skip(final long amount) throws IOException {
        if (this.buf == null) {
            throw new IOException(STREAM_IS_CLOSED);
        }
        if (amount <= 0) {
            return 0;
        }
        // Skips within the buffer first and returns only that count, even if amount is larger.
        int read = (int) Math.min(amount, this.limit - this.pos);
        if (read != 0) {
            this.pos += read;
            return read;
        }
        if (this.mark == -1) {
            return this.in.skip(amount);
        }

        // There are enough bytes past the mark. Dropping it lets the source skip directly.
        if (this.pos - this.mark >= this.markLimit) {
            // mark is invalid
            this.mark = -1;
            return this.in.skip(amount);
        }

        // With a live mark the skipped bytes must stay in the buffer so reset() can return to
        // them. At end of source nothing is added and 0 is returned.
        fillBuffer();
        read = (int) Math.min(amount, this.limit - this.pos);
        this.pos += read;
        return read;
    }

    /**
     * Populates the buffer with data. It is an error to call this method when
     * the remaining bytes in the buffer are available.
     * 
     * Returns -1 of the end of the source stream has been reached. Otherwise
     * the buffer has been filled with at least one byte, but maybe after
     * increasing the internal buffer. The caller should retry to peek a byte
     * from the buffer on a 0 return value.
     * 
     * @return -1 if the end of the source stream has been reached, 0 if no data
     *         is currently available, but no error occurred.
     * 
     * @throws IOException
     *             if an error occurs reading data.
     */
    private int fillBuffer() throws IOException {

        // no mark or no valid: populate buffer from scratch
        if (this.mark == -1) {
            // With no mark, existing contents are discarded and the read starts at index 0.
            this.pos = 0;
            this.limit = 0;
        } else {
            // In this case the internal buffer may be a result of a read on the
            // source stream, that may result in an actually empty content
            // (but the mark can not be dropped yet).
            // In such case the caller should retry to peek from the internal
            // buffer.
            if (this.limit - this.mark >= this.markLimit) {
                // mark dropped
                this.pos = 0;
                this.limit = 0;
                this.mark = -1;
            } else {
                // mark saved

                // populate
                if (this.mark != 0) {
                    // Make place in the buffer: move bytes before the mark to
                    // the begin of the buffer.
                    System.arraycopy(this.buf, this.mark, this.buf, 0, this.limit - this.mark);

                    // adjust pos and limit
                    this.pos -= this.mark;
                    // Compaction example: mark 100 with pos and limit 8192 leaves 8092 bytes at
                    // the front, pos and limit at 8092, and 100 free bytes at the end.
                    this.limit -= this.mark;
                    this.mark = 0;
                } else {
                    // mark not yet dropped, make room
                    if (this.limit == this.buf.length) {
                        // resize up to the current count
                        int newLength = this.limit * 2;
                        // Growth is capped at markLimit. Reaching here means limit is below
                        // markLimit, since otherwise the mark was dropped above, so the new array
                        // is always larger. For example, limit 8192 with markLimit 20000 gives
                        // 16384, then 20000.
                        int maxLength = this.markLimit;
                        if (newLength > maxLength) {
                            newLength = maxLength;
                        }
                        byte[] b = new byte[newLength];
                        System.arraycopy(this.buf, 0, b, 0, this.limit);
                        this.buf = b;
                    }
                }

            }
        }

        // read in some bytes
        int read = this.in.read(this.buf, this.limit, this.buf.length - this.limit);
        if (read != -1) {
            this.limit += read;
        }
        return read;
    }
}
