/*
 * Reads a text source line by line as an Iterable of strings, backed either by a File with a
 * charset name or by a Reader supplied by the caller. The File constructors only check that the
 * file exists and is readable, so each call to iterator() opens the file again with the stored
 * charset. A Reader-backed instance wraps the one Reader it was given. The iterator reads one line
 * ahead and closes its reader as soon as readLine returns null.
 */
package com.torlavex.cm.ccm_client.util;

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
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: TextFile.java,1:java:J#2 %")
public class TextFile implements Iterable<String> {

    private File f;
    private Reader reader;
    private String charsetName;

    /**
     * Uses the platform default charset name and fails the same way as the two-argument
     * constructor.
     */
    public TextFile(File f) throws IOException {
        this(f, Charset.defaultCharset().name());
    }
    
    /**
     * Opens no stream here. A missing file is logged at INFO and raised as FileNotFoundException,
     * and an unreadable one as a plain IOException.
     */
    public TextFile(File f, String csName) throws IOException {
        this.f = f;
        this.charsetName = csName;
        if (!f.exists()) {
            Logger.getLogger(TextFile.class.getName()).log(Level.INFO,
            f.getPath()+" not found");
            throw new FileNotFoundException(f.getPath());
        } else if (!f.canRead()) {
            Logger.getLogger(TextFile.class.getName()).log(Level.INFO,
            "Can't read: "+f.getPath());
            throw new IOException("Can't read: "+f.getPath());
        }
    }
    
    /**
     * Leaves f and charsetName null, so iterator() takes the Reader branch.
     */
    public TextFile(Reader r) {
        this.reader = r;
    }
    
    @Override
    public Iterator<String> iterator() {
        // Iterator's signature allows no checked exception, so a failure to open the file is
        // rethrown as IllegalArgumentException. Such a failure can be a file removed after
        // construction or an unsupported charset name.
        try {
            if (reader == null) {
                return new TextFileIterator(f, charsetName);
            }
            return new TextFileIterator(reader);
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
    
    private static final class TextFileIterator implements Iterator<String> {

        private BufferedReader in;
        private String nextline;
        private boolean closed;

        private TextFileIterator(File f, String csName) throws IOException {
            FileInputStream fstream = new FileInputStream(f);
            InputStreamReader isr;
            try {
                isr = new InputStreamReader(fstream, csName);
            } catch (IOException ex) {
                // Closes the file stream when the charset name is rejected, so the open handle is
                // not left behind.
                fstream.close();
                throw ex;
            }
            in = new BufferedReader(isr);
            // Priming read, so that hasNext is correct before the first next.
            getNextLine();
        }

        private TextFileIterator(Reader r) {
            in = new BufferedReader(r);
            getNextLine();
        }

        public boolean hasNext() {
            return nextline != null;
        }

        /**
         * Returns the buffered line and reads the following one; once input is exhausted it
         * returns null.
         */
        public String next() {
            final String next = nextline;
            getNextLine();
            return next;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        private void getNextLine() {
            // Once the reader has been closed, readLine is never called again.
            if (!closed) {
                try {
                    nextline = in.readLine();
                } catch (IOException ex) {
                    // A read error ends the iteration, so the reader is closed as at its end.
                    nextline = null;
                    throw new IllegalArgumentException(ex);
                } finally {
                    // Runs on both normal end of input and the error path, since both leave
                    // nextline null.
                    if (nextline == null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // ignore this...
                        }
                        closed = true;
                    }
                }
            }
        }
    }

}
