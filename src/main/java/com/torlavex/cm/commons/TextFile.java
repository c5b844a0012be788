package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Iterator;

/**
 * Iterates over the lines of a text file or reader, reading one line ahead.
 * Read errors are thrown as IllegalArgumentException.
 *
 */
@Version("%full_filespec: TextFile.java,1:java:BJ#2 %")
public class TextFile implements Iterable<String> {

   private File f;
   private Reader reader;
   private String charsetName;

   /**
    * Create a new safe text file reader for the given file based on system default encoding.
    *
    * @param f
    * @throws FileNotFoundException
    */
   public TextFile(File f) throws IOException {
      this(f, Charset.defaultCharset().name());
   }

   /**
    * Create a new safe text file reader for the given file, read using the given file encoding
    *
    * @param f
    * @param encoding the charset name
    */
   public TextFile(File f, String encoding) throws IOException {
      this.f = f;
      this.charsetName = encoding;
      if(!f.exists()) {
         throw new FileNotFoundException(f.getPath());
      }
      if(!f.canRead()) {
         throw new IOException("Can't read: " + f.getPath());
      }
   }

   /**
    * Create a text reader for the given reader.
    *
    * @param reader
    */
   public TextFile(Reader reader) {
      this.reader = reader;
   }

   /**
    * Iterate the lines.
    */
   @Override
   public Iterator<String> iterator() {
      try {
         return (reader == null) ? new TextFileIterator(f, charsetName) : new TextFileIterator(reader);
      } catch (IOException e) {
         throw new IllegalArgumentException(e);
      }
   }

   // ---------------------------------------------------------------------------------------------------------
   // Private helper class to do the actual reading
   // ---------------------------------------------------------------------------------------------------------

   private final static class TextFileIterator implements Iterator<String> {

      private BufferedReader in;
      private String nextline;
      private boolean closed;

      private TextFileIterator(File file, String encoding) throws IOException {
         FileInputStream fis = new FileInputStream(file);
         InputStreamReader isr;
         try {
            isr = new InputStreamReader(fis, encoding);
         } catch (IOException e) {
            fis.close();
            throw e;
         }
         in = new BufferedReader(isr);

         getNextLine();
      }

      private TextFileIterator(Reader reader) {
         in = new BufferedReader(reader);
         getNextLine();
      }

      @Override
      public boolean hasNext() {
         return nextline != null;
      }

      @Override
      public String next() {
         String ret = nextline;
         getNextLine();
         return ret;
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException();
      }

      private void getNextLine() {
         if(!closed) {
            try {
               nextline = in.readLine();
            } catch (IOException e) {
               // A read error ends the iteration, so the file is closed as at its end.
               nextline = null;
               throw new IllegalArgumentException(e);
            } finally {
               if(nextline == null) {
                  try {
                     in.close();
                  } catch (IOException e) {
                     // No problem ...
                  }
                  closed = true;
               }
            }
         }
      }

   }

}
