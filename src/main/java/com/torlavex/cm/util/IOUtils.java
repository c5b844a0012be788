package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * I/O utility methods. 
 */
@Version( "%full_filespec: IOUtils.java,7:java:J#1 %")
public final class IOUtils {

    /**
     * 1024 << 6 is 65536 bytes. Each comparison allocates two buffers of this size, one per file.
     */
    private static final int DEFAULT_FILE_CONTENTS_EQUAL_BUFFER_SIZE = 1024 << 6;
    
    /**
     * Maximum number of bytes to transfer to the channel at a time.
     */
    private static final int WINDOWS_MAX_TRANSFER = 67076096;
    /**
     * Disabled constructor.
     */
    private IOUtils() { throw new AssertionError("Do not create instances of " + getClass().getName()); }
    
    /**
     * Read all requested bytes from the given input stream. Unlike standard
     * <code>InputStream</code>s, this method is guaranteed to read all of the
     * requested bytes and will not return unless the requested amount of bytes
     * has been read, or otherwise a <code>CcmIOException</code> is thrown.
     * 
     * @param in
     *            the stream from which to read the data
     * @param data
     *            the buffer into which to store the data
     * @param offset
     *            the start offset in array <code>data</code> at which the
     *            data is written.
     * @param length
     *            the amount of data to read
     * @throws CcmIOException
     *             if an I/O error has occured or the end of the stream was
     *             reached early. Note: if an exception has not occured, the
     *             actual amount read is guaranteed to be exactly
     *             <code>length</code> bytes.
     * @throws NullPointerException
     *             if <code>in == null || data == null</code>
     * @throws IndexOutOfBoundsException
     *             if <code>offset < 0 || length < 0 || offset + length >
     *             data.length</code>
     */
    public static void readAll(InputStream in, byte[] data, int offset, int length)
        throws CcmIOException {
        // InputStream.read may return fewer bytes than asked for, so the loop keeps reading until
        // len reaches 0. With length 0 it runs once: a zero-length read returns 0 and the loop
        // ends.
        try {
            int off = offset;
            int len = length;
            int nread;
            do {
                // Reaching end of stream before length bytes are read is an error here, not a
                // short result. The bytes already stored in data are kept.
                if (-1 == (nread = in.read(data, off, len))) {
                    throw new CcmIOException(new CcmError(UtilErrorDef.UNEXPECTED_EOF));
                }
                off += nread;
                len -= nread;
                assert nread <= length : "read more bytes than requested";
            } while (len > 0);
        } catch (IOException ex) {
            // The IOException is wrapped so callers only handle CcmIOException. The original stays
            // attached as the cause.
            throw new CcmIOException(new CcmError(
                UtilErrorDef.GENERIC_IO_ERROR,
                ex.toString(),
                ex.getMessage(),
                null
            ), ex);
        }
    }

    /**
     * More heavy-weight comparison of two files to determine whether they are
     * equal by their byte contents.
     * 
     * @return This method returns <code>true</code> if both files are equal
     *         and false otherwise.
     * @throws IOException
     */
    public static boolean fileContentsEqual(File f1, File f2) throws IOException {
        // A system property can override the 64 KiB default buffer size.
        int bufferSize = JavaUtils.exceptionSafeParseInt(System.getProperty("com.torlavex.cm.util.IOUtils.fileContentsEqual.bufferSize", String.valueOf(DEFAULT_FILE_CONTENTS_EQUAL_BUFFER_SIZE)),DEFAULT_FILE_CONTENTS_EQUAL_BUFFER_SIZE);
        ByteBuffer f1Buff = ByteBuffer.allocate(bufferSize);
        ByteBuffer f2Buff = ByteBuffer.allocate(bufferSize);

        FileChannel f1Chan = null;
        FileChannel f2Chan = null;
        try {
            f1Chan = new FileInputStream(f1).getChannel();
            f2Chan = new FileInputStream(f2).getChannel();

            // read all of f1 and f2 into memory buffers and compare
            // them sequentially
            while (true) {
                // Clearing resets position and limit so each pass fills the buffer from index 0.
                f1Buff.clear();
                f2Buff.clear();

                int bytesRead1 = f1Chan.read(f1Buff);
                int bytesRead2 = f2Chan.read(f2Buff);

                // The files are read in lockstep. Two reads returning different counts are treated
                // as a difference.
                if (bytesRead1 != bytesRead2) return false;

                // Both channels returned -1 together, so every earlier chunk matched. Two empty
                // files end up here on the first pass and compare equal.
                if (bytesRead1 < 0) break;

                // Flipping limits each buffer to the bytes just read. ByteBuffer.equals compares
                // only the remaining elements, so stale data past the limit is ignored.
                f1Buff.flip();
                f2Buff.flip();

                if (!f1Buff.equals(f2Buff)) return false;
            }

            return true;
        } finally {
            JavaUtils.close(f1Chan);
            JavaUtils.close(f2Chan);
        }
    }
    
    /**
     * Copies data from source file to destination file. This method blocks the
     * thread until the copy operation is completed.
     * 
     * @throws IOException
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        FileInputStream sourceStream = null;
        FileOutputStream destStream = null;
        try {
            sourceStream = new FileInputStream(sourceFile);
            destStream = new FileOutputStream(destFile);
            // The private overload closes both channels. This finally block still closes the
            // streams when opening the destination fails.
            copyFile(sourceStream, destStream);
        } finally {
            JavaUtils.close(sourceStream);
            JavaUtils.close(destStream);
        }
    }
    
    /**
     * Analogous to java.io.File.listFiles(). If <code>dir.listFiles()</code>
     * returns null (due to an I/O error, e.g., because <code>dir</code> is
     * not a directory), an empty array is returned.
     */
    public static File[] listFiles(File dir) {
        // listFiles returns null for a non-directory or on an I/O error. Callers always get an
        // array and can loop without a null check.
        File [] list = dir.listFiles();
        if (list == null) {
            return new File[0];
        }
        return list;
    }
    
    /**
     * Copies as much data as possible from the given input stream to the
     * given output stream.  This method blocks the thread until the copy
     * operation is completed.
     * 
     * @param inStream readable stream to read the data from
     * @param outStream writable stream to write the data to
     * @throws IOException
     */
    private static void copyFile(FileInputStream inStream, FileOutputStream outStream) throws IOException {
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        long bytesCopied = 0;
        try {
            // The size is read once. Bytes appended to the source during the copy are not
            // transferred.
            long fileSize = inChannel.size();
            // transfer in chunks of at most WINDOWS_MAX_TRANSFER bytes
            while (bytesCopied < fileSize) {
                // transferTo may move fewer bytes than requested, so the position advances by the
                // actual count until fileSize is reached. An empty source skips the loop and
                // leaves an empty destination.
                bytesCopied += inChannel.transferTo(bytesCopied, WINDOWS_MAX_TRANSFER, outChannel);
            }
        } finally {
            JavaUtils.close(inChannel);
            JavaUtils.close(outChannel);
        }
    }

}
