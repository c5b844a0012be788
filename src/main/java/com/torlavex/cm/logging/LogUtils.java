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
import java.util.Iterator;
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
 * Logging utilities: reads logging configuration properties (with process
 * type and platform specific variants), expands tokens in log file
 * specifications, flushes loggers, describes the current logging setup and
 * suppresses or restores console logging.
 */
@Version(value = { "%full_filespec: LogUtils.java,18:java:J#1 %" })
public final class LogUtils implements PropertyChangeListener {
	
	/**
	 * Reserved prefix/suffix for debug loggers.
	 */
	public static final String LOGGER_DEBUG_PREFIX = "debug.";

	/**
	 * Log manager used to set up various configuration options.
	 */
	private static final LogManager MANAGER = LogManager.getLogManager();

	/**
	 * Debug logging state (on or off).
	 */
	private static boolean debugLogging = false;

	/**
	 * The previous console handler, or null of none has been set or it has been
	 * restored.
	 */
	private static Handler previousConsoleHandler;

	/**
	 * The previous console handler level, or null of previousConsoleHandler is
	 * null.
	 */
	private static Level previousConsoleLevel;

	static {
		// Load only low volume properties here
		LogUtils.debugLogging = LogUtils.getBooleanProperty(
				"com.torlavex.cm.logging.debug", false);

		// Add self to Manager, for auto-detect of property changes (the JDK now reports them to
		// configuration listeners, which get no event)
		final LogUtils listener = new LogUtils();
		MANAGER.addConfigurationListener(() -> listener.propertyChange(null));

		// Add internal MBean for runtime modification of log levels via JMX
		LogControl.register();

		// Detect Env variable -- used for debugging only
		if (System.getenv("CCM_DEBUG_LOGGING") != null) {
			// The environment variable only forces debug logging at class initialization. A later
			// propertyChange sets the flag from the property alone.
			debugLogging = true;
		}
	}

	/**
	 * Private constructor because no instances are allowed.
	 */
	private LogUtils() {
		// The only instance is the property change listener created in the static initializer.
		super();
	}

	/**
	 * Returns the string property corresponding to the given parameter.
	 * The value returned may be null - determining a "default
	 * value" is left up to the caller to decide.
	 *
	 * @param property String
	 * The property whose value is to be retrieved.
	 * @param defaultValue String
	 * If no property value is found, the default value to be returned.
	 *
	 * @return String
	 * The property corresponding to the parameter or the default value
	 * if not property value is found.
	 */
	public static String getStringProperty(String property, String defaultValue) {
		// The value is trimmed, so a value of only blanks returns "" rather than the default.
		String value = getPropertyVariant(property, null);
		if (value == null) {
			return defaultValue;
		}
		return value.trim();
	}

	/**
	 * Returns the long property corresponding to the given parameter.
	 *
	 * @param property
	 *			The property whose value is to be retrieved.
	 * @param defaultValue
	 *			If no property value is found, the default value to be returned.
	 *
	 * @return long
	 *		The property corresponding to the parameter or the default value
	 *		if no property value is found.
	 */
	public static long getLongProperty(String property, long defaultValue) {
		String value = getPropertyVariant(property, null);

		// Check for null value
		if (value == null) {
			return defaultValue;
		}

		try {
			// Malformed or out-of-range numbers, such as "12x" or a value past Long.MAX_VALUE,
			// fall back to the default.
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Returns the int property corresponding to the given parameter.
	 *
	 * @param property
	 *			The property whose value is to be retrieved.
	 * @param defaultValue
	 *			If no property value is found, the default value to be returned.
	 *
	 * @return int
	 *		The property corresponding to the parameter or the default value
	 *		if no property value is found.
	 */
	public static int getIntProperty(String property, int defaultValue) {
		String value = getPropertyVariant(property, null);

		// Check for null value
		if (value == null) {
			return defaultValue;
		}

		try {
			return Integer.parseInt(value.trim());

		} catch (Exception e) {
			return defaultValue;

		}
	}

	/**
	 * Returns the boolean property corresponding to the given parameter.
	 *
	 * @param property
	 *			The property whose value is to be retrieved.
	 * @param defaultValue
	 *			If no property value is found, the default value to be returned.
	 *
	 * @return boolean
	 *		The property corresponding to the parameter or the default value
	 *		if no property value is found
	 */
	public static boolean getBooleanProperty(String property,
			boolean defaultValue) {

		String value = getPropertyVariant(property, null);
		if (value == null) {
			return defaultValue;
		}

		// Matching ignores case. Only true/1/yes and false/0/no are recognised; anything else,
		// such as "on", gives the default.
		value = value.trim().toLowerCase(Locale.ENGLISH);

		if (value.equals("true") || value.equals("1") || value.equals("yes")) {
			return true;

		} else if (value.equals("false") || value.equals("0")
				|| value.equals("no")) {

			return false;

		} else {
			return defaultValue;

		}

	}

	/**
	 * Returns the level property corresponding to the given parameter.
	 *
	 * @param property
	 *			String representation of the property key value
	 * @param defaultLevel
	 *			The level to return if a valid value does not exist
	 *
	 * @return Level, representing default level setting
	 */
	public static Level getLevelProperty(String property, Level defaultLevel) {

		String value = getPropertyVariant(property, null);
		if (value == null) {
			return defaultLevel;
		}

		try {
			// Level.parse accepts names like FINE or integers like 500. The value is not
			// upper-cased here, unlike LogControl.setLoggerLevel.
			Level level = Level.parse(value.trim());
			return level;

		} catch (Exception e) {
			return defaultLevel;

		}
	}

	/**
	 * Returns the Filter property corresponding to the given parameter.
	 *
	 * @param property
	 *			String representation of the property key value
	 * @param defaultFilter
	 *			 The filter to return if a valid value does not exist
	 *
	 * @return Filter, object
	 */
	public static Filter getFilterProperty(String property, Filter defaultFilter) {

		String value = getPropertyVariant(property, null);
		if (value == null) {
			return defaultFilter;
		}

		try {
			// The class must be visible to the system class loader and have a public no-arg
			// constructor. A class that is not a Filter fails asSubclass and yields the default.
			ClassLoader loader = ClassLoader.getSystemClassLoader();
			Class<?> fc = loader.loadClass(value);
			Filter filter = fc.asSubclass(Filter.class).newInstance();
			return filter;

		} catch (Exception e) {
			return defaultFilter;
		}
	}

	/**
	 * Returns the Formatter property corresponding to the given parameter.
	 *
	 * @param property
	 *			String representation of the property key value
	 * @param defaultFormatter
	 *			 The formatter to return if a valid value does not exist
	 *
	 * @return Formatter
	 */
	public static Formatter getFormatterProperty(String property,
			Formatter defaultFormatter) {

		String value = getPropertyVariant(property, null);
		if (value == null) {
			return defaultFormatter;
		}

		try {
			// The same rules apply as for filters: system class loader, a public no-arg
			// constructor, and the default on any failure, including a non-Formatter class.
			ClassLoader loader = ClassLoader.getSystemClassLoader();
			Class<?> fc = loader.loadClass(value);
			Formatter formatter = fc.asSubclass(Formatter.class).newInstance();
			return formatter;

		} catch (Exception e) {
			return defaultFormatter;
		}
	}

	/**
	 * Picks the most appropriate log configuration options from the 
	 * given property.
	 *
	 * <p style="color: red">IMPORTANT!</p>
	 * <p>&nbsp;&nbsp;&nbsp;&nbsp;The rules are (highest precedence to lowest precedence):</p>
	 * <ul>
	 *		<li><p>[property].&lt;process type&gt;.&lt;unix | windows&gt;</p></li>
	 *		<li><p>[property].&lt;process type&gt;</p></li>
	 *		<li><p>[property].&lt;unix | windows&gt;</p></li>
	 *		<li><p>[property]</p></li>
	 * </ul>
	 *
	 * @param property
	 *			The property whose value we want to retrieve.
	 * @param defaultValue
	 *			The default value to return.
	 * @return
	 *		The value of the property or the default value.
	 */
	public static String getPropertyVariant(String property,
			String defaultValue) {
		// This stays null when the platform is unknown, so platform-specific keys are then
		// skipped.
		String variant = null;

		// First check for process type
		String processType = System
				.getProperty("com.torlavex.cm.processtype");

		try {
			Platform platform = Platform.getPlatform();
			variant = platform.isUnix() ? "unix" : "windows";
		} catch (Platform.UnknownPlatformException exc) {
			// OK to ignore this error
		}

		String value = null;
		if (processType != null) {
			if (variant != null) {
				// For example, with property "x.level", process type "server" on Unix, the lookup
				// order is "x.level.server.unix", "x.level.server", "x.level.unix", then
				// "x.level".
				value = MANAGER.getProperty(property + "." + processType + "."
						+ variant);
			}
			if (value == null) {
				value = MANAGER.getProperty(property + "." + processType);
			}
		}
		if (value == null && variant != null) {
			value = MANAGER.getProperty(property + "." + variant);
		}
		if (value == null) {
			value = MANAGER.getProperty(property);
		}

		// Unlike the typed getters, this does not trim the value.
		return (value != null) ? value : defaultValue;
	}

	/**
	 * Expands a string with log file specifications to the current
	 * agreed tokens.
	 *
	 * <ul>
	 * <li><code>%h</code> -- user home directory.
	 * <li><code>%t</code> -- directory for temporary files.
	 * <li><code>%P</code> -- current process id
	 * <li><code>%H</code> -- hostname
	 * <li><code>%(e|p){&lt;name&gt;[:&lt;default_value&gt;]}</code> -- Value of
	 * environment variable (eg. <code>%e{PATH}</code>) or JVM property
	 * (<code>%p{os.name}</code>) if present, else the default value if
	 * specified, or the empty string.
	 * </ul>
	 * Examples:
	 * <br>
	 * <pre>
	 * java -Dmylog.level=FINER -Dhand=%p{handler:"com.torlavex.cm.HandlerX"}
	 *
	 * &lt;log_file name="%h/.torlavex/logs/cia.log" /&gt;
	 * </pre>
	 *
	 * @param s
	 *			The potential string to search for tokens
	 *
	 * @return
	 *		The possibly expanded string
	 */
	public static String expand(String s) {
		// In this pattern, group 1 is e or p, group 2 is the name (with no '}' or ':') and group 3
		// the optional default (with no '}'). For example, "%e{LOGDIR:/tmp}/a.log" with LOGDIR
		// unset gives "/tmp/a.log". Unmatched sequences such as "%x" are left as they are.
		Matcher m = Pattern.compile(
				"%h|%t|%H|%P|%([ep])\\{([^}:]+)(?::([^}]+))?}").matcher(s);
		StringBuffer sb = new StringBuffer();

		while (m.find()) {

			// Group 1 is null for %h, %t, %H and %P, so those literal tests must come before
			// group(1) is read.
			String val = m.group(0).equals("%h") ? System
					.getProperty("user.home") : m.group(0).equals("%t") ? System
					.getProperty("java.io.tmpdir")
					: m.group(0).equals("%H") ? getHostname() : m.group(0)
							.equals("%P") ? String.valueOf(ProcessUtils
							.getPid()) : m.group(1).equals("e") ? System
							.getenv(m.group(2)) : System.getProperty(m.group(2));

			String dflt = m.group(3);

			// Values and defaults are quoted because Windows paths and other values may hold '\'
			// or '$', which appendReplacement would otherwise interpret. A missing value with no
			// default expands to "".
			m.appendReplacement(sb, val != null ? Matcher.quoteReplacement(val)
					: (dflt != null ? Matcher.quoteReplacement(dflt) : ""));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Gets the name of the current host
	 * @return
	 *		The name of the current host
	 */
	public static String getHostname() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException exc) {
			// This fallback keeps %H expansion from ever producing null.
			return "unknown_host";
		}
	}

	/**
	 * Flushes out all log buffers. See {@link #flushLoggers(boolean)}
	 */
	public static void flushLoggers() {
		flushLoggers(false);
	}

	/**
	 * Flushes out all log buffers. Specify true to flush
	 * then close the loggers.
	 *
	 * @param closeLogs
	 *			<code>true</code> to flush and close the logs or
	 *			<code>false</code> to just flush the logs.
	 */
	public static void flushLoggers(boolean closeLogs) {

		// Loop through all loggers and flush them
		Iterable<String> loggerNames = CollectionUtils.iterable(MANAGER
				.getLoggerNames());

		// Enumerate all loggers flushing and closing as needed
		for (String loggerName : loggerNames) {
			// Logger.getLogger returns a logger even if the named one has since been collected.
			// That recreated logger simply has no handlers.
			Logger logger = Logger.getLogger(loggerName);
			Handler[] handlers = logger.getHandlers();
			for (Handler handler : handlers) {
				handler.flush();

				if (closeLogs) {
					// Each handler is flushed before it is closed. A handler shared by several
					// loggers is flushed and closed once per logger.
					handler.close();
				}
			}
		}
	}

	/**
	 * Generates a human readable logger settings and configuration based on the current
	 * parameters and system configuration.
	 * @param includeDefaultConfig
	 *			Specify whether or not the default configuration information should also be
	 *			included in the output, ie information about the classpath, configuration
	 *			class etc...
	 *
	 * @return
	 *		A string containing logger configuration settings
	 */
	public static String getLoggingConfiguration(boolean includeDefaultConfig) {

		StringBuilder buffer = new StringBuilder(4096);

		// Get the configuration being used (if necessary)
		try {
			if (includeDefaultConfig) {
				buffer.append(getConfiguration());
			}
			buffer.append(getLoggerSettings(includeDefaultConfig));

		} catch (RuntimeException ex) {
			// Runtime failures are put into the returned text instead of being thrown.
			buffer.append(StringUtils.getStackTrace(ex));
		}

		return buffer.toString();
	}

	/*
	 * Get the configuration classes used by the logger
	 *
	 * @return
	 * 			A printable version of the configuration classes
	 *			being used by the logger
	 */
	private static String getConfiguration() {
		StringBuilder message = new StringBuilder(256);

		// Attempt to load the configuration class
		String configClassProperty = System
				.getProperty("java.util.logging.config.class");

		// and the configuration file
		String configFileProperty = System
				.getProperty("java.util.logging.config.file");

		// Used to identify what configuration is being used
		boolean useConfigClass = false;

		// First show classpath
		String classPath = System.getProperty("java.class.path");
		// The classpath is shown because the configuration class is loaded by name from it.
		message.append("CLASSPATH: '" + classPath + "'\n");

		// First test for a logging config class
		message.append("\nCONFIGURATION CLASS: ");
		if (configClassProperty == null) {
			message.append("None set.\n");
		} else {

			// Attempt to instantiate the class
			useConfigClass = loadConfigurationClass(message, configClassProperty,
					useConfigClass);
		}

		// Now test for a logging config file
		message.append("\nCONFIGURATION FILE: ");

		if (configFileProperty == null) {
			message.append("None set.\n");

		} else {
			message.append("'" + configFileProperty + "'");

			// If there are two config class, indicate the one actually being used
			if (configClassProperty != null) {
				// The file is reported unused only when the configuration class was actually
				// instantiated.
				if (useConfigClass) {
					message.append(" was not used because '"
							+ configClassProperty + "' is being used.\n");
				} else {
					message.append(" is loaded.\n");
				}
			}
		}

		message.append("\n");

		// Return the configuration information
		return message.toString();
	}

	/**
	 * Loads configuration class and updates the logger information
	 * @param buffer
	 * 			The string buffer to write to
	 * @param configClassProperty
	 * 					Name of the class to test
	 * @param useConfigClass
	 * 				Set to true if it is loaded OK
	 * @return 
	 * 			Whether the logging configuration is used
	 */
	private static boolean loadConfigurationClass(StringBuilder buffer,
			String configClassProperty, boolean useConfigClass) {
		try {
			// Instantiating the class runs its constructor again, with any side effects, every
			// time this report is built.
			Class<?> configClass = Class.forName(configClassProperty);

			// Attempt to instantiate it as a rudimentary test
			configClass.newInstance();

			// Setup Status information
			buffer.append("'" + configClassProperty
					+ "' class was loaded and a new instance was sucessfully created\n");

			// If we can load the class OK, we will want to use it
			useConfigClass = true;
		} catch (Exception exc) {
			buffer.append("\tAn error occured creating '"
					+ configClassProperty
					+ "' class.  The error was:\n");
			buffer.append(exc + "\n");
		}

		// On failure the caller's value, false here, is returned unchanged.
		return useConfigClass;
	}

	/*
	 * Retrieve the actual effective level for a logger
	 *
	 * @param logger
	 *			The corresponding logger
	 *
	 * @return
	 *		The specified effective level
	 */
	private static Level getEffectiveLevel(Logger logger) {
		// This falls back to the nearest ancestor with a level. It returns null only if no logger
		// up to the root has one.
		Level level = logger.getLevel();
		Logger temp = null;

		if (level == null) {

			for (temp = logger; temp != null; temp = temp.getParent()) {

				if ((level = temp.getLevel()) != null) {
					break;
				}
			}
		}

		return level;
	}

	/*
	 * Get the setting parent, the setting parent is the nearest logger in
	 * the heirarchy that this setting is inherited from.  A null
	 * is returned if this is not inherited from a parent (eg the Level is
	 * explicitly set for this particular logger).
	 * @param logger
	 * 			The corresponding logger
	 *
	 * @return
	 * 			The corresponding setting parent
	 */
	private static Logger getSettingParent(Logger logger) {
		Level level = logger.getLevel();
		Logger parent = null;
		Logger temp = null;

		if (level == null) {
			for (temp = logger; temp != null; temp = temp.getParent()) {
				if (temp.getLevel() != null) {
					break;
				}
			}
			// When the logger has its own level, this stays null. Otherwise it holds the nearest
			// ancestor with a level, or null if none exists.
			parent = temp;
		}

		return parent;
	}

	/*
	 * Since resource bundles can be inherited from parent setting,
	 * retrieve the actual parent that the bundle is being inherited from.
	 * Null is returned if the resource bundle is not being inherited.
	 *
	 * @param logger
	 *			The corresponding logger
	 */
	private static Logger getResourceParent(Logger logger) {
		String logBundle = logger.getResourceBundleName();
		Logger parent = null;
		Logger temp = null;

		if (logBundle == null) {
			for (temp = logger; temp != null; temp = temp.getParent()) {

				if (temp.getResourceBundleName() != null) {
					break;
				}
			}
			// This holds null when the logger names its own bundle or when no ancestor has a
			// bundle.
			parent = temp;
		}

		return parent;
	}

	/*
	 * Retrieves logger names in sorted order
	 *
	 * @return
	 *		The sorted logger names
	 */
	@SuppressWarnings("unchecked")
	private static Iterable<String> getLoggerNamesSorted() {

		// A TreeSet sorts the names, so the root "" comes first and children follow their parents.
		Enumeration<String> names = MANAGER.getLoggerNames();
		SortedSet<String> sortedSet = new TreeSet<String>();

		while (names.hasMoreElements()) {
			sortedSet.add(names.nextElement());
		}

		return sortedSet;
	}

	/*
	 * Retrieve logger settings
	 *
	 * @param debugOutput
	 *			 Indicate whether or not to get extended logger settings
	 *
	 * @return
	 *		The logger settings
	 */
	@SuppressWarnings("unchecked")
	private static String getLoggerSettings(boolean debugOutput) {
		StringBuilder message = new StringBuilder(4096);

		if (debugOutput) {
			message.append("\n\n");
			message.append("LOGGERS\n");
			message.append("----------------------\n\n");
		}

		int count = 0;
		Logger logger = null;
		String loggerName = null;

		for (Iterator iterator = getLoggerNamesSorted().iterator(); iterator
				.hasNext();) {

			loggerName = (String) iterator.next();
			logger = MANAGER.getLogger(loggerName);
			if (logger == null) {
				continue;
			}

			Filter filter = logger.getFilter();
			Level level = getEffectiveLevel(logger);

			Logger levelParent = getSettingParent(logger);
			String resource = logger.getResourceBundleName();

			// Print the numbering, name and level
			message.append(++count + ") '" + loggerName + "'\t\t");
			message.append("Level: ");

			message.append(level);

			// If we inherit from parent object, indicate this as well
			if (levelParent != null) {
				message.append(" set by parent '" + levelParent.getName() + "'");
			}

			message.append("\n");

			// Extended settings are only included on request
			if (debugOutput) {
				message.append(getExtendedLoggerSettings(logger, filter,
						resource));
			}
		}

		return message.toString();
	}

	/*
	 * Prints extended logger settings
	 *
	 * @param logger
	 *			 The logger being analyzed
	 * @param filter
	 *			 The logger's filter
	 * @param resource
	 *			 The logger resource
	 *
	 * @return
	 *		The string representation of the logger's extended settings
	 */
	private static String getExtendedLoggerSettings(Logger logger,
			Filter filter, String resource) {
		StringBuilder message = new StringBuilder(1024);
		Logger parent = null;

		message.append("    Filter: "
				+ ((filter == null) ? "none" : filter.getClass().getName())
				+ "\n");
		message.append("    ResourceBundleName: "
				+ ((resource == null) ? "none" : resource));

		parent = getResourceParent(logger);

		if (parent != null) {
			message.append(" set by parent '" + parent.getName() + "'");
		}

		message.append("\n");
		message.append(listHandlers(logger));

		return message.toString();
	}

	/*
	 * Checks a logger, walking backwards and listing all configured handlers from the
	 * current logger up until the root.
	 *
	 * @param logger
	 *			The logger being inspected
	 *
	 * @return
	 *		The list of handlers for this logger as a displayable string
	 */
	private static String listHandlers(Logger logger) {
		StringBuilder message = new StringBuilder(1024);

		// Check if there are any handlers
		Handler[] handlers = null;
		message.append("    Handlers:\n");

		// Walk up the parent stack to capture all handlers
		for (Logger temp = logger; temp != null; temp = temp.getParent()) {

			// The walk ignores getUseParentHandlers, so it also lists ancestor handlers this
			// logger does not publish to.
			if ((handlers = temp.getHandlers()) != null) {

				for (Handler handler : handlers) {

					// Indicate when a handler has been set from a parent
					message.append(showHandler(handler, "        Handler: "));
					if (temp != logger) {
						message.append(" set by parent '" + temp.getName()
								+ "'");
					}
					message.append("\n");

					// Does this handler use target handlers?
					if (handler instanceof TLogDecorator) {
						message.append(showHandler(
								((TLogDecorator) handler).getTarget(),
								"           Target handler: "));
					}
				}
			}

		}

		message.append("\n\n");

		return message.toString();
	}

	/*
	 * Inspects and prints relevant settings for a logger handler.
	 *
	 * @param h
	 *			 The handler being inspected
	 * @param message
	 *			 The message prefix to use
	 *
	 * @return
	 *		The string representation of the handler
	 */
	private static String showHandler(Handler h, String message) {
		StringBuilder buf = new StringBuilder(256);
		Formatter formatter = h.getFormatter();

		buf.append(message + h.getClass().getName());
		buf.append(" Level: " + h.getLevel().toString());
		buf.append(" Formatter: "
				+ ((formatter == null) ? "none" : formatter.getClass()
						.getName()));

		return buf.toString();
	}

	/**
	 * Tests whether the debug mode for the logger is on or off.
	 *
	 * @return
	 * 			True if debugging mode is on or false if it is off
	 */
	public static boolean isDebugLogging() {
		return LogUtils.debugLogging;
	}

	/**
	 * Set the debug logging mode ON or OFF. By default this is off.
	 *
	 * @param debugLogging
	 * 			If true debugging mode is on else is it false
	 */
	public static void setDebugLogging(boolean debugLogging) {
		// Any LogManager property change event also overwrites this flag from the configuration.
		LogUtils.debugLogging = debugLogging;
	}

	/**
	 * This listener watches for properties that may change
	 * and which the logger may want to change its settings
	 * accordingly.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Automatic configuration update
		LogUtils.setDebugLogging(LogUtils.getBooleanProperty(
				"com.torlavex.cm.logging.debug", false));
	}

	/**
	 * Returns the per-thread log levels of the TLogManager as
	 * "logger=LEVEL;logger=LEVEL", or null if there are none or another log
	 * manager is installed.
	 */
	public static String getThreadLogLevelsAsString() {
		String result = null;
		if (LogManager.getLogManager() instanceof TLogManager) {
			final TLogManager manager = (TLogManager) LogManager.getLogManager();
			final Map<String, Level> levels = manager.getThreadLogLevels();
			if (levels != null && !levels.isEmpty()) {
				final StringBuilder sb = new StringBuilder(100);
				for (final Map.Entry<String, Level> entry : levels.entrySet()) {
					sb.append(entry.getKey() + "=" + entry.getValue() + ";");
				}
				// Drops the trailing ';'.
				sb.setLength(sb.length() - 1);
				result = sb.toString();
			}
		}
		return result;
	}

	/**
	 * Suppress console logging. The console handler of the specified logger
	 * is set to Level.OFF. If the logger has no console handler and uses its
	 * parent handlers, its ancestors are searched until a console handler is
	 * found.
	 *
	 * @param logger
	 *			the logger whose console handler level is to be set to
	 *			Level.OFF.
	 */
	public static synchronized void suppressConsoleLogging(Logger logger) {
		// Synchronized so the previous handler and level pair is saved and restored as a unit with
		// restoreConsoleLogging.
		setConsoleLogging(logger, Level.OFF);
	}

	/**
	 * Sets the console logging level.
	 * @param logger
	 * 			The logger to set the level for
	 * @param level
	 * 			The level to set the console logging to
	 */
	static void setConsoleLogging(Logger logger, Level level) {

		// Search loggers for console handler if found freeze
		// console handler level until restoreConsoleLogging()
		while (logger != null) {
			// Only the first ConsoleHandler found is changed and remembered. A second suppress
			// before a restore records OFF as the previous level, so the restore then leaves the
			// console off.
			Handler[] handlers = logger.getHandlers();
			for (Handler handler : handlers) {
				if (!(handler instanceof ConsoleHandler)) {
					continue;
				}
				// found a console handler, set its level
				previousConsoleHandler = handler;
				previousConsoleLevel = handler.getLevel();
				handler.setLevel(level);
				// break out of all loops
				logger = null;
				break;

			}
			// if we did not find a console handler, check if logger
			// relied on its parent handlers to log.
			if (logger == null || !logger.getUseParentHandlers()) {
				break;
			}
			logger = logger.getParent();
		}

	}

	/**
	 * Restore console logging to the levels established before suppression
	 * took place.
	 */
	public static synchronized void restoreConsoleLogging() {
		if (previousConsoleHandler != null) {
			// Clearing the handler makes a repeated restore a no-op.
			previousConsoleHandler.setLevel(previousConsoleLevel);
			previousConsoleHandler = null;
		}
	}

}
