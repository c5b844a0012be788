/*
 * Extends SoadUtils with one internal operation that deletes an entry by name within a client
 * session, failing with a communication or business exception.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.soad.SoadUtils;

@Version("%full_filespec: InternalSavedSoadScopeUtils.java,1:java:BJ#1 %")
public interface InternalSavedSoadScopeUtils extends SoadUtils {
	
	public void delete(ClientSessionContext clientSession, String name) throws ServerCommunicationException, BusinessLogicException;
	
}
