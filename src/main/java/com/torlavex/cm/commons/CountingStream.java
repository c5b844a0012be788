package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that passes everything through and counts the bytes written,
 * starting from a given count (for example the length of a file appended to).
 */
@Version("%full_filespec: CountingStream.java,1:java:J#1 %")
public class CountingStream extends FilterOutputStream {
   private long bytesWritten;

   /**
    * @param out the stream written through
    * @param initialCount the count to start from
    */
   public CountingStream(final OutputStream out, final long initialCount) {
      super(out);
      this.bytesWritten = initialCount;
   }

   @Override
   public void write(final int b) throws IOException {
      out.write(b);
      bytesWritten++;
   }

   @Override
   public void write(final byte[] b, final int off, final int len) throws IOException {
      out.write(b, off, len);
      bytesWritten += len;
   }

   /**
    * @return the starting count plus the bytes written so far
    */
   public long getBytesWritten() {
      return bytesWritten;
   }
}
