package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;

import java.util.logging.LogRecord;

/**
 * A copy of a <code>LogRecord</code> that also carries the logging context data
 * (see {@link LoggingContext}) of the thread that logged it, so that a
 * formatter such as {@link TLogFileFormatter} can print it.
 */
@Version("%full_filespec: TLogRecord.java,1:java:J#1 %")
public class TLogRecord extends LogRecord {

	private static final long serialVersionUID = 1L;

	/* context data of the logging thread, may be null */
	private final String contextData;

	/**
	 * Copies every field of the record and adds the context data.
	 * 
	 * @param record
	 *			the record to copy
	 * @param contextData
	 *			the context data, may be null
	 */
	public TLogRecord(LogRecord record, String contextData) {
		super(record.getLevel(), record.getMessage());
		setLoggerName(record.getLoggerName());
		setInstant(record.getInstant());
		setSequenceNumber(record.getSequenceNumber());
		setSourceClassName(record.getSourceClassName());
		setSourceMethodName(record.getSourceMethodName());
		setLongThreadID(record.getLongThreadID());
		setParameters(record.getParameters());
		setThrown(record.getThrown());
		setResourceBundle(record.getResourceBundle());
		setResourceBundleName(record.getResourceBundleName());
		this.contextData = contextData;
	}

	/**
	 * @return the context data of the logging thread, or null
	 */
	public String getContextData() {
		return contextData;
	}
}
