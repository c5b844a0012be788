/*
 * Client-side Task that wraps a server-backed proxy. Most Task operations pass straight through to
 * that proxy, while permission queries that receive an attribute map try to answer locally. When
 * NewSecurityStatus reports new security on, a fast check works from the map, the user's privilege
 * set, the state table and the security operation table. A CcmSecurityException from that check is
 * recorded and the session-only overload answers instead, either inline or through
 * NewSecurityTemplate. Command factories bind new command objects to the same proxy and the
 * server-side executor, and getTaskCopyCmd first reads the task's attributes to pre-fill the copy.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootImpl;
import com.torlavex.cm.internal.objectapi.AttributeString;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
import com.torlavex.cm.internal.objectapi.TaskCompleteCmdImpl;
import com.torlavex.cm.internal.objectapi.TaskCopyCmdImpl;
import com.torlavex.cm.internal.objectapi.TaskGetParallelsForCheckInCmdImpl;
import com.torlavex.cm.internal.objectapi.TaskModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.dbconfig.DcmUtilsCache;
import com.torlavex.cm.internal.objectapi.dbconfig.TaskStates;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.SecurityArguments;
import com.torlavex.cm.internal.security.SecurityMissingAttributeException;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.command.TaskCompleteCmd;
import com.torlavex.cm.objectapi.command.TaskCopyCmd;
import com.torlavex.cm.objectapi.command.TaskGetParallelsForCheckInCmd;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.util.Factories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: TaskClientServices.java,BJ#14.1.1:java:J#1 %")
public class TaskClientServices extends CmObjectClientServices implements Task {
	/**
	 * The wrapped Task, also handed to the superclass; every forwarding method and every command
	 * factory here dereferences it, so those calls fail with a NullPointerException if it is null.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private Task serviceProxy;
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the proxy in two places: the superclass receives it through super, and this class
	 * keeps a typed reference for the Task-specific calls.
	 */
	public TaskClientServices(Task serviceProxy) {
		super(serviceProxy);
		this.serviceProxy = serviceProxy;
	}

	/**
	 * Fast excludability check: resolves the name of the EXCLUDED task state, looks that state up
	 * in the session's state table and lets canUserTransitionToState decide for the current user
	 * and attributes. It makes no comparison against the current status first.
	 */
	private boolean isExcludableFast(ClientSessionContext session, //
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException, CcmSecurityException {
		final TaskStates taskStates = TaskStates.forContext(session);
		final StateTable stateTable = StateTable.forContext(session);
		final String targetStateName = taskStates
				.getStateName(TaskStates.EXCLUDED);
		return canUserTransitionToState(session, attributes,
				stateTable.getState(targetStateName));
	}

	/**
	 * Fast unexcludability check: the task must currently be in the EXCLUDED state, and the user
	 * must be allowed to move it to the COMPLETED state, which this check treats as the unexclude
	 * target.
	 */
	private boolean isUnexcludableFast(ClientSessionContext session, //
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException, CcmSecurityException {
		final TaskStates taskStates = TaskStates.forContext(session);

		final Attribute statusAttr = getSecurityAttribute(attributes, "status");
		final Object status = statusAttr.getValue();
		final String excludedStateName = taskStates
				.getStateName(TaskStates.EXCLUDED);

		// The comparison is called on the state name, so a null or non-String status value gives
		// false rather than an exception. For example, a status equal to the completed state name
		// returns false before any transition lookup.
		if (!excludedStateName.equals(status))
			return false;

		final StateTable stateTable = StateTable.forContext(session);
		final String targetStateName = taskStates
				.getStateName(TaskStates.COMPLETED);
		return canUserTransitionToState(session, attributes,
				stateTable.getState(targetStateName));
	}

	@Override
	protected boolean isModifiableFast(ClientSessionContext session, //
			Map<String, Attribute> attributes) //
			throws BusinessLogicException, ServerCommunicationException,
			CcmSecurityException {
		// CmUserRegistry.forContext can throw CcmSecurityException, as the catch in
		// canRelateObjects shows. The lookup happens before any attribute is inspected, so a
		// registry failure sends isModifiable to the slow path even for a task that the DCM check
		// would reject.
		final CmUserRegistry userReg = CmUserRegistry.forContext(session);
		final CmUser user = userReg.getUser(session.getUsername());
		final UserPrivilegeSet userPrivs = user.getActivePrivilegeSet();

		final DcmUtilsCache dcmUtilsCache = DcmUtilsCache.forContext(session);

		// With DCM configured, a task whose modifiable_in value differs from this database's id is
		// not modifiable, and a null value also fails the equals. A missing modifiable_in
		// attribute skips the check instead of failing it. For example, database id A with
		// modifiable_in B returns false, while modifiable_in A moves on to the owner and status
		// checks.
		if (dcmUtilsCache.isDcmConfigured()) {
			Attribute att = attributes.get("modifiable_in");
			if (null != att) {
				String mi = (String) att.getValue();
				String dbid = dcmUtilsCache.getDatabaseId();

				if (!dbid.equals(mi))
					return false;
			}
		}

		Attribute ownerAttr = attributes
				.get("owner");
		Attribute statusAttr = attributes
				.get("status");
		// Owner and status are checked for presence before getValue is called on them, since both
		// values are dereferenced below.
		InternalSecurityUtilsImpl.checkForMissingAttribute(ownerAttr,
				"owner");
		InternalSecurityUtilsImpl.checkForMissingAttribute(statusAttr,
				"status");
		final String owner = (String) ownerAttr.getValue();
		final String status = (String) statusAttr.getValue();
		// The checks below run in a fixed order: automatic state first so no privilege overrides
		// it, then the build manager and pt_admin privileges, then the assigned-owner rule. A
		// build manager therefore gets true for an assigned task he does not own, because the
		// privilege check comes first.
		final StateTable stateTable = StateTable.forContext(session);

		// Automatic tasks cannot be modified
		if (status.equals(stateTable.getTaskAutomaticState().getName())) {
			return false;
		}

		// Build mgr and pt_adm can modify any other task
		if (userPrivs.hasBuildMgrPrivilege()
				|| userPrivs.hasPtAdminPrivilege()) {
			return true;
		}

		// An assigned task can only be modified by its owner
		if (status.equals(stateTable.getTaskAssignedState().getName())) {
			// The owner is compared with the session username, so an assigned task owned by
			// someone else returns false for any user without the two privileges above.
			return owner.equals(session.getUsername());
		}

		// Not automatic, not privileged and not assigned: the attribute-set-value rule decides. It
		// is passed an empty attribute name, unlike isAttributeModifiableFast, which passes a
		// specific name.
		final SecurityOperationTable secTable = SecurityOperationTable
				.getDefaultTable(session);
		final boolean result = secTable.getAttrSetValue().isAllowed(session,
				this, SecurityArguments.forAttrSetValue(attributes, ""),
				attributes);
		return result;
	}

	/**
	 * The fast local check runs only when new security is on. If it throws CcmSecurityException,
	 * the exception is recorded on the status object and control falls through to the session-only
	 * overload. Business and communication exceptions from the fast path are not caught and reach
	 * the caller.
	 */
	@Override
	public boolean isModifiable(ClientSessionContext session,
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		NewSecurityStatus status = NewSecurityStatus.forContext(session);
		if (status.isNewSecurityOn()) {
			try {
				return isModifiableFast(session, attributes);
			} catch (CcmSecurityException e) {
				status.recordSecurityException(e);
			}
		}
		return isModifiable(session);
	}

	/**
	 * Same fast-then-slow pattern as isModifiable, with the fallback written out inside the catch
	 * as well as after the if. Both paths reach the session-only isDeletable.
	 */
	@Override
	public boolean isDeletable(ClientSessionContext session,
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		NewSecurityStatus status = NewSecurityStatus.forContext(session);
		if (status.isNewSecurityOn()) {
			try {
				return isDeletableFast(session, attributes);
			} catch (CcmSecurityException e) {
				status.recordSecurityException(e);

				return isDeletable(session);
			}
		}
		return isDeletable(session);

	}

	@Override
	protected boolean isDeletableFast(ClientSessionContext session, //
			Map<String, Attribute> attributes) //
			throws BusinessLogicException, ServerCommunicationException,
			CcmSecurityException {
		// On the fast path, deleting a task needs exactly the rights needed to modify it,
		// including the DCM, automatic-state and owner rules.
		return isModifiableFast(session, attributes);
	}

	/**
	 * A task with an automatic_task_key entry in the map cannot be fixed, even when that entry's
	 * value is null, because only key presence is tested. Otherwise the task qualifies only in the
	 * COMPLETED or EXCLUDED state; for example, an assigned task returns false.
	 */
	private boolean canBeFixedFast(ClientSessionContext session,
			Map<String, Attribute> attributes) throws CcmSecurityException,
			BusinessLogicException, ServerCommunicationException {

		if (attributes.containsKey("automatic_task_key")) {
			return false;
		}

		// Status must be in the map; as the catch in canComplete shows, getRequiredString reports
		// a missing value by throwing rather than by returning null.
		String status = InternalSecurityUtilsImpl.getRequiredString(
				"status", attributes);

		TaskStates taskStates = TaskStates.forContext(session);
		if (!taskStates.getStateName(TaskStates.COMPLETED).equals(status)
				&& !taskStates.getStateName(TaskStates.EXCLUDED).equals(status))
			return false;

		return true;
	}

	/**
	 * Can only narrow the caller's originalResult. If that was false the answer stays false; if
	 * true, the cv-unrelate rule with arguments task and fix must also allow it.
	 */
	private boolean canRemoveFixedTaskFast(ClientSessionContext session,
			Map<String, Attribute> attributes, boolean originalResult)
			throws CcmSecurityException, BusinessLogicException,
			ServerCommunicationException {

		if (!originalResult)
			return false;

		final SecurityOperationTable secTable = SecurityOperationTable
				.getDefaultTable(session);
		final boolean result = secTable.getCvUnrelate().isAllowed(session,
				this,
				SecurityArguments.forCvUnrelate(attributes, "task", "fix"),
				attributes);

		return result;

	}

	/**
	 * Here a true originalResult gives false at once. A fixed task can be set only when
	 * originalResult is false, the DCM modifiability check passes and the cv-relate rule with task
	 * and fix allows it.
	 */
	private boolean canSetFixedTaskFast(ClientSessionContext session,
			Map<String, Attribute> attributes, boolean originalResult)
			throws CcmSecurityException, BusinessLogicException,
			ServerCommunicationException {

		if (originalResult)
			return false;

		// The DCM check comes before the security table, so a task failing it is rejected without
		// consulting the relate rule.
		if (!InternalSecurityUtilsImpl.isDcmModifiable(session, attributes))
			return false;

		final SecurityOperationTable secTable = SecurityOperationTable
				.getDefaultTable(session);
		final boolean result = secTable.getCvRelate().isAllowed(session, this,
				SecurityArguments.forCvRelate(attributes, "task", "fix"),
				attributes);

		return result;

	}

	/*
	 * Attribute modifiability override.
	 */
	@Override
	protected boolean isAttributeModifiableFast(ClientSessionContext session,
			String attributeName, Map<String, Attribute> attributes)
			throws CcmSecurityException, BusinessLogicException,
			ServerCommunicationException {

		// A task in the automatic state has no modifiable attributes. The status from
		// getStatusOrThrow is compared with the state object that the state table returns for
		// automatic tasks.
		if (getStatusOrThrow(session, attributes).equals(
				StateTable.forContext(session).getTaskAutomaticState()))
			return false;

		final SecurityOperationTable secTable = SecurityOperationTable
				.getDefaultTable(session);
		// Otherwise the attr-set-value rule is asked about this one attribute name, unlike
		// isModifiableFast, which passes an empty name.
		final boolean result = secTable.getAttrSetValue().isAllowed(session,
				this,
				SecurityArguments.forAttrSetValue(attributes, attributeName),
				attributes);
		return result;

	}

	/**
	 * Assignment and the association methods that follow forward straight to the proxy with no
	 * local permission check; the matching queries are separate methods such as
	 * canAssociateObjects.
	 */
	@Override
	public void assign(ClientSessionContext session, String userName)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.assign(session, userName);
	}

	@Override
	public void associateAndForgetObjects(ClientSessionContext session,
			Collection<? extends VersionedObject> objects)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.associateAndForgetObjects(session, objects);
	}

	@Override
	public void associateObject(ClientSessionContext session, VersionedObject object)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.associateObject(session, object);
	}

	@Override
	public void associateObjects(ClientSessionContext session,
			Collection<? extends VersionedObject> objects)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.associateObjects(session, objects);
	}

	@Override
	public void associateUnassociatedObjects(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.associateUnassociatedObjects(session);
	}

	/**
	 * Session-only overload that forwards to the proxy; it is the server fallback used by the
	 * attribute-map overload below.
	 */
	@Override
	public boolean canBeFixed(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canBeFixed(session);
	}

	@Override
	public boolean canBeFixed(ClientSessionContext session,
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {

		// The fast path is taken only under new security. A CcmSecurityException is recorded and
		// the server overload answers instead, both in the catch and when new security is off.
		NewSecurityStatus status = NewSecurityStatus.forContext(session);
		if (status.isNewSecurityOn()) {
			try {
				return canBeFixedFast(session, attributes);
			} catch (CcmSecurityException e) {
				status.recordSecurityException(e);
				return canBeFixed(session);
			}
		}

		return canBeFixed(session);
	}

	@Override
	public boolean canRemoveFixedTask(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canRemoveFixedTask(session);
	}

	@Override
	public boolean canRemoveFixedTask(final ClientSessionContext session, //
			Map<String, Attribute> attributes, final boolean originalResult)
			throws BusinessLogicException, ServerCommunicationException {
		// The template receives both checks. originalResult is captured only by the fast check, so
		// the server fallback answers without it. Inner parameters named session and attributes
		// shadow the outer ones and carry whatever doCheck passes in.
		return new NewSecurityTemplate() {

			@Override
			protected boolean doFastCheck(ClientSessionContext session,
					Map<String, Attribute> attributes)
					throws BusinessLogicException,
					ServerCommunicationException, CcmSecurityException {

				return TaskClientServices.this.canRemoveFixedTaskFast(session,
						attributes, originalResult);
			}

			@Override
			protected boolean doSlowCheck(ClientSessionContext session)
					throws BusinessLogicException,
					ServerCommunicationException {

				// Qualified with the outer instance so the call reaches the session-only overload
				// of the enclosing class.
				return TaskClientServices.this.canRemoveFixedTask(session);
			}

		}.doCheck(session, attributes);

	}

	@Override
	public boolean canSetFixedTask(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canSetFixedTask(session);
	}

	@Override
	public boolean canSetFixedTask(final ClientSessionContext session, //
			Map<String, Attribute> attributes, final boolean originalResult)
			throws BusinessLogicException, ServerCommunicationException {
		// Same template arrangement as canRemoveFixedTask, with canSetFixedTaskFast as the fast
		// check and the session-only canSetFixedTask as the fallback.
		return new NewSecurityTemplate() {

			@Override
			protected boolean doFastCheck(ClientSessionContext session,
					Map<String, Attribute> attributes)
					throws BusinessLogicException,
					ServerCommunicationException, CcmSecurityException {

				return TaskClientServices.this.canSetFixedTaskFast(session,
						attributes, originalResult);
			}

			@Override
			protected boolean doSlowCheck(ClientSessionContext session)
					throws BusinessLogicException,
					ServerCommunicationException {

				return TaskClientServices.this.canSetFixedTask(session);
			}

		}.doCheck(session, attributes);
	}

	@Override
	public void disassociateAndRememberObjects(ClientSessionContext session,
			Collection<? extends VersionedObject> objects)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.disassociateAndRememberObjects(session, objects);
	}

	@Override
	public void disassociateObject(ClientSessionContext session,
			VersionedObject object) throws BusinessLogicException,
			ServerCommunicationException {
		serviceProxy.disassociateObject(session, object);
	}

	@Override
	public void disassociateObjects(ClientSessionContext session,
			Collection<? extends VersionedObject> objects)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.disassociateObjects(session, objects);
	}

	@Override
	public void exclude(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		// Performs the exclusion through the proxy without consulting isExcludable; that check is
		// a separate call.
		serviceProxy.exclude(session);
	}

	@Override
	public List<Baseline> findUseInBaselines(ClientSessionContext session,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		// The find and get methods from here on pass attributeNames through unchanged, and they
		// return the proxy's list as is.
		return serviceProxy.findUseInBaselines(session, attributeNames);
	}

	@Override
	public List<Folder> findUseInFolders(ClientSessionContext session,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.findUseInFolders(session, attributeNames);

	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(
			ClientSessionContext session, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.findUseInProjectGroupings(session, attributeNames);
	}

	@Override
	public List<Project> findUseInProjects(ClientSessionContext session,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.findUseInProjects(session, attributeNames);
	}

	@Override
	public List<VersionedObject> getAssociatedObjects(ClientSessionContext session,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getAssociatedObjects(session, attributeNames);
	}

	@Override
	public List<VersionedObject> getAssociatedObjectsWithParallels(
			ClientSessionContext session, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAssociatedObjectsWithParallels(session, attributeNames);
	}

	@Override
	public String getDescription(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getDescription(session);

	}

	@Override
	public Date getEstimatedDate(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getEstimatedDate(session);
	}

	@Override
	public String getEstimatedTime(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getEstimatedTime(session);
	}

	@Override
	public Task getFixedTask(ClientSessionContext session,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getFixedTask(session, attributeNames);
	}

	@Override
	public String getPlatform(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getPlatform(session);
	}

	@Override
	public String getPriority(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getPriority(session);
	}

	@Override
	public String getRelease(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getRelease(session);
	}

	@Override
	public String getResolver(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getResolver(session);
	}

	@Override
	public String getSubsystem(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getSubsystem(session);
	}

	@Override
	public String getSynopsis(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getSynopsis(session);
	}

	@Override
	public TaskCompleteCmd getTaskCompleteCmd(ClientSessionContext session) {
		// Each call builds a new command bound to the proxy and the server-side executor. The
		// factory itself makes no proxy call, unlike getTaskCopyCmd.
		return new TaskCompleteCmdImpl(session, //
				this.serviceProxy, //
				InternalCmRoot.serverSideExecutor());
	}

	@Override
	public TaskCopyCmd getTaskCopyCmd(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {

		// All seven values are requested in one getAttributes call instead of seven separate
		// getter calls on the proxy.
		Collection<String> attrs = Factories.arrayList();
		attrs.add("task_synopsis");
		attrs.add("release");
		attrs.add("priority");
		attrs.add("task_subsys");
		attrs.add("platform");
		attrs.add("resolver");
		attrs.add("status");

		Map<String, Attribute> attributes = getAttributes(session, attrs);

		// The synopsis is the only required value and goes into the command's constructor; the
		// rest are optional and are set afterwards.
		String synopsis = AttributeUtils.getRequiredString(
				"task_synopsis", attributes);

		TaskCopyCmd cmd = new TaskCopyCmdImpl(session, //
				InternalCmRoot.serverSideExecutor(), //
				synopsis, //
				this.serviceProxy);

		// Optional values are copied as given, so an absent release, priority, subsystem or
		// platform reaches its setter as whatever getOptionalString yields for a missing key.
		cmd.setRelease(AttributeUtils.getOptionalString(
				"release", attributes));

		cmd.setPriority(AttributeUtils.getOptionalString(
				"priority", attributes));

		cmd.setSubsystem(AttributeUtils.getOptionalString(
				"task_subsys", attributes));

		cmd.setPlatform(AttributeUtils.getOptionalString(
				"platform", attributes));

		// The resolver is passed through setAttributeString under its attribute name rather than
		// through a dedicated setter.
		cmd.setAttributeString("resolver",
				AttributeUtils.getOptionalString(
						"resolver", attributes));

		String status = AttributeUtils.getOptionalString(
				"status", attributes);

		// Only the registered and task_assigned states carry over as the copy's initial state. A
		// completed or excluded source, for example, leaves the command's default initial state
		// untouched.
		if (status.equals("registered")
				|| status.equals("task_assigned")) {
			cmd.setInitialState(status);
		}

		// If task was in a CR, place the copy in it too
		try {
			// Asks for the task's change requests with an empty attribute list. If there are any,
			// the first one the collection yields is attached, so with several CRs the choice
			// follows the collection's iteration order.
			Collection<?> crs = CrRootImpl.getInstance().changeRequestUtils()
					.getAssociatedChangeRequests(session, this,
							Collections.<String> emptyList());

			boolean hasChangeRequests = !crs.isEmpty();
			if (hasChangeRequests) {
				// The element is cast to ChangeRequest. Any failure in this block, including a
				// failed cast or a failed lookup, is swallowed by the broad catch, so the copy
				// command is still returned, just without a CR.
				cmd.setChangeRequest((ChangeRequest) crs.iterator().next());
			}
		} catch (Exception e) {
			// Ignore errors getting associated CRs
		}

		return cmd;
	}

	@Override
	public TaskModifyCmd getTaskModifyCmd(ClientSessionContext session) {
		// The modify command takes a list of tasks, so this single proxy is wrapped in an
		// immutable one-element list. It also gets the session locator, which the complete command
		// does not receive.
		return //
		new TaskModifyCmdImpl(session,//
				Collections.singletonList(this.serviceProxy), //
				InternalCmRoot.serverSideExecutor(), //
				InternalCmRoot.sessionLocator());
	}

	@Override
	public TaskGetParallelsForCheckInCmd getTaskGetParallelsForCheckInCmd(
			ClientSessionContext session) {
		// Built like the modify command, but bound to the single proxy rather than to a list.
		return //
		new TaskGetParallelsForCheckInCmdImpl(//
				session, //
				this.serviceProxy, //
				InternalCmRoot.serverSideExecutor(), //
				InternalCmRoot.sessionLocator());
	}

	@Override
	public String getTaskId(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getTaskId(session);
	}

	@Override
	public List<Task> getTasksThatFix(ClientSessionContext session,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getTasksThatFix(session, attributeNames);
	}

	@Override
	public boolean hasAssociatedObject(ClientSessionContext session,
			VersionedObject object) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.hasAssociatedObject(session, object);
	}

	@Override
	public boolean isAssignedTo(ClientSessionContext session, String userName)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isAssignedTo(session, userName);
	}

	@Override
	public boolean isAssignedToCurrentUser(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isAssignedToCurrentUser(session);
	}

	@Override
	public boolean isAssignedToCurrentUser(ClientSessionContext session,
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {

		// If attributes not given, just do the slow server check
		AttributeString resolverAttribute = (AttributeString) attributes
				.get("resolver");
		// Both values are cast to AttributeString, so any other Attribute type stored under these
		// keys raises ClassCastException.
		AttributeString statusAttribute = (AttributeString) attributes
				.get("status");

		// If either resolver or status is missing from the map, the proxy decides. Neither path
		// consults NewSecurityStatus.
		if (resolverAttribute == null || statusAttribute == null)
			return this.serviceProxy.isAssignedToCurrentUser(session);

		// Evaluate properties.
		boolean result = resolverAttribute.getStringValue().equals(
				session.getUsername())
				&& statusAttribute.getStringValue().equals(
						TaskStates.forContext(session).getStateName(
								TaskStates.ASSIGNED));

		// True only when the resolver equals the session username and the status equals the
		// ASSIGNED state name. For example, a matching resolver with the COMPLETED status gives
		// false.
		return result;

	}

	@Override
	public boolean isExcludable(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {

		return serviceProxy.isExcludable(session);
	}

	@Override
	public boolean isExcludable(final ClientSessionContext session, //
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {

		return new NewSecurityTemplate() {

			@Override
			protected boolean doFastCheck(ClientSessionContext session,
					Map<String, Attribute> attributes)
					throws BusinessLogicException,
					ServerCommunicationException, CcmSecurityException {

				return TaskClientServices.this.isExcludableFast(session, attributes);
			}

			@Override
			protected boolean doSlowCheck(ClientSessionContext session)
					throws BusinessLogicException,
					ServerCommunicationException {

				// The slow check is the session-only isExcludable, which forwards to the proxy.
				return TaskClientServices.this.isExcludable(session);
			}

		}.doCheck(session, attributes);
	}

	@Override
	public boolean isExcluded(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isExcluded(session);
	}

	@Override
	public boolean isUnexcludable(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isUnexcludable(session);
	}

	@Override
	public boolean isUnexcludable(final ClientSessionContext session, //
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		return new NewSecurityTemplate() {

			@Override
			protected boolean doFastCheck(ClientSessionContext session,
					Map<String, Attribute> attributes)
					throws BusinessLogicException,
					ServerCommunicationException, CcmSecurityException {

				// isUnexcludableFast adds a current-status test that isExcludableFast does not
				// have, so the two fast checks are not symmetric.
				return TaskClientServices.this.isUnexcludableFast(session, attributes);
			}

			@Override
			protected boolean doSlowCheck(ClientSessionContext session)
					throws BusinessLogicException,
					ServerCommunicationException {

				return TaskClientServices.this.isUnexcludable(session);
			}

		}.doCheck(session, attributes);

	}

	@Override
	public void removeFixedTask(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.removeFixedTask(session);
	}

	@Override
	public void setDescription(ClientSessionContext session, String description)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setDescription(session, description);
	}

	@Override
	public void setEstimatedDate(ClientSessionContext session, Date date)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setEstimatedDate(session, date);
	}

	@Override
	public void setEstimatedTime(ClientSessionContext session, String time)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setEstimatedTime(session, time);
	}

	@Override
	public void setFixedTask(ClientSessionContext session, Task task)
			throws BusinessLogicException, ServerCommunicationException {
		// Forwards without consulting canSetFixedTask; permission is a separate query.
		serviceProxy.setFixedTask(session, task);
	}

	@Override
	public void setPlatform(ClientSessionContext session, String platform)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setPlatform(session, platform);
	}

	@Override
	public void setPriority(ClientSessionContext session, String priority)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setPriority(session, priority);
	}

	@Override
	public void setRelease(ClientSessionContext session, String release)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setRelease(session, release);
	}

	@Override
	public void setSubsystem(ClientSessionContext session, String subsystem)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setSubsystem(session, subsystem);
	}

	@Override
	public void setSynopsis(ClientSessionContext session, String synopsis)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setSynopsis(session, synopsis);
	}

	@Override
	public void unexclude(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.unexclude(session);
	}

	@Override
	public boolean canModifySecurity(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// The group-based security query and update methods here forward to the proxy unchanged.
		return serviceProxy.canModifySecurity(context);
	}

	@Override
	public Set<String> getGroups(ClientSessionContext context)//
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getGroups(context);
	}

	@Override
	public void setGroups(ClientSessionContext context, Collection<String> groups)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setGroups(context, groups);
	}

	@Override
	public boolean canComplete(ClientSessionContext context,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		boolean result;

		// Both helpers run before the status is read, and each may fall back to the server on its
		// own. isAssignedToMe can be true only for a task whose status is the ASSIGNED state name.
		final boolean isAssignedToMe = this.isAssignedToCurrentUser(context,
				attributes);
		final boolean isModifiable = this.isModifiable(context, attributes);

		String statusString;
		try {
			// Status comes from the map when it is present. A SecurityMissingAttributeException
			// instead triggers a getAttribute lookup for the status.
			statusString = InternalSecurityUtilsImpl.getRequiredString(
					"status", attributes);
		} catch (SecurityMissingAttributeException e) {
			statusString = (String) this.getAttribute(context,
					"status").getValue();
		}
		final boolean isCompleted = statusString.equals(TaskStates.forContext(
				context).getStateName(TaskStates.COMPLETED));

		// A task assigned to the user always allows completion; otherwise it must be modifiable
		// and not already completed. For example, a modifiable task in the COMPLETED state gives
		// false, and a modifiable registered task gives true.
		result = isAssignedToMe || (isModifiable && !isCompleted);
		return result;
	}

	/**
	 * Shared rule for associating and disassociating objects. Admin or pt_admin privilege allows
	 * it outright. Otherwise the status must be task_automatic, task_assigned or registered; then
	 * a missing resolver, the assigner privilege, being the resolver, a build manager on an
	 * automatic task, or a shared automatic task allows it. Any other status gives false.
	 */
	private boolean canRelateObjects(final ClientSessionContext context,
			final Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		boolean result = false;
		CmUser user = null;
		CmUserRegistry reg;
		try {
			reg = CmUserRegistry.forContext(context);
		} catch (CcmSecurityException e) {
			// CcmSecurityException is not in this method's throws clause, so a registry failure is
			// wrapped in BusinessLogicException with a null first argument.
			throw new BusinessLogicException(null, e);
		}

		user = reg.getUser(context.getUsername());
		final UserPrivilegeSet userPrivs = user.getActivePrivilegeSet();
		// evaluate the privileged access
		if (userPrivs.hasAdminPrivilege() // or
				|| userPrivs.hasPtAdminPrivilege()) {
			result = true;
		} else {
			AttributeString statusAttribute = (AttributeString) attributes
					.get("status");
			AttributeString resolverAttribute = (AttributeString) attributes
					.get("resolver");
			final AttributeString memberStatusAttribute = (AttributeString) attributes
					.get("member_status");
			// If either status or resolver is missing from the map, both are re-read in one
			// getAttributes call, and both local values are replaced by the fetched ones.
			final Collection<String> attrs = new ArrayList<String>();
			// fetch the status and resolver from the task if not given
			if (statusAttribute == null || resolverAttribute == null) {
				attrs.add("status");
				attrs.add("resolver");

				final Map<String, Attribute> values = this.getAttributes(
						context, attrs);
				statusAttribute = (AttributeString) values
						.get("status");
				resolverAttribute = (AttributeString) values
						.get("resolver");
			}
			String status = statusAttribute.getStringValue();
			final String resolver;
			// Literal state names are compared here, whereas the other checks resolve names
			// through TaskStates or StateTable.
			final boolean isAutomatic = status
					.equals("task_automatic");
			if (isAutomatic //
					|| status
							.equals("task_assigned") //
					|| status
							.equals("registered")) { // evaluate
				// A resolver still null after the optional fetch returns true at once, skipping
				// the privilege and member-status checks.
				if (resolverAttribute == null) { // task has not been assigned
					return true;
				}
				resolver = resolverAttribute.getStringValue();
				// Example: an automatic task whose resolver is another user, checked by a user
				// with neither assigner nor build-manager privilege. The outcome then rests on
				// member_status, and only the value shared gives true.
				if (userPrivs.hasAssignerPrivilege() // assigner or resolver
						|| user.getName().equals(resolver)) {
					result = true;
				} else if (isAutomatic && userPrivs.hasBuildMgrPrivilege()) { // build
					// mgr
					// for
					// Automatic
					// task
					result = true;
				} else if (isAutomatic && !userPrivs.hasBuildMgrPrivilege()) {
					// check for shared
					final String memberStatus;
					// member_status is read from the map when present and otherwise fetched;
					// either way this happens only in this automatic-task branch.
					if (memberStatusAttribute == null) {
						memberStatus = (String) this.getAttribute(context,
								"member_status")
								.getValue();
					} else {
						memberStatus = (String) memberStatusAttribute
								.getValue();
					}
					if (memberStatus
							.equals("shared")) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Association and disassociation share one rule, so any change to canRelateObjects affects
	 * both.
	 */
	@Override
	public boolean canAssociateObjects(ClientSessionContext context,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		return canRelateObjects(context, attributes);
	}

	@Override
	public boolean canDisAssociateObjects(ClientSessionContext context,
			Map<String, Attribute> attributes)
			throws ServerCommunicationException, BusinessLogicException {
		return canRelateObjects(context, attributes);
	}

}
