/*
 * Starts the CM server inside a servlet container. init redirects stdout and stderr into
 * java.util.logging and installs a remote shutdown listener. It then starts the HTTP remote
 * listener and works out the server URL and port, which it registers with the router. After that
 * it wires session management and authentication, runs the modules named by the servlet init
 * parameters, enables the object API services and starts the archiver. The static fields set in
 * init are read by the package-level helpers that other servlets call, so those helpers rely on
 * init having run first. Any startup failure makes the server stop itself through stopServer.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.asyncarchiver.ArchiverProcess;
import com.torlavex.cm.crapi.CrConfiguration;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.errorapi.ErrorDatabase;
import com.torlavex.cm.errorapi.ErrorDatabaseFactory;
import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.objectapi.CmConfiguration;
import com.torlavex.cm.objectapi.oslc.DatabaseServiceProviderHandler;
import com.torlavex.cm.objectapi.oslc.handlers.BasicAuthenticationHandler;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.CcmSessionStartException;
import com.torlavex.cm.sessionmgr.MultiUserSessionManagerFactory;
import com.torlavex.cm.sessionmgr.ServerSessionManager;
import com.torlavex.cm.sessionmgr.UserLdapQueries;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.io.ByteStreamPipe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

@Version("%full_filespec: CmServer.java,32:java:J#1 %")
@com.torlavex.cm.annotations.SuppressWarnings(value={"serial"})
public class CmServer extends HttpServlet {	
	
	// Registered with the router as this process's attribute in init and used as the query key in
	// getRunningServers, so both sides match on the same value.
	private static final Acc_String SERVER_PROCESS_NAME = new Acc_String("server");
	// Published with SERVER_URL_PREFIX in front of the URL, while SERVER_URL_ATTR carries the bare
	// URL that getRunningServers parses.
	private static final Acc_String SERVER_DATABASE_ATTR = new Acc_String("database");
	private static final Acc_String SERVER_URL_ATTR = new Acc_String("url");
	private static final String SERVER_URL_PREFIX = "Server URL - ";
	private static final Acc_String SERVER_VERSION_ATTR = new Acc_String("version");
	private static final Acc_String SERVER_VERSION = new Acc_String("1.0");
	
	// Set in init from CMSERVER_URL or the jetty.port property; read by stopServer, getLog and the
	// local-server checks in DatabaseManager.
	private static int serverPort;
	private static String ccmHome;
	private static Logger logger = Logger.getLogger(CmServer.class.getPackage().getName());
	private static MultiUserSessionManagerFactory.UserAuthenticator userAuthenticator;
	private static MultiUserSessionManagerFactory sessionMgrFactory;
	
	// While true, the pump threads also echo each captured line to the original console streams;
	// the finally block of init sets it to false once startup ends.
	private static boolean duplicateMsgToStdOuts = true;
	private static PrintStream orgStdout;
	private static PrintStream orgStderr;
	
	// Each stream gets a ByteStreamPipe read by its own thread, which turns every line into a log
	// record: stderr at warning level on the "Standard Error" logger, stdout at info level on
	// "Standard Out". Each reader thread is started before System.setErr or System.setOut swaps in
	// the pipe's output side, and it runs until reading throws an IOException.
	private void redirectOutputs() {
		try {
			// The originals are kept so the pump threads can still reach the console after
			// System.out and System.err are replaced.
			orgStdout = System.out;
			orgStderr = System.err;
			final ByteStreamPipe stderr = new ByteStreamPipe(5000);
			Thread thread = new Thread(new Runnable() {
				public void run() {
					LineNumberReader reader = new LineNumberReader(new InputStreamReader(stderr.getInputStream()));
					Logger logger = Logger.getLogger("Standard Error");
					String msg;
					try {
						while (true) {
							msg = reader.readLine();
							if (duplicateMsgToStdOuts) {
								orgStderr.println(msg);
							}
							logger.warning(msg);
						}
					} catch (IOException e) {
						logger.log(Level.SEVERE, "Failed to read stderr messages.", e);
					}					
				}
			});
			thread.start();
			System.setErr(new PrintStream(stderr.getOutputStream()));
			
			final ByteStreamPipe stdout = new ByteStreamPipe(5000);
			thread = new Thread(new Runnable() {
				public void run() {
					LineNumberReader reader = new LineNumberReader(new InputStreamReader(stdout.getInputStream()));
					Logger logger = Logger.getLogger("Standard Out");
					String msg;
					try {
						while (true) {
							msg = reader.readLine();
							if (duplicateMsgToStdOuts) {
								orgStdout.println(msg);
							}
							logger.info(msg);
						}
					} catch (IOException e) {
						logger.log(Level.SEVERE, "Failed to read stdout messages.", e);
					}
				}
			});
			thread.start();
			System.setOut(new PrintStream(stdout.getOutputStream()));
			
		} catch (Throwable e) {
			// A failure here is only logged; whichever streams were already replaced stay
			// replaced.
			Logger.getLogger("Standard Error").log(Level.SEVERE, "Failed to redirect stdout & stderr messages.", e);
		}
	}

	// For each error in the stack whose visibility in the production error database is below 4,
	// prints its synopsis, description and recommendation, skipping null or empty parts. If no
	// error passes that filter, it falls back to the exception's stack trace.
	private void printErrorMessage(CcmException e) {
		ErrorDatabase errDb = ErrorDatabaseFactory.getProductionErrorDB();
		try {
			boolean found = false;
			for (CcmError err: e.getErrorStack()) {
				if (errDb.getVisibility(err) < 4) {
					found = true;
					String str = errDb.getSynopsis(err);
					if (str != null && !str.isEmpty()) {
						System.err.println(str);
					}
					str = errDb.getDescription(err);
					if (str != null && !str.isEmpty()) {
						System.err.println(str);
					}
					str = errDb.getRecommendation(err);
					if (str != null && !str.isEmpty()) {
						System.err.println(str);
					}
				}
			}
			if (!found) {
				e.printStackTrace();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	// The work runs on a new thread after a one-second sleep, so the caller, such as exitServer,
	// is not blocked by it. On Windows the JVM exits directly; elsewhere the ccm_server script is
	// run with -stop for this port.
	private static void stopServer() {
		new Thread(new Runnable() {
			@com.torlavex.cm.annotations.SuppressWarnings(value="Dm", justification="It is okay to exit in this method")
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {}
				if (Environment.isOSWindows()) {
					System.exit(0);
				}
				// For example, ccmHome /opt/ccm and port 8400 give "/opt/ccm/bin/ccm_server -stop
				// -port 8400".
				String cmd = new File(new File(ccmHome, "bin"), "ccm_server").getAbsoluteFile() + " -stop -port " + serverPort;
				try {
					Runtime.getRuntime().exec(cmd);
				} catch (IOException e) {
					System.err.println("Exec failed: '"+cmd+"'");
					e.printStackTrace();
				}				
			}
		}).start();
	}
	
	/**
	 * Listens for remote requests to shut down this server.
	 *
	 */
	public final static class ShutDownListener extends AccentCallable {
		
		/**
		 * Publishes exitServer as a method with no arguments that returns an Acc_Boolean; an
		 * invalid method definition is rethrown as a CcmJRFCException carrying INVALID_METHOD.
		 */
		private ShutDownListener() throws CcmJRFCException {
			super("ShutDownListener"); //$NON-NLS-1$
			try {
				publish("exitServer", new RfcConstructor[0], Acc_Boolean.getRfcType()); //$NON-NLS-1$
			} catch (CcmInvalidMethodException e) {
				CcmError err = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
				throw new CcmJRFCException(err);
			} 
		}
		
		/**
		 * Returns true at once; the actual stop happens later on the thread started by stopServer.
		 */
		public Acc_Boolean exitServer() {
			System.out.println("Shutting down the server from remote ..."); //$NON-NLS-1$
			stopServer();
			return Acc_Boolean.getBoolean(true);
		}
	}
	
	@com.torlavex.cm.annotations.SuppressWarnings(value="ST", justification="This is safe to set static variables in Servlet init method")
	public void init(ServletConfig config) throws ServletException {
		
		// Redirection comes first so that every startup message reaches the log, and the console
		// too while duplicateMsgToStdOuts is still true.
		redirectOutputs();
		System.out.println("Starting CM server ..."); //$NON-NLS-1$
		
		String emsg = null;
	    try {
	    	ccmHome = ServerProperties.getInstance().getCcmHome();
	    	
	    	// Install shutdown listener.
			try {
	    		// Failure here is not fatal; startup goes on without remote shutdown.
	    		new ShutDownListener().ready();
	    	} catch (Exception e) {
	    		System.err.println("Warning: Cannot install shutdown listener."); //$NON-NLS-1$
	    		System.err.println("The server will not response to ccm_stop_daemons command."); //$NON-NLS-1$
	    		e.printStackTrace();
	    	}
			
			// Start http server listner.
			ServiceContainer serviceContainer = ServiceContainer.getContainer();
			// RMI is disabled on the container before HTTP listening starts on it.
			serviceContainer.disableRMI();
			HttpRemote.listen(serviceContainer);
			logger.fine("HttpRemote Started!!"); //$NON-NLS-1$
			
			// Setup server specific connection
			CcmRouter ccmRouter = CcmRouter.getCcmRouter();
			ccmRouter.setProcessAttribute(SERVER_PROCESS_NAME);
			String url;
			String host = "Unknown";
			try {
				String envValue = System.getenv("CMSERVER_URL");
				if (envValue != null) {
					URI uri = new URI(envValue);
					serverPort = uri.getPort();
					if (serverPort == -1) {
						serverPort = uri.toURL().getDefaultPort();
					}
					host = uri.getHost();
					url = envValue;
				} else {
					String jettyPort = System.getProperty("jetty.port", null);
					if (jettyPort == null) {
						throw new ServletException("Unknown server port number");
					}
					serverPort = Integer.parseInt(jettyPort);
					host = ServerProperties.getCcmHostName();
					String keystoreFile = System.getProperty("jetty.keystore", null);
					if (keystoreFile != null) {
						url = "https://" + host + ":" + jettyPort;
					} else {
						url = "http://" + host + ":" + jettyPort;
					}
				}
			} catch (Throwable e) {
				emsg = "Unable to get server URL address";
				logger.log(Level.WARNING, emsg, e);
				// Every failure in this block, including the missing-port ServletException above,
				// ends up wrapped in a new ServletException and is then handled by the outer
				// catch, which stops the server.
				throw new ServletException(e);
			}
			ccmRouter.setAttribute(SERVER_DATABASE_ATTR, new Acc_String(SERVER_URL_PREFIX + url));
			ccmRouter.setAttribute(SERVER_URL_ATTR, new Acc_String(url));
			ccmRouter.setAttribute(SERVER_VERSION_ATTR, SERVER_VERSION);
			// The server connection is made before the session manager factory is attached to it.
			ServerFactory.connectToServer();
			sessionMgrFactory = new MultiUserSessionManagerFactory(host, serverPort);
			ServerFactory.getServer().setManagerFactory(sessionMgrFactory);
			userAuthenticator = sessionMgrFactory.getUserAuthenticator();
			BasicAuthenticationHandler.setUserAuthenticator(userAuthenticator);
			// The register returns only active databases whose server address matches this
			// server's host and port, as decided by DatabaseManager.isLocalServer.
			DatabaseServiceProviderHandler.setDatabaseRegister(new DatabaseServiceProviderHandler.DatabaseRegister() {
				public Collection<DatabaseInfo> getDatabasesForLocalServer() throws CcmIOException {
					Collection<DatabaseInfo> databases = Factories.arrayList();
					for (DatabaseInfo database : DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases()) {
						if (DatabaseManager.isLocalServer(database.getServer())) {
							databases.add(database);
						}
					}
					return databases;
				}
			});
			
			// Invoke other servlet components
			logger.fine("Init params --"); //$NON-NLS-1$
			// Each init parameter's value names a class whose public static no-argument init
			// method is called; the parameter name itself is ignored. An exception thrown by that
			// init propagates and aborts startup, while failures to load the class or find the
			// method are only printed and skipped.
			Enumeration<String> params = config.getInitParameterNames(); 
			while (params.hasMoreElements()) {
				String name = params.nextElement();
				String classname = config.getInitParameter(name);
				
				logger.fine("Initialize "+classname+" module ..."); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					Class<?> clazz = CmServer.class.getClassLoader().loadClass(classname);
					Method init = clazz.getMethod("init");
					init.invoke(null);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			
			// Activate OAPI services.
			logger.fine("Activating Object API services ..."); //$NON-NLS-1$
			CmConfiguration.enableServicesAsServer();
			CrConfiguration.enableServicesAsServer();
			logger.fine("Object API services activated.");
			
			// The archiver gets its session manager and server info before start is called.
			ArchiverProcess.get().setSessionManager(new ServerSessionManagerImpl(sessionMgrFactory));
			ArchiverProcess.get().setServerInfo(host, serverPort);
			ArchiverProcess.get().start();
			
			System.out.println("CM server started.");
			
		} catch (CcmException e) {
			printErrorMessage(e);
			System.err.println("Server startup failed."); //$NON-NLS-1$
			stopServer();
		} catch (Throwable e) {
			e.printStackTrace();
			System.err.println("Server startup failed."); //$NON-NLS-1$
			stopServer();
		} finally {
			System.out.flush();
			System.err.flush();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
			duplicateMsgToStdOuts = false;
		}
	}
	
	// Reads ccmHome/log/synergy_<host>_<port>.log, e.g. synergy_h1_8400.log, and returns the lines
	// from the last "Checking Resource aliases" line to the end. Until such a line appears, each
	// "HttpRemote Started!!" line, the text init logs, restarts the list instead. If neither
	// marker is present, the whole file is returned.
	static LinkedList<String> getLog() throws IOException {
		String host = LogUtils.getHostname();
		File file = new File(new File(ccmHome, "log"), "synergy_"+host+"_"+serverPort+".log");
		FileInputStream stream = new FileInputStream(file);
		LineNumberReader reader = new LineNumberReader(new InputStreamReader(stream));
		LinkedList<String> log = new LinkedList<String>();
		String line;
		boolean foundHeader = false;
		while((line=reader.readLine()) != null) {
			if (line.contains("Checking Resource aliases")) {
				log.clear();
				foundHeader = true;
			} else if (!foundHeader && line.contains("HttpRemote Started!!")) {
				log.clear();
			}
			log.add(line);
		}
		reader.close();
		stream.close();
		return log;
	}
	
	// Memory figures come from Runtime and are in bytes; the thread count covers the current
	// thread group.
	public static String dump() {
		StringBuilder sb = new StringBuilder();
		sb.append("Available CPU:  ").append(Runtime.getRuntime().availableProcessors()).append("\n");
		sb.append("Max memory:     ").append(Runtime.getRuntime().maxMemory()).append("\n");
		sb.append("Total memory:   ").append(Runtime.getRuntime().totalMemory()).append("\n");
		sb.append("Free memory:    ").append(Runtime.getRuntime().freeMemory()).append("\n");
		sb.append("Active threads: ").append(Thread.activeCount()).append("\n");
		return sb.toString();
	}

	static MultiUserSessionManagerFactory.UserAuthenticator getUserAuthenticator() {
		return userAuthenticator;
	}

	// Throws if called before init has set sessionMgrFactory.
	static UserLdapQueries getUserLdapQueries() {
		return sessionMgrFactory.getUserLdapQueries();
	}
	
	static int getServerPort() {
		return serverPort;
	}
	
	// Asks the router for every process registered with the "server" process attribute and
	// collects their url attributes as URIs. Entries with no url are skipped, and so are entries
	// whose url does not parse.
	static List<URI> getRunningServers() throws CcmJRFCException, CcmIOException {
		CcmRouter ccmRouter = CcmRouter.getCcmRouter();
		Map queryAttrs = Factories.hashMap();
		queryAttrs.put(CcmRouter.PROCESS_ATTR, SERVER_PROCESS_NAME);
		RfcAttrList[] attrs = ccmRouter.queryAll(queryAttrs);
		List<URI> results = Factories.arrayList();
		for (RfcAttrList attr: attrs) {
			Acc_String url = attr.get(SERVER_URL_ATTR);
			if (url != null) {
				try {
					results.add(new URI(url.getValue()));
				} catch (URISyntaxException e) {
					// Skip malformed addresses.
				}
			}
		}
		return results;
	}
	
	// Called by DatabaseManager after a mapping is saved.
	static void resetDatabaseMapping(String database) {
		sessionMgrFactory.resetDatabasMapping(database);
	}
	
	// Adapts the session manager factory to the ServerSessionManager interface the archiver
	// expects; the factory passes itself as the first argument of allocSessionForAdminUser.
	private static final class ServerSessionManagerImpl implements ServerSessionManager {

		private final MultiUserSessionManagerFactory realSessionManagerFactory;
		
		private ServerSessionManagerImpl(MultiUserSessionManagerFactory sessionMgrFactory) {
			realSessionManagerFactory = sessionMgrFactory;
		}
		
		public CcmSession allocSessionForAdminUser(String database)
				throws CcmSessionStartException, CcmResourceException,
				CcmInvalidLoginException, CcmInvalidDatabaseException {
			return realSessionManagerFactory.allocSessionForAdminUser(realSessionManagerFactory, database);
		}
		
		
	}
}
