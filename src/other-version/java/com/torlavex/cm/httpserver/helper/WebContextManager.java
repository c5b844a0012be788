/*
 * Keeps one admin-role ClientSessionContext per active database on the local server, keyed by
 * database name, and stores itself in the HTTP session for later requests. Construction calls
 * refreshContexts, which clears all cached state and starts one loader thread per local database;
 * each thread logs on, caches the context, records the database as accessible, and always marks
 * itself completed. The calling thread polls every 100 ms until all loaders finish or the deadline
 * passes. refreshContextsIfNecessary reloads only when the local database names no longer match
 * the cached keys.
 */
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
 * This class is used to retrieve the ClientSessionContext for each database
 * on the local server.
 * Currently it operates as per the admin role.
 */
@Version("%full_filespec: WebContextManager.java,4:java:J#1 %")
public class WebContextManager
{
	/**
	 * Milliseconds, so refreshContexts waits up to 600000 / 1000 = 600 seconds, ten minutes, for
	 * the loader threads.
	 */
	private static long LOAD_CONTEXTS_TIMEOUT = 600000;
	private static Logger logger = Logger.getLogger(WebContextManager.class.getPackage().getName());
	/**
	 * Wrapped as synchronized because several loader threads put into it at once.
	 */
	private Map<String,ClientSessionContext> contexts;
	private String username;
	private String password;

	private ClientSessionContext getContext(final String username,
			final String password,
			final String database) throws CcmException
	{
		ClientSessionContext context;
		// On Windows the logon uses both username and password; otherwise only the password is
		// passed and the username is not used.
		if (Environment.isOSWindows())
			context = ObjectApiEntryPoint.logOnForWindowsClient(database,
					"http://web_server_only_context", username, password, null);
		else
			context = ObjectApiEntryPoint.logOnForUnixClient(database,
													 "http://web_server_only_context",
													 password,
													 null);
		// Every context is switched to the admin role before it is cached.
		context.setRole("ccm_admin");
		return context;
	}
	
	public WebContextManager(final HttpServletRequest request,
			 				 final String username,
			 				 final String password) throws CcmIOException
	{
		this.username = username;
		this.password = password;
		this.contexts = Collections.synchronizedMap(new HashMap<String, ClientSessionContext>());
		// Contexts are loaded before the manager is put in the session, so if loading throws, the
		// session gets no manager.
		refreshContexts();
		
		request.getSession().setAttribute(WEB_CONTEXT_MANAGER, this);
	}
	
	/**
	 * Refreshes the contexts when the set of local databases has changed.
	 */
	public void refreshContextsIfNecessary()throws CcmIOException {
		List<DatabaseInfo> databases = getDatabasesForLocalServer();
		// Example: three local databases and two cached contexts force a refresh. A database whose
		// logon failed is never cached, so it keeps the counts unequal and triggers a reload on
		// each call.
		boolean forceRefresh = databases.size() != contexts.size();
		if (!forceRefresh) {
			for (DatabaseInfo dbInfo : databases) {
				if (!contexts.containsKey(dbInfo.getDatabase())) {
					forceRefresh = true;
					break;
				}
			}
		}
		
		if (forceRefresh)
			refreshContexts();
	}
	
	/**
	 * Reloads the contexts for all local databases.
	 */
	public void refreshContexts() throws CcmIOException
	{
		// Both collections are emptied first, so they reflect only this load run.
		contexts.clear();
		accessibleDatabases.clear();
		List<DatabaseInfo> databases = getDatabasesForLocalServer();
		List<ContextLoaderThread> contextLoaderThreads = new ArrayList<ContextLoaderThread>();
		for (DatabaseInfo dbInfo : databases) {
			ContextLoaderThread clt = new ContextLoaderThread(dbInfo);
			clt.start();
			contextLoaderThreads.add(clt);
		}
		long giveupTime = System.currentTimeMillis() + LOAD_CONTEXTS_TIMEOUT;
		while (threadsStillAlive(contextLoaderThreads) && System.currentTimeMillis() < giveupTime) {
			try {
				// An interrupt is ignored; the loop still ends only on completion or deadline.
				Thread.sleep(100);
			} catch (InterruptedException ie){
				// Continue, nothing to do here.
			}
		}

		// Unchecked exception; the contexts loaded so far stay in the map and unfinished threads
		// keep running.
		if (threadsStillAlive(contextLoaderThreads)) {
			throw new RuntimeException("Failed to load all contexts, time out error...");
		}
	}

	private boolean threadsStillAlive(List<ContextLoaderThread> contextLoaderThreads) {
		for (ContextLoaderThread clt : contextLoaderThreads) {
			if (!clt.isCompleted()) {
				return true;
			}
		}
		return false;
	}

	private class ContextLoaderThread extends Thread {
		
		private DatabaseInfo databaseInfo;
		/**
		 * Volatile so the polling thread sees the write made by the loader thread.
		 */
		private volatile boolean completed;

		private ContextLoaderThread(DatabaseInfo databaseInfo) {
			this.databaseInfo = databaseInfo;
			this.completed = false;
		}

		@Override
		public void run() {
			logger.warning("Starting for database: " + databaseInfo.getDatabase());
			try {
				// The map was just cleared, so this always performs a fresh logon.
				ClientSessionContext context = getContextForDatabase(databaseInfo.getDatabase());
				logger.warning("Got context for database: " + databaseInfo.getDatabase());
				contexts.put(databaseInfo.getDatabase(), context);
				accessibleDatabases.add(databaseInfo);
			} catch (CcmException ce){
				// the current database is skipped
				completed = true;
				logger.log(Level.SEVERE,
						"Could not connect to database " + databaseInfo.getDatabase(),
						ce);				
				return;
			} finally {
				// Set in finally so an unchecked exception still ends the wait instead of running
				// to the timeout.
				completed = true;
			}
			logger.warning("Processed context for database: " + databaseInfo.getDatabase());
			completed = true;
		}

		// returns false until run has finished
		private boolean isCompleted() {
			return completed;
		}
	}
	
	public ClientSessionContext getContextForDatabase(final String database) throws CcmException
	{
		// A cached context is returned without another logon.
		if (contexts.containsKey(database))
			return contexts.get(database);
		
		final ClientSessionContext context = getContext(username, password, database);
		// A null context is returned but not cached.
		if (context == null)
			return null;
		contexts.put(database, context);
		return context;
	}
	
	private final static String WEB_CONTEXT_MANAGER = "WebContextManager";
	
    public static WebContextManager getWebContextManagerFromRequest(final HttpServletRequest request)
	{
		// getSession() creates a session if none exists, which then lacks the attribute and leads
		// to the exception.
		final Object webContextManagerObject = request.getSession().getAttribute(WEB_CONTEXT_MANAGER);
		if (webContextManagerObject == null)
			throw new RuntimeException("WebContextManager missing from the session error.");
		return (WebContextManager) webContextManagerObject;
	}
	
	private static List<DatabaseInfo> getDatabasesForLocalServer() throws CcmIOException
	{
		final List<DatabaseInfo> databases = new ArrayList<DatabaseInfo>();
		// Only active databases whose server is the local server are kept.
		for (DatabaseInfo databaseInfo : DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases())
			if (DatabaseManager.isLocalServer(databaseInfo.getServer()))
				databases.add(databaseInfo);
		return databases;
	}

	private List<DatabaseInfo> accessibleDatabases = Collections.synchronizedList(new ArrayList<DatabaseInfo>());
	/*
	 * This returns the list of local databases that the current user has access to.
	 */
	public List<DatabaseInfo> getAccessibleDatabasesForLocalServer()
	{
		// Sorts in place by DatabaseInfo's natural order and returns the live list, so later
		// refreshes change what callers hold.
		Collections.sort(accessibleDatabases);
		return accessibleDatabases;
	}
}
