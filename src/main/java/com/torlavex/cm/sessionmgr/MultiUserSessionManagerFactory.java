package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.errorapi.commons.CcmAccessException;
import com.torlavex.cm.jrfc.AccentCallSpec;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.router.DatabaseMode;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.tds.common.TDSException;
import com.torlavex.tds.engine.ldap.jndi.PasswordPolicy;
import com.torlavex.tds.engine.ldap.jndi.TDSManager;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

/**
 *
 * Session manager factory for multi-user backend sessions.
 *
 *
 */

@Version("%full_filespec: MultiUserSessionManagerFactory.java,31.1.2:java:J#1 %")
public class MultiUserSessionManagerFactory implements SessionManagerFactory
{
    /**
     * Default min persistent engines.
     */
    private static final int DEFAULT_MIN_SESSIONS = 3;

    /**
     * Default max number of engines.
     */
    private static final int DEFAULT_MAX_SESSIONS = 10;

    /**
     * Default max number of engines that can execute startup command in parallel.
     */
    private static final int DEFAULT_PARALLEL_STARTUPS = 2;

    /**
     * Default engine session timeout.
     */
    private static final long DEFAULT_SESSION_TIMEOUT = -1;

    /**
     * Default engine session min free time.
     */
    private static final long DEFAULT_SESSION_MIN_FREE_TIME = 900;

    /**
     * Default engine session throttle.
     */
    private static final int DEFAULT_SESSION_THROTTLE = 0;

    /**
     * Default user authentication timeout in seconds.
     */
    private static final long DEFAULT_USER_AUTHENTICATION_TIMEOUT = 300;

    /**
     * User authentication interface
     */
    public interface UserAuthenticator
    {
        /**
         * Validate user credential.
         *
         * @param userName
         * @param password
         * @return true user credential is valid, false otherwise
         */
        public abstract boolean authenticateUser(String userName, String password) throws Exception;

        /**
         * Changes user password
         *
         * @param userName
         * @param oldPassword
         * @param newPassword
         * @throws Exception if change was not successful
         */
        public abstract void changePassword(String userName, String oldPassword, String newPassword) throws Exception;

        /**
         * Returns password policy
         *
         * @param locale
         * @return password policy string
         *
         * @throws Exception if could not retrieve password policy
         */
        public abstract String getPasswordPolicy(Locale locale) throws Exception;
    }

    final private Map<String, MultiUserSessionManager> mutiUserSessionManagers = Factories.hashMap();
    final private String serverHost;
    final private int serverPort;

    /**
     * Authenticator. If not null shared authentication is enabled.
     */
    private final UserAuthenticator sharedSessionAuthenticator;

    /**
     * Directory user and group queries, answered by the same directory connection.
     */
    private final UserLdapQueries userLdapQueries;

    /**
     *  Local CCM_HOME.
     */
    private final String localCcmHome;

    /**
     * Logger.
     */
    private final Logger logger = Logger.getLogger(MultiUserSessionManagerFactory.class.getPackage().getName());


    public MultiUserSessionManagerFactory(String serverHost, int serverPort) throws CcmFileException, CcmResourceException
    {
        this.serverHost = serverHost;
        this.serverPort = serverPort;

        ServerProperties serverProp = ServerProperties.getInstance();
        localCcmHome = serverProp.getCcmHome();

        // set up for shared user authentication
        String tdsAddress = null;

        try
        {
            // Both router failures are wrapped as resource errors, so the factory cannot be
            // created without a router answer.
            tdsAddress = CcmRouter.getCcmRouter().getTDSAddress();
        }
        catch (CcmIOException e)
        {
            throw new CcmResourceException(null, e);
        }
        catch (CcmJRFCException e)
        {
            throw new CcmResourceException(null, e);
        }

        // an authentication service is required
        if (tdsAddress == null)
        {
            logger.severe("Server running in shared session mode must specify the user authentication service.");
            // Without an address the constructor fails, so a constructed factory always has a
            // non-null authenticator.
            throw new CcmResourceException();
        }
        logger.log(Level.CONFIG, "RDS server: " + tdsAddress);
        // Construction does not fail on a bad address or an unreachable service; that surfaces at
        // the first authentication.
        RDSServer ldap = new RDSServer(tdsAddress, serverProp.getCcmHome(), logger);
        sharedSessionAuthenticator = ldap;
        userLdapQueries = ldap;
    }

    /**
     * Allocates a session for administrative use of the database.
     *
     * @param token secret token to ensure only the static session manager can call this method.
     * @param databasePath path to the database
     * @return a CcmSession for the caller.
     * @throws CcmSessionStartException if a session could not be established with all valid engines.
     * @throws CcmInvalidLoginException if the credentials are invalid
     * @throws CcmInvalidDatabaseException
     * @throws CcmResourceException an unrecoverable error
     */
    public synchronized CcmSession allocSessionForAdminUser(Object token, String databasePath)
       throws CcmSessionStartException, CcmResourceException, CcmInvalidLoginException, CcmInvalidDatabaseException
    {
        // Identity comparison, not equals: only a caller holding this exact factory instance can
        // pass, so the factory reference itself acts as the admin token.
        if (token != this)
        {
            // This should not occur in a production server.
            logger.severe("Security alert: attempt to allocate session for admin user with invalid token.");
            CcmError err = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
            throw new CcmInvalidLoginException(err);
        }

        // The admin session uses this server's own CCM_HOME and no user.
        MultiUserSessionManager multiUserSessionManager = (MultiUserSessionManager)getManager(databasePath, null, localCcmHome);
        // A null context skips user authentication, and the session's logical user becomes the
        // shared backend user.
        return multiUserSessionManager.acquireSessionInternal(null, false);
    }

    @Override
    public synchronized SessionManager getManager(String databasePath, String user, String ccmHome) throws CcmResourceException, CcmSessionStartException
    {
        // Managers are cached under both the path as given and its official path. A repeated path
        // skips the filesystem resolution below.
        MultiUserSessionManager multiUserSessionManager = mutiUserSessionManagers.get(databasePath);
        if (multiUserSessionManager != null)
        {
            return multiUserSessionManager;
        }

        // check if real path has been used before.
        String realPath;
        try
        {
            realPath = DatabaseUtilsFactory.getDatabaseUtils().getOfficialDatabasePath(databasePath);
        }
        catch (IOException e)
        {
            // Resolution failure is reported as a database error carrying the requested path and
            // this server's host.
            throw new CcmSessionStartException(new CcmError(CcmSessionMgrErrorDef.DATABASE_ERROR, null, new String[]{databasePath,serverHost}, null));
        }

        multiUserSessionManager = mutiUserSessionManagers.get(realPath);
        if (multiUserSessionManager != null)
        {
            // record that this path maps to the same database. This will speed accesses the next time.
            mutiUserSessionManagers.put(databasePath, multiUserSessionManager);
            return multiUserSessionManager;
        }

        MachineType machineType = MachineType.databaseMachineType(realPath);
        // Backslashes are normalised so that the last path segment is found on either separator
        // style. Example: "C:\ccmdb\proj" becomes "C:/ccmdb/proj", the last '/' is at index 8, and
        // dbName is "proj". A path without any separator is used whole.
        int baseStartPathIndex = realPath.replace('\\','/').lastIndexOf('/');
        String dbName;
        if (baseStartPathIndex == -1)
        {
            dbName = realPath;
        }
        else
        {
            dbName = realPath.substring(baseStartPathIndex + 1);
        }

        // get configuration parameters from server.properties
        int minSessions;
        int maxSessions;
        int parallelStartups;
        long sessionTimeout;
        long sessionMinFreeTime;
        long sessionThrottle;
        long userAuthenticationTimeout;
        String sharedUser;
        boolean allowMultipleInstances;

        try
        {
            ServerProperties serverProperties = ServerProperties.getInstance();

            // first search for db specific properties, if not found look for default based on property name.
            minSessions = serverProperties.getIntProperty("cm.webserver.persistent.sessions." + dbName, -1);
            if (minSessions == -1)
            {
                minSessions = serverProperties.getIntProperty("cm.webserver.persistent.sessions", DEFAULT_MIN_SESSIONS);
            }
            maxSessions = serverProperties.getIntProperty("cm.webserver.max.sessions." + dbName, -1);
            if (maxSessions == -1)
            {
                maxSessions = serverProperties.getIntProperty("cm.webserver.max.sessions", DEFAULT_MAX_SESSIONS);
            }
            parallelStartups = serverProperties.getIntProperty("cm.webserver.parallel.startups." + dbName, -1);
            if (parallelStartups == -1)
            {
                parallelStartups = serverProperties.getIntProperty("cm.webserver.parallel.startups", DEFAULT_PARALLEL_STARTUPS);
            }

            //server config parameters.
            if (serverProperties.propertyExists("cm.webserver.session.time.out." + dbName))
            {
                // Existence is tested here instead of a -1 sentinel, because -1 is itself the
                // default timeout. This lets a database set -1 explicitly and still override a
                // general value. For the other settings, a database-specific value of -1 always
                // falls back to the general key.
                sessionTimeout = serverProperties.getLongProperty("cm.webserver.session.time.out." + dbName, -1);
            }
            else
            {
                sessionTimeout = serverProperties.getLongProperty("cm.webserver.session.time.out", DEFAULT_SESSION_TIMEOUT);
            }

            sessionMinFreeTime = serverProperties.getLongProperty("cm.webserver.session.min.free.time." + dbName, -1);
            if (sessionMinFreeTime == -1)
            {
                sessionMinFreeTime = serverProperties.getLongProperty("cm.webserver.session.min.free.time", DEFAULT_SESSION_MIN_FREE_TIME);
            }

            sessionThrottle = serverProperties.getLongProperty("cm.webserver.session.throttle." + dbName, -1);
            if (sessionThrottle == -1)
            {
                sessionThrottle = serverProperties.getLongProperty("cm.webserver.session.throttle", DEFAULT_SESSION_THROTTLE);
            }

            userAuthenticationTimeout = serverProperties.getLongProperty("cm.webserver.user.authentication.timeout." + dbName, -1);
            if (userAuthenticationTimeout == -1)
            {
                userAuthenticationTimeout = serverProperties.getLongProperty("cm.webserver.user.authentication.timeout", DEFAULT_USER_AUTHENTICATION_TIMEOUT);
            }

            sharedUser = serverProperties.getProperty("cm.webserver.shared.sessions.user." + dbName, null);
            if (sharedUser == null)
            {
                sharedUser = serverProperties.getProperty("cm.webserver.shared.sessions.user", null);
            }

            // Presence alone enables the setting, whatever its value. The database-specific key is
            // checked first, then the general one. The result becomes skipMultiServerCheck on the
            // manager.
            allowMultipleInstances = serverProperties.propertyExists("cm.webserver.allow.multiple.server.for.database." + dbName);
            if (!allowMultipleInstances)
            {
                // check if allow multiple instances of server for database is enabled.
                allowMultipleInstances = serverProperties.propertyExists("cm.webserver.allow.multiple.server.for.database");
            }
        }
        catch (CcmFileException e)
        {
            throw new CcmResourceException(null, e);
        }

        if (sharedUser == null)
        {
            // Falls back to the JVM's user, which on non-Windows platforms needs no password.
            sharedUser = System.getProperty("user.name");
        }

        logger.info("Server running in share session mode as user '" + sharedUser + "' for database " + realPath + ".");

        try
        {
            // A single engine host whose capacity is maxSessions. The CCM home argument is passed
            // as the literal string shown.
            EngineOnlyHost engineHost = HostFactory.createEngineHost(ServerProperties.getCcmHostName(), machineType, maxSessions, "DEFAULT_ENGINE_CCM_HOME");

            // The one authenticator created by the factory is shared by all database managers.
            multiUserSessionManager = new MultiUserSessionManager(new SessionMgrConfiguration(new EngineOnlyHost[]{engineHost}, minSessions, sessionTimeout, sessionMinFreeTime, sessionThrottle, parallelStartups), userAuthenticationTimeout, localCcmHome, sharedUser, sharedSessionAuthenticator, allowMultipleInstances, logger, realPath, serverHost, serverPort);
        }
        catch (CcmInvalidCcmHomeException e)
        {
            throw new CcmSessionStartException(null, e);
        }
        catch (CcmInvalidParameterException e)
        {
            throw new CcmSessionStartException(null, e);
        }
        catch (IOException e)
        {
            throw new CcmSessionStartException(null, e);
        }

        // The real path is registered first. Any alias maps to the same instance, so one database
        // never gets two managers.
        mutiUserSessionManagers.put(realPath, multiUserSessionManager);

        // if database path used is different from real path, register the database path name.
        if (!realPath.equals(databasePath))
        {
            mutiUserSessionManagers.put(databasePath, multiUserSessionManager);
        }

        return multiUserSessionManager;
    }

    public UserAuthenticator getUserAuthenticator()
    {
        return sharedSessionAuthenticator;
    }

    public UserLdapQueries getUserLdapQueries()
    {
        return userLdapQueries;
    }


    /**
     * Reset mapping so requests after this call will be reevaluated for database uniqueness.
     *
     * @param databasePath
     */
    public synchronized void resetDatabasMapping(String databasePath)
    {
        // Both the given path and its official path are tried. An unknown path, or one that cannot
        // be resolved, is ignored silently. Cached managers are kept; only their server check is
        // re-armed.
        MultiUserSessionManager multiUserSessionManager = mutiUserSessionManagers.get(databasePath);
        if (multiUserSessionManager != null)
        {
            multiUserSessionManager.resetDatabasMapping();
            return;
        }

        // check if real path has been used before.
        String realPath;
        try
        {
            realPath = DatabaseUtilsFactory.getDatabaseUtils().getOfficialDatabasePath(databasePath);
        }
        catch (IOException e)
        {
            return;
        }

        multiUserSessionManager = mutiUserSessionManagers.get(realPath);
        if (multiUserSessionManager == null)
        {
            return;
        }

        multiUserSessionManager.resetDatabasMapping();

        return;
    }

    /**
     * One instance per real database path. It holds one LocalSessionManager per credential user
     * and a cache of recent authentications.
     */
    private static final class MultiUserSessionManager implements SessionManager, SingleSessionModeProvider
    {
        private static final int ADMIN_PRIVILEGE = 0x2000; // administrator privilege bit

        final private SessionMgrConfiguration config;

        /**
         * Authentication timeout in milliseconds.
         */
        private final long authenticationTimeoutMs;

        /**
         * Time of last authentication. Only needed when using a user authenticator.
         *
         * Maps credential id -> timestamp in ms
         */
        private final Map<UUID, Long> authenticatedUsers = Factories.hashMap();

        final private String sharedBackendUser;

        /**
         * Mutable only during construction.
         */
        private String sharedSessionPassword;

        /**
         * Authenticator. If not null shared authentication is enabled.
         */
        private final UserAuthenticator sharedSessionAuthenticator;

        /**
         * Local CCM_HOME.
         */
        private final String localCcmHome;

        /**
         * Map containing session managers for users.
         */
        private final Map<String, LocalSessionManager> sessionManagers = Factories.hashMap();

        /**
         * Set to true to we skip checking for multiple servers accessing same database.
         */
        private final boolean skipMultiServerCheck;

        /**
         * Set to false once this server has been verified as assigned to the database.
         */
        private boolean isAssignedToLocalServer = true;

        /**
         * Logger.
         */
        private final Logger logger;

        /**
         * Real database path.
         */
        private final String databasePath;

        private final String serverHost;

        private final int serverPort;

        private SessionContext singleUserContext;
        private String singleUserModeReasonMessage;

        /**
         * Create an instance of session manager.
         *  @param config
         * @param authenticationTimeout
         * @param localCcmHome
         * @param sharedBackendUser
         * @param sharedSessionAuthenticator
         * @param skipMultiServerCheck
         * @param logger
         * @param databasePath
         * @param serverHost
         * @param serverPort
         */
        private MultiUserSessionManager(SessionMgrConfiguration config, long authenticationTimeout, String localCcmHome, String sharedBackendUser, UserAuthenticator sharedSessionAuthenticator, boolean skipMultiServerCheck, Logger logger, String databasePath, String serverHost, int serverPort)
        {
            // server host and port is needed to detect server host and port set for the database.
            this.serverHost = serverHost;
            this.serverPort = serverPort;

            this.config = config;

            // set up automatic re-authentication
            authenticationTimeoutMs = authenticationTimeout * 1000;

            this.localCcmHome = localCcmHome;

            // check if user was specified when using pre-session backend.
            if (sharedBackendUser == null)
            {
                // using single session backend.
                throw new UnsupportedOperationException("pre-user backend sessions are not supported.");
            }

            this.sharedBackendUser = sharedBackendUser;
            this.sharedSessionAuthenticator = sharedSessionAuthenticator;
            this.skipMultiServerCheck = skipMultiServerCheck;
            this.logger = logger;
            this.databasePath = databasePath;

            // On Windows the backend session uses SSO credentials. Elsewhere a password is needed
            // only when the backend user differs from the user running this JVM.
            if (!Environment.isOSWindows() && !System.getProperty("user.name").equals(sharedBackendUser))
            {
                // backend session is for a different user and we are not running on windows...
                // check in server.properties for a password that can be used to start backend session.
                ServerProperties serverProp;
                try
                {
                    serverProp = ServerProperties.getInstance();

                    // Stays null when the property is absent, and always null on Windows or when
                    // the users match.
                    sharedSessionPassword = serverProp.getProperty("cm.webserver.shared.sessions.user.unix.password", null);
                    if (sharedSessionPassword != null)
                    {
                        System.out.println("DebugVersion: Backend session running as user '" + sharedBackendUser + "'.");
                    }
                }
                catch (CcmFileException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Retrieves the local session manager to use for the specified session. Creates one if it does not already exist.
         *
         * @param context
         * @return LocalSessionManager
         * @throws CcmResourceException if the LocalSessionManager cannot be instantiated
         */
        private LocalSessionManager getLocalSessionManager(SessionContext context) throws CcmResourceException
        {
            LocalSessionManager localSessionManager = null;

            // Keyed by the user of the context's credential, not by its logical user.
            final String user = context.getCredential().getUser();

            // Locks the map rather than this instance, so creating managers does not wait on the
            // synchronized server check.
            synchronized(sessionManagers)
            {
                localSessionManager = sessionManagers.get(user);
                if (localSessionManager == null)
                {
                    try
                    {
                        localSessionManager = new LocalSessionManager(config, localCcmHome);
                    }
                    catch (CcmInvalidCcmHomeException e)
                    {
                        throw new CcmResourceException(null, e);
                    }

                    sessionManagers.put(user, localSessionManager);
                }
            }

            return localSessionManager;
        }

        /**
         * Authenticate the user.
         *
         * @param context context to use
         * @throws CcmInvalidLoginException if the login credential are invalid.
         */
        private void checkSharedSessionCredential(SessionContext context) throws CcmInvalidLoginException
        {
            // don't need to authenticate user each time a session is allocated - check if user has been authenticated recently.
            synchronized(authenticatedUsers)
            {
                // The cache is keyed by credential id, not user name, so a new credential for the
                // same user is authenticated again. The lock is not held across the authenticator
                // call: a slow directory lookup does not block other users, and two concurrent
                // first requests with one credential may both authenticate.
                Long lastAuthenticated = authenticatedUsers.get(context.getCredential().getCredentialId());
                if (lastAuthenticated != null)
                {
                    // With the default 300 s timeout (300000 ms), a credential authenticated at
                    // time t passes without a lookup up to t + 299999 ms and is checked again from
                    // t + 300000 ms. A timeout of 0 or less makes every request authenticate.
                    if (System.currentTimeMillis() - lastAuthenticated < authenticationTimeoutMs)
                    {
                        // authentication is still valid
                        return;
                    }
                    // credential has expired
                    authenticatedUsers.remove(context.getCredential().getCredentialId());
                }
            }

            if (sharedSessionAuthenticator == null)
            {
                logger.severe("LDAP server not found. Can not authendicate user!");
                CcmError err = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
                throw new CcmInvalidLoginException(err);
            }

            // A null password is sent as an empty string.
            try
            {
                if (!sharedSessionAuthenticator.authenticateUser(context.getCredential().getUser(), context.getPassword() == null ? "" : new String(context.getPassword())))
                {
                    CcmError err = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
                    throw new CcmInvalidLoginException(err);
                }
            }
            catch (CcmInvalidLoginException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                logger.log(Level.WARNING, "Authentication failed.", e);
                throw new CcmInvalidLoginException(new CcmError(CcmSessionMgrErrorDef.TDS_AUTH_UNKNOWN_ERROR, null, e.toString(), null));
            }

            synchronized(authenticatedUsers)
            {
                // credential has been authenticated
                authenticatedUsers.put(context.getCredential().getCredentialId(), System.currentTimeMillis());
            }
            return;
        }

        /**
         * Check that we can start a session for the database accessed by this instance of session manager.
         *
         */
        private synchronized void checkServerForDatabase() throws CcmSessionStartException
        {
            // isAssignedToLocalServer stays true until the server registration has been verified
            // once; success sets it to false. A failed check leaves it true, so the next
            // acquisition checks again. resetDatabasMapping sets it back to true to force a new
            // check.
            if (skipMultiServerCheck || !isAssignedToLocalServer)
            {
                // already validated.
                return;
            }

            String url;
            try
            {
                url = DatabaseUtilsFactory.getDatabaseUtils().getServer(databasePath);
            }
            catch (CcmIOException e)
            {
                throw new CcmSessionStartException(null, e);
            }

            URI uri;
            // No registered server: a missing database path gives a database error, an existing
            // one gives NO_SERVER_FOR_DATABASE.
            if (url == null || url.length() == 0)
            {
                if (!new File(databasePath).exists())
                {
                    // database does not exist in a way that server can access
                    throw new CcmSessionStartException(new CcmError(CcmSessionMgrErrorDef.DATABASE_ERROR, null, new String[]{databasePath,serverHost}, null));
                }
                throw new CcmSessionStartException(new CcmError(CcmSessionMgrErrorDef.NO_SERVER_FOR_DATABASE));
            }

            try
            {
                uri = new URI(url);
            }
            catch (URISyntaxException e)
            {
                // An unparsable registration is reported as a multiple-server error carrying the
                // raw URL.
                throw new CcmSessionStartException(new CcmError(CcmSessionMgrErrorDef.MULTIPLE_SERVER_FOR_DATABASE, url, null, null));
            }

            // Host is compared ignoring case, port exactly. A URL without a port yields -1 from
            // getPort and a URL without a host yields null from getHost; both fail this test
            // unless serverPort is -1.
            if (!serverHost.equalsIgnoreCase(uri.getHost()) || serverPort != uri.getPort())
            {
                throw new CcmSessionStartException(new CcmError(CcmSessionMgrErrorDef.MULTIPLE_SERVER_FOR_DATABASE, url, null, null));
            }

            isAssignedToLocalServer = false;
            return;
        }

        /**
         * Reset database mapping.
         *
         */
        private synchronized void resetDatabasMapping()
        {
            this.isAssignedToLocalServer = true;

            return;
        }

        /**
         * Checks if the database is protected - a DBLOCK file exists.
         *
         * @return true if database is protected, false if it might not be.
         */
        private boolean isDatabaseProtected()
        {
            File dbPathFile = new File(databasePath);

            // database not accessible from this server - treat as not protected.
            if (!dbPathFile.exists())
            {
                // An inaccessible path is reported as unprotected; later steps report the access
                // problem.
                return false;
            }

            // The lock file is accepted either under the db subdirectory or in the database root.
            if (new File(new File(dbPathFile, "db"), "DBLOCK").exists() || new File(dbPathFile, "DBLOCK").exists())
            {
                return true;
            }

            return false;
        }

        /**
         * Get database restart token from restart_sessions file.
         *
         * @return database token or 0 if token has never been set.
         */
        private long getStartupTokenForDb()
        {
            File dbPathFile = new File(databasePath);

            File restartIndicatorFile = new File(new File(dbPathFile, "db"), "restart_sessions");
            // File.lastModified returns 0 when the file does not exist. The copy under db is
            // preferred, then the one in the database root. If both are missing the token is 0.
            long timeStamp = restartIndicatorFile.lastModified();
            if (timeStamp != 0L)
            {
                return timeStamp;
            }

            restartIndicatorFile = new File(dbPathFile, "restart_sessions");
            return restartIndicatorFile.lastModified();
        }

        /**
         * Allocates a backend session running as the shared backend user.
         *
         * A null context skips user authentication, for example for admin user sessions.
         *
         * @param context context with information for the session.
         * @param forceInAdminMode If <code>true</code> the session is allocated even when the
         *            database is in single user mode.
         * @return session object for the session.
         * @throws CcmSessionStartException a session cannot be created with any valid engine host.
         * @throws CcmInvalidLoginException if the credentials are invalid
         * @throws CcmResourceException an unrecoverable error
         * @throws CcmInvalidDatabaseException
         */
        private CcmSession acquireSessionInternal(SessionContext context, boolean forceInAdminMode)
           throws CcmInvalidLoginException, CcmInvalidDatabaseException, CcmResourceException, CcmSessionStartException
        {
            // check for multiple servers for database.
            checkServerForDatabase();

            // Order matters: the server assignment is checked first, then the DBLOCK protection,
            // and only then the user credential. A database served elsewhere or locked is rejected
            // without contacting the authentication service.
            if (isDatabaseProtected())
            {
                CcmError err = new CcmError(CcmSessionMgrErrorDef.DATABASE_PROTECTED, null, new String[]{databasePath}, new String[]{""});
                throw new CcmResourceException(err);
            }

            synchronized (this)
            {
                // Stop new requests from other users while in single user mode.
                if (!forceInAdminMode && singleUserContext != null && !isOwnerOfSingleUserMode(context))
                {
                    throw new CcmResourceException(new CcmError(CcmSessionMgrErrorDef.DATABASE_IN_SINGLE_USER_MODE_ERROR, null,
                            new String[] { singleUserContext.getCredential().getUser(), singleUserModeReasonMessage }, null));
                }
            }

            if (context != null)
            {
                // authenticate user
                checkSharedSessionCredential(context);
            }

            // log and uid tracing goes to server log directory.
            File serverLog = new File(localCcmHome, "log");

            File uidbPath = new File(serverLog, "uidb");

            SessionContext aContext;

            if (Environment.isOSWindows())
            {
                // Windows uses SSO credentials for the shared backend user; other platforms use
                // the user and the optional password from server.properties.
                aContext = new SessionContext(CcmUserCredentials.getSSOCredentials(sharedBackendUser, databasePath),
                               serverLog.getAbsolutePath(), uidbPath.getAbsolutePath(), false, getStartupTokenForDb(), serverLog.getAbsolutePath());
            }
            else
            {
                aContext = new SessionContext(new CcmUserCredentials(sharedBackendUser, sharedSessionPassword, databasePath),
                               serverLog.getAbsolutePath(), uidbPath.getAbsolutePath(), false, getStartupTokenForDb(), serverLog.getAbsolutePath());
            }

            // The backend always runs as the shared user. The logical user records the web user,
            // or the shared user for admin sessions.
            if (context != null)
            {
                // set logical user to the user that is associated with the web session.
                aContext.setLogicalUser(context.getCredential().getUser());
            }
            else
            {
                aContext.setLogicalUser(sharedBackendUser);
            }

            return getLocalSessionManager(aContext).acquireSession(aContext);
        }

        /**
         * Allocates a session after authenticating the user.
         *
         * @param context context with information for the session.
         * @return session object for the session.
         * @throws CcmSessionStartException a session cannot be created with any valid engine host.
         * @throws CcmInvalidDatabaseException
         * @throws CcmInvalidLoginException if the credentials are invalid
         * @throws CcmResourceException an unrecoverable error
         */
        @Override
        public CcmSession acquireSession(SessionContext context)
           throws CcmInvalidLoginException, CcmInvalidDatabaseException, CcmResourceException, CcmSessionStartException
        {
            return acquireSessionInternal(context, false);
        }

        private boolean checkAdminPrivilege(SessionContext userContext) throws CcmInvalidLoginException, CcmIOException
        {
            CcmSession session = null;
            try
            {
                session = acquireSessionInternal(userContext, true);
            }
            catch (CcmSessionStartException e)
            {
                throw new CcmIOException(null, e);
            }
            catch (CcmResourceException e)
            {
                throw new CcmIOException(null, e);
            }
            catch (CcmInvalidDatabaseException e)
            {
                throw new CcmIOException(null, e);
            }
            try
            {
                return (session.callAccent("privileges", "Get_perm_privilege", new RFC_Argument[0],
                        true, Acc_Integer.getRfcType()).getValue() & ADMIN_PRIVILEGE) != 0;
            }
            catch (CcmSessionAccessException e)
            {
                throw new CcmIOException(null, e);
            }
            finally
            {
                session.free();
            }
        }

        @Override
        public void enterSingleUserMode(SessionContext sessionContext, String reasonMessage)
           throws CcmInvalidLoginException, CcmAccessException, StateTransitionException, CcmIOException
        {
            if (sessionContext == null || !checkAdminPrivilege(sessionContext))
            {
                throw new CcmAccessException(new CcmError(CcmSessionMgrErrorDef.INSUFFICIENT_PRIVILEGE_ERROR, null,
                        new String[] { "administrator" }, null));
            }
            synchronized (this)
            {
                // Can not move to single user mode when it is already in single user mode
                if (singleUserContext != null)
                {
                    throw new StateTransitionException(new CcmError(CcmSessionMgrErrorDef.DATABASE_ALREADY_IN_SINGLE_USER_MODE_ERROR, null,
                            new String[] { singleUserContext.getCredential().getUser(), singleUserModeReasonMessage }, null));
                }
                singleUserContext = sessionContext;
                singleUserModeReasonMessage = reasonMessage;
            }
            logger.config("Database " + databasePath + " has been changed to " + DatabaseMode.SINGLE_USER_MODE);
            DatabaseUtilsFactory.getDatabaseUtils().setDatabaseMode(databasePath, DatabaseMode.SINGLE_USER_MODE);
        }

        private void leaveSingleUserMode() throws CcmIOException
        {
            synchronized (this)
            {
                singleUserContext = null;
                logger.config("Database " + databasePath + " has been changed to " + DatabaseMode.MULTI_USER_MODE);
            }
            DatabaseUtilsFactory.getDatabaseUtils().setDatabaseMode(databasePath, DatabaseMode.MULTI_USER_MODE);
        }

        @Override
        public void leaveSingleUserMode(SessionContext sessionContext) throws StateTransitionException, CcmIOException
        {
            synchronized (this)
            {
                if (singleUserContext == null)
                {
                    // idempotent enough
                    return;
                }
                if (!isOwnerOfSingleUserMode(sessionContext))
                {
                    throw new StateTransitionException(new CcmError(CcmSessionMgrErrorDef.DATABASE_IN_SINGLE_USER_MODE_ERROR, null,
                            new String[] { singleUserContext.getCredential().getUser(), singleUserModeReasonMessage }, null));
                }
                leaveSingleUserMode();
            }
        }

        /**
         * The backend user resets the single user mode without the context of its owner.
         */
        @Override
        public void resetSingleUserMode(SessionContext sessionContext) throws CcmInvalidLoginException, CcmAccessException, CcmIOException
        {
            // First ensure that we have correct authentication for user
            if (sessionContext == null || !sessionContext.getCredential().getUser().equals(sharedBackendUser))
            {
                throw new CcmAccessException(new CcmError(CcmSessionMgrErrorDef.INSUFFICIENT_PRIVILEGE_ERROR2, null,
                        new String[] { sharedBackendUser }, null));
            }
            checkSharedSessionCredential(sessionContext);
            leaveSingleUserMode();
        }

        @Override
        public synchronized boolean isOwnerOfSingleUserMode(SessionContext sessionContext)
        {
            return singleUserContext != null && sessionContext != null
                    && sessionContext.getCredential().getCredentialId().equals(singleUserContext.getCredential().getCredentialId());
        }

        /**
         * Accent broadcast to all active sessions
         * @param accentCall
         */
        @Override
        public void accentBroadcast(AccentCallSpec<?> accentCall)
        {
            // Holding the map lock blocks creation of new per-user managers until the broadcast
            // finishes.
            synchronized(sessionManagers)
            {
                for (LocalSessionManager lsm:sessionManagers.values())
                {
                    lsm.accentBroadcast(accentCall);
                }
            }
        }

        /**
         * Terminates all sessions (cleanly if possible).
         */
        @Override
        public void terminateAllSessions()
        {
            synchronized(sessionManagers)
            {
                for (LocalSessionManager lsm:sessionManagers.values())
                {
                    lsm.terminateAllSessions();
                }
            }
        }
    }

    /**
     * TDS Server based validation.
     *
     */
    private static final class TDSServer implements UserAuthenticator
    {
        private TDSManager tdsMgr;

        /**
         * uri in string format.
         */
        final private String ldapServer;
        final private String scheme;
        final private String ldapHost;
        final private int ldapPort;

        /**
         * Logger.
         */
        private final Logger logger;

        /**
         * TDS connection context, null until connected.
         */
        private LdapContext tdsCntx;

        /**
         * The constructor never throws. An unparsable address leaves scheme null, so every later
         * initTDSConnection throws TDS_CONN_FAILURE. A failed first connect leaves tdsCntx null,
         * and the next call tries again.
         */
        private TDSServer(String ldapServer, String ccmHome, Logger logger)
        {
            this.logger = logger;
            this.ldapServer = ldapServer;

            URI uri;
            try
            {
                uri = new URI(ldapServer);
            }
            catch(URISyntaxException ex)
            {
                logger.log(Level.CONFIG, "Illegal TDS address: " + ldapServer, ex);
                scheme = null;
                ldapHost = null;
                ldapPort = 0;
                return;
            }

            scheme = uri.getScheme();
            ldapHost = uri.getHost();
            // getPort returns -1 when the address has no explicit port.
            ldapPort = uri.getPort();

            // set properties
            System.setProperty("com.torlavex.tds.configfile.location", new File(ccmHome, "etc").getAbsolutePath());

            try
            {
                initTDSConnection();
            }
            catch(Exception ex)
            {
                logger.log(Level.CONFIG, "TDS connect failed", ex);
            }
        }

        /**
         * Initializes TDS connection.
         */
        private void initTDSConnection() throws TDSException, NamingException, CcmResourceException
        {
            if (scheme == null)
            {
                CcmError err = new CcmError(CcmSessionMgrErrorDef.TDS_CONN_FAILURE, ldapServer, null, null);
                throw new CcmResourceException(err);
            }

            tdsMgr = TDSManager.getInstance();
            tdsMgr.initClientLib();

            // The secure flag comes only from the scheme's last letter: "ldaps" gives true, "ldap"
            // gives false.
            tdsCntx = tdsMgr.getTDSContext(ldapHost, ldapPort, scheme.endsWith("s"));
        }

        /**
         * Validate user credential.  Re-initializes the TDS connection if necessary.
         *
         * @param userName user name
         * @param password password
         * @return true if authentication passed
         */
        @Override
        public boolean authenticateUser(String userName, String password)
        {
            try
            {
                // Connection is established lazily on first use when the constructor could not
                // connect.
                if (tdsCntx == null)
                {
                    initTDSConnection();
                }
                tdsMgr.authenticateTDSUser(tdsCntx, userName, password);
            }
            catch(CommunicationException ex)
            {
                // Only one retry after a lost connection. Any failure of the retry, including a
                // failed reconnect, reports false instead of throwing.
                logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", ex);

                // assume connection couldn't be established so re-connect and try again

                try
                {
                    initTDSConnection();
                    tdsMgr.authenticateTDSUser(tdsCntx, userName, password);
                }
                catch(Exception ex1)
                {
                    logger.log(Level.WARNING, "Authentication failed. (user=" + userName + ")", ex1);
                    return false;
                }
            }
            catch(Exception ex2)
            {
                // Any other exception, including a failed lazy connect, is reported as a failed
                // login. authenticateUser never throws.
                logger.log(Level.WARNING, "Authentication failed. (user=" + userName + ")", ex2);
                return false;
            }

            return true;
        }

        /**
         * Changes user password.  Re-initializes the TDS connection if necessary.
         *
         * @param userName user whose password will be changed
         * @param oldPassword user's old password
         * @param newPassword user's new password
         * @throws NamingException
         * @throws TDSException
         * @throws CcmResourceException if no TDS server connected
         */
        @Override
        public void changePassword(String userName, String oldPassword, String newPassword) throws NamingException, TDSException, CcmResourceException
        {
            try
            {
                if (tdsCntx == null)
                {
                    initTDSConnection();
                }
                if (oldPassword.isEmpty())
                {
                    tdsMgr.changeUserPassword(tdsCntx, userName, "", newPassword);
                }
                else
                {
                    tdsMgr.changeUserPassword(tdsCntx, userName, oldPassword, newPassword);
                }
            }
            catch(CommunicationException ex)
            {
                // Unlike authenticateUser, a failure during this single retry propagates to the
                // caller.
                logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", ex);

                // assume connection couldn't be established so re-connect and try again

                initTDSConnection();
                tdsMgr.changeUserPassword(tdsCntx, userName, oldPassword, newPassword);
            }
        }

        /**
         * Constructs password policy description according to a specified locale.
         */
        private String getPasswordPolicyString(PasswordPolicy policy, Locale locale)
        {
            // An empty string means no syntax rules apply, either because no policy was returned
            // or because syntax checking is off.
            if ((policy == null) || (!policy.getPasswordCheckSyntax()))
            {
                 return "";
            }

            // Only limits above zero are listed, one per line, with no trailing newline. Example:
            // minimum length 8 and minimum numerics 1 give the length text followed by 8, a
            // newline, then the numeric text followed by 1.
            String strPolicy = "";
            if (policy.getPasswordMinLength() > 0)
            {
                strPolicy += SessionMgrResource.getResourceString("password.minimum.length", locale)+ policy.getPasswordMinLength();
            }
            if (policy.getPasswordMinNumbers() > 0)
            {
                if (strPolicy.length() > 0)
                {
                    strPolicy += "\n";
                }
                strPolicy += SessionMgrResource.getResourceString("password.minimum.numeric", locale)+ policy.getPasswordMinNumbers();
            }
            if (policy.getPasswordMinSymbols() > 0)
            {
                if (strPolicy.length() > 0)
                {
                    strPolicy += "\n";
                }
                strPolicy += SessionMgrResource.getResourceString("password.minimum.symbolic", locale)+ policy.getPasswordMinSymbols();
            }
            if (policy.getPasswordMinDiffChars() > 0)
            {
                if (strPolicy.length() > 0)
                {
                    strPolicy += "\n";
                }
                strPolicy += SessionMgrResource.getResourceString("password.minimum.unique", locale)+ policy.getPasswordMinDiffChars();
            }
            if (policy.getPasswordMaxRepeatedChars() > 0)
            {
                if (strPolicy.length() > 0)
                {
                    strPolicy += "\n";
                }
                strPolicy += SessionMgrResource.getResourceString("password.maximum.repetition", locale)+ policy.getPasswordMaxRepeatedChars();
            }
            return strPolicy;
        }

        /**
         * Returns password policy description according to a specified locale.
         * Re-initializes the TDS connection if necessary.
         *
         * @param locale locale to get description according to
         * @return password policy description or empty string if policy is not defined
         * @throws NamingException
         * @throws TDSException
         * @throws CcmResourceException if no TDS server connected
         */
        @Override
        public String getPasswordPolicy(Locale locale) throws NamingException, TDSException, CcmResourceException
        {
            try
            {
                if (tdsCntx == null)
                {
                    initTDSConnection();
                }
                return getPasswordPolicyString(tdsMgr.getPasswordPolicy(tdsCntx), locale);
            }
            catch(CommunicationException ex)
            {
                // Single retry after a lost connection; a second failure propagates to the caller.
                logger.log(Level.WARNING, "Lost connection with TDS server, retry ...", ex);

                // assume connection couldn't be established so re-connect and try again

                initTDSConnection();
                return getPasswordPolicyString(tdsMgr.getPasswordPolicy(tdsCntx), locale);
            }
        }
    }
}
