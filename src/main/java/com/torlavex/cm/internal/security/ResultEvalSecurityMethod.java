/*
 * Resolves a rule's result for the "security_method" modifier. ResultEval.instance hands out the
 * single shared instance when a rule names this modifier. evaluate allows access outright for a
 * user whose active privilege set holds the traditional admin privilege, and otherwise uses the
 * operation's built-in result. Both outcomes carry the rule's fixed priority.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * This kind of result evaluates to security_method(rule-name), unless
 * the user in question has the PRIVILEGE_TRADITIONAL_CCM_ADMIN privilege,
 * in which case access is allowed.
 *
 */
@Version("%full_filespec: ResultEvalSecurityMethod.java,BJ#23:java:J#1 %")
final class ResultEvalSecurityMethod
	extends ResultEval
{
	/**
	 * Built once at class load; its modifier string is the key that ResultEval.instance matches a
	 * rule's modifier against.
	 */
	private static final ResultEvalSecurityMethod INSTANCE =
		new ResultEvalSecurityMethod("security_method");
	
	private ResultEvalSecurityMethod(String modifier)
	{
		super(modifier);
	}
	
	static public ResultEval instance()
	{
		return INSTANCE;
	}
	
	public EvaluationResult evaluate(ClientSessionContext context,
			 						 SecurityOperation operation,
			 						 CmObject object,
									 SecurityRule rule,
									 SecurityArguments securityArguments,
			 						 Map<String,Attribute> attributes)
	throws BusinessLogicException, ServerCommunicationException, CcmSecurityException

	{
		// The admin check comes first, so the operation's built-in result is evaluated only for
		// users without that privilege.
		if (CmUserRegistry.forContext(context).getUser(context.getUsername())
				.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_CCM_ADMIN))
        	return new EvaluationResult(
        			true, rule.getFixedPriority());
        else
        	return new EvaluationResult(
            operation.getBuiltInResult().evaluate(context,
												  object,
												  securityArguments,
												  attributes),
	  		            rule.getFixedPriority());
                        
	}
}
