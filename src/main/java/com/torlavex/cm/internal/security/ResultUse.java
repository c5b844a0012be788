package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * The result "use security-root": the ruling of the same operation in the security table read
 * from the named security root. It resolves to the priority the other table decided at, never
 * stronger than the rule's own.
 */
@Version("%full_filespec: ResultUse.java,1:java:J#1 %")
final class ResultUse
	implements SecurityRuleResult
{
	private static final String KEYWORD = "use";

	private final String securityRoot;

	private ResultUse(String securityRoot)
	{
		this.securityRoot = securityRoot;
	}

	static ResultUse instance(String securityRoot)
	{
		return new ResultUse(securityRoot);
	}

	@Override
	public EvaluationResult evaluate(ClientSessionContext executionContext, SecurityOperation theOperation,
		CmObject theTarget, SecurityRule theRule, SecurityArguments theArguments, Map<String, Attribute> theAttributes)
		throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
	{
		SecurityOperationTable table = SecurityOperationTable.getSecurityTable(executionContext, securityRoot);
		EvaluationResult result = theOperation.getPeerOperation(table).isAllowedWithPriority(executionContext, theTarget, theArguments, theAttributes);
		return new EvaluationResult(result.isAllowed(), Math.max(theRule.getFixedPriority(), result.getResolvedPriority()));
	}

	@Override
	public String toString()
	{
		return KEYWORD + " " + securityRoot;
	}
}
