package com.torlavex.cm.objectapi.oslc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.DatabaseUtilsImpl;
import com.torlavex.cm.internal.objectapi.OSLCHandler;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.oslc.handlers.ChangeSetURIHandler;
import com.torlavex.cm.objectapi.oslc.resources.ChangeSet;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Utility class for OSLC.
 */
@Version("%full_filespec: OSLCUtils.java,1:java:J#1 %")
public final class OSLCUtils {

	/** Constructor - hidden. */
	private OSLCUtils() {

	}

	/** Setup the OSLC handler. */
	public static void setupOSLCHandler() {
		// Installs the handler through a static setter, so the latest call wins for every caller.
		DatabaseUtilsImpl.setOslcHandler(new ObjectApiOSLCHandler());
	}

	/**
	 * Information about a Synergy object in an OSLC uri.
	 * 
	 */
	public static final class OSLCObjectInfo {

		/** The Synergy database. */
		private final String databasePath;

		/** The Synergy object Id. */
		private final int objectId;

		/**
		 * Constructor.
		 * 
		 * @param databasePath
		 *            the Synergy database
		 * @param objectId
		 *            the object Id
		 */
		public OSLCObjectInfo(String databasePath, int objectId) {
			// An immutable pair holding a database path and an object id.
			super();
			this.databasePath = databasePath;
			this.objectId = objectId;
		}

		/**
		 * Getter for the database path.
		 * 
		 * @return the database path
		 */
		public String getDatabasePath() {
			return databasePath;
		}

		/**
		 * Getter for the object Id.
		 * 
		 * @return the object Id
		 */
		public int getObjectId() {
			return objectId;
		}

	}

	/**
	 * Parse an OSLC url.
	 * 
	 * @param url
	 *            an OSLC url
	 * @return the object info extracted from the url
	 * @throws CcmIOException
	 *             on failure
	 */
	public static OSLCObjectInfo parseOSLCUrl(URL url) throws CcmIOException {
		// The database comes from the "database/" segment; the object id comes from
		// ChangeSetURIHandler. Either part can throw CcmIOException.
		return new OSLCObjectInfo(
				DatabaseServiceProviderHandler.getDatabasePath(url),
				ChangeSetURIHandler.getTaskId(url));
	}

	/**
	 * Retrieve the OSLC url (the ChangeSet resource URI) of the specified task.
	 * 
	 * @param dbPath
	 *            the Synergy database
	 * @param task
	 *            the task
	 * @return the OSLC url
	 * @throws CcmIOException
	 *             on failure
	 */
	public static URL getOSLCUrl(String dbPath, Task task)
			throws CcmIOException {
		try {
			// Builds the URL of the task's ChangeSet resource. A malformed result is reported as a
			// CcmIOException with no message.
			return new URL(ChangeSet.getChangeSetResourceURL(dbPath, task.getObjectId()));
		}
		catch (MalformedURLException e) {
			throw new CcmIOException(null, e);
		}
	}

	/** The ObjectApiOSLCHandler implementation. */
	private static class ObjectApiOSLCHandler implements OSLCHandler {
		/** {@inheritDoc} */
		@Override
		public URL getOSLCUrl(String dbPath, Task task) throws CcmIOException {
			// Only delegates to the static method, which lets DatabaseUtilsImpl reach it through
			// the OSLCHandler interface.
			return OSLCUtils.getOSLCUrl(dbPath, task);
		}
	}
}
