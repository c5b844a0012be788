/*
 * Declares how callers read an object's read groups and set its read and modify groups, each
 * through a client session context.
 */
package com.torlavex.cm.objectapi.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;
import java.util.Set;

@Version("%full_filespec: ReadSecureObject.java,BJ#6:java:J#1 %")
public interface ReadSecureObject {
	
	Set<String> getReadGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException ;
		
	/**
	 * Read and modify groups are supplied together in one call.
	 */
	void setReadAndModifyGroupSecurity(ClientSessionContext context, Collection<String> readSetOption, Collection<String> modifySetOption) throws BusinessLogicException, ServerCommunicationException;

}
