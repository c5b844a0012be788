/*
 * Logs a client process on to a remote CM server over HTTP and keeps the single connection,
 * session context and login options of the process in static fields. Each logOn variant sets up or
 * reuses the HTTP connection (unless the engine is the web-server-only marker), builds a
 * ClientSessionContextImpl, applies the options, has the server validate the session and router,
 * may attach a change request context, records the session as current and then tries to start
 * client cache services. logOff reverses this: it runs an optional exit handler, signs the user
 * off on the server, leaves single-session mode if it was requested, disables reconnection and
 * closes the connections. Connection events from the HTTP layer are relayed to registered monitors
 * as ObjectApiEvents, with the singleton as their source.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.client.ClientCacheHelper;
import com.torlavex.cm.cacheservice.client.ClientCacheServerProperties;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.httpsocket.HttpSocketFactory;
import com.torlavex.cm.internal.crapi.ChangeCrapiContext;
import com.torlavex.cm.internal.objectapi.ClientSessionContextImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.util.CompatibilityChecker;
import com.torlavex.cm.jrfc.AccentCallSpec;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.CcmRouterAttributeNames;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.server.CcmServerException;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.io.EventMonitor;
import com.torlavex.cm.util.io.EventMonitorable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Login API to {@link CmRoot}. <br>
 * Use methods in this class to login to the server (engine). You must login to access the server.
 * 
 */
@Version("%full_filespec: ObjectApiEntryPoint.java,67:java:J#1 %")
public class ObjectApiEntryPoint implements EventMonitorable<ObjectApiEntryPoint, ObjectApiEntryPoint.ObjectApiEvents> {
    private static final String SOURCE_CLASS = AccentCallbackManager.class.getName();
    private static final Logger LOGGER = Logger.getLogger(SOURCE_CLASS);

    /**
     * Mutable bag of login options read during logon by setOptionals and setUpCrapiContext and
     * kept afterwards as currentOptionals, which logOff reads to pick its single-session path.
     */
    public static class Optionals implements Serializable {
        private static final long serialVersionUID = 1L;

        private String userHome;
        private URL baseUrl;
        /**
         * Passed to ChangeCrapiContext as its timeout; 120000 milliseconds is the two minutes that
         * the accessor javadoc describes.
         */
        private int timeOut = 120000; // default
        private File databaseCacheLocation;
        private File logHome;
        private boolean localDatabase;
        private boolean singleSessionMode;
        private String singleSessionModeReasonMsg;
        private boolean resetSingleSessionMode;

        public Optionals() {
            super();
            // Defaults userHome to the JVM's user.home property, so a caller only needs
            // setUserHome to override it; it is passed to the ClientSessionContextImpl factory
            // methods.
            userHome = System.getProperty("user.home");
        }

        /**
         * A directory in user's own directory for storing configuration data.
         * 
         * @return The user's home directory
         */
        public String getUserHome() {
            return userHome;
        }

        /**
         * Sets the user's home directory.
         * 
         * @param userHome
         *            A directory in user's own directory for storing configuration data.
         */
        public void setUserHome(String userHome) {
            this.userHome = userHome;
        }

        /**
         * The base URL used when setting up the change request context.
         * 
         * @return The base URL
         */
        public URL getBaseUrl() {
            return baseUrl;
        }

        /**
         * Sets the base URL used when setting up the change request context.
         * 
         * @param baseUrl
         *            The base URL
         */
        public void setBaseUrl(URL baseUrl) {
            this.baseUrl = baseUrl;
        }

        /**
         * The time out value, defaults to 2 minutes if not set.
         * 
         * @return The time out value.
         */
        public int getTimeOut() {
            return timeOut;
        }

        /**
         * The time out value, defaults to 2 minutes if not set.
         * 
         * @param timeOut
         *            The time out value
         */
        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        /**
         * Sets the local cache location of the given file.
         * 
         * @param databaseCacheLocation
         *            The local cache location to store cached data
         */
        public void setLocalCacheLocation(File databaseCacheLocation) {
            this.databaseCacheLocation = databaseCacheLocation;
        }

        /**
         * Gets the local cache location of the data
         * 
         * @return The local cache location
         */
        public File getLocalCacheLocation() {
            return databaseCacheLocation;
        }

        /**
         * Sets the location where logs will be written to.
         * 
         * @param logHome
         *            The location for writing logs
         */
        public void setLogHome(File logHome) {
            this.logHome = logHome;
        }

        /**
         * Gets the location where logs are written to.
         * 
         * @return The location for writing logs
         */
        public File getLogHome() {
            return logHome;
        }

        /**
         * Designate this as a local database.
         * 
         * @param localDatabase
         *            True means this is for local database
         */
        public void setLocalDatabase(boolean localDatabase) {
            this.localDatabase = localDatabase;
        }

        /**
         * Copied unchanged into the context by setOptionals, whatever other options are set.
         */
        public boolean isLocalDatabase() {
            return localDatabase;
        }

        public boolean isSingleSessionMode() {
            return singleSessionMode;
        }

        /**
         * Once set, there is no setter to clear this flag; setOptionals then asks the server to
         * enter single-session mode with the given reason, unless resetSingleSessionMode was also
         * called.
         */
        public void startsInSingleSessionMode(String reasonMsg) {
            singleSessionMode = true;
            singleSessionModeReasonMsg = reasonMsg;
        }

        public boolean isResetSingleSessionMode() {
            return resetSingleSessionMode;
        }

        public String getSingleUserModeReasonMsg() {
            return singleSessionModeReasonMsg;
        }

        /**
         * In setOptionals this flag is checked before the single-session flag, so when both are
         * set only the reset is sent to the server.
         */
        public void resetSingleSessionMode() {
            resetSingleSessionMode = true;
        }
    }

    /**
     * Callback run by logOff before the user is signed off; any Throwable it raises is logged as a
     * warning and does not stop the log off.
     */
    public interface ExitHandler {
        void doOnExit();
    }

    /**
     * The only instance; it is returned by getInstance and is the source passed with every relayed
     * connection event.
     */
    private static final ObjectApiEntryPoint SINGLETON = new ObjectApiEntryPoint();
    /**
     * Shared HTTP connection. It is null before the first logon, after logOff and after a failed
     * logon; validateEngineHost uses it to refuse a connection to a second server.
     */
    private static HttpRemote.ConnectionHandler currentConnection;
    /**
     * Set only after a non-web-server-only logon has been validated; while it is non-null,
     * validateEngineHost rejects any further logon, even to the same URL.
     */
    private static ClientSessionContext currentContext;
    /**
     * Stored with currentContext; logOff reads isSingleSessionMode from it and clears it
     * afterwards.
     */
    private static Optionals currentOptionals;
    /**
     * One relay shared across reconnections: it is attached to every new connection, so monitors
     * registered through addMonitor keep receiving events after a reconnect.
     */
    private static ServerConnectionMonitor connectionMonitor = new ServerConnectionMonitor();
    /**
     * Read by the recovery strategy's create(); it is true while a logon is active and false after
     * logOff.
     */
    private static boolean autoReconnect = true;
    // Token expected from single sign-on callers
    private static final byte[] SECRET_TOKEN = { 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Private so that SINGLETON stays the only instance; all logon and logoff methods are static.
     */
    private ObjectApiEntryPoint() {
    };

    /**
     * Gets the singleton instance of this class.
     * 
     * @return The singleton instance
     */
    public static ObjectApiEntryPoint getInstance() {
        return SINGLETON;
    }

    /**
     * Called just before a fresh connection is made. It registers the recovery strategy with
     * CmConfiguration and sets the lost-communication timeout of any existing connection to 0, the
     * counterpart of the 1 set by disableApiFailureRecovery.
     */
    private static void enableApiFailureRecovery() {
        autoReconnect = true;
        CmConfiguration.setRemoteUsageRestartStrategy(ObjectApiContainerRecoveryStrategy.instance());
        if (currentConnection != null) {
            currentConnection.setLostCommunicationTimeout(0);
        }
    }

    /**
     * Clears autoReconnect as well as the registered strategy, so a strategy instance still
     * reachable elsewhere will not reopen the connection that logOff is about to close.
     */
    private static void disableApiFailureRecovery() {
        autoReconnect = false;
        CmConfiguration.setRemoteUsageRestartStrategy(null);
        if (currentConnection != null) {
            currentConnection.setLostCommunicationTimeout(1);
        }
    }

    /**
     * The token is compared by content with Arrays.equals, so a different array holding the same
     * bytes is accepted; a null token does not match. The connection is set up before
     * getMatchingUser maps the given name to the server's login id.
     */
    public static synchronized ClientSessionContext logOnForSingleSignOn(String dbPath, String engine, String username, Optionals opt, byte[] token)
            throws CcmException {
        if (! Arrays.equals(SECRET_TOKEN, token)) {
            throw new CcmException(null, new SecurityException("Token passed in was not valid."));
        }
        // Stays the raw username for the web-server-only engine, where no user lookup is made.
        String userLoginId = username;
        if (opt == null) {
            opt = new Optionals();
        }
        setUpServerConnection(engine);

        if (! isWebServerOnlyContext(engine)) {
            userLoginId = InternalCmRoot.internalModelUtils().getMatchingUser(username, dbPath);
        }
        // Local variable that shadows the static currentContext; the static field is set inside
        // validateRouterUserCredentials only after validation succeeds.
        final ClientSessionContextImpl currentContext = ClientSessionContextImpl.forSingleSignOn(dbPath, engine, userLoginId, opt.getUserHome());
        try {
            // This overload always tries to set up the change request context; the needCrapi
            // overload makes it optional.
            validateRouterUserCredentials(currentContext, opt);
        } catch (CcmException c) {
            c.printStackTrace();
            tearDownServerConnection();
            throw c;
        }

        // Cache-service failures are swallowed inside initCacheService, so they cannot fail a
        // logon that has already been validated.
        return initCacheService(currentContext);
    }

    /**
     * Logs on to {@link CmServerRoot CcmServer} on a Windows Client host by using the Windows system credentials. Calling this method logs the
     * 1st session.
     * 
     * 
     * @param dbPath
     *            The canonical path of database
     * @param engine
     *            Url to {@link CmServerRoot CcmServer} (aka Engine) such as "http://localhost:8080"
     * @param username
     *            The logged on user
     * @param clientHost
     *            Machine name of the Windows Client host
     * @param opt
     *            Optional parameters supplied to the login
     * @return The {@link ClientSessionContext} to pass into other API calls
     * @throws CcmException
     */
    public static synchronized ClientSessionContext logOnForWindowsClient(String dbPath, String engine, String username, String clientHost,
            Optionals opt) throws CcmException {
        // Same sequence as the single-sign-on logon without the token check; the client host name
        // is also stored in the context.
        String userLoginId = username;
        if (opt == null) {
            opt = new Optionals();
        }
        setUpServerConnection(engine);

        if (! isWebServerOnlyContext(engine)) {
            userLoginId = InternalCmRoot.internalModelUtils().getMatchingUser(username, dbPath);
        }
        ClientSessionContext currentContext = ClientSessionContextImpl.forWindowsClient(dbPath, engine, userLoginId, clientHost, opt.getUserHome());
        try {
            validateRouterUserCredentials((ClientSessionContextImpl) currentContext, opt);
        } catch (CcmException c) {
            c.printStackTrace();
            tearDownServerConnection();
            throw c;
        }

        return initCacheService((ClientSessionContextImpl) currentContext);
    }

    /**
     * Differs from the overload above only in passing needCrapi, so the change request context is
     * set up only on request.
     */
    public static synchronized ClientSessionContext logOnForWindowsClient(String dbPath, String engine, String username, String clientHost,
            boolean needCrapi, Optionals opt) throws CcmException {
        String userLoginId = username;
        if (opt == null) {
            opt = new Optionals();
        }
        setUpServerConnection(engine);

        if (! isWebServerOnlyContext(engine)) {
            userLoginId = InternalCmRoot.internalModelUtils().getMatchingUser(username, dbPath);
        }
        ClientSessionContext currentContext = ClientSessionContextImpl.forWindowsClient(dbPath, engine, userLoginId, clientHost, opt.getUserHome());
        try {
            validateRouterUserCredentials((ClientSessionContextImpl) currentContext, needCrapi, opt);
        } catch (CcmException c) {
            c.printStackTrace();
            tearDownServerConnection();
            throw c;
        }

        return initCacheService((ClientSessionContextImpl) currentContext);
    }

    /**
     * Starts the client cache services when a cache server is configured for the client location.
     * 
     * @param ctx
     *            The session context
     * @return The given session context
     */
    private static ClientSessionContextImpl initCacheService(ClientSessionContextImpl ctx) {
    	// Each step can end the setup early with only a log message: a blank client location name,
    	// a cache server disabled on the server, or a blank cache URL or database identifier. Any
    	// Throwable is caught, so the same context is always returned.
    	try {		
    		String locName = ClientCacheServerProperties.getInstance().getClientLocationName();
    		LOGGER.info("Client location name - " + locName);
    		
    		if (StringUtils.isNullOrBlank(locName)) {
    			LOGGER.info("Client location name is empty, so no cache server will be used for this session.");
    		} else  {
    			CmRoot root = CmRootFactory.getCmRoot();  			
    			// Asks the server, through the freshly validated context, for the cache settings
    			// of this client location.
    			DatabaseUtils.CacheServerSettings setting = root.databaseUtils().getCacheServerSettings(ctx, locName);
    			
    			if (setting.isCacheServerDisabled()) {
    				LOGGER.info("Cache server disabled on server.");
    			} else {
    				String cacheServerURL = setting.getCacheServerURL();
    				if (StringUtils.isNullOrBlank(cacheServerURL) || StringUtils.isNullOrBlank(setting.getDatabaseIdentifier())) {
    					LOGGER.finest("Cache server URL is not defined for client location '" + locName + "'.");
    				} else {
    					LOGGER.info("Cache server used is " + cacheServerURL);
    					LOGGER.info("Initializing cache server services...");
    					ClientCacheHelper.initClientCacheService(ctx.getCvmContext(), cacheServerURL, ctx.getUsername(), setting.getDatabaseIdentifier());
    					
    					// Records whether the services actually started, not just that they were
    					// asked to start.
    					ctx.setCacheServerEnabled( ClientCacheHelper.cacheServicesStarted());
    				}
					
    			}
    		}
    	} catch(Throwable e)
    	{
    	    // cache server problems must not prevent the logon
    	    e.printStackTrace();
    	}
    	
    	
    	return ctx;
    }
    
    /**
     * Logs on to {@link CmServerRoot CcmServer} on a Unix Client host by using the Unix system credentials. Calling this method logs the 1st
     * session.
     * 
     * 
     * @param dbPath
     *            The canonical path of database
     * @param engine
     *            Url to {@link CmServerRoot CcmServer} (aka Engine)
     * @param username
     *            The logged on user of a Unix Client host
     * @param opt
     *            Optional parameters supplied to the login
     * @return The {@link ClientSessionContext} to pass into other API calls
     * @throws CcmException
     */
    public static synchronized ClientSessionContext logOnForUnixClient(String dbPath, String engine, String username, Optionals opt) throws CcmException {
        if (opt == null) {
            opt = new Optionals();
        }

        // Unlike the other logons, the context is built first and the connection uses its
        // getEngineHost(); no getMatchingUser lookup is made, so the given username is used as is.
        ClientSessionContextImpl context = ClientSessionContextImpl.forUnixClient(dbPath, engine, username, opt.getUserHome());
        setUpServerConnection(context.getEngineHost());

        try {
            validateRouterUserCredentials(context, opt);
        } catch (CcmException c) {
            c.printStackTrace();
            tearDownServerConnection();
            throw c;
        }

        return initCacheService(context);
    }

    public static synchronized ClientSessionContext logOnForUnixClient(String dbPath, String engine, String username, boolean needCrapi, Optionals opt)
            throws CcmException {
        if (opt == null) {
            opt = new Optionals();
        }

        // Same as the previous Unix logon, except that needCrapi decides whether the change
        // request context is set up.
        ClientSessionContextImpl context = ClientSessionContextImpl.forUnixClient(dbPath, engine, username, opt.getUserHome());
        setUpServerConnection(context.getEngineHost());

        try {
            validateRouterUserCredentials(context, needCrapi, opt);
        } catch (CcmException c) {
            c.printStackTrace();
            tearDownServerConnection();
            throw c;
        }

        return initCacheService(context);
    }

    /**
     * Compared by reference (!=), not equals, in the password-based Unix logons; it holds whatever
     * object was last passed to setShakehandKey.
     */
    private static Object shakehandKey;

    /**
     * Package-private, so only code in this package can register the object that the password
     * logons demand.
     */
    static void setShakehandKey(Object key) {
        shakehandKey = key;
    }

    public synchronized static ClientSessionContext logOnForSingleSignOn(String dbPath, String engine, String username, boolean needCrapi,
            Optionals opt, byte[] token) throws CcmException {
        if (! Arrays.equals(SECRET_TOKEN, token)) {
            throw new CcmException(null, new SecurityException("Token passed in was not valid."));
        }
        String userLoginId = username;
        if (opt == null) {
            opt = new Optionals();
        }
        setUpServerConnection(engine);

        if (! isWebServerOnlyContext(engine)) {
            userLoginId = InternalCmRoot.internalModelUtils().getMatchingUser(username, dbPath);
        }
        final ClientSessionContextImpl currentContext = ClientSessionContextImpl.forSingleSignOn(dbPath, engine, userLoginId, opt.getUserHome());
        try {
            validateRouterUserCredentials(currentContext, needCrapi, opt);
        } catch (CcmException c) {
            c.printStackTrace();
            tearDownServerConnection();
            throw c;
        }

        return initCacheService(currentContext);
    }

    /**
     * Logs on to {@link CmServerRoot CcmServer} on a Unix Client host by using the Unix system credentials.
     * 
     * @param dbPath
     *            The canonical path of database
     * @param engineHost
     *            Url to {@link CmServerRoot CcmServer} (aka Engine)
     * @param username
     *            The logged on user of a Unix Client host
     * @param password
     *            The password of the user
     * @param handshake
     *            Must be the same object that was registered through {@code setShakehandKey}.
     * @return The {@link ClientSessionContext} to pass into other API calls
     * @throws CcmException
     */
    public static synchronized ClientSessionContext logOnForUnixClient(String dbPath, String engineHost, String username, String password,
            Object handshake) throws CcmException {
        // Throws an unchecked RuntimeException rather than a CcmException, so a caller handling
        // only CcmException will not catch it.
        if (handshake != shakehandKey) {
            throw new RuntimeException("Invalid login call. If you are calling this function you are calling the wrong one.");
        }
        Optionals opt = new Optionals();
        // The context is built from default Optionals, so no cache location, log home or
        // single-session mode can be requested through this path.
        ClientSessionContextImpl context = ClientSessionContextImpl.forUnixClient(dbPath, engineHost, username, password, opt.getUserHome());
        setUpServerConnection(context.getEngineHost());
        try {
            validateRouterUserCredentials(context, opt);
        } catch (CcmException c) {
            c.printStackTrace();
            tearDownServerConnection();
            throw c;
        }

        // The return value is ignored; initCacheService returns the same object it was given.
        initCacheService(context);
        return context;
    }

    public static synchronized ClientSessionContext logOnForUnixClient(String dbPath, String engineHost, String username, String password,
            boolean needCrapi, Object handshake) throws CcmException {
        if (handshake != shakehandKey) {
            throw new RuntimeException("Invalid login call. If you are calling this function you are calling the wrong one.");
        }
        Optionals opt = new Optionals();
        // Password variant with needCrapi; apart from that it follows the previous method step by
        // step.
        ClientSessionContextImpl context = ClientSessionContextImpl.forUnixClient(dbPath, engineHost, username, password, opt.getUserHome());
        setUpServerConnection(context.getEngineHost());
        try {
            validateRouterUserCredentials(context, needCrapi, opt);
        } catch (CcmException c) {
            c.printStackTrace();
            tearDownServerConnection();
            throw c;
        }

        initCacheService(context);
        return context;
    }

    /**
     * Log off method to ensure full cleanup of open server connections.
     * 
     * @param context
     *            The {@link ClientSessionContext} obtained from logging on
     * @throws CcmException
     */
    public static synchronized void logOff(ClientSessionContext context) throws CcmException {
        // Delegates with no exit handler.
        logOff(context, null);
    }

    /**
     * Exact, case-sensitive comparison with a fixed URL. For this engine, no connection is made,
     * no current context is recorded, and logOff skips all teardown.
     */
    private static boolean isWebServerOnlyContext(String host) {
        return host.equals("http://web_server_only_context");
    }

    /**
     * Log off method to ensure full cleanup of the {@link ClientSessionContext}.
     * 
     * @param context
     *            The {@link ClientSessionContext} obtained from logging on
     * @param exitHandler
     *            The callback handler for extra cleanup that runs before the user is signed off; may be null
     * @throws CcmException
     */
    public static synchronized void logOff(ClientSessionContext context, ExitHandler exitHandler) throws CcmException {
        // Order matters: the exit handler and the server sign-off run while the connection is
        // still open. Failures in either are logged, not thrown, so the teardown below still runs.
        callExitHandler(exitHandler);

        signOffUser(context);

        // The two branches differ only in the exitSingleSessionMode call, which has to run before
        // the connection is closed. Recovery is disabled before closing so the strategy does not
        // reopen the connection.
        if (! isWebServerOnlyContext(context.getEngineHost())) {
            if (! currentOptionals.isSingleSessionMode()) {
                disableApiFailureRecovery();
                tearDownServerConnection();
                ClientCacheHelper.tearDownServerConnection();
                currentContext = null;
                currentOptionals = null;
            } else {
                CmRoot root = CmRootFactory.getCmRoot();
                root.databaseUtils().exitSingleSessionMode(context);
                disableApiFailureRecovery();
                tearDownServerConnection();
                ClientCacheHelper.tearDownServerConnection();
                currentContext = null;
                currentOptionals = null;
            }
        }
    }

    /**
     * Catches Throwable, including Errors, so a broken handler cannot block the log off.
     */
    private static void callExitHandler(ExitHandler exitHandler) {
        if (exitHandler != null) {
            try {
                exitHandler.doOnExit();
            } catch (Throwable e) {
                LOGGER.log(Level.WARNING, "Failed to execute ExitHandler: ", e);
            }
        }
    }

    /**
     * Runs the sign-off through the server-side executor; any failure is only logged as a warning.
     */
    private static void signOffUser(ClientSessionContext context) {
        try {
            InternalCmRoot.serverSideExecutor().runOnServer(new SignOffUser(context));
        } catch (Throwable e) {
            LOGGER.log(Level.WARNING, "Failed to execute sign off: ", e);
        }
    }

    /**
     * Closes and forgets the shared connection; a CcmIOException from close is wrapped in a
     * CcmException. With no connection it does nothing.
     */
    private static void tearDownServerConnection() throws CcmException {
        if (currentConnection != null) {
            try {
                currentConnection.close();
            } catch (CcmIOException e) {
                throw new CcmException(null, e);
            }
            currentConnection = null;
        }
    }

    private static void validateEngineHost(String engine) throws CcmException {
        Pattern pattern = Pattern.compile("^https?://.*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(engine);
        if (! matcher.matches()) {
            throw new ServerCommunicationException(new CcmError(ProductAPIErrors.ILLEGAL_SERVER_URL,
                    AccentErrorHelper.getAccentMarkedString(engine), null, null));
        }
        if ((currentConnection == null || currentConnection.getServerURL().equals(engine)) && currentContext == null) {
            return;
        }
        throw new ServerCommunicationException(new CcmError(ProductAPIErrors.MULTIPLE_CONNECTIONS_NOT_ALLOWED_ON_SAME_PROCESS));
    }

    /**
     * Checks the URL and client compatibility before connecting, so an invalid or second server
     * URL never replaces the existing connection.
     */
    private static void setUpServerConnection(String engine) throws CcmException {
        if (! isWebServerOnlyContext(engine)) {
            validateEngineHost(engine);
            CompatibilityChecker.verifyCompatibility(CompatibilityChecker.COMPONENT.Client, false);
            setUpRemoteHttpServices(engine);
        }
    }

    /**
     * Options are applied first, so cache and log locations and any single-session request are in
     * the context before the server validates it. The context is recorded as current only at the
     * end, after router validation, change request setup and the canonical database lookup have
     * all succeeded.
     */
    private static void validateRouterUserCredentials(ClientSessionContextImpl context, Optionals opt) throws CcmException {
        setOptionals(context, opt);
        // The server returns its router address; it is checked below against what the local router
        // reports.
        String serverAddress = InternalCmRoot.internalModelUtils().validateClientSessionContext(context);
        if (! isWebServerOnlyContext(context.getEngineHost())) {
            validateSameRouterAsServers(serverAddress);
            setUpCrapiContext(context, opt);
            context.setCanonicalDatabase(CmRootImpl.getInstance().databaseUtils().getCanonicalDatabasePath(context));
            currentContext = context;
            currentOptionals = opt;
        }
    }

    /**
     * Same as the overload above, except that the change request context is set up only when
     * needCrapi is true.
     */
    private static void validateRouterUserCredentials(ClientSessionContextImpl context, boolean needCrapi, Optionals opt) throws CcmException {
        setOptionals(context, opt);
        String serverAddress = InternalCmRoot.internalModelUtils().validateClientSessionContext(context);
        if (! isWebServerOnlyContext(context.getEngineHost())) {
            validateSameRouterAsServers(serverAddress);
            if (needCrapi) {
                setUpCrapiContext(context, opt);
            }
            context.setCanonicalDatabase(CmRootImpl.getInstance().databaseUtils().getCanonicalDatabasePath(context));
            currentContext = context;
            currentOptionals = opt;
        }
    }

    /**
     * A null cache location or log home leaves the context's own value as it is. Only one
     * single-session request is sent, and a reset wins over an enter.
     */
    private static void setOptionals(ClientSessionContextImpl context, Optionals opt) throws ServerCommunicationException, BusinessLogicException {
        if (opt.getLocalCacheLocation() != null) {
            context.setLocalCacheLocation(opt.getLocalCacheLocation());
        }
        if (opt.getLogHome() != null) {
            context.setLogHome(opt.getLogHome());
        }
        context.setLocalDatabase(opt.isLocalDatabase());
        if (opt.isResetSingleSessionMode()) {
            CmRoot root = CmRootFactory.getCmRoot();
            root.databaseUtils().resetSingleSessionMode(context);
        } else if (opt.isSingleSessionMode()) {
            CmRoot root = CmRootFactory.getCmRoot();
            root.databaseUtils().enterSingleSessionMode(context, opt.getSingleUserModeReasonMsg());
        }
    }

    /**
     * Failure to build a change request context is not fatal. NoChangeRequestToolException gives
     * null silently, while any other CcmException logs the first entry of its error stack and the
     * exception at INFO. With null, setCrapiContext is not called.
     */
    private static void setUpCrapiContext(ClientSessionContextImpl context, Optionals opt) {
        ChangeCrapiContext crapiContext;
        try {
            crapiContext = new ChangeCrapiContext(context, opt.getBaseUrl(), opt.getTimeOut());
        } catch (NoChangeRequestToolException e) {
            crapiContext = null;
        } catch (CcmException c) {
            crapiContext = null;
            if (c.getErrorStack() != null && ! c.getErrorStack().isEmpty() && c.getErrorStack().get(0) != null) {
                LOGGER.log(Level.INFO, c.getErrorStack().get(0).toString());
            }
            LOGGER.log(Level.INFO, c.getClass().getName(), c);
        }
        if (crapiContext != null) {
            context.setCrapiContext(crapiContext);
        } else {
            LOGGER.log(Level.INFO, "Change request context is null.");
        }
    }

    /**
     * Asks the local router for addresses matching the server's address and requires one whose
     * string form equals it exactly. An empty result or no exact match raises
     * CLIENT_SERVER_ROUTER_ERROR.
     */
    private static void validateSameRouterAsServers(String router) throws CcmException {
        boolean match = false;
        Map map = Factories.hashMap();
        map.put(CcmRouterAttributeNames.RFC_ADDRESS_ATTR, new Acc_String(router));
        for (RFC_Address addr : CcmRouterFactory.getCcmRouter().locate(map)) {
            if (addr.toString().equals(router)) {
                match = true;
                break;
            }
        }

        if (! match) {
            throw new CcmServerException(new CcmError(ProductAPIErrors.CLIENT_SERVER_ROUTER_ERROR));
        }
    }

    /**
     * A live connection is kept as is; validateEngineHost has already ensured it points to the
     * same URL. Recovery is enabled before a new connection is made.
     */
    private static void setUpRemoteHttpServices(String serverUrl) throws CcmException {
        if (currentConnection == null || currentConnection.isClosed()) {
            enableApiFailureRecovery();
            makeCurrentConnection(serverUrl);
        }
    }

    /**
     * Static synchronized, so it shares the class lock with the logon methods. An open connection
     * to the same URL is reused, an open connection to another URL is closed first, and a closed
     * one is simply replaced. Attaching the shared monitor keeps event delivery across
     * replacements.
     */
    private static synchronized void makeCurrentConnection(String serverUrl) throws CcmException {
        if (currentConnection != null && ! currentConnection.isClosed()) {
            if (currentConnection.getServerURL().equals(serverUrl)) {
                return;
            }
            currentConnection.close();
        }
        currentConnection = HttpRemote.connect(serverUrl);
        currentConnection.setMonitor(connectionMonitor);
    }

    /**
     * Registers on the shared static relay, so the monitor applies to whichever connection is
     * current, now or later.
     */
    public void addMonitor(EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor) {
        connectionMonitor.addMonitor(monitor);
    }

    public void removeMonitor(EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor) {
        connectionMonitor.removeMonitor(monitor);
    }

    /**
     * Events sent to monitors; the constants also offer reconnect and connect, which act on the
     * process-wide connection, not on the event itself.
     */
    public static enum ObjectApiEvents {
        SERVER_CONNECTION_LOST, SERVER_CONNECTION_RECONNECTED, SERVER_CONNECTION_CLOSED;
        
        /**
         * Attempts to re-connect to the server. It uses the server URL of the previous connection.
         * 
         * @throws CcmException
         */
        public void reconnect() throws CcmException {
            // currentConnection is null after logOff or after a failed logon, so reconnecting then
            // fails with a CcmException wrapping an IOException.
            if (currentConnection == null) {
                throw new CcmException(null, new IOException("There was no previous connection to reconnect to. It was likely you logged off."));
            }
            // If the previous connection is still open, makeCurrentConnection returns without
            // doing anything.
            connect(currentConnection.getServerURL());
        }

        public void connect(String serverUrl) throws CcmException {
            // Goes straight to makeCurrentConnection without validateEngineHost, so it can switch
            // the connection to a different URL.
            makeCurrentConnection(serverUrl);
        }
    }

    /**
     * Translates NO_RESPONSE, RECONNECTED and CONN_CLOSED from the HTTP layer into lost,
     * reconnected and closed events; any other event is ignored.
     */
    private static class ServerConnectionMonitor implements EventMonitor<HttpRemote.ConnectionHandler, HttpSocketFactory.Events>,
            EventMonitorable<ObjectApiEntryPoint, ObjectApiEntryPoint.ObjectApiEvents> {
        /**
         * A Set, so adding the same monitor twice still delivers each event to it once.
         */
        private final Set<EventMonitor<ObjectApiEntryPoint, ObjectApiEvents>> monitors = Factories.hashSet();

        public void occured(HttpRemote.ConnectionHandler state, HttpSocketFactory.Events event) {
            if (event == HttpSocketFactory.Events.NO_RESPONSE) {
                LOGGER.info("Lost connection to the server.");
                sendEvent(ObjectApiEvents.SERVER_CONNECTION_LOST);
            } else if (event == HttpSocketFactory.Events.RECONNECTED) {
                LOGGER.info("Reconnected to the server.");
                sendEvent(ObjectApiEvents.SERVER_CONNECTION_RECONNECTED);
            } else if (event == HttpSocketFactory.Events.CONN_CLOSED) {
                LOGGER.info("Server closed connection.");
                sendEvent(ObjectApiEvents.SERVER_CONNECTION_CLOSED);
            }
        }

        public void addMonitor(EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor) {
            monitors.add(monitor);
        }

        public void removeMonitor(EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor) {
            monitors.remove(monitor);
        }

        /**
         * Every monitor receives the entry point singleton as the event source.
         */
        private void sendEvent(ObjectApiEvents event) {
            for (EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor : monitors) {
                monitor.occured(SINGLETON, event);
            }
        }
    }

    /**
     * Serializable callable run through the server-side executor; it carries the session context
     * so the server can send the log off for that user.
     */
    private static final class SignOffUser implements ServerOnlyCallable {
        private static final long serialVersionUID = 1L;
        private final ClientSessionContext context;

        SignOffUser(ClientSessionContext context) {
            this.context = context;
        }

        public Object call() throws ServerCommunicationException {
            try {
                // Builds a Db_logoff call on db_util with the username as its only argument; the
                // VOID_TYPE result is not used, and call() returns null.
                AccentCallSpec call = new AccentCallSpec("db_util", "Db_logoff", new RFC_Argument[] { new Acc_String(context.getUsername()) },
                        RFCType.VOID_TYPE);
                // The call is marked non-synchronous before it is broadcast to the session's
                // engine host.
                call.setSynchronous(false);
                ServerFactory.getServer().accentBroadcast(context.getSessionContext(), context.getEngineHost(), call);
            } catch (CcmException e) {
                // CcmException is wrapped in ServerCommunicationException, the only checked
                // exception that call() declares.
                throw new ServerCommunicationException(null, e);
            }
            return null;
        }
    }

    /**
     * Registered with CmConfiguration while a logon is active. create() reopens the current
     * connection only when autoReconnect is true and the connection is closed.
     */
    private static class ObjectApiContainerRecoveryStrategy implements CmConfiguration.ContainerRecoverStrategy {
        private static final ObjectApiContainerRecoveryStrategy SINGLETON_RECOVERY_STRATEGY = new ObjectApiContainerRecoveryStrategy();

        static ObjectApiContainerRecoveryStrategy instance() {
            return SINGLETON_RECOVERY_STRATEGY;
        }

        public void create() {
            try {
                if (autoReconnect && currentConnection.isClosed()) {
                    // Reconnects to the URL of the closed connection and attaches the shared
                    // monitor so that events keep flowing. A CcmIOException is logged and the
                    // closed handler is kept.
                    currentConnection = HttpRemote.connect(currentConnection.getServerURL());
                    currentConnection.setMonitor(connectionMonitor);
                }
            } catch (CcmIOException e) {
                LOGGER.logp(Level.WARNING, "ObjectApiContainerRecoveryStrategy", "create",
                        "Failed to reconnect to server URL " + currentConnection.getServerURL(), e);
            }
        }
    }

    /**
     * Sets the given level on the object API session, callback manager, helper and ois loggers;
     * java.util.logging handlers still filter by their own levels.
     */
    public static void turnOnAPILogging(Level logLevel) {
        Logger.getLogger(ObjectApiSessionImpl.class.getName()).setLevel(logLevel);
        Logger.getLogger(AccentCallbackManager.class.getName()).setLevel(logLevel);
        Logger.getLogger("com.torlavex.cm.internal.objectapi.helper").setLevel(logLevel);
        Logger.getLogger("com.torlavex.cm.internal.objectapi.ois").setLevel(logLevel);
    }
}
