package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Implements an MBean to change logging levels for specific loggers.
 *
 * The MBean is registered as com.torlavex.cm:type=Logging, so a JMX client
 * such as jconsole can switch debug logging, change logger levels via
 * setLoggerLevel() and list the log file paths.
 */
@Version(value = { "%full_filespec: LogControl.java,7:java:J#1 %" })
public final class LogControl implements LogControlMBean {

	// This is the shared JUL LogManager that the JMX operations read logger names and handlers
	// from.
	private static final LogManager MANAGER = LogManager.getLogManager();
	// Once this is set, register() returns at once. It is assigned before registration is
	// attempted, so a failed attempt also ends later calls early.
	private static LogControl monitor = null;

	private LogControl() {
		
	}
	

	/*
	 * Registers MBean to allow logging level control via JMX
	 */
	@com.torlavex.cm.annotations.SuppressWarnings("REC")
	public synchronized static void register() {

		// The method is synchronized, so concurrent callers register at most one MBean under the
		// fixed ObjectName. A second registerMBean under that name would throw
		// InstanceAlreadyExistsException.
		if (monitor != null) {
			return;
		}

		try {
			MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
			monitor = new LogControl();
			ObjectName name = new ObjectName("com.torlavex.cm:type=Logging");
			mbs.registerMBean(monitor, name);
		} catch (Exception ex) {
			// Registration errors are printed and swallowed, so class initialization of the caller
			// goes on without the MBean.
			System.err.println("Failed to register Torlavex logging MBean");
			ex.printStackTrace();
		}
	}

	/*
	 * @see com.torlavex.cm.logging.LogControlMBean#isDebugLogging()
	 */
	@Override
	public boolean isDebugLogging() {
		return LogUtils.isDebugLogging();
	}

	/*
	 * @see com.torlavex.cm.logging.LogControlMBean#setDebugLogging(boolean)
	 */
	@Override
	public void setDebugLogging(boolean debugLogging) {
		LogUtils.setDebugLogging(debugLogging);
	}

	/*
	 * @see com.torlavex.cm.logging.LogControlMBean#setLoggerLevel(java.lang.String, java.lang.String)
	 */
	@Override
	public void setLoggerLevel(String loggerName, String debugLevel) {
		try {
			// The level name is upper-cased with the English locale, so "finer" is accepted
			// whatever the default locale is. A null level, an unknown level or a null logger name
			// throws, and the catch below ignores it, so the JMX caller gets no error.
			Level level = Level.parse(debugLevel.toUpperCase(Locale.ENGLISH));
			Logger logger = Logger.getLogger(loggerName);
			logger.setLevel(level);
		} catch (Exception ex) { // ignore if level not recognised
			// NOOP
		}

	}

	/*
	 * @see com.torlavex.cm.logging.LogControlMBean#getLogFilePaths()
	 */
	@Override
	public String getLogFilePaths() {
		StringBuffer buffer = new StringBuffer();
		// One handler may be attached to several loggers. This set makes each file appear once.
		Set<Handler> files = new HashSet<Handler>();

		// Get the logger names registered with the Log Manager
		for (String loggerName : CollectionUtils.iterable(MANAGER
				.getLoggerNames())) {

			Logger logger = MANAGER.getLogger(loggerName);
			if (logger == null) {
				continue;
			}

			// Add the pathnames of every log file
			for (Handler handler : logger.getHandlers()) {

				// We use a handler set to ensure that each log file is only
				// displayed once.
				if ((handler instanceof TLogFileHandler)
						&& !files.contains(handler)) {
					files.add(handler);
					// TLogFileHandler is tested before FileHandler, so it reports its path through
					// its own accessor.
					buffer.append(((TLogFileHandler) handler).getLogFilePath());
					buffer.append("\n");
				} else if ((handler instanceof FileHandler)
						&& !files.contains(handler)) {
					files.add(handler);
					buffer.append(getLogFilePaths((FileHandler) handler));
					buffer.append("\n");
				}
			}
		}

		// This drops the trailing newline. An empty buffer gives "".
		return buffer.substring(0, (buffer.length() == 0) ? 0
				: buffer.length() - 1);
	}

	/*
	 * Retrieves the log file paths corresponding to a JUL handler, reflection is used here
	 * as the JUL FileHandler has no "getLogFilePaths" method so we have to do it this way.
	 *
	 * @param handler
	 * 				The JUL file handler
	 *
	 * @return
	 *		The log file paths corresponding to this handler or
	 *      "<unknown>" if they can't be found
	 */
	@com.torlavex.cm.annotations.SuppressWarnings("DP")
	private static String getLogFilePaths(FileHandler handler) {
		// Only fields declared by the runtime class are searched. A subclass of FileHandler does
		// not declare "files", so it ends up with "<unknown>".
		Field[] fields = handler.getClass().getDeclaredFields();
		File[] files = null;

		for (int i = 0; i < fields.length; i++) {

			// Retrieve the list of log files created by the LOGGER
			if ("files".equals(fields[i].getName())) {
				try {
					fields[i].setAccessible(true);
					files = (File[]) fields[i].get(handler);
				} catch (Exception ex) {
					return "Could not discover log file paths" + ex;
				}
			}

		}

		// The handler class has no "files" data member
		if (files == null) {
			return "<unknown>";
		}

		StringBuffer temp = new StringBuffer();

		// Build a list of files
		for (File file : files) {
			temp.append(file.getAbsolutePath());
			temp.append(", ");
		}

		// This removes the final ", ". For example, "/a.log, /b.log, " becomes "/a.log, /b.log".
		return temp.substring(0, (temp.length() - 2));
	}
}
