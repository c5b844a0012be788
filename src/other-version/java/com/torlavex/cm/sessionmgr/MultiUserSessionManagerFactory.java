/*
 * Creates and caches one session manager per database; each lends pooled backend sessions, run
 * under the account of the server's JVM, to end users. getManager resolves the caller's path to
 * the official database path and reads per-database properties (keys suffixed with the path's last
 * segment), falling back to global ones. It registers the new manager under both paths in a shared
 * SessionManagers map, whose listeners are notified on a separate thread. Each allocation checks
 * that the database is assigned to this host and port, has no DBLOCK file, and is not in another
 * user's single-user mode. It then verifies the end user's credential, caching the outcome per
 * credential id with an expiry, and the first allocation schedules a one-off database cleanup on a
 * timer.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidCredentialsException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.errorapi.commons.CcmAccessException;
import com.torlavex.cm.jrfc.AccentCallSpec;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.router.DatabaseMode;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.router.TrustedClientAuthenticator;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.CcmProperties;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.Monitor;
import com.torlavex.cm.util.Monitorable;
import com.torlavex.cm.util.StatusMonitor;
import com.torlavex.tds.common.TDSException;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

/**
 * This class manages CCM sessions that are shared by all end users.
 */
@Version("%full_filespec: MultiUserSessionManagerFactory.java,60.1.2:java:J#1 %")
public class MultiUserSessionManagerFactory implements SessionManagerFactory {
    /*
     * Session pool configuration properties:
     * cm.webserver.recycle.time Specifies the number of transactions before recycling the session
     * pool agent. default: unlimited
     * cm.webserver.persistent.sessions Specifies the minimum number of pooled sessions. If more
     * sessions in the pools available then requested at initialization time, sessions are
     * terminated dynamically, always keeping a minimum number of sessions in the pool. default 3
     * cm.webserver.max.sessions Specifies the maximum number of agent processes in the pool.
     * default: 10 cm.webserver.parallel.startups Specifies the maximum number of agent processes
     * being created at the same time. default: 2 cm.webserver.session.time.out Specifies the time in
     * seconds after which a session which has not been used is returned to the session pool
     * default: unlimited cm.webserver.session.min.free.time Specifies the minimum time in seconds
     * that a slot in the session pool is preserved if the session is deleted successfully or if the
     * Change Package closing dialog is closed with Defer. default: 15 Min
     * cm.webserver.session.throttle Specifies the maximum number of seconds that each session is
     * blocked from being freed and its slot being available for the pool. default: 0 Sec
     * cm.webserver.allow.multiple.server.for.database Specifies whether the server allows sessions
     * for databases which might be owned by other server processes.
     * cm.webserver.user.group Specifies which group the end user must be a member of for the logon
     * to succeed. The default is to not check group membership.
     */
    public static final String BACKEND_SESSION_MONITOR = "backend session";

    /**
     * Fallbacks used only when neither the per-database key (suffixed with the database's last
     * path segment) nor the global key is set.
     */
    private static final int DEFAULT_MIN_SESSIONS = 3;
    private static final int DEFAULT_MAX_SESSIONS = 10;
    private static final int DEFAULT_PARALLEL_STARTUPS = 2;
    /**
     * Passed unchanged into SessionMgrConfiguration; -1 is also the value the per-database timeout
     * key may set explicitly, which is why that key is tested with propertyExists.
     */
    private static final long DEFAULT_SESSION_TIMEOUT = -1;
    /**
     * Seconds; handed to SessionMgrConfiguration without conversion.
     */
    private static final long DEFAULT_SESSION_MIN_FREE_TIME = 900; // 15 minutes
    private static final int DEFAULT_SESSION_THROTTLE = 0;

    /**
     * Seconds; the manager multiplies it by 1000, so 300 becomes an authentication cache lifetime
     * of 300000 ms.
     */
    private static final long DEFAULT_USER_AUTHENTICATION_TIMEOUT = 300; // 5 minutes

    /**
     * Taken from ServerProperties once; every manager is built with this home, whatever ccmHome a
     * caller passes to getManager.
     */
    private final String localCcmHome;
    /**
     * Host and port of this server, compared with the server URI registered for a database to
     * decide whether the database belongs here.
     */
    private final String serverHost;
    private final int serverPort;

    /**
     * Shared with every manager this factory creates, so all of them log under the package name.
     */
    private final Logger logger = Logger
            .getLogger(MultiUserSessionManagerFactory.class.getPackage().getName());

    /**
     * Same RDSServer object as userLdapQueries, exposed through the password-check interface;
     * never null after construction.
     */
    private final UserAuthenticator sharedSessionAuthenticator;

    /**
     * Same RDSServer object as sharedSessionAuthenticator, exposed for directory queries.
     */
    private final UserLdapQueries userLdapQueries;

    /*
     * Session managers keyed by database path.
     */
    private final SessionManagers existingManagers = new SessionManagers();

    /**
     * Creates a sesson manager factory that supports multiple end users sharing the CCM
     * session.
     * 
     * @throws CcmFileException
     */
    public MultiUserSessionManagerFactory(String host, int port) throws CcmFileException,
            CcmResourceException {
        // Construction fails with CcmResourceException if the router cannot be reached or names no
        // authentication service, so a usable factory always has an authenticator.
        this.serverHost = host;
        this.serverPort = port;

        ServerProperties props = ServerProperties.getInstance();
        this.localCcmHome = props.getCcmHome();

        String ldapServerAdr = null;
        try {
            // Asks the router for the authentication service address; both router failures are
            // wrapped as CcmResourceException with no error of their own.
            ldapServerAdr = CcmRouterFactory.getCcmRouter().getRDSAddress();
        } catch (CcmIOException e) {
            throw new CcmResourceException(null, e);
        } catch (CcmJRFCException e) {
            throw new CcmResourceException(null, e);
        }
        // A null address means no authentication service is configured, and shared sessions cannot
        // authenticate end users without one.
        if (ldapServerAdr == null) {
            logger.severe("Server running in shared session mode must specify the user authentication service.");
            throw new CcmResourceException();
        }
        logger.log(Level.CONFIG, "RDS server: " + ldapServerAdr);
        // One RDSServer serves both as the password checker and as the group-membership source
        // used by isUserInGroup.
        RDSServer ldap = new RDSServer(ldapServerAdr, props.getCcmHome(), logger);
        this.sharedSessionAuthenticator = ldap;
        this.userLdapQueries = ldap;
    }

    /**
     * This method is only for admin actions.
     */
    public synchronized CcmSession allocSessionForAdminUser(Object token, String serverPath)
            throws CcmSessionStartException, CcmResourceException, CcmInvalidLoginException,
            CcmInvalidDatabaseException {
        // Compares by identity: only a caller holding a reference to this very factory can pass it
        // as the token, so any other object is rejected as a login error.
        if (token != this) {
            logger.severe("Security alert: attempt to allocate session for admin user with invalid token.");
            CcmError err = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
            throw new CcmInvalidLoginException(err);
        }
        // No end user and the local home are passed; if no manager exists yet for the path, one is
        // created.
        SessionManager sessionManager = getManager(serverPath, null, localCcmHome);
        // A null user context skips end-user authentication, and forceInAdminMode false means an
        // active single-user mode still refuses this allocation.
        return ((MultiUserSessionManager) sessionManager).acquireSessionInternal(null, false);
    }

    /**
     * Synchronized so two threads asking for the same new database cannot build two managers;
     * lookup by either the given path or its official path returns the cached manager.
     */
    @Override
    public synchronized SessionManager getManager(String serverPath, String user, String ccmHome)
            throws CcmResourceException, CcmSessionStartException {
        MultiUserSessionManager sessionManager = existingManagers.get(serverPath);
        if (sessionManager != null) {
            return sessionManager;
        }

        // The official path is the key managers are stored under; failing to resolve it is
        // reported as DATABASE_ERROR with the given path and this host.
        String libDbdPath;
        try {
            libDbdPath = DatabaseUtilsFactory.getDatabaseUtils().getOfficialDatabasePath(serverPath);
        } catch (IOException e) {
            throw new CcmSessionStartException(new CcmError(CcmSessionMgrErrorDef.DATABASE_ERROR, null,
                    new String[] { serverPath, serverHost }, null));
        }

        // The machine type is derived from the official path and sizes the engine host built
        // below.
        MachineType machineType = MachineType.databaseMachineType(libDbdPath);
        // Backslashes are normalised before taking the last segment, so "C:\dbs\proj" and
        // "/dbs/proj" both give the suffix "proj", used as in "cm.webserver.max.sessions.proj".
        int lastSlashIndex = libDbdPath.replace('\\', '/').lastIndexOf('/');
        String mappingFile = lastSlashIndex == -1 ? libDbdPath : libDbdPath
                .substring(lastSlashIndex + 1);
        int recyclingTime;
        int persistentSessions;
        int maxSessions;
        int parallelStartups;
        long sessionTimeout;
        long minFreeSessionTime;
        long minEngineSessionThrottling;
        long userAuthenticationTimeout;
        boolean allowMultipleServer = false;
        String userGroup;

        try {
            ServerProperties sp = ServerProperties.getInstance();
            // Pattern for the integer settings: read the per-database key with -1 as "not set",
            // then the global key with its default; a per-database value of -1 therefore also
            // falls through to the global one.
            recyclingTime = sp.getIntProperty("cm.webserver.recycle.time." + mappingFile, -1);
            if (recyclingTime == -1) {
                recyclingTime = sp.getIntProperty("cm.webserver.recycle.time", -1);
            }
            persistentSessions = sp.getIntProperty("cm.webserver.persistent.sessions." + mappingFile,
                    -1);
            if (persistentSessions == -1) {
                persistentSessions = sp.getIntProperty("cm.webserver.persistent.sessions",
                        DEFAULT_MIN_SESSIONS);
            }
            maxSessions = sp.getIntProperty("cm.webserver.max.sessions." + mappingFile, -1);
            if (maxSessions == -1) {
                maxSessions = sp.getIntProperty("cm.webserver.max.sessions",
                        DEFAULT_MAX_SESSIONS);
            }
            parallelStartups = sp
                    .getIntProperty("cm.webserver.parallel.startups." + mappingFile, -1);
            if (parallelStartups == -1) {
                parallelStartups = sp.getIntProperty("cm.webserver.parallel.startups",
                        DEFAULT_PARALLEL_STARTUPS);
            }
            // Uses propertyExists rather than a -1 sentinel, because -1 is itself a valid timeout
            // value; a per-database -1 thus overrides any global timeout.
            if (sp.propertyExists("cm.webserver.session.time.out." + mappingFile)) {
                sessionTimeout = sp.getLongProperty("cm.webserver.session.time.out." + mappingFile,
                        -1);
            } else {
                sessionTimeout = sp.getLongProperty("cm.webserver.session.time.out",
                        DEFAULT_SESSION_TIMEOUT);
            }
            minFreeSessionTime = sp.getLongProperty("cm.webserver.session.min.free.time." + mappingFile,
                    -1);
            if (minFreeSessionTime == -1) {
                minFreeSessionTime = sp.getLongProperty("cm.webserver.session.min.free.time",
                        DEFAULT_SESSION_MIN_FREE_TIME);
            }
            minEngineSessionThrottling = sp.getLongProperty("cm.webserver.session.throttle."
                    + mappingFile, -1);
            if (minEngineSessionThrottling == -1) {
                minEngineSessionThrottling = sp.getLongProperty("cm.webserver.session.throttle",
                        DEFAULT_SESSION_THROTTLE);
            }
            userAuthenticationTimeout = sp.getLongProperty("cm.webserver.user.authentication.timeout."
                    + mappingFile, -1);
            if (userAuthenticationTimeout == -1) {
                userAuthenticationTimeout = sp.getLongProperty(
                        "cm.webserver.user.authentication.timeout", DEFAULT_USER_AUTHENTICATION_TIMEOUT);
            }
            // Only the presence of the key matters; its value is never read.
            allowMultipleServer = sp.propertyExists("cm.webserver.allow.multiple.server.for.database."
                    + mappingFile);
            if (!allowMultipleServer) {
                allowMultipleServer = sp
                        .propertyExists("cm.webserver.allow.multiple.server.for.database");
            }
            // The environment variable enables the bypass for every database with "all", or for
            // this path when the variable's text contains it, e.g. "/db/a;/db/b" covers serverPath
            // "/db/a".
            if (!allowMultipleServer) {
                String allowAllDatabaseString = System
                        .getenv("CCM_SERVER_ALLOW_MULTIPLE_SERVER_FOR_DB");
                if (allowAllDatabaseString != null
                        && (allowAllDatabaseString.equals("all") || allowAllDatabaseString
                                .contains(serverPath))) {
                    allowMultipleServer = true;
                }
            }
            // A null group after both lookups means no group-membership check is made at login.
            userGroup = sp.getProperty("cm.webserver.user.group." + mappingFile, null);
            if (userGroup == null) {
                userGroup = sp.getProperty("cm.webserver.user.group", null);
            
            }
        } catch (CcmFileException e) {
            // Any failure reading the server property file aborts creation as a resource error.
            throw new CcmResourceException(null, e);
        }

        // Every backend session of this manager runs as the JVM's user; end users only appear as
        // logical users in the session context.
        String backendUser = System.getProperty("user.name");
        logger.fine("Server running in share session mode as user '" + backendUser + "' for database "
                + libDbdPath + ".");

        try {
            // A single engine host whose capacity is the configured maximum number of sessions.
            EngineOnlyHost[] ccmResource = new EngineOnlyHost[1];
            ccmResource[0] = HostFactory.createEngineHost(ServerProperties.getCcmHostName(),
                    machineType, maxSessions, "DEFAULT_ENGINE_CCM_HOME");
            SessionMgrConfiguration sessionManagerConfigruation = new SessionMgrConfiguration(
                    ccmResource, persistentSessions, sessionTimeout, minFreeSessionTime,
                    minEngineSessionThrottling, parallelStartups, recyclingTime);
            // existingManagers is passed as the status-change monitor, so when a manager gains or
            // loses its server assignment, the factory's database-change listeners are notified
            // too.
            sessionManager = new MultiUserSessionManager(sessionManagerConfigruation,
                    userAuthenticationTimeout, localCcmHome, backendUser,
                    sharedSessionAuthenticator, allowMultipleServer, userGroup, logger, libDbdPath,
                    serverHost, serverPort, existingManagers);
        } catch (CcmInvalidCcmHomeException e) {
            throw new CcmSessionStartException(null, e);
        } catch (CcmInvalidParameterException e) {
            throw new CcmSessionStartException(null, e);
        } catch (IOException e) {
            throw new CcmSessionStartException(null, e);
        }

        // Registered under the official path and, when different, under the caller's path too, so
        // later lookups by either hit the map directly; each add notifies listeners.
        existingManagers.add(libDbdPath, sessionManager);
        if (!libDbdPath.equals(serverPath)) {
            existingManagers.add(serverPath, sessionManager);
        }
        return sessionManager;
    }

    /**
     * Returns the RDSServer created in the constructor.
     */
    public UserAuthenticator getUserAuthenticator() {
        return sharedSessionAuthenticator;
    }

    /**
     * Returns the same RDSServer object, viewed through its query interface.
     */
    public UserLdapQueries getUserLdapQueries() {
        return userLdapQueries;
    }

    /**
     * Resets the database mapping, so that the server assignment of the database is checked
     * again on the next session allocation.
     */
    public synchronized void resetDatabasMapping(String serverPath) {
        // The lookup already tries the official path, so an unknown database is normally handled
        // here or ignored below.
        MultiUserSessionManager sessionManager = existingManagers.get(serverPath);
        if (sessionManager != null) {
            // Forces checkServerForDatabase to query the database server again on the next
            // allocation, unless the multi-server check is disabled.
            sessionManager.resetDatabasMapping();
            return;
        }

        // Falls back to the official path explicitly; a path that cannot be resolved or has no
        // manager leaves everything unchanged.
        try {
            String libDbdPath = DatabaseUtilsFactory.getDatabaseUtils().getOfficialDatabasePath(
                    serverPath);
            MultiUserSessionManager sessionManagerAlias = existingManagers.get(libDbdPath);
            if (sessionManagerAlias == null) {
                return;
            }
            sessionManagerAlias.resetDatabasMapping();

        } catch (IOException e) {
            return;
        }
    }

    /**
     * Returns whether a session manager exists for the database and the database is assigned to
     * this server.
     * 
     * @param canonicalDbPath Canonical path for the database.
     */
    public boolean hasSessionRunningOnThisServer(String canonicalDbPath) {
        // Not synchronized and reads the flag directly; true also for every manager whose
        // multi-server check is skipped, since such managers start out assigned.
        MultiUserSessionManager sessionManager = existingManagers.get(canonicalDbPath);
        return sessionManager != null && sessionManager.isAssignedToLocalServer;
    }

    /**
     * The monitor is told of every manager registration and of every change in a manager's server
     * assignment, each time on a new thread.
     */
    public void setDatabaseChangedMonitor(Monitor monitor) {
        existingManagers.addMonitor(monitor);
    }

    /**
     * Contains Session manager for the state of the database with certain path
     */
    private static final class MultiUserSessionManager implements SessionManager,
            SingleSessionModeProvider, StatusMonitor.MonitorableResource {

        /**
         * Tested with a bitwise AND against the integer returned by Get_perm_privilege in
         * checkAdminPrivilege.
         */
        private static final int ADMIN_PRIVILEGE = 0x2000; // administrator privilege bit

        /**
         * Lifetime of a failed-password entry and of a single sign-on entry in the credential
         * cache; after it the entry reads as SESSION_EXPIRED and is checked again.
         */
        private static final long FAILED_AUTHENTICATION_TIMEOUT_MS = 5000;

        /**
         * Seconds; can be overridden by properties and is converted to milliseconds in the
         * constructor.
         */
        private static final long DEFAULT_DATABASE_CLEANUP_DELAY_S = 0x15180; // 24 hours

        private final String localCcmHome;
        private final String sharedBackendUser;
        private final UserAuthenticator sharedSessionAuthenticator;
        /**
         * Owns the pool of backend sessions; broadcasts and termination synchronize on it.
         */
        private final LocalSessionManager localSessionManager;

        /**
         * True when this database may be served by several servers; then the server-assignment
         * lookup is never made.
         */
        private final boolean skipMultiServerCheck;
        private final String userGroup;
        private final Logger logger;
        /**
         * How long a successful password check stays cached for a credential id.
         */
        private final long authenticationTimeoutMs;
        /**
         * Map between the credential of user and its status.
         */
        private final Map<UUID, SessionStatus> cachedSessions = Factories.hashMap();

        /**
         * Official database path; used for server lookup, DBLOCK checks, mode changes and backend
         * credentials.
         */
        private final String databasePath;
        private final String serverHost;
        private final int serverPort;

        /**
         * The factory's SessionManagers, told (with status 1) whenever isAssignedToLocalServer
         * changes.
         */
        private final Monitor statusChangeMonitor;
        /**
         * Written under this object's monitor; once true, no further server lookups happen until
         * resetDatabasMapping clears it.
         */
        private boolean isAssignedToLocalServer;

        /**
         * Non-null from the moment an admin claims single-user mode, even while the claim is still
         * waiting for running sessions to end; the owner is identified by credential id.
         */
        private SessionContext singleUserContext;
        private String singleUserModeReasonMessage;

        /**
         * Time of the last purge of expired cache entries, read and written only under the
         * cachedSessions lock.
         */
        private long lastCacheCleanupTime = System.currentTimeMillis();
        /**
         * Created lazily by acquireSession and set back to null after a successful cleanup, so the
         * next acquisition schedules another run.
         */
        private Timer cleanupTimer;
        /**
         * Milliseconds after the constructor has converted it.
         */
        private long cleanupDelay;

        /**
         * constructor of the session manager.
         * 
         * @param backendUser User for which the pool of sessions is created. Must not be null.
         * @throws CcmResourceException
         */
        private MultiUserSessionManager(SessionMgrConfiguration sessionManagerConfiguration,
                long authenticationTimeoutSecs, String localCcmHome, String backendUser,
                UserAuthenticator sharedSessionAuthenticator, boolean allowMultipleServerForDatabase,
                String userGroup, Logger logger, String databasePath, String serverHost,
                int serverPort, Monitor statusChangeMonitor) throws CcmInvalidCcmHomeException,
                CcmResourceException {
            this.serverHost = serverHost;
            this.serverPort = serverPort;
            this.statusChangeMonitor = statusChangeMonitor;
            // Seconds to milliseconds, e.g. 300 becomes 300000.
            this.authenticationTimeoutMs = authenticationTimeoutSecs * 1000;
            this.localCcmHome = localCcmHome;

            // Only one shared backend account per manager is supported, so a missing account name
            // aborts construction.
            if (backendUser == null) {
                throw new UnsupportedOperationException("pre-user backend sessions are not supported.");

            }
            // The pool is created before the remaining fields, so a failure here leaves no
            // registered status resource.
            localSessionManager = new LocalSessionManager(sessionManagerConfiguration, localCcmHome);

            this.sharedBackendUser = backendUser;
            this.sharedSessionAuthenticator = sharedSessionAuthenticator;

            skipMultiServerCheck = allowMultipleServerForDatabase;
            // With the multi-server check skipped, the manager counts as assigned from the start,
            // and checkServerForDatabase never consults the database server.
            isAssignedToLocalServer = skipMultiServerCheck;

            this.userGroup = userGroup;
            this.logger = logger;

            this.databasePath = databasePath;
            // Same last-segment rule as the factory, giving the suffix for the per-database
            // cleanup-delay key.
            int lastSepIdx = this.databasePath.replace('\\', '/').lastIndexOf('/');
            String mappingKey = lastSepIdx == -1 ? this.databasePath : this.databasePath
                    .substring(lastSepIdx + 1);
            try {
                ServerProperties props = ServerProperties.getInstance();
                // Per-database key with -1 meaning "not set", then the global key with the
                // default.
                cleanupDelay = props.getLongProperty("cm.webserver.database.cleanup.delay." + mappingKey,
                        -1);
                if (cleanupDelay == -1) {
                    cleanupDelay = props.getLongProperty("cm.webserver.database.cleanup.delay",
                            DEFAULT_DATABASE_CLEANUP_DELAY_S);
                }
            } catch (CcmFileException e) {
                // A property file error is only printed; the default delay is used instead.
                e.printStackTrace();
                cleanupDelay = DEFAULT_DATABASE_CLEANUP_DELAY_S;
            }
            // Converts to milliseconds for Timer.schedule, e.g. 60 becomes 60000.
            cleanupDelay = cleanupDelay * 1000;

            // Registers this manager for status reporting only when a system monitor exists;
            // getUsage supplies the reported value.
            StatusMonitor systemStatusMonitor = StatusMonitor.getSystemStatusMonitor();
            if (systemStatusMonitor != null) {
                systemStatusMonitor.addResource(this);
            }
        }

        /**
         * Called only while the cachedSessions lock is held. Reading each status also applies
         * expiry, so a lapsed entry becomes SESSION_EXPIRED and is dropped. An entry whose lock
         * another thread holds during authentication keeps its old status, because tryLock fails,
         * so it is never removed mid-check.
         */
        private void cleanupCachedSessions() {
            synchronized (cachedSessions) {
                Iterator<Map.Entry<UUID, SessionStatus>> iterator = cachedSessions.entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    Map.Entry<UUID, SessionStatus> entry = iterator.next();
                    if (entry.getValue().getAuthenticationStatus() == AuthenticationStatus.SESSION_EXPIRED) {
                        iterator.remove();
                    }
                }
            }
        }

        /**
         * The member list is fetched before the null and empty test. A match needs a member uid
         * ending with the name, preceded either by nothing or by a character that is not a letter,
         * digit, dot, underscore or hyphen. So "CORP\build" matches user "build", while "rebuild"
         * and "x.build" do not.
         */
        private boolean isUserInGroup(String user, String userGroup)
                throws NamingException, TDSException, CcmResourceException {
            RDSUserInfo[] groupMembers = ((RDSServer) sharedSessionAuthenticator)
                    .getGroupMembers(userGroup);
            if (user == null || user.length() == 0) {
                return false;
            }
            for (RDSUserInfo uid : groupMembers) {
                String memberUid = uid.getUid();
                if (memberUid.endsWith(user)) {
                    int start = memberUid.length() - user.length();
                    if (start == 0 || isUidQualifierSeparator(memberUid.charAt(start - 1))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Characters that may legitimately appear inside a user name do not count as a qualifier
         * boundary.
         */
        private static boolean isUidQualifierSeparator(char c) {
            return !Character.isLetterOrDigit(c) && c != '.' && c != '_' && c != '-';
        }

        /**
         * Checks shared CCM session credential against LDAP server. Ensures that there are not two
         * concurrent calls checking the same credential. LDAP checking involves network commands
         * which is slow, so do not block other threads while in call.
         * 
         * @param sessionContext Session context.
         * 
         * @throws CcmInvalidLoginException
         */
        private void checkSharedSessionCredential(SessionContext sessionContext)
                throws CcmInvalidLoginException {
            // Two phases: under the cachedSessions lock the credential's entry is found or
            // created; under the entry's own locks the actual check runs, so different credentials
            // are checked in parallel.
            SessionStatus lock = null;

            synchronized (cachedSessions) {
                // Purges at most once per two authentication timeouts, e.g. with 300000 ms no
                // purge happens until more than 600000 ms have passed since the last one.
                if (System.currentTimeMillis() - lastCacheCleanupTime > 2 * authenticationTimeoutMs) {
                    cleanupCachedSessions();
                    lastCacheCleanupTime = System.currentTimeMillis();
                }
                // Entries are keyed by credential id, not user name, so two credentials for the
                // same user are cached separately.
                lock = cachedSessions.get(sessionContext.getCredential().getCredentialId());
                if (lock != null) {
                    // If the user is already authenticated, allow the session to be
                    // used without the per-user lock
                    if (lock.getAuthenticationStatus() == AuthenticationStatus.AUTHENTICATED) {
                        // A cached, unexpired success skips the per-credential lock and the
                        // network entirely; an expired entry reads as SESSION_EXPIRED and falls
                        // through to a fresh check.
                        return;
                    }
                } else {
                    // A new entry starts NOT_AUTHENTICATED with an expiry one authentication
                    // timeout away, so an abandoned entry is eventually purged.
                    lock = new SessionStatus(AuthenticationStatus.NOT_AUTHENTICATED,
                            authenticationTimeoutMs);
                    cachedSessions.put(sessionContext.getCredential().getCredentialId(), lock);
                }
            }

            // Threads with the same credential queue here; each one that gets in repeats the check
            // below, except that a recorded INCORRECT_CREDENTIAL fails it at once.
            synchronized (lock) {
                // Double lock that local to the user
                try {
                    // Holding the ReentrantLock during the check makes getAuthenticationStatus
                    // from other threads skip expiry, so a purge cannot expire or remove this
                    // entry meanwhile.
                    lock.lock();
                    // Reports a missing authenticator as a login error and records nothing in the
                    // entry.
                    if (this.sharedSessionAuthenticator == null) {
                        logger.severe("LDAP server not found. Can not authendicate user!");
                        CcmError err = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
                        throw new CcmInvalidLoginException(err);
                    }

                    // Previous authentication failed. Need to reset end user session
                    if (lock.getAuthenticationStatus() == AuthenticationStatus.INCORRECT_CREDENTIAL) {
                        // Reached only within FAILED_AUTHENTICATION_TIMEOUT_MS of a rejected
                        // password; repeated attempts in that window fail without calling the
                        // authenticator.
                        logger.fine("Authentication failed. User need to restart the session.");
                        CcmError err = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
                        throw new CcmInvalidCredentialsException(err);
                    }

                    // For trusted credentials, the user name and password are checked by the
                    // trusted client authenticator
                    if (sessionContext.getCredential().isTrustedCredential()) {
                        // Trusted credentials are verified by TrustedClientAuthenticator instead
                        // of the directory; an I/O failure there becomes a plain login error.
                        try {
                            if (!TrustedClientAuthenticator.authenticateUser(sessionContext
                                    .getCredential().getUser(),
                                    new String(sessionContext.getCredential().getPassword()))) {
                                CcmError err = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
                                throw new CcmInvalidCredentialsException(err);
                            }
                        } catch (CcmIOException e) {
                            CcmError err = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
                            throw new CcmInvalidLoginException(err, e);
                        }
                        // An expiry of -1 means the entry never lapses, so it is never purged and
                        // later calls return early.
                        lock.setAuthenticationStatus(AuthenticationStatus.AUTHENTICATED, -1);
                    } else if (sessionContext.getCredential().isSingleSignOn()) {
                        // Single sign-on credentials are accepted without a check here, and the
                        // acceptance lasts only FAILED_AUTHENTICATION_TIMEOUT_MS.
                        lock.setAuthenticationStatus(AuthenticationStatus.AUTHENTICATED,
                                FAILED_AUTHENTICATION_TIMEOUT_MS);
                    } else {
                        try {
                            // A null password is passed to the authenticator as an empty string.
                            if (!this.sharedSessionAuthenticator.authenticateUser(
                                    sessionContext.getCredential().getUser(),
                                    sessionContext.getPassword() == null ? "" : new String(
                                            sessionContext.getPassword()))) {
                                // Records the rejection for FAILED_AUTHENTICATION_TIMEOUT_MS
                                // before throwing, which drives the fast-fail branch above.
                                lock.setAuthenticationStatus(
                                        AuthenticationStatus.INCORRECT_CREDENTIAL,
                                        FAILED_AUTHENTICATION_TIMEOUT_MS);
                                logger.log(Level.WARNING, "Authentication failed. (user="
                                        + sessionContext.getCredential().getUser() + ")");
                                throw new CcmInvalidCredentialsException(new CcmError(
                                        CcmSessionMgrErrorDef.LOGIN_ERROR));
                            }
                            // Group membership is checked only after the password is accepted and
                            // only when a group is configured; a failure here leaves the entry
                            // NOT_AUTHENTICATED rather than INCORRECT_CREDENTIAL.
                            if (userGroup != null
                                    && !isUserInGroup(sessionContext.getCredential().getUser(),
                                            userGroup)) {
                                logger.log(Level.WARNING, "user ("
                                        + sessionContext.getCredential().getUser()
                                        + ") is not a member of " + userGroup + " group.");
                                throw new CcmInvalidCredentialsException(
                                        new CcmError(
                                                CcmSessionMgrErrorDef.USER_NOT_IN_GROUP_ERROR,
                                                null,
                                                new String[] { sessionContext.getCredential().getUser(),
                                                        userGroup }, null));
                            }
                        } catch (CcmInvalidLoginException e) {
                            // CcmInvalidLoginException from the checks above passes through
                            // unwrapped; any other failure becomes TDS_AUTH_UNKNOWN_ERROR carrying
                            // the exception text.
                            throw e;
                        } catch (Exception e) {
                            logger.log(Level.WARNING, "Authentication failed.", e);
                            throw new CcmInvalidLoginException(
                                    new CcmError(CcmSessionMgrErrorDef.TDS_AUTH_UNKNOWN_ERROR, null,
                                            e.toString(), null));
                        }

                        // The user has been authenticated successfully
                        lock.setAuthenticationStatus(AuthenticationStatus.AUTHENTICATED,
                                authenticationTimeoutMs);
                    }
                } finally {
                    // Releases the ReentrantLock on every path, including thrown exceptions, so
                    // later calls for this credential are not blocked.
                    lock.unlock();
                }
            }
        }

        /**
         * Synchronized so concurrent allocations make at most one server lookup. Once the database
         * is found assigned here, the lookup is skipped until resetDatabasMapping.
         */
        private synchronized void checkServerForDatabase() throws CcmSessionStartException {
            if (!skipMultiServerCheck && !isAssignedToLocalServer) {
                try {
                    final String databaseServer = DatabaseUtilsFactory.getDatabaseUtils().getServer(
                            databasePath);
                    // With no registered server, a missing database directory is reported as
                    // DATABASE_ERROR; an existing one as NO_SERVER_FOR_DATABASE.
                    if (databaseServer == null || databaseServer.length() == 0) {
                        if (!(new File(databasePath)).exists()) {
                            throw new CcmSessionStartException(new CcmError(
                                    CcmSessionMgrErrorDef.DATABASE_ERROR, null,
                                    new String[] { databasePath, serverHost }, null));
                        }
                        throw new CcmSessionStartException(
                                new CcmError(CcmSessionMgrErrorDef.NO_SERVER_FOR_DATABASE));
                    }
                    // An unparsable server value is reported as if another server owned the
                    // database, quoting the raw value.
                    URI uri = null;
                    try {
                        uri = new URI(databaseServer);
                    } catch (URISyntaxException e) {
                        throw new CcmSessionStartException(new CcmError(
                                CcmSessionMgrErrorDef.MULTIPLE_SERVER_FOR_DATABASE, databaseServer,
                                null, null));
                    }
                    if (serverHost.equalsIgnoreCase(uri.getHost()) && serverPort == uri.getPort()) {
                        isAssignedToLocalServer = true;
                        // Listeners learn that this database is now served here.
                        statusChangeMonitor.onStatusChange(null, 1);
                    } else {
                        throw new CcmSessionStartException(new CcmError(
                                CcmSessionMgrErrorDef.MULTIPLE_SERVER_FOR_DATABASE, databaseServer,
                                null, null));
                    }
                } catch (CcmIOException e) {
                    // Lookup I/O failures abort the allocation as a session start error.
                    throw new CcmSessionStartException(null, e);
                }
            }
        }

        /**
         * Synchronized with checkServerForDatabase; when the multi-server check is skipped, the
         * manager stays assigned and nothing is announced.
         */
        private synchronized void resetDatabasMapping() {
            if (!skipMultiServerCheck) {
                isAssignedToLocalServer = false;
                statusChangeMonitor.onStatusChange(null, 1);
            }
        }

        /**
         * A DBLOCK file in the database's "db" subdirectory or directly in the database directory
         * marks it protected; a missing database directory counts as unprotected.
         */
        private boolean isDatabaseProtected() {
            File dbdb = new File(databasePath);
            if (dbdb.exists()) {
                File dbLock = new File((new File(dbdb, "db")), "DBLOCK");
                File dbLockLegacy = new File(dbdb, "DBLOCK");
                if (dbLock.exists() || dbLockLegacy.exists()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Allocates CCM Session from the shared backend session primed with the
         * <code>SessionContext</code> of end user.
         * 
         * @param userContext Session context of end user. If <code>null</code> no end user
         *            authentication is performed.
         * @param forceInAdminMode If <code>true</code> the session is allocated even when the
         *            database is in single user mode.
         * @return CCM session connected to the database.
         * @throws CcmSessionStartException Session can not be started.
         */
        private CcmSession acquireSessionInternal(SessionContext userContext,
                boolean forceInAdminMode) throws CcmInvalidLoginException,
                CcmInvalidDatabaseException, CcmResourceException, CcmSessionStartException {
            // Order matters: server assignment and DBLOCK are checked first, then the single-user
            // gate, then authentication, so refused users are never authenticated.
            checkServerForDatabase();

            if (isDatabaseProtected()) {
                throw new CcmResourceException(new CcmError(
                        CcmSessionMgrErrorDef.DATABASE_PROTECTED, databasePath, "", null));
            }

            // Outside single-user mode anyone passes. Inside it only the owning credential id
            // passes, unless forceInAdminMode is set; a null context (admin allocation, cleanup
            // task) is refused too.
            synchronized (this) {
                // Stop new requests from other users while in single user mode.
                if (!forceInAdminMode
                        && singleUserContext != null
                        && (userContext == null || !userContext.getCredential().getCredentialId()
                                .equals(singleUserContext.getCredential().getCredentialId()))) {
                    throw new CcmResourceException(
                            new CcmError(
                                    CcmSessionMgrErrorDef.DATABASE_IN_SINGLE_USER_MODE_ERROR,
                                    null,
                                    new String[] { singleUserContext.getCredential().getUser(),
                                            singleUserModeReasonMessage }, null));
                }
            }

            // A null context skips authentication, as used by admin allocation and the cleanup
            // task.
            if (userContext != null) {
                // Verify user actually exists before allocation the session
                checkSharedSessionCredential(userContext);
            }

            // Backend sessions keep their uidb files under the local home's "log" directory.
            File uidbPath = new File(localCcmHome, "log");
            File nodePathFileObj = new File(uidbPath, "uidb");

            SessionContext backendSessionContext = null;
            // On Windows the backend account connects with single sign-on credentials; elsewhere
            // with a plain credential that carries a null password.
            if (Environment.isOSWindows()) {
                backendSessionContext = new SessionContext(CcmUserCredentials.getSSOCredentials(
                        sharedBackendUser, databasePath), uidbPath.getAbsolutePath(),
                        nodePathFileObj.getAbsolutePath(), false, uidbPath.getAbsolutePath());
            } else {
                backendSessionContext = new SessionContext(new CcmUserCredentials(
                        sharedBackendUser, null, databasePath), uidbPath.getAbsolutePath(),
                        nodePathFileObj.getAbsolutePath(), false, uidbPath.getAbsolutePath());
            }
            // The logical user is what appears as the session's user, e.g. in the running-session
            // list reported when entering single-user mode fails.
            if (userContext != null) {
                // Use logical user instead of the actual connection user as distinquish for logs
                backendSessionContext.setLogicalUser(userContext.getCredential().getUser());
            } else {
                backendSessionContext.setLogicalUser(sharedBackendUser); // For display pupose
            }

            // The pooled session is taken outside this object's monitor, so a slow allocation does
            // not block other managers' calls on this object.
            CcmSession session = localSessionManager.acquireSession(backendSessionContext);

            // Force session to be in correct state for the owner of the single user mode.
            synchronized (this) {
                if (singleUserContext != null && userContext != null
                        && userContext.getCredential().getCredentialId()
                                .equals(singleUserContext.getCredential().getCredentialId())) {
                    session.setInSingleUserMode();
                }
            }
            return session;
        }

        /**
         * Allocates CCM Session from the shared backend session primed with the
         * <code>SessionContext</code> of end user.
         * 
         * @param userContext Session context of end user. If <code>null</code> no end user
         *            authentication is performed.
         * @return CCM session connected to the database.
         * @throws CcmSessionStartException Session can not be started.
         */
        @Override
        public CcmSession acquireSession(SessionContext userContext)
                throws CcmInvalidLoginException, CcmInvalidDatabaseException, CcmResourceException,
                CcmSessionStartException {
            // The public path: never forced through single-user mode; on success the first call
            // starts the cleanup timer.
            CcmSession returningSession = acquireSessionInternal(userContext, false);
            synchronized (this) {
                // If acquisition throws, no timer is created, and a later successful call creates
                // it instead.
                if (cleanupTimer == null) {
                    // Schedule the database clean up task
                    cleanupTimer = new Timer("Database clean up task");
                    // Runs once after cleanupDelay on the timer's own thread; the task reschedules
                    // itself on the same timer when it fails.
                    cleanupTimer.schedule(new DatabaseCleanupTask(), cleanupDelay);
                }
            }
            return returningSession;
        }

        @Override
        public void accentBroadcast(AccentCallSpec<?> callSpec) {
            // Locking the pool serialises broadcasts with terminateAllSessions, which locks the
            // same object.
            synchronized (localSessionManager) {
                localSessionManager.accentBroadcast(callSpec);
            }
        }

        @Override
        public void terminateAllSessions() {
            // Also used by enterSingleUserMode to stop idle sessions after the pool has been
            // capped.
            synchronized (localSessionManager) {
                // Stops sessions
                localSessionManager.terminateAllSessions();
            }
        }

        /**
         * Allocates with forceInAdminMode so the privilege check works even while the database is
         * in single-user mode; allocation failures become CcmIOException.
         */
        private boolean checkAdminPrivilege(SessionContext userContext)
                throws CcmInvalidLoginException, CcmIOException {
            CcmSession session = null;
            try {
                session = acquireSessionInternal(userContext, true);
            } catch (CcmSessionStartException e) {
                throw new CcmIOException(null, e);
            } catch (CcmResourceException e) {
                throw new CcmIOException(null, e);
            } catch (CcmInvalidDatabaseException e) {
                throw new CcmIOException(null, e);
            }
            try {
                // Calls Get_perm_privilege and is true when the returned integer has the
                // ADMIN_PRIVILEGE bit set.
                return (session.callAccent("privileges", "Get_perm_privilege", new RFC_Argument[0],
                        true, Acc_Integer.getRfcType()).getValue() & ADMIN_PRIVILEGE) != 0;
            } catch (CcmSessionAccessException e) {
                throw new CcmIOException(null, e);
            } finally {
                // The probe session is returned to the pool whatever the privilege call did.
                session.free();
            }
        }

        @Override
        public void enterSingleUserMode(SessionContext sessionContext, String reasonMessage)
                throws CcmInvalidLoginException, CcmAccessException, StateTransitionException,
                CcmIOException {
            // The privilege check also authenticates the caller, since it allocates a session with
            // that context.
            if (sessionContext == null || !checkAdminPrivilege(sessionContext)) {
                throw new CcmAccessException(new CcmError(
                        CcmSessionMgrErrorDef.INSUFFICIENT_PRIVILEGE_ERROR, null,
                        new String[] { "administrator" }, null));
            }
            // Claiming under the monitor means a second admin gets
            // DATABASE_ALREADY_IN_SINGLE_USER_MODE_ERROR, and from here on the gate in
            // acquireSessionInternal refuses other users.
            synchronized (this) {
                // Can not move to single user mode when it is already in single user mode
                if (singleUserContext != null) {
                    throw new StateTransitionException(
                            new CcmError(
                                    CcmSessionMgrErrorDef.DATABASE_ALREADY_IN_SINGLE_USER_MODE_ERROR,
                                    null,
                                    new String[] { singleUserContext.getCredential().getUser(),
                                            singleUserModeReasonMessage }, null));
                }
                singleUserContext = sessionContext;
                singleUserModeReasonMessage = reasonMessage;
            }
            // Now it is pending to be in single user mode. We can not proceed
            // as there might be running sessions.
            try {
                Collection<CcmSession> runningSessions = null;
                long startTime = System.currentTimeMillis();
                // Polls once a second until the pool reports no allocated sessions; after more
                // than 15000 ms it gives up.
                while (!(runningSessions = localSessionManager.getAllocatedSessions()).isEmpty()) {
                    if (System.currentTimeMillis() - startTime > 15000) {
                        synchronized (this) {
                            // Drops the claim only if it is still this caller's, so a reset done
                            // meanwhile is not undone.
                            if (singleUserContext == sessionContext) {
                                singleUserContext = null;
                                singleUserModeReasonMessage = "";
                            }
                        }
                        logger.config("Database " + databasePath + " request for "
                                + DatabaseMode.SINGLE_USER_MODE + " time-out due to ongoing operations.");
                        StringBuffer sessions = new StringBuffer("");
                        for (CcmSession session : runningSessions) {
                            sessions.append(session.getLogicalUser()).append(",");
                        }
                        // The session list is non-empty here, so removing the last character just
                        // drops the trailing comma, e.g. "u1,u2," becomes "u1,u2".
                        String runningSession = sessions.substring(0, sessions.length() - 1);
                        throw new StateTransitionException(new CcmError(
                                CcmSessionMgrErrorDef.SINGLE_USER_MODE_REQUEST_TIME_OUT_ERROR, null,
                                new String[] { runningSession }, null));
                    } else {
                        try {
                            // An interrupt is swallowed and the loop keeps polling until the
                            // timeout.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                }
                logger.config("Database " + databasePath + " has been changed to "
                        + DatabaseMode.SINGLE_USER_MODE);
                // Do not allow new session to be allocated
                localSessionManager.setTemporaryMaxSessions(1);
                // This stops current idle sessions and put change the mode to single user mode
                terminateAllSessions();
                // The mode is written only after the pool is capped at one session and idle
                // sessions are stopped.
                DatabaseUtilsFactory.getDatabaseUtils().setDatabaseMode(databasePath,
                        DatabaseMode.SINGLE_USER_MODE);
            } catch (CcmIOException e) {
                // Any I/O failure undoes the claim through the public leave method, which accepts
                // this context as owner and resets the cap and mode before rethrowing; the timeout
                // exception is not caught here.
                leaveSingleUserMode(sessionContext);
                throw e;
            }
        }

        /**
         * Clears the owner and the session cap without checking ownership; called with the monitor
         * held from the public overload and without it from resetSingleUserMode.
         */
        private void leaveSingleUserMode() throws CcmIOException {
            synchronized (this) {
                localSessionManager.unsetTemporaryMaxSessions();
                singleUserContext = null;
                logger.config("Database " + databasePath + " has been changed to "
                        + DatabaseMode.MULTI_USER_MODE);
            }
            // The reason message is left as it was; only the database mode is written back to
            // multi-user.
            DatabaseUtilsFactory.getDatabaseUtils().setDatabaseMode(databasePath,
                    DatabaseMode.MULTI_USER_MODE);
        }

        /**
         * This method is called to leave single user mode if the owner of the single user mode
         * lock has either finished or cancelled the database command. App error if transition is
         * not allowed.
         * 
         * @param sessionContext Context that is returning the database from single user mode.
         * @throws StateTransitionException Transition is not allowed.
         * @throws CcmIOException
         */
        @Override
        public void leaveSingleUserMode(SessionContext sessionContext)
                throws StateTransitionException, CcmIOException {
            // The owner check and the reset happen under one monitor, so ownership cannot change
            // in between.
            synchronized (this) {
                if (singleUserContext == null) {
                    // idempotent enough
                    return;
                }
                // Null or a different credential id is refused with the current owner and reason.
                if (sessionContext == null
                        || !singleUserContext.getCredential().getCredentialId()
                                .equals(sessionContext.getCredential().getCredentialId())) {
                    throw new StateTransitionException(
                            new CcmError(
                                    CcmSessionMgrErrorDef.DATABASE_IN_SINGLE_USER_MODE_ERROR,
                                    null,
                                    new String[] { singleUserContext.getCredential().getUser(),
                                            singleUserModeReasonMessage }, null));
                }
                leaveSingleUserMode();
            }
        }

        /**
         * This method provides a way for the backbend user to reset the single user mode without
         * actually having the context of the single user lock owner.
         * 
         * @param sessionContext Context for the backend user.
         * @throws CcmInvalidLoginException Invalid backbend user credentails.
         * @throws CcmAccessException Backend user not passed.
         * @throws CcmIOException Propagates I/O exception from Database Utils.
         */
        @Override
        public void resetSingleUserMode(SessionContext sessionContext)
                throws CcmInvalidLoginException, CcmAccessException, CcmIOException {
            // First ensure that we have correct authentication for user
            if (sessionContext == null
                    || !sessionContext.getCredential().getUser().equals(sharedBackendUser)) {
                // Rejects a null context and any user name other than the backend account,
                // compared case-sensitively, before any password check.
                throw new CcmAccessException(new CcmError(
                        CcmSessionMgrErrorDef.INSUFFICIENT_PRIVILEGE_ERROR2, null,
                        new String[] { sharedBackendUser }, null));
            }
            // Same credential cache as ordinary logins, so a cached unexpired success skips the
            // network check.
            checkSharedSessionCredential(sessionContext);
            // Clears the mode whoever owns it, and writes multi-user mode even when no single-user
            // mode was set.
            leaveSingleUserMode();
        }

        @Override
        public boolean isOwnerOfSingleUserMode(SessionContext sessionContext) {
            synchronized (this) {
                // Ownership is decided by credential id, the same key the gate in
                // acquireSessionInternal uses.
                return singleUserContext != null && sessionContext != null
                        && sessionContext.getCredential().getCredentialId()
                                .equals(singleUserContext.getCredential().getCredentialId());
            }
        }

        @Override
        public String getResourceGroupName() {
            // All managers report under the one group name exposed as BACKEND_SESSION_MONITOR.
            return BACKEND_SESSION_MONITOR;
        }

        @Override
        public String getResourceName() {
            // Also the fallback display name when the localized text cannot be loaded.
            return "Running sessions for " + databasePath;
        }

        @Override
        public String getResourceDisplayName() {
            try {
                // Formats the localized "backend.session.monitor" text with the database path; an
                // I/O error falls back to getResourceName.
                return CcmProperties.getCcmLocaleProperties().getFormatedProperty(
                        "backend.session.monitor", new String[] { databasePath });
            } catch (IOException e) {
                return getResourceName();
            }
        }

        @Override
        public float getUsage() {
            // Reports the pool's total session count as the usage value.
            return localSessionManager.getTotalSessions();
        }

        /*
         * Not used.
         */
        @Override
        public void setMonitor(boolean start) {
        }

        /**
         * Runs on the timer thread and allocates with a null context, so it is subject to the
         * server-assignment check, DBLOCK and single-user mode like any other caller.
         */
        private final class DatabaseCleanupTask extends TimerTask {
            @Override
            public void run() {
                logger.finest("Start database cleanup for " + databasePath + " ...");
                CcmSession dbCleanupSession = null;
                try {
                    // Any allocation failure, such as single-user mode or a missing server
                    // assignment, reschedules the task on the same timer.
                    dbCleanupSession = acquireSessionInternal(null, false);
                } catch (Exception e) {
                    logger.log(Level.FINE, "Database cleanup - session allocation failed.", e);
                    cleanupTimer.schedule(new DatabaseCleanupTask(), 3600000); // re-try one hour later
                    return;
                }
                try {
                    // Runs Db_cleanup, which returns a boolean; a false result is only logged and
                    // is not retried.
                    boolean cleanupResult = dbCleanupSession.callAccent("db_util", "Db_cleanup",
                            new RFC_Argument[0], true, Acc_Boolean.getRfcType()).getValue();
                    if (cleanupResult) {
                        logger.finest("Database cleaup for " + databasePath + " succeeded.");
                    } else {
                        logger.warning("Database cleaup failed. Please check admin user log files for possible erors.");
                    }

                    // After the call completes, successfully or not, the timer is discarded, so
                    // the next acquireSession schedules a fresh run after the full delay.
                    cleanupTimer.cancel();
                    cleanupTimer = null;
                } catch (Exception e) {
                    logger.log(Level.WARNING, "Database cleanup failed.", e);
                    // Only an exception from the call itself triggers a retry.
                    cleanupTimer.schedule(new DatabaseCleanupTask(), 3600000); // re-try one hour later
                } finally {
                    // Reached only when allocation succeeded, so the cleanup session is always
                    // returned to the pool.
                    dbCleanupSession.free();
                }

            }
        }
    }

    /**
     * SESSION_EXPIRED is never set directly; getAuthenticationStatus substitutes it once an
     * entry's expiry has passed.
     */
    private enum AuthenticationStatus {
        AUTHENTICATED, INCORRECT_CREDENTIAL, NOT_AUTHENTICATED, SESSION_EXPIRED,
    }

    /**
     * Cache entry for one credential id; its ReentrantLock both serializes that credential's
     * checks and guards status and expiry updates.
     */
    private static final class SessionStatus {
        final ReentrantLock reentrantLock = new ReentrantLock();

        private AuthenticationStatus authenticationStatus;
        private long expirationTime;

        /**
         * An expiry of -1 means never; otherwise it is an absolute time, e.g. created at t with
         * 5000 ms it expires at t+5000.
         */
        private SessionStatus(AuthenticationStatus authenticationStatus, long authenticationTimeoutMs) {
            this.authenticationStatus = authenticationStatus;
            this.expirationTime = authenticationTimeoutMs == -1 ? -1 : System.currentTimeMillis()
                    + authenticationTimeoutMs;
        }

        /**
         * Applies expiry only if the lock is free or already held by this thread; with t+5000 as
         * expiry, a read at t+5001 returns SESSION_EXPIRED. While another thread holds the lock,
         * the stored status is returned unchanged.
         */
        private AuthenticationStatus getAuthenticationStatus() {
            if (reentrantLock.tryLock()) {
                // First check if session is expired
                if (expirationTime != -1 && System.currentTimeMillis() - expirationTime > 0) {
                    authenticationStatus = AuthenticationStatus.SESSION_EXPIRED;
                }
                reentrantLock.unlock();
            }
            return authenticationStatus;
        }

        /**
         * Blocks until the lock is free so status and expiry change together; -1 again means no
         * expiry.
         */
        private void setAuthenticationStatus(AuthenticationStatus authenticationStatus,
                long authenticationTimeoutMs) {
            reentrantLock.lock();
            this.authenticationStatus = authenticationStatus;
            this.expirationTime = authenticationTimeoutMs == -1 ? -1 : System.currentTimeMillis()
                    + authenticationTimeoutMs;
            reentrantLock.unlock();
        }

        /**
         * Paired with unlock in checkSharedSessionCredential's finally block around the whole
         * credential check.
         */
        private void lock() {
            reentrantLock.lock();
        }

        private void unlock() {
            reentrantLock.unlock();
        }
    }

    /**
     * Pool classes of session managers keyed by Database
     */
    private static class SessionManagers implements Monitorable, Monitor {
        /**
         * Maps every known path, official or alias, to its manager; one manager can appear under
         * several keys.
         */
        private final Map<String, MultiUserSessionManager> mutiUserSessionManagers = Factories
                .hashMap();

        /**
         * Guarded by its own lock, independent of the manager map.
         */
        private final Set<Monitor> databaseChangeListeners = Factories.hashSet();

        /**
         * The map lock is released before notifying, and notification runs on a new thread, so
         * callers holding the factory's monitor are not blocked.
         */
        private void add(String database, MultiUserSessionManager sessionManager) {
            synchronized (mutiUserSessionManagers) {
                mutiUserSessionManagers.put(database, sessionManager);
            }

            notifyDatabaseChangeListeners();
        }

        /**
         * Tries the given path, then its official path. An unresolvable path returns null, as does
         * an official path with no manager.
         */
        private MultiUserSessionManager get(String database) {
            synchronized (mutiUserSessionManagers) {
                MultiUserSessionManager sessionManager = mutiUserSessionManagers.get(database);
                if (sessionManager != null) {
                    return sessionManager;
                }
                String libDbdPath = null;
                try {
                    libDbdPath = DatabaseUtilsFactory.getDatabaseUtils().getOfficialDatabasePath(
                            database);
                } catch (IOException e) {
                    return null;
                }
                sessionManager = mutiUserSessionManagers.get(libDbdPath);
                if (sessionManager != null) {
                    // Caches the alias for later direct hits; unlike add, this does not notify
                    // listeners.
                    mutiUserSessionManagers.put(database, sessionManager);
                    return sessionManager;
                }
                return null;
            }
        }

        @Override
        public void addMonitor(Monitor monitor) {
            synchronized (databaseChangeListeners) {
                databaseChangeListeners.add(monitor);
            }
        }

        @Override
        public void removeMonitor(Monitor monitor) {
            synchronized (databaseChangeListeners) {
                databaseChangeListeners.remove(monitor);
            }
        }

        private void notifyDatabaseChangeListeners() {
            final Set<Monitor> monitors;
            synchronized (databaseChangeListeners) {
                // Copied so listeners can be added or removed while a notification is being
                // delivered.
                monitors = new HashSet<Monitor>(databaseChangeListeners);
            }

            // Run in separated thread to ensure the caller thread is not blocked
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (Monitor monitor : monitors) {
                        // Each notification names this map as the source with status 1, whatever
                        // caused it.
                        monitor.onStatusChange(SessionManagers.this, 1);
                    }
                }
            }).start();
        }

        /**
         * Forwards a manager's assignment change to the listeners with this map as source.
         */
        @Override
        public void onStatusChange(Monitorable monitorable, int status) {
            notifyDatabaseChangeListeners();
        }
    }

    /**
     * Password-check contract used by checkSharedSessionCredential; false is cached as
     * INCORRECT_CREDENTIAL, while an exception is reported as TDS_AUTH_UNKNOWN_ERROR without
     * caching.
     */
    public interface UserAuthenticator {
        /**
         * Checks the user name and password against the authentication service. Returns
         * <code>true</code> if the user credentials could be validated and <code>false</code> if
         * they could not be validated.
         * 
         * @param userName Name of the end user.
         * @param password Password of the end user.
         * @throws Exception Other reason may prevent the function from being executed.
         */
        boolean authenticateUser(String userName, String password) throws Exception;

        void changePassword(String userName, String oldPassword, String newPassword) throws Exception;

        String getPasswordPolicy(Locale locale) throws Exception;
    }
}
