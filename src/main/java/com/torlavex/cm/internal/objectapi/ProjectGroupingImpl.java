/*
 * Acts as the client-side proxy for one project grouping on a server: each method packs this
 * object (via JrfcConverter.asCv) and its arguments into an RFC_Argument array and calls a named
 * function of "project_grouping_api" through a static AccentCaller helper, which turns the reply
 * into Java values. Methods that fetch objects first normalize the requested attribute names and
 * then hand that same list both to the server and to the helper that builds the result. The two
 * long-running operations register a RemoteMessageListener with the AccentCallbackManager
 * singleton, send its callback address and listener id with the request, and then wait for that
 * listener to close. The class declares no fields of its own.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTasksInfoCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectGroupingAddTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd;
import com.torlavex.cm.objectapi.exception.InvalidAttributeException;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements InternalProjectGrouping on top of CmObjectImpl; each implemented method makes one
 * server round trip and caches nothing, so repeated getters query the server again.
 */
@Version( "%full_filespec: ProjectGroupingImpl.java,BJ#98:java:J#2 %")
public class ProjectGroupingImpl extends CmObjectImpl implements InternalProjectGrouping
{
    /**
     * Hands the object id to CmObjectImpl; getPurpose later reads it back through getObjectId.
     */
    public ProjectGroupingImpl(Object objectId) {
        super(objectId);
    }

    @Override
    public void copyTasks(ClientSessionContext ctx, ProjectGrouping fromGrouping) throws BusinessLogicException, ServerCommunicationException {
        // Argument order matters: the source grouping goes first and this grouping, the target,
        // goes second, so the tasks are copied into this object.
        AccentCaller.returnVoid(ctx, "project_grouping_api", "api_copy_tasks_from_grouping_to_grouping", new RFC_Argument[] {
            JrfcConverter.asCv(fromGrouping),
            JrfcConverter.asCv(this) });
    }

    @Override
    public void deleteWithProjects(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.deleteWithProjects not yet implemented");
    }

    @Override
    public List<Task> getAddedTasks(ClientSessionContext ctx, Collection<String> attributesArg) throws BusinessLogicException, ServerCommunicationException{
        // Normalization with type is applied before the call so the server and the result builder
        // work from one identical attribute list.
        List<String> attributes = AccentCaller.getNormalizedAttributesWithType(attributesArg);
        // The normalized list is passed twice: as the server's attribute argument and to
        // returnStringBasedObjectsList, which builds the Task objects from the reply.
        return AccentCaller.returnStringBasedObjectsList(ctx, "project_grouping_api", "api_get_added_tasks",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes)}, null, attributes);
    }

    @Override
    public List<Task> getAllTasks(ClientSessionContext ctx, Collection<String> attributesArg) throws BusinessLogicException, ServerCommunicationException{
        // Same request shape as getAddedTasks, differing only in the server function, which here
        // is api_get_all_tasks.
        List<String> attributes = AccentCaller.getNormalizedAttributesWithType(attributesArg);
        return AccentCaller.returnStringBasedObjectsList(ctx, "project_grouping_api", "api_get_all_tasks",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes)}, null, attributes);
    }

    @Override
    public List<Task> getRemovedTasks(ClientSessionContext ctx, Collection<String> attributesArg) throws BusinessLogicException, ServerCommunicationException{
        // Same request shape as getAddedTasks; only the server function changes, to
        // api_get_removed_tasks.
        List<String> attributes = AccentCaller.getNormalizedAttributesWithType(attributesArg);
        return AccentCaller.returnStringBasedObjectsList(ctx, "project_grouping_api", "api_get_removed_tasks",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes)}, null, attributes);
    }

    @Override
    public List<Task> getSavedTasks(ClientSessionContext ctx, Collection<String> attributesArg) throws BusinessLogicException, ServerCommunicationException{
        // Same request shape as getAddedTasks, sent to api_get_saved_tasks.
        List<String> attributes = AccentCaller.getNormalizedAttributesWithType(attributesArg);
        return AccentCaller.returnStringBasedObjectsList(ctx, "project_grouping_api", "api_get_saved_tasks",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes)}, null, attributes);
    }

    @Override
    public boolean isAutoRefresh(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException{
        // Only this grouping is sent; the boolean comes straight from the server reply through
        // returnBoolean.
        return AccentCaller.returnBoolean(ctx, "project_grouping_api", "api_is_auto_refresh",
                new RFC_Argument[] { JrfcConverter.asCv(this)});
    }

    @Override
    public void addAllRemovedTasks(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException{
        // Backed by the server function api_restore_removed_tasks, so this restores the removed
        // tasks rather than adding tasks passed in by the caller.
        AccentCaller.returnVoid(ctx, "project_grouping_api", "api_restore_removed_tasks",
                new RFC_Argument[] { JrfcConverter.asCv(this)});
    }

    /**
     * Acts on the projectGrouping argument, not on this object. The listener is registered before
     * the call so its id can travel with the request together with the callback RFC address; the
     * finally block then waits for that listener to close on every exit path, whether the call
     * succeeds or throws.
     */
    @Override
    public void setAutoRefresh(ClientSessionContext ctx, ProjectGrouping projectGrouping, boolean autoRefresh, RemoteMessageListener msgListener) throws BusinessLogicException, ServerCommunicationException{
        // The id returned here is the key for every later callback-manager call in this method,
        // and it is unboxed with intValue for the Acc_Integer argument.
        Integer msgListenerId = AccentCallbackManager.getInstance().addMessageListener(msgListener);
        try {
            AccentCaller.returnVoid(ctx, "project_grouping_api", "api_set_auto_refresh", new RFC_Argument[] { JrfcConverter.asCv(projectGrouping), Acc_Boolean.getBoolean(autoRefresh),
                    JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer( msgListenerId.intValue() ) });
        }
        catch( ServerCommunicationException scException ) {
            // On a ServerCommunicationException the listener is force-closed before the exception
            // is rethrown, so the waitForClose in the finally block runs after that forced close;
            // a BusinessLogicException skips this step and goes straight to the wait.
            AccentCallbackManager.getInstance().forceListenerClose(msgListenerId); // rethrow exception
            throw scException;
        }
        finally {
            AccentCallbackManager.getInstance().waitForClose(msgListenerId);
        }
    }

    @Override
    public void addProjects(ClientSessionContext ctx, Collection<? extends Project> projects) throws BusinessLogicException, ServerCommunicationException {
        // Shares api_add_projects with addProjectsHierarchy; the trailing false is the only
        // difference between the two requests.
        AccentCaller.returnVoid(ctx, "project_grouping_api", "api_add_projects", new RFC_Argument[] { JrfcConverter.asCv(this),
            JrfcConverter.asCvArray(projects), Acc_Boolean.getBoolean(false) });
    }

    @Override
    public void addProjectsHierarchy(ClientSessionContext ctx, Collection<? extends Project> projects) throws BusinessLogicException, ServerCommunicationException {
        // Identical to addProjects except the last argument, which is true here.
        AccentCaller.returnVoid(ctx, "project_grouping_api", "api_add_projects", new RFC_Argument[] { JrfcConverter.asCv(this),
            JrfcConverter.asCvArray(projects), Acc_Boolean.getBoolean(true) });
    }

    @Override
    public Date getAddedTaskAddTime(ClientSessionContext ctx, Task task) throws BusinessLogicException, ServerCommunicationException {
        // Wraps the one task in a single-element list and returns the first date of the reply; if
        // the server returns an empty list, get(0) throws IndexOutOfBoundsException.
        return getAddedTasksAddTimes(ctx, Collections.singletonList(task)).get(0);
    }

    @Override
    public List<Date> getAddedTasksAddTimes(ClientSessionContext ctx, List<Task> tasks) throws BusinessLogicException, ServerCommunicationException {
        // All tasks go to the server in one request as a single array of object arguments, so a
        // list of n tasks costs one round trip rather than n.
        return AccentCaller.returnDateList(ctx, "project_grouping_api", "api_get_added_tasks_add_times", new RFC_Argument[] { JrfcConverter.asCv(this),
                        JrfcConverter.asCvArray(tasks) });
    }

    @Override
    public Date getRefreshTime(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        // The server answers with a date list even though a grouping has one refresh time.
        List<Date> refreshTimes = AccentCaller.returnDateList(ctx, "project_grouping_api", "api_get_refresh_time", new RFC_Argument[] { JrfcConverter.asCv(this) });
        // The assert only runs when assertions are enabled with -ea; without it the first entry is
        // returned whatever the size, and an empty list makes get(0) throw.
        assert 1 == refreshTimes.size() : "returned more than one refresh time for ProjectGrouping";
        return refreshTimes.get(0);
    }

    @Override
    public Date getSavedTaskAddTime(ClientSessionContext ctx, Task task) throws BusinessLogicException, ServerCommunicationException {
        // Single-task form of getSavedTasksAddTimes, built the same way as getAddedTaskAddTime and
        // with the same empty-reply behaviour.
        return getSavedTasksAddTimes(ctx, Collections.singletonList(task)).get(0);
    }

    @Override
    public List<Date> getSavedTasksAddTimes(ClientSessionContext ctx, List<Task> tasks) throws BusinessLogicException, ServerCommunicationException {
        // Same request shape as getAddedTasksAddTimes, sent to api_get_saved_tasks_add_times.
        return AccentCaller.returnDateList(ctx, "project_grouping_api", "api_get_saved_tasks_add_times", new RFC_Argument[] { JrfcConverter.asCv(this),
            JrfcConverter.asCvArray(tasks) });
    }

    @Override
    public void refreshBaselineAndTasksInternal(ClientSessionContext ctx, ProjectGrouping projectGrouping, RemoteMessageListener msgListener) throws BusinessLogicException, ServerCommunicationException {
        // Follows the same listener protocol as the four-argument setAutoRefresh: register first,
        // send the RFC address and id with the request, force-close on a communication failure,
        // and always wait for close afterwards.
        Integer msgListenerId = AccentCallbackManager.getInstance().addMessageListener(msgListener);
        try {
            AccentCaller.returnVoid(ctx, "project_grouping_api", "api_refresh_baseline_and_tasks", new RFC_Argument[] { JrfcConverter.asCv(projectGrouping),
                    JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer( msgListenerId.intValue() ) });
        }
        catch( ServerCommunicationException scException ) {
            AccentCallbackManager.getInstance().forceListenerClose(msgListenerId); // rethrow exception
            throw scException;
        }
        finally {
            AccentCallbackManager.getInstance().waitForClose(msgListenerId);
        }
    }

    @Override
    public BaselineAndTasksPreview previewRefreshBaselineAndTasksInternal(ClientSessionContext ctx,
                                ProjectGrouping projectGrouping, boolean onTop,
                                Collection<String> baselineAttributesArg,
                                Collection<String> attributesArg) throws BusinessLogicException, ServerCommunicationException{
        // Baseline and task attributes are normalized separately because the preview holds two
        // kinds of object, each built from its own list.
        List<String> baselineAttributes = AccentCaller.getNormalizedAttributesWithType(baselineAttributesArg);
        List<String> taskAttributes = AccentCaller.getNormalizedAttributesWithType(attributesArg);

       // onTop is sent as the second server argument; both normalized lists go both to the server
       // and to returnBaselineAndTasksPreview, baseline list first, in the same order in each
       // place.
       return AccentCaller.returnBaselineAndTasksPreview(ctx, "project_grouping_api", "api_refresh_baseline_and_tasks_preview",
                new RFC_Argument[] { JrfcConverter.asCv(projectGrouping), Acc_Boolean.getBoolean(onTop),
                JrfcConverter.asAccStringArray(baselineAttributes),
                JrfcConverter.asAccStringArray(taskAttributes)}, baselineAttributes, taskAttributes);
    }

    @Override
    public String getOwner(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        // Read through the inherited getAttributeAsString with the attribute name owner; no
        // project-grouping server function is called here.
        return getAttributeAsString(ctx, "owner");
    }

    @Override
    public String getRelease(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        // Same inherited lookup as getOwner, for the release attribute.
        return getAttributeAsString(ctx, "release");
    }

    @Override
    public Purpose getPurpose(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        // The argument array is built outside the try so the same array serves the call inside it.
        RFC_Argument[] args = { JrfcConverter.asCv(this) };
        // TODO: Is this what we want?
        try {
            // The server returns a list of purposes and only the first is used; an empty reply
            // makes get(0) throw IndexOutOfBoundsException.
            return AccentCaller.callAccentReturnPurposeList(ctx, "project_grouping_api", "api_get_purpose", args).get( 0 );
        } catch( InvalidAttributeException iaException ){
            // On an InvalidAttributeException this object's id is passed to identify on the
            // controlled-object utilities, with null as the last argument, and the original
            // exception is then rethrown unchanged to the caller.
            CmRootImpl.getInstance().controlledObjectUtils().identify(ctx, getObjectId(), null);
            throw iaException; // rethrow
        }
    }

    @Override
    public Baseline getBaseline(ClientSessionContext ctx, Collection<String> baselineAttributes) throws BusinessLogicException, ServerCommunicationException {
         List<String> attributes = AccentCaller.getNormalizedAttributesWithType(baselineAttributes);
         // Returns one baseline object through returnControlledObject instead of a list, with the
         // normalized attributes used as in the task getters.
         return AccentCaller.returnControlledObject(ctx, "project_grouping_api", "api_get_baseline", new RFC_Argument[] {JrfcConverter.asCv(this),
                 JrfcConverter.asAccStringArray(attributes)}, null, attributes);
    }

    @Override
    public void setCustomBaseline(ClientSessionContext ctx, Baseline baseline) throws BusinessLogicException, ServerCommunicationException {
        // Sends this grouping and the chosen baseline as two object arguments; nothing is
        // returned.
        AccentCaller.returnVoid(ctx, "project_grouping_api", "api_set_custom_baseline", new RFC_Argument[] { JrfcConverter.asCv(this),
                JrfcConverter.asCv(baseline)});
    }

    @Override
    public List<Project> getProjects(ClientSessionContext ctx, Collection<String> projectAttributes) throws BusinessLogicException, ServerCommunicationException {
        List<String> attributes = AccentCaller.getNormalizedAttributesWithType(projectAttributes);
        // Same pattern as the task list getters, but the server function api_get_projects yields
        // Project objects.
        return AccentCaller.returnStringBasedObjectsList(ctx, "project_grouping_api", "api_get_projects",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes)}, null, attributes);
    }

    @Override
    public boolean isBaselinePerProject(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        // A plain server flag read for this grouping, returned without conversion beyond
        // returnBoolean.
        return AccentCaller.returnBoolean(ctx, "project_grouping_api", "api_is_baseline_per_project", new RFC_Argument[] { JrfcConverter.asCv(this)});
    }

    @Override
    public boolean isBaselineSelectable(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
        // Same single-argument boolean query as isBaselinePerProject, sent to
        // api_is_baseline_selectable.
        return AccentCaller.returnBoolean(ctx, "project_grouping_api", "api_is_baseline_selectable", new RFC_Argument[] { JrfcConverter.asCv(this) });
    }

    @Override
    public ReleaseSpecificProcessRule getProcessRule(ClientSessionContext ctx, Collection<String> processRuleAttributes) throws BusinessLogicException, ServerCommunicationException {
        List<String> attributes = AccentCaller.getNormalizedAttributesWithType(processRuleAttributes);
        // Passing ReleaseSpecificProcessRule.class lets returnSpecificControlledObject produce the
        // result as that type, so no cast is needed here.
        return AccentCaller.returnSpecificControlledObject(ctx, "project_grouping_api", "api_get_process_rule", new RFC_Argument[] {JrfcConverter.asCv(this),
                JrfcConverter.asAccStringArray(attributes)}, null, attributes, ReleaseSpecificProcessRule.class);
    }

    @Override
    public ProjectGroupingTasksInfo getAllTaskInfo(ClientSessionContext ctx, Collection<String> taskAttributes) throws BusinessLogicException, ServerCommunicationException {
        List<String> attributes = AccentCaller.getNormalizedAttributesWithType(taskAttributes);
        // Unlike the list getters, no null argument is passed; the helper builds a
        // ProjectGroupingTasksInfo from the reply and the normalized task attributes.
        return AccentCaller.returnProjectGroupingTasksInfo(ctx, "project_grouping_api", "api_get_all_tasks_info",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes)}, attributes);
    }

    @Override
    public ProjectGroupingAddTasksCmd getProjectGroupingAddTasksCmd(ClientSessionContext ctx, Collection<Task> tasksToBeAdded) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingAddTasksCmd not yet implemented");
    }

    @Override
    public ProjectGroupingGetObjectAndTaskConflictsCmd getProjectGroupingGetObjectAndTaskConflictsCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingGetObjectAndTaskConflictsCmd not yet implemented");
    }

    @Override
    public ProjectGroupingGetObjectConflictsCmd getProjectGroupingGetObjectConflictsCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingGetObjectConflictsCmd not yet implemented");
    }

    @Override
    public ProjectGroupingGetTaskConflictsCmd getProjectGroupingGetTaskConflictsCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingGetTaskConflictsCmd not yet implemented");
    }

    @Override
    public ProjectGroupingGetWorkAreaConflictsCmd getProjectGroupingGetWorkAreaConflictsCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingGetWorkAreaConflictsCmd not yet implemented");
    }

    @Override
    public ProjectGroupingRefreshBaselineAndTasksCmd getProjectGroupingRefreshBaselineAndTasksCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingRefreshBaselineAndTasksCmd not yet implemented");
    }

    @Override
    public ProjectGroupingRemoveTasksCmd getProjectGroupingRemoveTasksCmd(ClientSessionContext ctx, Collection<Task> taskToBeRemoved) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingRemoveTasksCmd not yet implemented");
    }

    @Override
    public ProjectGroupingSetAutoRefreshCmd getProjectGroupingSetAutoRefreshCmd(ClientSessionContext ctx, boolean autoRefresh) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingSetAutoRefreshCmd not yet implemented");
    }

    @Override
    public ProjectGroupingUndoUpdateMembersCmd getProjectGroupingUndoUpdateMembersCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingUndoUpdateMembersCmd not yet implemented");
    }

    @Override
    public ProjectGroupingUpdateMembersCmd getProjectGroupingUpdateMembersCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getProjectGroupingUpdateMembersCmd not yet implemented");
    }

    @Override
    public ProjectGroupingRemoveTasksCmd getRemoveAllAddedTasksCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getRemoveAllAddedTasksCmd not yet implemented");
    }

    @Override
    public ProjectGroupingRemoveTasksCmd getRemoveAllTasksCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getRemoveAllTasksCmd not yet implemented");
    }

    @Override
    public ProjectGroupingSyncCmd getSyncToDatabaseCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getSyncToDatabaseCmd not yet implemented");
    }

    @Override
    public ProjectGroupingSyncCmd getSyncToWorkAreaCmd(ClientSessionContext ctx) {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.getSyncToWorkAreaCmd not yet implemented");
    }

    @Override
    public void setAutoRefresh(ClientSessionContext ctx, boolean autoRefresh) throws BusinessLogicException, ServerCommunicationException {
        // TODO: to be implemented
        throw new UnsupportedOperationException("ProjectGroupingImpl.setAutoRefresh not yet implemented");
    }



    @Override
    public Map<Task, Date> getTasksOnTopOfBaseline(ClientSessionContext ctx,
                    Collection<String> taskAttribs) throws BusinessLogicException, ServerCommunicationException{
        List<String> attributes = AccentCaller.getNormalizedAttributesWithType(taskAttribs);
        // Reuses the ProjectGroupingTasksInfo converter on a different server function and keeps
        // only its saved-tasks map, which pairs each task with a date.
        return AccentCaller.returnProjectGroupingTasksInfo(ctx, "project_grouping_api", "api_get_tasks_on_top_of_baseline",
                        new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(attributes)},
                        attributes).getSavedTasks();
    }

	public List<Task> getAutomaticTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Normalized once and used twice, as both the server argument and the converter input.
		List<String> names = AccentCaller.getNormalizedAttributesWithType(attrs);
		// GenericsUtils.uncheckedCast adapts the helper's result to List<Task>; the element types
		// are not checked at this point.
		return GenericsUtils.uncheckedCast(AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_automatic_tasks", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(names) }, null, names));
	}

	public List<Folder> getFolders(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Same shape as getAutomaticTasks, sent to api_get_folders.
		List<String> names = AccentCaller.getNormalizedAttributesWithType(attrs);
		// uncheckedCast adapts the result to List<Folder>, again without checking elements here.
		return GenericsUtils.uncheckedCast(AccentCaller.returnStringBasedObjectsList(context, "project_grouping_api", "api_get_folders", new RFC_Argument[] { JrfcConverter.asCv(this),
				JrfcConverter.asAccStringArray(names) }, null, names));
	}

	@Override
	public boolean canBeAddedToBaseline(final ClientSessionContext context, Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canBeAddedToBaseline(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// Only this grouping is sent; the server function
		// api_can_project_grouping_be_added_to_baseline supplies the answer.
		return AccentCaller.returnBoolean(context, "project_grouping_api", "api_can_project_grouping_be_added_to_baseline", new RFC_Argument[] { JrfcConverter
				.asCv(this) });
	}
}
