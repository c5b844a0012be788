package com.ibm.rational.oslc2.http.util;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;

@Version("@(#) %full_filespec: IoUtils.java,1:java:J#1 %")
public class IoUtils {

  /**
   * Reads from the stream until the buffer is fully populated. While no data
   * is available, waits 100 ms between checks, up to a maximum number of
   * attempts.
   * 
   * @param in
   *          is InputStream to be read.
   * @param readBuffer
   *          is byte buffer to be filled.
   * 
   * @throws IOException
   *           if reading times out, is interrupted or the stream ends before
   *           the buffer is full.
   */
  public static void readUntilFull(InputStream in,
      byte[] readBuffer) throws IOException {
    if (readBuffer.length == 0) {
      return;
    }

    int remainingToRead = readBuffer.length;
    // Up to 3000 idle polls of 100 ms each gives about 300 seconds of waiting. The count is never
    // reset, so it caps the total idle time over the whole read, not the gap between chunks.
    int maxReadAttempts = 3000;
    int tries = 0;

    while (true) {
      if (in.available() == 0) {
        if (tries++ < maxReadAttempts) {
          try {
            Thread.sleep(100);
          } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller. The loop is then left and the short-read
            // IOException below is thrown.
            Thread.currentThread().interrupt();
            break;
          }
        } else {
          throw new IOException("Timed out while reading input");
        }
      } else {
        int bytesRead = in.read(readBuffer, readBuffer.length -
            remainingToRead, remainingToRead);

        // A result below 1 means the stream has ended, so the read cannot complete.
        if (bytesRead < 1) {
          break;
        }

        remainingToRead -= bytesRead;

        if (remainingToRead == 0) {
          return;
        }
      }
    }

    // Only reached through a break. A complete read has already returned, so bytes are always
    // still missing here.
    if (remainingToRead > 0) {
      throw new IOException("Tried to read " + readBuffer.length +
          " bytes from stream, but only " + (readBuffer.length -
              remainingToRead) + " were available");
    }
  }

  /**
  * Closes a given closeable without throwing an exception. Note: this doesn't
  * flush the closeable before closing it, so writes could be dropped if the
  * closeable buffers writes internally. In that case, manually call flush
  * before calling closeQuietly, or use close() instead.
  * 
  * @param closeable is closeable to be closed.
  */
  public static void closeQuietly(Closeable closeable) {
    if (null == closeable) {
      return;
    }
    
    try {
      closeable.close();
    } catch (IOException e) {
      // Ignore any IOException - it is the same as if the close operation
      // succeeded and silently flushed or dropped writes.
    }
  }
  
  /**
  * Closes a given socket without throwing an exception. The socket is closed
  * quietly.
  * 
  * @param socket is socket to be closed.
  */
  public static void closeQuietly(Socket socket) {
    if (null == socket) {
      return;
    }
    
    try {
      socket.close();
    } catch (IOException e) {
      // Ignore any IOException - it is the same as if the close operation
      // succeeded and silently flushed or dropped writes.
    }
  }

  /**
   * Delete the given File object. For directories, it recursively call itself
   * on all items in the directory. Note there is no check for symbolic links.
   * 
   * @param file file to be deleted.
   * @return true if the file does not exist or could not be deleted, false if
   *         it was deleted.
   */
  public static boolean deleteFile(File file) {
    if (file != null && file.exists()) {
      if (file.isDirectory()) {
        // Children go first because delete() fails on a directory that is not empty.
        for (File f : file.listFiles())
            deleteFile(f);
      }
      // The result is inverted: true means the delete failed.
      return(!(file.delete()));
    } else {
      return(true);
    }
  }

  /**
   * Copy a file.
   * 
   * @param src
   *          Source File.
   * @param dst
   *          Destination File
   * @throws IOException
   */
  public static void copyFile(File src, File dst) throws IOException {
    FileChannel srcChannel = null;
    FileChannel dstChannel = null;
    // This has no effect if dst exists; FileOutputStream truncates it anyway.
    dst.createNewFile();
    try {
      srcChannel = new FileInputStream(src).getChannel();
      dstChannel = new FileOutputStream(dst).getChannel();
      // Long.MAX_VALUE asks for everything from position to the end; a call may move fewer bytes.
      long size = srcChannel.size();
      long position = 0;
      while (position < size) {
        position += srcChannel.transferTo(position, Long.MAX_VALUE, dstChannel);
      }
    } 
    finally {
      closeQuietly(srcChannel);
      closeQuietly(dstChannel);
    }
  }

  /**
   * Copy data of an InputStream to File.
   * 
   * @param src
   *          InputStream.
   * @param dst
   *          Destination File
   * @throws IOException
   */
  public static void copyStreamToFile(InputStream src, File dst) throws IOException {
    dst.createNewFile();
    FileChannel dstChannel = null;
    try {
      dstChannel = new FileOutputStream(dst).getChannel();
      // The copy is capped at Integer.MAX_VALUE bytes, about 2 GiB, starting at file position 0.
      dstChannel.transferFrom(Channels.newChannel(new BufferedInputStream(src)), 0,
          Integer.MAX_VALUE);
    } finally {
      closeQuietly(dstChannel);
    }
  }

  /**
   * Write string content to file.
   * 
   * @param filename
   *          name of file.
   * @param content
   *          content String.
   * @param append
   *          if true, then bytes will be written to the end of the file rather
   *          than the beginning.
   * @param charset
   *          charset specifies a charset.
   * @throws FileNotFoundException
   * @throws IOException
   */
  public static void writeFile(String filename, String content, boolean append,
      String charset) throws FileNotFoundException, IOException {
    BufferedWriter br = new BufferedWriter(new OutputStreamWriter(
        new FileOutputStream(filename, append), charset));
    try {
      // With null content the file is still created, or truncated unless append is set.
      if (content != null) {
        br.write(content, 0, content.length());
      }
      // The explicit close lets a flush failure reach the caller; the quiet close only covers a
      // failed write.
      br.close();
    } finally {
      closeQuietly(br);
    }
  }
}
