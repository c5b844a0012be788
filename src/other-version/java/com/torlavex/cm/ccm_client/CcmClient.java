/*
 * Runs the desktop client's login and holds its process-wide session state in static fields: the
 * session context, the current task, caches, the pane manager and client-sharing data.
 * startupClient works through a fixed order. It registers the user with the router, may hand off
 * to an existing shared client on Windows, logs on, checks the user, publishes the engine path and
 * stores the context. It then starts the CLI session, caches and the event handler, restores the
 * current task, builds the UI, and finally starts client sharing and connection monitoring. Many
 * static getters return null until startupClient reaches the step that fills them. The preference
 * helpers wrap PreferencesManager with defaults and parsing. setCurrentTask keeps the task, its
 * event registration, a stored preference and property-change listeners in step.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.panes.CrToolLoginDialog;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.panes.SelectTaskDialog;
import com.torlavex.cm.ccm_client.panes.SplashFrame;
import com.torlavex.cm.ccm_client.remote.CcmClientStartupStrategy;
import com.torlavex.cm.ccm_client.remote.RemoteClient;
import com.torlavex.cm.ccm_client.remote.RemoteClientImpl;
import com.torlavex.cm.ccm_client.remote.RequestWindow;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.BundleManager;
import com.torlavex.cm.ccm_client.util.CMSDragSet;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmErrorAdapter;
import com.torlavex.cm.ccm_client.util.CcmPluginManager;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorEnabled;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.TaskScheduler;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.cache.DatabaseAttrsCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliClient.CliSessionManager;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.client_util.CrToolClientContext;
import com.torlavex.cm.client_util.CrToolUtils;
import com.torlavex.cm.commons.CompanyBranding;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrRoot;
import com.torlavex.cm.crapi.CrRootFactory;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.CcmRouterAttributeNames;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.CcmDebugUtil;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint.ExitHandler;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint.Optionals;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.SetWarningListenerFailedException;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import com.torlavex.cm.objectapi.helper.CrToolData;
import com.torlavex.cm.resource.bundles.CcmStatusBarBundle;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.shared_client.SharedClientInfo;
import com.torlavex.cm.shared_client.SharedClientManager;
import com.torlavex.cm.shared_client.util.SharedClientPasser;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.event.WarningEvent;
import com.torlavex.cm.util.event.WarningListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

/**
 * Every member is static, so there is one set of login, task and cache state per class loader.
 */
@Version("%full_filespec: CcmClient.java,309:java:J#1 %")
public final class CcmClient
{
	/**
	 * 1024000 bytes is the reserve size used by allocateRainyDayMemory when the preference is
	 * absent or does not parse as an integer.
	 */
	private static final int DEFAULT_RAINYDAY_MEMORY_ALLOCATION = 1024000; /* Approx. 1Mb */

	/**
	 * Filled lazily by getCmRoot from CmRootFactory, unless setCmRoot has stored a root first.
	 */
	private static CmRoot cmRoot;

	private static CrRoot crRoot;

	/**
	 * Creates the root on the first call and returns the same one after that; setting it to null
	 * through setCmRoot makes the next call fetch a fresh one from the factory.
	 */
	public static CmRoot getCmRoot()
	{
		if (cmRoot == null)
		{
			cmRoot = CmRootFactory.getCmRoot();
		}
		return cmRoot;
	}
	
	public static void setCmRoot(CmRoot cmRoot)
	{
		CcmClient.cmRoot = cmRoot;
	}

	/**
	 * Same lazy pattern as getCmRoot: the factory is called only while the field is null, and
	 * setCrRoot can replace or reset the root.
	 */
	public static CrRoot getCrRoot()
	{
		if (crRoot == null)
		{
			crRoot = CrRootFactory.getCrRoot();
		}
		return crRoot;
	}

	public static void setCrRoot(CrRoot crRoot)
	{
		CcmClient.crRoot = crRoot;
	}

	/**
	 * Returns the shared client info.
	 */
	public static SharedClientInfo getSharedClientInfo()
	{
		SharedClientInfo sharedClientInfo;
		// Reads under sharedClientInfoLock, which becomeSelfSufficient and startClientSharing also
		// hold when they write, so the latest value is seen; the logging runs outside the lock.
		synchronized (sharedClientInfoLock)
		{
			sharedClientInfo = CcmClient.sharedClientInfo;
		}
		logger.log(Level.FINEST, "CcmClient.getSharedClientInfo() returns {0}", (sharedClientInfo == null ? "null"
				: "\"" + sharedClientInfo + "\""));
		return sharedClientInfo;
	}

	public static void clearSharedClientInfo()
	{
		logger.finest("Called CcmClient.clearSharedClientInfo()");
		// Clearing under the lock lets a later becomeSelfSufficient call fetch the info again,
		// because that method only acts while the field is null.
		synchronized (sharedClientInfoLock)
		{
			sharedClientInfo = null;
		}
	}

	public static boolean isLoginComplete()
	{
		// Becomes true at the end of startupClient, or earlier when an existing shared client has
		// taken over the login.
		return loginComplete;
	}

	/**
	 * @return Returns <code>true</code> unless client sharing could not be started.
	 */
	public static boolean isUsingClientSharing()
	{
		// Starts as true and becomes false only when startClientSharing reports failure during
		// startup.
		return usingClientSharing;
	}

	public static SharedClientPasser getSharedClientPasser()
	{
		return sharedClientPasser;
	}

	/**
	 * @param sharedClientPasser to set
	 */
	public static void setSharedClientPasser(SharedClientPasser sharedClientPasser)
	{
		CcmClient.sharedClientPasser = sharedClientPasser;
	}

	/**
	 * If this client has no shared client info yet, obtains it from the shared client manager using the current login.
	 */
	public static void becomeSelfSufficient()
	{
		// The null check and the fetch both run inside the lock, so concurrent callers cannot both
		// fetch and overwrite each other's result.
		synchronized (sharedClientInfoLock)
		{
			if (sharedClientInfo == null)
			{
				logger.entering(CcmClient.class.getName(), "becomeSelfSufficient");
				try
				{
					// Builds the strategy from the stored session context, turning its password
					// string into a char array; this needs setContext to have run, because the
					// context fields are dereferenced directly.
					CcmClientStartupStrategy strategy = new CcmClientStartupStrategy(	context.getUsername(),
																																						context	.getPassword()
																																										.toCharArray(),
																																						context	.getDatabase(),
																																						context	.getEngineHost());
					sharedClientInfo = SharedClientManager.getInstance().getClient(strategy, false);
				}
				catch (CcmException e)
				{
					// On failure the field stays null, so a later call tries again; the error is
					// only logged at FINE.
					logger.log(Level.FINE, "Failed to become self sufficient", e);
				}
				finally
				{
					logger.exiting(CcmClient.class.getName(), "becomeSelfSufficient", sharedClientInfo);
				}
			}
		}
	}

	/**
	 * @return Returns the remote shared client for the given login, or <code>null</code> if none is found.
	 */
	private static RemoteClient getExistingClient(String userId, char[] password, String database, String host)
	{
		// The password is left out of the logged entry arguments; only user, database and host are
		// recorded.
		logger.entering(CcmClient.class.getName(), "getExistingClient", new Object[]
		{ userId, database, host });
		// Shared clients are only available on Windows
		if (!StartClient.isOSWindows())
		{
			return null;
		}
		try
		{
			CcmClientStartupStrategy strategy = new CcmClientStartupStrategy(userId, password, database, host);
			// Asks the shared client manager for a client registered under the same login and
			// casts it to RemoteClient; null means no matching client exists.
			RemoteClient clientWeakReference = (RemoteClient) SharedClientManager	.getInstance()
																																												.getClientWeakReference(strategy, false);
			logger.exiting(CcmClient.class.getName(), "getExistingClient", clientWeakReference);
			return clientWeakReference;
		}
		catch (CcmException e)
		{
			logger.log(Level.FINER, "Error searching for existing client", e);
			return null;
		}
	}

	/**
	 * Runs ExitAction on the Swing event thread and blocks until it finishes; exitApplication is
	 * called with status 0.
	 */
	private static void runExitAction()
	{
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					try
					{
						CcmActionSet.getAction(ExitAction.class).exitApplication(0);
					}
					catch (UnknownActionException uae)
					{
						// Reached when no ExitAction is registered in CcmActionSet; the message is
						// written and the process exits with status 1.
						getMessageManager().writeMessage("Program Error: Missing ExitAction class");
						JavaUtils.systemExit(1);
					}
				}
			});
		}
		catch (Exception e)
		{
			// Catches failures of invokeAndWait itself, such as interruption or an exception
			// thrown inside the runnable, and exits with status 1.
			getMessageManager().writeMessage("Error running ExitAction");
			e.printStackTrace();
			JavaUtils.systemExit(1);
		}
	}

	/**
	 * Creates and starts a session for receiving command strings from ccm.exe.
	 * 
	 * @return A newly constructed, started CLI Session
	 */
	private static synchronized CliSessionManager startCliSession(ClientSessionContext context)
	{
		// An earlier session is replaced; stopCLISession only drops the reference held here.
		if (cliSession != null)
		{
			stopCLISession();
		}
		try
		{
			// On CcmException this method returns null, and startupClient passes that null
			// straight to setCcmCommandHandler.
			cliSession = CliClient.getEmbeddedCliSession(context);
			logger.log(Level.CONFIG, "Started CLI session at {0}", cliSession);
			return cliSession;
		}
		catch (CcmException e)
		{
			logger.info("Could not start CLI session");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Synchronized on the class like startCliSession and getCliSessionManager, so the three see
	 * one consistent cliSession.
	 */
	public static synchronized void stopCLISession()
	{
		cliSession = null;
	}

	public static synchronized CliSessionManager getCliSessionManager()
	{
		return cliSession;
	}

	public static void shutdownClient()
	{
		try
		{
			// Does nothing when no context has been set, for example when logon never completed.
			if (context != null)
			{
				ObjectApiEntryPoint.logOff(context, new ExitHandler()
				{
					@Override
					public void doOnExit()
					{
						try
						{
							// Database preferences are saved from the exit handler callback, so
							// the save runs as part of logOff; save errors go to the message
							// manager.
							PreferencesManager.getInstance().saveDatabasePreferences();
						}
						catch (CcmException e)
						{
							MessageManager.getInstance().reportError(e);
						}
					}
				});
			}
		}
		catch (CcmException e)
		{
			// A logOff failure is only printed; the caller gets no exception.
			e.printStackTrace();
		}
	}

	/**
	 * @param saveLoginInfo If true then the password is saved with the startup preferences.
	 * @param shareClient If true then this client is offered for sharing, and an existing shared client is reused if found.
	 * @throws CcmException If the client could not be started.
	 */
	public static void startupClient(StartupArguments	arguments,
																		boolean												saveLoginInfo,
																		boolean												shareClient)
			throws CcmException
	{
		// The password stays a char array here; it is written into the startup preferences only
		// when saveLoginInfo is true.
		String userID = arguments.getUserID();
		char[] password = arguments.getPassword();
		String database = arguments.getDatabase();
		String host = arguments.getHost();
		boolean showGUI = arguments.showGUI();
		
		// The workbench is shown if the arguments request it or if the preference key exists at
		// all; any stored value, even "false", counts.
		showDWB = arguments.showDWB() || (getPreference(DEVELOPER_WORKBENCH_PROP_KEY) != null);

		setDebug(arguments.getDebug());
		PerformanceMonitor.setLogFile(getPreference("ccm.performance.logfile"), getPreference("ccm.performance.audible")!=null);
		if (getPreference("user.print.performance.subtimers") != null)
		{
			PerformanceMonitor.timeSubOperations(true);
		}
		// The LOGIN timer is stopped in the finally block at the end, so it closes whether startup
		// succeeds or throws.
		PerformanceMonitor.startTimer("LOGIN", false, false);

		PerformanceMonitor.startSubTimer("Register with router");
		// The router learns the user name before logon; the database attribute is added later by
		// registerEnginePathWithRouter.
		CcmRouterFactory.getCcmRouter().setAttribute(	CcmRouterAttributeNames.USER_ATTR,
																									new Acc_String(userID));
		PerformanceMonitor.stopSubTimer("Register with router");

		/**
		 * Start the debug data gatherer
		 **/
		CcmDebugUtil.activate();

		SplashFrame splashFrame = SplashFrame.getInstance();
		// Splash progress rises through 15, 25, 40, 50, 60, 70, 80, 95 and 99 as each startup
		// stage begins.
		splashFrame.setValue(15, "STATUS_MESSAGE_CES");

		try
		{
			// Reusing a running client is tried only when sharing is requested and the
			// allow-multiple-sessions preference is absent.
			if (shareClient && (getPreference(ALLOW_MULTIPLE_SESSIONS_PROP_KEY) == null))
			{
				if (StartClient.isOSWindows())
				{
					PerformanceMonitor.startSubTimer("getExistingClient");
					RemoteClient existingClient = getExistingClient(userID, password, database, host);
					PerformanceMonitor.stopSubTimer("getExistingClient");
					if (existingClient != null)
					{
						logger.finer("Existing client = " + existingClient);
						try
						{
							PerformanceMonitor.startSubTimer("showProjectsPane");
							// The existing client is asked to show its projects pane and obtain
							// its own shared info; the login is then marked complete, the startup
							// preferences are saved and ExitAction runs, which closes this process
							// with status 0.
							existingClient.showProjectsPane();
							PerformanceMonitor.stopSubTimer("showProjectsPane");
							PerformanceMonitor.startSubTimer("becomeSelfSufficient");
							existingClient.becomeSelfSufficient();
							PerformanceMonitor.stopSubTimer("becomeSelfSufficient");
							loginComplete = true;
							PreferencesManager.getInstance().saveStartupPreferences(userID, saveLoginInfo ? password	: null, database, host);
							runExitAction();
						}
						catch (RemoteException e)
						{
							// A RemoteException while talking to the existing client is logged,
							// and startup continues with a normal logon in this process.
							logger.log(Level.FINEST, "Failed to use existing client", e);
						}
					}
				}
			}
			splashFrame.setValue(25, "STATUS_MESSAGE_AUC");
			PerformanceMonitor.startSubTimer("Getting user preferences");
			PreferencesManager preferencesManager = PreferencesManager.getInstance();
			// The %user and %database keywords are registered with the preferences manager before
			// any database preferences are loaded.
			preferencesManager.addKeyword("%user", userID);
			preferencesManager.addKeyword("%database", database);
			PerformanceMonitor.stopSubTimer("Getting user preferences");
			if (showGUI)
			{
				PerformanceMonitor.startSubTimer("MessageFrame");
				// The message frame exists only in GUI mode and starts hidden; the title update
				// later is guarded by the same showGUI flag, because the field stays null
				// otherwise.
				messageFrame = new MessageFrame();
				messageFrame.setVisible(false);
				PerformanceMonitor.stopSubTimer("MessageFrame");
			}

			/**
			 * Log on to the database
			 */
			PerformanceMonitor.startSubTimer("log on client session context");
			// logOn also runs the change request tool prompt and saves the user preferences before
			// returning the new context.
			ClientSessionContext context = logOn(arguments, userID, password, database, host);
			try 
			{
				// The logged-in user is looked up in the registry; if that fails, the session is
				// logged off before the exception is rethrown, so no open session is left behind.
				CmUserRegistry.forContext(context).getUser(context.getUsername());
			} catch (CcmException e) {
				ObjectApiEntryPoint.logOff(context);
				throw e;
			}
			PerformanceMonitor.stopSubTimer("log on client session context");
			splashFrame.setValue(40, "STATUS_MESSAGE_SCS");
			/**
			 * Get path to associate with engine
			 */
			registerEnginePathWithRouter(context);

			// Must run before printServerInformation and every later step that reads getContext;
			// it also fires a ClientContext property change.
			setContext(context);

			printServerInformation();

			getCmRoot().preloadFastSecurityCache(context);

			/**
			 * Initialize the CLI
			 */
			PerformanceMonitor.startSubTimer("startCliSession");
			// startCliSession returns null on failure, so the context may receive a null command
			// handler.
			context.setCcmCommandHandler(startCliSession(context));
			PerformanceMonitor.stopSubTimer("startCliSession");

			// Set the client as a warning listener to the context.
			try
			{
				// A failure to register the warning listener is only logged, and startup goes on
				// without warning popups.
				context.setWarningListener(new ClientWarningsListener());
			}
			catch (SetWarningListenerFailedException e)
			{
				logger.log(Level.INFO, "Error occured adding warning listeners while copying a project", e);
			}
			
			//set the message manager as an error listener
			ErrorSupport errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(getMessageManager());

			PerformanceMonitor.startSubTimer("allocateRainyDayMemory");
			allocateRainyDayMemory();
			PerformanceMonitor.stopSubTimer("allocateRainyDayMemory");

			splashFrame.setValue(50, "StatusMessageIDBC");
			PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("STATUS_MESSAGE_SBS"));
			// The database attribute cache is initialized before the database preferences load and
			// before any getDBCache caller, such as getPreferenceUpgradeDbKeyToLocal.
			ccmDBCache.init();
			PreferencesManager.getInstance().loadDatabasePreferences();
			if (showGUI)
			{
				messageFrame.setTitle(GuiTools.getLabel("MessageTitle"));
			}

			// Startup preferences are saved here only after logon and user lookup have succeeded.
			PreferencesManager.getInstance().saveStartupPreferences(userID, saveLoginInfo ? password : null, database, host);
			PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageIDBC"));
			splashFrame.setValue(60, "StatusMessageSCT");
			PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageSCT"));
			// The object cache and its cleaning thread start before the event handler, and the
			// handler must exist before the current task is restored, because setCurrentTask
			// registers with getEventHandler.
			ClientObjectCache.init();
			ClientObjectCache.startCleanCacheThread();
			eventHandler = new ClientObjectEventHandler();
			eventHandler.start();

			/**
			 * Initialize the current task
			 */
			splashFrame.setValue(70, "StatusMessageGCT");
			PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageSCT"));
			PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageGCT"));
			getEventHandler().addClientObjectEventListener(currentTaskEventHandler);
			// The stored preference holds the task's object id as a decimal string. For example,
			// "1234" is read as object 1234; text such as "abc" or an id that no longer exists
			// clears the current task.
			String currentTaskID = getPreference("db.user.current.task");
			if (currentTaskID != null)
				try
				{
					ClientTask currentUserTask = (ClientTask) ClientObject.getObject(Integer.valueOf(currentTaskID),
																																									ClientTask.getMinimumAttributeNames(),
																																									null);
					// A task that is found but is no longer assigned to this user or no longer
					// modifiable is cleared, and so is a null result from getObject.
					if (currentUserTask != null && (!currentUserTask.isAssignedToCurrentUser() || !currentUserTask.isModifiable()))
						setCurrentTask(null);
					else
						setCurrentTask(currentUserTask);
				}
				catch (NumberFormatException nfe)
				{
					setCurrentTask(null);
				}
				catch (ObjectNotFoundException onf)
				{
					setCurrentTask(null);
				}

			/**
			 * Create the User Interface
			 */
			splashFrame.setValue(80, "StatusMessageIUI");
			PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageGCT"));
			PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageIUI"));

			// The workbench object is always created, even without the GUI; initialize and
			// setVisible run only in GUI mode.
			paneManager = new DeveloperWorkbench();
			// Custom actions load only when the ccm.actions preference is set; plugins and the
			// context menu manager are set up in every case.
			if (getPreference("ccm.actions") != null)
			{
				CcmActionSet.initializeActions(getPreference("ccm.actions"), errorSupport);
			}

			CcmPluginManager.initializePlugins();
			contextMenuManager = new ContextMenuManager("ccm.context.menu");
			if (showGUI)
			{
				PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageIUI"));
				PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageRUI"));
				splashFrame.setValue(95, "StatusMessageRUI");
				paneManager.initialize();
				if (showDWB)
				{
					// The workbench is made visible through SwingHelper.doUpdate, not on this
					// startup thread.
					SwingHelper.doUpdate(new Runnable()
					{
						public void run()
						{
							paneManager.setVisible(true);
						}
					});
				}
				PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageRUI"));
				PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("STATUS_MESSAGE_SHARE"));
			}

			splashFrame.setValue(99, "STATUS_MESSAGE_SHARE");
			// Client sharing starts only after the UI and caches exist; its result sets
			// isUsingClientSharing.
			usingClientSharing = startClientSharing(userID, password, database, host, shareClient);
			loginComplete = true;
			// Stack traces of CcmExceptions are logged only when user.print.stacktrace is true;
			// the default is false.
			if (PreferencesManager.getInstance().getBooleanPreference("user.print.stacktrace", null, false) == false)
			{
				MessageManager.getInstance().setLogCcmExceptionStackTrace(false);
			}
			if (PreferencesManager.getInstance().getBooleanPreference("svm.logging", null, false)) {
				// When svm.logging is true, the SvmTrace server context key is set to "true".
				context.getServerContext().setContext("SvmTrace",  Boolean.TRUE.toString());
			}
			// Message and command handlers are enabled, and the router, registrar and event
			// monitors are started, only after loginComplete is set.
			CcmMessageHandler.allowMessages(context, userID);
			CcmCommandHandler.allowSessionRequests(context, context.getEngineHost());
			ClientConnectionHandler.monitorRouterConnection();
			ClientConnectionHandler.monitorObjectRegistrarConnection();
			ClientConnectionHandler.monitorObjectApiEvents();
			PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("STATUS_MESSAGE_SHARE"));
			splashFrame.close();
			// The hook supplied in the startup arguments runs after the splash frame is closed.
			arguments.doPostStartup();
		}
		finally
		{
			PerformanceMonitor.stopTimer("LOGIN");
		}
	}

	private static void printServerInformation() {
		logger.info(CcmBranding.getServerVersionMessage(getContext()));
		// The patch level line is logged only when the server reports a non-empty patch level; the
		// other lines are always logged.
		if (!CcmBranding.getServerPatchLevel(getContext()).isEmpty()) {
			logger.info(CcmBranding.getServerPatchLevelMessage(getContext()));
		}
		logger.info(CcmBranding.getDatabaseVersionMessage(getContext()));
		logger.info(CcmBranding.getDatabaseSchemaVersionMessage(getContext()));
		logger.info(CcmBranding.getDatabaseInformationMessage(getContext()));
		logger.info(CcmBranding.getModelInformationMessage(getContext()));
	}

	private static String getPlatformKey()
	{
		// The result prefixes the platform-specific preference keys, for example
		// "windows.user.home.path" or "unix.user.database.path".
		return StartClient.isOSWindows() ? "windows" : "unix";
	}

	private static void registerEnginePathWithRouter(ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException, CcmIllegalFormatException, CcmIOException, CcmInvalidParameterException,
			CcmJRFCException
	{
		// The engine path is read from the new session and published as the router's database
		// attribute, next to the user attribute set before logon.
		String enginePath = getCmRoot().databaseUtils().getEnginePath(context);
		CcmRouterFactory.getCcmRouter().setAttribute(CcmRouterAttributeNames.DATABASE_ATTR, new Acc_String(enginePath));
	}

	/**
	 * Log on to the CMS DB with the userID and password provided.
	 * @throws CcmIncompatibleException
	 * @throws CcmException
	 */
	private static ClientSessionContext logOn(	StartupArguments args,
																							String userID,
																							char[] password,
																							String database,
																							String host)
			throws CcmIncompatibleException, CcmException
	{
		// The options combine home, cache and log locations, the change request tool URL and its
		// timeout, all taken from preferences.
		Optionals ccmOptions = getOptionals();

		ClientSessionContext context;
		// Any value of this variable other than exactly "false", including its absence, keeps
		// change integration on; for example "False" still enables it because the comparison is
		// case sensitive.
		final String changeIntegrationEnabled = System.getenv("Synergy_Change_Integration_Enabled");
		if (changeIntegrationEnabled == null || !changeIntegrationEnabled.equals("false")) {
			// Single sign-on passes the token instead of a password; on Windows the user id and
			// password are passed, while the Unix logon takes only the password.
			if (args.isSingleSignOn()) {
				context = ObjectApiEntryPoint.logOnForSingleSignOn(	database,
																																host,
																																userID,
																																ccmOptions,
																																token);
			} else {
				if (StartClient.isOSWindows()) {
					context = ObjectApiEntryPoint.logOnForWindowsClient(database,
																																			host,
																																			userID,
																																			new String(password),
																																			ccmOptions);
				} else {
					context = ObjectApiEntryPoint.logOnForUnixClient(	database,
																															host,
																															new String(password),
																															ccmOptions);
				}
			}
		} else {
			if (args.isSingleSignOn()) {
				// These overloads take an extra false argument, used only when the environment
				// variable is exactly "false".
				context = ObjectApiEntryPoint.logOnForSingleSignOn(	database,
																																host,
																																userID,
																																false,
																																ccmOptions,
																																token);
			} else {
				if (StartClient.isOSWindows()) {
					context = ObjectApiEntryPoint.logOnForWindowsClient(database,
																															host,
																															userID,
																															new String(password),
																															false,
																															ccmOptions);
				} else {
					context = ObjectApiEntryPoint.logOnForUnixClient(	database,
																														host,
																														new String(password),
																														false,
																														ccmOptions);
				}
			}
			logger.config("Change integration is not enabled due to the environment variable Synergy_Change_Integration_Enabled is set to false.");
		}

		// Prompt for configured CR Tool, if this is configured in the login options.
		final String dbName = getCmRoot().databaseUtils().getName(context);
		// The prompt happens only when crtool.user.tool.prompt.<dbName> parses as true (t, true or
		// 1, in any case); otherwise the stored tool contexts are applied without asking.
		if (getBooleanPreference("crtool.user.tool.prompt." + dbName, false))
		{
			promptUserForChangeRequestTool(context, dbName);
		}
		else
		{
			CrToolUtils.applyCrToolContexts(context, PreferencesManager.getUserPreferences());
		}

		//Save user preferences in case the CR tool picked in the login dialog is different from the one stored in
		//the user preferences.
		saveUserPreferences();

		return context;
	}

	/**
	 * Display a modal dialog prompting the user for the Change Request tool to use for this login. Defaults to the
	 * user's preferred tool, or else the database default tool.
	 * Apply CR tool contexts into ClientSessionContext.
	 */
	private static void promptUserForChangeRequestTool(ClientSessionContext context, String dbName) throws CcmException
	{
		// The database's configuration lists the integrated change request tools the user can pick
		// from.
		final CrToolConfiguration crToolConfiguration = getCmRoot().databaseUtils().getCrToolConfiguration(context);
		List<CrToolData> integratedCrTools = crToolConfiguration.getAllIntegratedCrTools();

		// No need to show the user log-in dialog if no CR tool has been configured.
		if (integratedCrTools.isEmpty())
		{
			// With no integrated tools the method returns without applying any tool contexts.
			logger.config("No Change Request tool is configured for this Synergy database. Skip user prompt.");
			return;
		}
		
		Map<String, CrToolContext> currentCrToolContexts = CrToolUtils.getCrToolContexts();
		List<CrToolClientContext> crToolClientContexts = Factories.arrayList();
		// Each integrated tool is paired with its current context by tool name; a tool without a
		// stored context gets null.
		for (CrToolData crToolData : integratedCrTools)
		{
			crToolClientContexts.add(new CrToolClientContext(crToolData, currentCrToolContexts.get(crToolData.getToolName())));
		}

		final String userPreference = getPreference("crtool.user.tool." + dbName);
		String currentToolName = userPreference;
		// A null or blank user preference falls back to the database default tool; if that is also
		// absent, the dialog gets the blank or null name.
		if (StringUtils.isNullOrBlank(currentToolName) && crToolConfiguration.getDatabaseDefaultTool() != null)
		{
			currentToolName = crToolConfiguration.getDatabaseDefaultTool().getToolName();
		}

		final CrToolLoginDialog crToolLoginDialog = new CrToolLoginDialog(crToolClientContexts, currentToolName);
		crToolLoginDialog.showDialog();

		if (crToolLoginDialog.hasUserSelectedOk())
		{
			// On OK the chosen tool is stored as the per-database preference, and the credentials
			// entered in the dialog are applied together with it.
			setPreference("crtool.user.tool." + dbName, crToolLoginDialog.getSelectedToolName());
			CrToolUtils.applyCrToolContexts(
					context,
					PreferencesManager.getUserPreferences(),
					crToolLoginDialog.getSelectedToolName(),
					crToolLoginDialog.getUserName(),
					crToolLoginDialog.getPassword(),
					crToolLoginDialog.isPasswordModified());
		}
		else
		{
			// On cancel the stored contexts are applied just as if no prompt had been shown.
			CrToolUtils.applyCrToolContexts(context, PreferencesManager.getUserPreferences());
		}

		crToolLoginDialog.dispose();
	}

	private static Optionals getOptionals()
	{
		Optionals ccmOptions = new Optionals();
		String platform = getPlatformKey();
		// The home directory comes from the <platform>.user.home.path preference, or else from
		// getDefaultWorkAreaLocation.
		File homeDirectory = getPreference(platform + "." + "user.home.path") != null ? new File(getPreference(platform + "." + "user.home.path"))
																																																		: getDefaultWorkAreaLocation();
		ccmOptions.setUserHome(homeDirectory.getAbsolutePath());

		// retrieve timeout preference
		int timeout = getIntPreference("ccm.changerequesttool.startup.timeout",	120000);
		ccmOptions.setTimeOut(timeout);

		// retrieve change request tool url preference
		try
		{
			// When the preference is absent, new URL(null) throws MalformedURLException, so the
			// base URL is simply left unset, just as with a malformed value.
			ccmOptions.setBaseUrl(new URL(getPreference("ccm.changerequesttool.url")));
		}
		catch (MalformedURLException e)
		{
		}

		PerformanceMonitor.startSubTimer("set up options for login");
		ccmOptions.setLogHome(new File(MessageManager.getLogFilePath()));

		// The local cache location comes from <platform>.user.database.path, or else from
		// getDefaultLocalDatabaseCacheLocation.
		if (getPreference(getPlatformKey() + "."+ "user.database.path") != null)
		{
			ccmOptions.setLocalCacheLocation(new File(getPreference(getPlatformKey() + "." + "user.database.path")));
		}
		else
		{
			File localDBLocation = getDefaultLocalDatabaseCacheLocation();
			ccmOptions.setLocalCacheLocation(localDBLocation);
		}
		PerformanceMonitor.stopSubTimer("set up options for login");
			
		if (getPreference("user.allow.link.based.workareas") != null)
		{
			// The local database is switched off only when the preference, lowercased, equals
			// "false"; for example "FALSE" switches it off, while "no" or an absent key leaves the
			// default.
			if (getPreference("user.allow.link.based.workareas").toLowerCase().equals(Boolean.FALSE.toString()))
			{
				ccmOptions.setLocalDatabase(false);
			}
		}
		
		return ccmOptions;
	}

  /**
	 * Start the singleton shared client manager and, if requested, share this client.
	 * 
	 * @param shareClient <code>true</code> if client sharing is enabled for this client.
	 */
	private static boolean startClientSharing(String userId, char[] password, String database, String host,
			boolean shareClient)
	{
		// The password is logged as a placeholder text, never as the real value.
		logger.entering(CcmClient.class.getName(), "startClientSharing", new Object[]
		{ userId, "<secret>", database, host, shareClient });
		try
		{
			// The shared client manager is started even when this client will not be shared; in
			// that case the method returns true.
			SharedClientManager.getInstance();
			if (!shareClient)
			{
				return true;
			}
			// Creating the remote object can throw RemoteException, which is caught by the outer
			// handler and makes the method return false.
			RemoteClientImpl rcf = new RemoteClientImpl();
			try
			{
				CcmClientStartupStrategy strategy = new CcmClientStartupStrategy(userId, password, database, host);
				synchronized (sharedClientInfoLock)
				{
					// The write happens under sharedClientInfoLock, matching the readers in
					// getSharedClientInfo and becomeSelfSufficient.
					sharedClientInfo = SharedClientManager.getInstance().shareClient(strategy, rcf);
					logger.fine("sharedClientInfo = " + sharedClientInfo);
				}
				return true;
			}
			catch (CcmException e)
			{
				logger.log(Level.FINE, "Could not share client: " + e.getErrorStackAsString(), e);
				// A CcmException while sharing is shown to the user through the message manager
				// and gives false.
				getMessageManager().reportError(e);
				return false;
			}
		}
		catch (RemoteException e)
		{
			logger.log(Level.FINE, "Could not share client", e);
			e.printStackTrace();
		}
		finally
		{
			logger.exiting(CcmClient.class.getName(), "startClientSharing");
		}
		/* If we have not returned yet, something has gone wrong */
		return false;
	}

	/**
	 * Sets the UI current {@link ClientTask}.
	 * @param ClientTask currentTask - The currentTask to set.
	 */
	public static void setCurrentTask(ClientTask currentTask)
			throws CcmException
	{
		// A non-null task that is not assigned to this user or not modifiable is ignored: nothing
		// changes and no event fires.
		if (currentTask != null)
			if (!currentTask.isAssignedToCurrentUser() || !currentTask.isModifiable()) return;

		final ClientTask oldTask = CcmClient.currentTask;
		if (oldTask != null)
		{
			// The old task's usage mark and listener registration are removed before the new task
			// is registered; both steps need eventHandler to exist whenever a task is present.
			oldTask.removeObjectUser(CcmClient.class);
			getEventHandler().removeObjectFromListener(currentTaskEventHandler, oldTask);
		}
		CcmClient.currentTask = currentTask;
		if (CcmClient.currentTask != null)
		{
			CcmClient.currentTask.addObjectUser(CcmClient.class);
			getEventHandler().addObjectToListener(currentTaskEventHandler, CcmClient.currentTask);
		}
		// A null task removes the stored preference; otherwise the controlled object's id is
		// stored as text, which startupClient reads back on the next login.
		if (currentTask == null)
		{
			removePreference("db.user.current.task");
		}
		else
		{
			setPreference("db.user.current.task", String.valueOf(currentTask.getControlledObject()
			.getObjectId()));
		}
		// The CurrentTask change is fired straight away on the event thread, or else posted there
		// with the old and new tasks captured first; PropertyChangeSupport skips the event when
		// both are the same non-null task.
		if (SwingUtilities.isEventDispatchThread())
		{
			changeSupport.firePropertyChange("CurrentTask", oldTask, CcmClient.currentTask);
		}
		else
		{
			final ClientTask newTask = CcmClient.currentTask;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					changeSupport.firePropertyChange("CurrentTask", oldTask, newTask);
				}
			});
		}
		
		// The selection set is refreshed after every accepted change, including a change to null.
		CcmClient.getCcmSelectionSet().refresh();

	}

	/**
	 * Return the current user task.
	 * 
	 * @return The currently selected (default) task
	 */
	public static ClientTask getCurrentTask()
	{
		return currentTask;
	}

	/**
	 * Get the current user task. If there is no current user task, prompt the user to select one, if promptIfMissing is
	 * true.
	 * 
	 * @param promptIfMissing
	 * @param errorSupport
	 * @return The current task.
	 */
	public static ClientTask getCurrentTask(boolean promptIfMissing, ErrorSupport errorSupport)
	{
		// The dialog opens only when no task is set and promptIfMissing is true; otherwise the
		// current value, possibly null, is returned.
		if (currentTask == null && promptIfMissing)
		{
			try
			{
				SelectTaskDialog selectTask = new SelectTaskDialog();
				int result = selectTask.showDialog(GuiTools.getFocusFrame());

				// Only a dialog result of 1 selects a task
				if (result == 0 || result == -1)
				{
					return null;
				}
				else if (result == 1)
				{
					// setCurrentTask may reject the chosen task, so the returned currentTask can
					// still be null.
					setCurrentTask(selectTask.getSelectedTask());
					return currentTask;
				}
				return null;
			}
			catch (CcmException ccmException)
			{
				errorSupport.reportError(ccmException);
				return null;
			}
		}

		return currentTask;
	}

	public static void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener(listener);
	}

	public static void removePropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.removePropertyChangeListener(listener);
	}

	public static void saveUserPreferences()
			throws CcmFileException
	{
		PreferencesManager.saveUserPreferences();
	}

	public static String getPreference(String key, String scope, String defaultValue)
	{
		// The default is used only when the manager returns null; an empty stored string is
		// returned as is.
		String value = PreferencesManager.getInstance().getPreference(key, scope);
		if (value == null)
		{
			value = defaultValue;
		}
		return value;
	}

	public static String getPreference(String key, String scope)
	{
		return PreferencesManager.getInstance().getPreference(key, scope);
	}

	public static String getPreference(String key)
	{
		// Reads with a null scope; the two-argument overload passes a caller-chosen scope.
		return PreferencesManager.getInstance().getPreference(key, null);
	}
	
	/**
	 * Returns the default when the key is absent or unparsable; for example "abc" or " 5" with a
	 * space both give the default, while "30" gives 30.
	 */
	public static int getIntPreference(String key, int defaultValue)
	{
	  String result = getPreference(key);
	  if (result==null)
	  {
	  	return defaultValue;
	  }
	  else
	  {
	  	try
	  	{
	  		return Integer.parseInt(result);
	  	}
	  	catch (NumberFormatException e)
	  	{
	  		return defaultValue;
	  	}
	  }
	}
	
	  public static boolean getBooleanPreference(String key, boolean defaultValue)
	  {
	    String result = getPreference(key);
	    if (result == null)
	      return defaultValue;
	    // The whole value must match: "t", "TRUE", "TrUe" and "1" give true, while "yes", "0" or "
	    // true" with a leading space give false; only an absent key gives the default.
	    return result.matches("[Tt]|([Tt][Rr][Uu][Ee])|1");
	  }
		
	public static <T extends Enum <T>>
	 T getEnumPreference(String key, Class <T> enumType, T defaultValue)
	{
		String result = getPreference(key);
		if (result == null)
		{
			return defaultValue;
		}
		else
		{
			try
			{
				// The stored text must equal a constant name exactly, case included; any other
				// text gives the default.
				return Enum.valueOf(enumType, result);
			}
			catch (IllegalArgumentException e)
			{
				return defaultValue;
			}
		}
	}

	public static String getPreferenceDefault(String key, String defaultValue)
	{
	  String result = getPreference(key);
	  if (result==null)
	  {
	  	return defaultValue;
	  }
	  else
	  {
	  	return result;
	  }
	}

	public static String getPreferenceUpgradeDbKeyToLocal(String key, ErrorSupport errorSupport)
	{
		String dbKey;
		try
		{
			// The per-database key is the base key plus "." plus the database name; for key "x" on
			// database "prod" it is "x.prod". A cache error is reported and gives null.
			dbKey = key + "." + getDBCache().getDatabaseName();
		}
		catch (CcmException c)
		{
			errorSupport.reportError(c);
			return null;
		}
		String result = getPreference(dbKey);
		if (result==null)
		{
			// If the per-database key is empty, the older "db."-prefixed key is read; when found,
			// that old entry is removed and its value returned, but this method does not store it
			// under the new key.
			dbKey = "db." + key;
			result = getPreference(dbKey);
			if (result != null)
			{
				// Remove upgraded preference.
				removePreference(dbKey);
			}
		}
		return result;
	}

	public static void setPreference(String key, String scope, String value)
	{
		PreferencesManager.getInstance().setPreference(key, scope, value);
	}

	public static void setPreference(String key, String value)
	{
		PreferencesManager.getInstance().setPreference(key, value, null);
	}
	
	public static void removePreference(String key, String scope)
	{
		PreferencesManager.getInstance().removePreference(key, scope);
	}

	public static void removePreference(String key)
	{
		PreferencesManager.getInstance().removePreference(key, null);
	}

	public static BundleManager getBundleManager()
	{
		return BundleManager.getInstance();
	}

	public static TaskScheduler getTaskScheduler()
	{
		return taskScheduler;
	}

	public static PaneManager getPaneManager()
	{
		return paneManager;
	}
	
	public static CcmSelectionSet getCcmSelectionSet()
	{
		return ccmSelectionSet;
	}
	
	public static CMSDragSet getCMSDragSet()
	{
		return cmsDragSet;
	}
	
	public static ActivitySupport getActivitySupport()
	{
		return activitySupport;
	}
	
	/**
	 * Reports an activity to the {@link com.torlavex.cm.ccm_client.util.ActivityListener}s.
	 * @param type The type of activity.
	 * @param activityObject The object that is the subject of the activity.
	 */
	public static void reportActivity(final String type , final Object activityObject)
	{
		// Every registered activity listener is notified, including the message manager added in
		// the static initializer.
		activitySupport.fireActivityReport(type, activityObject);		
	}
	
	/**
	 * Sets the user login context.
	 * @param context The context to set.
	 */
	public static void setContext(ClientSessionContext context)
	{
		CcmClient.context = context;
		// With null as the old value the ClientContext event always fires, even when the same
		// context is set again.
		changeSupport.firePropertyChange("ClientContext", null, CcmClient.context);
	}
	
	public static String getCcmHome()
	{
		// A successful lookup is cached for later calls; on failure the error is logged and null
		// is returned, and the next call tries again.
		if (ccmHome == null)
		{
			try
			{
				ccmHome = CcmServer.getLocalCcmHome();
				logger.fine("ccmHome = \"" + ccmHome + "\"");
			}
			catch (CcmFileException e)
			{
				logger.log(Level.FINE, "Error getting ccmHome", e);
			}
			catch (CcmPropertyException e)
			{
				logger.log(Level.FINE, "Error getting ccmHome", e);
			}
		}
		return ccmHome;
	}

	public static DatabaseAttrsCache getDBCache()
	{
		return ccmDBCache;
	}

	/**
	 * Gets the user login context.
	 * @return ClientSessionContext context - The context to get.
	 */
	public static ClientSessionContext getContext()
	{
		return context;
	}
	
	public static ClientObjectEventHandler getEventHandler()
	{
		return eventHandler;
	}
	
	public static MessageManager getMessageManager()
	{
		return MessageManager.getInstance();
	}

	public static MessageFrame getMessageFrame()
	{
		return messageFrame;
	}
	
	public static ContextMenuManager getContextMenuManager()
	{
		return contextMenuManager;
	}

	public static boolean inNoDWBMode()
	{
		return !showDWB;
	}
	
	public static void setNoDWBMode(boolean noDWB)
	{
		showDWB = !noDWB;
	}
	
	public static void processRequest(RequestWindow requestWindow)
	{
		try
		{
			// An error from the request is reported to the message manager through a new
			// ErrorSupport and is not thrown to the caller.
			requestWindow.invoke();
		}
		catch (CcmException e)
		{
			ErrorSupport errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(getMessageManager());
			errorSupport.reportError(e);
		}
	}
	/** Attempt to allocate default RainyDay storage in case of emergency **/
	public static void allocateRainyDayMemory()
	{
		int allocationSize = DEFAULT_RAINYDAY_MEMORY_ALLOCATION;
		try
		{
			// The preference text is trimmed and parsed; a missing key raises NullPointerException
			// and a non-number raises NumberFormatException, and both leave the default size after
			// a note on standard error.
			allocationSize = Integer.parseInt(getPreference("ccm.rainyday.memoryallocation").trim());
		}
		catch (Exception stringFormatOrNullPtrExcep)
		{
			System.err.println("Caught " + stringFormatOrNullPtrExcep.getClass().getName()
					+ " in CcmClient.allocationRainyDayMemory");
		}
		finally
		{
			// Allocating in finally means the array is created whether or not parsing worked; for
			// example "2048000" gives a 2048000-byte array, and any earlier array is replaced.
			rainyDayMemory = new byte[allocationSize];
		}
	}

	public static void releaseRainyDayMemory()
	{
		// Dropping the only reference lets the garbage collector reclaim the reserve.
		rainyDayMemory = null;
	}

	public static File getDefaultWorkAreaLocation()
	{
		// On Windows this is the user's default documents directory plus the product nickname;
		// elsewhere it is the user.home directory.
		if (StartClient.isOSWindows())
			return new File(FileSystemView.getFileSystemView().getDefaultDirectory().getAbsoluteFile() + System.getProperty("file.separator") + CcmBranding.getProductNickName());
		else
			return new File(System.getProperty("user.home"));
	}

	public static File getDefaultLocalDatabaseCacheLocation()
	{
		// On Windows the cache is a uidb folder under getDefaultApplicationLocation; elsewhere it
		// is a uidb folder under user.home.
		if (StartClient.isOSWindows())
			return new File(getDefaultApplicationLocation().getAbsolutePath() + System.getProperty("file.separator") + "uidb");
		else
			return new File(System.getProperty("user.home") + System.getProperty ("file.separator") + "uidb");
	}

	public static File getDefaultApplicationLocation()
	{
		// On Windows the path is built from APPDATA, the company short name and the product
		// nickname; elsewhere it is a ccmlog folder under user.home.
		if (StartClient.isOSWindows())
			return new File(System.getenv("APPDATA") + System.getProperty("file.separator") + CompanyBranding.getCompanyShortName() + System.getProperty("file.separator") +  CcmBranding.getProductNickName());
		else
			return new File(System.getProperty("user.home") + System.getProperty ("file.separator") + "ccmlog");
	}

	public static boolean hasDeveloperPrivilege()
				throws CcmException
	{
		return getDBCache().hasDeveloperPrivilege();
	}
	
	public static boolean hasBuildManagerPrivilege()
			throws CcmException
	{
		return getDBCache().hasBuildManagerPrivilege();
	}
	
	public static boolean hasDcmManagerPrivilege()
			throws CcmException
	{
		// True only when the privilege is held and DCM is initialized; both values come from the
		// database cache.
		return getDBCache().hasDcmManagerPrivilege() && getDBCache().isDCMInitialized();
	}

	public static boolean shouldEnableDcmActions()
	{
		// When DCM is not initialized, the privilege is not checked at all; a cache error is
		// reported and gives false.
		if(!isDCMInitialized())
			return false;
		
		try
		{
			return getDBCache().hasDcmManagerPrivilege();
		}
		catch (CcmException e)
		{
			getMessageManager().reportError(e);
			return false;
		}
	}
	
	public static boolean isDefaultAddHistoryToTransferSet()
			throws CcmException
	{
		return getDBCache().isDefaultAddHistoryToTransferSet();
	}

	
	public static boolean isDCMInitialized()
	{
		try
		{
			// A cache error is reported to the message manager and gives false.
			return getDBCache().isDCMInitialized();
		}
		catch (CcmException e)
		{
			ErrorSupport errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(getMessageManager());
			errorSupport.reportError(e);
		}

		return false;
	}

	/**
	 * @return Returns the database name.
	 */
	public static String getDatabaseName()
	{
		try
		{
			// On a cache error the error is reported and an empty string is returned.
			return getDBCache().getDatabaseName();
		}
		catch (CcmException e)
		{
			ErrorSupport errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(getMessageManager());
			errorSupport.reportError(e);
		}
		return "";
	}
	
	/**
	 * @return Returns the release delimiter.
	 */
	public static String getReleaseDelimiter()
	{
		try
		{
			// On a cache error the error is reported and "/" is returned.
			return getDBCache().getReleaseDelimiter();
		}
		catch (CcmException e)
		{
			ErrorSupport errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(getMessageManager());
			errorSupport.reportError(e);
		}
		return "/";
	}

	/**
	 * @return Returns the version delimiter.
	 */
	public static String getVersionDelimiter()
	{
		try
		{
			// On a cache error the error is reported and "-" is returned.
			return getDBCache().getVersionDelimiter();
		}
		catch (CcmException e)
		{
			ErrorSupport errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(getMessageManager());
			errorSupport.reportError(e);
		}
		return "-";
	}

	public static boolean isDebugEnabled()
	{
		return debug;
	}

	public static void setDebug(boolean debug)
	{
		// The DebugModeChanged event fires only when the flag really changes; it carries null old
		// and new values, so listeners must read isDebugEnabled.
		if (CcmClient.debug != debug)
		{
			CcmClient.debug = debug;
			changeSupport.firePropertyChange("DebugModeChanged", null, null);			
		}
	}
	
	public static void setDeveloperOptions()
	{
		// The event name is spelled DevloperMenuChanged, and listeners must match that exact
		// string; it is posted to the event thread, not fired directly.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				changeSupport.firePropertyChange("DevloperMenuChanged", null, null);
			}
		});
	}
	
	/**
	 * This method creates a JAR from the given file paths (java, class, properties)
	 * @param jarName
	 * @param filePathArray
	 * @throws CcmException
	 */
	public static void createJar(String jarName, String[] filePathArray) throws CcmException
	{
		try
		{
			// Each path becomes one entry named by its file name alone, so directories are
			// dropped; two paths with the same file name give a duplicate entry, whose IOException
			// is turned into a CcmException.
			JarOutputStream jarOutputStream = new JarOutputStream(new FileOutputStream(jarName));
			try
			{
				// Files are copied through a 1024-byte buffer, which is reused for every entry.
				byte[] byteArray = new byte[1024];
				for (String filePathInJar : filePathArray)
				{
					BufferedInputStream bufferedInputStream = null;
					try
					{
						bufferedInputStream = new BufferedInputStream(new FileInputStream(filePathInJar));
						
						File file = new File(filePathInJar);
						JarEntry jarEntry = new JarEntry(file.getName());
						
						jarOutputStream.putNextEntry(jarEntry);
						
						int bytesRead;
						while ((bytesRead = bufferedInputStream.read(byteArray)) != -1)
						{
							jarOutputStream.write(byteArray, 0, bytesRead);
						}
						
						bufferedInputStream.close();
					}
					catch (FileNotFoundException fnfe)
					{
						fnfe.printStackTrace();
					}
					finally
					{
						if (bufferedInputStream != null)
						{
							try
							{
								bufferedInputStream.close();
							}
							catch (IOException ioe)
							{
								// Ignore
							}
						}
					}
				}
			}
			finally
			{
				// The jar stream is closed even when a copy fails; any IOException, including one
				// from close, becomes a CcmException carrying GENERIC_EXCEPTION and the message.
				jarOutputStream.close();
			}
		}
		catch (IOException ioe)
		{
			CcmError error = new CcmError(CcmClientErrorDef.GENERIC_EXCEPTION, new String[] { ioe.getLocalizedMessage() }, null, null);
			throw new CcmException(error);
		}
	}

	/**
	 * Only the presence of this key is tested in startupClient, not its value.
	 */
	private static final String DEVELOPER_WORKBENCH_PROP_KEY 			= "user.always.show.main.window";
	/**
	 * Like the workbench key, only its presence matters: when present, startupClient does not look
	 * for a running shared client.
	 */
	private static final String ALLOW_MULTIPLE_SESSIONS_PROP_KEY 	= "user.allow.multiple.sessions";
	
	/**
	 * The pane manager of this client.
	 */
	private static PaneManager paneManager;

	/**
	 * The selection set for this client.
	 */
	private static final CcmSelectionSet ccmSelectionSet = new CcmSelectionSet();

	/**
	 * Created once with the class; getCMSDragSet returns this same instance.
	 */
	private static final CMSDragSet cmsDragSet = new CMSDragSet();
	
	/**
	 * The task scheduler.
	 */
	private static final TaskScheduler taskScheduler = new TaskScheduler();

	/**
	 * The support for the {@link ActivityListener}s registered to receive {@link ActivityEvent}s.
	 */
	private static final ActivitySupport activitySupport = new ActivitySupport();

	/**
	 * The context cached for this user.
	 */
	private static ClientSessionContext context;
	
	/**
	 * An object-event handler/listener.
	 */
	private static ClientObjectEventHandler eventHandler;

	/**
	 * The Current task for the current user.
	 */
	private static ClientTask currentTask;

	/**
	 * The root ccm_home directory to use locally.
	 */
	private static String ccmHome;

	/**
	 * The client Message Frame.
	 */
	private static MessageFrame messageFrame;
	
	/**
	 * Created with the class but filled by init during startupClient; getDBCache queries before
	 * that step run against an uninitialized cache.
	 */
	private static final DatabaseAttrsCache ccmDBCache = new DatabaseAttrsCache();

	/**
	 * The event source is CcmClient.class, since the class has no instance state to report.
	 */
	private static PropertyChangeSupport changeSupport = new PropertyChangeSupport(CcmClient.class);
	
	/**
	 * Stays null until startupClient reaches the UI stage.
	 */
	private static ContextMenuManager contextMenuManager;

	/**
	 * Listens for events on the current task.
	 */
	private static CcmClientEventHandler currentTaskEventHandler = new CcmClientEventHandler();
	
	/**
	 * Approx. 1MB of memory reserved in case an out of memory error is encountered.
	 */
	private static byte[] rainyDayMemory;
	
	/**
	 * Guards every read and write of sharedClientInfo.
	 */
	private static final Object sharedClientInfoLock = new Object();
	
	/**
	 * If true then the login has completed.
	 */
	private static volatile boolean loginComplete;

	/**
	 * If true then this client is sharing connection credentials.
	 */
	private static volatile boolean usingClientSharing = true;

	/**
	 * Info about this client needed by the shared client manager.
	 */
	private static SharedClientInfo sharedClientInfo;

	/**
	 * Volatile so a value set on one thread is seen by readers on other threads; only the shown
	 * setter writes it.
	 */
	private static volatile SharedClientPasser sharedClientPasser;

	/**
	 * Set to true for debugging.
	 */
	private static boolean debug;

	private static final Logger logger = Logger.getLogger(CcmClient.class.getName());
	
	/**
	 * Starts true; startupClient resets it from the arguments and the workbench preference, and
	 * setNoDWBMode stores the inverse of its argument.
	 */
	private static boolean showDWB = true;

	/**
	 * The CLI Session manager.
	 */
	private static CliSessionManager cliSession;
	
	/**
	 * Token passed on single sign-on.
	 */
	static private final byte[] token = new byte[]{0,0,0,0,0,0,0};

	/**
	 * Initializes the remaining static members.
	 */
	static
	{
		changeSupport = new PropertyChangeSupport(CcmClient.class);
		// The message manager is registered as an activity listener, so every reportActivity call
		// reaches it.
		activitySupport.addActivityListener(MessageManager.getInstance());
		currentTaskEventHandler = new CcmClientEventHandler();
	}
	
	/**
	 * Reports <code>CcmObjectEvent</code>s for the UI's current task.
	 */
	private static class CcmClientEventHandler implements ClientObjectEventListener, ErrorEnabled
	{
		/**
		 * Errors raised while handling task events are sent here; the constructor routes them to
		 * the message manager.
		 */
		private final ErrorSupport errorSupport = new ErrorSupport();

		/**
		 * Constructs this handler, reporting errors to the message manager.
		 */
		public CcmClientEventHandler()
		{
			addErrorListener(getMessageManager());
		}

		/**
		 * {@inheritDoc}
		 */
		public void reportEvents(Collection<CcmObjectEvent> ccmObjectEvents)
		{
			// Only events for objects this handler listens to are handled, which setCurrentTask
			// limits to the current task; a change clears the task once it is no longer assigned
			// or modifiable, and a delete always clears it.
			Iterator<CcmObjectEvent> i = ccmObjectEvents.iterator();
			while (i.hasNext())
			{
				CcmObjectEvent ccmObjectEvent = i.next();
				if (!eventHandler.isObjectListener(ccmObjectEvent.getObjectID(), this))
				{
					continue;
				}
				try
				{
					if (ccmObjectEvent.isChangeEvent())
					{
						ClientTask task = getCurrentTask();
						if (task != null)
						{
							if (!task.isAssignedToCurrentUser() || !task.isModifiable())
							{
								setCurrentTask(null);
							}
						}
					}
					if (ccmObjectEvent.isDeleteEvent())
					{
						setCurrentTask(null);
					}
				}
				catch (CcmException e)
				{
					// An error on one event is reported, and the loop goes on with the remaining
					// events.
					errorSupport.reportError(e);
				}
			}
		}

		/**
		 * {@inheritDoc}
		 */
		public void updateData(Collection<CcmObjectEvent> ccmObjectEvents)
		{
			// Not required
		}

		/**
		 * {@inheritDoc}
		 */
		public void addErrorListener(ErrorListener listener)
		{
			errorSupport.addErrorListener(listener);
		}

		/**
		 * {@inheritDoc}
		 */
		public void removeErrorListener(ErrorListener listener)
		{
			errorSupport.removeErrorListener(listener);
		}
	}
	
	/**
	 * Turns server warnings into user messages, doing all display work on the Swing event thread.
	 */
	private static class ClientWarningsListener implements WarningListener
	{
		/** Adding this to prevent a warning. Never serializing this object. */
		private static final long serialVersionUID = 1L;

		public void warningOccurred(final WarningEvent we)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// If the synopsis cannot be found, the message stays empty, a SEVERE entry is
					// logged, and the assertion fails only when assertions are enabled.
					String errorMessage = "";
					CcmErrorAdapter error = new CcmErrorAdapter(we.getCcmError());
					try
					{
						errorMessage = error.getSynopsis();
					}
					catch (CcmErrorNotFoundException e)
					{
						String errorString = "Serious: Warning event error not found for event id:" + we.getWarningId();
						logger.log(Level.SEVERE, errorString, e);
						assert (false) : errorString;
					}

					// The synopsis goes to the status line and the message manager, and each
					// detailed warning message then goes to the message manager.
					getPaneManager().getStatusLine().showMessage(errorMessage);
					getMessageManager().showMessage(errorMessage);

					for (String message : we.getWarningMessages())
					{
						getMessageManager().showMessage(message);
					}
					try
					{
						// Selection-set listeners also receive the synopsis, with null entries
						// skipped; PaneDoesNotExistException means there are no such listeners.
						ErrorListener[] errorListeners = ClientErrorUtil.getErrorListenersForSelectionSet();
						for (ErrorListener listener : errorListeners)
						{
							if (listener != null)
								listener.showMessage(errorMessage);
						}
					}
					catch (PaneDoesNotExistException e)
					{
						// There can be no reporters, so there is nothing which can display this message.
					}
				}
			});
		}
	}
}
