package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;

/**
 * <p>Class which provides context for logging.
 * This context is only meaningful when using
 * a <code>TLogDecorator</code>-type <code>Handler</code>.
 * </p>
 */
@Version(value = { "%full_filespec: LoggingContext.java,3:java:J#1 %" })
public final class LoggingContext {
	// Threads started while data is set inherit the same immutable context. Later changes in the
	// parent thread do not reach them.
	private static InheritableThreadLocal<LoggingContext> threadContext = new InheritableThreadLocal<LoggingContext>();
	private String data;
	// The id of the pool task the thread is running, for logging; not inherited, since a pool
	// thread runs one task at a time.
	private static ThreadLocal<Integer> virtualThreadId = new ThreadLocal<Integer>();
	
	private LoggingContext(String data) {
		this.data = data;
	}
	
	/**
	 * Associates the specified data with the current thread.
	 * @param data
	 * 		The data to associate.
	 */
	public static void setContextData(String data) {
		threadContext.set(new LoggingContext(data));
	}
	
	/**
	 * Clears the thread's context data.
	 *
	 */
	public static void clearContextData() {
		// The value is set to null rather than removed; getContextData treats null as no context.
		threadContext.set(null);
	}
	
	/**
	 * Return any context data associated with this thread, 
	 * if any.
	 *
	 * @return
	 * 		Context data or <code>null</code> if there is none.
	 */
	public static String getContextData() {
		LoggingContext lcd = threadContext.get();
		return lcd == null ? null : lcd.data;
	}

	/**
	 * Associates a virtual thread id, the id of the pool task being run, with
	 * the current thread.
	 * @param id
	 * 		The id, or -1 when the thread runs no task.
	 */
	public static void setVirtualThreadId(int id) {
		virtualThreadId.set(id);
	}
}
