package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * A built-in security method: the check an operation makes when a rule evaluates it.
 */
@Version("%full_filespec: BuiltInResult.java,1:java:J#1 %")
interface BuiltInResult
{
	/**
	 * Whether the operation is allowed on the object with the given arguments and attributes.
	 */
	boolean evaluate(ClientSessionContext context, CmObject object, SecurityArguments arguments,
		Map<String, Attribute> attributes) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException;
}
