/*
 * Pushes a local file to a CacheServerFileService, choosing by size between reading it whole into
 * a byte array and handing over a throttled input stream. sendFile is the entry point: it calls
 * sendFileLocal and repeats it on zero-length or binary-data exceptions, up to RETRYNUMBER extra
 * tries. Streamed sends share one counter, largeCopyCount, guarded by the instance lock, while
 * waitObject parks callers whenever more than largeCopyLimit streams are in flight.
 * largeCopyExecuting and largeCopyDone must bracket each stream. Transfer start and elapsed time
 * also go to the FileTransferLogger child logger when it is at FINE.
 */
package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.server.CacheServerFileService;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.io.ThrottledInputStream;
import com.torlavex.cm.vm_util.VMFileInfo;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;
import com.torlavex.cm.vm_util.exception.ZeroLengthFileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ClientFileSender.java,3:java:BJ#1 %")
public class ClientFileSender {
  private static final Logger LOGGER = Logger.getLogger(ClientFileSender.class.getPackage().getName());

  /**
   * Extra attempts after the first, so sendFile calls sendFileLocal at most three times.
   */
  private static final int RETRYNUMBER = 2;
  private static final String TRANSFER_LOGGER_IDENTIFIER = "FileTransferLogger";
  private static final Logger TRANSFER_LOGGER = Logger.getLogger(ClientFileSender.class.getPackage().getName() + "."
      + TRANSFER_LOGGER_IDENTIFIER);
  /**
   * Files shorter than 1,024,000 bytes take the in-memory path; files of this length or longer are
   * streamed.
   */
  private static int smallSizedFile = 1024 * 1000;

  /**
   * A stream starts once largeCopyCount is at most this value; with 5 in flight, 5 > 5 is false,
   * so a sixth may begin, while at 6 or more callers wait.
   */
  private static int largeCopyLimit = 5;
  /**
   * Number of streamed sends in progress on this instance; read and changed only under the
   * instance lock.
   */
  private Integer largeCopyCount = 0;
  private Object waitObject = new Object();
  private CacheServerFileService fileReceiver;

  public ClientFileSender(CacheServerFileService fileReceiver) {
    this.fileReceiver = fileReceiver;
  }

  private synchronized void largeCopyExecuting() {
    largeCopyCount++;
  }
  
  /**
   * Takes this while holding waitObject. largeCopyWait does the same, so the two locks are
   * always taken in the same order.
   */
  private void largeCopyDone() {
    synchronized (waitObject) {
      synchronized (this) {
        largeCopyCount--;
      }
      waitObject.notifyAll();
    }
  }

  /**
   * Waits at most once per call, and only while the count is above the limit. An interrupt ends
   * the wait silently, so callers must recheck the count in a loop, as sendFileLocal does.
   */
  private void largeCopyWait() {
    synchronized (waitObject) {
      try {
        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.log(Level.FINER, "Waiting for large copy to finish");
        }
        if (largeCopyCount() > largeCopyLimit) {
          waitObject.wait();
        }
      } catch (InterruptedException e) {
        // Ignore
      }
    }
  }

  private synchronized int largeCopyCount() {
    return largeCopyCount;
  }
  
  private void sendFileLocal(VMFileInfo fileInfo, File askChangeFile) throws IOException {
    
    long filelen = askChangeFile.length();
    
    // The zero-length flag and the size are recorded on fileInfo before either path hands it to
    // the receiver.
    fileInfo.setZeroLength(((filelen == 0)));
    
    fileInfo.setFileSize(filelen);
    
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.log(Level.FINE, "Preparing to send '" + askChangeFile.getPath() + "' with a modification time of "
          + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(fileInfo.getModifyTime()));
    }

    // Stays 0 unless transfer logging is on; the closing log line is guarded by the same check, so
    // the elapsed time is only computed when this was set.
    long startTime = 0l;
    if (TRANSFER_LOGGER.isLoggable(Level.FINE)) {
      TRANSFER_LOGGER.log(Level.FINE, "Start sending file " + askChangeFile.getPath());
      startTime = new Date().getTime();
    }
    
    if (filelen < smallSizedFile) {
      
      // Small files are sent the quick way (in memory)
      
      byte[] data = new byte[(int) filelen];
      int pos = 0;
      ThrottledInputStream fin = new ThrottledInputStream(new FileInputStream(askChangeFile));
      try {
        int count;
        // Reads until a call returns -1 or 0, or the whole length in one call. Once pos reaches
        // filelen, the next request asks for zero bytes, which the InputStream read contract
        // answers with 0, ending the loop. An empty file ends it on the first pass the same way.
        do {
          count = fin.read(data, pos, (int) filelen - pos);
          pos += count;
        } while (count != -1 && count != 0 && count != (int) filelen);
      } finally {
        fin.close();
      }

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "Sending small file '" + askChangeFile.getPath() + "' to file '" + fileInfo.getObjectId()
            + "'");
      }

      fileReceiver.sendFileToCacheServer(fileInfo, data);
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "File '" + askChangeFile.getPath() + "' sent");
      }
    } else {

      // Large files are streamed
      ThrottledInputStream fin = new ThrottledInputStream(new FileInputStream(askChangeFile));
      // Rechecked after every return from largeCopyWait, because that method also returns on an
      // interrupt or on a notify meant for another waiter.
      while (largeCopyCount() > largeCopyLimit) {
        // Wait while too many large copies are in progress
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.log(Level.FINE, "Waiting for thread to copy '" + askChangeFile.getPath() + "' to file '"
              + fileInfo.getObjectId() + "'");
        }
        largeCopyWait();
      }
      // Paired with largeCopyDone in the finally block below, so the count drops and waiters are
      // woken even when the send throws.
      largeCopyExecuting();
      
      try {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.log(Level.FINE, "Sending large file '" + askChangeFile.getPath() + "' to file '"
              + fileInfo.getObjectId() + "'");
        }
  
        fileReceiver.sendFileToCacheServer(fileInfo, fin);
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.log(Level.FINE, "File '" + askChangeFile.getPath() + "' sent");
        }
      } catch (ServiceCreateException e) {
        // Service exceptions from the streaming call are rethrown as IOException with a fixed
        // message, fitting the method's throws clause.
        throw new IOException("Service creation failed");
      } catch (ServiceAlreadyExistException e) {
        throw new IOException("Service already exists");
      } catch (ServiceNotFoundException e) {
        throw new IOException("Service not found");
      } 
      finally {
        // A close failure is only printed, so it cannot replace an exception already thrown by the
        // send or skip largeCopyDone.
        try {
        fin.close();
        }
        catch(IOException e) {
          e.printStackTrace();
        }
        largeCopyDone();
      }
    }
    if (TRANSFER_LOGGER.isLoggable(Level.FINE)) {
      long endTime = new Date().getTime();
      TRANSFER_LOGGER.log(Level.FINE, "Sending file " + askChangeFile.getPath() + " done. Transfering " + filelen
          + " bytes in " + (endTime - startTime) + " ms.");
    }    
  }

  /**
   * Sends a file to the cache server, retrying a limited number of times on zero-length or binary data errors.
   * 
   * @param fileInfo
   *          VMFileInfo object
   * @param askChangeFile
   *          java.io.File object
   * @throws IOException
   *           if an error during file transfer occurs
   */
  
  public void sendFile(VMFileInfo fileInfo, File askChangeFile) throws IOException {
    boolean done = false;
    int retryCount = 0;

    // Loops until a send succeeds or the file is found empty. One retryCount serves both exception
    // types: with RETRYNUMBER 2, the third failure in a row, of either kind, is rethrown. Any
    // other IOException leaves at once.
    do {
      try {
        sendFileLocal(fileInfo, askChangeFile);
        done = true;
      } catch (ZeroLengthFileException zlfe) {
        // If the file is now empty, the exception is taken as the outcome and no retry follows;
        // only a non-empty file is sent again.
        if (askChangeFile.length() == 0) {
          done = true;
        } else if (retryCount < RETRYNUMBER) {
          retryCount++;
        } else {
          throw zlfe;
        }
      } catch (BinaryDataDetectedException bdfe) {
        // The file is marked binary before the retry, so the next attempt sends it with that flag
        // set.
        fileInfo.setIsBinary(true);
        if (retryCount < RETRYNUMBER) {
          retryCount++;
        } else {
          throw bdfe;
        }
      }
    } while (!done);
  }
}
