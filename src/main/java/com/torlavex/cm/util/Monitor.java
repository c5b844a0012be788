package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Monitors an object and handles any object status changes.
 */
@Version("%full_filespec: Monitor.java,3:java:J#1 %")
public interface Monitor {
	/**
	 * Perform actions on a status change.
	 * 
	 * @param source
	 *            object that backs the operation.
	 * @param status
	 *            constant that identifies the event.
	 */
	void onStatusChange(Monitorable source, int status);
}
