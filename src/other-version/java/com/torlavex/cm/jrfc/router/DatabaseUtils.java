package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Utilities to access database information through the Router.
 * 
 */
@Version("%full_filespec: DatabaseUtils.java,12:java:J#2 %")
public final class DatabaseUtils {

	/**
	 * String.split takes a regular expression, so the bar is escaped; a bare "|" would match the
	 * empty string and split between every character.
	 */
	private static final String ENTRY_SPLITTER = "\\|";
	/**
	 * Joins the stored fields in DatabaseState.toString(). It must match ENTRY_SPLITTER, so no
	 * server name may contain it.
	 */
	private static final char ENTRY_SEPARATOR = '|';
	/**
	 * Each database's category is this prefix plus its path; the same prefix with '*' finds all of
	 * them.
	 */
	private static final String SERVER_PREFIX = "Synergy Server for ";
	private static DatabaseChangeCallback dbChangeCallback;
	/**
	 * Copy-on-write, so notification can iterate while other threads add or remove listeners. A
	 * listener may also remove itself from stateChanged.
	 */
	private static final Collection<ChangeListener> databaseChangeListeners =
		new CopyOnWriteArrayList<ChangeListener>();
	
	private DatabaseUtils() {
		throw new AssertionError("Do not create instances of "
				+ getClass().getName());
	}
	
	/**
	 * Returns the active databases.
	 * 
	 * If databases are found, their names will be returned.
	 * 
	 * @return The active databases; never <code>null</code>.
	 * @throws CcmIOException If the databases are not returned for any reason.
	 */
	public static Collection<DatabaseInfo> getActiveDatabases() throws CcmIOException {
		Map<String, String> matches;
		try {
			// Search keys are full category names. The loop below keeps only keys with the prefix
			// and strips it to get the path.
			matches = Bulletin.getBulletin().searchCategory(SERVER_PREFIX + '*', 0);
		} catch (CcmJRFCException e) {
			throw new CcmIOException(null, e);
		}
		Collection<DatabaseInfo> databases = Factories.arrayList();
		for (Map.Entry<String, String> entry : matches.entrySet()) {
			String key = entry.getKey();
			if (key.startsWith(SERVER_PREFIX)) {
				String databaseName = key.substring(SERVER_PREFIX.length());
				// A stored value with two, three, or five or more fields throws
				// IllegalArgumentException here, which fails the whole call.
				DatabaseState info = new DatabaseState(entry.getValue());
				databases.add(new DatabaseInfo(databaseName, info.getServer()));
			}
		}
		return databases;
	}

	/**
	 * Adds/updates the given database in the active sessions category.
	 * 
	 * @param databasePath The path to the active database.
	 * @param server The name of the server the active database is running on.
	 * @throws CcmIOException If the active session is not added for any reason.
	 */
	public static void addDatabase(String databasePath, String server) throws CcmIOException {
		// An existing entry keeps its conversion statistics and only its server is replaced. A new
		// entry starts with unknown statistics.
		DatabaseState curState = getDatabaseState(databasePath);
		DatabaseState newState;
		if (curState != null) {
			getLog().finest("Updating existing db: " + curState);
			newState = new DatabaseState(server, curState.getTotalObjectsToConvert(), 
					curState.getRemainingObjects(), curState.hasError());
		} else {
			newState = new DatabaseState(server);
		}
		String category = getCategoryForDatabase(databasePath);
		try {
			Bulletin.getBulletin().postMessage(category, newState.toString(), 3);
		} catch (CcmJRFCException e) {
			throw new CcmIOException(null, e);
		}
	}
	
	/**
	 * Removes the entry for the given database in the active sessions category.
	 * 
	 * @param databasePath The path to the active database.
	 * @throws CcmIOException If the active session is not removed for any reason.
	 */
	public static void removeDatabase(String databasePath) throws CcmIOException {
		try {
			Bulletin.getBulletin().removeMessage(getCategoryForDatabase(databasePath), 3);
		} catch (CcmJRFCException e) {
			throw new CcmIOException(null, e);
		}
	}

	/**
	 * Return the name of the Synergy Server that is running for
	 * the given database or <code>null</code> if the database is not active.
	 * 
	 * @param databasePath The path to the database.
	 * @return The name of the Synergy Server or <code>null</code>.
	 * @throws CcmIOException If the Synergy Server is not returned for any reason.
	 */
	public static String getServer(String databasePath) throws CcmIOException { 
		DatabaseState curState = getDatabaseState(databasePath);
		return (curState == null) ? null : curState.getServer();
	}

	/**
	 * Returns the archive conversion state for a given database. 
	 * 
	 * @param databasePath The path to the database.
	 * @return The state, or <code>null</code> if no state is known
	 * for the given database.
	 * @throws CcmIOException If the state is not returned for any reason.
	 */
	public static DatabaseState getArchiveConversionState(String databasePath) throws CcmIOException {
		return getDatabaseState(databasePath);
	}

	/**
	 * Sets the archive conversion state for the given database.
	 * The server of the stored state is kept; nothing is stored if the
	 * database is not active.
	 * 
	 * @param databasePath The path to the database.
	 * @param newState The new state to place on the converter status.
	 * @throws CcmIOException If the state is not updated for any reason.
	 */
	public static void setArchiveConversionState(String databasePath, DatabaseState newState) 
			throws CcmIOException {
		// Only the statistics of newState are used. The server is the one already stored, so a
		// state built with the placeholder server is fine here.
		String server = getServer(databasePath);
		if (server == null) {
			getLog().warning("Cannot to update the status because the database is deleted.");
			return;
		}
		newState = new DatabaseState(server, newState.getTotalObjectsToConvert(), 
				newState.getRemainingObjects(), newState.hasError());
		try {
			getLog().finest("Updating conversion status: " + newState);
			Bulletin.getBulletin().postMessage(getCategoryForDatabase(databasePath), newState.toString(), 3);
		} catch (CcmJRFCException e) {
			throw new CcmIOException(null, e);
		}
	}
	
	/**
	 * Clears the archive conversion statistics for a given database.
	 * 
	 * @param databasePath The path to the database.
	 * @throws CcmIOException If the stats are not removed for any reason.
	 */
	public static void removeArchiveConversionState(String databasePath)	throws CcmIOException {
		try {
			// Replace the entry with the bare server value instead of
			// removing the message.
			String server = getServer(databasePath);
			// A database with no stored entry is left without one. The server-only value reads
			// back with UNKNOWN statistics.
			if (server != null) {
				Bulletin.getBulletin().postMessage(getCategoryForDatabase(databasePath), 
						new DatabaseState(server).toString(), 3);
			}
		} catch (CcmJRFCException e) {
			throw new CcmIOException(null, e);
		}
	}

	/**
	 * Requests to be notified on database change.
	 * @param listener The listener to notify.
	 */
	public static void addDatabaseChangeListener(ChangeListener listener) {
		// The lock ensures concurrent callers register at most one callback. A failed setup is
		// logged and retried by the next call. The listener is still added, but it gets no events
		// until a callback exists.
		synchronized(DatabaseUtils.class) {
			if (dbChangeCallback == null) {
				try {
					dbChangeCallback = new DatabaseChangeCallback();
					getLog().finest("Callback set up");
				}
				catch (CcmException e) {
					getLog().log(Level.WARNING, "Failed to setup callback", e);
				}
			}
		}
		databaseChangeListeners.add(listener);
	}
	
	public static void removeDatabaseChangeListener(ChangeListener listener) {
		// The callback stays registered even when all listeners have gone.
		databaseChangeListeners.remove(listener);
	}

	/**
	 * Get the primary (official) database path from the DBPATH entry of the DBINFO file.
	 * @param databasePath The path to the database.
	 * @return							   The official database path.
	 * @throws IOException If no DBINFO file or no DBPATH definition is found.
	 */
	public static String getOfficialDatabasePath(String databasePath) throws IOException {
		// Look for databasePath/db/DBINFO first, then databasePath/DBINFO
		File tmpDbinfofile = new File(new File(databasePath, "db"), "DBINFO");  
		if (!tmpDbinfofile.exists()) {
			tmpDbinfofile = new File(databasePath, "DBINFO");
			if (!tmpDbinfofile.exists()) {
				throw new IOException("illeagal database path.");
			}
		}
		FileInputStream fis = new FileInputStream(tmpDbinfofile);
		LineNumberReader lnr = new LineNumberReader(new InputStreamReader(fis));
		String realpath = null; 
		String line = null; 
		// When several DBPATH lines exist, the last one wins. Example: "DBPATH=/data/proj/db"
		// yields "/data/proj". Only a "/db" at the very end is removed.
		while ((line = lnr.readLine()) != null) {
			if (line.startsWith("DBPATH=")) {
				realpath = line.replaceFirst("DBPATH=", "");
				realpath = realpath.replaceFirst("/db$", "");
			}
		}
		lnr.close();
		fis.close();
		if (realpath == null )	{
			throw new IOException("Can not find DBPATH definition.");
		}
		return realpath;
	}

	/**
	 * Get database state.
	 * @param databasePath database path. 
	 * @return database's state or <code>null</code> if it hasn't been recorded yet.
	 * @throws CcmIOException
	 */
	private static DatabaseState getDatabaseState(String databasePath) throws CcmIOException {
		// A malformed stored value throws IllegalArgumentException from the DatabaseState parser.
		String category = getCategoryForDatabase(databasePath);
		try {
			String storedValue = Bulletin.getBulletin().getMessage(category, 0);
			// An empty value means that no state has been recorded
			return (JavaUtils.isEmpty(storedValue)) ? null : new DatabaseState(storedValue);
		} catch (CcmJRFCException e) {
			throw new CcmIOException(null, e);
		}
	}

	private static void callDatabaseChangeListeners() {
		// The event source is DatabaseUtils.class because there is no instance. Listeners run in
		// registration order on the thread calling postChangeEvent.
		ChangeEvent event = new ChangeEvent(DatabaseUtils.class);
		for (ChangeListener listener : databaseChangeListeners) {
			listener.stateChanged(event);
		}
	}
	
// Private Methods

	private static String getCategoryForDatabase(String databasePath) {
		// Example: "/data/proj" maps to "Synergy Server for /data/proj"; getActiveDatabases()
		// strips the prefix again.
		return SERVER_PREFIX + databasePath;
	}

	private static Logger getLog() {
		return Logger.getLogger(DatabaseUtils.class.getName());
	}

// Inner Classes

	/**
	 * Information about a database.
	 */
	public static final class DatabaseInfo implements Comparable<DatabaseInfo> {

		/**
		 * Equality, hash and order use only the database path. The server is ignored, so two infos
		 * for one path with different servers are equal.
		 */
		private final String database;
		private final String server;
		
		/**
		 * Create a new DatabaseInfo.
		 * @param database The database path.
		 * @param server The server handling the database.
		 */
		public DatabaseInfo(String database, String server) {
			this.database = database;
			this.server = server;
		}
		
		/**
		 * Return the database path.
		 * @return The database path.
		 */
		public String getDatabase() {
			return database;
		}
		
		/**
		 * Return the server.
		 * @return The server.
		 */
		public String getServer() {
			return server;
		}
		
		@Override
		public int hashCode() {
			return database.hashCode();
		}
		
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof DatabaseInfo) {
				return database.equals(((DatabaseInfo)obj).database);
			}
			return false;
		}

		/**
		 * Consistent with equals(). Like hashCode(), it throws NullPointerException for a null
		 * path.
		 */
		public int compareTo(DatabaseInfo database) {
			return this.database.compareTo(database.database);
		}
	}

	/**
	 * Represents the state of an archive conversion for a database.
	 * The server the Synergy Server is running on will always be
	 * specified.
	 * The number of objects to convert and the number of converted objects
	 * set to -1 means that they are unknown.
	 */
	public static final class DatabaseState {
		
		/**
		 * Marks a count that is not known. When the total is UNKNOWN, toString() writes only the
		 * server, so the remaining count and error flag are lost on a round trip.
		 */
		public static final long UNKNOWN = -1;
		
		private final String server;
		private final long totalObjectsToConvert;
		private final long remainingObjects;
		private final boolean hasError;
		
		
		/**
		 * Create a new DatabaseState with a placeholder server.
		 * @param totalObjectsToConvert The total number of objects to convert.
		 * @param remainingObjects The remaining objects.
		 * @param hasError Whether the conversion has failed.
		 */
		public DatabaseState(long totalObjectsToConvert, long remainingObjects, boolean hasError) {
			// "bogus" is a placeholder server; setArchiveConversionState() swaps in the stored
			// server before posting.
			this("bogus", totalObjectsToConvert, remainingObjects, hasError);
		}

		/**
		 * Create a new DatabaseState.
		 * @param server The server Synergy Server is running on.
		 * @param totalObjectsToConvert The total number of objects to convert.
		 * @param remainingObjects The remaining objects.
		 * @param hasError Whether the conversion has failed.
		 */
		public DatabaseState(String server, long totalObjectsToConvert, long remainingObjects, boolean hasError) {
			this.server = server;
			this.totalObjectsToConvert = totalObjectsToConvert;
			this.remainingObjects = remainingObjects;
			this.hasError = hasError;
			JavaUtils.verifyRequiredParameter(server, "server");
		}
		
		/**
		 * Create a DatabaseState from a value in the form written by {@link #toString()}.
		 * A value holding only the server has unknown statistics.
		 * @param storedValue The stored value.
		 */
		DatabaseState(String storedValue) {
			// Accepts "server" or "server|total|remaining|error", e.g. "host1|100|40|false". A
			// count that does not parse becomes 0, not UNKNOWN.
			String[] split = storedValue.split(ENTRY_SPLITTER);
			if ((split.length == 1) || (split.length == 4)) {
				this.server = split[0];
				if (split.length > 1) {
					this.totalObjectsToConvert = JavaUtils.exceptionSafeParseLong(split[1], 0);
					this.remainingObjects = JavaUtils.exceptionSafeParseLong(split[2], 0);
					this.hasError = JavaUtils.asBoolean(split[3]);
				} else {
					this.totalObjectsToConvert = UNKNOWN;
					this.remainingObjects = UNKNOWN;
					this.hasError = false;
				}
			} else {
				throw new IllegalArgumentException("Invalid storedValue \"" + storedValue + "\"");
			}
		}

		/**
		 * Return the server being used.
		 * @return The server being used.
		 */
		public String getServer() {
			return server;
		}

		/**
		 * Return the current total number of objects to convert.
		 * @return The number of objects to convert, or -1 if no information
		 * about the number of objects to be converted is available.
		 */
		public long getTotalObjectsToConvert() {
			return totalObjectsToConvert;
		}

		/**
		 * Return the current total remaining objects.
		 * @return The number of remaining objects.
		 */
		public long getRemainingObjects() {
			return remainingObjects;
		}
		
		/**
		 * Returns whether the conversion has failed.
		 * @return Whether the conversion has failed.
		 */
		public boolean hasError() {
			return hasError;
		}
		
		@Override
		public String toString() {
			// Example: total 100, remaining 40 and no error give "host1|100|40|false". An UNKNOWN
			// total gives just "host1".
			return (totalObjectsToConvert == UNKNOWN) ?
					server : server + ENTRY_SEPARATOR + totalObjectsToConvert + ENTRY_SEPARATOR 
					+ remainingObjects + ENTRY_SEPARATOR + hasError;
		}
		
	}
	
	/**
	 * Callback used to receive database events.
	 *
	 */
	public static final class DatabaseChangeCallback extends
			AccentCallable implements Cleanable {

		private static final String MODULE_NAME = "DatabaseChangeCallback";
		private static final String CALLBACK_NAME = "postChangeEvent";
		
		/**
		 * The callback is published and made ready before the router is told about it, so a
		 * notification arriving right after registration finds postChangeEvent.
		 */
		DatabaseChangeCallback() throws CcmException {
			super(MODULE_NAME);
			this.publish(CALLBACK_NAME, new RfcConstructor[]{}, RFCType.VOID_TYPE);
			this.ready();
			this.registerCallback();
		}
		
		/**
		 * Errors while unregistering are ignored.
		 */
		public void cleanup() {
			try {
				unregisterCallback();
			}
			catch (CcmException e) {
			}
		}

		/**
		 * Handler for the published CALLBACK_NAME; it notifies every listener with one shared
		 * event.
		 */
		public Acc_Void postChangeEvent() {
			callDatabaseChangeListeners();
			return Acc_Void.INSTANCE;
		}
		
		private void registerCallback() throws CcmException {
			callRegisterFunc("post_register_notify");
		}
		
		private void unregisterCallback() throws CcmException {
			callRegisterFunc("post_unregister_notify");
		}
		
		/**
		 * Register and unregister send the same pair: this callable's local address and
		 * "DatabaseChangeCallback:postChangeEvent". An I/O failure is reported as ROUTER_NOT_FOUND
		 * with the router's remote address.
		 */
		private void callRegisterFunc(String funcName) throws CcmException {
			RFC_Argument[] args = {
					new Acc_String(this.getLocalAddress().toString()),
					new Acc_String(MODULE_NAME + ":" + CALLBACK_NAME)
					};
			AccentInterpreter router = CcmRouter.getCcmRouter().getRouter();
			try {
				router.Call("router", funcName, args, true, RFCType.VOID_TYPE);
			}
			catch (CcmIOException e) {
				throw new CcmIOException(
						new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND,null,null,router.getRemoteAddress().toString()),e);
			}
		}
		
	}

}
