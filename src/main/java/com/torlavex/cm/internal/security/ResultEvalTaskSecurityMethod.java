/*
 * Decides a security rule for one user and operation. Users holding the traditional CCM admin
 * privilege are allowed outright, and any other user gets the outcome of the operation's built-in
 * task check. Either way the result carries the rule's fixed priority. One shared instance is
 * used, reached through instance().
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

@Version("%full_filespec: ResultEvalTaskSecurityMethod.java,BJ#17:java:J#1 %")
final class ResultEvalTaskSecurityMethod extends ResultEval {
	/**
	 * Created eagerly when the class loads, under the name "task_security_method". The constructor
	 * is private, so this is the only instance.
	 */
	private static final ResultEvalTaskSecurityMethod INSTANCE = new ResultEvalTaskSecurityMethod("task_security_method");

	private ResultEvalTaskSecurityMethod(final String name) {
		super(name);
	}

	public static ResultEval instance() {
		return INSTANCE;
	}

	public boolean evaluate() { return true; }

	@Override
	public EvaluationResult evaluate(final ClientSessionContext context, final SecurityOperation operation, final CmObject object, final SecurityRule rule, final SecurityArguments secArgs, final Map<String, Attribute> cachedAttributes) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
		// traditional admins are always allowed; everyone else, a user missing from the registry
		// included, gets the operation's task result
		final CmUser user = CmUserRegistry.forContext(context).getUser(context.getUsername());
		// The null check comes first so that an unregistered user does not cause a dereference.
		final boolean isPureJavaAdmin = user != null && user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_CCM_ADMIN);

		if (isPureJavaAdmin) {
			return new EvaluationResult(true, rule.getFixedPriority());
		}

		// The built-in task check runs only for non-admins, so admins never trigger its attribute
		// lookups.
		return new EvaluationResult(operation.getBuiltInTaskResult().evaluate(context, object, secArgs, cachedAttributes), rule.getFixedPriority());
	}
}
