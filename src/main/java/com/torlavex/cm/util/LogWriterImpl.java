/*
 * Writes timestamped lines to a stream, and for a CcmException writes each error in its error
 * stack, resolved through an error database, before the stack trace. The first call to
 * getInstance(String) creates one shared writer, and later calls return that writer and ignore
 * their file name. writeMessageToDefault drops messages until that first call has succeeded. All
 * public writes lock the writer, and after close writeMessage does nothing.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.ErrorDatabase;
import com.torlavex.cm.errorapi.ErrorDatabaseFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Provides simple file-based logging of both messages and exceptions.
 * 
 * 
 */
@Version("%full_filespec: LogWriterImpl.java,10:java:J#1 %")
public class LogWriterImpl implements LogWriter {
	private PrintStream logStream;
	/**
	 * Output looks like 03/07 14:05:09 (042): month/day, 24-hour time and milliseconds in
	 * parentheses.
	 */
	private final static SimpleDateFormat FORMATTER =
		new SimpleDateFormat("MM/dd HH:mm:ss (SSS)");
	/**
	 * Reused for every line; writeDate resets its time before each format.
	 */
	private final Date date = new Date();
	private boolean open;
	/**
	 * Turns each CcmError into its synopsis, description and recommendation text.
	 */
	private ErrorDatabase errorDB;
	private static LogWriterImpl instance;
	
	public LogWriterImpl(String fileName) throws FileNotFoundException {
		// Append mode keeps existing log content.
		this(new FileOutputStream(fileName, true));
	}

	public LogWriterImpl(OutputStream os) {
		try {
			// Autoflush pushes every println out at once; an unsupported encoding name falls back
			// to the platform default.
			logStream = new PrintStream(os, true, Encodings.getLogFileEncoding());
		} catch (UnsupportedEncodingException e) {
			logStream = new PrintStream(os, true);
		}
		open = true;
		try {
			errorDB = ErrorDatabaseFactory.getProductionErrorDB();
		} catch (Exception e) {
			errorDB = ErrorDatabaseFactory.getDefaultErrorDB();
		}
	}

	public static synchronized LogWriter getInstance(String logFile) throws FileNotFoundException {
		if (instance == null) {
		    // Existence is checked before the constructor runs, because opening the
		    // FileOutputStream creates the file.
		    File f = new File(logFile);
		    boolean isNew = false;
		    if (!f.exists()) {
		        isNew = true;
		    }
		    instance = new LogWriterImpl(logFile);
            // The encoding notice goes only into a newly created file, so it appears once, at its
            // head.
            if (isNew && Encodings.isCustomEncodings()) {
                instance.writeMessage("This file is encoded in "
                        + Encodings.getLogFileEncoding() + " and"
                        + " must be viewed through an editor which supports "
                        + "UTF-8 encoding."); 
            }
		}
		return instance;
	}
	
	/**
	 * Returns null until getInstance(String) has succeeded.
	 */
	public static synchronized LogWriter getInstance() {
		return instance;
	}
	
	public static void writeMessageToDefault(String prefix, final String message,
			Exception ex) {
		final LogWriter writer = getInstance();
		if (writer == null) { // log file not set up
			return;
		}
		writer.writeMessage(prefix, message, ex);
	}
	
	/**
	 * Prints the timestamp and a space but no newline, so the prefix and message follow on the
	 * same line.
	 */
	private synchronized void writeDate() {
		date.setTime(System.currentTimeMillis());
		String dateText = FORMATTER.format(date);
		logStream.print(dateText + " ");
	}
	
	/**
	 * Writes an unprefixed message to the log.
	 * 
	 * @param message
	 *            the message to be written.
	 */
	public synchronized void writeMessage(String message) {
		writeMessage(null, message);
	}
	
    public synchronized void writeMessage(String prefix, String message) {
        if ((message == null) || !open) {
            /* Can't log a null message or a nonopen log. */
            return;
        }
        // Print failures are swallowed, so logging never raises an error to the caller.
        try {
            writeDate();
            if (prefix != null) {
                logStream.print(prefix);
                logStream.print(": ");
            }
            logStream.println(message);
        } catch (Exception ignored) {
            /*
             * Writing to the log stream failed. But nothing much we can do. 
             */
        }
    }
	
    public synchronized void writeMessage(String prefix, String message,
            Exception ex) {
        // A null ex makes writeException return without writing anything.
        writeMessage(prefix, message);
        writeException(ex);
    }
    
    public synchronized void close() {
        open = false; // no effect if already closed
        logStream.close();
    }
    
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
	 * Writes the stack trace of an Exception to the log.
     * 
     * @param exception the exception to write.
	 */
	public synchronized void writeException(Exception exception) {
		if (exception == null) {
			return;
		}
		// A CcmException gets its error stack first, then the ordinary stack trace.
		if (exception instanceof CcmException) {
			this.writeErrorStack((CcmException)exception);
		}
		exception.printStackTrace(logStream);
	}

	/**
	 * With two errors the output is a header, the first error, a dashed separator, the second
	 * error and a matching footer. An empty stack prints "empty" between header and footer.
	 */
	private void writeErrorStack(CcmException stackedException) {
		Iterator<CcmError> errors = stackedException.getErrorStack().iterator();
		logStream.println("--- " + stackedException + " ---");
		if (errors.hasNext()) {
			this.writeError(errors.next());
		}
		else {
			logStream.print("   ");
			logStream.println("empty");
		}
		while (errors.hasNext()) {
			logStream.println("----------------------------");
			this.writeError(errors.next());
		}
		logStream.println("--- " + stackedException + " ---");
	}

	/**
	 * If a lookup fails partway, the lines already printed stay, and a timestamped notice follows.
	 */
	private void writeError(CcmError error) {
		try {
			logStream.print("   ");
			logStream.println(errorDB.getSynopsis(error));
			logStream.print("   ");
			logStream.println(errorDB.getDescription(error));
			logStream.print("   ");
			logStream.println(errorDB.getRecommendation(error));
		} catch (CcmErrorNotFoundException notFoundException) {
			this.writeMessage("Lookup failed: Error not found in error database");
		}
	}
}
