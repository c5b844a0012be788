/*
 * Static helpers for java.util.logging: configuration properties read with process-type and
 * platform variants, placeholder expansion in strings, flushing of handlers, a text report of the
 * logger setup, a global debug flag, temporary console silencing, and per-thread levels when the
 * manager is a TLogManager. Loading the class reads the debug flag and registers an instance as a
 * LogManager property listener that re-reads the flag on configuration changes. It also starts a
 * thread that calls LogControl.register and turns the flag on when the CCM_DEBUG_LOGGING
 * environment variable exists. The console helpers share two static fields, so
 * restoreConsoleLogging undoes only the most recent suppression.
 */
package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.commons.ProcessUtils;
import com.torlavex.cm.commons.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.ConsoleHandler;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A collection of helper methods intended to be used with java.util.logging.
 */
@Version("%full_filespec: LogUtils.java,23:java:J#1 %")
public final class LogUtils implements PropertyChangeListener
{

	public static final String LOGGER_DEBUG_PREFIX = "debug.";
	private static final LogManager MANAGER = LogManager.getLogManager();
	/**
	 * Written by the static initializer, setDebugLogging and propertyChange.
	 */
	private static boolean debugLogging;
	/**
	 * Set by setConsoleLogging and cleared by restoreConsoleLogging; only one handler and its
	 * level are remembered at a time.
	 */
	private static Handler previousConsoleHandler;
	private static Level previousConsoleLevel;


	static
	{
		//  Used when initially loaded as a <clinit>
		debugLogging = getBooleanProperty("com.torlavex.cm.logging.debug", false);

		// Re-read the debug flag whenever the logging configuration changes
		MANAGER.addPropertyChangeListener(new LogUtils());

		// LogControl.register runs on its own thread, so class loading does not wait for it and an
		// exception it throws does not stop loading.
		new Thread(new Runnable()
		{

			//------------------------------------------------------------------- run
			public void run()
			{
				LogControl.register();
			}

		}).start();

		// Checked last, so the environment variable wins at load time; a later configuration
		// change runs propertyChange, which sets the flag from the property alone.
		if (System.getenv("CCM_DEBUG_LOGGING") != null)
			debugLogging = true;

	}

	//====================================================================================
	//  ---------------------------------- <Misc> ---------------------------------------
	//====================================================================================
	private LogUtils()
	{
		// Nothing
	}

	/**
	 * Returns the trimmed logging property for the given name, looked up through
	 * {@link #getPropertyVariant(String, String)}, or the default value when it is not set.
	 *
	 * @param logger The name of the property being retrieved.
	 * @param defaultValue The value returned when the property is not set.
	 * @return The trimmed property value, or the default value.
	 */
	public static String getStringProperty(final String logger, final String defaultValue)
	{
		final String property = getPropertyVariant(logger, null);
		if (property == null)
			return defaultValue;
		else
			return property.trim();
	}

	/**
	 * Looks the value up through getPropertyVariant; a missing value, or one that fails to parse
	 * after trimming such as "12x", returns defaultValue.
	 */
	public static long getLongProperty(final String logger, long defaultValue)
	{
		final String property = getPropertyVariant(logger, null);
		if (property == null)
			return defaultValue;
		else
		{
			try
			{
				return Long.parseLong(property.trim());
			}
			catch (final Exception e)
			{
				return defaultValue;
			}
		}
	}

	/**
	 * Same rules as getLongProperty but for int, so an out-of-range value such as "3000000000"
	 * also falls back to defaultValue.
	 */
	public static int getIntProperty(final String logger, final int defaultValue)
	{
		final String property = getPropertyVariant(logger, null);
		if (property == null)
			return defaultValue;
		else
		{
			try
			{
				return Integer.parseInt(property.trim());
			}
			catch (final Exception e)
			{
				return defaultValue;
			}
		}
	}

	public static boolean getBooleanProperty(final String logger, final boolean defaultValue)
	{
		final String property = getPropertyVariant(logger, null);
		if (property == null)
			return defaultValue;
		else
		{
			// Matching is case-insensitive after trimming: " Yes " gives true, "0" gives false,
			// and anything else such as "on" gives defaultValue.
			final String t = property.trim().toLowerCase(Locale.ENGLISH);
			if (t.equals("true") || t.equals("1") || t.equals("yes"))
				return true;

			if (t.equals("false") || t.equals("0") || t.equals("no"))
				return false;
			else
				return defaultValue;
		}
	}

	public static Level getLevelProperty(final String logger, final Level defaultValue)
	{
		final String property = getPropertyVariant(logger, null);
		if (property == null)
			return defaultValue;
		else
		{
			try
			{
				// Level.parse accepts a level name such as "FINE" or an integer such as "500";
				// anything else returns defaultValue.
				return Level.parse(property.trim());
			}
			catch (final Exception e)
			{
				return defaultValue;
			}
		}
	}

	@com.torlavex.cm.annotations.SuppressWarnings(value = "REC", justification = "Desired behaviour is to return default value on error")
	public static Filter getFilterProperty(final String logger, final Filter defaultValue)
	{
		final String property = getPropertyVariant(logger, null);
		if (property == null)
			return defaultValue;
		else
		{
			try
			{
				// The untrimmed value is a class name loaded by the system class loader; the class
				// must be a Filter with an accessible no-argument constructor, any failure returns
				// defaultValue, and each call creates a new instance.
				return ClassLoader.getSystemClassLoader()
					.loadClass(property)
					.asSubclass(Filter.class)
					.newInstance();
			}
			catch (final Exception e)
			{
				return defaultValue;
			}
		}
	}

	@com.torlavex.cm.annotations.SuppressWarnings(value = "REC", justification = "Desired behaviour is to return default value on error")
	public static Formatter getFormatterProperty(final String logger, final Formatter defaultValue)
	{
		final String property = getPropertyVariant(logger, null);
		if (property == null)
			return defaultValue;
		else
		{
			try
			{
				// Same lookup as getFilterProperty, but the class must be a Formatter.
				return ClassLoader.getSystemClassLoader()
					.loadClass(property)
					.asSubclass(Formatter.class)
					.newInstance();
			}
			catch (final Exception e)
			{
				return defaultValue;
			}
		}
	}

	public static String getPropertyVariant(final String logger, final String defaultValue)
	{
		String property = null;
		// Keys are tried from most to least specific: name.processType.platform, name.processType,
		// name.platform, then name. With logger "a.level", process type "srv" on Unix, that is
		// "a.level.srv.unix", "a.level.srv", "a.level.unix", "a.level"; the first one present
		// wins.
		final String processType = System.getProperty("com.torlavex.cm.processtype");
		String platform = null;

		try
		{
			final Platform plat = Platform.getPlatform();
			platform = plat.isUnix() ? "unix" : "windows";
		}
		catch (final Platform.UnknownPlatformException e)
		{
			// An unknown platform only skips the platform-suffixed keys.
			platform = null;
		}

		if (processType != null)
		{
			if (platform != null)
				property = MANAGER.getProperty(logger + "." + processType + "." + platform);

			if (property == null)
				property = MANAGER.getProperty(logger + "." + processType);
		}

		if (property == null && platform != null)
			property = MANAGER.getProperty(logger + "." + platform);

		if (property == null)
			property = MANAGER.getProperty(logger);

		if (property == null)
			return defaultValue;
		else
			return property;
	}

	//====================================================================================
	//  ----------------------------------- <Logger Admin> --------------------------------
	//====================================================================================

	public static String expand(final String string)
	{
		// Handles %h (user home), %t (temp directory), %H (host name), %P (process id), %e{NAME}
		// (environment variable) and %p{NAME} (system property), where the braced forms take an
		// optional default after a colon. For example, "%t/app-%e{USER:x}.log" with USER unset
		// becomes the temp directory followed by "/app-x.log".
		final Matcher env =
			Pattern.compile("%h|%t|%H|%P|%([ep])\\{([^}:]+)(?::([^}]+))?}").matcher(string);
		final StringBuffer sb = new StringBuffer();
		while (env.find())
		{
			final boolean h = env.group(0).equals("%h");
			final boolean t = env.group(0).equals("%t");
			final boolean hstname = env.group(0).equals("%H");
			final boolean pid = env.group(0).equals("%P");
			final String envKey = env.group(2);
			final String defaultValue = env.group(3);
			// group(1) is only set for the %e{..} and %p{..} forms
			final String value =
				h ? System.getProperty("user.home")
					: t ? System.getProperty("java.io.tmpdir")
						: hstname ? getHostname()
							: pid ? String.valueOf(ProcessUtils.getPid())
								: env.group(1).equals("e") ? System.getenv(envKey) : System.getProperty(envKey);
			// Values are quoted so that $ and backslashes, common in Windows paths, are copied
			// literally; an unresolved token with no default is removed.
			env.appendReplacement(sb, value != null ? Matcher.quoteReplacement(value)
				: defaultValue != null ? Matcher.quoteReplacement(defaultValue) : "");
		}
		env.appendTail(sb);
		return sb.toString();
	}

	public static String getHostname()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (final UnknownHostException e)
		{
			// Returned when the local host name cannot be resolved, so callers always get a
			// non-null string.
			return "unknown_host";
		}
	}

	public static void flushLoggers()
	{
		flushLoggers(false);
	}

	public static void flushLoggers(final boolean close)
	{
		// Visits handlers attached directly to each registered logger, parents included since they
		// are registered too; with close true each handler is flushed before it is closed.
		for (final String name : CollectionUtils.iterable(MANAGER.getLoggerNames()))
		{
			final Logger logger = Logger.getLogger(name);
			for (final Handler handler : logger.getHandlers())
			{
				handler.flush();
				if (close)
					handler.close();
			}
		}
	}

	public static String getLoggingConfiguration(final boolean showAll)
	{
		StringBuilder settings = new StringBuilder(4096);
		// A RuntimeException while gathering is appended as a stack trace, keeping the text built
		// so far, instead of being thrown.
		try
		{
			// showAll adds the classpath and configuration section, plus filter, bundle and
			// handler details for each logger.
			if (showAll)
				settings.append(getConfiguration());

			settings.append(getLoggerSettings(showAll));
		}
		catch (final RuntimeException e)
		{
			settings.append(StringUtils.getStackTrace(e));
		}

		return settings.toString();
	}


	private static String getConfiguration()
	{
		StringBuilder settings = new StringBuilder(256);
		final String classpath = System.getProperty("java.class.path");
		settings.append("CLASSPATH: '" + classpath + "'\n");

		final String cConfigClass = System.getProperty("java.util.logging.config.class");
		final String cConfigFile = System.getProperty("java.util.logging.config.file");
		// True only when the configuration class was instantiated, which decides how the file line
		// is worded.
		boolean configured = false;

		settings.append("\nCONFIGURATION CLASS: ");

		if (cConfigClass == null)
			settings.append("None set.\n");
		else
			configured = loadConfigurationClass(settings, cConfigClass, configured);

		settings.append("\nCONFIGURATION FILE: ");
		if (cConfigFile == null)
			settings.append("None set.\n");
		else
		{
			settings.append("'" + cConfigFile + "'");
			// With no configuration class set, only the quoted file name is printed.
			if (cConfigClass != null)
			{
				if (configured)
					settings.append(" was not used because '" + cConfigClass + "' is being used.\n");
				else
					settings.append(" is loaded.\n");
			}
		}

		settings.append("\n");
		return settings.toString();
	}

	@com.torlavex.cm.annotations.SuppressWarnings("REC")
	private static boolean loadConfigurationClass(StringBuilder settings, final String cConfigClass, boolean configured)
	{
		try
		{
			// A new instance of the configuration class is created each time the report is built.
			Class.forName(cConfigClass).newInstance();
			settings.append("'" + cConfigClass + "' class was loaded and a new instance was sucessfully created\n");
			configured = true;
		}
		catch (final Exception e)
		{
			settings.append("\tAn error occured creating '" + cConfigClass + "' class.  The error was:\n");
			settings.append(e + "\n");
		}
		return configured;
	}

	private static Level getEffectiveLevel(final Logger logger)
	{
		// Walks from the logger up its parents to the first explicitly set level; null if no
		// logger up to the root has one.
		Level level = logger.getLevel();
		Logger parent = null;
		if (level == null)
		{
			parent = logger;
			while (parent != null && (level = parent.getLevel()) == null)
				parent = parent.getParent();
		}
		return level;
	}

	private static Logger getSettingParent(final Logger logger)
	{
		// Returns the ancestor whose level the logger inherits, or null when the logger sets its
		// own level or nothing above it does.
		Level level = logger.getLevel();
		Logger parent = null;
		if (level == null)
		{
			parent = logger;
			while (parent != null && (level = parent.getLevel()) == null)
				parent = parent.getParent();
			return parent;
		}
		// We have our own level, so return null as our parent
		return null;
	}

	private static Logger getResourceParent(final Logger logger)
	{
		// Same walk as getSettingParent, applied to resource bundle names.
		String bundleName = logger.getResourceBundleName();
		Logger parent = null;
		if (bundleName == null)
		{
			parent = logger;
			while (parent != null && (bundleName = parent.getResourceBundleName()) == null)
				parent = parent.getParent();
			return parent;
		}
		// We have our own resource bundle name, so return null as our parent
		return null;
	}

	private static Iterable<String> getLoggerNamesSorted()
	{
		final Enumeration<String> toSort = MANAGER.getLoggerNames();
		// A TreeSet orders the names alphabetically so the report lists loggers in a stable order.
		SortedSet<String> list = new TreeSet<String>();
		while (toSort.hasMoreElements())
			list.add(toSort.nextElement());

		return list;
	}

	private static String getLoggerSettings(final boolean showAll)
	{
		final StringBuilder settings = new StringBuilder(4096);
		int loggerCount = 0;
		if (showAll)
		{
			settings.append("\n\n");
			settings.append("LOGGERS\n");
			settings.append("----------------------\n\n");
		}

		for (final String name : getLoggerNamesSorted())
		{
			final Logger logger = MANAGER.getLogger(name);
			// LogManager.getLogger returns null when no logger is registered under the name any
			// more; such entries are skipped without taking a number.
			if (logger == null)
				continue;

			final Filter filter = logger.getFilter();
			final Level level = getEffectiveLevel(logger);
			final Logger levelParent = getSettingParent(logger);
			final String resourceBundleName = logger.getResourceBundleName();

			// Each line reads like "1) 'com.a'\t\tLevel: INFO set by parent ''", where the empty
			// name is the root logger.
			settings.append(++loggerCount + ") '" + name + "'\t\t");
			settings.append("Level: ");
			settings.append(level);

			if (levelParent != null)
				settings.append(" set by parent '" + levelParent.getName() + "'");

			settings.append("\n");

			if (showAll)
				settings.append(getExtendedLoggerSettings(logger, filter, resourceBundleName));
		}

		return settings.toString();
	}

	private static String getExtendedLoggerSettings(final Logger logger, final Filter filter, final String resourceBundleName)
	{
		StringBuilder settings = new StringBuilder(1024);
		settings.append("    Filter: " + (filter == null ? "none" : filter.getClass().getName()) + "\n");
		settings.append("    ResourceBundleName: " + (resourceBundleName == null ? "none" : resourceBundleName));
		Logger resourceParent = getResourceParent(logger);

		if (resourceParent != null)
			settings.append(" set by parent '" + resourceParent.getName() + "'");

		settings.append("\n");

		settings.append(listHandlers(logger));
		return settings.toString();
	}

	private static String listHandlers(final Logger logger)
	{
		StringBuilder settings = new StringBuilder(1024);
		settings.append("    Handlers:\n");
		// Lists handlers of the logger and of every ancestor up to the root, whatever
		// getUseParentHandlers says, tagging inherited ones with the parent's name.
		Logger parent = logger;
		while (parent != null)
		{
			Logger handlersFrom = parent;
			parent = parent.getParent();
			for (final Handler handler : handlersFrom.getHandlers())
			{
				settings.append(showHandler(handler, "        Handler: "));

				if (handlersFrom != logger)
					settings.append(" set by parent '" + handlersFrom.getName() + "'");

				settings.append("\n");

				// For a TLogDecorator the wrapped target handler is shown too.
				if (handler instanceof TLogDecorator)
				{
					Handler targetHandler = ((TLogDecorator) handler).getTarget();
					settings.append(showHandler(targetHandler, "           Target handler: "));
				}
			}
		}
		settings.append("\n\n");

		return settings.toString();
	}

	private static String showHandler(final Handler handler, final String description)
	{
		StringBuilder settings = new StringBuilder(256);
		Formatter formatter = handler.getFormatter();
		settings.append(description + handler.getClass().getName());
		settings.append(" Level: " + handler.getLevel().toString());
		settings.append(" Formatter: " + (formatter == null ? "none" : formatter.getClass().getName()));
		return settings.toString();
	}

	//--------------------------------------
	// Convenience methods
	//--------------------------------------
	public static boolean isDebugLogging()
	{
		return debugLogging;
	}

	public static void setDebugLogging(final boolean debug)
	{
		debugLogging = debug;
	}

	/**
	 * Installed on the LogManager by the static initializer; any configuration property change
	 * re-reads the debug property, with false as the default.
	 */
	public void propertyChange(final PropertyChangeEvent arg0)
	{
		setDebugLogging(getBooleanProperty("com.torlavex.cm.logging.debug", false));
	}

	//----------------------------------------
	// Console Logging
	//----------------------------------------
	public static synchronized void suppressConsoleLogging(Logger consoleLogger)
	{
		// Records the console handler found and its level so restoreConsoleLogging can put the
		// level back.
		setConsoleLogging(consoleLogger, Level.OFF);
	}

	/**
	 * Starts at consoleLogger, climbs to a parent only while the current logger uses parent
	 * handlers, and stops at the first ConsoleHandler. If none is found, nothing changes and the
	 * saved handler stays as it was. A second call before a restore saves the level set by the
	 * first call.
	 */
	static void setConsoleLogging(Logger consoleLogger, final Level level)
	{
		/// Search up the tree looking for a console handler
		while (consoleLogger != null)
		{

			final Handler[] handlers = consoleLogger.getHandlers();
			for (final Handler h : handlers)
			{
				if (h instanceof ConsoleHandler)
				{
					previousConsoleHandler = h;
					previousConsoleLevel = h.getLevel();
					h.setLevel(level);
					// Nulling the logger ends the outer loop once the break leaves the inner one.
					consoleLogger = null;
					break;
				}
			}
			if (consoleLogger != null && consoleLogger.getUseParentHandlers())
				consoleLogger = consoleLogger.getParent();
			else
				break;
		}

	}

	public static synchronized void restoreConsoleLogging()
	{
		if (previousConsoleHandler != null)
		{
			// Clearing the saved handler makes a second restore do nothing.
			previousConsoleHandler.setLevel(previousConsoleLevel);
			previousConsoleHandler = null;
		}
	}

	//---------------------------------------
	// Thread logging
	//---------------------------------------
	public static String getThreadLogLevelsAsString()
	{
		String result = null;
		// Returns null when the manager is not a TLogManager or has no thread levels; otherwise
		// entries are joined as "name=LEVEL" with semicolons, e.g. "main=FINE;worker=INFO".
		if (LogManager.getLogManager() instanceof TLogManager)
		{
			final TLogManager manager = (TLogManager) LogManager.getLogManager();
			final Map<String, Level> levels = manager.getThreadLogLevels();
			if (levels != null && !levels.isEmpty())
			{
				final StringBuilder sb = new StringBuilder(100);
				for (final Map.Entry<String, Level> entry : levels.entrySet())
					sb.append(entry.getKey() + "=" + entry.getValue() + ";");

				// Drops the trailing semicolon left by the loop.
				if (sb.length() > 0)
					sb.setLength(sb.length() - 1);

				result = sb.toString();
			}
		}
		return result;
	}

	public static boolean setThreadLogLevels(final String formatedThreadLevels)
	{
		// Parses the format produced by getThreadLogLevelsAsString into a fresh map that replaces
		// the manager's levels; null or empty input installs an empty map.
		if (LogManager.getLogManager() instanceof TLogManager)
		{
			final TLogManager manager = (TLogManager) LogManager.getLogManager();
			final Map<String, Level> threadLevels = new HashMap<String, Level>();

			if (formatedThreadLevels != null && formatedThreadLevels.length() > 0)
			{
				final String[] keys = formatedThreadLevels.split(";");
				for (final String entry : keys)
				{
					final String[] keyValuePair = entry.split("=");
					// Entries without exactly one '=' are skipped silently, e.g. "x", "x=" or
					// "a=b=c".
					if (keyValuePair.length == 2)
					{
						try
						{
							threadLevels.put(keyValuePair[0], Level.parse(keyValuePair[1]));
						}
						catch (final IllegalArgumentException e)
						{
							// One bad level name aborts the whole call before the manager is
							// touched, so no partial set is applied.
							return false;
						}
					}
				}
			}
			manager.setThreadLogLevels(threadLevels);
		}
		// Also true when the manager is not a TLogManager, although nothing was set.
		return true;
	}

	//====================================================================================
	//  --------------------------------- </Logger Admin> --------------------------------
	//====================================================================================

}
