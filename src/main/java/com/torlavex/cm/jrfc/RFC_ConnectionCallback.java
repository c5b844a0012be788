package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;

/**
 * Runs through the executor captured when the monitor was added, then the monitor is removed; each
 * registration fires at most once.
 */
@Version("%full_filespec: RFC_ConnectionCallback.java,5:java:J#1 %")
/**
 * If you need to detect if an incoming connection fails you can register monitors 
 * to be notified.
 */
public interface RFC_ConnectionCallback {
	/**
	 * Called if the connection from a caller fails for any reason.
	 * 
	 * This method should return fast! I.e. launch any time consuming tasks
	 * in a separate thread and return.
	 * 
	 * @param connectionFailingTo the connection address of the failing connection 
	 * @param ex the exception that was the cause of the failure.
	 */
	void reportConnectionFailure(RFC_Address connectionFailingTo, Exception ex);
}
