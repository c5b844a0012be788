package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.objectapi.Task;

import java.net.URL;

/**
 * Resolves the OSLC URL for a task, given the database it lives in.
 */
@Version("%full_filespec: OSLCHandler.java,1:java:J#1 %")
public interface OSLCHandler {
	
	/**
	 * Fetches the OSLC url
	 * @param databaseName the databaseName of url location
	 * @param allocationTask the Task instance 
	 * @return the OSLC url for the given Task
	 * @throws CcmIOException if the OSLC url cannot be retrieved
	 */
	public URL getOSLCUrl(String databaseName, Task allocationTask) throws CcmIOException;
	
}
