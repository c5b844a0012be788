/*
 * Declares how callers read and set an object's security groups, and check whether its security
 * may be modified, through a client session context.
 */
package com.torlavex.cm.objectapi.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;
import java.util.Set;

@Version("%full_filespec: SecureObject.java,6:java:J#1 %")
public interface SecureObject {

	boolean canModifySecurity(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	Set<String> getGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Groups go in as a Collection but come back from getGroups as a Set, which cannot hold
	 * duplicates.
	 */
	void setGroups(ClientSessionContext context, Collection<String> securityOption) throws BusinessLogicException, ServerCommunicationException;
	
}
