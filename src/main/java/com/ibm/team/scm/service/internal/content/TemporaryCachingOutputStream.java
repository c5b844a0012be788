/*
 * Collects written bytes in a fixed in-memory buffer and, whenever the buffer is full and more
 * data arrives, appends it to a temporary file created on first need in the given directory, so
 * the file holds the oldest bytes and the buffer holds the newest tail. Once closed,
 * getInputStream hands out readers that replay the file first and then the buffer tail, each with
 * its own offset over the shared buffer and pos. release deletes the file and makes later reads
 * and getInputStream calls throw.
 */
package com.ibm.team.scm.service.internal.content;

import com.ibm.team.repository.common.utils.UnsynchronizedBufferedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A temporary caching output stream caches the output in temporary
 * memory until this would exceed a preset limit.
 * The contents will be stored to disk when the limit is breached
 * and then read from disk or memory when the contents are read
 *
 */
public class TemporaryCachingOutputStream extends OutputStream {

    static final String STREAM_CLOSED_MSG = "The stream has been closed."; //$NON-NLS-1$
    static final String TMPOUT = "tmpout";
    static final String OUTPUT_STREAM_NOT_CLOSED_MSG = "The output stream is not closed.";
    static final String OUTPUT_STREAM_RELEASED_MSG = "The output stream has been released.";
    static final String STREAM_RELEASED_MSG = "The stream has been released.";
    private boolean closed;
    /**
     * Package-visible so TemporaryInputStream can check it; once set, readers throw on read,
     * available and close.
     */
    boolean released;
    byte[] buffer;
    /**
     * Number of valid bytes at the start of buffer; after close it marks the end of the tail that
     * readers serve from memory.
     */
    int pos;
    private File tempDir;
    private FileOutputStream fout;
    /**
     * Null until the first spill; a reader created while it is null serves only the memory buffer.
     */
    File tmpFile;

    /**
     * Create temporary output stream limited to bufferSize bytes RAM
     * @param bufferSize
     * @param tempDir
     */
    public TemporaryCachingOutputStream(int bufferSize, final File tempDir) {
        // bufferSize is both the memory limit before spilling and the read-buffer size used when
        // the file is replayed.
        buffer = new byte[bufferSize];
        this.tempDir = tempDir;
    }

    @Override
    public void write(final int b) throws IOException {
        if (closed) {
            throw new IOException(STREAM_CLOSED_MSG);
        }
        // Spills only when a byte actually needs room, so a buffer filled exactly to its end stays
        // in memory if no more data arrives.
        if (pos == buffer.length) {
            flushToFile();
        }
        buffer[pos++] = (byte)b;
    }

    @Override
    public void write(final byte[] src, final int off, final int len) throws IOException {
        if (closed) {
            throw new IOException(STREAM_CLOSED_MSG);
        }
        if (src == null) {
            throw new NullPointerException();
        }
        if (off < 0 || off > src.length || len < 0 || (off + len) > src.length || (off + len) < 0) {
            throw new IndexOutOfBoundsException();
        }

        if (len == 0) {
            return;
        }

        if (pos + len <= buffer.length) {
            // All fits in the buffer
            System.arraycopy(src, off, buffer, pos, len);
            pos += len;
        } else {
            // Tops up the buffer, spills it, sends whole buffer multiples straight to the file and
            // keeps the remainder in memory. With an 8-byte buffer, pos 6 and len 20: 2 bytes fill
            // the buffer, which is spilled; of the remaining 18, 16 go straight to the file and 2
            // land in the buffer, leaving pos 2.
            int availableOnBuffer = buffer.length - pos;
            System.arraycopy(src, off, buffer, pos, availableOnBuffer);
            pos = buffer.length;
            flushToFile();

            // Write whole buffers from the source
            //
            int remainingBytes = len - availableOnBuffer;
            int srcCopyStart = off + availableOnBuffer;
            int toCopy = remainingBytes % buffer.length;
            // We only want to write whole buffers to the file
            if (remainingBytes != toCopy) {
                int toWrite = remainingBytes - toCopy;
                fout.write(src, srcCopyStart, toWrite);
                srcCopyStart += toWrite;
            }
            // And leave the remainder for the buffer
            System.arraycopy(src, srcCopyStart, buffer, pos, toCopy);
            pos += toCopy;
        }
    }

    @Override
    public void close() throws IOException {
        // no method invocation effect if already closed
        if (fout != null) {
            // Nulling fout makes a second close a no-op; the buffered tail stays in memory for
            // readers rather than being written out.
            fout.close();
            fout = null;
        }

        closed = true;
    }

    @Override
    public void flush() throws IOException {
        // Only reports a closed stream; nothing is pushed to the temporary file here.
        if (closed) {
            throw new IOException(STREAM_CLOSED_MSG);
        }
    }

    private void flushToFile() throws IOException {
        if (fout == null) {
            // With a null suffix File.createTempFile uses .tmp; the file remains until release
            // deletes it.
            tmpFile = File.createTempFile(TMPOUT, null,tempDir);
            fout  = new FileOutputStream(tmpFile);
        }
        // Appends in write order, so the file stays a prefix of the data and the emptied buffer
        // starts the next chunk.
        fout.write(buffer, 0, pos);
        pos = 0;
    }

    public InputStream getInputStream() throws IOException {
        // Requiring close first means pos no longer moves under a reader and the file holds every
        // spilled byte.
        if (!closed) {
            throw new IOException(OUTPUT_STREAM_NOT_CLOSED_MSG);
        }
        if (released) {
            throw new IOException(OUTPUT_STREAM_RELEASED_MSG);
        }
        // Each call yields an independent reader; all of them share buffer and pos but track their
        // own offset.
        return new TemporaryInputStream();
    }

    public void release() throws IOException {
        closed = true;
        if (!released) {
            if (fout != null) {
                fout.close();
                fout = null;
            }
            if (tmpFile != null) {
                // If deletion fails the exception leaves released false and tmpFile set, so a
                // later release tries again.
                if (!tmpFile.delete()) {
                    throw new IOException("Failed to delete " + tmpFile); //$NON-NLS-1$
                }
                tmpFile = null;
            }
            released = true;
        }
    }

    class TemporaryInputStream extends InputStream {

        private UnsynchronizedBufferedInputStream fin;
        private boolean inClosed;
        private int off;

        public TemporaryInputStream() throws IOException {
            // when nothing was written to a file, read from memory only
            // the null fin value here accomplishes that
            if (tmpFile != null) {
                // Each reader opens its own stream over the temporary file.
                fin = new UnsynchronizedBufferedInputStream(new FileInputStream(tmpFile), buffer.length);
            }
        }


        @Override
        public int read() throws IOException {
            if (inClosed) {
                throw new IOException(STREAM_CLOSED_MSG);
            }
            if (released) {
                throw new IOException(STREAM_RELEASED_MSG);
            }
            if (fin != null) {
                int read = fin.read();
                // The file is drained before any buffered byte is returned, matching the order in
                // which the data was written.
                if (read != -1) {
                    return read;
                }
                fin.close();
                fin = null;
            }
            if (off<pos) {
                // Masking with 0xFF returns 0 to 255, keeping a stored byte of -1 distinct from
                // end of stream.
                return (buffer[off++] & 0xFF);
            } else {
                return -1;
            }
        }

        @Override
        public int read(final byte[] dest, final int destOff, final int destLen) throws IOException {
            if (inClosed) {
                throw new IOException(STREAM_CLOSED_MSG);
            }
            if (released) {
                throw new IOException(STREAM_RELEASED_MSG);
            }
            if (dest == null) {
                throw new NullPointerException();
            }
            if (destOff < 0 || destOff > dest.length || destLen < 0 || (destOff + destLen) > dest.length || (destOff + destLen) < 0) {
                throw new IndexOutOfBoundsException();
            }
            if (destLen == 0) {
                return 0;
            }
            if (fin != null) {
                // One call returns bytes from only one source, so it may return fewer than destLen
                // even when more data waits in memory.
                int read = fin.read(dest, destOff, destLen);
                if (read != -1) {
                    return read;
                }
                fin.close();
                fin = null;
            }
            if (off<pos) {
                int toCopy = Math.min(pos - off, destLen);
                System.arraycopy(buffer, off, dest, destOff, toCopy);
                off += toCopy;
                return toCopy;
            } else {
                return -1;
            }
        }

        @Override
        public long skip(final long n) throws IOException {
            if (inClosed) {
                throw new IOException(STREAM_CLOSED_MSG);
            }
            if (n<=0) {
                return 0;
            }
            if (fin != null) {
                // A zero skip does not prove end of file, so one byte is read to tell; if it
                // exists it counts as the single byte skipped.
                long skipped = fin.skip(n);
                if (skipped != 0) {
                    return skipped;
                }
                if (fin.read() == -1) {
                    fin.close();
                    fin=null;
                } else {
                    return 1;
                }
            }
            // pos - off fits in an int, so the cast cannot overflow; at the end of data this
            // returns 0.
            int toSkip = (int) Math.min(n, pos - off);
            off += toSkip;
            return toSkip;
        }

        @Override
        public int available() throws IOException {
            if (inClosed) {
                throw new IOException(STREAM_CLOSED_MSG);
            }
            if (released) {
                throw new IOException(STREAM_RELEASED_MSG);
            }
            if (fin!=null) {
                // While the file is still being read, only its available count is reported, not
                // the bytes waiting in memory.
                return fin.available();
            } else {
                return pos-off;
            }
        }

        @Override
        public void close() throws IOException {
            // no method invocation effect if already closed
            if (fin != null) {
                fin.close();
                fin = null;
            }
            inClosed = true;
            // The file stream is closed before the release check, so closing a reader after
            // release still frees it but then throws.
            if (released) {
                throw new IOException(STREAM_RELEASED_MSG);
            }
        }
    }
}
