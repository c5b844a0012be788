package com.ibm.team.scm.service.internal.content;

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
 * A content source for an InputStream that will buffer the input in a temporary file when 
 * this is necessary to enable random access by clients.
 */
public class InputStreamContentSource extends RandomAccessContentSource {

    /** The size of the buffer to maintain while reading from the stream */
    public static final int BUFFER_SIZE = 16 * 1024;

    /** The number of bytes before the requested offset to keep in the buffer */
    public static final int BUFFER_ADVANCE = 64;

    /** The input stream we are reading from */
    protected final InputStream in;
    
    /** The file we will be writing the content into (may be null) */
    protected RandomAccessFile rafile;

    /** The channel we will be reading the content from */
    protected FileChannel fc;

    /** The size of the stream that we are reading */
    protected final long size;

    /** The file to which content will be written from the stream if needed */
    protected File file;

    /** The buffer to be used while reading the stream */
    protected final byte[] buffer;

    /** The ByteBuffer for the buffer */
    protected final ByteBuffer bb;

    /** The offset of the first byte in the buffer */
    protected long bufferOffset;

    /** The number of bytes that have actually been written to disk */
    protected long writtenToDisk;

    /** The length of the buffer that has any valid content */
    protected int bufferLength;

    /** The directory in which temporary files should be created */
    protected final File tempDir;

    /** True if we have been closed */
    protected boolean closed;

    /**
     * Construct a content source for an input stream.
     * 
     * @param tempDirectory The directory where temporary files should be written to
     * @param in The input stream to be used
     * @param size The size of the input stream
     */
    public InputStreamContentSource(File tempDirectory, InputStream in, long size)
        throws IOException
    {
        // The stream is read strictly forward and only as far as requests need; no temporary file
        // exists until buffered bytes would otherwise be lost.
        this.in = in;
        this.size = size;
        this.tempDir = tempDirectory;

        buffer = new byte[BUFFER_SIZE];
        bb = ByteBuffer.wrap(buffer);

        bufferOffset = 0;
        bufferLength = 0;

        // Rule kept throughout: bytes [0, writtenToDisk) are in the temporary file and bytes
        // [bufferOffset, bufferOffset + bufferLength) are in the buffer; whenever the buffer holds
        // unwritten bytes, bufferOffset is at or before writtenToDisk.
        writtenToDisk = 0;

        closed = false;
    }

    /**
     * Determine if the bytes at a particular offset are in memory
     * 
     * @param offset The offset to be checked
     * @param length The length to be checked
     */
    private boolean targetBytesInMemory(long offset, int length)
    {
        // Example: a buffer at offset 100 with length 50 covers [100, 150), so offset 140 with
        // length 10 is true but length 11 is false.
        return offset >= bufferOffset &&
               (offset + length) <= (bufferOffset + bufferLength);
    }

    /**
     * Read the buffer to get to an offset in the input stream
     * 
     * @param offset The offset within the input stream
     * @param length The length required to be read
     */
    private void readBuffer(long offset, int length) throws IOException
    {
        // Check for a zero length request
        if (length <= 0) {
            return;
        }

        // Work out the start point of the buffer and the relative offset of the
        // start point of the request. 
        long bufferStart;
        int relativeStart;
        // With BUFFER_SIZE 16384 and BUFFER_ADVANCE 64: a request at 1000 for 10 bytes starts the
        // buffer at 936 with relativeStart 64; a request for 16330 bytes starts it 54 bytes early;
        // requests of 16384 or more start at the offset and are served in pieces by the caller.
        if (length >= BUFFER_SIZE) {

            // Start at the offset we have been asked to start loading
            bufferStart = offset;
            relativeStart = 0;

        } else if (length >= (BUFFER_SIZE - BUFFER_ADVANCE)) {

            // Pick a point early in the buffer before the target.  We know this
            // will be in range because we have determined that the target size
            // fits into the buffer size.
            bufferStart = Math.max(offset - (BUFFER_SIZE - length), 0);  
            // relativeStart is at most BUFFER_SIZE - length, so the whole request still fits after
            // the leading bytes.
            relativeStart = (int)(offset - bufferStart);
             
        } else {

            // Start BUFFER_ADVANCE bytes before the offset we want
            bufferStart = Math.max(offset - BUFFER_ADVANCE, 0);
            relativeStart = (int)(offset - bufferStart); 
            
        }

        // Read the stream up to the point we need to get to
        readStreamUpTo(bufferStart);

        // If reading ahead is going to destroy existing buffered data then
        // save the buffer to disk (if the new starting point isn't in the
        // buffer
        if ((bufferLength + bufferOffset) > writtenToDisk) {
            // The copy-down below discards buffer bytes before bufferStart. That loses data only
            // if bufferStart falls past writtenToDisk, or before bufferOffset, where the buffer is
            // refilled from scratch. Flushing first keeps those bytes recoverable from disk.
            if (bufferStart < bufferOffset || 
                bufferStart > writtenToDisk) 
            {
                flushBufferToDisk();
            }
        }

        // Now we need to ensure that we have relativeStart bytes between the
        // beginning of the buffer and the ending point that we have reached in
        // the input stream.  Work out how much we need to read, and read it.
        bb.clear();
        long endPoint = bufferStart;
        // Example: a full buffer at 0 with bufferStart 10000 gives delta 10000 and remainder 6384,
        // so those 6384 bytes move to the front instead of being read again.
        if (bufferOffset <= endPoint &&
            (bufferOffset + bufferLength > endPoint)) 
        {
            // There is already some data in the buffer from the buffer start to
            // either the buffer end or the essential start point.  We don't
            // want to simply clear the buffer because that would waste the data
            // which is already there.  Instead we copy the end of the buffer to
            // the start and advance what is effectively the end point.

            // Move the end point and copy over the existing data
            int delta = (int)(endPoint - bufferOffset);
            int remainder = bufferLength - delta;
            System.arraycopy(buffer, delta, buffer, 0, remainder);
            endPoint += remainder;

            // Set the position of the buffer to immediately after the existing
            // data
            bb.position(remainder);

        }

        // Loops only until the first requested byte is present. Callers must cope with fewer bytes
        // than asked and loop themselves.
        while (bb.position() <= relativeStart) {

            // Read some more data into the end of the buffer (depending where
            // we are up to)
            int read;
            // Bytes at or past writtenToDisk can only come from the stream. Earlier bytes are read
            // back from the temporary file at their absolute position. fc.read advances bb itself;
            // in.read fills the backing array directly, so the position is moved by hand.
            if (writtenToDisk <= endPoint) {
                int leftAt = bb.position();
                read = in.read(buffer, leftAt, buffer.length - leftAt);
                if (read == -1) {
                    throw new EOFException();
                }

                bb.position(leftAt + read);
            } else {
                read = fc.read(bb, endPoint);
                if (read == -1) {
                    throw new EOFException();
                }
            }

            endPoint += read;
        }
        // The buffer now covers [bufferStart, bufferStart + position).
        bufferLength = bb.position();

        bufferOffset = bufferStart;
    }

    /**
     * If the buffer contains any new data since it was last written, flush the
     * contents of the buffer to disk.
     */
    protected void flushBufferToDisk() throws IOException
    {
        // If there is any new content in the buffer not written to disk, write
        // it now
        if ((bufferLength + bufferOffset) > writtenToDisk) {
            // Relies on bufferOffset <= writtenToDisk, so the unwritten bytes are the tail of the
            // buffer. Example: bufferOffset 1000, length 500 and writtenToDisk 1200 write
            // buffer[200..500) at file position 1200.
            int fromWhere = (int)(writtenToDisk - bufferOffset);
            bb.limit(bufferLength);
            bb.position(fromWhere);
            createAndOpenTempFile();
            // FileChannel.write may write fewer bytes than remain, so the loop repeats until all
            // are written.
            while (bb.hasRemaining())
                writtenToDisk += fc.write(bb, writtenToDisk); 
        }
    }

    /**
     * Copy bytes from the buffer at an offset in the stream to a supplied byte array
     *
     * @param dest The byte array destination
     * @param destOffset The offset within the destination byte array
     * @param offset The offset within the stream
     * @param count The number of bytes to be copied
     */
    private void internalOffsetCopyBytes(byte[] dest, int destOffset, long offset, int count)
    {
        // Only valid after targetBytesInMemory has confirmed the whole range is in the buffer.
        System.arraycopy(buffer, (int)(offset - bufferOffset), dest, destOffset, count);
    }

    /**
     * Copy bytes from the stream to a supplied byte array
     *
     * @param dest The byte array destination
     * @param offset The offset within the stream
     * @param count The number of bytes to be copied
     */
    public void copyBytes(byte[] dest, long offset, int count) throws IOException {
        if (closed)
            throw new IllegalStateException();

        offsetCopyBytes(dest, 0, offset, count);
    }

    /**
     * Copy bytes from the disk-based file to a supplied byte array
     *
     * @param dest The byte array destination
     * @param destOffset The offset within the destination byte array
     * @param offset The offset within the stream
     * @param count The number of bytes to be copied
     */
    private void internalOffsetCopyBytesFromDisk(byte[] dest, int destOffset, long offset, int count) throws IOException
    {
        // Despite the name, this goes through readBuffer, which may read the stream or the file.
        // Each pass copies what is buffered from offset onward, at least one byte, so the loop
        // ends. A zero count does nothing.
        while (count != 0) {
            // Make sure the buffer is aligned at the point the content is required first
            readBuffer(offset, count);

            // Work out how much we can transfer now
            int pieceSize = (int)Math.min((long)count, bufferLength - offset + bufferOffset);

            // Copy the content we need at this stage 
            System.arraycopy(buffer, (int)(offset - bufferOffset), dest, destOffset, pieceSize);
            
            // We have copied that much, so shift the offset and the destination to the next position
            destOffset += pieceSize;
            offset += pieceSize;

            // Move on the number left
            count -= pieceSize;
        }
    }

    /**
     * Copy bytes from the stream to a byte array at a given offset
     *
     * @param dest The byte array destination
     * @param destOffset The offset in the destination byte array
     * @param offset The offset within the stream
     * @param count The number of bytes to be copied
     */
    public void offsetCopyBytes(byte[] dest, int destOffset, long offset, int count) throws IOException
    {
        if (closed)
            throw new IllegalStateException();

        // If all the bytes are in memory, we can do a single data copy from the memory buffer
        if (targetBytesInMemory(offset, count)) {
            internalOffsetCopyBytes(dest, destOffset, offset, count);
        }

        // If some bytes are in memory then we must break the copy request into pieces
        else if (bufferLength != 0 &&
                 ((bufferOffset + bufferLength) > offset) &&
                 (bufferOffset < (offset + count)))
        {
            // We can cope with an overlap between the start of the copy request and
            // the end of the data that we have in memory, or with leading bytes in the
            // copy request that need to be copied which are before the start of the
            // data we have in memory.

            // The start of the requested data within the memory buffer
            int srcStart = (int)Math.max(offset - bufferOffset, 0);

            // Calculate the offset within the destination array of the start
            // of the first piece copied in from memory
            int destStart = (int)(bufferOffset - offset + srcStart + destOffset);

            // Read in the bytes that are in memory first since it saves
            // any chance that they would be wiped out by the disk read.
            int transferred = Math.min(bufferLength - srcStart, destOffset + count - destStart);
            // The in-memory bytes are copied first because the later calls refill the buffer and
            // would replace them.
            System.arraycopy(buffer, srcStart, dest, destStart, transferred);

            // Read in any part that can be left on the disk at the beginning of the request
            if (destStart > destOffset) {                            
                internalOffsetCopyBytesFromDisk(dest, destOffset, offset, destStart - destOffset);
            }

            // Read in any part that can be left on the disk at the end of the request
            if ((destStart + transferred) < (count + destOffset)) {          
                internalOffsetCopyBytesFromDisk(dest, destStart + transferred, 
                                                offset + transferred + destStart - destOffset,
                                                count - transferred - destStart + destOffset);
            }
        }
        // If none of the request is in memory, read it in chunks through the buffer
        else { 
            internalOffsetCopyBytesFromDisk(dest, destOffset, offset, count);
        }

    }

    /**
     * Return the byte at a given offset in the stream.
     *
     * @param offset The offset in the stream of the byte to be returned.
     * @return The byte at that offset.
     */
    public byte getByte(long offset) throws IOException {
        if (closed)
            throw new IllegalStateException();

        // readBuffer guarantees at least the byte at offset is buffered, which is all this needs.
        if (!targetBytesInMemory(offset, 1)) {
            readBuffer(offset, 1);
        }

        return buffer[(int)(offset - bufferOffset)];
    }

    /**
     * Return a range of bytes from this source.  As there is no way to know
     * whether the array contents will be altered, it is not permissable to
     * return any part of the internal buffer otherwise the content may be
     * corrupted.
     *
     * @param offset The offset within the stream
     * @param length The number of bytes required starting from the offset
     * @return A byte array containing those bytes
     */
    public byte[] getBytes(long offset, int length) throws IOException {
        if (closed)
            throw new IllegalStateException();

        // A fresh array is returned so callers can never write into the internal buffer. A
        // negative length fails here.
        byte[] result = new byte[length];
        offsetCopyBytes(result, 0, offset, length);
        return result;
    }

    /**
     * Return the length of this content source.
     */
    public long getLength() throws IOException {
        if (closed)
            throw new IllegalStateException();

        return size;
    }

    /**
     * Close this content source
     */
    public void close() {
        // Marked closed first so later reads are refused even if closing the file fails. Close
        // errors are only logged, and the finally block still deletes the temporary file.
        closed = true;
        try {
            if (rafile != null) {
                try {
                    rafile.close();
                } catch (IOException e) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE,
                            "Error closing content source", e);
                }
            }
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * @return a temporary File to write into, in tempDir
     */
    protected File createTempFile() throws IOException {
        // When tempDir is null, File.createTempFile uses the system default temporary directory.
        return File.createTempFile("content", ".tmp", tempDir);
    }

    /**
     * Ensure the temporary file and the channel is open in preparation for writing
     */
    protected void createAndOpenTempFile() throws IOException
    {
        // Creates the file at most once; later calls reuse the open channel.
        if (file == null) {
            file = createTempFile();
            rafile = new RandomAccessFile(file, "rw");
            fc = rafile.getChannel();
        }
    }

    /**
     * Read the input stream up to a target offset
     */
    protected void readStreamUpTo(long target) throws IOException
    {
        // Reading past the declared size is rejected here. A stream shorter than target ends in an
        // EOFException from the loop below.
        if (target > size)
            throw new IllegalArgumentException();

        // Only read if we have not already reached the target offset
        if (target > (bufferOffset + bufferLength) && target > writtenToDisk) {

            // Move to minimally after the end of the buffer
            long endPoint = bufferOffset + bufferLength;

            // Drop the bytes that are already on disk from the in-memory buffer, keeping
            // only the unwritten ones at its start.
            if (writtenToDisk >= endPoint) {
                // Everything buffered is already on disk, so the buffer restarts empty at
                // writtenToDisk.
                endPoint = writtenToDisk;
                bufferOffset = writtenToDisk;
                bufferLength = 0;
            } else {
                // Keeps only the unwritten tail. Example: bufferOffset 0, length 1000 and
                // writtenToDisk 600 leave 400 bytes starting at 600.
                int delta = (int)(writtenToDisk - bufferOffset);
                System.arraycopy(buffer, delta, buffer, 0, bufferLength - delta);
                bufferLength -= delta;
                bufferOffset += delta;
            }

            // Read the stream from the desired point, writing the buffer to disk when it fills
            int read;
            while (endPoint < target) {
                // If the buffer has filled up, save to disk
                if (bufferLength == buffer.length) {
                    createAndOpenTempFile();
                    bb.clear();
                    do {
                        writtenToDisk += fc.write(bb, writtenToDisk);
                    } while (bb.hasRemaining());
                    bufferOffset = writtenToDisk;
                    bufferLength = 0;
                }

                // A read may return fewer bytes than asked, or run past target; any extra bytes
                // stay buffered.
                read = in.read(buffer, bufferLength, buffer.length - bufferLength);
                if (read == -1) {
                    throw new EOFException();
                }
                bufferLength += read;
                endPoint += read;
            }
        }
    }

    /**
     * Ensure that the content is on disk and return it as a file.  After calling this method,
     * this content source closes and will not accept accept read requests.
     */
    public File writeStreamToFile() throws IOException
    {
        if (closed)
            throw new IllegalStateException();

        // Set before reading, so the source stays unusable even if reading or writing fails.
        closed = true;

        // Read the stream completely and save to disk
        readStreamUpTo(size);
        flushBufferToDisk();

        File result;
        // The file is only null when nothing was ever flushed, which after the full read means
        // size is 0. An empty temporary file is returned then.
        if (file == null) {

            // The stream was empty, so special case this
            result = createTempFile();
        } else {

            // Close the file so the contents can be read back
            rafile.close();

            // Return the file we wrote, making sure we don't clean it up when
            // the client has finished with the file.
            result = file;
            // Cleared so close() does not delete the file; the caller now owns it.
            file = null;

        }

        return result;
    }

}
