/*
 * Stands for an eval result whose method is not recognised: one shared instance, built with the
 * modifier "unknown", whose evaluate throws whatever it is given.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * The result of "eval" with a method that the Java security code does not know; evaluating it
 * fails.
 */
@Version("%full_filespec: ResultEvalUnknownAttribute.java,1:java:J#1 %")
final class ResultEvalUnknownAttribute
	extends ResultEval
{
	/**
	 * The class adds no fields of its own, so this single instance is what instance() hands to
	 * every caller.
	 */
	private static final ResultEvalUnknownAttribute INSTANCE = new ResultEvalUnknownAttribute("unknown");

	private ResultEvalUnknownAttribute(String modifier)
	{
		super(modifier);
	}

	static ResultEval instance()
	{
		return INSTANCE;
	}

	@Override
	public EvaluationResult evaluate(ClientSessionContext context, SecurityOperation operation, CmObject object,
		SecurityRule rule, SecurityArguments securityArguments, Map<String, Attribute> attributes)
		throws CcmSecurityException
	{
		// Evaluation always ends in an exception, so no ruling or priority is ever produced for a
		// rule that carries this result.
		throw new UnknownEvaluationMethodException(new CcmError(SecurityErrorDefs.OPERATION_NOT_IMPLEMENTED));
	}
}
