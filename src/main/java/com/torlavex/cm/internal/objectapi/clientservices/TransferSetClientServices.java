/*
 * Presents a transfer set to clients by forwarding its getters, flag checks and member removal to
 * the wrapped TransferSet proxy, while building member and recompute commands locally. Those
 * command factories bind the caller's context and the proxy to the server-side executor taken from
 * InternalCmRoot, and all but the modify command also get its session locator. The security checks
 * that work on a map of changed attribute values add a local rule: when the "tset_name" value is
 * exactly "Entire Database", the fast checks refuse renaming, deletion and adding members. The
 * add-members check with a map runs through a NewSecurityTemplate that pairs this local check with
 * the proxy's own answer.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetAddMembersCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetGetMembersCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetRecomputeIndirectMembersCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetRecomputeIndirectQueryChangeRequestMembersCmdImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetRecomputeIndirectQueryReleaseMembersCmdImpl;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetGetMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetModifyCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryChangeRequestMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryReleaseMembersCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: TransferSetClientServices.java,BJ#6:java:J#1 %")
public class TransferSetClientServices
		extends CmObjectClientServices
		implements TransferSet
{

	private static final long serialVersionUID = 1L;

	@com.torlavex.cm.annotations.SuppressWarnings
	private TransferSet serviceProxy;

	public TransferSetClientServices(TransferSet proxy) {
		super(proxy);
		this.serviceProxy = proxy;
	}

	/**
	 * Each getter and flag check from here through getReleaseScope forwards to the proxy with the
	 * same context and returns its result unchanged.
	 */
	public boolean areChangeRequestsCumulative(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.areChangeRequestsCumulative(context);
	}

	public boolean areDcmDatabaseDefinitionsExcluded(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.areDcmDatabaseDefinitionsExcluded(context);
	}

	public boolean areNonCompletedTasksExcluded(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.areNonCompletedTasksExcluded(context);
	}

	public boolean areObjectsCreatedElsewhereExcluded(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.areObjectsCreatedElsewhereExcluded(context);
	}

	public boolean areProductsExcluded(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.areProductsExcluded(context);
	}

	public boolean areReleasesCumulative(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.areReleasesCumulative(context);
	}

	public boolean areTypeDefinitionsIncluded(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.areTypeDefinitionsIncluded(context);
	}

	public ChangeRequestQuery getChangeRequestQuery(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getChangeRequestQuery(context);
	}

	public TransferSetInformation.ChangeRequestScope getChangeRequestScope(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getChangeRequestScope(context);
	}

	public String getEmailAddress(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getEmailAddress(context);
	}

	public Collection<String> getExcludedTypes(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getExcludedTypes(context);
	}

	public TransferSetInformation.GenerateEmailPolicy getGenerateEmailPolicy(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getGenerateEmailPolicy(context);
	}

	public String getGenerateDirectory(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getGenerateDirectory(context);
	}

	public Map<String,List<Date>> getGenerateTimes(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getGenerateTimes(context);
	}

	public TransferSetInformation getInformation(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getInformation(context);
	}

	public ReleaseQuery getReleaseQuery(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getReleaseQuery(context);
	}

	public TransferSetInformation.ReleaseScope getReleaseScope(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getReleaseScope(context);
	}

	/**
	 * Each call returns a new command object bound to this context and proxy, with the executor
	 * and session locator read from InternalCmRoot when the command is built.
	 */
	public TransferSetAddMembersCmd getTransferSetAddMembersCmd(ClientSessionContext context)
	{
		return new TransferSetAddMembersCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	/**
	 * The recursive flag is handed to the command unchanged; this class does not read it.
	 */
	public TransferSetGetMembersCmd getTransferSetGetMembersCmd(ClientSessionContext context, boolean recursive)
	{
		return new TransferSetGetMembersCmdImpl(context, serviceProxy, recursive, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public TransferSetModifyCmd getTransferSetModifyCmd(ClientSessionContext context)
	{
		// Unlike the other command factories, this one passes no session locator to the command.
		return new TransferSetModifyCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor());
	}

	public String getTransferSetName(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.getTransferSetName(context);
	}

	/**
	 * The three recompute factories differ only in the command class they construct; their
	 * arguments are identical.
	 */
	public TransferSetRecomputeIndirectMembersCmd getTransferSetRecomputeIndirectMembersCmd(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return new TransferSetRecomputeIndirectMembersCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public TransferSetRecomputeIndirectQueryChangeRequestMembersCmd getTransferSetRecomputeIndirectQueryChangeRequestMembersCmd(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return new TransferSetRecomputeIndirectQueryChangeRequestMembersCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public TransferSetRecomputeIndirectQueryReleaseMembersCmd getTransferSetRecomputeIndirectQueryReleaseMembersCmd(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return new TransferSetRecomputeIndirectQueryReleaseMembersCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public boolean isAllowModifiableSource(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.isAllowModifiableSource(context);
	}

	public boolean isAllowPrepProducts(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.isAllowPrepProducts(context);
	}

	public boolean isFullyExpandReconfigureProperties(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.isFullyExpandReconfigureProperties(context);
	}

	public boolean isIncludeAssociatedBaselines(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.isIncludeAssociatedBaselines(context);
	}

	public boolean isLocalParallelNotification(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.isLocalParallelNotification(context);
	}

	public boolean isRecomputeNeeded(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException
	{
		return serviceProxy.isRecomputeNeeded(context);
	}

	public void removeMember(ClientSessionContext context, ControlledObject object)
			throws ServerCommunicationException, BusinessLogicException
	{
		serviceProxy.removeMember(context, object);
	}

	public void removeMembers(ClientSessionContext context, Collection<? extends ControlledObject> objects)
			throws ServerCommunicationException, BusinessLogicException
	{
		serviceProxy.removeMembers(context, objects);
	}
	
	/**
	 * Reads the "tset_name" value from the changed-attribute map, not from the server, and
	 * compares it case-sensitively with "Entire Database". "Entire Database" gives true, while
	 * "entire database" or "Entire Database " with a trailing space gives false. How a missing
	 * entry is handled is left to InternalSecurityUtilsImpl.getRequiredString.
	 */
	private boolean isEntireDatabaseTransferSet(Map<String, Attribute> changedAttributes) throws CcmSecurityException {
		String name = InternalSecurityUtilsImpl.getRequiredString("tset_name", changedAttributes);
		if (name.equals("Entire Database"))
			return true;
		return false;
	}

	@Override
	protected boolean isAttributeModifiableFast(ClientSessionContext context, String name,
			Map<String, Attribute> changedValues) throws CcmSecurityException, BusinessLogicException,
			ServerCommunicationException {
		// The order of the && matters: the name is read from the map only when the attribute being
		// checked is "tset_name", so checks of other attributes never need a name entry. For
		// example, checking "tset_name" with a stored name of "Entire Database" returns false,
		// while a name of "Nightly" defers to the superclass rule.
		if(name.equals("tset_name") && isEntireDatabaseTransferSet(changedValues)) 
				return false;
		return super.isAttributeModifiableFast(context, name, changedValues);			
	}
	
	/**
	 * This is the proxy-only answer, which the overload taking a change map uses as its slow
	 * check.
	 */
	@Override
	public boolean canAddMembers(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.canAddMembers(context);
	}

	/**
	 * Looks up the session user by context username in this context's CmUserRegistry. It requires
	 * hasDcmMgrPrivilege or hasAdminPrivilege on the active privilege set, and also requires that
	 * the set is not the "Entire Database" one. Because of the &&, the name is read only after a
	 * privilege passes. An admin on "Entire Database" gets false, and a user with neither
	 * privilege gets false without the map being read.
	 */
	private boolean canAddMembersFast(ClientSessionContext context, Map<String, Attribute> changedMap) throws ServerCommunicationException, BusinessLogicException, CcmSecurityException {
		UserPrivilegeSet set = CmUserRegistry.forContext(context).getUser(context.getUsername()).getActivePrivilegeSet();
		return (set.hasDcmMgrPrivilege() || set.hasAdminPrivilege()) && !isEntireDatabaseTransferSet(changedMap);
		
	}
	
	@Override
	public boolean canAddMembers(ClientSessionContext context, Map<String, Attribute> changedMap)
			throws BusinessLogicException, ServerCommunicationException {
		// The template pairs the local fast check above with the proxy's canAddMembers as the slow
		// check; doCheck decides which one answers.
		return new NewSecurityTemplate() {
			@Override
			protected boolean doFastCheck(ClientSessionContext context, Map<String, Attribute> changedMap) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
				return canAddMembersFast(context, changedMap);
			}
			@Override
			protected boolean doSlowCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
				return canAddMembers(context);
			}
		}.doCheck(context, changedMap);
	}
	
	@Override
	protected boolean isDeletableFast(ClientSessionContext context, Map<String, Attribute> attributes)
			throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
		// The name check comes first, so the "Entire Database" set is refused before any
		// superclass deletion rule is consulted.
		if(isEntireDatabaseTransferSet(attributes))
			return false;
		return super.isDeletableFast(context, attributes);
	}
	
}
