/*
 * Decides whether the session user may relate an object through a given relationship. evaluate
 * restricts only the fix relationship: it must point to the task cvtype, and then
 * evaluateFixTaskRelate lets through the task's owner or a user holding admin, pt admin or build
 * manager privilege; every other relationship is allowed. One shared instance serves all callers.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

@Version("%full_filespec: BuiltInResultTaskCvRelate.java,8:java:J#1 %")
public final class BuiltInResultTaskCvRelate
	implements BuiltInTaskResult
{
	
	private static BuiltInResultTaskCvRelate instance = new BuiltInResultTaskCvRelate();
	
	private BuiltInResultTaskCvRelate()
	{
		
	}
	
	public static BuiltInResultTaskCvRelate instance()
	{
		return instance;
	}
	
	/**
	 * Compares the session username with the owner attribute; the user registry is consulted only
	 * when they differ, so an owner never triggers a privilege lookup.
	 */
	private boolean evaluateFixTaskRelate(ClientSessionContext sessionContext, 
		Map<String, Attribute> contextAttributes) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		String owner = InternalSecurityUtilsImpl.getRequiredString("owner", contextAttributes);

		/* ***** user != owner ***** */
		if (!sessionContext.getUsername().equals(owner))
		{
			// Only admin, pt admin or build manager users may relate tasks they do not own.
			CmUserRegistry userRegistry = CmUserRegistry.forContext(sessionContext);
			CmUser user = userRegistry.getUser(sessionContext.getUsername());
			UserPrivilegeSet privileges = user.getActivePrivilegeSet();
			
			if (!privileges.hasAdminPrivilege() && !privileges.hasPtAdminPrivilege() && !privileges.hasBuildMgrPrivilege())
			{
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public boolean evaluate(ClientSessionContext sessionContext, CmObject pluralObject, 
		SecurityArguments securityArguments, Map<String, Attribute> contextAttributes) 
		throws BusinessLogicException, ServerCommunicationException, 
		CcmSecurityException 
	{
		// Comparisons are written constant-first, so a null value counts as no match: a null
		// relationship is allowed, and a null cvtype under fix is refused.
		String relationship = securityArguments.getRelationship();
		String toCvtype = securityArguments.getToCvtype();
		
		/* ***** fix_task: ***** */
		if ("fix".equals(relationship))
		{
			/* ***** this op is only defined for fix tasks ***** */
			if (!"task".equals(toCvtype))
			{
				return false;
			}
			
			return evaluateFixTaskRelate(sessionContext, contextAttributes);
		}
		
		else 
		{
			/* ***** other relationships are not restricted ***** */
			return true;
		}
	}

}
