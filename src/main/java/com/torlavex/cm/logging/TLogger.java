package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Logger which supports per-thread log level overrides held by the
 * {@link TLogManager}.
 */
@Version("%full_filespec: TLogger.java,6:java:J#1 %")
@com.torlavex.cm.annotations.SuppressWarnings("DP")
public class TLogger extends Logger
{
	private final TLogManager manager;

	/**
	 * Construct a logger with a given name with a reference to the log manager
	 * 
	 * @param name
	 *            the name of the logger
	 * @param logManager
	 *            the manager holding the thread log levels
	 */
	TLogger(String name, TLogManager logManager)
	{
		// No resource bundle of its own; createLogRecord takes one from the nearest ancestor that
		// has it.
		super(name, null);
		manager = logManager;
	}

	static boolean foundPrivateLoggerMethods()
	{
		// Always true, so TLogManager creates a TLogger for every matching name.
		return true;
	}

	/**
	 * Set the log level of this logger for the current thread. A null level
	 * removes the override.
	 * 
	 * @param ll
	 *            logging level
	 */
	public void setThreadLogLevel(Level ll)
	{
		// The map is changed in place, so other threads that inherited the same map see the change
		// too.
		Map<String, Level> levelOverrides = manager.getThreadLogLevels();
		if (levelOverrides == null)
			levelOverrides = new HashMap<String, Level>();
		if (ll == null)
			levelOverrides.remove(getName());
		else
			levelOverrides.put(getName(), ll);
		// An empty map is replaced by null so isLoggable takes the plain JUL path.
		if (levelOverrides.isEmpty())
			manager.setThreadLogLevels(null);
		else
			manager.setThreadLogLevels(levelOverrides);
	}

	/**
	 * Get the log level of this logger for the current thread.
	 * 
	 * @return the level for the logger name, or null if none is set
	 */
	public Level getThreadLogLevel()
	{
		Map<String, Level> levelOverrides = manager.getThreadLogLevels();
		if (levelOverrides == null)
			return null;
		return levelOverrides.get(getName());
	}

	/**
	 * Indicate whether the given level is worth logging.
	 * 
	 * @param l
	 *            level in question
	 * @return true if it's worth logging
	 */
	@Override
	public boolean isLoggable(Level l)
	{
		Map<String, Level> levelOverrides = manager.getThreadLogLevels();
		// Without overrides the standard JUL level check applies unchanged.
		if ((levelOverrides == null) || (levelOverrides.isEmpty()))
			return super.isLoggable(l);
		// a thread override for this logger wins
		Level threadOverride = levelOverrides.get(getName());
		// Precedence: a thread override for this name, then this logger's level, then thread
		// overrides of ancestor names, then the parent logger.
		if (threadOverride != null)
			return (l.intValue() >= threadOverride.intValue());
		// then the level set on this logger
		Level ll = getLevel();
		if (ll != null)
			return (l.intValue() >= ll.intValue());
		Logger parent = getParent();
		if (parent != null)
		{
			String rootn = parent.getName();
			String thisn = getName();
			int i;
			// walk up the name hierarchy looking for thread overrides
			// until the parent logger is reached
			while ((i = thisn.lastIndexOf('.')) != -1)
			{
				thisn = thisn.substring(0, i);
				if (thisn.equals(rootn))
					return parent.isLoggable(l);
				Level tl = levelOverrides.get(thisn);
				if (tl != null)
					return (l.intValue() >= tl.intValue());
			}
			// Reached when no shorter name equals the parent's name, which is expected only when
			// the parent is the root logger named "".
			assert ("".equals(rootn));
			return parent.isLoggable(l); // root logger
		}
		// Only a TLogger with no parent, no level and active thread overrides gets here.
		throw new RuntimeException("No log level specified "
		    + "for the root logger.");
	}

	/**
	 * Log a LogRecord that has already been entirely set up: only if the
	 * severity is adequate, and the filters are accepting the message, send the
	 * record to all the Handlers that have been registered with this logger.
	 * 
	 * @param record
	 *            description of the event to log
	 */
	@Override
	public void log(LogRecord record)
	{
		// First check standard & thread-specific logging levels.
		if (!isLoggable(record.getLevel()))
			return;
		// Unlike a plain record check, isLoggable applies thread overrides here as well.
		Filter f = getFilter();
		if (f != null && !f.isLoggable(record))
			return; // record is not loggable
		for (Handler h : getHandlers())
			h.publish(record);
		Logger currentParent = this;
		// pass the record to the handlers of the parents
		while (currentParent != null && currentParent.getUseParentHandlers())
		{
			currentParent = currentParent.getParent();
			if (currentParent != null)
				for (Handler h : currentParent.getHandlers())
					h.publish(record);
		}
	}

	private LogRecord createLogRecord(Level lvl, String msg)
	{
		LogRecord rec = new LogRecord(lvl, msg);
		// The logger name lets TLogDecorator decide whether to attach the logging context.
		rec.setLoggerName(getName());
		Logger parent = this;
		while (parent != null)
		{
			if (parent.getResourceBundle() != null)
			{
				rec.setResourceBundle(parent.getResourceBundle());
				rec.setResourceBundleName(parent.getResourceBundleName());
				break;
			}
			parent = parent.getParent();
		}
		return rec;
	}

	/**
	 * Log a SEVERE message.
	 * <p>
	 * If the logger is currently enabled for the SEVERE message level then the
	 * message is logged.
	 * 
	 * @param msg
	 *            The string message
	 */
	@Override
	public void severe(String msg)
	{
		// All level shortcuts route through log(Level, String, Object[]), so thread overrides
		// apply to them.
		log(Level.SEVERE, msg);
	}

	/**
	 * Log a WARNING message.
	 * <p>
	 * If the logger is currently enabled for the WARNING message level then the
	 * message is logged.
	 * 
	 * @param msg
	 *            The string message
	 */
	@Override
	public void warning(String msg)
	{
		log(Level.WARNING, msg);
	}

	/**
	 * Log a INFO message.
	 * <p>
	 * If the logger is currently enabled for the INFO message level then the
	 * given message is forwarded to all the registered output Handler objects.
	 * 
	 * @param msg
	 *            The string message
	 */
	@Override
	public void info(String msg)
	{
		log(Level.INFO, msg);
	}

	/**
	 * Log a CONFIG message.
	 * <p>
	 * If the logger is currently enabled for the CONFIG message level then the
	 * given message is forwarded to all the registered output Handler objects.
	 * 
	 * @param msg
	 *            The string message
	 */
	@Override
	public void config(String msg)
	{
		log(Level.CONFIG, msg);
	}

	/**
	 * Log a FINE message.
	 * <p>
	 * If the logger is currently enabled for the FINE message level then the
	 * given message is forwarded to all the registered output Handler objects.
	 * 
	 * @param msg
	 *            The string message
	 */
	@Override
	public void fine(String msg)
	{
		log(Level.FINE, msg);
	}

	/**
	 * Log a FINER message.
	 * <p>
	 * If the logger is currently enabled for the FINER message level then the
	 * given message is forwarded to all the registered output Handler objects.
	 * 
	 * @param msg
	 *            The string message
	 */
	@Override
	public void finer(String msg)
	{
		log(Level.FINER, msg);
	}

	/**
	 * Log a FINEST message.
	 * <p>
	 * If the logger is currently enabled for the FINEST message level then the
	 * given message is forwarded to all the registered output Handler objects.
	 * 
	 * @param msg
	 *            The string message
	 */
	@Override
	public void finest(String msg)
	{
		log(Level.FINEST, msg);
	}

	/**
	 * Log a method entry.
	 * <p>
	 * This is a convenience method that can be used to log entry to a method. A
	 * LogRecord with message "ENTRY", log level FINER, and the given sourceMethod
	 * and sourceClass is logged.
	 * 
	 * @param sourceClass
	 *            name of class that issued the logging request
	 * @param sourceMethod
	 *            name of the method
	 */
	@Override
	public void entering(String sourceClass, String sourceMethod)
	{
		entering(sourceClass, sourceMethod, (Object[]) null);
	}

	/**
	 * Log a method entry, with one parameter.
	 * <p>
	 * This is a convenience method that can be used to log entry to a method. A
	 * LogRecord with message "ENTRY", log level FINER, and the given
	 * sourceMethod, sourceClass, and parameter is logged.
	 * 
	 * @param sourceClass
	 *            name of class that issued the logging request
	 * @param sourceMethod
	 *            name of the method
	 * @param param1
	 *            parameter to the method being entered
	 */
	@Override
	public void entering(String sourceClass, String sourceMethod, Object param1)
	{
		// A null param1 logs ENTRY with no parameters.
		entering(sourceClass, sourceMethod, param1 == null ? new Object[0]
		    : new Object[]
		    { param1 });
	}

	/**
	 * Log a method entry, with an array of parameters.
	 * <p>
	 * This is a convenience method that can be used to log entry to a method. A
	 * LogRecord with message "ENTRY", log level FINER, and the given
	 * sourceMethod, sourceClass, and parameters is logged, if the logger is
	 * enabled for the FINE level.
	 * 
	 * @param sourceClass
	 *            name of class that issued the logging request
	 * @param sourceMethod
	 *            name of the method
	 * @param params
	 *            array of parameters to the method being entered
	 */
	@Override
	public void entering(String sourceClass, String sourceMethod,
	    Object[] params)
	{
		// The record is checked again at FINER in log(LogRecord), so entries appear only when
		// FINER is loggable.
		if (isLoggable(Level.FINE))
		{
			// Optimized case of log(FINER,"ENTRY")
			LogRecord rec = createLogRecord(Level.FINER, "ENTRY");
			rec.setSourceClassName(sourceClass);
			rec.setSourceMethodName(sourceMethod);
			if (params != null && params.length > 0)
				rec.setParameters(params);
			log(rec);
		}
		else
			return;
	}

	/**
	 * Log a method return.
	 * <p>
	 * This is a convenience method that can be used to log returning from a
	 * method. A LogRecord with message "RETURN", log level FINER, and the given
	 * sourceMethod and sourceClass is logged.
	 * 
	 * @param sourceClass
	 *            name of class that issued the logging request
	 * @param sourceMethod
	 *            name of the method
	 */
	@Override
	public void exiting(String sourceClass, String sourceMethod)
	{
		exiting(sourceClass, sourceMethod, null);
	}

	/**
	 * Log a method return, with result object.
	 * <p>
	 * This is a convenience method that can be used to log returning from a
	 * method. A LogRecord with message "RETURN", log level FINER, and the
	 * given sourceMethod, sourceClass, and result object is logged.
	 * 
	 * @param sourceClass
	 *            name of class that issued the logging request
	 * @param sourceMethod
	 *            name of the method
	 * @param result
	 *            Object that is being returned
	 */
	@Override
	public void exiting(String sourceClass, String sourceMethod, Object result)
	{
		if (isLoggable(Level.FINER))
		{
			LogRecord rec = createLogRecord(Level.FINER, "RETURN");
			rec.setSourceClassName(sourceClass);
			rec.setSourceMethodName(sourceMethod);
			// A null result logs RETURN with no parameters.
			rec.setParameters(result == null ? null : new Object[]
			{ result });
			log(rec);
			return;
		}
		else
			return;
	}

	/**
	 * Log throwing an exception.
	 * <p>
	 * This is a convenience method to log that a method is terminating by
	 * throwing an exception. The logging is done using the FINER level. If the
	 * logger is currently enabled for the given message level then the given
	 * arguments are stored in a LogRecord which is forwarded to all registered
	 * output handlers. The LogRecord's message is set to "THROW".
	 * <p>
	 * Note that the thrown argument is stored in the LogRecord thrown property,
	 * rather than the LogRecord parameters property. Thus it is processed
	 * specially by output Formatters and is not treated as a formatting
	 * parameter to the LogRecord message property.
	 * 
	 * @param sourceClass
	 *            name of class that issued the logging request
	 * @param sourceMethod
	 *            name of the method.
	 * @param thrown
	 *            The Throwable that is being thrown.
	 */
	@Override
	public void throwing(String sourceClass, String sourceMethod,
	    Throwable thrown)
	{
		if (isLoggable(Level.FINER))
		{
			LogRecord rec = createLogRecord(Level.FINER, "THROW");
			rec.setSourceClassName(sourceClass);
			rec.setSourceMethodName(sourceMethod);
			rec.setThrown(thrown);
			log(rec);
			return;
		}
		else
			return;
	}

	/**
	 * Log a message, with no arguments.
	 * <p>
	 * If the logger is currently enabled for the given message level then the
	 * message is forwarded to all the registered output Handler objects.
	 * 
	 * @param level
	 *            One of the message level identifiers, e.g. SEVERE
	 * @param msg
	 *            The string message
	 */
	@Override
	public void log(Level level, String msg)
	{
		log(level, msg, (Object[]) null);
	}

	/**
	 * Log a message, with one object parameter.
	 * <p>
	 * If the logger is currently enabled for the given message level then a
	 * corresponding LogRecord is created and forwarded to all the registered
	 * output Handler objects.
	 * 
	 * @param level
	 *            One of the message level identifiers, e.g., SEVERE
	 * @param msg
	 *            The string message (or a key in the message catalog)
	 * @param param1
	 *            parameter to the log message.
	 */
	@Override
	public void log(Level level, String msg, Object param1)
	{
		// A null param1 logs the message with no parameters, so placeholders such as {0} stay
		// unformatted.
		log(level, msg, param1 == null ? new Object[0] : new Object[]
		{ param1 });
	}

	/**
	 * Log a message, with an array of object arguments.
	 * <p>
	 * If the logger is currently enabled for the given message level then a
	 * corresponding LogRecord is created and forwarded to all the registered
	 * output Handler objects.
	 * 
	 * @param level
	 *            One of the message level identifiers, e.g., SEVERE
	 * @param msg
	 *            The string message (or a key in the message catalog)
	 * @param params
	 *            array of parameters to the message
	 */
	@Override
	public void log(Level level, String msg, Object[] params)
	{
		if (isLoggable(level))
		{
			LogRecord r = createLogRecord(level, msg);
			// Only a non-empty array is attached; otherwise the record keeps no parameters.
			if (params != null && params.length > 0)
				r.setParameters(params);
			log(r);
			return;
		}
		else
			return;
	}

	/**
	 * Log a message, with associated Throwable information.
	 * <p>
	 * If the logger is currently enabled for the given message level then the
	 * given arguments are stored in a LogRecord which is forwarded to all
	 * registered output handlers.
	 * <p>
	 * Note that the thrown argument is stored in the LogRecord thrown property,
	 * rather than the LogRecord parameters property. Thus it is processed
	 * specially by output Formatters and is not treated as a formatting
	 * parameter to the LogRecord message property.
	 * 
	 * @param level
	 *            One of the message level identifiers, e.g., SEVERE
	 * @param msg
	 *            The string message (or a key in the message catalog)
	 * @param thrown
	 *            Throwable associated with log message.
	 */
	@Override
	public void log(Level level, String msg, Throwable thrown)
	{
		if (isLoggable(level))
		{
			LogRecord rec = createLogRecord(level, msg);
			// thrown may be null, which gives a record without a stack trace.
			rec.setThrown(thrown);
			log(rec);
			return;
		}
		else
			return;
	}

}
