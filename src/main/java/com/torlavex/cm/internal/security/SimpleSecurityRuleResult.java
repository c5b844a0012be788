/*
 * A rule result with a fixed ruling: evaluate ignores context, target and arguments and returns
 * the stored allow flag at the rule's fixed priority, while keyword() and toString() return the
 * word it was built with.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * A fixed result, "yes" or "no", at the rule's own priority.
 */
@Version("%full_filespec: SimpleSecurityRuleResult.java,1:java:J#1 %")
final class SimpleSecurityRuleResult
	implements SecurityRuleResult
{
	private final String keyword;

	private final boolean allowed;

	SimpleSecurityRuleResult(String keyword, boolean allowed)
	{
		this.keyword = keyword;
		this.allowed = allowed;
	}

	String keyword()
	{
		return keyword;
	}

	@Override
	public EvaluationResult evaluate(ClientSessionContext executionContext, SecurityOperation theOperation,
		CmObject theTarget, SecurityRule theRule, SecurityArguments theArguments, Map<String, Attribute> theAttributes)
	{
		// The resolved priority equals the fixed one, so in
		// SecurityOperation.isAllowedWithPriority a result built with allowed false stops
		// evaluation at once.
		return new EvaluationResult(allowed, theRule.getFixedPriority());
	}

	@Override
	public String toString()
	{
		return keyword;
	}
}
