package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;

/**
 * The control interface to modify the logging configuration
 * at runtime via JMX.
 */
@Version(value = { "%full_filespec: LogControlMBean.java,4:java:J#1 %" })
public interface LogControlMBean {

	/**
	 * Returns true if debug logging is enabled.
	 *
	 * @return <code>true</code> when debug logging is enabled otherwise
	 *		 <code>false</code>.
	 */
	public boolean isDebugLogging();

	/**
	 * Turns debug logging on or off.
	 *
	 * @param debugLogging
	 *			 The value to set the debug logging to.
	 */
	public void setDebugLogging(boolean debugLogging);

	/**
	 * Set the level of the specified logger.
	 *
	 * @param loggerName
	 *			 Logger we want to change the debug level for.
	 * @param debugLevel
	 *			 The debug level we want to set for the specified
	 *			 logger.
	 */
	public void setLoggerLevel(String loggerName, String debugLevel);

	/**
	 * Gets the log file paths currently configured for
	 * this application.
	 *
	 * @return
	 *		The list of log file paths.
	 */
	public String getLogFilePaths();
}
