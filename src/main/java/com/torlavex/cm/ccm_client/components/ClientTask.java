package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.TaskCompleteCmd;
import com.torlavex.cm.objectapi.command.TaskCopyCmd;
import com.torlavex.cm.objectapi.command.TaskGetParallelsForCheckInCmd;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * A task.
 * 
 */
@Version("%full_filespec: ClientTask.java,BJ#195:java:J#1 %")
public final class ClientTask extends ClientCmObject {
	/**
	 * "%task_id" in this list is served by the getAttributeValue overrides, not fetched as a
	 * database attribute.
	 */
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils
			.createAttributeNameList("%task_id", "priority", "platform",
					"task_synopsis", "release", "status", "resolver", "owner",
					"completion_date", "est_completion_date",
					"actual_duration", "est_duration");
	/**
	 * This is computed from CcmClient state when the class loads, so CcmClient must already be set
	 * up by the time ClientTask is first used.
	 */
	private static final Collection<String> MINIMUM_ATTRIBUTE_NAMES = setupMinimumAttributeNames();
	private static final String TASK_DISPLAYNAME_TEMPLATE = GuiTools
			.getLabel("TaskAndCrDisplaynameFormat");

	private AssociationManager<?> associatedChangeRequestsManager;
	private AssociationManager<?> associatedObjectsManager;
	private Set<String> groupsData;
	private AssociationManager<?> tasksFixedByThisTaskManager;
	private AssociationManager<?> tasksThatFixThisTaskManager;

	/**
	 * Constructor.
	 * 
	 * @param task
	 *            reference
	 */
	public ClientTask(Task task) {
		super(task);
	}

	/**
	 * Make a relation to the given objects.
	 * 
	 * @param objects
	 *            to relate
	 * @throws CcmException
	 *             if relation cannot be made
	 */
	public void associateObjects(ClientVersionedObject[] objects)
			throws CcmException {
		// Arrays.asList wraps the array without copying it. An empty array therefore takes the
		// early return in the overload.
		associateObjects(Arrays.asList(objects));
	}

	/**
	 * Make a relation to the given objects.
	 * 
	 * @param objects
	 *            to relate
	 * @throws CcmException
	 *             if relation cannot be made
	 */
	public void associateObjects(Collection<ClientVersionedObject> objects)
			throws CcmException {
		// An empty collection returns before any server call and without flushing events.
		if (objects.isEmpty()) {
			return;
		}

		List<VersionedObject> rawObjects = Factories.arrayList();

		for (ClientVersionedObject clientObject : objects) {
			rawObjects.add(clientObject.getControlledObject());
		}

		// The whole batch is associated in one server call.
		getControlledObject().associateObjects(CcmClient.getContext(),
				rawObjects);
		// Events are flushed after each change to the server so that listeners see it right away.
		// Every mutating method here does the same.
		CcmClient.getEventHandler().flushEvents();
	}

	/**
	 * Returns whether this task can be fixed if it currently cannot.
	 * 
	 * @return whether this task can be fixed if it currently cannot
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public boolean canFixBadTask() throws CcmException {
		return getControlledObject().canSetFixedTask(CcmClient.getContext(),
				getStoredAttributeValues(), false);
	}

	/**
	 * Complete the task.
	 * 
	 * @param progressDialog
	 *            to use
	 * @throws CcmException
	 *             if it cannot be completed
	 */
	public void complete(ProgressDialog progressDialog) throws CcmException {
		TaskCompleteCmd command = getControlledObject()
				.getTaskCompleteCmd(CcmClient.getContext());
		// The dialog must be registered before execute so that it receives progress from the
		// start.
		command.addProgressListener(progressDialog);
		command.execute();
		CcmClient.getEventHandler().flushEvents();
	}

	/**
	 * Perform a "cut" action on the task. If the user pastes, it may imply that
	 * the associated objects are supposed to be associated to another task.
	 * 
	 * @param relatedObjects
	 *            the objects that are currently related to the task
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	@Override
	public void cut(Collection<? extends ClientObject> relatedObjects)
			throws CcmException {
		// This blocks on server calls, so it must run off the event dispatch thread.
		GuiTools.assertNotEventDispatchThread();

		disassociateObjects(relatedObjects);
	}

	/**
	 * Break relation to the given objects.
	 * 
	 * @param objects
	 *            to relate
	 * @throws CcmException
	 *             if relation cannot be made
	 */
	public void disassociateObjects(ClientObject[] objects)
			throws CcmException {
		Collection<VersionedObject> versionedObjects = Factories.arrayList();
		Collection<ChangeRequest> changeRequests = Factories.arrayList();

		// Versioned objects are collected for a single task-side call. Change requests are
		// unrelated one at a time from the change request side. Objects of any other type are
		// silently ignored.
		for (ClientObject clientObject : objects) {
			if (clientObject instanceof ClientVersionedObject) {
				versionedObjects.add((VersionedObject) clientObject
						.getControlledObject());
			} else {
				if (clientObject instanceof ClientChangeRequest) {
					changeRequests.add((ChangeRequest) clientObject
							.getControlledObject());
				}
			}
		}

		if (!versionedObjects.isEmpty()) {
			getControlledObject().disassociateObjects(CcmClient.getContext(),
					versionedObjects);
		}

		if (!changeRequests.isEmpty()) {
			for (ChangeRequest changeRequest : changeRequests) {
				// Each change request drops only its ASSOCIATED_TASK link to this task.
				changeRequest.unrelateTask(CcmClient.getContext(),
						getControlledObject(),
						RelationshipType.ASSOCIATED_TASK);
			}
		}

		CcmClient.getEventHandler().flushEvents();
	}

	@Override
	public void deleteObject() throws CcmException {
		ClientSessionContext context = CcmClient.getContext();

		try {
			// Change request links are removed only on a central server with the change server
			// enabled. This has to happen before the task itself is deleted.
			if (context.isChangeServerEnabled() && context.isCentralServer()) {
				unrelateFromAllCrs();
			}
		} catch (NoChangeRequestToolException e) {
			// ignore
		}

		// Deletion goes ahead even when NoChangeRequestToolException was swallowed above. A
		// missing change request tool must not block deleting a task.
		super.deleteObject();
	}

	/**
	 * Unrelate this task from all change requests that it is related to.
	 * 
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	private void unrelateFromAllCrs() throws CcmException {
		// If any change request fails to unrelate, the ones already unrelated are related again
		// before the exception is rethrown, so the task keeps either all of its change request
		// links or none. Only CcmException and RuntimeException trigger this rollback. Errors pass
		// straight through and skip it.
		Collection<ClientChangeRequest> changeRequests = getAssociatedChangeRequests();
		List<ClientChangeRequest> unrelatedCrs = Factories
				.arrayList(changeRequests.size());

		try {
			for (ClientChangeRequest changeRequest : changeRequests) {
				changeRequest.unrelateTasks(Collections.singletonList(this));
				// A change request is recorded only after its unrelate call returns. Rollback
				// therefore never re-relates a change request that was not actually unrelated.
				unrelatedCrs.add(changeRequest);
			}
		} catch (CcmException e) {
			rollbackUnrelate(unrelatedCrs);
			throw e;
		} catch (RuntimeException e) {
			rollbackUnrelate(unrelatedCrs);
			throw e;
		}
	}

	/**
	 * Each re-relate is tried on its own. A failure is reported and the loop moves on, so one
	 * failure cannot stop the others. This method never throws CcmException, so the caller's
	 * original exception is the one that reaches its caller.
	 */
	private void rollbackUnrelate(List<ClientChangeRequest> unrelatedCrs) {
		for (ClientChangeRequest unrelated : unrelatedCrs) {
			try {
				unrelated.relateTasks(Collections.singletonList(this));
			} catch (CcmException e) {
				CcmClient.getMessageManager().reportError(e);
			}
		}
	}

	/**
	 * Break relation to the given objects.
	 * 
	 * @param objects
	 *            to relate
	 * @throws CcmException
	 *             if relation cannot be made
	 */
	public void disassociateObjects(Collection<? extends ClientObject> objects)
			throws CcmException {
		// A zero-length array lets toArray allocate an array of the right size.
		disassociateObjects(objects.toArray(new ClientObject[0]));
	}

	/**
	 * Excludes task.
	 * 
	 * @throws CcmException
	 *             if task cannot be excluded
	 */
	public void exclude() throws CcmException {
		getControlledObject().exclude(CcmClient.getContext());
		CcmClient.getEventHandler().flushEvents();
	}

	/**
	 * Returns the change request associated with this task.
	 * 
	 * @return related change requests
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public synchronized Collection<ClientChangeRequest> getAssociatedChangeRequests()
			throws CcmException {
		// The cast holds because this manager's loader returns only ClientChangeRequest objects.
		return GenericsUtils.uncheckedCast(getAssociatedChangeRequestsManager()
				.getAssociatedObjects());
	}

	/**
	 * Returns the manager responsible for related change requests. This method
	 * will create a manager if needed.
	 * 
	 * @return related manager
	 */
	public synchronized AssociationManager<?> getAssociatedChangeRequestsManager() {
		// The manager is created lazily under the object lock, so concurrent callers share a
		// single instance.
		if (associatedChangeRequestsManager == null) {
			associatedChangeRequestsManager = new AssociationManager<ClientChangeRequest>(
					this, "associated_task", false) {
				// The anonymous manager sends database loads back to this task's private loader,
				// which reads through ClientObjectCache.
				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase()
						throws CcmException {
					return GenericsUtils
							.uncheckedCast(ClientTask.this.getAssociatedChangeRequestsFromDatabase());
				}
			};
		}

		return associatedChangeRequestsManager;
	}

	/**
	 * Returns related objects.
	 * 
	 * @return related objects
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public synchronized Collection<Object> getAssociatedObjects()
			throws CcmException {
		return getAssociatedObjectsManager().getAssociatedObjects();
	}

	/**
	 * Returns the manager responsible for related versioned objects, i.e. it
	 * returns the list of associated_to "fills" from the task. This method will
	 * create a manager if needed.
	 * 
	 * @return related manager
	 */
	public synchronized AssociationManager<?> getAssociatedObjectsManager() {
		if (associatedObjectsManager == null) {
			associatedObjectsManager = new AssociationManager<ClientVersionedObject>(
					this, "associated_cv", true) {
				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase()
						throws CcmException {
					return GenericsUtils
							.uncheckedCast(ClientTask.this.getAssociatedObjectsFromDatabase());
				}
			};
		}

		return associatedObjectsManager;
	}

	/**
	 * Only managers that already exist are cleared, and none are created here. The cached groups
	 * are left untouched.
	 */
	@Override
	public void cleanup() {
		if (associatedChangeRequestsManager != null) {
			associatedChangeRequestsManager.clear();
		}

		if (associatedObjectsManager != null) {
			associatedObjectsManager.clear();
		}

		if (tasksFixedByThisTaskManager != null) {
			tasksFixedByThisTaskManager.clear();
		}

		if (tasksThatFixThisTaskManager != null) {
			tasksThatFixThisTaskManager.clear();
		}
	}

	@Override
	public Object getAttributeValue(String attributeName) throws CcmException {
		// "%task_id" is not stored on the server. It is built locally from task_number and, under
		// DCM, subsystem.
		if (attributeName.equals("%task_id")) {
			return getTaskID();
		}

		return super.getAttributeValue(attributeName);
	}

	@Override
	public Object getAttributeValue(String attributeName,
			FetchTime asDatabaseField) throws CcmException {
		// The local "%task_id" value is used only for FetchTime.NOW. Every other fetch time is
		// passed to the superclass unchanged.
		if (asDatabaseField == FetchTime.NOW
				&& attributeName.equals("%task_id")) {
			return getTaskID();
		}

		return super.getAttributeValue(attributeName, asDatabaseField);
	}

	@Override
	public Task getControlledObject() {
		return (Task) super.getControlledObject();
	}

	@Override
	public String getDisplayName() throws CcmException {
		// The template receives the task ID as argument 0 and the synopsis as argument 1.
		return MessageFormat.format(TASK_DISPLAYNAME_TEMPLATE, getTaskID(),
				getAttributeValue("task_synopsis"));
	}

	/**
	 * Returns the list of groups this task is assigned to.
	 * 
	 * @return list of groups
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	@Override
	public Set<String> getGroups() throws CcmException {
		// The groups are loaded once and kept until update sees the "groups" attribute change.
		// This method itself is not synchronized.
		if (groupsData == null) {
			groupsData = getControlledObject().getGroups(CcmClient.getContext());
		}

		return groupsData;
	}

	/**
	 * Returns the list of files that may have to be checked in for this task.
	 * 
	 * @param progressDialog
	 *            controlling status dialog
	 * @return the list of files that may have to be checked in for this task
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public Map<ClientObject, Collection<ClientObject>> getParallelsForCheckIn(
			ProgressDialog progressDialog) throws CcmException {
		// Return attributes are set to the versioned-object minimum, so the client objects built
		// below have what they need without fetching again.
		TaskGetParallelsForCheckInCmd getParallelsForCheckIn = getControlledObject()
				.getTaskGetParallelsForCheckInCmd(CcmClient.getContext())
				.setReturnAttributes(
						ClientVersionedObject.getMinimumAttributeNames());
		getParallelsForCheckIn.addProgressListener(progressDialog);
		Map<VersionedObject, List<VersionedObject>> objectsToCheckInParallels = getParallelsForCheckIn
				.execute();
		Map<ClientObject, Collection<ClientObject>> clientObjectsToCheckInParallels = Factories
				.hashMap();

		for (Map.Entry<VersionedObject, List<VersionedObject>> each : objectsToCheckInParallels
				.entrySet()) {
			// Both keys and values go through ClientObjectCache, so callers receive the shared
			// client instances.
			clientObjectsToCheckInParallels.put(ClientObjectCache
					.getClientObject(ClientObject.class, each.getKey()),
					ClientObjectCache.getClientObjects(ClientObject.class,
							each.getValue()));
		}

		return clientObjectsToCheckInParallels;
	}

	/**
	 * Returns the synopsis for this task.
	 * 
	 * @return synopsis for this task
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public String getSynopsis() throws CcmException {
		return (String) getAttributeValue("task_synopsis");
	}

	/**
	 * Returns the tool task object.
	 * 
	 * @return tool task object
	 * @deprecated
	 */
	@Deprecated
	public Task getTask() {
		return getControlledObject();
	}

	/**
	 * Returns the task ID for this task. This is a concatenation between
	 * %subsystem and %task_number.
	 * 
	 * @return task ID
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public String getTaskID() throws CcmException {
		// With DCM initialised, the ID is subsystem, then the DCM delimiter, then task number. For
		// example, subsystem "s1", delimiter "~" and number "42" give "s1~42". Without DCM it is
		// the task number alone.
		String taskNumber = (String) getAttributeValue("task_number");

		if (CcmClient.getDBCache().isDCMInitialized()) {
			return (String) getAttributeValue("subsystem") + CcmClient.getDBCache().getDCMDelimiter() + taskNumber;
		}

		return taskNumber;
	}

	/**
	 * Returns the tasks that are fixed by this task.
	 * 
	 * @return tasks that are fixed by this task
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public synchronized Collection<Object> getTasksFixedByThisTask()
			throws CcmException {
		return getTasksFixedByThisTaskManager().getAssociatedObjects();
	}

	public Collection<ClientTask> getTasksFixedByThisTaskFromDatabase()
			throws CcmException {
		// A task fixes at most one other task. This collection therefore holds zero or one
		// element, and it is empty when getFixedTask returns null.
		Task taskFixedByThisTask = getControlledObject().getFixedTask(
				CcmClient.getContext(), ClientObject.getMinimumAttributeNames());

		if (taskFixedByThisTask == null) {
			return Collections.emptySet();
		}

		return Collections.singleton(ClientObjectCache.getClientObject(
				ClientTask.class, taskFixedByThisTask));
	}

	/**
	 * Returns the manager responsible for tasks which are fixed by this task.
	 * 
	 * @return task fixed manager
	 */
	public synchronized AssociationManager<?> getTasksFixedByThisTaskManager() {
		if (tasksFixedByThisTaskManager == null) {
			// Both fix managers use the relation name "fix". They differ only in the third
			// constructor argument and in which loader they call, so these must not be swapped.
			tasksFixedByThisTaskManager = new AssociationManager<ClientTask>(
					this, "fix", true) {
				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase()
						throws CcmException {
					return GenericsUtils
							.uncheckedCast(ClientTask.this.getTasksFixedByThisTaskFromDatabase());
				}
			};
		}

		return tasksFixedByThisTaskManager;
	}

	/**
	 * Returns all of the task objects that fix this task; this usually involves
	 * doing a query on the database.
	 * 
	 * @return all of the task objects that fix this task
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public synchronized Collection<Object> getTasksThatFixThisTask()
			throws CcmException {
		return getTasksThatFixThisTaskManager().getAssociatedObjects();
	}

	public Collection<ClientTask> getTasksThatFixThisTaskFromDatabase()
			throws CcmException {
		List<Task> tasksThatFix = getControlledObject().getTasksThatFix(
				CcmClient.getContext(), ClientObject.getMinimumAttributeNames());
		return ClientObjectCache.getClientObjects(ClientTask.class,
				tasksThatFix);
	}

	/**
	 * Returns the manager responsible for tasks which fix this task by this
	 * task. This method will create a manager if needed.
	 * 
	 * @return task manager
	 */
	public synchronized AssociationManager<?> getTasksThatFixThisTaskManager() {
		if (tasksThatFixThisTaskManager == null) {
			tasksThatFixThisTaskManager = new AssociationManager<ClientTask>(
					this, "fix", false) {
				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase()
						throws CcmException {
					return GenericsUtils
							.uncheckedCast(ClientTask.this.getTasksThatFixThisTaskFromDatabase());
				}
			};
		}

		return tasksThatFixThisTaskManager;
	}

	/**
	 * Returns a task fixed by this task that is unexcludable. This is used by
	 * the GUI to determine whether or not this task can be unexcluded.
	 * 
	 * @return task fixed by this task that is unexcludable, null if no such
	 *         exists
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public ClientTask getUnexcludableTaskFixedByThisTask() throws CcmException {
		// Only the first element is checked. With the single fixed task from
		// getTasksFixedByThisTaskFromDatabase, that is the only one.
		Collection<Object> taskFixedByThisTaskData = getTasksFixedByThisTask();

		if (!taskFixedByThisTaskData.isEmpty()) {
			ClientTask taskFixedByThisTask = (ClientTask) taskFixedByThisTaskData
					.iterator().next();

			if (taskFixedByThisTask.isUnexcludable()) {
				return taskFixedByThisTask;
			}
		}

		return null;
	}

	/**
	 * Returns whether this task is assigned to the current user.
	 * 
	 * @return whether this task is assigned to the current user
	 * @throws CcmException
	 *             if a fatal error occurs
	 */
	public synchronized boolean isAssignedToCurrentUser() throws CcmException {
		return getControlledObject().isAssignedToCurrentUser(
				CcmClient.getContext(), getStoredAttributeValues());
	}

	/**
	 * Tells whether an change request is associated with this task.
	 * 
	 * @param changeRequest
	 *            to check for
	 * @return true if the new change request is associated to this task
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public boolean isAssociated(ClientChangeRequest changeRequest)
			throws CcmException {
		// This checks through the manager, which may load the associations from the database on
		// first use.
		return getAssociatedChangeRequestsManager().isAssociatedObject(
				changeRequest);
	}

	/**
	 * Tells whether an object is associated with this task.
	 * 
	 * @param versionedObject
	 *            to check for
	 * @return true if the new versions is associated to this task
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public boolean isAssociated(ClientVersionedObject versionedObject)
			throws CcmException {
		return getAssociatedObjectsManager()
				.isAssociatedObject(versionedObject);
	}

	/**
	 * Returns whether this task has been completed.
	 * 
	 * @return whether this task has been completed
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public boolean isCompleted() throws CcmException {
		return getStatus().equals("completed");
	}

	/**
	 * Returns whether the task is deletable.
	 * 
	 * @return whether the task is deletable
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	@Override
	public boolean isDeletable() throws CcmException {
		int i = 0;
		return getControlledObject().isDeletable(CcmClient.getContext(),
				getStoredAttributeValues());
	}

	/**
	 * Returns whether this task can be excluded.
	 * 
	 * @return whether this task can be excluded
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public boolean isExcludable() throws CcmException {
		return getControlledObject().isExcludable(CcmClient.getContext(),
				getStoredAttributeValues());
	}

	/**
	 * Returns whether this task has been excluded.
	 * 
	 * @return whether this task has been excluded
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public boolean isExcluded() throws CcmException {
		return getStatus().equals("excluded");
	}

	/**
	 * Returns whether this task can be fixed.
	 * 
	 * @return whether this task can be fixed
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public boolean isFixable() throws CcmException {
		return getControlledObject().canBeFixed(CcmClient.getContext(),
				getStoredAttributeValues());
	}

	/**
	 * Tells whether we can paste the given object to the task.
	 * 
	 * @param objectToPaste
	 *            the given object to paste
	 * @return true if the given object is a Version
	 */
	public boolean isPasteable(ClientObject objectToPaste) {
		// Change requests can be cut from a task but not pasted onto one.
		return objectToPaste instanceof ClientVersionedObject;
	}

	/**
	 * Returns whether this task can be unexcluded.
	 * 
	 * @return whether this task can be unexcluded
	 * @throws CcmException
	 *             if a serious error occurs
	 */
	public boolean isUnexcludable() throws CcmException {
		return getControlledObject().isUnexcludable(CcmClient.getContext(),
				getStoredAttributeValues());
	}

	/**
	 * Returns whether objects can be disassociated from this task.
	 */
	public boolean canDisAssociateObjects() throws CcmException {
		return getControlledObject().canDisAssociateObjects(
				CcmClient.getContext(), getStoredAttributeValues());
	}

	/**
	 * Returns whether objects can be associated with this task.
	 */
	public boolean canAssociateObjects() throws CcmException {
		return getControlledObject().canAssociateObjects(
				CcmClient.getContext(), getStoredAttributeValues());
	}

	/**
	 * Returns true if release matches those in projects or the user does not
	 * want us to warn about them.
	 * 
	 * @param projects
	 *            to look at
	 * @param errorSupport
	 *            to report to
	 * @return true if there is no mismatch
	 */
	public boolean optionallyCheckMatchingRelease(
			Collection<? extends ClientProject> projects,
			ErrorSupport errorSupport) {
		// With no projects there is nothing to compare, so the preference is not even read.
		if (projects.isEmpty()) {
			return true;
		}

		String warnAboutReleaseDifferences = CcmClient
				.getPreference("user.warn.about.release.differences");

		// When the preference is absent, warnings stay on. Any value that Boolean.valueOf does not
		// read as "true" (ignoring case) turns warnings off and accepts every project.
		if ((warnAboutReleaseDifferences != null)
				&& !Boolean.valueOf(warnAboutReleaseDifferences)) {
			return true;
		}

		try {
			String taskRelease = getRelease();

			// A task without a release can never mismatch.
			if (taskRelease == null) {
				return true;
			}

			for (ClientProject project : projects) {
				String projectRelease = project.getRelease();

				// A project without a release counts as a mismatch. Only the first mismatching
				// project shows a dialog, and the user's answer is returned at once. The remaining
				// projects are not examined.
				if ((projectRelease == null)
						|| !projectRelease.equals(taskRelease)) {
					ResourceBundle languageBundle = CcmClient
							.getBundleManager().getBundle(
									CcmNotificationResourceBundle.class);
					String message = languageBundle
							.getString("ReleaseMismatchWarning");
					String title = languageBundle
							.getString("ReleaseMismatchTitle");
					// The timer is paused so that the time the user spends on the dialog is not
					// counted in performance measurements.
					PerformanceMonitor.pauseTimer();
					int returnVal = JOptionPane.showOptionDialog(
							CcmClient.getPaneManager(), message, title,
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE, null, null, null);
					PerformanceMonitor.continueTimer();
					// YES_OPTION has the same value as OK_OPTION, so OK returns true. Cancel or
					// closing the dialog returns false.
					return (returnVal == JOptionPane.YES_OPTION);
				}
			}
		} catch (CcmException e) {
			// A failure while reading a release is reported and treated as a refusal, so the
			// caller does not go ahead.
			errorSupport.reportError(e);
			return false;
		}

		return true;
	}

	/**
	 * If we have a Version, relate it to this task.
	 * 
	 * @see com.torlavex.cm.ccm_client.components.ClientCmObject#paste(Collection)
	 */
	@Override
	public void paste(Collection<? extends ClientObject> objectsToPaste)
			throws CcmException {
		// As with cut, this must run off the event dispatch thread. Callers are expected to check
		// isPasteable first, because only versioned objects are accepted.
		GuiTools.assertNotEventDispatchThread();

		associateObjects(GenericsUtils.checkedCollectionCast(
				ClientVersionedObject.class, objectsToPaste));
	}

	/**
	 * Relates this task to the task that is fixed.
	 * 
	 * @param taskBeingFixed
	 *            task that is fixed by this task
	 * @throws CcmException
	 *             if this task cannot be fixed due to some problem
	 */
	public void relateToTaskBeingFixed(ClientTask taskBeingFixed)
			throws CcmException {
		getControlledObject().setFixedTask(CcmClient.getContext(),
				taskBeingFixed.getControlledObject());
		CcmClient.getEventHandler().flushEvents();
	}

	/**
	 * Unexcludes task.
	 * 
	 * @throws CcmException
	 *             if task cannot be unexcluded
	 */
	public void unexclude() throws CcmException {
		getControlledObject().unexclude(CcmClient.getContext());
		CcmClient.getEventHandler().flushEvents();
	}

	/**
	 * Breaks a relationship to the task that this task is fixing.
	 * 
	 * @throws CcmException
	 *             if the relationship cannot be broken
	 */
	public void unrelateFromTaskBeingFixed() throws CcmException {
		getControlledObject().removeFixedTask(CcmClient.getContext());
		CcmClient.getEventHandler().flushEvents();
	}

	/**
	 * Receive update when some object changes.
	 * 
	 * @param event
	 *            causing the update
	 * @throws CcmException
	 *             if there is a problem updating
	 */
	@Override
	public synchronized void update(CcmObjectChangeEvent event)
			throws CcmException {
		// The cache is cleared and loaded again straight away, before the superclass handles the
		// event, so listeners notified by super.update already see the new groups.
		if (EventUtilities.hasAttributeChanged(event, "groups")) {
			groupsData = null;
			getGroups();
		}

		super.update(event);
	}

	/**
	 * Returns the String for a tooltip describing what needs to be done for a
	 * component to be savable.
	 * 
	 * @return the String for a tooltip describing what needs to be done for a
	 *         component to be savable
	 */
	@Override
	public String getRequiredAttributeTooltip() {
		return GuiTools.getNotification("SpecifyRequiredFieldsBeforeCompletingTask");
	}

	/**
	 * Get the tooltip to be used on task tabs that have required fields whose values are not set.
	 *
	 * @return the tooltip for a tab
	 */
	@Override
	public String getRequiredAttributeTabTooltip() {
		return GuiTools.getLabel("RequiredTaskAttributeTabTooltip");
	}

	/**
	 * Returns the name of the template.
	 * 
	 * @return name of the template
	 */
	@Override
	protected String getDisplayNameTemplate() {
		// This keeps the same order as getTaskID (subsystem, delimiter, number), so template-based
		// display names match the task ID. Unlike MINIMUM_ATTRIBUTE_NAMES, the DCM check here is
		// done on every call.
		return (CcmClient.isDCMInitialized() ? "%subsystem%dcm_delim" : "") +
					"%task_number%task_synopsis";
	}

	/**
	 * Returns the minimum attribute names required for
	 * {@link #getDisplayName()}.
	 * 
	 * @see ClientCmObject#getThisMinimumAttributeNames()
	 */
	@Override
	protected Collection<String> getThisMinimumAttributeNames() {
		return getMinimumAttributeNames();
	}

	private Collection<ClientChangeRequest> getAssociatedChangeRequestsFromDatabase()
			throws CcmException {
		return ClientChangeRequest.getAssociationsToTask(this);
	}

	private Collection<ClientVersionedObject> getAssociatedObjectsFromDatabase()
			throws CcmException {
		List<VersionedObject> relatedVersions = getControlledObject()
				.getAssociatedObjects(CcmClient.getContext(), ClientVersionedObject.getMinimumAttributeNames());
		return ClientObjectCache.getClientObjects(ClientVersionedObject.class,
				relatedVersions);
	}

	/**
	 * Performs the copy.
	 * 
	 * @param command
	 *            to make call with
	 * @param relateToOldTaskFlag
	 *            whether to relate objects to existing task
	 * @param synopsis
	 *            synopsis
	 * @param description
	 *            description, or <code>null</code> to preserve existing
	 * @param release
	 *            release of new task, or <code>null</code> to preserve existing
	 * @param priority
	 *            priority of new task, or <code>null</code> to preserve existing
	 * @param subsystem
	 *            subsystem of new task, or <code>null</code> to preserve
	 *            existing
	 * @param platform
	 *            platform of new task, or <code>null</code> to preserve existing
	 * @param userToAssignTo
	 *            user to assign it to
	 * @param changeRequest
	 *            to relate this task to
	 * @return task
	 * @throws CcmException
	 *             if task cannot be copied
	 */
	public static ClientTask copyTask(TaskCopyCmd command,
			boolean relateToOldTaskFlag, String synopsis, String description,
			String release, String priority, String subsystem,
			String platform, String userToAssignTo, ClientChangeRequest changeRequest)
			throws CcmException {
		// The supplied command is changed in place. Description, release, priority, subsystem and
		// platform are set only when they are non-null, so the copied task keeps its own values.
		// Synopsis, resolver and change request are always set, and null is passed through.
		ChangeRequest crToRelateToTask = ((changeRequest == null) ? null : changeRequest.getChangeRequest());

		command.setAssociateObjects(relateToOldTaskFlag);
		command.setSynopsis(synopsis);

		if (description != null) {
			command.setDescription(description);
		}

		if (release != null) {
			command.setRelease(release);
		}

		if (priority != null) {
			command.setPriority(priority);
		}

		if (subsystem != null) {
			command.setSubsystem(subsystem);
		}

		if (platform != null) {
			command.setPlatform(platform);
		}

		command.setResolver(userToAssignTo);
		command.setChangeRequest(crToRelateToTask);
		command.setReturnAttributes(ClientObject.getMinimumAttributeNames());

		Task task = command.execute();
		return ClientObjectCache.getClientObject(ClientTask.class, task);
	}

	/**
	 * Create a task.
	 * 
	 * @param synopsis
	 *            synopsis
	 * @param description
	 *            description
	 * @param release
	 *            release
	 * @param priority
	 *            priority
	 * @param subsystem
	 *            subsystem
	 * @param platform
	 *            platform
	 * @param userToAssignTo
	 *            user to assign to
	 * @param taskGoingToFix
	 *            task to fix
	 * @param excludeFixedTask
	 *            whether to exclude the fixed task
	 * @param changeRequest
	 *            to relate this task to
	 * @return task
	 * @throws CcmException
	 *             if task cannot be made
	 */
	public static ClientTask createTask(String synopsis, String description,
			String release, String priority, String subsystem,
			String platform, String userToAssignTo,
			ClientTask taskGoingToFix, boolean excludeFixedTask,
			ClientChangeRequest changeRequest) throws CcmException {
		// Unlike copyTask, every setter is called here even when its value is null. A null
		// taskGoingToFix or changeRequest passes null for the fixed task or the change request.
		Task fixedTask = ((taskGoingToFix == null) ? null : taskGoingToFix
				.getControlledObject());
		ChangeRequest crToRelateToTask = ((changeRequest == null) ? null : changeRequest.getChangeRequest());
		Task task = CcmClient
				.getCmRoot()
				.taskUtils()
				.getTaskCreateCmd(CcmClient.getContext(), synopsis)
				.setDescription(description)
				.setResolver(userToAssignTo)
				.setRelease(release)
				.setPriority(priority)
				.setPlatform(platform)
				.setSubsystem(subsystem)
				.setFixedTask(fixedTask)
				.setExcludeFixedTask(excludeFixedTask)
				.setChangeRequest(crToRelateToTask)
				.setReturnAttributes(getMinimumAttributeNames()).execute();
		return ClientObjectCache.getClientObject(ClientTask.class, task);
	}

	/**
	 * Get queries for finding out use.
	 * 
	 * @param task
	 *            to find out use in
	 * @param columnNames
	 *            to display on screen
	 * @param queryCallbackInterface
	 *            to notify
	 * @param errorSupport
	 *            to report errors to
	 * @return query
	 */
	public static ClientQuery<ClientBaseline> getFindUseInBaselinesQuery(
			ClientTask task, Collection<String> columnNames,
			QueryCallbackInterface queryCallbackInterface,
			ErrorSupport errorSupport) {
		return new ClientFindUseQuery<ClientBaseline>(task,
				ClientProject.getMinimumAttributeNames(), columnNames,
				queryCallbackInterface, errorSupport) {
			@Override
			public Collection<ClientBaseline> doQuery() throws CcmException {
				List baselines = ((ClientTask) target)
						.getControlledObject().findUseInBaselines(
								CcmClient.getContext(), fetchNowAttributeNames);
				return ClientObjectCache.getClientObjects(
						ClientBaseline.class, baselines);
			}
		};
	}

	/**
	 * Get queries for finding out use.
	 * 
	 * @param task
	 *            to find out use in
	 * @param columnNames
	 *            to display on screen
	 * @param queryCallbackInterface
	 *            to notify
	 * @param errorSupport
	 *            to report errors to
	 * @return query
	 */
	public static ClientQuery<ClientFolder> getFindUseInFoldersQuery(
			ClientTask task, Collection<String> columnNames,
			QueryCallbackInterface queryCallbackInterface,
			ErrorSupport errorSupport) {
		return new ClientFindUseQuery<ClientFolder>(task,
				ClientFolder.getMinimumAttributeNames(), columnNames,
				queryCallbackInterface, errorSupport) {
			@Override
			public Collection<ClientFolder> doQuery() throws CcmException {
				List folders = ((ClientTask) target).getControlledObject()
						.findUseInFolders(CcmClient.getContext(), fetchNowAttributeNames);
				return ClientObjectCache.getClientObjects(ClientFolder.class,
						folders);
			}
		};
	}

	/**
	 * Get queries for finding out use.
	 * 
	 * @param task
	 *            to find out use in
	 * @param columnNames
	 *            to display on screen
	 * @param queryCallbackInterface
	 *            to notify
	 * @param errorSupport
	 *            to report errors to
	 * @return query
	 */
	public static ClientFindUseQuery<ClientProjectGrouping> getFindUseInProjectGroupingsQuery(
			ClientTask task, Collection<String> columnNames,
			QueryCallbackInterface queryCallbackInterface,
			ErrorSupport errorSupport) {
		return new ClientFindUseQuery<ClientProjectGrouping>(task,
				ClientProjectGrouping.getMinimumAttributeNames(), columnNames,
				queryCallbackInterface, errorSupport) {
			@Override
			public Collection<ClientProjectGrouping> doQuery()
					throws CcmException {
				List projectGroupings = ((ClientTask) target)
						.getControlledObject().findUseInProjectGroupings(
								CcmClient.getContext(), fetchNowAttributeNames);
				return ClientObjectCache.getClientObjects(
						ClientProjectGrouping.class, projectGroupings);
			}
		};
	}

	/**
	 * Get queries for finding out use.
	 * 
	 * @param task
	 *            to find out use in
	 * @param columnNames
	 *            to display on screen
	 * @param queryCallbackInterface
	 *            to notify
	 * @param errorSupport
	 *            to report errors to
	 * @return query
	 */
	public static ClientQuery<ClientProject> getFindUseInProjectsQuery(
			ClientTask task, Collection<String> columnNames,
			QueryCallbackInterface queryCallbackInterface,
			ErrorSupport errorSupport) {
		return new ClientFindUseQuery<ClientProject>(task,
				ClientProject.getMinimumAttributeNames(), columnNames,
				queryCallbackInterface, errorSupport) {
			@Override
			public Collection<ClientProject> doQuery() throws CcmException {
				List projects = ((ClientTask) target)
						.getControlledObject().findUseInProjects(
								CcmClient.getContext(), fetchNowAttributeNames);
				return ClientObjectCache.getClientObjects(ClientProject.class,
						projects);
			}
		};
	}

	/**
	 * The minimum attribute names for tasks.
	 * 
	 * @return minimum attribute names
	 */
	public static Collection<String> getMinimumAttributeNames() {
		return MINIMUM_ATTRIBUTE_NAMES;
	}

	/**
	 * The list is read from the database cache on every call.
	 */
	public static Collection<String> getRequiredAttributes()
			throws CcmException {
		return CcmClient.getDBCache().getRequiredTaskAttributes();
	}

	/**
	 * Perform arbitrary query on database.
	 * 
	 * @param queryHelper
	 *            for finding query
	 * @param attributeNames
	 *            to load
	 * @param queryCallbackInterface
	 *            to pass back data
	 * @param errorSupport
	 *            to notify
	 * @return query to perform
	 */
	public static ClientQuery<ClientObject> query(QueryHelper queryHelper,
			final Collection<String> attributeNames,
			QueryCallbackInterface queryCallbackInterface,
			ErrorSupport errorSupport) {
		// The query loads ClientObject's minimum attributes rather than this class's, plus the
		// requested attribute names.
		return ClientCmObject.query(queryHelper,
				ClientObject.getMinimumAttributeNames(), attributeNames,
				queryCallbackInterface, errorSupport);
	}

	/**
	 * Returns the minimum attribute names.
	 * 
	 * @see #getMinimumAttributeNames()
	 * @return minimum attribute names
	 */
	private static Collection<String> setupMinimumAttributeNames() {
		// This runs once, during class initialisation, through MINIMUM_ATTRIBUTE_NAMES. The DCM
		// check is therefore taken at that moment, and later changes to DCM state do not add or
		// remove modifiable_in and created_in. A hash set removes any names that are already in
		// the base ClientObject list.
		Collection<String> endResult = Factories.hashSet();
		endResult.addAll(ClientObject.getMinimumAttributeNames());
		endResult.add("task_number");
		endResult.add("task_synopsis");
		endResult.add("resolver");

		if (CcmClient.isDCMInitialized()) {
			endResult.add("modifiable_in");
			endResult.add("created_in");
		}

		// The set is shared by every caller of getMinimumAttributeNames, so it is handed out
		// read-only.
		return Collections.unmodifiableCollection(endResult);
	}
}
