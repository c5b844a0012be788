/*
 * Sends a local file to a FileReceiveService, reading it through a ThrottledInputStream whose read
 * rate is set statically. sendFile is the entry point: it calls sendFileLocal and, after a
 * zero-length or binary-data failure, adjusts the VMFileInfo and tries again, making up to three
 * attempts in all. Files below the small-file size are read fully into a byte array and sent as
 * bytes. Larger ones are handed over as an open stream, and each instance counts these under its
 * own lock and makes callers wait on waitObject when the count is too high. The size and
 * concurrency limits are static and shared by all senders, but each instance keeps its own
 * in-flight count.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.CcmDebugUtil;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.util.io.ThrottledInputStream;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;
import com.torlavex.cm.vm_util.exception.ZeroLengthFileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: VMFileSender.java,19:java:J#1 %")
public class VMFileSender {
    private final static Logger LOGGER =
        Logger.getLogger(VMFileSender.class.getPackage().getName());
    /**
     * Both retry branches of sendFile share one counter, so two retries follow the first attempt,
     * three attempts in all.
     */
    private final static int RETRYNUMBER = 2;
    /**
     * Byte threshold between the in-memory and streamed paths; since it is an int, casting
     * fileSize to int on the small path cannot overflow.
     */
    private static int smallSizedFile = 1024000;
    /**
     * Static, so one value governs every sender, while each instance counts its own large copies
     * against it.
     */
    private static int largeCopyLimit = 5;
    /**
     * Guarded by the class lock in activateDebugCmd, so the command is added at most once however
     * many senders are built.
     */
    private static boolean debugCommandInitialized = false;
    /**
     * Read and changed only in methods synchronized on this instance.
     */
    private Integer largeCopyCount = 0;
    private Object waitObject = new Object();
    private FileReceiveService fileReceiver;

    public static String TransferLoggerIndentifier = "FileTransferLogger";
    /**
     * Only this logger's FINE level enables the per-file timing measured in sendFileLocal.
     */
    private static final Logger TransferLogger =
        Logger.getLogger(VMFileSender.class.getPackage().getName() + "." +
                         TransferLoggerIndentifier);


    public synchronized static void activateDebugCmd() {
        if (!debugCommandInitialized) {
            CcmDebugUtil.addDebugCommand(new SetTransferThrottleCommand());
            debugCommandInitialized = true;
        }
    }
    
    private static class SetTransferThrottleCommand implements CcmDebugUtil.CommandHandler {

        private String usage() {
            return "Usage: set_transfer_rate <transfer rate>";
        }

        @Override
        public String execute(String[] cmd) {
            // cmd[1] holds the rate, so a bare command with no argument only returns the usage
            // text.
            if (cmd.length < 2) {
                return usage();
            }

            Long rate;
            try {
                // For example "set_transfer_rate 2048" yields 2048, while a non-numeric value
                // returns the usage text.
                rate = Long.valueOf(cmd[1]);
            } catch (NumberFormatException ex) {
                return usage();
            }

            setTransferThrottleLimit(rate);

            return "Transfer rate set to " + rate;
        }

        @Override
        public String getCommandName() {
            return "set_transfer_rate";
        }
    }
    
    
    public VMFileSender(FileReceiveService fileReceiver) {
        this.fileReceiver = fileReceiver;
        activateDebugCmd();
    }

    private synchronized void largeCopyExecuting() {
        largeCopyCount++;
    }

    /**
     * This method releases this object's lock before taking waitObject's, so it never holds both.
     * largeCopyWait takes waitObject's lock and then this object's, so no cycle can form.
     */
    private void largeCopyDone() {
        synchronized (this) {
            largeCopyCount--;
        }
        synchronized (waitObject) {
            waitObject.notifyAll();
        }
    }

    private void largeCopyWait() {
        synchronized (waitObject) {
            try {
                if (LOGGER.isLoggable(Level.FINER)) {
                    LOGGER.log(Level.FINER, "Waiting for large copy to " + 
                                             "finish");
                }
                // The count is checked while waitObject is held, and largeCopyDone needs that lock
                // to notify, so a release between check and wait cannot be missed; an interrupt
                // just returns, and the caller's loop checks again.
                if (largeCopyCount() > largeCopyLimit) {
                    waitObject.wait();
                }
            } catch (InterruptedException ie) {
            }
        }
    }

    private synchronized int largeCopyCount() {
        return largeCopyCount;
    }


    /**
     * This method sets the transfer rate limit
     * @param transferRate  File transfer limit 
     */
    public static void setTransferThrottleLimit(Long transferRate){
        ThrottledInputStream.setReadRate(transferRate);
    }

    /**
     * This method validates  and sets the small file size value
     * @param fileSize  Small file size limit
     */
    public static void setSmallFileSize(Integer fileSize) {
        // Values below 512 are raised to 512, so 100 becomes 512; a null argument throws
        // NullPointerException on unboxing.
        if (fileSize < 512) {
            smallSizedFile = 512;
        } else {
            smallSizedFile = fileSize;
        }
    }

    /**
     * This method returns the small file size value
     * @return fileSize  Small file size limit
     */
    public static Integer getSmallFileSize() {
        return smallSizedFile;
    }

    public static void setLargeCopyLimit(Integer largeCopyLimit) {
        // Zero or negative limits become 1.
        if (largeCopyLimit <= 0) {
            VMFileSender.largeCopyLimit = 1;
        } else {
            VMFileSender.largeCopyLimit = largeCopyLimit;
        }
    }

    public static int getLargeCopyLimit() {
        return largeCopyLimit;
    }

    private void sendFileLocal(VMFileInfo vmFileInfo,
                               File fileToSend) throws IOException {
        ThrottledInputStream fileInputStream = null;

        // File.length() returns 0 for a missing file as well as an empty one; a missing file then
        // fails when FileInputStream opens it.
        long fileSize = fileToSend.length();

        // Set before the branch, so the flag travels with the file on both paths.
        vmFileInfo.setZeroLength(fileSize == 0);

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "Preparing to send '" +
                                   fileToSend.getPath() +
                                   "' with a modification time of " +
                                   DateFormat.getDateTimeInstance(DateFormat.LONG,
                                                                  DateFormat.LONG).format(vmFileInfo.getModifyTime()));
        }

        long startTime = 0;
        if (TransferLogger.isLoggable(Level.FINE)) {
            TransferLogger.log(Level.FINE, 
                               "Start sending file " + fileToSend.getPath());
            // startTime stays 0 unless transfer logging is on, and the closing duration log makes
            // the same check.
            startTime = (new Date()).getTime();
        }

        // With the default 1024000, a 1000000-byte file takes this branch and a 1024000-byte one
        // is streamed; an empty file always lands here because the threshold is at least 512.
        if (fileSize < smallSizedFile) {
            int bytesRead = 0;
            byte[] fileBytes = new byte[(int)fileSize];

            fileInputStream = 
                    new ThrottledInputStream(new FileInputStream(fileToSend));
            try {
                int currentRead;
                // Reads continue at the advancing offset; for example a 3000-byte file arriving as
                // 2048 then 952 bytes ends with a request for zero bytes.
                do {
                    currentRead =
                        fileInputStream.read(fileBytes, bytesRead,
                                             (int)fileSize - bytesRead);
                    bytesRead += currentRead;
                // read the amount we want or -1 or 0 (when current read is 0,
                // bytes read is fileSize already).
                } while (!(currentRead == -1 || currentRead == 0 ||
                        currentRead == (int)fileSize));
            } finally {
                fileInputStream.close();
            }
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "Sending small file '" +
                                       fileToSend.getPath() + "' to file '" +
                                       vmFileInfo.getFilePath() + "'");
            }

            // Both branches make the same substitution before sending.
            if (vmFileInfo.getUseNewline().equals("")) {
                vmFileInfo.setUseNewline(System.getProperty("line.separator"));
            }

            fileReceiver.sendFile(vmFileInfo, fileBytes);
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "File '" + fileToSend.getPath() +
                                       "' sent");
            }
        } else {
            // Opened before the gate below, so the file stays open while this thread waits for a
            // slot.
            fileInputStream = 
                    new ThrottledInputStream(new FileInputStream(fileToSend));

            // A loop rather than an if because notifyAll wakes every waiter and each must recheck;
            // with limit 5, a caller that sees 5 copies proceeds as the sixth, and the next caller
            // waits.
            while (largeCopyCount() > largeCopyLimit) {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.log(Level.FINE, 
                                           "Waiting for thread to copy '" +
                                           fileToSend.getPath() +
                                           "' to file '" +
                                           vmFileInfo.getFilePath() + "'");
                }
                largeCopyWait();
            }
            // Counted only after passing the gate and balanced by largeCopyDone in the finally
            // block.
            largeCopyExecuting();

            try {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.log(Level.FINE, "Sending large file '" +
                                           fileToSend.getPath() + "' to file '" +
                                           vmFileInfo.getFilePath() + "'");
                }

                if (vmFileInfo.getUseNewline().equals("")) {
                    vmFileInfo.setUseNewline(System.getProperty("line.separator"));
                }

                fileReceiver.sendFile(vmFileInfo, fileInputStream);

                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.log(Level.FINE, "File '" + fileToSend.getPath() +
                                           "' sent");
                }
            } catch (ServiceCreateException e) {
                // The three service exceptions are rethrown as IOException, so callers handle only
                // IOException here.
                throw new IOException("Service creation failed");
            } catch (ServiceAlreadyExistException e) {
                throw new IOException("Service already exists");
            } catch (ServiceNotFoundException e) {
                throw new IOException("Service not found");
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                // Runs even when sending failed, so a failed copy still frees its slot and wakes
                // waiters.
                largeCopyDone();
            }
        }

        if (TransferLogger.isLoggable(Level.FINE)) {
            long endTime = (new Date()).getTime();
            TransferLogger.log(Level.FINE, 
                               "Sending file " + fileToSend.getPath() + 
                               " done. Transfering " + fileSize +
                               " bytes in " + (endTime - startTime) +
                               " ms.");
        }
    }

    public void sendFile(VMFileInfo vmFileInfo,
                         File fileToSend) throws IOException {
        boolean isDone = false;
        int retryCounter = 0;
        while (!isDone) {
            try {
                // Each attempt reuses the same vmFileInfo, so changes made by the handlers below
                // carry into the next attempt.
                sendFileLocal(vmFileInfo, fileToSend);
                isDone = true;
            } catch (ZeroLengthFileException ioe) {
                // Once a zero-length failure occurs, later attempts no longer copy to the cache
                // server.
                if (vmFileInfo.copyToCacheServer()) {
                    vmFileInfo.setCopyToCacheServer(false);
                }
                
                // A file that really is empty counts as sent, and the loop ends without
                // rethrowing.
                if (fileToSend.length() == 0)
                {
                    isDone = true;
                    continue;
                }
                
                if (retryCounter < RETRYNUMBER) {
                    retryCounter++;
                } else {
                    throw ioe;
                }
            } catch (BinaryDataDetectedException e) {
                // The binary flag is set before the next attempt, so that attempt sends the file
                // marked as binary.
                vmFileInfo.setIsBinary(true);
                if (retryCounter < RETRYNUMBER) {
                    retryCounter++;
                } else {
                    throw e;
                }
            }
        }
    }
}
