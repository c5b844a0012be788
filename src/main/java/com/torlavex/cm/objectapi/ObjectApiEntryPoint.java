package com.torlavex.cm.objectapi;

import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.client.ClientCacheHelper;
import com.torlavex.cm.cacheservice.client.ClientCacheServerProperties;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrConfiguration;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.httpsocket.HttpSocketFactory;
import com.torlavex.cm.internal.crapi.ChangeCrapiContext;
import com.torlavex.cm.internal.crapi.CrapiContext;
import com.torlavex.cm.internal.objectapi.ClientSessionContextImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.util.CompatibilityChecker;
import com.torlavex.cm.jrfc.AccentCallSpec;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.server.CcmServerException;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.io.EventMonitor;
import com.torlavex.cm.util.io.EventMonitorable;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Entry point for logging on to and off from the CM server.
 * 
 * @see ClientSessionContext
 * @see InternalCmRoot
 */
@Version("%full_filespec: ObjectApiEntryPoint.java,23:java:J#1 %")
public class ObjectApiEntryPoint
		implements
		EventMonitorable<ObjectApiEntryPoint, ObjectApiEntryPoint.ObjectApiEvents> {

	private static final String SOURCE_CLASS = AccentCallbackManager.class
			.getName();
	private static final Logger logger = Logger.getLogger(SOURCE_CLASS);

	/**
	 * Events sent when the underlying connection to the server is changed. This
	 * has the meaning that any connection error catching done should listen for
	 * these events so the error recovery can be registered.
	 * 
	 */
	public static enum ObjectApiEvents {
		SERVER_CONNECTION_LOST, SERVER_CONNECTION_RECONNECTED, SERVER_CONNECTION_CLOSED;

		/**
		 * Reconnects to the server where previous connection was established.
		 * 
		 * @throws CcmException
		 *             Thrown if there was no previous connection to reconnect
		 *             to.
		 */
		public void reconnect() throws CcmException {
			if (currentConnection == null)
				throw new CcmException(
						null,
						new IOException(
								"There was no previous connection to reconnect to. It was likely you logged off."));
			connect(currentConnection.getServerURL());
		}

		/**
		 * Sets the current connection to the server URL passed in. If there is
		 * an existing connection (to a different URL) we'll close it.
		 * 
		 * @param serverUrl
		 *            where the server is located
		 * @throws CcmException
		 *             Thrown if we are unable to close an existing connection
		 *             or if we could not reach the server
		 */
		public void connect(String serverUrl) throws CcmException {
			makeCurrentConnection(serverUrl);
		}
	}

	private static ServerConnectionMonitor connectionMonitor = new ServerConnectionMonitor();
	private static ClientSessionContextImpl currentUserContext;
	private static Optionals currentOptionals;

	private static final ObjectApiEntryPoint singleton = new ObjectApiEntryPoint();

	private ObjectApiEntryPoint() {
	}

	/**
	 * Get the entry point for CM client use.
	 * 
	 * @return entry point for the Object API use
	 */
	public static ObjectApiEntryPoint getInstance() {
		return singleton;
	}

	private static boolean autoReconnect = true;

	private static void enableApiFailureRecovery() {
		autoReconnect = true;
		CmConfiguration
				.setRemoteUsageRestartStrategy(ObjectApiContainerRecoveryStrategy
						.instance());
		if (currentConnection != null) {
			currentConnection.setLostCommunicationTimeout(0);
		}
	}

	private static void disableApiFailureRecovery() {
		autoReconnect = false;
		CmConfiguration.setRemoteUsageRestartStrategy(null);
		if (currentConnection != null) {
			currentConnection.setLostCommunicationTimeout(1);
		}
	}

	private static HttpRemote.ConnectionHandler currentConnection;

	private static final byte[] secretToken = new byte[] { 0, 0, 0, 0,
			0, 0, 0 };

	/**
	 * Optional parameters when logging on.
	 * 
	 */
	public static class Optionals {
		private URL baseUrl;
		private String userHome;
		private int timeOut = 120000;
		private boolean singleSessionMode;
		private String singleSessionModeReasonMsg;
		private boolean resetSingleSessionMode;

		/**
		 * The user home to use when logging on. Can be null.
		 * 
		 * @return current setting
		 */
		public String getUserHome() {
			return userHome;
		}

		/**
		 * Sets the user home to use when logging on. Can be set to null to
		 * indicate default behavior of using {@code user.home} system property.
		 * 
		 * @param userHome
		 *            the new setting or null
		 */
		public void setUserHome(String userHome) {
			this.userHome = userHome;
		}

		/**
		 * Get the base URL used in the server connection.
		 * 
		 * @return URL of the server. Or null to use the default.
		 */
		public URL getBaseUrl() {
			return baseUrl;
		}

		/**
		 * Sets the base URL used in the server connection. Can be null to
		 * indicate use of default.
		 * 
		 * @param baseUrl
		 *            the new setting or null to indicate default behavior
		 */
		public void setBaseUrl(URL baseUrl) {
			this.baseUrl = baseUrl;
		}

		public int getTimeOut() {
			return timeOut;
		}

		/**
		 * Sets the timeout to use with server requests.
		 * 
		 * @param timeOut
		 *            default is 120000 milliseconds
		 */
		public void setTimeOut(int timeOut) {
			this.timeOut = timeOut;
		}

		public boolean isSingleSessionMode() {
			return singleSessionMode;
		}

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

		public void resetSingleSessionMode() {
			resetSingleSessionMode = true;
		}
	}

	private static String extractUserHome(Optionals optionals) {
		if (optionals != null && optionals.getUserHome() != null) {
			return optionals.getUserHome();
		}
		return System.getProperty("user.home");
	}

	private static URL extractBaseUrl(Optionals optionals) {
		if (optionals == null) {
			return null;
		}
		return optionals.getBaseUrl();
	}

	private static int extractTimeout(Optionals optionals) {
		if (optionals == null) {
			return 120000;
		}
		return optionals.getTimeOut();
	}

	/**
	 * Logs on a single-signed on user. Will validate the parameters against the
	 * server that is given.
	 * 
	 * @param database
	 *            the database used in this login session
	 * @param engineHost
	 *            the host name of the engine used in the session
	 * @param user
	 *            the connecting user
	 * @param optionals
	 *            any optional parameters or null if not needed
	 * @param token
	 *            a security object required in order to use this API method
	 * @return a new client session context instance connected to the given
	 *         session information and client user
	 * @throws CcmIncompatibleException
	 *             thrown when the client session context object is incompatible
	 *             with server information
	 * @throws CcmException
	 *             Thrown if the secret token passed in is not valid or if the
	 *             log on failed.
	 */
	public static synchronized ClientSessionContext logOnForSingleSignOn(
			String database, String engineHost, String user,
			Optionals optionals, byte[] token)
			throws CcmIncompatibleException, CcmException {

		if (!Arrays.equals(secretToken, token)) {
			// notice! the token is fixed and only for this method.
			throw new CcmException(null, new SecurityException(
					"Token passed in was not valid."));
		}
		ClientSessionContextImpl currentUserContext = ClientSessionContextImpl
				.forSingleSignOn(database, engineHost, user,
						extractUserHome(optionals));
		setUpServerConnection(currentUserContext, optionals);
		return currentUserContext;
	}

	/**
	 * Handles a login operation for a Windows client.
	 * 
	 * @param database
	 *            the database used in this login session
	 * @param engineHost
	 *            the host name of the engine used in the session
	 * @param user
	 *            the connecting user
	 * @param password
	 *            the password for the connecting user
	 * @param optionals
	 *            any optional parameters or null if not needed
	 * @return A new client session context instance connected to the given
	 *         session information and client user.
	 * @throws CcmIncompatibleException
	 *             thrown when the client session context object is incompatible
	 *             with server information
	 * @throws CcmException
	 *             Thrown if the log on failed.
	 */
	public static synchronized ClientSessionContext logOnForWindowsClient(
			String database, String engineHost, String user, String password,
			Optionals optionals) throws CcmIncompatibleException, CcmException {
		ClientSessionContextImpl currentUserContext = ClientSessionContextImpl
				.forWindowsClient(database, engineHost, user, password,
						extractUserHome(optionals));
		setUpServerConnection(currentUserContext, optionals);
		return currentUserContext;
	}

	/**
	 * Handles a login operation for a Unix client.
	 * 
	 * @param database
	 *            the database used in this login session
	 * @param engineHost
	 *            the host name of the engine used in the session
	 * @param user
	 *            the connecting user
	 * @param optionals
	 *            any optional parameters or null if not needed
	 * @return A new client session context instance connected to the given
	 *         session information and client user.
	 * @throws CcmIncompatibleException
	 *             thrown when the client session context object is incompatible
	 *             with server information
	 * @throws CcmException
	 *             Thrown if the log on failed.
	 */
	public static synchronized ClientSessionContext logOnForUnixClient(
			String database, String engineHost, String user,
			Optionals optionals) throws CcmIncompatibleException, CcmException {
		ClientSessionContextImpl currentUserContext = ClientSessionContextImpl
				.forUnixClient(database, engineHost, user,
						extractUserHome(optionals));
		setUpServerConnection(currentUserContext, optionals);
		return currentUserContext;
	}

	private static Object shakehandKey;

	static void setShakehandKey(Object key) {
		shakehandKey = key;
	}

	/**
	 * Logs on to the engine on a Unix client host with a user name and password.
	 * 
	 * @param database
	 *            the database used in this login session
	 * @param engineHost
	 *            the host name of the engine used in the session
	 * @param user
	 *            the connecting user
	 * @param password
	 *            the password of the user
	 * @param handshake
	 *            must be the same object that was registered through {@code setShakehandKey}
	 * @return A new client session context instance connected to the given
	 *         session information and client user.
	 * @throws CcmException
	 *             Thrown if the log on failed.
	 */
	public static synchronized ClientSessionContext logOnForUnixClient(
			String database, String engineHost, String user, String password,
			Object handshake) throws CcmIncompatibleException, CcmException {
		if (handshake != shakehandKey) {
			throw new RuntimeException("Invalid login call. If you are calling this function you are calling the wrong one.");
		}
		Optionals optionals = new Optionals();
		ClientSessionContextImpl currentUserContext = ClientSessionContextImpl
				.forUnixClient(database, engineHost, user, password,
						extractUserHome(optionals));
		setUpServerConnection(currentUserContext, optionals);
		return currentUserContext;
	}

	/**
	 * Performs a logoff for the current user.
	 * 
	 * @param userContext
	 *            the user context from the logOn method.
	 * @throws CcmException
	 *             Thrown if the connection to the server could not be closed.
	 */
	public static synchronized void logOff(ClientSessionContext userContext)
			throws CcmException {
		logOff(userContext, null);
	}

	/**
	 * Disconnects from the engine and host for the current user.
	 * <p>
	 * Calls the {@link ExitHandler#doOnExit()} with the exit handler if
	 * provided. The provided {@code ExitHandler} will be called after disabling
	 * automatic reconnection.
	 * <p>
	 * We'll nullify the user context object using the <code>userContext</code>
	 * parameter.
	 * 
	 * @param userContext
	 *            the user context from the logOn method.
	 * @param exitHandler
	 *            A handler to be executed right before terminating the session
	 *            with the engine host and before the license is released.
	 * @throws CcmException
	 *             Thrown if the connection to the server could not be closed.
	 */
	public static synchronized void logOff(ClientSessionContext userContext,
			ExitHandler exitHandler) throws CcmException {
		if (currentUserContext == null || !currentUserContext.equals(userContext)) {
			return;
		}
		disableApiFailureRecovery();
		callExitHandler(exitHandler);
		releaseLicenses(currentUserContext);
		if (currentOptionals != null && currentOptionals.isSingleSessionMode()) {
			CmRootImpl.getInstance().databaseUtils().exitSingleSessionMode(userContext);
		}
		tearDownServerConnection();
	}

	private static void callExitHandler(ExitHandler exitHandler) {
		if (null != exitHandler) {
			try {
				exitHandler.doOnExit();
			} catch (Throwable t) {
				logger.log(Level.WARNING, "Failed to execute "
						+ ExitHandler.class.getSimpleName() + ": ", t);
			}
		}
	}

	public static interface ExitHandler {
		public void doOnExit();
	}

	private static void releaseLicenses(ClientSessionContext userContext) {
		try {
			InternalCmRoot.serverSideExecutor().runOnServer(
					new SignOffUser(userContext));
		} catch (Throwable t) {
			logger.log(Level.WARNING, "Failed to execute sign off: ", t);
		}
	}

	private static void tearDownServerConnection() throws CcmException {
		currentUserContext = null;
		if (currentConnection != null) {
			try {
				currentConnection.close();
			} catch (CcmIOException e) {
				throw new CcmException(null, e);
			}
			currentConnection = null;
		}
	}

	private static void setUpServerConnection(
			ClientSessionContextImpl currentUserContext, Optionals optionals)
			throws CcmIncompatibleException, CcmException {
		// A context of the web server itself (its administration pages) uses the server's own
		// services: it is validated, and no connection is made or kept.
		if (isWebServerOnlyContext(currentUserContext.getEngineHost())) {
			InternalCmRoot.internalModelUtils().validateClientSessionContext(currentUserContext);
			return;
		}
		// Setup server connection.
		// Here we make sure it is safe to complete the login process.
		if (ObjectApiEntryPoint.currentUserContext != null
				&& !ObjectApiEntryPoint.currentUserContext.getCanonicalDatabase()
						.equals(currentUserContext.getCanonicalDatabase())
				&& !ObjectApiEntryPoint.currentUserContext.getEngineHost()
						.equals(currentUserContext.getEngineHost())) {
			throw new ServerCommunicationException(
					new CcmError(
							ProductAPIErrors.MULTIPLE_CONNECTIONS_NOT_ALLOWED_ON_SAME_PROCESS));
		}

		CmRootImpl.clearCachedServices();
		CompatibilityChecker.verifyCompatibility(
				CompatibilityChecker.COMPONENT.Client, false);
		if (currentUserContext.is70Context()) {
			setUpRemoteHttpServices(currentUserContext);
		} else {
			setUpLocalServices(currentUserContext);
		}

		try {
			// before the context's first session: a left-over single user mode refuses that session
			if (optionals != null && optionals.isResetSingleSessionMode()) {
				CmRootImpl.getInstance().databaseUtils().resetSingleSessionMode(currentUserContext);
			} else if (optionals != null && optionals.isSingleSessionMode()) {
				CmRootImpl.getInstance().databaseUtils().enterSingleSessionMode(currentUserContext,
						optionals.getSingleUserModeReasonMsg());
			}
			validateSameRouterAsServers(InternalCmRoot.internalModelUtils()
					.validateClientSessionContext(currentUserContext));
		} catch (CcmException e) {
			tearDownServerConnection();
			throw e;
		}
		currentUserContext.setCanonicalDatabase(CmRootImpl.getInstance()
				.databaseUtils()
				.getCanonicalDatabasePath(currentUserContext));

		setUpCrapiContext(currentUserContext, optionals);
		ObjectApiEntryPoint.currentUserContext = currentUserContext;
		currentOptionals = optionals;
		initCacheService(currentUserContext);
	}

	/**
	 * Starts the client cache services when a cache server is configured for the client location.
	 * 
	 * @param ctx
	 *            The session context
	 */
	private static void initCacheService(ClientSessionContextImpl ctx) {
		try {
			String locName = ClientCacheServerProperties.getInstance().getClientLocationName();
			logger.info("Client location name - " + locName);

			if (StringUtils.isNullOrBlank(locName)) {
				logger.info("Client location name is empty, so no cache server will be used for this session.");
			} else {
				DatabaseUtils.CacheServerSettings setting = CmRootImpl.getInstance().databaseUtils().getCacheServerSettings(ctx, locName);

				if (setting.isCacheServerDisabled()) {
					logger.info("Cache server disabled on server.");
				} else {
					String cacheServerURL = setting.getCacheServerURL();
					if (StringUtils.isNullOrBlank(cacheServerURL) || StringUtils.isNullOrBlank(setting.getDatabaseIdentifier())) {
						logger.finest("Cache server URL is not defined for client location '" + locName + "'.");
					} else {
						logger.info("Cache server used is " + cacheServerURL);
						logger.info("Initializing cache server services...");
						ClientCacheHelper.initClientCacheService(ctx.getCvmContext(), cacheServerURL, ctx.getUsername(), setting.getDatabaseIdentifier());

						ctx.setCacheServerEnabled(ClientCacheHelper.cacheServicesStarted());
					}
				}
			}
		} catch (Throwable e) {
			// cache server problems must not prevent the logon
			e.printStackTrace();
		}
	}

	private static boolean isWebServerOnlyContext(String host) {
		return host.equals("http://web_server_only_context");
	}

	private static void setUpCrapiContext(
			ClientSessionContextImpl currentUserContext, Optionals optionals) {
		CrapiContext crapiContext;
		try {
			crapiContext = new ChangeCrapiContext(currentUserContext,
					extractBaseUrl(optionals), extractTimeout(optionals));
		} catch (NoChangeRequestToolException e) {
			crapiContext = null;
		} catch (CcmException e) {
			// no action intended.
			// it is possible that we can't obtain a crapi context initially
			logger.log(Level.INFO, e.getClass().getName(), e);
			crapiContext = null;
		}
		currentUserContext.setCrapiContext(crapiContext);
	}

	private static void validateSameRouterAsServers(String engineAddress)
			throws CcmException {
		boolean found = false;
		Map attributes = Factories.hashMap();
		attributes.put(CcmRouter.RFC_ADDRESS_ATTR, new Acc_String(
				engineAddress));
		RFC_Address[] locatedAddresses = CcmRouter.getCcmRouter().locate(
				attributes);
		for (RFC_Address locatedAddress : locatedAddresses) {
			if (locatedAddress.toString().equals(engineAddress)) {
				found = true;
				break;
			}
		}
		if (!found) {
			throw new CcmServerException(new CcmError(
					ProductAPIErrors.CLIENT_SERVER_ROUTER_ERROR));
		}
	}

	private static void setUpLocalServices(ClientSessionContext userContext)
			throws ServiceException {
		CmConfiguration.enableServicesForContext(userContext);
		CrConfiguration.enableServicesForContext(userContext);
		CcmServer.setLogFileDirectory(userContext.getLogHome().getAbsolutePath());
	}

	private static void setUpRemoteHttpServices(
			ClientSessionContext userContext) throws CcmException {
		if (currentConnection != null && !currentConnection.isClosed()) {
			assert false : "Until we support multiple database and engine "
					+ "connections in a single process code should never reach here "
					+ "in setUpRemoteHttpServices.";
		} else {
			enableApiFailureRecovery();
			makeCurrentConnection(userContext.getEngineHost());
		}
	}

	private static synchronized void makeCurrentConnection(String serverUrl)
			throws CcmException {
		if (currentConnection != null && !currentConnection.isClosed()) {
			if (currentConnection.getServerURL().equals(serverUrl)) {
				return;
			}
			// close any previous connection
			currentConnection.close();
		}
		currentConnection = HttpRemote.connect(serverUrl);
		currentConnection.setMonitor(connectionMonitor);
	}

	/**
	 * Adds an event monitor to this entry point. The monitor will be notified
	 * of listed events from {@link ObjectApiEvents}.
	 * 
	 * @param monitor
	 *            the monitor to add
	 */
	public void addMonitor(
			EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor) {
		connectionMonitor.addMonitor(monitor);
	}

	/**
	 * Removes an event monitor previously added to this entry point.
	 * 
	 * @param monitor
	 *            the monitor to remove
	 */
	public void removeMonitor(
			EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor) {
		connectionMonitor.removeMonitor(monitor);
	}

	// Client side
	private static class ObjectApiContainerRecoveryStrategy implements
			CmConfiguration.ContainerRecoverStrategy {

		private final static ObjectApiContainerRecoveryStrategy singletonRecoveryStrategy = new ObjectApiContainerRecoveryStrategy();

		static ObjectApiContainerRecoveryStrategy instance() {
			return singletonRecoveryStrategy;
		}

		public void create() {
			try {
				// reconnect to the previous server if the connection was closed
				if (autoReconnect) {
					if (currentConnection.isClosed()) {
						currentConnection = HttpRemote.connect(currentConnection.getServerURL());
						currentConnection.setMonitor(connectionMonitor);
					}
				}
			} catch (CcmIOException e) {
				logger.logp(
						Level.WARNING,
						"ObjectApiContainerRecoveryStrategy",
						"create",
						"Failed to reconnect to server URL "
								+ currentConnection.getServerURL(), e);
			}
		}
	}

	// handle events with server and invoke monitors
	private static class ServerConnectionMonitor
			implements
			EventMonitor<HttpRemote.ConnectionHandler, HttpSocketFactory.Events>,
			EventMonitorable<ObjectApiEntryPoint, ObjectApiEvents> {

		private final Set<EventMonitor<ObjectApiEntryPoint, ObjectApiEvents>> monitors = Factories
				.hashSet();

		public void occured(HttpRemote.ConnectionHandler connectionHandler,
				HttpSocketFactory.Events event) {
			if (event == HttpSocketFactory.Events.NO_RESPONSE) {
				logger.info("Lost connection to the server.");
				sendEvent(ObjectApiEvents.SERVER_CONNECTION_LOST);
			} else if (event == HttpSocketFactory.Events.RECONNECTED) {
				logger.info("Reconnected to the server.");
				sendEvent(ObjectApiEvents.SERVER_CONNECTION_RECONNECTED);
			} else if (event == HttpSocketFactory.Events.CONN_CLOSED) {
				logger.info("Server closed connection.");
				sendEvent(ObjectApiEvents.SERVER_CONNECTION_CLOSED);
			}
		}

		public void addMonitor(
				EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor) {
			monitors.add(monitor);
		}

		public void removeMonitor(
				EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> monitor) {
			monitors.remove(monitor);
		}

		private void sendEvent(ObjectApiEvents event) {
			for (EventMonitor<ObjectApiEntryPoint, ObjectApiEvents> m : monitors) {
				m.occured(singleton, event);
			}
		}
	}

	private final static class SignOffUser implements ServerOnlyCallable {

		private final ClientSessionContext userContext;

		SignOffUser(ClientSessionContext userContext) {
			this.userContext = userContext;
		}

		public Object call() throws BusinessLogicException,
				ServerCommunicationException {
			try {
				ServerFactory
						.getServer()
						.accentBroadcast(
								userContext.getSessionContext(),
								userContext.getEngineHost(),
								new AccentCallSpec<Acc_Void>(
										"db_util",
										"Db_logoff",
										new RFC_Argument[] { new Acc_String(
												userContext.getUsername()) },
										RFCType.VOID_TYPE));
				return null;
			} catch (CcmException e) {
				throw new ServerCommunicationException(null, e);
			}
		}
	}
}
