/*
 * Client-side wrapper for a baseline that forwards most Baseline calls to the wrapped service
 * object but answers some permission questions locally, from attribute data the caller has already
 * fetched. The local checks read the baseline's "status" from a before-view attribute map. They
 * look up lifecycle states and allowed transitions in the session's StateTable, then ask the
 * SecurityOperationTable whether that status change is permitted. The map-taking can-methods for
 * mark-for-deletion, publish and release each pair their local check with the plain proxy-backed
 * check in a NewSecurityTemplate, and its doCheck produces the answer. Release, modify, delete and
 * component-task creation go through command objects rather than direct proxy calls.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.objectapi.BaselineModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.BaselineReleaseCmdImpl;
import com.torlavex.cm.internal.objectapi.ComponentTasksCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.SecurityArguments;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.command.ComponentTasksCreateCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.BaselineModifyCmd;
import com.torlavex.cm.objectapi.update.command.BaselineReleaseCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: BaselineClientServices.java,14:java:J#1 %")
public class BaselineClientServices extends CmObjectClientServices implements Baseline{
	
	private static final long serialVersionUID = 1L;

	/**
	 * The wrapped baseline that most methods forward to. It is the same object handed to the
	 * superclass constructor, and the release, modify and component-task commands are built around
	 * it.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private Baseline serviceProxy;
	
	/**
	 * The one argument serves both as the superclass's backing object and as serviceProxy, so
	 * calls through either path reach the same baseline service.
	 */
	public BaselineClientServices(Baseline cmObjService) {
		super(cmObjService);
		
		this.serviceProxy = cmObjService;
	}
	
	/**
	 * Determines if the user can modify the baseline name in accordance with
	 * current security with respect to the given state.
	 */
	private static boolean
	canModifyBaselineName(ClientSessionContext sessionContext, 
						  StateTable.State state)
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		// Starts false, so a user with neither admin nor build-manager privilege is refused.
		boolean canModifyName = false;
		
		// Privileges come from the user's active privilege set, looked up in the registry for this
		// context by the session's username.
		UserPrivilegeSet userPrivilegeSet = CmUserRegistry.forContext(sessionContext)
				.getUser(sessionContext.getUsername()).getActivePrivilegeSet();
		
		
		// An admin may rename in any state, the released state included.
		if ( userPrivilegeSet.hasAdminPrivilege() )
		{
			canModifyName = true;
		}
		else 
		{
			// A build manager may rename only while the baseline is not released. For example,
			// when state equals stateTable.getReleasedState(), the result stays false for a build
			// manager.
			if ( userPrivilegeSet.hasBuildMgrPrivilege() )
			{
				StateTable stateTable = StateTable.forContext(sessionContext);
			
				StateTable.State releasedState = stateTable.getReleasedState();
				if ( ! releasedState.equals(state) )
					canModifyName = true;
			}
		}
		return canModifyName;
	}

	
	/**
	 * Decides locally, from before-view attributes, whether the baseline may move to the
	 * "deleted_baseline" status. The steps mirror canPromoteFast, with a fixed target status.
	 */
	private boolean
	canMarkForDeletionFast(ClientSessionContext sessionContext,
						   Map<String, Attribute> beforeViewMap)
		throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
	{
		boolean canMarkForDeletion = false;
		
		// The current status is read from the before-view map under the key "status", so that
		// attribute must be in the map.
		String		oldStatus				 = InternalSecurityUtilsImpl.getRequiredString("status", beforeViewMap);
		
		// State Transition check
		if ( "deleted_baseline".equals(oldStatus) )
		{
			// cannot mark an already deleted baseline for deletion.
			canMarkForDeletion = false;
		}
		else
		{
			// Both the old status and the target status are resolved to lifecycle states so their
			// transition set can be compared.
			StateTable stateTbl = StateTable.forContext(sessionContext);
			StateTable.State		lfcOldStatus = stateTbl.getState  (oldStatus);
			StateTable.State		lfcNewStatus = stateTbl.getState  ("deleted_baseline");
			
			// The security table is consulted only when the lifecycle allows the move from the old
			// state to deleted_baseline. Otherwise the result stays false without a permission
			// lookup.
			if ( lfcOldStatus.getTransitions().contains(lfcNewStatus) )
			{
				// State transition OK
				SecurityOperationTable secTbl = SecurityOperationTable.getDefaultTable(sessionContext);
				// The set-status operation is asked with this baseline and "deleted_baseline" as
				// the new status, so the rule that guards status changes also decides deletion.
				canMarkForDeletion		 = secTbl.getCvSetStatus().isAllowed(sessionContext, this, 
													  			       SecurityArguments.forCvSetStatus(beforeViewMap, "deleted_baseline"), beforeViewMap);
			}
		}
		return canMarkForDeletion;
	}
	
	/**
	 * Overrides the inherited check only for "name", whose editability depends on the user's
	 * privileges and the baseline's current lifecycle state. Every other attribute falls through
	 * to the superclass rule.
	 */
	@Override
	protected boolean
	isAttributeModifiableFast(ClientSessionContext cmSessionContext,
						      String 	   attrName, 
						      Map<String, Attribute> beforeViewMap)
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		// Special case for "name" attribute.
		if ( "name".equals(attrName))
		{
			// The current state comes from the before-view "status". For example, if that status
			// maps to the released state, only an admin gets true.
			String oldStatus = InternalSecurityUtilsImpl.getRequiredString("status", beforeViewMap);
			StateTable stateTbl = StateTable.forContext(cmSessionContext);
			StateTable.State state = stateTbl.getState(oldStatus);

			return canModifyBaselineName(cmSessionContext,
									     state);
		}
		else
		{
			// For any other attribute, just use default implementation.
			return super.isAttributeModifiableFast(cmSessionContext,
												   attrName,
												   beforeViewMap);
		}
	}

	/**
	 * Checks whether the baseline can be promoted to a new 
	 * LFC state on the basis of the old state and security.
	 */
	private boolean
	canPromoteFast(ClientSessionContext	sessionContext,
				   String				promotedStatus,
				   Map<String, Attribute> beforeViewMap )
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		// The default of false covers both a deleted baseline and a transition that the lifecycle
		// does not allow.
		boolean canPromote = false;
		
		String		oldStatus				 = InternalSecurityUtilsImpl.getRequiredString("status", beforeViewMap);
		
		// State Transition check
		if ( "deleted_baseline".equals(oldStatus) )
		{
			// cannot promote a deleted baseline.
			canPromote = false;
		}
		else
		{
			StateTable stateTbl = StateTable.forContext(sessionContext);
			
			// The current and requested statuses are resolved through the same StateTable so the
			// old state's transitions can be searched for the new one.
			StateTable.State		lfcOldStatus = stateTbl.getState(oldStatus);
			StateTable.State		lfcNewStatus = stateTbl.getState(promotedStatus);
			
			// If the old state's transitions lack the requested state, the result stays false and
			// the security table is never asked. For example, when "released" is not a transition
			// from the current state, canReleaseFast returns false at this point.
			if ( lfcOldStatus.getTransitions().contains(lfcNewStatus) )
			{
				// Transitioning OK!
				SecurityOperationTable secTbl 	   = SecurityOperationTable.getDefaultTable(sessionContext);
				// The set-status operation is checked with this baseline and the requested status,
				// so promotion obeys the same permission rule as any status change.
				canPromote 						= secTbl.getCvSetStatus().isAllowed(sessionContext, this, 
																		SecurityArguments.forCvSetStatus(beforeViewMap, promotedStatus), beforeViewMap);
			}
		}
		return canPromote;
	}

	/**
	 * Special handling for Publish security check.
	 */
	private boolean
	canPublishFast(ClientSessionContext	sessionContext,
		 Map<String, Attribute> beforeViewData)
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		// Publishing is checked as a promotion to the "published_baseline" status.
		return canPromoteFast(sessionContext,
								"published_baseline",
								beforeViewData);
	}
	
	/**
	 * Special handling for Release security check.
	 */
	private boolean
	canReleaseFast(ClientSessionContext	sessionContext,
		 Map<String, Attribute> beforeViewData)
		throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		// Releasing is checked as a promotion to the "released" status.
		return canPromoteFast(sessionContext,
								"released",
								beforeViewData);
	}

	/**
	 * Asks the wrapped service directly. The map-taking overload also uses this as its slow check.
	 */
	public boolean canMarkForDeletion(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canMarkForDeletion(context);
	}

	public boolean canMarkForDeletion(ClientSessionContext context, Map<String, Attribute> beforeViewMap) throws BusinessLogicException, ServerCommunicationException {
		// The anonymous template pairs the local before-view check with the proxy-backed check.
		// NewSecurityTemplate.doCheck decides which of the two answers.
		NewSecurityTemplate newSecurityTemplate = new NewSecurityTemplate() {
			protected boolean doFastCheck(ClientSessionContext sessionContext, Map<String, Attribute> beforeView)
				throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
			{
				return canMarkForDeletionFast(sessionContext, beforeView);
			}
			
			protected boolean doSlowCheck(ClientSessionContext sessionContext)
				throws BusinessLogicException, ServerCommunicationException
			{
				return canMarkForDeletion(sessionContext);
			}
		};
		
		return newSecurityTemplate.doCheck(context, beforeViewMap);
	}

	public boolean canPublish(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canPublish(context);
	}
	
	public boolean canPublish(ClientSessionContext clientSessionContext,
			Map<String, Attribute> attMap)
	throws BusinessLogicException, ServerCommunicationException {
		// Same pairing as for mark-for-deletion, with the local check targeting the published
		// status.
		NewSecurityTemplate newSecurityTemplate = new NewSecurityTemplate()
		{
			protected boolean doFastCheck(ClientSessionContext sessionContext, Map<String, Attribute> beforeView)
				throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
			{
				return canPublishFast(sessionContext, beforeView);
			}
			
			protected boolean doSlowCheck(ClientSessionContext sessionContext)
				throws BusinessLogicException, ServerCommunicationException
			{
				return canPublish(sessionContext);
			}
		};
		
		return newSecurityTemplate.doCheck(clientSessionContext, attMap);
	}

	public boolean canRelease(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canRelease(context);
	}

	public boolean canRelease(ClientSessionContext context, Map<String, Attribute> beforeViewMap) throws BusinessLogicException, ServerCommunicationException {
		// Same pairing again, with the local check targeting the released status.
		NewSecurityTemplate newSecurityTemplate = new NewSecurityTemplate() {
			protected boolean doFastCheck(ClientSessionContext sessionContext, Map<String, Attribute> beforeView)
				throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
			{
				return canReleaseFast(sessionContext, beforeView);
			}
			
			protected boolean doSlowCheck(ClientSessionContext sessionContext)
				throws BusinessLogicException, ServerCommunicationException
			{
				return canRelease(sessionContext);
			}
		};
		
		return newSecurityTemplate.doCheck(context, beforeViewMap);
	}

	public boolean contains(ClientSessionContext context, VersionedObject object)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.contains(context, object);
	}

	public boolean contains(ClientSessionContext context, ChangeRequest changeRequest)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.contains(context, changeRequest);
	}

	/**
	 * Delete the baseline. The baseline projects and products are not deleted.
	 */
	public void delete(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// Passing false keeps the baseline's projects and products.
		delete(context, false);
	}
	
	/**
	 * Both public delete variants funnel here. The flag is set on the inherited delete command
	 * before execute runs it, so it must be set first to take effect.
	 */
	private void delete(ClientSessionContext context, boolean deleteProjectsAndProducts)
	throws BusinessLogicException, ServerCommunicationException{
		getControlledObjectDeleteCmd(context).setDeleteProjectsAndProductsInBaseline(deleteProjectsAndProducts).execute();
	}
	
	public void deleteWithProjects(ClientSessionContext context)
	throws BusinessLogicException, ServerCommunicationException{
		// Passing true also deletes the projects and products held in the baseline.
		delete(context, true);
	}

	public List<ProcessRule> findUseInProcessRules(ClientSessionContext context, Collection<String> selectAttrs) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.findUseInProcessRules(context,selectAttrs);
	}

	public List<ProjectGrouping> findUseInProjectGroupings(
			ClientSessionContext context, Collection<String> selectAttrs)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.findUseInProjectGroupings(context,selectAttrs);
	}

	/**
	 * Each call builds a fresh release command around the wrapped baseline, the server-side
	 * executor and the session locator. Both release methods below obtain their command here.
	 */
	public BaselineReleaseCmd getBaselineReleaseCmd(ClientSessionContext clientSessionContext) {
		return new BaselineReleaseCmdImpl(clientSessionContext,serviceProxy,
				InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	} 
	public String getBuild(ClientSessionContext context)
	throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getBuild(context);
	}

	/**
	 * Change requests are gathered by the internal baseline utilities from the wrapped baseline
	 * rather than by a direct proxy call.
	 */
	@SuppressWarnings("unchecked")
	public List<IncludedChangeRequest> getChangeRequests(ClientSessionContext context, Collection<String> selectAttrs) throws BusinessLogicException, ServerCommunicationException {
		return InternalCmRoot.internalBaselineUtils().getChangeRequestsForBaseline(context,serviceProxy, selectAttrs);
	}

	public List<VersionedObject> getMembers(ClientSessionContext context,
			Collection<String> selectAttrs)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getMembers(context, selectAttrs);
	}

	public List<Project> getProjects(ClientSessionContext context,
			Collection<String> selectAttrs)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getProjects(context,selectAttrs);
	}

	@SuppressWarnings("unchecked")
	public Collection<Task> getTasks(ClientSessionContext context,
			Collection<String> selectAttrs)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getTasks(context,selectAttrs);
	}

	public void markForDeletion(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.markForDeletion(context);
		
	}

	public void publish(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.publish(context);
	}

	public void release(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// Release goes through the release command rather than a direct call on serviceProxy.
		getBaselineReleaseCmd(context).execute();
	}
	
	public void release(ClientSessionContext context, String relComment)
			throws BusinessLogicException, ServerCommunicationException {
		// The comment is set on the command before execute, so it travels with the release.
		getBaselineReleaseCmd(context).setComment(relComment).execute();
	}


	public void rename(ClientSessionContext context, String newName)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.rename(context, newName);
	}

	public void restore(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.restore(context);
	}

	public void setBuild(ClientSessionContext context, String build)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setBuild(context, build);
	}
	
	/**
	 * Builds a new modify command on each call, with the same executor and locator that the
	 * release command gets.
	 */
	public BaselineModifyCmd getBaselineModifyCmd(ClientSessionContext context) {
		BaselineModifyCmd baselineModifyCmd = new BaselineModifyCmdImpl(context, 
				serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
		return baselineModifyCmd;
	}

	/**
	 * Unlike the modify and release commands, this command receives only the context and the
	 * wrapped baseline, with no executor or locator.
	 */
	public ComponentTasksCreateCmd getComponentTasksCreateCmd(ClientSessionContext clientSessionContext) {
		return new ComponentTasksCreateCmdImpl(clientSessionContext,
				this.serviceProxy);
	}

	public Collection<Task> getComponentTasks(ClientSessionContext sessionContext, Collection<String> selectionAttrs)
		throws BusinessLogicException, ServerCommunicationException
	{
		return this.serviceProxy.getComponentTasks(sessionContext, selectionAttrs);
	}

	public boolean hasComponentTasks(ClientSessionContext sessionContext)
		throws BusinessLogicException, ServerCommunicationException
	{
		return this.serviceProxy.hasComponentTasks(sessionContext);
	}
}
