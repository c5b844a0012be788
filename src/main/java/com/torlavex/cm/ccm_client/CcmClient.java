/*
 * Holds the client process's shared state in static fields and drives login and shutdown.
 * startupClient shows a splash frame and may hand off to a matching client that is already running
 * on Windows. Otherwise it logs on through ObjectApiEntryPoint, fills in the session context,
 * loads caches and preferences, restores the stored current task, builds the workbench and
 * registers this process for client sharing. Most other methods are static accessors over that
 * state: preferences go through PreferencesManager and database facts through the
 * DatabaseAttrsCache. Changes to the context, the current task and debug mode are broadcast
 * through one PropertyChangeSupport, and the nested classes react to object events and server
 * warnings.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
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
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.client_util.CcmPropertiesManager;
import com.torlavex.cm.client_util.CrToolUtils;
import com.torlavex.cm.commons.CompanyBranding;
import com.torlavex.cm.crapi.CrRoot;
import com.torlavex.cm.crapi.CrRootImpl;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.objectapi.exception.SetWarningListenerFailedException;
import com.torlavex.cm.resource.bundles.CcmStatusBarBundle;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.shared_client.SharedClientInfo;
import com.torlavex.cm.shared_client.SharedClientManager;
import com.torlavex.cm.shared_client.util.SharedClientPasser;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.Keywords;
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
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

//#%full_filespec=CcmClient.java,271:java:J#1%
@Version("%full_filespec: CcmClient.java,271:java:J#1 %")
public final class CcmClient
{
    /**
     * Only getInstance assigns this, on its first call.
     */
    private static CcmClient INSTANCE;

    /**
     * Default size of the reserve array in bytes: 1024 * 1000 = 1,024,000. It is used when the
     * preference is missing or cannot be parsed.
     */
    private static final int DEFAULT_RAINYDAY_MEMORY_ALLOCATION = 1024 * 1000;
    /**
     * Filled lazily by getCmRoot from CmRootImpl unless setCmRoot supplies a root first.
     */
    private static CmRoot cmRoot;
    /**
     * Filled lazily by getCrRoot from CrRootImpl unless setCrRoot supplies a root first.
     */
    private static CrRoot crRoot;
    /**
     * Set through setContext during startupClient and null before login. shutdownClient logs off
     * only when it is set, and becomeSelfSufficient reads the credentials from it.
     */
    private static ClientSessionContext context;
    /**
     * Created and started during startupClient, so getEventHandler returns null before that.
     * Calling setCurrentTask with a non-null task, or while a task is held, needs it to exist.
     */
    private static ClientObjectEventHandler eventHandler;
    /**
     * Cached by getCcmHome. It stays null when the lookup fails, so the lookup is tried again on
     * the next call.
     */
    private static String ccmHome;
    /**
     * Created hidden during startup, and only when the GUI is shown; it is null in runs without a
     * GUI.
     */
    private static MessageFrame messageFrame;
    /**
     * The DeveloperWorkbench built during startup. ClientWarningsListener reads its status line.
     */
    private static PaneManager paneManager;
    private static final CcmSelectionSet ccmSelectionSet = new CcmSelectionSet();
    private static final CMSDragSet cmsDragSet = new CMSDragSet();
    private static final TaskScheduler taskScheduler = new TaskScheduler();
    private static final ActivitySupport activitySupport = new ActivitySupport();
    /**
     * The task the user works under. Change it only through setCurrentTask, which keeps the
     * object-user mark, the event listener registration, the stored preference and the listeners
     * in step with this field.
     */
    private static ClientTask currentTask;
    /**
     * Final, but assigned in the static initializer below. startupClient calls init() on it before
     * the database preferences are loaded.
     */
    private static final DatabaseAttrsCache ccmDBCache;
    /**
     * Carries the ClientContext, CurrentTask, DebugModeChanged and developer-menu properties. The
     * private constructor replaces it with one whose event source is the instance.
     */
    private static PropertyChangeSupport changeSupport;
    /**
     * Built during startup from the "ccm.context.menu" key; null before that point.
     */
    private static ContextMenuManager contextMenuManager;
    /**
     * Created during startup but made visible only when the GUI is shown. startupClient's finally
     * block hides it and sets it to null only in the GUI case.
     */
    private static SplashFrame splashFrame;
    /**
     * Listener that clears the current task when the task changes or is deleted. startupClient
     * registers it with the event handler.
     */
    private static CcmClientEventHandler currentTaskEventHandler;
    /**
     * Reserve allocation kept only so that releaseRainyDayMemory can drop the reference and let
     * the garbage collector reclaim the bytes.
     */
    private static byte[] rainyDayMemory;

    /**
     * Runs when the class loads, so the activity listener, the database cache, the change support
     * and the task handler all exist before any static method runs, even if getInstance is never
     * called.
     */
    static
    {
        activitySupport.addActivityListener(MessageManager.getInstance());
        ccmDBCache = new DatabaseAttrsCache();
        changeSupport = new PropertyChangeSupport(CcmClient.class);
        currentTaskEventHandler = new CcmClientEventHandler();
    }

    /**
     * Every read and write of sharedClientInfo in this class happens while holding this lock.
     */
    private static final Object sharedClientInfoLock = new Object();
    private static SharedClientInfo sharedClientInfo;
    /**
     * Volatile so that a passer set on one thread is seen by other threads without locking.
     */
    private volatile static SharedClientPasser sharedClientPasser;
    /**
     * Set true after a successful hand-off to an existing client, or at the end of a full startup.
     * It is volatile for readers on other threads.
     */
    private volatile static boolean loginComplete;
    /**
     * Starts true and is overwritten with the result of startClientSharing once startup reaches
     * that step.
     */
    private volatile static boolean usingClientSharing = true;

    /**
     * Changed through setDebug, which fires DebugModeChanged only when the value actually changes.
     */
    private static boolean debug;

    private static final Logger logger = Logger.getLogger(CcmClient.class.getName());

    /**
     * Private, so the only instance comes from getInstance. Besides the static initializer's work,
     * it installs a change support and a task handler tied to the instance.
     */
    private CcmClient()
    {
        changeSupport = new PropertyChangeSupport(this);
        activitySupport.addActivityListener(MessageManager.getInstance());
        currentTaskEventHandler = new CcmClientEventHandler();
    }

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static CcmClient getInstance()
    {
        if ( INSTANCE == null )
        {
            INSTANCE = new CcmClient();
        }

        return INSTANCE;
    }

    /**
     * On first use it falls back to CmRootImpl's singleton. A root injected earlier through
     * setCmRoot is returned instead.
     */
    public static CmRoot getCmRoot()
    {
        if ( cmRoot == null )
            cmRoot = CmRootImpl.getInstance();

        return cmRoot;
    }

    /**
     * Replaces what getCmRoot returns. Passing null makes the next getCmRoot fall back to
     * CmRootImpl again.
     */
    public static void setCmRoot(CmRoot cmRoot)
    {
        CcmClient.cmRoot = cmRoot;
    }

    /**
     * Same lazy fallback as getCmRoot, using CrRootImpl's singleton unless setCrRoot injected a
     * root.
     */
    public static CrRoot getCrRoot()
    {
        if ( crRoot == null )
            crRoot = CrRootImpl.getInstance();

        return crRoot;
    }

    /**
     * Replaces what getCrRoot returns. Passing null restores the CrRootImpl fallback on the next
     * call.
     */
    public static void setCrRoot(CrRoot crRoot)
    {
        CcmClient.crRoot = crRoot;
    }

    /**
     * Return a ClientInfo object, which this instance of the client will use
     * when sharing or connecting to a client.
     */
    public static SharedClientInfo getSharedClientInfo()
    {
        // Copies the field while holding the lock and logs after releasing it, so logging never
        // runs under the lock.
        SharedClientInfo info;
        synchronized(sharedClientInfoLock)
        {
            info = sharedClientInfo;
        }

        // At FINEST the value is shown in quotes, or as the bare word null when no info is held.
        logger.log(Level.FINEST, "CcmClient.getSharedClientInfo() returns {0}",
                   info == null ? "null" : ("\"" + info + "\""));

        return info;
    }
    
    /**
     * Clear the shared client info.
     */
    public static void clearSharedClientInfo()
    {
        // Logging happens outside the lock; only the assignment is guarded.
        logger.finest("Called CcmClient.clearSharedClientInfo()");
        synchronized ( sharedClientInfoLock )
        {
            sharedClientInfo = null;
        }
    }

    /**
     * True once startup has finished or has handed off to an existing client.
     */
    public static boolean isLoginComplete()
    {
        return loginComplete;
    }

    public static boolean isUsingClientSharing()
    {
        return usingClientSharing;
    }

    public static SharedClientPasser getSharedClientPasser()
    {
        return sharedClientPasser;
    }

    public static void setSharedClientPasser( SharedClientPasser p )
    {
        sharedClientPasser = p;
    }

    /*
     * Get our own shared client info if we don't have one yet.
     */
    public static void becomeSelfSufficient()
    {
        // The null check and the assignment happen under one lock, so two callers cannot both
        // start a client lookup.
        synchronized(sharedClientInfoLock)
        {
            // If we're already sharing a client, don't do anything.
            if ( sharedClientInfo == null )
            {
                logger.entering(CcmClient.class.getName(), "becomeSelfSufficient");
                try
                {
                    // Takes its credentials from the logged-in context, so this must run after
                    // startupClient has called setContext.
                    CcmClientStartupStrategy strategy =
                        new CcmClientStartupStrategy(context.getUsername(), context.getPassword(),
                                                 context.getDatabase(), context.getEngineHost());
                    // On CcmException the field stays null and the failure is logged at FINE only.
                    // Callers see no error and can check getSharedClientInfo afterwards.
                    sharedClientInfo = SharedClientManager.getInstance().getClient(strategy, false);
                }
                catch(CcmException e)
                {
                    logger.log(Level.FINE, "Failed to become self sufficient", e);
                }
                finally
                {
                    // The exit log records whatever sharedClientInfo now holds, which is null
                    // after a failure.
                    logger.exiting(CcmClient.class.getName(), "becomeSelfSufficient", sharedClientInfo);
                }
            }
        }
    }

    /**
     * Checks to see whether a client already exists and is connected
     * to the specified database, and, if so, returns it.
     */
    private static RemoteClient getExistingClient(String userID,
                                                  String password,
                                                  String database,
                                                  String host)
    {
        // Logs the user, database and host but leaves the password out.
        logger.entering(CcmClient.class.getName(), "getExistingClient", new Object[] {userID, database, host});

        // Only Windows looks for an existing client; on any other platform no client is reported.
        if ( ! StartClient.isOSWindows() )
        {
            return null;
        }

        // See if there's already a shared client which connected to the same
        // CCM server, engine, and database that we're trying to use.

        try
        {
            CcmClientStartupStrategy strategy =
                new CcmClientStartupStrategy(userID, password, database, host);
            
            // False = Don't create a client if one does not exist
            RemoteClient existingClient = (RemoteClient)SharedClientManager.getInstance().getClientWeakReference(strategy, false);

            logger.exiting(CcmClient.class.getName(), "getExistingClient", existingClient);

            return existingClient;
        }
        catch (CcmException e)
        {
            logger.log(Level.FINER, "Error searching for existing client", e);
            return null;
        }
    }

    /**
     * Used after a hand-off to an existing client. It runs ExitAction's exitApplication(0) on the
     * Swing event thread and blocks until that returns.
     */
    private static void runExitAction()
    {

        try
        {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    try
                    {
                        // The action is looked up by class in the shared action set.
                        CcmActionSet.getAction(ExitAction.class).exitApplication(0);
                    }
                    catch (UnknownActionException e) // Should never happen.
                    {
                        getMessageManager().writeMessage("Program Error: Missing ExitAction class");
                        // If the action set has no ExitAction, a message is written and the
                        // process ends with status 1.
                        System.exit(1);
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Any other failure, including an interruption while waiting for the Swing thread,
            // writes a message, prints the trace and ends with status 1.
            getMessageManager().writeMessage("Error running ExitAction");
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Embedded CLI session. The three synchronized static methods below lock on the class and are
     * its only readers and writers.
     */
    private static CliClient.CliSessionManager cliSession;

    /**
     * Drops any previous session first, then asks CliClient for an embedded one. On CcmException
     * it logs, prints the trace and returns null, which startupClient hands to the context as the
     * command handler.
     */
    private static synchronized CliClient.CliSessionManager startCliSession(ClientSessionContext context)
    {
        // Stop current session.
        if ( cliSession != null )
            stopCLISession();

        try
        {
            cliSession = CliClient.getEmbeddedCliSession(context);
            logger.log(Level.CONFIG, "Started CLI session at {0}", cliSession);
        }
        catch (CcmException cex)
        {
            logger.info("Could not start CLI session");
            cex.printStackTrace();
            cliSession = null;
        }
        return cliSession;
    }

    public static synchronized void stopCLISession()
    {
        // Only clears the reference under the class lock; getCliSessionManager then returns null.
        cliSession = null;
    }

    public static synchronized CliClient.CliSessionManager getCliSessionManager()
    {
        return cliSession;
    }

    /**
     * Do ccmClient tear down, such as saving the database preferences on exit.
     */
    public static void shutdownClient()
    {
        // Does nothing before login, when context is null. Otherwise it logs off and passes a
        // callback that saves the database preferences. A failure in that save is reported to the
        // message manager, while a failure of logOff itself only prints its stack trace.
        try
        {
            if ( context != null )
            {
                ObjectApiEntryPoint.logOff( context, new ObjectApiEntryPoint.ExitHandler()
                {
                    public void doOnExit()
                    {
                        try
                        {
                            PreferencesManager.getInstance().saveDatabasePreferences();
                        }
                        catch ( CcmException e )
                        {
                            getMessageManager().reportError( e );
                        }
                    }
                });
            }
        }
        catch ( CcmException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Full login sequence, in this order: router registration, splash frame, an optional hand-off
     * to an existing client, logon, context setup, database cache and preferences, object cache
     * and event handler, restoring the current task, UI and actions, then sharing and the
     * connection monitors. allowSave decides whether the password is stored. reuseExistingClient
     * enables both the hand-off and the later sharing. A CcmException from any step leaves the
     * method after the finally block has hidden the splash.
     */
    public static void startupClient(StartupArguments args, boolean allowSave, boolean reuseExistingClient) throws CcmException
    {
        final String userId = args.getUserID();
        final String password = args.getPassword();
        final String database = args.getDatabase();
        final String host = args.getHost();
        final boolean showGUI = args.showGUI();

        // The main window is shown when the arguments ask for it, or when the preference key
        // exists at all, whatever its value.
        showDWB = args.showDWB() || null != getPreference("user.always.show.main.window");

        // Fires DebugModeChanged only if the flag differs from its current value.
        setDebug(args.getDebug());

        // Initialize performance properties.
        
        PerformanceMonitor.setLogFile(getPreference("ccm.performance.logfile"), null != getPreference("ccm.performance.audible"));
        // Sub-timers are switched on by the mere presence of the preference; its value is not
        // read.
        if (null != getPreference("user.print.performance.subtimers"))
            PerformanceMonitor.timeSubOperations(true);
        // The LOGIN timer is stopped in the finally block, so it ends even when login fails.
        PerformanceMonitor.startTimer("LOGIN", false, false);

        PerformanceMonitor.startSubTimer("Register with router");
        // Tags the router connection with the user id before any other server work.
        CcmRouter.getCcmRouter().setAttribute(CcmRouter.USER_ATTR, new Acc_String(userId));
        PerformanceMonitor.stopSubTimer("Register with router");

        try
        {  
            PerformanceMonitor.startSubTimer("SplashFrame");
            // Built in every run, but shown only with the GUI. Progress then rises through 0, 10,
            // 30, 40, 60, 65, 85 and 90 as the steps below complete.
            splashFrame = new SplashFrame();

            if (showGUI)
            {
                splashFrame.setVisible(true);
                splashFrame.setValue(0, "STATUS_MESSAGE_CES");
            }

            PerformanceMonitor.stopSubTimer("SplashFrame");

            // If a client is already connected to the same database, hand over to it.
            // If that fails, continue on and perform login.

            if (reuseExistingClient && (getPreference("user.allow.multiple.sessions") == null) && StartClient.isOSWindows())
            {
                // The hand-off is tried only when reuse is requested, the multiple-sessions
                // preference is absent, and the platform is Windows.
                PerformanceMonitor.startSubTimer("getExistingClient");
                RemoteClient existingClient = CcmClient.getExistingClient(userId, password, database, host);
                PerformanceMonitor.stopSubTimer("getExistingClient");
    
                if (existingClient != null)
                {
                    logger.finer("Existing client = " + existingClient);
    
                    try
                    {
                        PerformanceMonitor.startSubTimer("showProjectsPane");
                        // The running client is asked to show its projects pane and to get its own
                        // shared info. This process then marks login complete, saves its startup
                        // preferences and runs the exit action.
                        existingClient.showProjectsPane();
                        PerformanceMonitor.stopSubTimer("showProjectsPane");
                        PerformanceMonitor.startSubTimer("becomeSelfSufficient");
                        existingClient.becomeSelfSufficient();
                        PerformanceMonitor.stopSubTimer("becomeSelfSufficient");
                        loginComplete = true;

                        // The password is stored only when allowSave is true; otherwise null is
                        // passed in its place.
                        PreferencesManager.getInstance().saveStartupPreferences(userId, allowSave ? password : null, database, host);
                        runExitAction();
                    }
                    catch (RemoteException e)
                    {
                        // A RemoteException from the running client is logged at FINEST, and
                        // startup falls through to a normal logon below.
                        logger.log(Level.FINEST, "Failed to use existing client", e);
                    }
                }
            }

            ClientSessionContext context;
            PerformanceMonitor.startSubTimer("log on client session context");
            if (showGUI)
                splashFrame.setValue(10, "STATUS_MESSAGE_CTS");
            PreferencesManager manager = PreferencesManager.getInstance();
            // The user and database keywords are registered with the preferences manager before
            // logon and before any database preference is loaded.
            manager.addKeyword(Keywords.USER, userId);
            manager.addKeyword(Keywords.DATABASE, database);
            // logOn picks single sign-on, the Windows logon or the Unix logon. Its exceptions
            // propagate out of startupClient.
            context = logOn(args, userId, password, database, host);
            PerformanceMonitor.stopSubTimer("log on client session context");

            if (showGUI)
                splashFrame.setValue(30, "STATUS_MESSAGE_CTS");

            // Only a 7.0-style context gets the embedded CLI as its command handler, and that
            // handler is null if the session failed to start.
            if (context.is70Context())
            {
                PerformanceMonitor.startSubTimer("startCliSession");
                context.setCcmCommandHandler(startCliSession(context));
                PerformanceMonitor.stopSubTimer("startCliSession");
            }

            // Initialize the context with common values.
            PerformanceMonitor.startSubTimer("set values on context");
            context.setLogHome(new File( MessageManager.getLogFilePath() ));
            // Platform-specific key, for example "windows.user.database.path" on Windows. Without
            // it, the cache goes to the uidb folder under the default application location.
            if (CcmClient.getPreference(getPlatformKey() + "." + "user.database.path") != null)
            {
                context.setLocalCacheLocation(new File( CcmClient.getPreference(getPlatformKey() +
                                            "." + "user.database.path")));
            }
            else
            {
                context.setLocalCacheLocation(CcmClient.getDefaultLocalDatabaseCacheLocation());
            }
            PerformanceMonitor.stopSubTimer("set values on context");
    
            // Log files go to the context's log home, using the file name taken from preferences.
            if ( args.getUseLogFiles() )
            {
                MessageManager.getInstance().initLogFiles( context.getLogHome().getAbsolutePath(),
                                                           MessageManager.getLogFileNameFromPreferences());
            }
    
            if(Encodings.isCustomEncodings())
            {
                getMessageManager().writeMessage("The process which logs this information is in "+Encodings.getLogFileEncoding()+" encoding.\n");
            }

            // Turn off the local database when link based work areas are disallowed.
            if ( CcmClient.getPreference("user.allow.link.based.workareas") != null &&
                 CcmClient.getPreference("user.allow.link.based.workareas").toLowerCase().equals(Boolean.FALSE.toString()) )
                context.setLocalDatabase(false);

            // Order matters: the engine path goes to the router first, then setContext publishes
            // the context and fires ClientContext, then the security cache is preloaded for that
            // context.
            registerEnginePathWithRouter(context);
            setContext(context);
            getCmRoot().preloadFastSecurityCache( context );
            // If there is failure in setting warning listener, we need not exit the application.
            try{
                // If attaching the listener fails, the failure is logged at INFO and startup
                // continues without warning reports.
                context.setWarningListener(new CcmClient.ClientWarningsListener());
            }catch (SetWarningListenerFailedException e) {
            	logger.log(Level.INFO, "Error occured adding warning listeners while copying a project",e);
            }

            if (showGUI)
            {
                PerformanceMonitor.startSubTimer("MessageFrame");
                // Built hidden; its title is set only after the database preferences have loaded.
                messageFrame = new MessageFrame();
                messageFrame.setVisible(false);
                PerformanceMonitor.stopSubTimer("MessageFrame");
            }

            // Collects errors raised while the actions initialize and forwards them to the message
            // manager.
            ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(getMessageManager());

            PerformanceMonitor.startSubTimer("allocateRainyDayMemory");
            // Reserves the spare memory once the session exists; see allocateRainyDayMemory for
            // how the size is chosen.
            CcmClient.allocateRainyDayMemory();
            PerformanceMonitor.stopSubTimer("allocateRainyDayMemory");

            if (showGUI)
                splashFrame.setValue(40, "StatusMessageIDBC");

            // Perform startup and display the pane manager
            PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("STATUS_MESSAGE_SBS"));

            // The database attribute cache is initialized before the database preferences load and
            // before anything asks it for names, delimiters or privileges.
            ccmDBCache.init();
        
            PreferencesManager.getInstance().loadDatabasePreferences();

            if (showGUI)
                messageFrame.setTitle(GuiTools.getLabel("MessageTitle"));

            // Startup values are saved only after the database preferences are in place. The
            // password is kept only when allowSave is true.
            PreferencesManager.getInstance().saveStartupPreferences(userId, allowSave ? password : null, database, host);
            PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageIDBC"));

            if (showGUI)
                splashFrame.setValue(60, "StatusMessageSCT");

            PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageSCT"));

            // The object cache and its cleaning thread start before the event handler, which then
            // begins delivering object events.
            ClientObjectCache.init();
            ClientObjectCache.startCleanCacheThread();
            eventHandler = new ClientObjectEventHandler();
            eventHandler.start();

            if (showGUI)
                splashFrame.setValue(65, "StatusMessageGCT");

            PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageSCT"));
            PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageGCT"));

            // The task handler is registered before the stored task is restored, so setCurrentTask
            // can attach the task to it.
            getEventHandler().addClientObjectEventListener(currentTaskEventHandler);
            // The preference holds an object id, for example "1234", which is fetched as Integer
            // 1234 with the minimum task attributes. A non-numeric value, a deleted object, a null
            // result, or a task that is unassigned or not modifiable all clear the task and its
            // preference.
            String currentTaskOID = getPreference("db.user.current.task");
            if ( null != currentTaskOID ) {
                Object oid = null;
                try {
                    ClientTask task = (ClientTask)ClientObject.getObject(Integer.valueOf(currentTaskOID),
                                                                         ClientTask.getMinimumAttributeNames(), null);
                    if ( task != null && (!task.isAssignedToCurrentUser() || !task.isModifiable()) )
                    {
                        setCurrentTask(null);
                    }
                    else
                    {
                        setCurrentTask(task);
                    }
                } catch ( NumberFormatException nfex ) {
                    setCurrentTask(null);
                } catch ( ObjectNotFoundException onfex ) {
                    // The controlled task is no longer in the database, so null it.
                    setCurrentTask(null);
                }
            }

            if (showGUI)
                splashFrame.setValue(85, "StatusMessageIUI");

            PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageGCT"));
            PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageIUI"));

            // The pane manager is built in every run, but it is initialized and possibly shown
            // only when the GUI is on.
            paneManager = new DeveloperWorkbench();

            // Actions load only when the ccm.actions preference is set, and their errors go
            // through errorSupport to the message manager.
            if ( getPreference("ccm.actions") != null )
                CcmActionSet.initializeActions( getPreference("ccm.actions"),
                        errorSupport );
            
            // Plugins and the context menu are set up after the actions and the pane manager
            // exist.
            CcmPluginManager.initializePlugins();

            contextMenuManager = new ContextMenuManager("ccm.context.menu");

            if (showGUI)
            {
                splashFrame.setValue(90, "StatusMessageRUI");

                PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageIUI"));
                PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageRUI"));

                paneManager.initialize();
                // The workbench is made visible through SwingHelper.doUpdate, and only in DWB
                // mode.
                if (showDWB)
                    SwingHelper.doUpdate(new Runnable()
                    {
                        public void run() { paneManager.setVisible(true); }
                    });
    
                PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageRUI"));
                PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("STATUS_MESSAGE_SHARE"));
            }

            // Sharing runs even without a GUI. A false result is kept so that isUsingClientSharing
            // reports it.
            usingClientSharing = startClientSharing(userId, password, database, host, reuseExistingClient);

            // Set only after the sharing attempt, so readers of isLoginComplete see a fully
            // registered client.
            loginComplete = true;

            // From this point on, CcmException stack traces are no longer written to the log.
            MessageManager.getInstance().setLogCcmExceptionStackTrace(false);

            // Allow communication with the router

            CcmMessageHandler.allowMessages(userId);

            // Allow commands from the Object API

            CcmCommandHandler.allowSessionRequests(context, context.getEngineHost());

            // Monitor router connection status
            ClientConnectionHandler.monitorRouterConnection();
            // Monitor Object Registrar connection
            ClientConnectionHandler.monitorObjectRegistrarConnection();
            // Monitor ObjectApiEvent's abnormal events
            ClientConnectionHandler.monitorObjectApiEvents();

            PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("STATUS_MESSAGE_SHARE"));

            // The post-startup hook runs last but still inside the try block, so the splash is
            // hidden even if it throws.
            args.doPostStartup();
        }
        finally
        {
            // Runs on both success and failure. The splash is hidden only if the GUI had shown it.
            if ( showGUI )
            {
                splashFrame.setVisible(false);
                splashFrame = null;
            }

            // Stop logging performance timings.
            PerformanceMonitor.stopTimer("LOGIN");
        }
    }

    /**
     * Any platform other than Windows counts as unix. The value prefixes preference keys, for
     * example "unix.user.home.path".
     */
    private static String getPlatformKey()
    {
        return StartClient.isOSWindows() ? "windows" : "unix";
    }

    /**
     * Asks the database utilities for the engine path of this context and stores it on the router
     * under DATABASE_ATTR.
     */
    private static void registerEnginePathWithRouter(ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException,
               CcmIllegalFormatException, CcmIOException, CcmInvalidParameterException,
               CcmJRFCException
    {
        // Set the engine's path in the router.

        String enginePath = getCmRoot().databaseUtils().getEnginePath( context );
        CcmRouter.getCcmRouter().setAttribute( CcmRouter.DATABASE_ATTR, new Acc_String( enginePath ) );
    }

    // Token passed on single sign-on logon.
    private static final byte[] token = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 };

    /**
     * Single sign-on sends the fixed token and no password. Windows sends both the user id and the
     * password. Other platforms send the password without the user id. Every route then applies
     * the change-request tool settings to the new context.
     */
    private static ClientSessionContext logOn(StartupArguments args, String userId, String password, String database, String host) throws CcmIncompatibleException, CcmException
    {
        ClientSessionContext context;
        ObjectApiEntryPoint.Optionals optionals = getOptionals();
        if ( args.isSingleSignOn() )
        {
            context = ObjectApiEntryPoint.logOnForSingleSignOn(database, host, userId, optionals, token );
        }
        else if (StartClient.isOSWindows())
        {
            context = ObjectApiEntryPoint.logOnForWindowsClient(database, host, userId, password, optionals);
        }
        else
        {
            context = ObjectApiEntryPoint.logOnForUnixClient(database, host, password, optionals);
        }

        // Without a readable user preferences file the database default CR tool is set.
        Properties userPreferences = null;
        // A failure to read the user properties is logged at INFO, and the null properties are
        // passed on.
        try
        {
            userPreferences = CcmPropertiesManager.getCcmUserProperties();
        }
        catch (IOException e)
        {
            logger.log(Level.INFO, "Failed to read user preferences", e);
        }
        // Applies the change-request tool settings from the user properties, which may be null, to
        // the new context.
        CrToolUtils.applyCrToolContexts(context, userPreferences);

        return context;
    }

    /**
     * The user home comes from the platform preference, falling back to the default work area. The
     * timeout comes from a preference and is 120000 when that is absent or not an integer. The
     * base URL is set only when its preference parses as a URL.
     */
    private static ObjectApiEntryPoint.Optionals getOptionals()
    {
        ObjectApiEntryPoint.Optionals optionals = new ObjectApiEntryPoint.Optionals();
        String platformKey = getPlatformKey();
        File userHome;
        
        if (CcmClient.getPreference(platformKey + "." + "user.home.path") != null)
        {
            userHome = new File( CcmClient.getPreference(platformKey + 
                        "." + "user.home.path" ));
        }
        else
        {
            userHome = CcmClient.getDefaultWorkAreaLocation();
        }
        
        optionals.setUserHome( userHome.getAbsolutePath() );

        optionals.setTimeOut( getIntPreference( "ccm.changerequesttool.timeout", 120000 ) );

        try
        {
            // A missing preference lands in the catch below as well, because java.net.URL reports
            // a null spec as a MalformedURLException.
            optionals.setBaseUrl( new URL( getPreference( "ccm.changerequesttool.url" ) ) );
        }
        catch (MalformedURLException mue)
        {
            // Leave the base URL unset.
        }
        
        return optionals;
    }

    /**
     * Shares this client with other clients when reuseClient is set.
     * Returns false if sharing failed.
     */
    private static boolean startClientSharing(String userId, String password, String database, String host,
                                              boolean reuseClient)
    {
        // A placeholder stands in for the password in the entry log.
        logger.entering(CcmClient.class.getName(), "startClientSharing", new Object[] { userId, "<secret>", database, host, reuseClient });

        try
        {
            // A RemoteException raised anywhere in this block makes the method return false.
            SharedClientManager.getInstance();

            // Without reuse, sharing is skipped and reported as a success, so usingClientSharing
            // stays true.
            if (! reuseClient) return true;

            // The remote endpoint that other client processes call on to hand off to this one.
            RemoteClientImpl remoteClient = new RemoteClientImpl();

            try
            {
                CcmClientStartupStrategy strategy =
                    new CcmClientStartupStrategy(userId, password, database, host);

                synchronized(sharedClientInfoLock)
                {
                    // Registers this process's remote client under the login strategy. The
                    // returned info is what getSharedClientInfo hands out later.
                    sharedClientInfo = SharedClientManager.getInstance().shareClient(strategy, remoteClient);
                    logger.fine("sharedClientInfo = " + sharedClientInfo);
                }
            }
            catch  (CcmException e)
            {
                // A CcmException is logged with its error stack, reported to the user, and returns
                // false.
                logger.log(Level.FINE, "Could not share client: " + e.getErrorStackAsString(), e);
                getMessageManager().reportError(e);
                return false;
            }

            return true;
        }
        catch (RemoteException e)
        {
            logger.log(Level.FINE, "Could not share client", e);
            e.printStackTrace();
            return false;
        }
        finally
        {
            logger.exiting( CcmClient.class.getName(), "startClientSharing" );
        }
    }

    /**
     * Set the current task and notify those interested.
     * @throws CcmException
     */
    public static void setCurrentTask(ClientTask task) throws CcmException
    {
        // A task that is unassigned or not modifiable is ignored without any notice: the current
        // task, the preference and the listeners stay as they were. Null is always accepted and
        // clears the task.
        if (task != null && (!task.isAssignedToCurrentUser() || !task.isModifiable()) )
            { return; }

        final ClientTask oldTask = currentTask;
        if (oldTask != null)
        {
            // The old task is released and unregistered first, so its events no longer reach the
            // handler once it is replaced.
            oldTask.removeObjectUser(CcmClient.class);
            getEventHandler().removeObjectFromListener(currentTaskEventHandler, oldTask);
        }

        currentTask = task;

        if(currentTask != null)
        {
            currentTask.addObjectUser(CcmClient.class);
            getEventHandler().addObjectToListener(currentTaskEventHandler, currentTask);
        }

        // Stores the id of the controlled object, which startupClient reads back at the next
        // login.
        if ( task == null )
            removePreference("db.user.current.task");
        else
            setPreference("db.user.current.task",
                  String.valueOf( task.getControlledObject().getObjectId() ) );  

        // Listeners are always notified on the Swing thread: directly when the caller is already
        // on it, otherwise queued with final copies of the old and new task.
        if (SwingUtilities.isEventDispatchThread())
        {
            changeSupport.firePropertyChange("CurrentTask", oldTask, currentTask);
        }
        else
        {
            final ClientTask newTask = currentTask;
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    changeSupport.firePropertyChange("CurrentTask", oldTask, newTask);
                }
            });
        }

        // The selection set is refreshed on the calling thread after every accepted change,
        // including a clear.
        getCcmSelectionSet().refresh();
    }

    /**
     * Get the current task without selection if null.
     */
    public static ClientTask getCurrentTask()
    {
        return currentTask;
    }

    /**
     * Get the current task.
     * @param selectIfNull true if user should be prompted for a task if none is selected.
     * @param errorSupport
     */
    public static ClientTask getCurrentTask(boolean selectIfNull, ErrorSupport errorSupport)
    {
        // The task picker opens only when no task is held and the caller asks for it. Any result
        // other than OK returns null. If setCurrentTask rejects the chosen task, currentTask stays
        // null and null is returned. A CcmException is reported through the given errorSupport.
        if ( currentTask == null && selectIfNull )
        {
            try
            {
                SelectTaskDialog taskPicker = new SelectTaskDialog();

                int rc = taskPicker.showDialog( GuiTools.getFocusFrame() );
                // CANCEL_PRESSED and ERROR_OCCURRED both mean no task was chosen. Only OK_PRESSED goes on
                // to set the task.
                if ( rc == SelectDialog.CANCEL_PRESSED || rc == SelectDialog.ERROR_OCCURRED )
                    return null;

                // Only a confirmed selection sets the task.
                if ( rc != SelectDialog.OK_PRESSED )
                    return null;

                setCurrentTask( taskPicker.getSelectedTask() );
                return currentTask;
            }
            catch (CcmException e)
            {
                errorSupport.reportError(e);
                return null;
            }
        }

        return currentTask;
    }

    public static void addPropertyChangeListener( PropertyChangeListener pcl )
    {
        changeSupport.addPropertyChangeListener( pcl );
    }

    public static void removePropertyChangeListener( PropertyChangeListener pcl )
    {
        changeSupport.removePropertyChangeListener( pcl );
    }

    public static void saveUserPreferences() throws CcmFileException
    {
        PreferencesManager.saveUserPreferences();
    }

// TODO - These should be replaced with a PreferenceAccessor...
    public static String getPreference( String key, String scope, String defaultValue )
    {
        // Falls back to defaultValue only when the manager returns null for this key and scope.
        String value = PreferencesManager.getInstance().getPreference(key, scope);
        if ( value == null )
            value = defaultValue;
        
        return value;
    }

    public static String getPreference ( String key, String scope )
    {
        return PreferencesManager.getInstance().getPreference(key, scope);
    }

    public static String getPreference( String key )
    {
        // Passes a null scope and leaves it to PreferencesManager to decide what that means.
        return PreferencesManager.getInstance().getPreference(key, null);
    }

    /*
     * Get an int preference using the given key.
     */
    public static int getIntPreference(String key, int defaultValue)
    {
        // An absent or non-integer value gives the default. For example, "abc" and " 5" both
        // return defaultValue, because parseInt does not trim spaces.
        String value = getPreference(key);
        if (value == null) return defaultValue;

        try
        {
            int intValue = Integer.parseInt(value);
            return intValue;
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /*
     * Get a boolean preference using the given key.
     */
    public static boolean getBooleanPreference(String key, boolean defaultValue)
    {
        String value = getPreference(key);
        if (value == null) return defaultValue;

        // Only "t", "true" in any letter case, or "1" count as true. A stored "yes" or "true "
        // with a trailing space yields false, not the default.
        return value.matches("[Tt]|([Tt][Rr][Uu][Ee])|1");
    }

    /*
     * Return the enumerated value, or the passed default if none
     * was found, or the name didn't map to a value.
     */
    public static <T extends Enum<T>> T getEnumPreference(String key, Class<T> e, T defaultValue )
    {
        String value = getPreference( key );
        if ( value == null )
            return defaultValue;
        
        try
        {
            // Enum.valueOf needs the exact constant name and is case-sensitive, so a stored "red"
            // does not match RED and yields the default.
            return Enum.valueOf( e, value );
        }
        catch( IllegalArgumentException iae )
        {
            return defaultValue;
        }
    }

    public static String getPreferenceDefault ( String key, String defaultValue )
    {
        // Same result as getPreference(key, null, defaultValue).
        String value = CcmClient.getPreference( key );
            if (value == null)
                value = defaultValue;
        return value;
    }

    /**
     * Get database preference from local preferences. Migrate values from shared
     * preferences to local if found.
     * 
     * @param objectKey - String
     * @param errorSupport - error support layer
     */
    public static String getPreferenceUpgradeDbKeyToLocal( String objectKey, ErrorSupport errorSupport )
    {

        // look for preference in local preferences
        String value = null;

        try
        {
            // Looks up the key with the database name appended, for example "layout.db1" for key
            // "layout" on database db1. If the database name cannot be read, the error is reported
            // and null is returned.
            value = getPreference( objectKey + "." + getDBCache().getDatabaseName() );
        
        }
        catch( CcmException e )
        {
            errorSupport.reportError( e );
            return value;
        }

        // look for db key
        if ( value == null )
        {
            
            // look for legacy key
            String oKey = "db." + objectKey;
            // Falls back to the "db."-prefixed key. When that key is found, its value is returned
            // and the key is removed from the preferences.
            value = getPreference( oKey );
            if ( value != null)
                removePreference( oKey );
        }

        // return
        return value;
    }

    public static void setPreference( String key, String value, String scope )
    {
        // Writes through PreferencesManager; saveUserPreferences persists the user preferences.
        PreferencesManager.getInstance().setPreference(key, value, scope);
    }

    public static void setPreference( String key, String value )
    {
        PreferencesManager.getInstance().setPreference(key, value, null);
    }

    public static void removePreference( String key, String scope )
    {
        // The scoped removal; setCurrentTask uses the unscoped form when clearing the stored task.
        PreferencesManager.getInstance().removePreference(key, scope);
    }

    public static void removePreference( String key )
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

    /**
     * Return the drag set for the client.
     */
    public static CMSDragSet getCMSDragSet()
    {
        return cmsDragSet;
    }

    public static ActivitySupport getActivitySupport()
    {
        return activitySupport;
    }

    /**
     * Passes the id and data to every activity listener, including the MessageManager registered
     * at class load.
     */
    public static void reportActivity(String id, Object data)
    {
        activitySupport.fireActivityReport(id, data);
    }


    public static void setContext(ClientSessionContext context)
    {
        CcmClient.context = context;
        // Passes null as the old value, so listeners are notified every time, even when the same
        // context is set again.
        changeSupport.firePropertyChange("ClientContext", null, CcmClient.context);
    }

    public static String getCcmHome()
    {
        if ( ccmHome == null )
        {
            try
            {
                // Looked up from CcmServer. On failure the error is logged at FINE and null is
                // returned, and the next call tries again.
                ccmHome = CcmServer.getLocalCcmHome();
                logger.fine("ccmHome = \"" + ccmHome + "\"");
            }
            catch (CcmFileException cfex)
            {
                logger.log(Level.FINE, "Error getting ccmHome", cfex);
            }
            catch (CcmPropertyException cpex)
            {
                logger.log(Level.FINE, "Error getting ccmHome", cpex);
            }
        }

        return ccmHome;
    }

    public static DatabaseAttrsCache getDBCache()
    {
        return ccmDBCache;
    }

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

    // DWB/NODWB mode

    private static boolean showDWB = true;

    public static boolean inNoDWBMode()
    {
        // showDWB starts true and is overwritten from the arguments and a preference during
        // startup.
        return ! showDWB;
    }
    
    public static void setNoDWBMode(boolean flag)
    {
        CcmClient.showDWB = ! flag;
    }

    /**
     * Respond to a request.
     *
     * @invokes RequestWindow.invoke()
     */
    public static void processRequest(RequestWindow r)
    {
        try
        {
            // A CcmException from the request is reported through a fresh ErrorSupport wired to
            // the message manager. Other exceptions propagate to the caller.
            r.invoke();
        }
        catch (CcmException e)
        {
            ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(getMessageManager());
            errorSupport.reportError(e);
        }
    }

    /**
     *
     * Get the rainy day memory allocation from the properties,
     * converting to the value to an integer as an amount of bytes.
     *
     */
    public static void allocateRainyDayMemory()
    {
        // Starts from the default. A missing preference makes trim throw and a non-numeric one
        // makes parseInt throw; either way a line goes to stderr and the default is kept. The
        // finally block allocates in every case, so a stored "2048000" gives 2,048,000 bytes.
        int size = DEFAULT_RAINYDAY_MEMORY_ALLOCATION;

        try
        {
            size = Integer.parseInt(CcmClient.getPreference( "ccm.rainyday.memoryallocation" ).trim());
        }
        catch (Exception e)
        {
            System.err.println("Caught " + e.getClass().getName() +
                " in CcmClient.allocationRainyDayMemory");
        }
        finally
        {
            rainyDayMemory = new byte[size];
        }
    }

    /**
     * Allow the freed memory back into the system.
     */
    public static void releaseRainyDayMemory()
    {
        // Dropping the only reference lets the garbage collector reclaim the reserve;
        // allocateRainyDayMemory creates a new one.
        rainyDayMemory = null;
    }

    /**
     * Returns the default initial location of the user's work areas
     */
    public static File getDefaultWorkAreaLocation()
    {
        // On Windows this is the FileSystemView default directory plus the product nickname; on
        // other platforms it is the user.home directory.
        if ( StartClient.isOSWindows() )
        {
            FileSystemView fsView = FileSystemView.getFileSystemView();
            File ccmLocation = new File( fsView.getDefaultDirectory().getAbsoluteFile() +
                                         System.getProperty( "file.separator" ) + CcmBranding.getProductNickName() );
            return ccmLocation;
        }
        else
        {
            return new File( System.getProperty( "user.home" ) );
        }
    }

    /**
     * Returns default location of local database defined in smallest known scope for user
     */
    public static File getDefaultLocalDatabaseCacheLocation()
    {
        // The "uidb" folder under the default application location.
        return new File(CcmClient.getDefaultApplicationLocation().getAbsolutePath() + 
                        System.getProperty( "file.separator") + "uidb");
        
    }
    /**
     * Returns default location of applications data in user's home directory.
     */
    public static File getDefaultApplicationLocation()
    {
        if ( StartClient.isOSWindows() )
        {
            // On Windows this is built from the APPDATA variable, the company short name and the
            // product nickname; elsewhere it is the user.home directory.
            File appLocation = new File( System.getenv("APPDATA") + System.getProperty( "file.separator" ) +
                                         CompanyBranding.getCompanyShortName() +
                                         System.getProperty( "file.separator" ) + CcmBranding.getProductNickName());
            return appLocation;
        }
        else
        {
            return new File( System.getProperty("user.home") );
        }
    }

    public static boolean hasDeveloperPrivilege()
        throws CcmException
    {
        // Read from the database attribute cache; a CcmException propagates to the caller.
        return getDBCache().hasDeveloperPrivilege();
    }

    public static boolean hasBuildManagerPrivilege()
        throws CcmException
    {
        return getDBCache().hasBuildManagerPrivilege();
    }

    /**
     * Determine if we have the privilege and that DCM is initialized for
     * this database.
     */
    public static boolean hasDcmManagerPrivilege()
        throws CcmException
    {
        // Both the privilege and DCM initialization must hold. A CcmException from either check
        // propagates to the caller.
        return getDBCache().hasDcmManagerPrivilege() && getDBCache().isDCMInitialized();
    }

    public static boolean isDCMInitialized()
    {
        try
        {
            // Errors are reported to the message manager and count as not initialized.
            return getDBCache().isDCMInitialized();
        }
        catch (CcmException e)
        {
            ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(getMessageManager());
            errorSupport.reportError(e);
            return false;
        }
    }

    /**
     * The DCM actions are enabled when DCM is initialized and the user has the DCM manager
     * privilege. Errors are reported to the message manager and count as "not enabled".
     */
    public static boolean shouldEnableDcmActions()
    {
        if (!isDCMInitialized())
            return false;

        try
        {
            return getDBCache().hasDcmManagerPrivilege();
        }
        catch (CcmException e)
        {
            // Unlike the helpers around it, this reports straight to the message manager instead
            // of building an ErrorSupport.
            getMessageManager().reportError(e);
            return false;
        }
    }

    public static String getDatabaseName()
    {
        try
        {
            // After a lookup error this returns an empty string, so callers get a usable but empty
            // name.
            return getDBCache().getDatabaseName();
        }
        catch (CcmException e)
        {
            ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(getMessageManager());
            errorSupport.reportError(e);
            return "";
        }
    }

    public static String getReleaseDelimiter()
    {
        try
        {
            // Falls back to "/" after an error, so for example a release name is then built as
            // "a/b".
            return getDBCache().getReleaseDelimiter();
        }
        catch (CcmException e)
        {
            ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(getMessageManager());
            errorSupport.reportError(e);
            return "/";
        }
    }

    public static String getVersionDelimiter()
    {
        try
        {
            // Falls back to "-" after an error, so for example an object version is then built as
            // "name-1".
            return getDBCache().getVersionDelimiter();
        }
        catch (CcmException e)
        {
            ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(getMessageManager());
            errorSupport.reportError(e);
            return "-";
        }
    }

    public static boolean isDebugEnabled()
    {
        return debug;
    }

    public static void setDebug(boolean debug)
    {
        // Only a real change fires DebugModeChanged. The event carries no old or new value, so
        // listeners must call isDebugEnabled.
        if (CcmClient.debug != debug)
        {
            CcmClient.debug = debug;
            changeSupport.firePropertyChange("DebugModeChanged", null, null);
        }
    }

    public static void setDeveloperOptions()
    {
        // Fired on the Swing thread with no values. Listeners must match this exact property name
        // as written.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                CcmClient.changeSupport.firePropertyChange("DevloperMenuChanged", null, null);
            }
        });
    }

    /**
     * Create a jar holding the given files, each entry named by the last
     * component of its file name.
     *
     * @param zipFile the filename of the created archive.
     * @param path the filenames of the files to put in the archive.
     * @throws CcmException
     */
    public static void createJar(String zipFile, String[] path) throws CcmException
    {
        // Each entry is named by the base name of its file. Two inputs with the same base name
        // make putNextEntry throw a ZipException, an IOException, and that ends the whole call as
        // a CcmException.
        try{
            JarOutputStream zos;

            zos = new JarOutputStream(new FileOutputStream( zipFile ));

            try
            {
                // The file contents are copied in chunks of at most 1024 bytes.
                byte[] buffer = new byte[1024];

                for (String relpath : path)
                {
                    BufferedInputStream bis = null;
                    try
                    {
                        // The stream is opened before putNextEntry, so a missing file adds no
                        // empty entry.
                        bis = new BufferedInputStream(new FileInputStream(relpath));
                        File f = new File(relpath);
                        JarEntry jarEntry = new JarEntry( f.getName() );
                        zos.putNextEntry(jarEntry);

                        int bytesRead;
                        while ((bytesRead = bis.read(buffer)) != -1)
                        {
                            zos.write(buffer, 0, bytesRead);
                        }

                        bis.close();
                    }

                    catch( FileNotFoundException e )
                    {
                        // A missing file has its trace printed and is skipped, and the archive
                        // continues with the next path.
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (bis != null)
                            try { bis.close(); } catch (IOException ioex){}
                    }
                }
            }
            finally
            {
                // The archive is closed even when a copy fails. IOExceptions are wrapped as
                // GENERIC_EXCEPTION carrying the exception's localized message.
                zos.close();
            }
        } catch (IOException e)
        {
            CcmError error = new CcmError(CcmClientErrorDef.GENERIC_EXCEPTION, new String[] { e.getLocalizedMessage() }, null, null);
            throw new CcmException(error);
        }
    }

    /**
     * Handler for currently selected task, and how we monitor events for it.
     */
    private static class CcmClientEventHandler implements ClientObjectEventListener, ErrorEnabled
    {
        /**
         * Collects CcmExceptions raised by setCurrentTask during event handling; the constructor
         * wires it to the message manager.
         */
        private final ErrorSupport errorSupport = new ErrorSupport();

        public CcmClientEventHandler()
        {
            // Add the Message Manager so we get any errors.
            addErrorListener(getMessageManager());
        }

        /**
         * Clear the current task when it is deleted or can no longer be used.
         *
         * @param events the CcmObjectEvent's to handle
         */
        public void reportEvents(Collection<CcmObjectEvent> events)
        {
            // Events for objects this handler does not listen to are skipped. A change event
            // clears the task once it is unassigned or not modifiable, and a delete event always
            // clears it. An event that is both runs both checks, and the second clear has nothing
            // left to change.
            for (CcmObjectEvent cEvent : events )
            {
                // Uses the static eventHandler, which startupClient has already created before
                // registering this handler.
                if (!eventHandler.isObjectListener(cEvent.getObjectID(), this))
                    { continue; }

                try
                {
                    if (cEvent.isChangeEvent())
                    {
                        ClientTask currentTask = getCurrentTask();
                        if (currentTask != null && ( ! currentTask.isAssignedToCurrentUser() ||
                                                     ! currentTask.isModifiable() ) )
                        {
                            setCurrentTask(null);
                        }
                    }
                    if (cEvent.isDeleteEvent())
                    {
                        setCurrentTask(null);
                    }
                } catch (CcmException cex)
                {
                    errorSupport.reportError(cex);
                }
            }
        }

        /**
         * Does nothing; events are handled in reportEvents.
         */
        public void updateData(CcmObjectEvent cEvent)
            throws ServerResourceException
        {
        }

        public void addErrorListener(ErrorListener listener)
        {
            errorSupport.addErrorListener(listener);
        }

        public void removeErrorListener(ErrorListener listener)
        {
            errorSupport.removeErrorListener(listener);
        }
    }

    // Internal class to handle warning events

    private static class ClientWarningsListener implements WarningListener
    {
        private static final long serialVersionUID = 1L;

        /**
         * The work is queued on the Swing thread. The synopsis comes from the warning's error. If
         * no synopsis is found, the lookup is logged as SEVERE and trips an assertion when
         * assertions are on, and the empty synopsis is still shown. The synopsis goes to the
         * status line and the message manager, each warning message follows, and finally the error
         * listeners of the selection set receive the synopsis.
         */
        public void warningOccurred(final WarningEvent event) {

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String synopsis="";
                    // Report event's message text.
                    CcmErrorAdapter el = new CcmErrorAdapter(event.getCcmError());
                    try {
                        synopsis = el.getSynopsis();
                    }catch (CcmErrorNotFoundException e) {
                        String message = "Serious: Warning event error not found for event id:" + event.getWarningId();
                        logger.log(Level.SEVERE,message,e);
                        assert false: message;   
                    }
                    getPaneManager().getStatusLine().showMessage(synopsis);
                    getMessageManager().showMessage(synopsis);
                    for (String s : event.getWarningMessages()) {
                        getMessageManager().showMessage(s);
                    }

                    // Report on any pane's status
                    try
                    {
                        // Null listeners are skipped. A PaneDoesNotExistException is ignored, so
                        // the messages already shown above remain.
                        for (ErrorListener part : ClientErrorUtil.getErrorListenersForSelectionSet())
                        {
                            if ( part != null ) {
                                part.showMessage(synopsis);
                            }
                        }
                    } catch (PaneDoesNotExistException e)
                    {
                    }
                }
            });
        }
    }

}
