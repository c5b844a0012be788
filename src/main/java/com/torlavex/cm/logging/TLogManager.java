package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Log manager which creates {@link TLogger} instances for Torlavex loggers
 * and holds per-thread log level overrides.
 */
@Version("%full_filespec: TLogManager.java,3:java:J#1 %")
public class TLogManager extends LogManager
{
	/**
	 * Per-thread map of logger names to log levels, inherited by child threads.
	 */
	private static InheritableThreadLocal<Map<String, Level>> threadLevel =
	    new InheritableThreadLocal<Map<String, Level>>();

	/**
	 * Locate or create a logger with the given name. If no logger exists and
	 * the name contains "torlavex", a {@link TLogger} is created and
	 * registered.
	 * 
	 * @param name
	 *            name of the logger to find or create
	 * @return existing or new logger object
	 */
	@Override
	synchronized
	public Logger getLogger(String name)
	{
		// Existing loggers are returned as they are; only a missing logger whose name contains
		// "torlavex" anywhere becomes a TLogger.
		Logger logger = super.getLogger(name);

		if (logger == null)
			if (name.contains("torlavex") && TLogger.foundPrivateLoggerMethods())
			{
				logger = new TLogger(name, this);
			    // Registering sets the parent and lets later lookups find this instance.
			    addLogger(logger);
			}
		return logger;
	}

	/**
	 * Set the logger level overrides for the current thread. Child threads
	 * created afterwards inherit them.
	 * 
	 * @param map
	 *            a map of logger names to log levels
	 */
	public void setThreadLogLevels(Map<String, Level> map)
	{
		// The map is static across managers. Child threads created afterwards get the same map
		// object, not a copy, and null removes all overrides for this thread.
		threadLevel.set(map);
	}

	/**
	 * Returns the logger level overrides of the current thread, or null if
	 * none are set.
	 * 
	 * @return map of logger names to levels
	 */
	public Map<String, Level> getThreadLogLevels()
	{
		return threadLevel.get();
	}
}
