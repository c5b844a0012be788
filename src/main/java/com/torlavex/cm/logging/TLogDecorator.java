package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * <p> A <code>Handler</code> decorator.  This is a base class for other handlers
 * to inherit from.  It wraps up another handler class and is set to forward logs to that
 * class.  The basic process flow is that a decorated logger receives a message,
 * then augments it with additional logging information if available and then forwards it
 * onto the target handler (as a TLogRecord) for
 * actual publication.</p>
 */
@Version(value = { "%full_filespec: TLogDecorator.java,5:java:J#1 %" })
public class TLogDecorator extends Handler {

	/**
	 * The target handler being wrapped by this
	 * decorator.
	 */
   private Handler target;

	/**
	 * Creates a LogHandler and sets it to its default configuration.
	 */
	public TLogDecorator() {
		// Retrieve the "target" class for this decorator
		String configClass = LogUtils.getStringProperty(getClass().getName() + ".target", TLogFileHandler.class.getName());
		// The key is built from the runtime class name plus ".target", so subclasses are
		// configured separately. The target class is loaded by the system class loader.
		try {
			ClassLoader loader = ClassLoader.getSystemClassLoader();
			Class<?> clazz = loader.loadClass(configClass);
			target = (Handler) clazz.newInstance();
		} catch (Exception ex) {
			// Any failure, including a class that is not a Handler, aborts construction. The
			// handler is then never created.
			throw new RuntimeException("TLogDecorator can't load handler " + configClass,
					ex);
		}
	}

	/**
	 * Creates a LogHandler that forwards to the given target handler.
	 *
	 * @param target
	 *			 Target log handler.
	 */
	public TLogDecorator(Handler target) {
	   this.target = target;
	}

	/**
	 * Close the decorated handler.
	 *
	 * @throws SecurityException
	 */
	public void close() throws SecurityException {
	   target.close();
	   setLevel(Level.OFF);
	}

	/**
	 * Flush the decorated handler.
	 */
	public void flush() {
	   target.flush();
	}

	/**
	 * Publish this record to the decorated handler.  This functionality checks if there
	 * is any additional contextual information present (ie data passed in via
	 * <code>LoggingContext</code>).  If this present and the logger is a TL logger
	 * then this information is bundled up with the <code>LogRecord</code> as a
	 * <code>TLogRecord</code> before being passed off to the decorated handler.
	 *
	 * @param record
	 *			LogRecord, encapsulating log information for a single log statement
	 */
	public void publish(LogRecord record) {
		
		String loggerName = record.getLoggerName();
		String contextData = LoggingContext.getContextData();
		
		// Only records from loggers named com.torlavex... get context. Other records pass
		// unchanged even when context is set.
		if (loggerName != null && loggerName.startsWith("com.torlavex")) {
			if (contextData != null) {
				record = new TLogRecord(record, contextData);
			}
		}
		// No level or filter check is done here; the target's own settings decide what is
		// published.
		target.publish(record);
	}
	
	/**
	 * Retrieves the target handler being decorated.
	 * @return
	 * The target handler being decorated
	 */
	Handler getTarget() {
		return target;
	}
}
