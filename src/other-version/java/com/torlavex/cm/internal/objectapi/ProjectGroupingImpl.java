package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectGroupingAddTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTasksInfoCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd;
import com.torlavex.cm.objectapi.exception.InvalidAttributeException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ProjectGroupingImpl.java,110:java:J#2 %")
public class ProjectGroupingImpl extends CmObjectImpl implements InternalProjectGrouping {

	/**
	 * The server-side handle goes to CmObjectImpl; every call below refers to this grouping only
	 * through JrfcConverter.asCv(this), never through a local copy of that handle.
	 */
	public ProjectGroupingImpl(Object serverObject) {
		super(serverObject);
	}

	public void copyTasks(ClientSessionContext context, ProjectGrouping destination) throws BusinessLogicException, ServerCommunicationException {
		// The server reads the destination first and this grouping second, which is the reverse of
		// receiver-then-argument order in the Java signature; swapping the two entries would copy
		// tasks in the opposite direction.
		AccentCaller.returnVoid(context, "project_grouping_api", "api_copy_tasks_from_grouping_to_grouping", new RFC_Argument[] {
				JrfcConverter.asCv(destination), // destination project_grouping
				JrfcConverter.asCv(this) // original project_grouping
		});
	}

	public void deleteWithProjects(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProjectGroupingImpl.deleteWithProjects not yet implemented");
	}

	public List<Task> getAddedTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// The parameter is replaced by its normalized form so that the request below and the
		// decoding step (the last argument) use the identical collection.
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		// Returns one Task per entry in the server's reply, each filled with the normalized
		// attributes; the null argument is passed through unchanged by all the list getters in
		// this class.
		return AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_added_tasks", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs);
	}

	public List<Task> getAutomaticTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Same normalize-then-request shape as getAddedTasks; only the server function name
		// differs, so a change to the argument layout must be made in every one of these getters.
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		return AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_automatic_tasks", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs);
	}

	/**
	 * Uses the same list helper as the task getters, but the generic return type makes the decoded
	 * elements Folder objects instead of Task.
	 */
	public List<Folder> getFolders(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		return AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_folders", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs);
	}

	public List<Task> getAllTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Normalizing here matters because the same attrs collection is what the decoder reads
		// values for; passing the caller's raw collection to one side only could leave requested
		// attributes unread.
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		return AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_all_tasks", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs);
	}

	public List<Task> getRemovedTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Same request layout as the other task getters, aimed at the server function for removed
		// tasks.
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		return AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_removed_tasks", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs);
	}

	public List<Task> getSavedTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Same request layout as the other task getters, aimed at the server function for saved
		// tasks.
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		return AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_saved_tasks", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs);
	}

	public boolean isAutoRefresh(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Only the grouping handle is sent; the server's boolean reply is returned as is.
		return AccentCaller.returnBoolean(context, "project_grouping_api", "api_is_auto_refresh", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	public void addAllRemovedTasks(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// The Java name differs from the server function it calls (restore removed tasks); no task
		// list is sent, so the set of tasks affected is whatever the server holds for this
		// grouping.
		AccentCaller.returnVoid(context, "project_grouping_api", "api_restore_removed_tasks", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	/**
	 * Acts on target, not on this, so a caller can reach any grouping through any instance; the
	 * listener receives server messages while the call runs.
	 */
	public void setAutoRefresh(ClientSessionContext context, ProjectGrouping target, boolean isAutoRefresh, RemoteMessageListener messageListener)
			throws BusinessLogicException, ServerCommunicationException {
		// The listener must be registered before the call because the returned id is sent to the
		// server alongside the callback address, letting the server route its messages to this
		// listener.
		Integer id = AccentCallbackManager.getInstance().addMessageListener(messageListener);
		try {
			AccentCaller.returnVoid(context, "project_grouping_api", "api_set_auto_refresh", new RFC_Argument[] { JrfcConverter.asCv(target),
					Acc_Boolean.getBoolean(isAutoRefresh), JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer(id) });
		} catch (ServerCommunicationException e) {
			// After a communication failure the listener is closed by force, so the waitForClose
			// in the finally block does not depend on a message from a server that could not be
			// reached; the original exception is then rethrown unchanged.
			AccentCallbackManager.getInstance().forceListenerClose(id);
			throw e;
		} finally {
			// Runs on success, on BusinessLogicException and after the forced close, so this
			// method returns or throws only once the listener with this id has closed.
			AccentCallbackManager.getInstance().waitForClose(id);
		}
	}

	public void addProjects(ClientSessionContext context, Collection<? extends Project> projects) throws BusinessLogicException, ServerCommunicationException {
		// The trailing false is the only difference from addProjectsHierarchy, which sends true to
		// the same server function.
		AccentCaller.returnVoid(context, "project_grouping_api", "api_add_projects", new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCvArray(projects),
				Acc_Boolean.getBoolean(false) });
	}

	public void addProjectsHierarchy(ClientSessionContext context, Collection<? extends Project> projects) throws BusinessLogicException, ServerCommunicationException {
		// Same call as addProjects with the flag set to true; every other argument is identical.
		AccentCaller.returnVoid(context, "project_grouping_api", "api_add_projects", new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCvArray(projects),
				Acc_Boolean.getBoolean(true) });
	}

	public Date getAddedTaskAddTime(ClientSessionContext context, Task task) throws BusinessLogicException, ServerCommunicationException {
		// The task is wrapped in a one-element list and the first returned date is taken; if the
		// server returns an empty list, get(0) throws IndexOutOfBoundsException.
		return getAddedTasksAddTimes(context, Collections.singletonList(task)).get(0);
	}

	public List<Date> getAddedTasksAddTimes(ClientSessionContext context, List<Task> tasks) throws BusinessLogicException, ServerCommunicationException {
		// One remote request covers the whole task list; the single-task variant relies on the
		// first returned date belonging to the first task sent.
		return AccentCaller.returnDateList(context, "project_grouping_api", "api_get_added_tasks_add_times", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asCvArray(tasks) });
	}

	public Date getRefreshTime(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		final List<Date> result = AccentCaller.returnDateList(context, "project_grouping_api", "api_get_refresh_time", new RFC_Argument[] { JrfcConverter
				.asCv(this) });
		// Checked only when assertions are enabled; otherwise a longer list is silently cut to its
		// first entry, and an empty list fails at get(0) with IndexOutOfBoundsException.
		assert 1 == result.size() : "returned more than one refresh time for ProjectGrouping";
		return result.get(0);
	}

	public Date getSavedTaskAddTime(ClientSessionContext context, Task task) throws BusinessLogicException, ServerCommunicationException {
		// Mirrors getAddedTaskAddTime, but goes through the saved-task times; an empty reply makes
		// get(0) throw.
		return getSavedTasksAddTimes(context, Collections.singletonList(task)).get(0);
	}

	public List<Date> getSavedTasksAddTimes(ClientSessionContext context, List<Task> tasks) throws BusinessLogicException, ServerCommunicationException {
		// Same request shape as getAddedTasksAddTimes, with the server function for saved tasks.
		return AccentCaller.returnDateList(context, "project_grouping_api", "api_get_saved_tasks_add_times", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asCvArray(tasks) });
	}

	/**
	 * Uses the same listener protocol as setAutoRefresh: register, send address and id, force
	 * close on communication failure, and always wait for close.
	 */
	public void refreshBaselineAndTasksInternal(ClientSessionContext context, final ProjectGrouping target, final boolean propagateCommand,
			final RemoteMessageListener messageListener) throws BusinessLogicException, ServerCommunicationException {
		// Registration happens before the call so the id passed to the server already refers to a
		// live listener.
		Integer id = AccentCallbackManager.getInstance().addMessageListener(messageListener);
		try {
			AccentCaller.returnVoid(context, "project_grouping_api", "api_refresh_baseline_and_tasks", new RFC_Argument[] {
					// project group on which the command will be issued
					JrfcConverter.asCv(target),
					// command will be propagated to the baseline or to the tasks
					Acc_Boolean.getBoolean(propagateCommand),
					// urlstring for the callback mechanism
					JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer(id) });
		} catch (ServerCommunicationException e) {
			// Closing by force here keeps the finally block's wait from depending on a server that
			// could not be reached; the exception then propagates unchanged.
			AccentCallbackManager.getInstance().forceListenerClose(id);
			throw e;
		} finally {
			// Because this is in finally, a BusinessLogicException from the server also waits for
			// the listener to close before it reaches the caller.
			AccentCallbackManager.getInstance().waitForClose(id);
		}
	}

	public BaselineAndTasksPreview previewRefreshBaselineAndTasksInternal(ClientSessionContext context, final ProjectGrouping target,
			final boolean propagateCommand, Collection<String> tasksAttrs, Collection<String> baselineAttrs) throws BusinessLogicException,
			ServerCommunicationException {
		// Task and baseline attributes are normalized separately because the preview decoder reads
		// the two kinds of object with their own attribute lists.
		tasksAttrs = AccentCaller.getNormalizedAttributesWithType(tasksAttrs);
		baselineAttrs = AccentCaller.getNormalizedAttributesWithType(baselineAttrs);
		// Both normalized collections are passed twice, once as string arrays for the server and
		// once as plain collections for decoding the preview reply.
		return AccentCaller.returnBaselineAndTasksPreview(context, "project_grouping_api", "api_refresh_baseline_and_tasks_preview", new RFC_Argument[] {
				// project group on which the command will be issued
				JrfcConverter.asCv(target),
				// command will be propagated to the baseline or to the tasks
				Acc_Boolean.getBoolean(propagateCommand),
				// tasks attributes
				JrfcConverter.asAccStringArray(tasksAttrs),
				// baseline attributes
				JrfcConverter.asAccStringArray(baselineAttrs) }, tasksAttrs, baselineAttrs);
	}

	public String getOwner(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Reads the value through the generic attribute getter inherited from CmObjectImpl, using
		// the attribute name as the key.
		return getAttributeAsString(context, "owner");
	}

	public String getRelease(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Same inherited string getter, keyed by the release attribute.
		return getAttributeAsString(context, "release");
	}

	public Purpose getPurpose(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		final RFC_Argument cvsAsAnArray = JrfcConverter.asCv(this);
		try {
			// The server replies with a list of purposes and only the first is returned; an empty
			// list would make get(0) throw.
			return AccentCaller.callAccentReturnPurposeList(context, "project_grouping_api", "api_get_purpose", new RFC_Argument[] { cvsAsAnArray }).get(0);
		} catch(InvalidAttributeException iae) {
			// The identify call's result is discarded and the original InvalidAttributeException
			// is rethrown; if identify itself throws, that exception replaces the original one.
			CmRootFactory.getCmRoot().controlledObjectUtils().identify(context, this.getObjectId(), null);
			throw iae;
		}
	}

	@Override
	public Baseline getBaseline(final ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Normalized attributes are both requested from the server and used to populate the single
		// returned Baseline.
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		return AccentCaller.returnControlledObject(context, "project_grouping_api", "api_get_baseline", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs);
	}

	public void setCustomBaseline(final ClientSessionContext context, final Baseline baseline) throws BusinessLogicException, ServerCommunicationException {
		// Sends this grouping and the chosen baseline as two handles; nothing is read back.
		AccentCaller.returnVoid(context, "project_grouping_api", "api_set_custom_baseline", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asCv(baseline) });
	}

	@Override
	public List<Project> getProjects(final ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Same normalize-then-request pattern as the task getters, decoded as a list of Project
		// objects.
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		return AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_projects", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs);
	}

	public boolean isBaselinePerProject(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Boolean query with only the grouping handle as input.
		return AccentCaller.returnBoolean(context, "project_grouping_api", "api_is_baseline_per_project", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	public boolean isBaselineSelectable(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Boolean query with only the grouping handle as input, using a different server function
		// from isBaselinePerProject.
		return AccentCaller.returnBoolean(context, "project_grouping_api", "api_is_baseline_selectable", new RFC_Argument[] { JrfcConverter.asCv(this) });
	}

	public ReleaseSpecificProcessRule getProcessRule(final ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		// The class argument tells the decoder which concrete type to build, so the result is
		// returned as a ReleaseSpecificProcessRule instead of a generic controlled object.
		return AccentCaller.returnSpecificControlledObject(context, "project_grouping_api", "api_get_process_rule", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(attrs) }, null, attrs, ReleaseSpecificProcessRule.class);
	}

	@Override
	public ProjectGrouping.ProjectGroupingTasksInfo getAllTaskInfo(final ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectGroupingAddTasksCmd getProjectGroupingAddTasksCmd(final ClientSessionContext context, Collection<Task> tasks) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingAddTasksCmd not yet implemented");
	}

	@Override
	public ProjectGroupingGetObjectAndTaskConflictsCmd getProjectGroupingGetObjectAndTaskConflictsCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingGetObjectAndTaskConflictsCmd not yet implemented");
	}

	@Override
	public ProjectGroupingGetObjectConflictsCmd getProjectGroupingGetObjectConflictsCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingGetObjectConflictsCmd not yet implemented");
	}

	@Override
	public ProjectGroupingGetTaskConflictsCmd getProjectGroupingGetTaskConflictsCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingGetTaskConflictsCmd not yet implemented");
	}

	@Override
	public ProjectGroupingGetWorkAreaConflictsCmd getProjectGroupingGetWorkAreaConflictsCmd(final ClientSessionContext context, TypeAndIgnoreEvaluator evaluator) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingGetWorkAreaConflictsCmd not yet implemented");
	}

	@Override
	public ProjectGroupingRefreshBaselineAndTasksCmd getProjectGroupingRefreshBaselineAndTasksCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingRefreshBaselineAndTasksCmd not yet implemented");
	}

	@Override
	public ProjectGroupingRemoveTasksCmd getProjectGroupingRemoveTasksCmd(final ClientSessionContext context, Collection<Task> tasks) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingRemoveTasksCmd not yet implemented");
	}

	@Override
	public ProjectGroupingSetAutoRefreshCmd getProjectGroupingSetAutoRefreshCmd(final ClientSessionContext context, boolean isAutoRefresh) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingSetAutoRefreshCmd not yet implemented");
	}

	@Override
	public ProjectGroupingUndoUpdateMembersCmd getProjectGroupingUndoUpdateMembersCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingUndoUpdateMembersCmd not yet implemented");
	}

	@Override
	public ProjectGroupingUpdateMembersCmd getProjectGroupingUpdateMembersCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingUpdateMembersCmd not yet implemented");
	}

	@Override
	public ProjectGroupingRemoveTasksCmd getRemoveAllAddedTasksCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getRemoveAllAddedTasksCmd not yet implemented");
	}

	@Override
	public ProjectGroupingRemoveTasksCmd getRemoveAllTasksCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getRemoveAllTasksCmd not yet implemented");
	}

	@Override
	public ProjectGroupingSyncCmd getSyncToDatabaseCmd(final ClientSessionContext context, TypeAndIgnoreEvaluator evaluator) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getSyncToDatabaseCmd not yet implemented");
	}

	@Override
	public ProjectGroupingSyncCmd getSyncToWorkAreaCmd(final ClientSessionContext context, TypeAndIgnoreEvaluator evaluator) {
		throw new UnsupportedOperationException("ProjectGroupingImpl.getSyncToWorkAreaCmd not yet implemented");
	}

	@Override
	public void setAutoRefresh(final ClientSessionContext context, boolean isAutoRefresh) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProjectGroupingImpl.setAutoRefresh not yet implemented");
	}

	@Override
	public Map<Task, Date> getTasksOnTopOfBaseline(final ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canBeAddedToBaseline(final ClientSessionContext context, Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canBeAddedToBaseline(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// This overload asks the server directly with only the grouping handle; the overload that
		// takes an attribute map does not reach the server.
		return AccentCaller.returnBoolean(context, "project_grouping_api", "api_can_project_grouping_be_added_to_baseline", new RFC_Argument[] { JrfcConverter
				.asCv(this) });
	}

	@Override
	public ProjectGrouping.BaselineProjectsInPG getBaselineProjectsCopiedAndNotCopied(final ClientSessionContext context, Collection<String> attrs)
			throws ServerCommunicationException, BusinessLogicException {
		// Attributes are normalized so the decoder reads the same list that was requested for the
		// projects in both result sets.
		attrs = AccentCaller.getNormalizedAttributesWithType(attrs);
		// The dedicated helper splits the reply into the copied and not-copied project sets held
		// by the returned BaselineProjectsInPG.
		return AccentCaller.returnBaselineProjectsCopiedAndNotCopiedSetInPg(context, "project_grouping_api", "api_get_baseline_projects_in_pg", new RFC_Argument[] {
				JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attrs) }, attrs);
	}

	@Override
	public ProjectGroupingGetTasksInfoCmd getProjectGroupingGetTasksInfoCmd(final ClientSessionContext context) {
		throw new UnsupportedOperationException();
	}
}
