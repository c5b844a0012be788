package com.torlavex.cm.servicesenv;

import com.torlavex.cm.annotations.Version;

/** 
 * This class contains keys to general client (and server) preferences,
 * useful for getting/setting preferences
 */
@Version(value="%full_filespec: ServerPreferenceKeys.java,BJ#23:java:J#1 %")
public final class ServerPreferenceKeys {
	/**
	 * This key can be used to store / retrieve the
	 * "Minutes of inactivity before a client session is timed out" preference
	 */
	public static final String SESSION_TIMEOUT_KEY=
		"ccm.session.time.out";
	
	/**
	 * This key can be used to store / retrieve the
	 * "Minutes of CPU time required before a client session is marked as keeper" preference
	 */
	public static final String SESSION_MIN_FREE_TIME=
		"ccm.session.min.free.time";
	
	/**
	 * This key can be used to store / retrieve the
	 * "Minutes of inactivity before a client session with no CPU time is killed" preference
	 */
	public static final String SESSION_THROTTLE=
		"ccm.session.throttle";
	
	/**
	 * This key can be used to store / retrieve the
	 * "The maximum number of running client sessions" preference
	 */
	public static final String MAX_SESSIONS_KEY=
		"ccm.max.sessions";

	/**
	 * Destination for ccm.server.log
	 */
	public static final String SERVER_LOG_FILE = "ccm.server.log.file";
	
	/**
	 * Start logging timestamp messages for params passed to ServletManager calls
	 */
	public static final String LOG_SERVLET_MANAGER = "ccm.log.servlet.manager";
	
	/**
	 * Start logging timestamp messages for calls coming from Accent client
	 */
	public static final String LOG_ACCENT_CALL_TIMES = "ccm.log.accent.call.times";
	
	/**
	 * Start logging calls coming from Accent client
	 */
	public static final String LOG_CALLS_FROM_ACCENT = "ccm.log.calls.from.accent";

	/**
	 * This key can be used to store / retrieve the
	 * "The initial maximum number of running client sessions" preference
	 */
	public static final String INITIAL_MAX_SESSIONS = 
		"ccm.max.sessions.startup";
	
	/**
	 * This key can be used to store / retrieve the
	 * "The (average) number of milliseconds it takes to to start a client session" preference
	 */
	public static final String INITIAL_STARTUP_TIME = 
		"ccm.startup.time";
	
	/**
	 * This key can be used to store / retrieve the
	 * "The minimum number of running client sessions"
	 */
	public static final String MIN_SESSIONS_KEY = 
		"ccm.min.sessions";
	
	/**
	 * This key can be used to store / retrieve the
	 * "The command string used to start new client sessions"
	 */
	public static final String STARTUP_OPTIONS = 
		"ccm.startup.options";
	
	/**
	 * This key can be used to store / retrieve the
	 * "The distributers must log method execution times only on EDT task pump"
	 */
	public static final String LOG_EDT_TIMES_ONLY = 
		"ccm.log.times.on.EDT.only";

	/**
	 * This key can be used to store / retrieve the
	 * "The distributers must write traces only on EDT task pump"
	 */
	public static final String LOG_EDT_TRACES = 
		"ccm.log.traces.on.EDT";

	/**
	 * This key can be used to store / retrieve the
	 * "The number of client sessions that can be started in parallel (eg. 3)"
	 */
	public static final String PARALLEL_STARTUPS_KEY = 
		"ccm.parallel.startups";
	
	/**
	 * This key can be used to store / retrieve the
	 * "The number of minutes between a session dies and the process get destroyed"
	 * "cm.recycle.time"
	 */
	public static final String RECYCLE_TIME_KEY = "cm.recycle.time";

	/**
	 * This key can be used to store / retrieve the
	 * "The minimum number of persistent webserver client sessions (eg. 5)"
	 */
	public static final String WEBSERVER_MIN_SESSIONS_KEY = "cm.webserver.persistent.sessions";

	/**
	 * This key can be used to store / retrieve the
	 * "The maximum number of webserver client sessions. The number of temporary sessions is max minus min (eg. 20)"
	 */
	public static final String WEBSERVER_MAX_SESSIONS_KEY = "cm.webserver.max.sessions";

	/**
	 * This key can be used to store / retrieve the
	 * "The number of webserver client sessions started in parallel (eg. 2)"
	 */
	public static final String WEBSERVER_PARALLEL_STARTUPS_KEY = "cm.webserver.parallel.startups";

	/**
	 * This key can be used to store / retrieve the
	 * "Seconds of inactivity before a webserver client session is timed out (eg. 1800 sec == 30 minutes)"
	 */
	public static final String WEBSERVER_SESSION_TIMEOUT_KEY = "cm.webserver.session.time.out";

	/**
	 * This key can be used to store / retrieve the
	 * "Seconds of CPU time required before a webserver client session is marked as keeper (eg. 60 sec)"
	 */
	public static final String WEBSERVER_SESSION_MIN_FREE_TIME = "cm.webserver.session.min.free.time";

	/**
	 * This key can be used to store / retrieve the
	 * "Seconds of inactivity before a webserver client session with no CPU time is killed (eg. 120 sec)"
	 */
	public static final String WEBSERVER_SESSION_THROTTLE = "cm.webserver.session.throttle";

	/**
	 * This key can be used to store / retrieve the
	 * "Minutes of inactivity before a user remains authenticated, after which the user must re-authenticate himself (eg. 30 min)"
	 */
	public static final String WEBSERVER_USER_AUTHENTICATION_TIMEOUT = "cm.webserver.user.authentication.timeout";

	/**
	 * This key can be used to store / retrieve the
	 * "The name of the user group that users must be member of before they can successful login (eg. 'ccm_external')"
	 */
	public static final String WEBSERVER_USER_GROUP_KEY = "cm.webserver.user.group";

	/**
	 * This key can be used to store / retrieve the
	 * "The number of minutes after which unused items are removed from the database(eg. 10)"
	 */
	public static final String WEBSERVER_DATABASE_CLEANUP_DELAY_KEY = "cm.webserver.database.cleanup.delay";
	
	/**
	 * This key can be used to store / retrieve the
	 * "The number of seconds after which unused database connections are closed"
	 */
	public static final String WEBAPPS_CONN_IDLE_TIMEOUT_KEY = "cm.webserver.conn.idle.timeout";

	/**
	 * This key can be used to store / retrieve the
	 * "The number of minutes after a webapps session is timed out"
	 * "cm.webapps.user.session.timeout"
	 */
	public static final String WEBAPPS_USER_SESSION_TIMEOUT_KEY = "cm.webapps.user.session.timeout";

	/**
	 * This key can be used to store / retrieve the
	 * "Absolute path to default location for import command on server"
	 */
	public static final String IMPORT_SERVER_PATH_KEY = "cm.import.default.serverpath";
	
	/**
	 * This key can be used to store / retrieve the
	 * "Absolute path to default location for export command on server"
	 */
	public static final String EXPORT_SERVER_PATH_KEY = "cm.export.default.serverpath";
	
	/**
	 * Key of the CCM_HOME directory of the local installation.
	 */
	static final String LOCAL_CCM_HOME_KEY="local.ccm.home";
	
	/**
	 * These key strings are read and written as-is in the preference files, so renaming a constant
	 * is harmless but changing its string value orphans values already stored under the old text.
	 * This key has neither the "ccm." nor the "cm." prefix, so it must be looked up exactly as
	 * written. If it is read through ServerProperties.getBooleanProperty, only "true" in any
	 * letter case gives true, and every other value gives false.
	 */
	public static final String CASE_INSENSTIVE_LOGIN_ALLOWED="case.insensitive.login.allowed";

	/**
	 * Used to control how long an idle webserver client should be active 
	 * after its session is destroyed/killed. 
	 */
	public static final String WEBSERVER_RECYCLE_TIME_KEY = "cm.webserver.recycle.time"; 
	
	/**
	 * This key itself begins with CACHE_SERVER_MAPPING_PREFIX below ("ccm.cache.server." +
	 * "disable"). Any code that collects mappings by matching that prefix will also pick up this
	 * flag unless it skips this exact key.
	 */
	public final static String CCM_DISABLE_CACHE_SERVER   = "ccm.cache.server.disable";
	/**
	 * This is a prefix, not a full key. Entries are formed by appending a suffix after the
	 * trailing dot. Keep the dot, or the prefix will also match keys such as "ccm.cache.serverX".
	 * It also matches CCM_DISABLE_CACHE_SERVER above.
	 */
	public final static String CACHE_SERVER_MAPPING_PREFIX   = "ccm.cache.server.";
	
	/**
	 * This key shares the "cm.webserver." prefix with the webserver session keys, so it is matched
	 * by any lookup that filters on that prefix.
	 */
	public final static String SERVER_HOST_ALIAS_NAME   = "cm.webserver.host.alias.name";

	/** Hide ctor in preference class. */
	private ServerPreferenceKeys() {}
}
