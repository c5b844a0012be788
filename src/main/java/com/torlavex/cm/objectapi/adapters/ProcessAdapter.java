/*
 * Provides a base for Process objects covering copy and rename checks, copy and modify commands,
 * process rules, purposes, renaming, the diagram URL and the DcmControlMode, each throwing
 * UnsupportedOperationException with a message naming the class and method. It extends
 * CmObjectAdapter and declares no fields, so subclasses override only what they support and calls
 * may come in any order.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;
import com.torlavex.cm.objectapi.update.command.ProcessModifyCmd;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Default base class of {@link com.torlavex.cm.objectapi.update.Process}
 * implementations whose methods all throw {@link UnsupportedOperationException}.
 * 
 */
@Version("%full_filespec: ProcessAdapter.java,BJ#11:java:J#1 %")
public class ProcessAdapter extends CmObjectAdapter implements
		com.torlavex.cm.objectapi.update.Process {

	/**
	 * canCopyToNewProcess throws instead of returning false, so a caller cannot use this base to
	 * mean the copy is not allowed; a subclass must override it to answer.
	 */
	@Override
	public boolean canCopyToNewProcess(ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException("ProcessAdapter.canCopyToNewProcess not yet implemented");
	}

	@Override
	public boolean canRename(ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException("ProcessAdapter.canRename not yet implemented");
	}

	/**
	 * getProcessCopyCmd and getProcessModifyCmd declare no checked exceptions, unlike the rest, so
	 * they fail only with the unchecked exception.
	 */
	@Override
	public ProcessCopyCmd getProcessCopyCmd(ClientSessionContext context,
			String newProcessName, Collection<String> purposeNames) {
		throw new UnsupportedOperationException("ProcessAdapter.getProcessCopyCmd not yet implemented");
	}

	@Override
	public ProcessModifyCmd getProcessModifyCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("ProcessAdapter.getProcessModifyCmd not yet implemented");
	}

	@Override
	public Set<GenericProcessRule> getProcessRules(
			ClientSessionContext context,
			Collection<String> processRuleAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessAdapter.getProcessRules not yet implemented");
	}

	@Override
	public Set<Purpose> getPurposes(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessAdapter.getPurposes not yet implemented");
	}

	/**
	 * rename is the action paired with canRename; both throw here, so a subclass that supports
	 * renaming overrides both.
	 */
	@Override
	public void rename(ClientSessionContext context, String newName) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessAdapter.rename not yet implemented");
	}

	@Override
	public String getDiagramURL(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessAdapter.getDiagramURL not yet implemented");
	}

	/**
	 * The DcmControlMode getter and setter form a pair on the same setting; the parameter is named
	 * v3client but has the same ClientSessionContext type the other methods take.
	 */
	@Override
	public DcmControlMode getDcmControlMode(ClientSessionContext v3client)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessAdapter.getDcmControlMode not yet implemented");
	}

	@Override
	public void setDcmControlMode(ClientSessionContext v3client,
			DcmControlMode mode) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessAdapter.setDcmControlMode not yet implemented");
	}

	/**
	 * Two overloads of canSetControllingDatabaseMode, one with an attribute map; the compiler
	 * picks by argument count, and overriding one leaves the other throwing.
	 */
	@Override
	public boolean canSetControllingDatabaseMode(ClientSessionContext v3client)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("ProcessAdapter.canSetControllingDatabaseMode not yet implemented");
	}

	@Override
	public boolean canSetControllingDatabaseMode(ClientSessionContext v3client,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("ProcessAdapter.canSetControllingDatabaseMode not yet implemented");
	}

}
