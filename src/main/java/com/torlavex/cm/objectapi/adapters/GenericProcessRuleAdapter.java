/*
 * Extends ProcessRuleAdapter with the GenericProcessRule operations (rename check, copy to a new
 * or existing rule, and modify), each of which throws UnsupportedOperationException with a message
 * naming the class and method. Methods not declared here, such as getDcmControlMode, come from
 * ProcessRuleAdapter and throw the same way, so a subclass changes behaviour only for what it
 * overrides. The class declares no fields, so call order does not matter.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleModifyCmd;

/**
 * Default base class of {@link GenericProcessRule} implementations whose
 * methods all throw {@link UnsupportedOperationException}.
 * 
 */
@Version("%full_filespec: GenericProcessRuleAdapter.java,BJ#6:java:J#1 %")
public class GenericProcessRuleAdapter extends ProcessRuleAdapter implements GenericProcessRule {

	@Override
	public boolean canCopyToExistingProcessRule(
			ClientSessionContext context, ProcessRule target)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("GenericProcessRuleAdapter.canCopyToExistingProcessRule not yet implemented");
	}

	@Override
	public boolean canRename(ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException("GenericProcessRuleAdapter.canRename not yet implemented");
	}

	/**
	 * This copy getter takes the target as a String, while the ToExisting variant below takes a
	 * ProcessRule, matching canCopyToExistingProcessRule.
	 */
	@Override
	public GenericProcessRuleCopyCmd getGenericProcessRuleCopyCmd(
			ClientSessionContext context, String target) {
		throw new UnsupportedOperationException("GenericProcessRuleAdapter.getGenericProcessRuleCopyCmd not yet implemented");
	}

	@Override
	public GenericProcessRuleCopyCmd getGenericProcessRuleCopyCmdToExisting(
			ClientSessionContext context, ProcessRule target) {
		throw new UnsupportedOperationException("GenericProcessRuleAdapter.getGenericProcessRuleCopyCmdToExisting not yet implemented");
	}

	@Override
	public GenericProcessRuleModifyCmd getGenericProcessRuleModifyCmd(
			ClientSessionContext context) {
		throw new UnsupportedOperationException("GenericProcessRuleAdapter.getGenericProcessRuleModifyCmd not yet implemented");
	}

	/**
	 * Overrides ProcessRuleAdapter.getProcessRuleModifyCmd with the narrower return type
	 * GenericProcessRuleModifyCmd, which Java allows only because that type is a subtype of
	 * ProcessRuleModifyCmd; callers holding this class get the generic command without a cast.
	 */
	@Override
	public GenericProcessRuleModifyCmd getProcessRuleModifyCmd(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("GenericProcessRuleAdapter.getProcessRuleModifyCmd not yet implemented");
	}

	/**
	 * Same covariant narrowing for the copy command, from ProcessRuleCopyCmd to
	 * GenericProcessRuleCopyCmd.
	 */
	@Override
	public GenericProcessRuleCopyCmd getProcessRuleCopyCmd(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("GenericProcessRuleAdapter.getProcessRuleCopyCmd not yet implemented");
	}

}
