/*
 * Acts as the RMI object that clients reach through CcmRemoteServer, and the implicit
 * UnicastRemoteObject constructor exports each instance. Servlet lookups go to a ServletManager.
 * Session work goes through a replaceable SessionManagerFactory, and every manager it returns is
 * recorded, so broadcasts and freeAll can reach all of them. Construction sets a VM-wide started
 * flag under STARTUP_LOCK, and allocLocalSession refuses work until that flag is set. Static
 * helpers read ServerProperties, set up one shared log writer and probe the router, and main
 * answers command-line queries by printing a value and exiting with 0 or 1.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.errorapi.ErrorDatabase;
import com.torlavex.cm.errorapi.ErrorDatabaseFactory;
import com.torlavex.cm.errorapi.commons.CcmAccessException;
import com.torlavex.cm.jrfc.AccentCallSpec;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.CcmSessionMgrErrorDef;
import com.torlavex.cm.sessionmgr.CcmSessionStartException;
import com.torlavex.cm.sessionmgr.LocalSessionManagerFactory;
import com.torlavex.cm.sessionmgr.SessionContext;
import com.torlavex.cm.sessionmgr.SessionManager;
import com.torlavex.cm.sessionmgr.SessionManagerFactory;
import com.torlavex.cm.sessionmgr.SingleSessionModeProvider;
import com.torlavex.cm.util.CcmIgnorableInputReader;
import com.torlavex.cm.util.LogWriter;
import com.torlavex.cm.util.LogWriterImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@Version("%full_filespec: CcmServer.java,92:java:J#3 %")
public final class CcmServer extends UnicastRemoteObject implements CcmRemoteServer
{

	private static final long serialVersionUID = 1L;

	/**
	 * File name used for the log when the configured log path is an existing directory or when no
	 * log path is configured.
	 */
	private static final String SERVER_LOG = "ccm_server.log";
    /**
     * Guards serverStarted and the constructor's setup; being static, it serializes construction
     * across all instances in the VM.
     */
    private static final Object STARTUP_LOCK = new Object();

    /**
     * Shared by all instances; null means logging is off, and both setLogger and
     * setLogFileDirectory return at once when it is already set.
     */
    private static LogWriter logWriter;

    private final String localCcmHome;

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SE", justification = "Suppress [which?] false positive warnings from Findbugs")
    private final ServletManager servletManager;


    /**
     * Becomes true when a constructor finishes its locked block and is never reset here; it is
     * read and written only under STARTUP_LOCK.
     */
    private static boolean serverStarted = false;

    /**
     * Every manager handed out is added, and a manager returned again is kept once. Copy-on-write
     * lets accentBroadcast and freeAll loop over a snapshot while other threads add managers.
     */
    private final Set<SessionManager> sessionManagers = new CopyOnWriteArraySet<SessionManager>();

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SE", justification = "Suppress [which?] false positive warnings from Findbugs")
    private SessionManagerFactory managerFactory;


    @com.torlavex.cm.annotations.SuppressWarnings(value = "ST", justification = "Suppress [which?] false positive warnings from Findbugs")
    CcmServer() throws CcmFileException, RemoteException {
        // If reading ServerProperties throws, serverStarted stays false and allocLocalSession
        // keeps refusing; setLogger runs before the flag is set, inside the same lock.
        synchronized(STARTUP_LOCK) {
            servletManager = new ServletManager();
            ServerProperties serverProperties = ServerProperties.getInstance();
            localCcmHome = serverProperties.getCcmHome();
            setLogger(serverProperties);
            serverStarted = true;
        }
        managerFactory = new LocalSessionManagerFactory();
    }


    /**
     * Synchronizing on STARTUP_LOCK makes a flag set by a constructor on another thread visible
     * here.
     */
    public static boolean serverStartedInThisVM()
    {
    	synchronized(STARTUP_LOCK)
    	{
    		return serverStarted;
    	}
    }


    public void setManagerFactory(SessionManagerFactory managerFactory) {
        this.managerFactory = managerFactory;
    }


    /**
     * The manager is chosen by the database of the context's credential, ccmAddr and the local
     * home. Every call records the result, including calls made only to ask about single user
     * mode.
     */
    private SessionManager getSessionManager(SessionContext ctx, String ccmAddr) throws CcmSessionStartException, CcmResourceException {
        // first piece of info needed is ccm_addr and the db to which the local host connects.
        SessionManager result = managerFactory.getManager(ctx.getCredential().getDatabase(), ccmAddr, localCcmHome);
        sessionManagers.add(result);
        return result;
    }

    public CcmSession allocLocalSession(SessionContext ctx, String ccmAddr)
    throws CcmInvalidLoginException, CcmInvalidDatabaseException,
           CcmSessionStartException, CcmResourceException, CcmServerVMException {
        // Fails with NOT_SERVER_VM when no CcmServer has been constructed in this VM.
        if(!serverStartedInThisVM()) {
            throw new CcmServerVMException(new CcmError(CcmServerErrorDef.NOT_SERVER_VM, null, "", null));
        }
        // Normalizes the user home on the caller's own context object before the manager sees it.
        ctx.setUserHome(ServerProperties.normalizePath(ctx.getUserHome()));
        return getSessionManager(ctx, ccmAddr).acquireSession(ctx);
    }

    /**
     * Reaches only the manager for this context's database, unlike the single-argument overload,
     * which reaches every recorded manager.
     */
    public void accentBroadcast(SessionContext ctx, String ccmAddr, AccentCallSpec<?> spec) throws CcmSessionStartException, CcmResourceException {
        getSessionManager(ctx, ccmAddr).accentBroadcast(spec);
    }

    /**
     * The single user mode provider of the session manager for the context's database. A session
     * manager that is not one cannot put its database in single user mode.
     */
    private SingleSessionModeProvider getSingleSessionModeProvider(SessionContext ctx, String ccmAddr)
    throws CcmSessionStartException, CcmResourceException, CcmAccessException {
        SessionManager manager = getSessionManager(ctx, ccmAddr);
        // A manager without single user mode support yields CcmAccessException carrying the user
        // name and a fixed reason.
        if (!(manager instanceof SingleSessionModeProvider)) {
            throw new CcmAccessException(new CcmError(CcmSessionMgrErrorDef.DATABASE_IN_SINGLE_USER_MODE_ERROR, null,
                    new String[] { ctx.getCredential().getUser(), "single user mode is not available on this server" }, null));
        }
        return (SingleSessionModeProvider) manager;
    }

    /**
     * Like leave and reset below, this fails inside getSingleSessionModeProvider, before anything
     * changes, when the manager lacks support.
     */
    public void enterSingleUserMode(SessionContext ctx, String ccmAddr, String reason) throws CcmException {
        getSingleSessionModeProvider(ctx, ccmAddr).enterSingleUserMode(ctx, reason);
    }

    public void leaveSingleUserMode(SessionContext ctx, String ccmAddr) throws CcmException {
        getSingleSessionModeProvider(ctx, ccmAddr).leaveSingleUserMode(ctx);
    }

    public void resetSingleUserMode(SessionContext ctx, String ccmAddr) throws CcmException {
        getSingleSessionModeProvider(ctx, ccmAddr).resetSingleUserMode(ctx);
    }

    /**
     * Whether the context owns the single user mode of its database; false where the session
     * manager has no single user mode.
     */
    public boolean isOwnerOfSingleUserMode(SessionContext ctx, String ccmAddr) throws CcmIOException {
        SessionManager manager;
        try {
            manager = getSessionManager(ctx, ccmAddr);
        } catch (CcmException e) {
            // Any CcmException from finding the manager is wrapped, so the method only throws
            // CcmIOException.
            throw new CcmIOException(null, e);
        }
        // The instanceof test short-circuits, so a manager without support gives false without
        // reaching the cast.
        return manager instanceof SingleSessionModeProvider
            && ((SingleSessionModeProvider) manager).isOwnerOfSingleUserMode(ctx);
    }

    /**
     * Sends the call to the engines of every session manager handed out so far.
     */
    public void accentBroadcast(AccentCallSpec<?> spec) throws CcmResourceException {
        // An exception from one manager stops the loop, so managers later in the set miss the
        // call.
        for(SessionManager sm: sessionManagers) {
            sm.accentBroadcast(spec);
        }
    }


    public static String getLocalCcmHome() throws CcmFileException, CcmPropertyException
    {
        return ServerProperties.getInstance().getCcmHome();
    }


    /**
     * Any Exception from obtaining the router, checked or runtime, counts as the router being
     * down.
     */
    public static boolean routerAlive()
    {
        try {
            CcmRouter.getCcmRouter();
            return true;
        } catch(Exception e) {
            return false;
        }
    }


    /**
     * Uses the trimmed, normalized ccm.server.log.file value, or ccm_server.log inside it when it
     * names an existing directory. A missing or empty value falls back to
     * user.home/ccm_server.log. For example, a value naming existing directory D yields
     * D/ccm_server.log.
     */
    private synchronized void setLogger(ServerProperties prop)
    {
        if (logWriter != null) {
            return;
        }

        String fileName;

        try {
            fileName = ServerProperties.normalizePath(prop.getProperty("ccm.server.log.file").trim());
            File file = new File(fileName);
            if (file.exists() && file.isDirectory()) {
                fileName = new File(file, SERVER_LOG).getPath();
            }
        } catch (CcmPropertyException e) {
            fileName = null;
        }

        if (fileName == null || fileName.equals("")) {
            String homeDirectory = System.getProperty("user.home");
            fileName = new File(homeDirectory, SERVER_LOG).toString();
        }

        try {
            // If the file cannot be opened, logWriter stays null and a later call to either setter
            // may try again.
            logWriter = LogWriterImpl.getInstance(fileName);
        } catch (FileNotFoundException e) {
            // logging stays disabled
        }
    }

    /**
     * A null root or an existing writer makes this do nothing. A non-empty ccm.server.log.file
     * still wins as in setLogger; otherwise root R gives R/ccm_server.log.
     */
    public static synchronized void setLogFileDirectory(String logdotcmRoot)
    {
    	if (logdotcmRoot == null)
    		return;

        if (logWriter != null) {
            return;
        }

        ServerProperties prop;
        try {
            prop = ServerProperties.getInstance();
        } catch (CcmFileException e) {
            return;
        }

        File logFile;
        String logFileString = prop.getProperty("ccm.server.log.file", "").trim();

        if (logFileString != null && !logFileString.equals("")) {
            logFile = new File(ServerProperties.normalizePath(logFileString));
           	if (logFile.exists() && logFile.isDirectory())
           		logFile = new File(logFile, SERVER_LOG);
        } else {
            logFile = new File(ServerProperties.normalizePath(logdotcmRoot), SERVER_LOG);
        }
        // Missing parent directories are created; if that fails the method returns and logging
        // stays off.
        if(!logFile.getParentFile().exists()) {
            if(!logFile.getParentFile().mkdirs()) {
                return;
            }
        }

        try {
            logWriter = LogWriterImpl.getInstance(logFile.getPath());
        } catch (FileNotFoundException e) {
            // logging stays disabled
        }
    }


    void freeAll() {
        for(SessionManager sm: sessionManagers) {
            sm.terminateAllSessions();
        }
    }


    @Override
    public Remote findServlet(String servletname)
    throws CcmServletClassException, CcmServletInstantiationException, CcmServletAccessException
    {
        return servletManager.findServlet(servletname);
    }


    /**
     * True only when etc/fw.cfg exists under the CCM home; any failure while reading the home
     * gives false.
     */
    public static boolean isFirewallConfigured() {
        try {
            String ccmHome = ServerProperties.getInstance().getCcmHome();
            File file = new File(ccmHome + "/etc/fw.cfg");
            if(file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch(Exception e) {
            return false;
        }
    }





    /**
     * Windows hosts always need a password. Elsewhere the engine_daemon option is read by running
     * ccm get_pref. Output equal to TRUE, ignoring case and surrounding blanks, means true. Any
     * other output, and any exception, falls back to isFirewallConfigured.
     */
    public static boolean requiresPassword() {
        boolean pwd = false;
        if(System.getProperty("os.name").startsWith("Windows")) {
            pwd = true;
        } else {
            try {
                String ccmHome = ServerProperties.getInstance().getCcmHome();
                String command = ccmHome + "/bin/ccm get_pref -f jc.ini Options engine_daemon";
                Process process = Runtime.getRuntime().exec(command);
                CcmIgnorableInputReader output = CcmIgnorableInputReader.make(process.getInputStream());
                output.setUnlimitedBuffering(true);
                CcmIgnorableInputReader error = CcmIgnorableInputReader.make(process.getErrorStream());
                error.setUnlimitedBuffering(true);

                StringBuffer buffer = new StringBuffer();
                String line;
                while((line = output.readString()) != null) {
                    buffer.append(line);
                }

                if(buffer.toString().trim().equalsIgnoreCase("TRUE")) {
                    pwd = true;
                } else {
                    pwd = isFirewallConfigured();
                }
            } catch(Exception e) {
                pwd = isFirewallConfigured();
            }
        }
        return pwd;
    }


    /**
     * Never returns false; when the server cannot be reached, the client's stub throws
     * RemoteException instead.
     */
    @Override
    public boolean isAlive() {
        return true;
    }



    /* Hidden command-line calls for administrative tools.
     */
    public static void main(String[] args) {
        try {
            // getDefaultServerPort reads the HELP_SERVER bulletin from the router and prints the
            // number after its last colon, so host:1234 prints 1234; text after the colon that is
            // not a number ends in the Throwable handler.
            if(args.length == 1 && args[0].equals("getDefaultServerPort")) {
                String help_adr = CcmRouter.getCcmRouter().read_bulletin("HELP_SERVER");
                int colonIdx = help_adr.lastIndexOf(':');
                if (colonIdx != -1)
                {
                	System.out.println(Integer.parseInt(help_adr.substring(colonIdx + 1)));
                	System.exit(0);
                }

                System.err.println("Illegal help server address: " + help_adr);
                System.exit(1);
            } else if (args.length > 0 && args[0].equals("getServerProtocol")) {
            	String name = null;

            	if (args.length == 1) {
            		name = ServerProperties.getCcmHostName();
            		name =  "cm.webserver." + name + ".protocol";
            	} else
            		name =  "cm.webserver." + args[1] + ".protocol";

            	try {
            		String protocol = ServerProperties.getInstance().getProperty(name, null);
            		if (protocol == null)
            			protocol = ServerProperties.getInstance().getProperty("cm.webserver.default.protocol", null);
            		if (protocol != null) {
            			System.out.println(protocol);
            			System.exit(0);
            		}
            		else {
            			System.out.println("http");
            			System.exit(0);
            		}
            	} catch (CcmFileException e) { e.printStackTrace(); System.exit(1); }
            	System.exit(1);
            } else if(args.length == 1 && args[0].equals("getLocalKeyStore")) {
            	String name = ServerProperties.getCcmHostName();
            	name =  "cm.webserver." + name + ".https.keystore";
            	try {
            		String keystore = ServerProperties.getInstance().getProperty(name, null);
            		if(keystore == null) keystore = ServerProperties.getInstance().getProperty("cm.webserver.default.https.keystore", null);
            		if(keystore != null) {
            			File file = new File(keystore);
            			if(!file.isAbsolute()) {
                        	String home = ServerProperties.getInstance().getCcmHome();
                        	File dir = new File(new File(new File(home, "jetty"), "etc"), "keystores");
                        	file = new File(dir, keystore);
            			}
            			if(file.exists()) {
            				System.out.println(file.getAbsolutePath());
            				System.exit(0);
            			} else {
            				System.err.println("File " + file.getAbsolutePath() + " does not exist.");
            				System.exit(1);
            			}
            		} else {
            			System.err.println("Keystore not specified.");
            			System.exit(1);
            		}
            	} catch (CcmFileException e) { e.printStackTrace(); System.exit(1); }
            	System.exit(1);
            } else if (args.length == 2 && args[0].equals("getPreference")) {
                String prefKey = args[1];
                try {
                    String prefVal = ServerProperties.getInstance().getProperty(prefKey, null);
                    if (prefVal != null) {
                        System.out.println(prefVal);
                        System.exit(0);
                    }
                    else
                    {
                        System.err.println("Unknown preference key: " + prefKey);
                        System.exit(1);
                    }
                } catch (CcmFileException e) { e.printStackTrace(); System.exit(1); }
                System.exit(1);
            } else {
                System.err.println("Usage: <prog> getPreference <preference name>");
                System.err.println("or");
                System.err.println("Usage: <prog> getDefaultServerPort");
                System.exit(1);
            }
        } catch(CcmException e) {
            // Prints the synopsis, description and recommendation of each stacked error whose
            // visibility is below 4. A failure while printing shows as a stack trace, and the exit
            // code is 1 either way.
            ErrorDatabase eDB = ErrorDatabaseFactory.getProductionErrorDB();
            try {
                for(CcmError error: e.getErrorStack()) {
                    if(eDB.getVisibility(error) < 4) {
                        System.err.println(eDB.getSynopsis(error));
                        System.err.println(eDB.getDescription(error));
                        System.err.println(eDB.getRecommendation(error));
                    }
                }
            } catch(Throwable t) {
                t.printStackTrace();
            }
            System.exit(1);
        } catch(Throwable t) {
            // Any other failure, such as a bad port number, prints its stack trace and exits 1.
            t.printStackTrace();
            System.exit(1);
        }
    }


}
