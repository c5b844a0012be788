/*
 * Sends a local file to a FileReceiveService, either as a byte array read in one go or as an open
 * stream, depending on how its length compares with a static size threshold. Stream sends are
 * throttled per instance: a counter guarded by the instance monitor tracks running large sends,
 * and new ones block on waitObject while the count exceeds a static limit. Each large send is
 * woken again when another finishes. sendFile wraps one attempt in a retry loop that reacts to
 * zero-length and binary-data exceptions.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;
import com.torlavex.cm.vm_util.exception.ZeroLengthFileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: VMFileSender.java,12:java:J#1 %")
public class VMFileSender {
    private static final Logger LOGGER = Logger.getLogger(VMFileSender.class.getPackage().getName());
    /**
     * Counts retries, not attempts: with 2, a file is tried at most three times.
     */
    private static final int RETRYNUMBER = 2;
    /**
     * Threshold in bytes, shared by all instances; files strictly shorter than it go as a byte
     * array.
     */
    private static int smallSizedFile = 1024000;
    /**
     * Shared by all instances, while the counter itself is per instance; a caller proceeds once
     * the count is not above the limit, so with 5 a sixth large send may start while five run.
     */
    private static int largeCopyLimit = 5;
    /**
     * Suffix of the name of the logger that reports file transfer timings, below this package's
     * logger.
     */
    public static String TransferLoggerIndentifier = "FileTransferLogger";
    /**
     * Number of stream sends in progress on this instance; only read or changed under the instance
     * monitor.
     */
    private Integer largeCopyCount = 0;
    /**
     * Monitor used only for waiting on and announcing freed large-copy slots.
     */
    private Object waitObject = new Object();
    private FileReceiveService fileReceiver = null;

    public VMFileSender(FileReceiveService fileReceiver) {
        this.fileReceiver = fileReceiver;
    }

    // largeCopyWait checks the count again while holding waitObject, and largeCopyDone notifies
    // under waitObject, so a notify between the caller's check and the wait is not lost.
    private synchronized void largeCopyExecuting() {
        // Paired with a largeCopyDone call on every exit path of the stream branch in
        // sendFileLocal.
        largeCopyCount++;
    }

    /**
     * Decrements under this and notifies under waitObject, two separate locks; notifyAll wakes
     * every waiter, and each one re-checks the count in sendFileLocal's loop.
     */
    private void largeCopyDone() {
        synchronized (this) {
            largeCopyCount--;
        }
        synchronized (waitObject) {
            waitObject.notifyAll();
        }
    }

    /**
     * Waits at most once per call; the caller's while loop re-tests the count after any wakeup,
     * including one ended by an interrupt, which is caught here.
     */
    private void largeCopyWait() {
        synchronized (waitObject) {
            try {
                if (LOGGER.isLoggable(Level.FINER))
                    LOGGER.log(Level.FINER, "Waiting for large copy to finish");
                if (largeCopyCount() > largeCopyLimit)
                    waitObject.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    private synchronized int largeCopyCount() {
        return largeCopyCount;
    }

    public static void setSmallFileSize(Integer size) {
        // Clamps to a minimum of 512, e.g. setSmallFileSize(100) stores 512.
        if (size < 512)
            smallSizedFile = 512;
        else
            smallSizedFile = size;
    }

    public static Integer getSmallFileSize() {
        return smallSizedFile;
    }

    public static void setLargeCopyLimit(Integer limit) {
        // Zero or negative limits become 1, so at least one large send can always start.
        if (limit <= 0)
            largeCopyLimit = 1;
        else
            largeCopyLimit = limit;
    }

    public static int getLargeCopyLimit() {
        return largeCopyLimit;
    }

    /**
     * Sends one file in a single attempt. A short file is sent as bytes; a longer one is sent as a
     * stream once a large-copy slot is free. Service exceptions from the stream path surface as
     * IOException.
     */
    private void sendFileLocal(VMFileInfo target_info, File origin)
            throws IOException {
        byte[] b;
        long size = origin.length();
        // The flag is set on every call so target_info never keeps a stale value from an earlier
        // file.
        if (size == 0)
            target_info.setZeroLength(true);
        else
            target_info.setZeroLength(false);

        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "Preparing to send '" + origin.getPath()
                    + "' with a modification time of " + DateFormat.getDateTimeInstance(1, 1).format(target_info.getModifyTime()));
        // With the default 1024000, a 1,000,000-byte file goes as an array while a 1,024,000-byte
        // file goes as a stream.
        if (size < smallSizedFile) {
            // The cast cannot overflow, since size is below smallSizedFile, which is an int.
            b = new byte[(int) size];
            FileInputStream byteF = new FileInputStream(origin);
            byteF.read(b);
            byteF.close();
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE, "Sending small file '" + origin.getPath()
                        + "' to file '" + target_info.getFilePath() + "'");
            // An empty newline setting is replaced by the local platform's line separator before
            // sending; the stream branch does the same.
            if (target_info.getUseNewline().equals(""))
                target_info.setUseNewline(System.getProperty("line.separator"));
            fileReceiver.sendFile(target_info, b);
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE, "File '" + origin.getPath() + "' sent");
        } else {
            // The stream is opened before waiting for a slot, so it stays open while this thread
            // blocks.
            FileInputStream byteF = new FileInputStream(origin);
            while (largeCopyCount() > largeCopyLimit) {
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.log(Level.FINE, "Waiting for thread to copy '" + origin.getPath() + "' to file '" + target_info.getFilePath() + "'");
                largeCopyWait();
            }
            largeCopyExecuting();

            try {
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.log(Level.FINE, "Sending large file '" + origin.getPath()
                            + "' to file '" + target_info.getFilePath() + "'");
                if (target_info.getUseNewline().equals(""))
                    target_info.setUseNewline(System.getProperty("line.separator"));
                fileReceiver.sendFile(target_info, byteF);
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.log(Level.FINE, "File '" + origin.getPath() + "' sent");
            } catch (IOException e) {
                byteF.close();
                largeCopyDone();
                throw e;
            } catch (ServiceCreateException scex) {
                byteF.close();
                largeCopyDone();
                throw new IOException("Service creation failed");
            } catch (ServiceAlreadyExistException saex) {
                byteF.close();
                largeCopyDone();
                throw new IOException("Service already exists");
            } catch (ServiceNotFoundException snex) {
                byteF.close();
                largeCopyDone();
                throw new IOException("Service not found");
            }
            // Normal completion releases the stream and slot in the same order as the error paths.
            byteF.close();
            largeCopyDone();
        }
    }

    public void sendFile(VMFileInfo target_info, File origin)
            throws IOException {
        int retry = 0;
        boolean done = false;
        while (!done) {
            try {
                sendFileLocal(target_info, origin);
                done = true;
            } catch (ZeroLengthFileException e) {
                // A source that really is empty counts as sent; otherwise the attempt is retried
                // until RETRYNUMBER is used up, then the exception is rethrown.
                if (origin.length() == 0)
                    done = true;
                else if (retry < RETRYNUMBER)
                    retry++;
                else
                    throw e;
            } catch (BinaryDataDetectedException e) {
                // The binary flag stays set for all later attempts; retries go 0, 1, 2, and a
                // third failure rethrows.
                target_info.setIsBinary(true);
                if (retry < RETRYNUMBER)
                    retry++;
                else
                    throw e;
            }
        }
    }
}
