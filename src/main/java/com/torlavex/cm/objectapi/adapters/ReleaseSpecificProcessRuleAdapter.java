/*
 * Supplies the release-specific process rule type as a subclass of ProcessRuleAdapter, and every
 * method written here throws UnsupportedOperationException with a message naming this class and
 * the method. It holds no fields and no method calls another, so no state is shared and call order
 * does not matter. The only result of any call is that unchecked exception, which passes straight
 * through handlers written for the declared ServerCommunicationException and
 * BusinessLogicException. Members that ProcessRuleAdapter supplies and that are not overridden
 * here keep whatever behaviour that class gives them.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyBaselineRulesCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;

import java.util.Collection;
import java.util.Set;

@Version("%full_filespec: ReleaseSpecificProcessRuleAdapter.java,BJ#13:java:J#1 %")
public class ReleaseSpecificProcessRuleAdapter extends ProcessRuleAdapter implements
		ReleaseSpecificProcessRule {

	/**
	 * No true or false answer is given for any rule argument, null included, because the throw
	 * happens before either parameter is read.
	 */
	@Override
	public boolean canCopyToExistingReleaseSpecificProcessRule(
			ClientSessionContext context, ReleaseSpecificProcessRule rule)
			throws ServerCommunicationException, BusinessLogicException {


		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.canCopyToExistingReleaseSpecificProcessRule not yet implemented");


	}



	/**
	 * The exception is unchecked, so a caller that catches only the two declared checked
	 * exceptions will not catch it.
	 */
	@Override
	public Collection<Project> getBaselineProjects(ClientSessionContext context,
			Collection<String> attributeNames) throws ServerCommunicationException,
			BusinessLogicException {


		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getBaselineProjects not yet implemented");


	}



	/**
	 * Whatever attribute names are passed, the call fails the same way, so there is no empty set
	 * to test for.
	 */
	@Override
	public Set<Folder> getFolders(ClientSessionContext context,
			Collection<String> attributeNames) throws ServerCommunicationException,
			BusinessLogicException {


		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getFolders not yet implemented");


	}



	@Override
	public GenericProcessRule getGenericProcessRuleCreatedFrom(
			ClientSessionContext context, Collection<String> attributeNames)
			throws ServerCommunicationException, BusinessLogicException {


		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getGenericProcessRuleCreatedFrom not yet implemented");


	}



	/**
	 * No Release is looked up or returned, and the attribute list is never read.
	 */
	@Override
	public Release getRelease(ClientSessionContext context,
			Collection<String> attributeNames) throws ServerCommunicationException,
			BusinessLogicException {


		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getRelease not yet implemented");


	}



	/**
	 * This getter declares no checked exceptions, unlike getProcessRuleCopyCmd below, so callers
	 * need no try block, yet the call still ends in the unchecked exception.
	 */
	@Override
	public ReleaseSpecificProcessRuleCopyCmd getReleaseSpecificProcessRuleCopyCmd(
			ClientSessionContext context, ReleaseSpecificProcessRule rule) {


		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getReleaseSpecificProcessRuleCopyCmd not yet implemented");


	}



	/**
	 * Like the copy command getter above, it declares no checked exceptions and never returns a
	 * command object.
	 */
	@Override
	public ReleaseSpecificProcessRuleModifyCmd getReleaseSpecificProcessRuleModifyCmd(
			ClientSessionContext context) {


		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getReleaseSpecificProcessRuleModifyCmd not yet implemented");


	}



	/**
	 * Both checked exceptions are declared but the body never throws them; only
	 * UnsupportedOperationException leaves this method.
	 */
	@Override
	public ReleaseSpecificProcessRuleModifyCmd getProcessRuleModifyCmd( ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
	
	
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getProcessRuleModifyCmd not yet implemented");
	
	
	}



	@Override
	public ReleaseSpecificProcessRuleCopyCmd getProcessRuleCopyCmd( ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
	
	
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getProcessRuleCopyCmd not yet implemented");
	
	
	}



	/**
	 * Each message in this class names the class and method, which is how a log shows which of
	 * these methods was reached.
	 */
	@Override
	public ReleaseSpecificProcessRuleCopyBaselineRulesCmd getReleaseSpecificProcessRuleCopyBaselineRulesCmd( ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
	
	
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getReleaseSpecificProcessRuleCopyBaselineRulesCmd not yet implemented");
	
	
	}

}
