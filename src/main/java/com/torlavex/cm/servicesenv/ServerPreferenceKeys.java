/*
 * Holds the key strings looked up in the server properties file. ServerProperties loads that file
 * from the classpath or an etc directory, then overlays it with a copy from the user's home
 * directory. Each constant is passed to a ServerProperties getter, and the typed getters that take
 * a default fall back to it when the entry is missing or fails to parse.
 */
package com.torlavex.cm.servicesenv;

import com.torlavex.cm.annotations.Version;

////////////////////////////////////////////////////////////////////////////////
// Description: Keys for the "ccm.server.properties" file.
////////////////////////////////////////////////////////////////////////////////
@Version( "%full_filespec: ServerPreferenceKeys.java,12:java:J#1 %" )

public final class ServerPreferenceKeys
{
    /**
     * Package-private because ServerProperties reads it while constructing. The value is
     * path-normalized (quotes dropped on Windows, a leading ~ expanded elsewhere, then trimmed)
     * and registered as the CCM_HOME keyword; a missing or empty value aborts construction with
     * MISSING_LOCAL_CCM_HOME.
     */
    static final String LOCAL_CCM_HOME_KEY              = "local.ccm.home";

    // session control keys
    public static final String SESSION_TIMEOUT_KEY      = "ccm.session.time.out";
    public static final String SESSION_MIN_FREE_TIME    = "ccm.session.min.free.time";
    public static final String SESSION_THROTTLE         = "ccm.session.throttle";
    /**
     * For example, getIntProperty(MAX_SESSIONS_KEY, 5) returns 5 both when the entry is absent and
     * when it reads "ten".
     */
    public static final String MAX_SESSIONS_KEY         = "ccm.max.sessions";
    public static final String SERVER_LOG_FILE          = "ccm.server.log.file";
    public static final String LOG_SESSION_ALLOCATION   = "ccm.log.session.allocation";
    public static final String LOG_SERVLET_MANAGER      = "ccm.log.servlet.manager";
    public static final String LOG_ACCENT_CALL_TIMES    = "ccm.log.accent.call.times";

    public static final String LOG_CALLS_FROM_ACCENT    = "ccm.log.calls.from.accent";

    // Start-up property keys
    public static final String INITIAL_MAX_SESSIONS     = "ccm.max.sessions.startup";
    public static final String INITIAL_STARTUP_TIME     = "ccm.startup.time";
    public static final String MIN_SESSIONS_KEY 	      = "ccm.min.sessions";
    public static final String STARTUP_OPTIONS          = "ccm.startup.options";

    public static final String LOG_EDT_TIMES_ONLY       = "ccm.log.times.on.EDT.only";
    public static final String LOG_EDT_TRACES           = "ccm.log.traces.on.EDT";

    
    public static final String PARALLEL_STARTUPS_KEY	= "ccm.parallel.startups";

    
    // webserver preference keys/names
    public static final String WEBSERVER_MIN_SESSIONS_KEY          = "cm.webserver.persistent.sessions";
    /**
     * From here on the keys start with "cm." rather than "ccm.", so matching file entries must use
     * that prefix.
     */
    public static final String WEBSERVER_MAX_SESSIONS_KEY          = "cm.webserver.max.sessions";
    public static final String WEBSERVER_PARALLEL_STARTUPS_KEY     = "cm.webserver.parallel.startups";
    public static final String WEBSERVER_SESSION_TIMEOUT_KEY       = "cm.webserver.session.time.out";
    public static final String WEBSERVER_SESSION_MIN_FREE_TIME     = "cm.webserver.session.min.free.time";
    public static final String WEBSERVER_SESSION_THROTTLE          = "cm.webserver.session.throttle";
    
    public static final String WEBSERVER_USER_AUTHENTICATION_TIMEOUT = "cm.webserver.user.authentication.timeout";
    public static final String WEBSERVER_SHARED_SESSION_USER_KEY     = "cm.webserver.shared.sessions.user";
    
    public static final String WEBAPPS_USER_SESSION_TIMEOUT_KEY      = "cm.webapps.user.session.timeout";
    
}
