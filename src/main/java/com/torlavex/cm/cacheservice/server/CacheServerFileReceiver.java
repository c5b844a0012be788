/*
 * Writes an incoming cached object from a stream into the server repository. receiveFile checks
 * the repository size limit and takes the object's write lock. It then copies the stream into a
 * .tmp file beside the target, renames it into place, and adds its size to the size monitor's
 * running total. A ReadTimer on its own thread closes the stream when no data arrives within the
 * configured timeout.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.util.CcmCacheServerSizeLimitException;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Logger;

@Version("%full_filespec: CacheServerFileReceiver.java,J#13:java:BJ#1 %")
public class CacheServerFileReceiver implements CacheFileReceiveHandler {

    private static final Logger LOGGER = Logger.getLogger(CacheServerFileReceiver.class.getPackage().getName());

    /**
     * Read once when the class loads and converted from seconds to milliseconds (60 becomes
     * 60000), so the server context must already be initialized by then.
     */
    private static final long readTimeout = CacheServerHelper.getCacheServerConfiguration().getFileReadTimeout() * 1000L;

    public void receiveFile(String clientCacheDb, VMFileInfo fileInfo, InputStream inputStream) throws IOException {
        
        final String objectAbsoluteFilePath = CacheServerHelper.getCacheServerConfiguration().getObjectAbsoluteFilePath(clientCacheDb,
                fileInfo.getObjectId(), true);
        final ReentrantReadWriteLock readWriteLockForObject = CacheServerHelper.getCacheServerLockService().getReadWriteLockForObject(clientCacheDb,
                fileInfo.getObjectId());
        // A held write lock means another thread is already writing this object, so the call
        // returns without reading the stream.
        if (readWriteLockForObject.isWriteLocked()) {
            return;
        }
        long size = fileInfo.getFileSize();
        try {
            /**
             * If the verification successful then file transfer will continue
             * else it throws and exception.
             */
            CacheServerHelper.getCacheServerContext().getCacheServerSizeMonitor().verifyRepositorySpace(size);
        } catch (CcmCacheServerSizeLimitException e) {
            LOGGER.severe("Repository size limit crossed. Unable to copy file :" + fileInfo.getFileName());
            throw e;
        }
        readWriteLockForObject.writeLock().lock();
        FileOutputStream fos = null;
        File tmpFile = null;
        ReadTimer readTimer = new ReadTimer(inputStream);
        try {
            File actualObjectFile = new File(objectAbsoluteFilePath);
            // Checked under the write lock: if an earlier transfer already produced the object,
            // the stream is left unread and the finally block releases the lock.
            if (actualObjectFile.exists()) {
                return;
            }
            // Data goes to a .tmp sibling first, so a partial transfer never sits at the real
            // path; a .tmp left by an earlier failure is removed first.
            tmpFile = new File(objectAbsoluteFilePath + ".tmp");
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            fos = new FileOutputStream(tmpFile);

            byte[] bytes = new byte[10000];
            int bytesRead;

            // Start Timing the read.
            readTimer.resetTime();
            Thread thread = new Thread(readTimer);
            thread.start();

            // Each chunk of up to 10000 bytes refreshes the timer's last-contact time, so only a
            // gap longer than readTimeout between reads counts as a stall.
            while ((bytesRead = inputStream.read(bytes)) >= 0) {
                readTimer.resetTime();
                fos.write(bytes, 0, bytesRead);
            }
            // Stop timing.
            readTimer.close();
            JavaUtils.close(fos);
            // When the timer has closed the stream, the loop ends early with an exception or end
            // of stream. This check turns the shortened copy into an IOException, so the catch
            // below deletes the .tmp file.
            if (readTimer.isInterrupted()) {
                LOGGER.warning("Interrupted file transfer. File " + tmpFile.getAbsolutePath());
                throw new IOException("Interrupted file transfer. File " + tmpFile.getAbsolutePath());
            }
            if (!tmpFile.renameTo(actualObjectFile)) {
                LOGGER.warning("Unable to rename file. File " + tmpFile.getAbsolutePath());
                throw new IOException("Unable to rename file. File " + tmpFile.getAbsolutePath());
            }
            VMDate modifyTime = fileInfo.getModifyTime();
            if (modifyTime == null) {
                modifyTime = new VMDate(new Date());
            }
            if (!actualObjectFile.setLastModified(modifyTime.getTime())) {
                LOGGER.info("Failed to set last modified time for " + actualObjectFile.getAbsolutePath());
            }
            // Counted only after a successful rename; the monitor's total grows this way between
            // its periodic rescans.
            CacheServerHelper.getCacheServerContext().getCacheServerSizeMonitor().addFileSize(size);
        } catch (IOException e) {
            readTimer.close();
            JavaUtils.close(fos);
            if (tmpFile != null) {
                LOGGER.warning("File transfer failed. Deleting file " + tmpFile.getAbsolutePath());
                if (!tmpFile.delete()) {
                    LOGGER.warning("Unable to delete file " + tmpFile.getAbsolutePath());
                }
            }
            throw e;
        } finally {
            readTimer.close();
            JavaUtils.close(fos);
            // Runs on every path after the lock was taken, including the early return when the
            // object already exists.
            CacheServerHelper.getCacheServerLockService().unlockFile(readWriteLockForObject.writeLock());
        }
    }

    /**
     * Watchdog that wakes every sleeptime milliseconds; it exits once close has been called, or
     * fires once when lastContact is older than readTimeout.
     */
    class ReadTimer implements Runnable {

        private final InputStream inputStream;

        private final long sleeptime;

        private long lastContact = 0;

        private boolean isClosed = false;

        private boolean isInterrupted = false;

        public ReadTimer(InputStream stream) {
            inputStream = stream;
            // Polls at a tenth of the timeout, so 60000 ms gives 6000 ms; at 1000 ms or less it
            // polls every second.
            if (readTimeout > 1000) {
                sleeptime = (readTimeout * 10) / 100;/* 10% of readTimeout */
            } else {
                LOGGER.warning("Cache Server file read timeout value is too small:" + readTimeout + "ms.");
                sleeptime = 1 * 1000; /* 1 sec */;
            }
        }

        public void run() {
            while (true) {
                try {
                    Thread.sleep(sleeptime);
                } catch (InterruptedException ignoreExp) {
                    LOGGER.info("Read timer interrupted");
                }
                if (isClosed)
                    return;
                // lastContact starts at 0, so resetTime must be called before the thread starts,
                // or the first check would fire at once.
                if ((System.currentTimeMillis() - lastContact) > readTimeout)
                    break;
            }

            if (inputStream == null) {
                return;
            }
            LOGGER.warning("Cache Server file receiver ReadTimeOut.");
            try {
                isInterrupted = true;
                inputStream.close();
            } catch (IOException ignore) {
                LOGGER.info("Unable to close input stream from read timer.");
            }
        }

        void resetTime() {
            lastContact = System.currentTimeMillis();
        }

        void close() {
            isClosed = true;
        }

        boolean isInterrupted() {
            return isInterrupted;
        }
    }
}
