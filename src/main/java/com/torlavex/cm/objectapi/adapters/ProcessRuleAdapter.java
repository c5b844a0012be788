/*
 * Provides a base for ProcessRule objects covering the DcmControlMode, purpose, description,
 * version match string, folder templates, baseline search settings, baseline, fast deletability
 * and the copy and modify commands, each throwing UnsupportedOperationException.
 * GenericProcessRuleAdapter extends it, so its subclasses inherit these throwing bodies unless
 * they override them, and its two command getters narrow the return types declared here. It
 * declares no fields, so calls may come in any order.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.ProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.ProcessRuleModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default base class of {@link ProcessRule} implementations whose methods all
 * throw {@link UnsupportedOperationException}.
 * 
 */
@Version("%full_filespec: ProcessRuleAdapter.java,BJ#15:java:J#1 %")
public class ProcessRuleAdapter extends CmObjectAdapter implements ProcessRule {

	/**
	 * Getter and setter pair for the DcmControlMode; the session parameter is named v3client here,
	 * as in ProcessAdapter.
	 */
	@Override
	public DcmControlMode getDcmControlMode(ClientSessionContext v3client)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDcmControlMode(ClientSessionContext v3client,
			DcmControlMode mode) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Overloads as in ProcessAdapter, chosen by argument count; they are separate methods, so a
	 * subclass overrides each one it needs.
	 */
	@Override
	public boolean canSetControllingDatabaseMode(ClientSessionContext v3client)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canSetControllingDatabaseMode(ClientSessionContext v3client,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns a single Purpose, unlike ProcessAdapter.getPurposes, which returns a Set.
	 */
	@Override
	public Purpose getPurpose(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canCopyToNewProcessRule(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getDescription(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getVersionMatchString(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Throws before reading folderTemplateAttributeNames, so an empty or null collection changes
	 * nothing.
	 */
	@Override
	public Set<FolderTemplate> getFolderTemplates(
			ClientSessionContext context, Collection<String> folderTemplateAttributeNames)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * BaselineSearchMode and SearchOrderItem are not imported, so they are member types inherited
	 * from a supertype or types in this package.
	 */
	@Override
	public BaselineSearchMode getBaselineSearchMode(
			ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * getBaseline takes a name collection also called folderTemplateAttributeNames and, unlike
	 * most methods around it, passes a message to the exception.
	 */
	@Override
	public Baseline getBaseline(ClientSessionContext context, Collection<String> folderTemplateAttributeNames) throws ServerCommunicationException,
	BusinessLogicException {
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleAdapter.getBaseline not yet implemented");
	}

	@Override
	public List<SearchOrderItem> getBaselineSearchOrder(
			ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * isDeletableFast throws rather than returning false, so callers cannot read this base as
	 * meaning the rule cannot be deleted.
	 */
	@Override
	public boolean isDeletableFast(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("ProcessRuleAdapter.isDeletableFast not yet implemented");
	}

	/**
	 * GenericProcessRuleAdapter overrides this getter and the copy getter below with narrower
	 * return types; code calling through a ProcessRule reference still sees ProcessRuleModifyCmd
	 * and ProcessRuleCopyCmd.
	 */
	@Override
	public ProcessRuleModifyCmd getProcessRuleModifyCmd(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessRuleAdapter.getProcessRuleModifyCmd not yet implemented");
	}

	@Override
	public ProcessRuleCopyCmd getProcessRuleCopyCmd(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessRuleAdapter.getProcessRuleCopyCmd not yet implemented");
	}

}
