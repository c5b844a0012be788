/*
 * Static helpers that convert between a task in a database and its OSLC change set URL.
 * parseOSLCUrl splits a URL into the database path and the task id found after the changeset
 * segment. getOSLCUrl builds the URL from the change set resource address. setupOSLCHandler
 * registers with DatabaseUtilsImpl a nested handler that delegates back to getOSLCUrl, so task
 * URLs can be requested through the registered handler.
 */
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

@Version("%full_filespec: OSLCUtils.java,2:java:J#1 %")
public final class OSLCUtils {

	public static void setupOSLCHandler() {
		DatabaseUtilsImpl.setOslcHandler(new ObjectApiOSLCHandler());
	}

	public static OSLCObjectInfo parseOSLCUrl(URL oslcUrl) throws CcmIOException {
		// getTaskId throws CcmIOException when the URL has no "changeset/" text, and
		// Integer.parseInt throws NumberFormatException for a non-numeric id.
		return new OSLCObjectInfo(DatabaseServiceProviderHandler.getDatabasePath(oslcUrl), ChangeSetURIHandler.getTaskId(oslcUrl));
	}

	public static URL getOSLCUrl(String database, Task task) throws CcmIOException {
		try {
			return new URL(ChangeSet.getChangeSetResourceURL(database, task.getObjectId()));
		} catch (MalformedURLException e) {
			// A resource address that is not a valid URL surfaces as CcmIOException, with the
			// MalformedURLException as its cause.
			throw new CcmIOException(null, e);
		}
	}

	public static URL getOSLCUrl(String database, int taskObjectId) throws CcmIOException {
		try {
			return new URL(ChangeSet.getChangeSetResourceURL(database, taskObjectId));
		} catch (MalformedURLException e) {
			throw new CcmIOException(null, e);
		}
	}

	private OSLCUtils() {
	}

	private static class ObjectApiOSLCHandler implements OSLCHandler {

		@Override
		public URL getOSLCUrl(String database, Task task) throws CcmIOException {
			return OSLCUtils.getOSLCUrl(database, task);
		}
	}

	/**
	 * An immutable pair of database path and object id, as returned by parseOSLCUrl.
	 */
	public static final class OSLCObjectInfo {
	
		private final String databasePath;
		private final int objectId;
	
		public OSLCObjectInfo(String databasePath, int objectId) {
			this.databasePath = databasePath;
			this.objectId = objectId;
		}
	
		public String getDatabasePath() {
			return databasePath;
		}
	
		public int getObjectId() {
			return objectId;
		}
	}
}
