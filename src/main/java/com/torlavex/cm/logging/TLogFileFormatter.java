package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * This formatter writes each log record as one line holding the timestamp,
 * level, message and any context data, followed by either the logger name
 * or, in debug mode, the thread id and source class and method.  A stack
 * trace follows the line if the record carries a throwable.
 */
@Version(value = { "%full_filespec: TLogFileFormatter.java,7:java:J#1 %" })
public class TLogFileFormatter extends Formatter {
	
	/* Prefix for all loggers created by the internal logger */
	private static final String TORLAVEX_LOGGER_PREFIX = "com.torlavex.cm.";
	
	/*Date formatting */
	private SimpleDateFormat dateFormat; 
	
	/*End of line delimiter*/
	private String lineSeparator; 
	
	/* Time stamp for formating */
	private Date date = new Date();
	
	/**  
	 * Constructor, ensures that values are initialized.
	 */
	public TLogFileFormatter() {
		
		// The key uses the runtime class name plus ".timestamp", so subclasses have their own key.
		// An invalid pattern makes SimpleDateFormat throw from this constructor.
		String format = getClass().getName(); 
		
		// Retrieve the timestamp format to use
		dateFormat = new SimpleDateFormat(LogUtils.getStringProperty(format + 
				".timestamp", "yyyy-MM-dd'T'HH:mm:ss.SSSZ")); // NON-NLS-1$
		
		// Log lines are delimited by end of line records
		lineSeparator = System.getProperty("line.separator"); 
		
		// Initial current time
		date = new Date();
	}

	/**
	 * Formats the log record for display.
	 * 
	 * @param record
	 * 		Log record to format
	 * 
	 * @return
	 * 		The formatted string
	 */
	public synchronized String format(LogRecord record) {
		// format() is synchronized because the SimpleDateFormat and Date fields are shared and not
		// thread-safe.
		StringBuilder buffer = new StringBuilder();
		java.util.Formatter formatter = new java.util.Formatter(buffer);

		// Set format the timestamp
		date.setTime(record.getMillis());
		String timestamp = dateFormat.format(date);
		// "%-7s" pads the level to seven columns, e.g. "INFO   ", so messages line up; "WARNING"
		// fills it exactly.
		formatter.format("%s %-7s: %s", timestamp, record.getLevel().toString(), 
				formatMessage(record));

		/* If a TLogRecord was passed, it probably has some context 
		 * information to be retrieved. We extract that information first
		 */
		if (record instanceof TLogRecord) {
			TLogRecord tlr = (TLogRecord) record;
			if (tlr.getContextData() != null) {
				formatter.format(
					" [%s]", tlr.getContextData());
			}
		}
		String loggerName = record.getLoggerName();

		// In debug mode the thread id and source location replace the logger name. Missing source
		// names print as "null".
		if(LogUtils.isDebugLogging()){
			// ThreadID and className and methodname
			formatter.format(" {%d: %s.%s}", record
				.getThreadID(), record.getSourceClassName(), record
				.getSourceMethodName()); 
		}else{
			// Show the logger without the prefix
			if (loggerName != null){
				if (loggerName.startsWith(TORLAVEX_LOGGER_PREFIX)) {
					// For example, "com.torlavex.cm.foo.Bar" is shown as "foo.Bar".
					// "com.torlavex.cm" itself lacks the trailing dot and stays whole.
					loggerName = loggerName.substring(
						TORLAVEX_LOGGER_PREFIX.length());
				}
				formatter.format(" {%s}", loggerName); 
			}
			
		}

		// Terminate the line
		buffer.append(lineSeparator);

		// If there is an error, print the stack trace
		if (record.getThrown() != null) {

			// The stack trace starts on the line after the record.
			String trace = StringUtils.getStackTrace(record.getThrown());
			buffer.append(trace);
		}

		return buffer.toString();
	}

}
