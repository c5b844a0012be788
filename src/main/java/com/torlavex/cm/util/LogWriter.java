package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Provides simple file-based logging.
 * 
 * 
 */
@Version("%full_filespec: LogWriter.java,UJ#6:java:J#2 %")
public interface LogWriter {
	/**
	 * Writes an unprefixed message to the log.
	 * @param message the message to be written.
	 */
	public void writeMessage(String message);
	
    /**
     * Writes an prefixed message to the log.
     * @param prefix the prefix to prepend message with.
     * @param message the message to be written.
     */
    public void writeMessage(String prefix, String message);
    
    /**
     * Writes an prefixed message to the log, followed with the stack trace.
     * @param prefix (null for none) to prepend message with.
     * @param message message string
     * @param ex exception to get stack trace from, optional (i.e. can be null)
     */
    public void writeMessage(String prefix, String message, Exception ex);
	
	/**
	 * Writes the stack trace of an Exception to the log,
	 * including the nested error stack
	 * @param exception the exception to write.
	 * @see LogWriterImpl#writeMessageToDefault(String, String, Exception)
	 */
	public void writeException(Exception exception);
}
