/*
 * Sends a local file through a FileReceiveService, marking it as coming from the client cache and
 * filling in the local line separator when no newline is set. Files under the size threshold are
 * read whole into a byte array. Larger files are handed over as a throttled stream, with a
 * per-instance count of running streams and waitObject holding back new streams while more than
 * largeCopyLimit are in progress. sendFile wraps sendFileLocal in a bounded retry on zero-length
 * or binary-data exceptions. On success, sendFile stamps the current time on both fileInfo and the
 * local file's modification time.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.util.io.ThrottledInputStream;
import com.torlavex.cm.vm_util.VMDate;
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

/**
 * This class takes a file and sends it through a FileReceiveService, either
 * as an in-memory byte array or as a stream.
 * 
 */
@Version("%full_filespec: CacheFileSender.java,J#3:java:BJ#1 %")
public class CacheFileSender
{
  private static final Logger LOGGER = Logger.getLogger(CacheFileSender.class.getPackage().getName());
  /**
   * Extra attempts after the first; sendFile calls sendFileLocal at most three times.
   */
  private static final int RETRYNUMBER = 2;
  private static final String TRANSFER_LOGGER_IDENTIFIER = "FileTransferLogger";
  private static final Logger TRANSFER_LOGGER = Logger.getLogger(CacheFileSender.class.getPackage()
      .getName()
      + "."
      + TRANSFER_LOGGER_IDENTIFIER);
  /**
   * 1,024,000 bytes: shorter files take the in-memory path, and files of this length or more are
   * streamed.
   */
  private static int smallSizedFile = 1024 * 1000;

  /**
   * A stream starts once largeCopyCount is at most this value; at 6 or more running, new callers
   * wait in largeCopyWait.
   */
  private static int largeCopyLimit = 5;
  /**
   * Streams in progress on this instance; every read and update goes through the instance lock.
   */
  private Integer largeCopyCount = 0;
  private Object waitObject = new Object();
  private FileReceiveService fileReceiver;

  public CacheFileSender(FileReceiveService fileReceiver)
  {
    this.fileReceiver = fileReceiver;
  }

  private synchronized void largeCopyExecuting()
  {
    largeCopyCount++;
  }

  private void largeCopyDone()
  {
    synchronized (this)
    {
      largeCopyCount--;
    }

    // Taken after the this lock is released. largeCopyWait takes this inside waitObject, so the
    // lock order stays one-way.
    synchronized (waitObject)
    {
      waitObject.notifyAll();
    }
  }

  /**
   * Waits at most once per call, and only while the count is above the limit. An interrupt is
   * swallowed, so the loop in sendFileLocal rechecks the count after each return.
   */
  private void largeCopyWait()
  {
    synchronized (waitObject)
    {
      try
      {
        if (LOGGER.isLoggable(Level.FINER))
        {
          LOGGER.log(Level.FINER, "Waiting for large copy to finish");
        }
        if (largeCopyCount() > largeCopyLimit)
        {
          waitObject.wait();
        }
      }
      catch (InterruptedException e)
      {
        // Ignore
      }
    }
  }

  private synchronized int largeCopyCount()
  {
    return largeCopyCount;
  }

  private void sendFileLocal(VMFileInfo fileInfo, File askChangeFile) throws IOException
  {

    long filelen = askChangeFile.length();

    fileInfo.setZeroLength(((filelen == 0)));

    // Set on every send from this class, before either path hands fileInfo to the receiver.
    fileInfo.setFileFromClientCache(true);

    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.log(Level.FINE, "Preparing to send '" + askChangeFile.getPath() + "' with a modification time of "
          + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(fileInfo.getModifyTime()));
    }

    // Stays 0 unless FileTransferLogger is at FINE; the end-of-transfer log line is guarded by the
    // same check.
    long startTime = 0l;

    // Set start time if debug logging of transfer is activated
    if (TRANSFER_LOGGER.isLoggable(Level.FINE))
    {
      TRANSFER_LOGGER.log(Level.FINE, "Start sending file " + askChangeFile.getPath());
      startTime = new Date().getTime();
    }

    // Small files are sent the quick way (in memory)
    if (filelen < smallSizedFile)

    {

      byte[] data = new byte[(int) filelen];
      int pos = 0;
      ThrottledInputStream fin = new ThrottledInputStream(new FileInputStream(askChangeFile));
      try
      {
        int count;
        // Stops when a read returns -1 or 0, or the full length in one call. After the buffer
        // fills, the next call requests zero bytes, which the InputStream read contract answers
        // with 0. An empty file stops on the first call the same way.
        do
        {
          count = fin.read(data, pos, (int) filelen - pos);
          pos += count;
        } while (count != -1 && count != 0 && count != (int) filelen);
      }
      finally
      {
        fin.close();
      }
      if (LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.log(Level.FINE, "Sending small file '" + askChangeFile.getPath() + "' to file '" + fileInfo.getFilePath()
            + "'");
      }
      // An empty newline setting falls back to the local line separator
      if (fileInfo.getUseNewline().equals(""))
      {
        fileInfo.setUseNewline(System.getProperty("line.separator"));
      }

      this.fileReceiver.sendFile(fileInfo, data);
      if (LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.log(Level.FINE, "File '" + askChangeFile.getPath() + "' sent");
      }
    }
    else
    {

      // Large files are streamed
      ThrottledInputStream fin = new ThrottledInputStream(new FileInputStream(askChangeFile));
      // Wait while too many large copies are in progress
      while (largeCopyCount() > largeCopyLimit)
      {
        if (LOGGER.isLoggable(Level.FINE))
        {
          LOGGER.log(Level.FINE, "Waiting for thread to copy '" + askChangeFile.getPath() + "' to file '"
              + fileInfo.getFilePath() + "'");
        }
        // Returns after a notify or an interrupt; the enclosing while rechecks the count before
        // this thread claims a slot.
        largeCopyWait();
      }
      // Matched by largeCopyDone in the finally block, so a failed send still frees its slot and
      // wakes waiting callers.
      largeCopyExecuting();

      try
      {
        if (LOGGER.isLoggable(Level.FINE))
        {
          LOGGER.log(Level.FINE, "Sending large file '" + askChangeFile.getPath() + "' to file '"
              + fileInfo.getFilePath() + "'");
        }
        // An empty newline setting falls back to the local line separator
        if (fileInfo.getUseNewline().equals(""))
        {
          fileInfo.setUseNewline(System.getProperty("line.separator"));
        }
        this.fileReceiver.sendFile(fileInfo, fin);
        if (LOGGER.isLoggable(Level.FINE))
        {
          LOGGER.log(Level.FINE, "File '" + askChangeFile.getPath() + "' sent");
        }
      }
      catch (ServiceCreateException e)
      {
        // Service exceptions from the streaming call become IOException with a fixed message,
        // fitting the method's throws clause.
        throw new IOException("Service creation failed");
      }
      catch (ServiceAlreadyExistException e)
      {
        throw new IOException("Service already exists");
      }
      catch (ServiceNotFoundException e)
      {
        throw new IOException("Service not found");
      }
      finally
      {
        // Close failures are printed rather than thrown, so they neither mask a send exception nor
        // skip largeCopyDone.
        try
        {
          fin.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        largeCopyDone();
      }
    }
    // End if transfer logging should be done
    if (TRANSFER_LOGGER.isLoggable(Level.FINE))
    {
      long endTime = new Date().getTime();
      TRANSFER_LOGGER.log(Level.FINE, "Sending file " + askChangeFile.getPath() + " done. Transfering " + filelen
          + " bytes in " + (endTime - startTime) + " ms.");
    }
  }

  public void sendFile(VMFileInfo fileInfo, File askChangeFile) throws IOException
  {
    boolean done = false;
    int retryCount = 0;

    // Repeats until a send succeeds or the file is found empty. retryCount is shared by both
    // handled exceptions: with RETRYNUMBER 2, the third failure in a row, of either kind, is
    // rethrown. Other IOExceptions propagate at once.
    do
    {
      try
      {
        sendFileLocal(fileInfo, askChangeFile);

        // Stamp the file and its info with the current time
        Date newModTime = new Date();
        // One Date feeds both setters, so fileInfo and the file carry the same millisecond value.
        // This runs only after sendFileLocal returns normally.
        fileInfo.setModTime(new VMDate(newModTime));
        askChangeFile.setLastModified(newModTime.getTime());

        done = true;
      }
      catch (ZeroLengthFileException zlfe)
      {
        // An empty file counts as done without a retry and without the time stamp above, since the
        // stamp only follows a successful send.
        if (askChangeFile.length() == 0)
        {
          done = true;
        }
        else if (retryCount < RETRYNUMBER)
        {
          retryCount++;
        }
        else
        {
          throw zlfe;
        }
      }
      catch (BinaryDataDetectedException bdfe)
      {
        // The binary flag is set before the retry, so the next attempt sends the file marked as
        // binary.
        fileInfo.setIsBinary(true);
        if (retryCount < RETRYNUMBER)
        {
          retryCount++;
        }
        else
        {
          throw bdfe;
        }
      }
    } while (!done);
  }
}
