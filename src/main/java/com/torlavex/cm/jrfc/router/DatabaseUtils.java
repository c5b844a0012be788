package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;

import java.io.IOException;
import java.util.Collection;

import javax.swing.event.ChangeListener;

/**
 * The active databases and their servers, as posted in the Router bulletins.
 * {@link DatabaseUtilsImpl} implements it; {@link DatabaseUtilsFactory} hands
 * out the instance.
 */
@Version("%full_filespec: DatabaseUtils.java,BJ#20:java:J#1 %")
public interface DatabaseUtils {

	/**
	 * Returns the active databases.
	 * 
	 * @return The active databases; never <code>null</code>.
	 * @throws CcmIOException If the databases are not returned for any reason.
	 */
	Collection<DatabaseInfo> getActiveDatabases() throws CcmIOException;

	/**
	 * Adds/updates the given database in the active sessions category.
	 * 
	 * @param dbname The path to the active database.
	 * @param server The name of the server the active database is running on.
	 * @throws CcmIOException If the active session is not added for any reason.
	 */
	void addDatabase(String dbname, String server) throws CcmIOException;

	/**
	 * Removes the entry for the given database in the active sessions category.
	 * 
	 * @param dbname The path to the active database.
	 * @throws CcmIOException If the active session is not removed for any reason.
	 */
	void removeDatabase(String dbname) throws CcmIOException;

	/**
	 * @param dbname The path to the database.
	 * @return The name of the Synergy Server running for the database, or <code>null</code>.
	 * @throws CcmIOException If the Synergy Server is not returned for any reason.
	 */
	String getServer(String dbname) throws CcmIOException;

	/**
	 * @param dbPath The path to the database.
	 * @return The archive conversion state, or <code>null</code> if the database is not active.
	 * @throws CcmIOException If the state is not returned for any reason.
	 */
	String getArchiveConversionState(String dbPath) throws CcmIOException;

	/**
	 * Sets the archive conversion state; nothing is stored if the database is not active.
	 * 
	 * @param dbname The path to the database.
	 * @param state The new state.
	 * @throws CcmIOException If the state is not updated for any reason.
	 */
	void setArchiveConversionState(String dbname, String state) throws CcmIOException;

	/**
	 * Clears the archive conversion state for a given database.
	 * 
	 * @param dbname The path to the database.
	 * @throws CcmIOException If the state is not removed for any reason.
	 */
	void removeArchiveConversionState(String dbname) throws CcmIOException;

	/**
	 * Requests to be notified on database change.
	 * @param listener The listener to notify.
	 */
	void addDatabaseChangeListener(ChangeListener listener);

	/**
	 * @param listener The listener no longer to notify.
	 */
	void removeDatabaseChangeListener(ChangeListener listener);

	/**
	 * Get the primary (official) database path from the DBPATH entry of the DBINFO file.
	 * @param dbPathFromSynergy The path to the database.
	 * @return The official database path.
	 * @throws IOException If no DBINFO file or no DBPATH definition is found.
	 */
	String getOfficialDatabasePath(String dbPathFromSynergy) throws IOException;

	/**
	 * Sets the mode of the database; nothing is stored if the database is not active.
	 * @param dbname The path to the database.
	 * @param mode The mode.
	 * @throws CcmIOException If the mode is not updated for any reason.
	 */
	void setDatabaseMode(String dbname, DatabaseMode mode) throws CcmIOException;

	/**
	 * @param dbname The path to the database.
	 * @return The mode of the database, or <code>null</code> if the database is not active.
	 * @throws CcmIOException If the mode is not returned for any reason.
	 */
	DatabaseMode getDatabaseMode(String dbname) throws CcmIOException;
}
