package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.dbconfig.TaskStates;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

@Version("%full_filespec: BuiltInResultTaskCvUnrelate.java,9:java:J#1 %")
public final class BuiltInResultTaskCvUnrelate
	implements BuiltInTaskResult
{
	private static BuiltInResultTaskCvUnrelate instance = new BuiltInResultTaskCvUnrelate();
	
	private BuiltInResultTaskCvUnrelate()
	{
		
	}
	
	public static BuiltInResultTaskCvUnrelate instance()
	{
		return instance;
	}
	
	/**
	 * Anyone may unrelate an automatic task. Build managers may unrelate fix relationships, and
	 * the owner may unrelate any relationship.
	 */
	@Override
	public boolean evaluate(ClientSessionContext sessionContext, CmObject pluralObject, 
		SecurityArguments securityArguments, Map<String, Attribute> contextAttributes) throws BusinessLogicException, ServerCommunicationException, 
		CcmSecurityException 
	{
		// The status is compared by name against the TaskStates name for AUTOMATIC, not through
		// StateTable.
		String currState = InternalSecurityUtilsImpl.getRequiredString("status", contextAttributes);
		
		/* ***** if the status on the task is automatic... ***** */
		if (currState.equals(TaskStates.forContext(sessionContext).getStateName(TaskStates.AUTOMATIC)))
		{
			/* ***** ...then we allow that unrelate of the task ***** */
			return true;
		}
		
		/* ***** if that is a fix_task relate ***** */
	    if ("fix".equals(securityArguments.getRelationship()))
		{
	    	// The user lookup happens only for fix relationships.
	    	CmUser user = CmUserRegistry.forContext(sessionContext).getUser(sessionContext.getUsername());
	    	UserPrivilegeSet userPrivileges = (user != null) ? user.getActivePrivilegeSet() : null;
	    	
	    	/* ***** and the current user has build_mgr priv ***** */
	    	if(userPrivileges != null && userPrivileges.hasBuildMgrPrivilege())
	    	{		    
	    		/* ***** we allow that unrelate of the task ***** */
	    		return true;
	    	}
		}
	    
	    /* ***** the owner of the task may unrelate it ***** */
	    if (InternalSecurityUtilsImpl.getRequiredString("owner", contextAttributes).equals(sessionContext.getUsername()))
		{		    
		    return  true;
		}

		return false;
	}

}
