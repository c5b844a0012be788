/*
 * Decides whether the session user may delete a task, reading the task's attributes from the
 * context map and its status through the session's state table. Only the task owner passes, and
 * only while the task is registered, or assigned with that same user as resolver and assigner;
 * tasks carrying an automatic_task_key are refused first.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

@Version("%full_filespec: BuiltInResultTaskCvDelete.java,14:java:J#1 %")
final class BuiltInResultTaskCvDelete
	implements BuiltInTaskResult
{
	private static final BuiltInTaskResult INSTANCE = new BuiltInResultTaskCvDelete();

	private BuiltInResultTaskCvDelete()
	{
	}

	@Override
	public boolean evaluate(ClientSessionContext sessionContext, CmObject pluralObject, SecurityArguments securityArguments,
		Map<String, Attribute> contextAttributes) throws CcmSecurityException, BusinessLogicException,
		ServerCommunicationException
	{
		// The key's presence alone decides, whatever its value.
		if (contextAttributes.containsKey("automatic_task_key"))
		{
			return false;
		}
		
		String owner = InternalSecurityUtilsImpl.getRequiredString("owner", contextAttributes);
		String resolver = InternalSecurityUtilsImpl.getRequiredString("resolver", contextAttributes);
		String assigner = InternalSecurityUtilsImpl.getRequiredString("assigner", contextAttributes);
		
		if (!sessionContext.getUsername().equals(owner))
		{
			return false;
		}
		
		StateTable stateTable = StateTable.forContext(sessionContext);
		StateTable.State taskState = stateTable.getState(InternalSecurityUtilsImpl.getRequiredString("status", contextAttributes));
		
		if (stateTable.getTaskRegisteredState().equals(taskState))
		{
			return true;
		}

		// Example: on an assigned task whose owner, resolver and assigner all hold the session
		// user's name this gives true; a different assigner gives false.
		if (stateTable.getTaskAssignedState().equals(taskState) && owner.equals(resolver) && owner.equals(assigner))
		{
			return true;
		}
		
		return false;
	}

	public static BuiltInTaskResult instance()
	{
		return INSTANCE;
	}
}
