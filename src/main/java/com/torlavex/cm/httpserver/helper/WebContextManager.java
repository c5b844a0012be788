package com.torlavex.cm.httpserver.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.httpserver.DatabaseManager;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.util.Environment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * This manager is used to wrap {@link ClientSessionContext}s that point to 
 * every database on the local server.
 */
@Version("%full_filespec: WebContextManager.java,5:java:J#1 %")
public class WebContextManager {

	/**
	 * Shared by every manager instance; named after the package, so it uses that package's logging
	 * settings.
	 */
	private static Logger logger = Logger.getLogger(WebContextManager.class.getPackage().getName());

	/** Maps database names to their contexts */
	private Map<String, ClientSessionContext> contexts;
	private String username;
	private String password;

	/**
	 * Creates the client session context for the web server administration
	 * and sets the "ccm_admin" role on it.
	 *
	 * @param database the database name.
	 * @return a valid connected ClientSessionContext
	 * @throws CcmException
	 */
	private ClientSessionContext getContext(String username, String password, String database) throws CcmException {
		ClientSessionContext sessionContext = null;
		if (Environment.isOSWindows()) {
			sessionContext = ObjectApiEntryPoint.logOnForWindowsClient(database, "http://web_server_only_context", username, password, null);
		} else {
			sessionContext = ObjectApiEntryPoint.logOnForUnixClient(database, "http://web_server_only_context", password, null);
		}
		// Every context is given the "ccm_admin" role before it is returned or cached, so callers
		// always receive an admin-role context.
		sessionContext.setRole("ccm_admin");
		return sessionContext;
	}

	/**
	 * Construct the manager using the CM/Web Admin user.
	 * Stores itself as an attribute in the session of the specified web request under the 
	 * name @see #WEB_CONTEXT_MANAGER
	 * @param request HTTP servlet request to associate with.
	 * @param username Name of the CM/Web Admin user.
	 * @throws CcmIOException
	 */
	public WebContextManager(HttpServletRequest request, 
			String username, String password) throws CcmIOException {
		this.username = username;
		this.password = password;

		contexts = Collections.synchronizedMap(new HashMap<String, ClientSessionContext>());
		// Contexts are loaded before the manager goes into the session. If loading times out, the
		// exception leaves the session without a manager.
		refreshContexts();
		request.getSession().setAttribute(WEB_CONTEXT_MANAGER, this);
	}

	public void refreshContextsIfNecessary() throws CcmIOException {
		List<DatabaseInfo> databases = getDatabasesForLocalServer();
		boolean refresh = false;
		// A size mismatch catches databases that left the local server, which the key loop below
		// cannot see. For example, cached A,B,C against listed A,B gives 2 != 3, so a refresh
		// runs.
		if(databases.size() != contexts.size()){
			refresh = true;
		}
		for(DatabaseInfo info: databases){
			// One listed database without a cached context is enough to force a full reload, so
			// the loop stops at the first one.
			if(!contexts.containsKey(info.getDatabase())){
				refresh = true;
				break;
			}
		}
		if (refresh) {
			refreshContexts();
		}
	}

	public void refreshContexts() throws CcmIOException {
		// Both caches are emptied first. Databases that are no longer listed, or that fail to
		// connect this time, drop out of contexts and accessibleDatabases.
		contexts.clear();
		accessibleDatabases.clear();

		List<DatabaseInfo> databases = getDatabasesForLocalServer();
		List<ContextLoaderThread> loaders = new ArrayList<ContextLoaderThread>();
		// We shall spawn a thread per databases to ensure a problem database does not lockup the entire context loading
		// procedure for the rest of the databases
		for (DatabaseInfo database : databases) {
			ContextLoaderThread loaderThread = new ContextLoaderThread(database);
			loaderThread.start();
			loaders.add(loaderThread);
		}
		// Now we just wait as long as unfinished threads exist		
		long giveup = System.currentTimeMillis() + LOAD_CONTEXTS_TIMEOUT;
		while (threadsStillAlive(loaders) && giveup > System.currentTimeMillis()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		// Any loader still unfinished at the deadline ends the refresh with an unchecked
		// RuntimeException.
		if (threadsStillAlive(loaders)) {
			throw new RuntimeException("Failed to load all contexts, time out error...");
		}
	}

	private boolean threadsStillAlive(List<ContextLoaderThread> loaders) {
		for (ContextLoaderThread loader : loaders) {
			if (!loader.isCompleted()) {
				return true;
			}
		}
		return false;
	}

	private static long LOAD_CONTEXTS_TIMEOUT = 600000;

	/**
	 * Loads one database's context. completed is set on every path, so the wait loop ends for
	 * failed databases too. A failed database is simply absent from both caches.
	 */
	private class ContextLoaderThread extends Thread {
		private DatabaseInfo db;
		private boolean completed;
		private ContextLoaderThread(DatabaseInfo db) {
			this.db = db;
			this.completed = false;
		}
		@Override
		public void run() {
			logger.info("Starting for database: " + db.getDatabase());
			try {
				ClientSessionContext context = getContextForDatabase(db.getDatabase());
				logger.info("Got context for database: " + db.getDatabase());
				// getContextForDatabase has already cached this context; the put stores the same
				// value under the same key.
				contexts.put(db.getDatabase(), context);
				accessibleDatabases.add(db);
			} catch (CcmException e) {
				completed = true;
				logger.log(Level.SEVERE, "Could not connect to database " + db.getDatabase(), e);
				return;
			} finally {
				completed = true;
			}
			logger.info("Processed context for database: " + db.getDatabase());
			completed = true;
		}
		private boolean isCompleted() {
			return completed;
		}
	}

	/**
	 * Returns the context that can be used to access information in the
	 * specified database.
	 *
	 * @param databaseName the long name of the database.
	 * @return a valid connected context.
	 * @throws CcmException
	 */
	public ClientSessionContext getContextForDatabase(String databaseName) throws CcmException {
		// A cached context is reused without another logon. Otherwise a new one is created, cached
		// and returned.
		if (contexts.containsKey(databaseName)) {
			return contexts.get(databaseName);
		} else {
			ClientSessionContext context = getContext(username, password, databaseName);
			// A null from getContext is passed back and not cached.
			if (context == null) {
				return null;
			}
			contexts.put(databaseName, context);
			return context;
		}
	}

	private static final String WEB_CONTEXT_MANAGER = "WebContextManager";

	/**
	 * The constructor must have run for this request's session first; otherwise this throws
	 * RuntimeException.
	 */
	public static WebContextManager getWebContextManagerFromRequest(HttpServletRequest request) {
		Object contextManager = request.getSession().getAttribute(WEB_CONTEXT_MANAGER);
		if (contextManager == null) {
			throw new RuntimeException("WebContextManager missing from the session error.");
		}

		return (WebContextManager) contextManager;
	}

	/**
	 *
	 * @return the active databases hosted on the local server
	 * @throws CcmIOException
	 */
	private static List<DatabaseInfo> getDatabasesForLocalServer() throws CcmIOException {
		List<DatabaseInfo> serverDatabases = new ArrayList<DatabaseInfo>();
		// Only active databases whose server DatabaseManager.isLocalServer accepts are kept.
		for (DatabaseInfo db : DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases()) {
			boolean isLocal = DatabaseManager.isLocalServer(db.getServer());
			if (isLocal) {
				serverDatabases.add(db);
			}
		}
		return serverDatabases;
	}

	private List<DatabaseInfo> accessibleDatabases = Collections.synchronizedList(new ArrayList<DatabaseInfo>());
	public List<DatabaseInfo> getAccessibleDatabasesForLocalServer(){
		// Sorts the live list in place and returns it, not a copy, so callers see later refreshes.
		// DatabaseInfo must be Comparable.
		Collections.sort(accessibleDatabases);
		return accessibleDatabases;
	}
}
