package com.ibm.team.scm.service.internal.content;

import com.torlavex.cm.util.io.FileUtils;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides random access content over an InputStream, spilling the
 * data to a temporary file as needed.
 *
 */
public class InputStreamContentSource extends RandomAccessContentSource {

    public static final int BUFFER_SIZE = 16 * 1024;
    public static final int BUFFER_ADVANCE = 64;

    protected final InputStream in;

    /**
     * The file is opened on the first write to disk. It stays null while everything read from the
     * stream fits in the buffer.
     */
    protected RandomAccessFile rafile;
    protected FileChannel fc;
    /**
     * size is the stream length the caller declares. A stream that ends earlier causes
     * EOFException; asking for a target beyond size causes IllegalArgumentException.
     */
    protected final long size;
    protected File file;

    protected final byte[] buffer;
    protected final ByteBuffer bb;
    protected long bufferOffset;
    /**
     * Stream bytes below writtenToDisk are in the temporary file. Stream bytes read past it exist
     * only in the buffer, so they must be flushed before the buffer is replaced.
     */
    protected long writtenToDisk;
    protected int bufferLength;
    protected final File tempDir;
    protected boolean closed;

    public InputStreamContentSource(File tempDir, InputStream in, long size) throws IOException {
        // the temporary file is only created once it is needed
        this.in = in;
        this.size = size;
        this.tempDir = tempDir;
        buffer = new byte[BUFFER_SIZE];
        bb = ByteBuffer.wrap(buffer);
        bufferOffset = 0;
        bufferLength = 0;
        writtenToDisk = 0;
        closed = false;
    }

    private boolean targetBytesInMemory(long offset, int length) {
        return offset >= bufferOffset && offset + length <= bufferOffset + bufferLength;
    }

    private void readBuffer(long offset, int length) throws IOException {
        if (length<=0) {
            return;
        }

        long start = 0;
        int advance;
        if (length >= BUFFER_SIZE) {
            start = offset;
            advance = 0;
        } else if ( length >= BUFFER_SIZE - BUFFER_ADVANCE) {
            // Add a little more at the beginning.
            start = Math.max(offset - (BUFFER_SIZE - length), 0);
            advance = (int) (offset - start);
        } else {
            // Start reading a little before the advance
            advance = BUFFER_ADVANCE;
            start = Math.max(offset - advance, 0);
            // recompute the advance based on the buffer start
            advance = (int) (offset - start);
        }

        // Ensure we've read past this point from the stream so we don't have to worry about it again
        readStreamUpTo(start);

        // After readStreamUpTo(start), every byte before start is in the file or the buffer. If
        // start lies between bufferOffset and writtenToDisk, all unwritten bytes come after start
        // and the preserving step below keeps them. Otherwise they are flushed, because the buffer
        // is about to be overwritten.
        if (bufferOffset + bufferLength > writtenToDisk) {
            // The buffer contains some data that we haven't written to disk yet, flush it.
            // This will ensure writtenToDisk == end of buffer
            // We'll load the buffer from disk at the start point anyway
            if (start >= bufferOffset && start <= writtenToDisk) {
                // start within data currently in buffer need to preserve the data to the end
            } else {
                flushBufferToDisk();
            }
        }

        bb.clear();

        long pos = start;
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
        // At or past writtenToDisk, the next byte exists only in the stream, so it is appended
        // from there. Below writtenToDisk the file channel reads, and it stops at the file end,
        // which is writtenToDisk; the stream takes over on the next pass.
        while (bb.position() <= advance) {
            // all data must have been written to the file or be in the buffer.
            // the file is in RW mode and is contiguous.
            if (writtenToDisk <= pos) {
                // read from stream wants to write to the buffer at the end
                int position = bb.position();
                read = in.read(buffer, position, buffer.length-position);
                // The stream ended before the byte at offset, so it is shorter than size.
                if (read == -1) {
                    throw new EOFException();
                }
                // in.read fills the backing array directly, so the ByteBuffer position must be
                // advanced by hand.
                bb.position(position + read);
            } else {
                // we are reading behind what we've written to disk.
                // all the data must already be on the disk
                // so read with the file channel
                read = fc.read(bb, pos);
                if (read == -1) {
                    throw new EOFException();
                }
            }
            pos += read;
        } // position = limit at eof.
        bufferLength = bb.position();

        bufferOffset = start;
    }

    /**
     * Writes the buffer bytes not yet in the file, from index writtenToDisk - bufferOffset to
     * bufferLength, at file position writtenToDisk. The file is created on first use. With
     * bufferOffset 1000, bufferLength 500 and writtenToDisk 1200, 300 bytes are written.
     */
    protected void flushBufferToDisk() throws IOException {
        if (bufferLength + bufferOffset > writtenToDisk ) {
            // Flush dirty bits of buffer to disk
            int i = (int) (writtenToDisk - bufferOffset);
            bb.limit(bufferLength);
            bb.position(i);
            createAndOpenTempFile();
            while (bb.hasRemaining()) {
                // FileChannel.write may write fewer bytes than remain, so it loops.
                writtenToDisk += fc.write(bb, writtenToDisk);
            }
        }
    }

    private void internalOffsetCopyBytes(byte[] dest, int destOffset, long offset, int length) {
        System.arraycopy(buffer, (int)(offset - bufferOffset), dest, destOffset, length);
    }

    public void copyBytes(byte[] dest, long offset, int length) throws IOException {
        // After close() or writeStreamToFile(), every accessor throws IllegalStateException.
        if (closed) {
            throw new IllegalStateException();
        }
        offsetCopyBytes(dest, 0, offset, length);
    }

    private void internalOffsetCopyBytesFromDisk(byte[] dest, int destOffset, long offset, int length) throws IOException {
        while (length != 0) {
            readBuffer(offset, length);
            int available = (int)Math.min(length, bufferLength-offset+bufferOffset);
            System.arraycopy(buffer, (int)(offset - bufferOffset), dest, destOffset, available);
            destOffset += available;
            offset += available;
            length -= available;
        }
    }

    public void offsetCopyBytes(byte[] dest, int destOffset, long offset, int length) throws IOException {
        if (closed) {
            throw new IllegalStateException();
        }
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
                int memDestStart = (int)(bufferOffset - offset + memSrcStart + destOffset);

                int commonSize = Math.min(bufferLength-memSrcStart, destOffset + length - memDestStart);

                // Memory is copied first, because the disk reads below replace the buffer.
                System.arraycopy(buffer, memSrcStart, dest, memDestStart, commonSize);

                if (memDestStart > destOffset) {
                    // need to copy some stuff before the copy in memory
                    internalOffsetCopyBytesFromDisk(dest, destOffset, offset, memDestStart - destOffset);
                }

                if (memDestStart + commonSize < length + destOffset) {
                    // Need to copy some stuff from disk after the copy in memory
                    // Start reading from source offset + amount read from memory + size copied so far - size reqd in dest
                    // Copy this many bytes:- reqd in dest - size copied in memory - size already copied from disk at start
                    internalOffsetCopyBytesFromDisk(dest, memDestStart + commonSize, offset + commonSize + memDestStart - destOffset, length - commonSize - memDestStart + destOffset);
                }

            } else {
                // no overlap
                internalOffsetCopyBytesFromDisk(dest, destOffset, offset, length);
            }
        }
    }

    public byte getByte(long offset) throws IOException {
        if (closed) {
            throw new IllegalStateException();
        }
        if (!targetBytesInMemory(offset, 1)) {
            readBuffer(offset, 1);
        }
        return buffer[(int) (offset - bufferOffset)];

    }

    public byte[] getBytes(long offset, int length) throws IOException {
        if (closed) {
            throw new IllegalStateException();
        }
        byte[] bytes = new byte[length];
        offsetCopyBytes(bytes, 0, offset, length);
        return bytes;
    }

    public long getLength() throws IOException {
        if (closed) throw new IllegalStateException();
        return size;
    }

    public void close() {
        // closed is set first, so the source is unusable even if closing the file fails.
        closed = true;
        try {
            if (rafile != null) {
                try {
                    rafile.close();
                } catch (IOException e) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Error closing content source", e); //$NON-NLS-1$
                }
            }
        } finally {
            // file is null after writeStreamToFile, so a file handed to the caller is not deleted
            // here. A failed delete is only logged.
            if (file != null && !FileUtils.delayedDelete(file)) {
                Logger.getLogger(getClass().getName()).log(Level.WARNING, "Unable to delete file " + file.getAbsolutePath());
            }
        }
    }

    protected File createTempFile() throws IOException {
        return File.createTempFile("content", ".tmp", tempDir);
    }

    protected void createAndOpenTempFile() throws IOException {
        if (file == null) {
            file = createTempFile();
            rafile = new RandomAccessFile(file, "rw");
            fc = rafile.getChannel();
        }
    }

    /**
     * read until target bytes have been read from the stream; throws EOFException if the stream ends first.
     * No effect if the stream has already been read past the position.
     * Writes full buffers to disk as required.
     *
     * @param target
     * @throws IOException
     */
    protected void readStreamUpTo(long target) throws IOException {
        // A target above size is a caller error. A stream shorter than size shows up as
        // EOFException below.
        if (target > size) {
            throw new IllegalArgumentException();
        }
        // Data up to either of these ends has already been pulled from the stream.
        if (target<=bufferOffset + bufferLength || target <= writtenToDisk) {
            // Target already read.
            return;
        }

        long end = bufferOffset + bufferLength;

        // Drop the data that has already been written to disk from the buffer.
        if (writtenToDisk>=end) {
            // Everything buffered is already in the file, so the buffer restarts empty at
            // writtenToDisk.
            bufferLength=0;
            end = writtenToDisk;
            bufferOffset = end;
        } else {
            // This drops the front part already in the file and assumes bufferOffset <=
            // writtenToDisk. With bufferOffset 1000, bufferLength 500 and writtenToDisk 1200, the
            // 300 unwritten bytes move to index 0, giving bufferOffset 1200 and bufferLength 300.
            int moveStart = (int) (writtenToDisk-bufferOffset);
            // byte count from end minus start
            System.arraycopy(buffer, moveStart, buffer, 0, bufferLength - moveStart);
            bufferLength -= moveStart;
            bufferOffset = writtenToDisk;
        }


        while (end < target) {
            // Read at least enough data so that we read the target location
            // Write to the file when we fill the buffer up
            if (bufferLength == buffer.length) {
                // capacity reached
                createAndOpenTempFile();
                // Write buffer to disk
                bb.clear();
                // A full buffer is written whole at writtenToDisk. The loop covers partial channel
                // writes.
                do {
                    writtenToDisk += fc.write(bb, writtenToDisk);
                } while (bb.hasRemaining());
                bufferLength = 0;
                bufferOffset = writtenToDisk;
            }

            // Always write to the buffer at the end.
            int read = in.read(buffer, bufferLength, buffer.length-bufferLength);
            // The stream ended before target, so it is shorter than size.
            if (read == -1) {
                throw new EOFException();
            }
            end+=read;
            bufferLength+=read;
        }
    }

    /**
     * Read from the stream to the file.
     * Close the underlying random access file and hand the file over to the caller.
     * This will write the entire stream contents to the file.
     * @return The file written to
     * @throws IOException
     */
    public File writeStreamToFile() throws IOException {
        if (closed) {
            throw new IllegalStateException();
        }
        // The source is closed before reading, so it cannot be read again. The returned file
        // belongs to the caller.
        closed = true;

        // Pulls the whole stream; throws EOFException if it is shorter than size.
        readStreamUpTo(size);

        flushBufferToDisk();
        if (file == null) {
            // Nothing was written, so the stream was empty
            return createTempFile();
        } else {
            rafile.close();
            File result = file;
            // Clearing file keeps close() from deleting the file now owned by the caller.
            file = null;
            return result;
        }
    }
}
