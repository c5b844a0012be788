package com.ibm.team.scm.service.internal.content;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A FileContentSource wraps a RandomAccessFile and provides reasonably efficient
 * access to the file contents.
 *
 */
public class FileContentSource extends RandomAccessContentSource {

    /**
     * The buffer caches up to 16 KiB of the file. BUFFER_ADVANCE bytes before a requested offset
     * are also loaded, so small backward steps stay in memory.
     */
    public static final int BUFFER_SIZE = 16 * 1024;
    public static final int BUFFER_ADVANCE = 64;

    protected final RandomAccessFile rafile;
    protected final FileChannel fc;
    /**
     * The length is taken once, at construction. getLength does not see later growth or truncation
     * of the file.
     */
    protected final long size;
    protected final File file;

    protected final byte[] buffer;
    protected final ByteBuffer bb;
    /**
     * The buffer holds file bytes from bufferOffset up to bufferOffset + bufferLength. A
     * bufferLength of 0 means nothing is cached.
     */
    protected long bufferOffset;
    protected int bufferLength;
    protected final boolean deleteOnClose;

    /**
     * close() closes rafile and, if deleteOnClose is set, deletes file.
     */
    public FileContentSource(File file, RandomAccessFile rafile, boolean deleteOnClose) throws IOException {
        this.rafile = rafile;
        this.fc = this.rafile.getChannel();
        this.size = this.fc.size();
        this.file = file;
        buffer = new byte[BUFFER_SIZE];
        bb = ByteBuffer.wrap(buffer);
        bufferOffset = 0;
        bufferLength = 0;
        this.deleteOnClose = deleteOnClose;
    }

    public FileContentSource(File file, boolean deleteOnClose) throws IOException {
        this(file, new RandomAccessFile(file, "r"), deleteOnClose);

    }

    public FileContentSource(File file) throws IOException {
        this(file, false);
    }


    private boolean targetBytesInMemory(long offset, int length) {
        return offset >= bufferOffset && offset + length <= bufferOffset + bufferLength;
    }

    /**
     * Reads from the file so that the buffer holds at least the byte at offset,
     * plus a little before it and as many bytes after it as fit.
     * At return time, the bytes are still available for reading.
     * @param offset
     * @param length
     * @throws IOException
     */
    private void readBuffer(long offset, int length) throws IOException {
        long start = 0;
        int advance;
        // Choose where the buffer starts. With offset 1000 and length 10, start is 936 and advance
        // is 64. With offset 10, start is 0 and advance is 10. A request of BUFFER_SIZE or more
        // starts exactly at offset.
        if (length >= BUFFER_SIZE) {
            start = offset;
            advance = 0;
        } else if ( length >= BUFFER_SIZE - BUFFER_ADVANCE) {
            // Add a little more at the beginning.
            start = Math.max(offset - (BUFFER_SIZE - length), 0);
            // With length 16350 and offset 1000, start is 966 and advance is 34, so the whole
            // request still fits after the lead-in.
            advance = (int) (offset - start);
        } else {
            // Start reading a little before the advance
            advance = BUFFER_ADVANCE;
            start = Math.max(offset - advance, 0);
            // recompute the advance based on the buffer start
            advance = (int) (offset - start);
        }

        bb.clear();
        long pos = start;
        // If start lies inside the current buffer, its tail moves to the front and only the bytes
        // after it are read, so the overlap is not read again.
        if (bufferOffset <= pos && (bufferOffset + bufferLength) > pos) {
            /*
             * The buffer contains some of the desired bytes.
             * Preserve the buffer contents.
             * The buffer is currently in read mode
             */

            int buffPos = (int) (pos - bufferOffset);
            int preserveSize = bufferLength - buffPos;
            System.arraycopy(buffer, buffPos, buffer, 0, preserveSize);
            pos += preserveSize;
            bb.position(preserveSize);
        }

        int read;
        do {
            // Reads at absolute position pos without moving the file pointer. A result of -1 means
            // the file ended before the byte at offset was loaded.
            read = fc.read(bb, pos);
            if (read == -1) {
                throw new EOFException();
            }
            pos += read;
        } while (bb.position() <= advance); // position = limit at eof.
        bufferLength = bb.position();

        bufferOffset = start;

    }

    private void internalOffsetCopyBytes(byte[] dest, int destOffset, long offset, int length) {
        System.arraycopy(buffer, (int)(offset - bufferOffset), dest, destOffset, length);
    }

    public void copyBytes(byte[] dest, long offset, int length) throws IOException {
        offsetCopyBytes(dest, 0, offset, length);
    }

    private void internalOffsetCopyBytesFromDisk(byte[] dest, int destOffset, long offset, int length) throws IOException {
        while (length != 0) {
            readBuffer(offset, length);
            // These are the bytes from offset to the end of the buffer, capped by what is still
            // needed. A request longer than BUFFER_SIZE takes several passes.
            int available = (int)Math.min(length, bufferLength-offset+bufferOffset);
            System.arraycopy(buffer, (int)(offset - bufferOffset), dest, destOffset, available);
            destOffset += available;
            offset += available;
            length -= available;
        }
    }

    public void offsetCopyBytes(byte[] dest, int destOffset, long offset, int length) throws IOException {

        if (targetBytesInMemory(offset, length)) {
            internalOffsetCopyBytes(dest, destOffset, offset, length);
        } else {
            // Make up to four copies:
            // Two if some bytes are already in memory:
            //      Before and after overlap area with memory
            // Two if all bytes are on disk:
            //      half-way through read after end of buffer is populated.
            if (bufferLength!=0 && bufferOffset + bufferLength > offset && bufferOffset < offset + length) {
                // Some overalap
                int memSrcStart = (int) Math.max(offset - bufferOffset, 0);
                // Take bufferOffset 100, bufferLength 50, offset 80, length 100 and destOffset 0.
                // Then memSrcStart is 0, memDestStart is 20 and commonSize is 50. The first 20
                // bytes come from offset 80 and the last 30 from offset 150.
                int memDestStart = (int)(bufferOffset - offset + memSrcStart + destOffset);

                int commonSize = Math.min(bufferLength-memSrcStart, destOffset + length - memDestStart);

                // The in-memory part must be copied first, because the disk reads below reload and
                // overwrite the buffer.
                System.arraycopy(buffer, memSrcStart, dest, memDestStart, commonSize);

                if (memDestStart > destOffset) {
                    // need to copy some of the start
                    internalOffsetCopyBytesFromDisk(dest, destOffset, offset, memDestStart - destOffset);
                }

                if (memDestStart + commonSize < length + destOffset) {
                    internalOffsetCopyBytesFromDisk(dest, memDestStart + commonSize, offset + commonSize + memDestStart - destOffset, length - commonSize - memDestStart + destOffset);
                    // copy some stuff from disk
                }

            } else {
                // no overlap
                internalOffsetCopyBytesFromDisk(dest, destOffset, offset, length);
            }
        }
    }

    public byte getByte(long offset) throws IOException {
        if (!targetBytesInMemory(offset, 1)) {
            readBuffer(offset, 1);
        }
        // The index fits an int because the byte lies inside the buffer.
        return buffer[(int) (offset - bufferOffset)];

    }

    public byte[] getBytes(long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        offsetCopyBytes(bytes, 0, offset, length);
        return bytes;
    }

    public long getLength() throws IOException {
        return size;
    }

    public void close() {
        try {
            rafile.close();
        } catch (IOException e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Error closing content source", e); //$NON-NLS-1$
        } finally {
            // The delete runs in finally, so it happens even when closing the file failed.
            if (deleteOnClose) {
                file.delete();
            }
        }
    }

}
