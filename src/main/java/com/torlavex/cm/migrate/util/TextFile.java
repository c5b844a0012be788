package com.torlavex.cm.migrate.util;

import com.torlavex.cm.annotations.Version;

import java.io.Reader;

/**
 * Iterates over the lines of a migrate source or resource reader. The reading is done by
 * {@link com.torlavex.cm.commons.TextFile}; read errors are thrown as IllegalArgumentException.
 */
@Version("%full_filespec: TextFile.java,1:java:BJ#1 %")
public class TextFile extends com.torlavex.cm.commons.TextFile {

   /**
    * Create a text reader for the given reader, which is closed when the last line has been read.
    *
    * @param reader
    */
   public TextFile(Reader reader) {
      super(reader);
   }
}
