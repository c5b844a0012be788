/*
 * Implements ProcessRuleUtils so that each of its four operations (querying rules, building a
 * generic create command, and the two rule comparisons) throws UnsupportedOperationException at
 * once. No state is kept and no argument is read, so call order is irrelevant. Callers get this
 * runtime exception, never a result or one of the declared checked exceptions.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProcessRuleUtilsAdapter.java,BJ#10:java:J#1 %")
public class ProcessRuleUtilsAdapter implements ProcessRuleUtils {

	@Override
	public List<ProcessRule> query(ClientSessionContext clientSessionContext, ProcessRuleQuery processRuleQuery,
			Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// The message names class and method for stack traces; since no argument is checked first,
		// even null inputs reach this throw.
		throw new UnsupportedOperationException("ProcessRuleUtilsAdapter.query not yet implemented");
	}

	@Override
	public GenericProcessRuleCreateCmd getGenericProcessRuleCreateCmd(ClientSessionContext clientSessionContext,
			String processRuleName, String processRuleTypeName) {
		// This throw has no message, so only the exception type tells callers what happened.
		throw new UnsupportedOperationException();
	}

	@Override
	public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext clientSessionContext,
			ProcessRule processRule1, ProcessRule processRule2, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// Neither rule is examined, so comparing a rule with itself or with null fails the same
		// way.
		throw new UnsupportedOperationException();
	}

	@Override
	public ProcessRuleComparison compareFoldersAndFolderTemplates(ClientSessionContext clientSessionContext, ProcessRule processRule1, ProcessRule processRule2,
			Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessRuleUtilsAdapter.compareFoldersAndFolderTemplates not yet implemented");
	}
	
}
