/*
 * Client-side operations on project groupings. Most forward to named functions of the
 * project_grouping_api module (two use api_baseline) through AccentCaller, with JrfcConverter
 * turning groupings, tasks, baselines and strings into RFC_Argument values. Queries and attribute
 * comparisons go through CmRootImpl's query and controlled-object utilities instead. Operations
 * that report back register listeners with the AccentCallbackManager singleton and send its rfc
 * address and the listener ids with the call. They force the listeners closed on
 * ServerCommunicationException and always wait for them in finally. Methods that take attributes
 * and call AccentCaller normalize them once and use that list both in the request and when
 * building the result.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.error.ReconfigureErrorHandler;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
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
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.ProjectGroupingQuery;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGroupingUtilsImpl.java,41:java:J#1 %")
public class ProjectGroupingUtilsImpl implements InternalProjectGroupingUtils {
    
    /**
     * Module name for the project grouping calls. getReplacementChar and setVersionTemplate pass
     * "api_baseline" literally instead.
     */
    private static final String ACCENT_MODULE = "project_grouping_api";

    public List<String> getAllProjectGroupingStates(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException {
        // Takes no arguments and returns the state names as a list of strings.
        return AccentCaller.returnStringList(context, ACCENT_MODULE, "api_get_all_project_grouping_states", RFC_Argument.NO_ARGUMENTS);
    }

    /**
     * Raw-typed overload. A caller passing a List<String> binds here, because List is more
     * specific than Collection, and gets the unconverted query result. Callers holding only a
     * Collection reach the typed overload further down, which converts the list.
     */
    public List queryProjectGroupings(ClientSessionContext context, String query, List<String> attributes) throws BusinessLogicException, ServerCommunicationException {

        // The query object comes from the CmRootImpl singleton and gets the query string before it
        // is run with the requested attributes.
        ProjectGroupingQuery projectGroupingQuery = CmRootImpl.getInstance().queryUtils().getProjectGroupingQuery();
        projectGroupingQuery.setQueryString(query);
        List result = CmRootImpl.getInstance().controlledObjectUtils().query(context, projectGroupingQuery, attributes);
        
        return result;
    }

    public void removeUserSpecificTasks(ClientSessionContext context, ProjectGrouping projectGrouping, Collection<Task> tasksToRemove) throws BusinessLogicException,
            ServerCommunicationException {
        // Sends the tasks array before the grouping, the reverse of the order the other task calls
        // in this class use.
        AccentCaller.returnVoid(context, ACCENT_MODULE, "api_remove_user_specific_tasks_from_project_grouping", new RFC_Argument[] {
                JrfcConverter.asCvArray(tasksToRemove), JrfcConverter.asCv(projectGrouping) });

    }

    /**
     * Shared body of updateMembers and undoUpdateMembers, which differ only in the undo flag. Both
     * message listeners are registered before the try, so their ids exist for the cleanup in catch
     * and finally.
     */
    private void updateMembers(ClientSessionContext context, ProjectGrouping projectGrouping, boolean checkForUncontrolledFiles, boolean checkForMissingFiles,
            boolean updateWorkArea, final RemoteMessageListener messageListener, final RemoteMessageListener messageListener2, SessionLocator.SessionId sessionId, boolean undo)
            throws BusinessLogicException, ServerCommunicationException {
        AccentCallbackManager callbackManager = AccentCallbackManager.getInstance();
        Integer messageListenerId = callbackManager.addMessageListener(messageListener);
        Integer messageListener2Id = callbackManager.addMessageListener(messageListener2);
        try {
            // Argument order: grouping, the three option flags, undo, the callback manager's rfc
            // address, then the first and second listener ids.
            RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asCv(projectGrouping),
                    Acc_Boolean.getBoolean(checkForUncontrolledFiles), Acc_Boolean.getBoolean(checkForMissingFiles), Acc_Boolean.getBoolean(updateWorkArea),
                    Acc_Boolean.getBoolean(undo), JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer(messageListenerId),
                    new Acc_Integer(messageListener2Id)};

            // This is the only call in the class that passes an error handler,
            // ReconfigureErrorHandler.
            AccentCaller.returnVoidCancellable(context, ACCENT_MODULE, "api_reconfigure_project_grouping", args, sessionId, ReconfigureErrorHandler.instance());
            
        } catch (ServerCommunicationException e) {
            callbackManager.forceListenerClose(messageListener2Id);
            callbackManager.forceListenerClose(messageListenerId);
            throw e;
        } finally {
            // Runs on success and on every exception, waiting for the second listener and then the
            // first, so the method returns only after waitForClose has run for both ids.
            callbackManager.waitForClose(messageListener2Id);
            callbackManager.waitForClose(messageListenerId);
        }
    }
    
    public void updateMembers(ClientSessionContext context, ProjectGrouping projectGrouping, boolean checkForUncontrolledFiles, boolean checkForMissingFiles,
            boolean updateWorkArea, final RemoteMessageListener messageListener, final RemoteMessageListener messageListener2, SessionLocator.SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException {
        
        // Forwards with undo set to false.
        updateMembers(context, projectGrouping, checkForUncontrolledFiles, checkForMissingFiles, updateWorkArea, messageListener, messageListener2, sessionId, false);
            
    }

    public void undoUpdateMembers(ClientSessionContext context, ProjectGrouping projectGrouping, boolean checkForUncontrolledFiles, boolean checkForMissingFiles,
            final RemoteMessageListener messageListener, final RemoteMessageListener messageListener2, SessionLocator.SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException {
        
        // Forwards with undo true and updateWorkArea forced to false, so an undo never requests a
        // work area update.
        updateMembers(context, projectGrouping, checkForUncontrolledFiles, checkForMissingFiles, false, messageListener, messageListener2, sessionId, true);
    }

    public Baseline getBaseline(ClientSessionContext context, ProjectGrouping projectGrouping, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {        
        // The same normalized list is sent to the server and handed to AccentCaller for reading
        // the reply, so request and parsing use one attribute list.
        List normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
        // The cast throws ClassCastException if the returned object is not a Baseline.
        return (Baseline) AccentCaller.returnControlledObject(context, ACCENT_MODULE, "api_get_baseline", new RFC_Argument[] { JrfcConverter.asCv(projectGrouping),
                JrfcConverter.asAccStringArray(normalizedAttributes) }, null, normalizedAttributes);
    }

    public void setCustomBaseline(ClientSessionContext context, ProjectGrouping projectGrouping, Baseline baseline) throws BusinessLogicException,
            ServerCommunicationException {
        // Sends the grouping and then the baseline to api_set_custom_baseline. Nothing is
        // returned.
        AccentCaller.returnVoid(context, ACCENT_MODULE, "api_set_custom_baseline", new RFC_Argument[] { JrfcConverter.asCv(projectGrouping),
                JrfcConverter.asCv(baseline) });
    }

    public List<Task> getUserSpecificTasks(ClientSessionContext context, ProjectGrouping projectGrouping, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {
        List normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
        // Unchecked cast of a raw list. Element types are not checked here, only when a caller
        // reads an element as a Task.
        List<Task> userSpecificTasks = (List<Task>) AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_get_user_specific_tasks", new RFC_Argument[] {
                JrfcConverter.asCv(projectGrouping), JrfcConverter.asAccStringArray(normalizedAttributes) }, null, normalizedAttributes);
        return userSpecificTasks;
    }

    public List<Project> getProjects(ClientSessionContext context, ProjectGrouping projectGrouping, Collection<String> attributes) throws BusinessLogicException,
            ServerCommunicationException {

        List normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
        // Same pattern as getUserSpecificTasks, but it calls api_get_projects and the elements are
        // read as Project.
        List<Project> projects = (List<Project>) AccentCaller.returnStringBasedObjectsList(context, ACCENT_MODULE, "api_get_projects", new RFC_Argument[] {
                JrfcConverter.asCv(projectGrouping), JrfcConverter.asAccStringArray(normalizedAttributes) }, null, normalizedAttributes);
        return projects;
    }

    public boolean isBaselinePerProject(ClientSessionContext context, ProjectGrouping projectGrouping) throws BusinessLogicException, ServerCommunicationException {
        // Each of these two checks takes only the grouping and returns the server's boolean
        // answer.
        return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_baseline_per_project", new RFC_Argument[] { JrfcConverter.asCv(projectGrouping) });
    }

    public boolean isBaselineSelectable(ClientSessionContext context, ProjectGrouping projectGrouping) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_baseline_selectable", new RFC_Argument[] { JrfcConverter.asCv(projectGrouping) });        
    }

    /**
     * Unlike removeTasks, this also registers a progress listener and uses the cancellable call
     * tied to sessionId. Both ids are obtained before the try, progress first.
     */
    public void addTasks(ClientSessionContext context, ProjectGrouping projectGrouping, Collection<Task> tasks, RemoteProgressListener progressListener,
            RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        
        Integer progressListenerId = AccentCallbackManager.getInstance().addProgressListener(progressListener);
        Integer messageListenerId = AccentCallbackManager.getInstance().addMessageListener(messageListener);
        try {
            AccentCaller.returnVoidCancellable(context, ACCENT_MODULE, "api_add_tasks", new RFC_Argument[] { JrfcConverter.asCv(projectGrouping), JrfcConverter.asCvArray(tasks),
                    JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer(progressListenerId), new Acc_Integer(messageListenerId)}, sessionId);
        } catch (ServerCommunicationException e) {
            // On a communication failure, closes the progress listener and then the message
            // listener before rethrowing. finally then waits for both in the same order.
            AccentCallbackManager.getInstance().forceListenerClose(progressListenerId);
            AccentCallbackManager.getInstance().forceListenerClose(messageListenerId);
            throw e;
        } finally {
            AccentCallbackManager.getInstance().waitForClose(progressListenerId);
            AccentCallbackManager.getInstance().waitForClose(messageListenerId);
        }
    }

    /**
     * Accepts a collection of any Task subtype. It reports only messages and uses the
     * non-cancellable returnVoid, so it takes no session id.
     */
    public void removeTasks(ClientSessionContext context, ProjectGrouping projectGrouping, Collection<? extends Task> tasks, RemoteMessageListener messageListener) throws BusinessLogicException,
            ServerCommunicationException {
        
        Integer messageListenerId = AccentCallbackManager.getInstance().addMessageListener(messageListener);
        try {
            AccentCaller.returnVoid(context, ACCENT_MODULE, "api_remove_tasks", new RFC_Argument[] { JrfcConverter.asCv(projectGrouping), JrfcConverter.asCvArray(tasks),
                    JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer(messageListenerId)});
        } catch (ServerCommunicationException e) {
            AccentCallbackManager.getInstance().forceListenerClose(messageListenerId);
            throw e;
        } finally {
            AccentCallbackManager.getInstance().waitForClose(messageListenerId);
        }
    }

    /**
     * Same listener handling as removeTasks, but api_clear_all_tasks receives no task list, only
     * the grouping, the rfc address and the listener id.
     */
    public void removeAllTasks(ClientSessionContext context, ProjectGrouping projectGrouping, RemoteMessageListener messageListener) throws BusinessLogicException,
            ServerCommunicationException {

        Integer messageListenerId = AccentCallbackManager.getInstance().addMessageListener(messageListener);
        try {
            AccentCaller.returnVoid(context, ACCENT_MODULE, "api_clear_all_tasks",
                    new RFC_Argument[] { JrfcConverter.asCv(projectGrouping), JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer(messageListenerId)});
        } catch (ServerCommunicationException e) {
            AccentCallbackManager.getInstance().forceListenerClose(messageListenerId);
            throw e;
        } finally {
            AccentCallbackManager.getInstance().waitForClose(messageListenerId);
        }
    }

    /**
     * Identical to removeAllTasks except that it calls api_clear_added_tasks.
     */
    public void removeAllAddedTasks(ClientSessionContext context, ProjectGrouping projectGrouping, RemoteMessageListener messageListener) throws BusinessLogicException,
            ServerCommunicationException {

        Integer messageListenerId = AccentCallbackManager.getInstance().addMessageListener(messageListener);
        try {
            AccentCaller.returnVoid(context, ACCENT_MODULE, "api_clear_added_tasks",
                    new RFC_Argument[] { JrfcConverter.asCv(projectGrouping), JrfcConverter.asAccString(AccentCallbackManager.getInstance().getRfcAddress()), new Acc_Integer(messageListenerId)});
        } catch (ServerCommunicationException e) {
            AccentCallbackManager.getInstance().forceListenerClose(messageListenerId);
            throw e;
        } finally {
            AccentCallbackManager.getInstance().waitForClose(messageListenerId);
        }
    }
    
    /**
     * Typed overload. convertList turns the raw query result into a List<ProjectGrouping>. The
     * attributes are passed as given, without normalization.
     */
    public List<ProjectGrouping> queryProjectGroupings(ClientSessionContext context, String query, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {

        ProjectGroupingQuery projectGroupingQuery = CmRootImpl.getInstance().queryUtils().getProjectGroupingQuery();
        projectGroupingQuery.setQueryString(query);
        List<ProjectGrouping> result = ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(context, projectGroupingQuery, attributes));
        
        return result;
    }    

    public String getReplacementChar(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // Uses the api_baseline module rather than ACCENT_MODULE, and sends no arguments.
        return AccentCaller.returnString(context, "api_baseline", "api_get_replacement_char", RFC_Argument.NO_ARGUMENTS);        
    }

    public void setVersionTemplate(ClientSessionContext context, String template) throws BusinessLogicException, ServerCommunicationException {
        // Sends the template string to api_set_baseline_template in the api_baseline module.
        AccentCaller.returnVoid(context, "api_baseline", "api_set_baseline_template", new RFC_Argument[] {JrfcConverter.asAccString(template)});
    }

    /**
     * Reads the current setting. The two methods after it read defaults, and
     * setIncludeRequiredTasks writes the value read here.
     */
    public boolean isIncludeRequiredTasks(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_include_required_tasks", RFC_Argument.NO_ARGUMENTS);
    }
    
    public boolean isIncludeRequiredTasksDefault(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_include_required_tasks_default", RFC_Argument.NO_ARGUMENTS);
    }
    
    public boolean isReplaceSubprojectsDefault(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(context, ACCENT_MODULE, "api_is_replace_subprojects_default", RFC_Argument.NO_ARGUMENTS);
    }

    public void setIncludeRequiredTasks(ClientSessionContext context, boolean state) throws BusinessLogicException, ServerCommunicationException {
        // The flag is the only argument. It writes the setting that isIncludeRequiredTasks reads.
        AccentCaller.returnVoid(context, ACCENT_MODULE, "api_set_include_required_tasks", new RFC_Argument[] {Acc_Boolean.getBoolean(state)});
    }

    /**
     * The newer grouping is sent first and the older one second. Swapping the arguments makes
     * api_compare_pg_tasks treat each grouping in the other's role.
     */
    public Comparison<Task, Task> compareTasks(ClientSessionContext context, ProjectGrouping projectGrouping, ProjectGrouping olderProjectGrouping, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        List normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
        return AccentCaller.returnCmObjectComparison(context, ACCENT_MODULE, "api_compare_pg_tasks", new RFC_Argument[] { 
                JrfcConverter.asCv(projectGrouping), JrfcConverter.asCv(olderProjectGrouping), JrfcConverter.asAccStringArray(normalizedAttributes) }, normalizedAttributes);
    }

    public Comparison<Project, Project> compareProjects(ClientSessionContext context, ProjectGrouping projectGrouping, ProjectGrouping olderProjectGrouping,
            Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        List normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
        return AccentCaller.returnCmObjectComparison(context, ACCENT_MODULE, "api_compare_pg_projects", new RFC_Argument[] { 
                JrfcConverter.asCv(projectGrouping), JrfcConverter.asCv(olderProjectGrouping), JrfcConverter.asAccStringArray(normalizedAttributes) }, normalizedAttributes);
    }

    /**
     * Overload that compares against a Baseline instead of an older grouping, via
     * api_compare_pg_baseline_projects. The argument order is grouping, baseline, attributes.
     */
    public Comparison<Project, Project> compareProjects(ClientSessionContext context, ProjectGrouping projectGrouping, Baseline baseline, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        List normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
        return AccentCaller.returnCmObjectComparison(context, ACCENT_MODULE, "api_compare_pg_baseline_projects", new RFC_Argument[] { 
                JrfcConverter.asCv(projectGrouping), JrfcConverter.asCv(baseline), JrfcConverter.asAccStringArray(normalizedAttributes) }, normalizedAttributes);
    }

    /**
     * Delegates to controlledObjectUtils without AccentCaller or attribute normalization, unlike
     * the task and project comparisons.
     */
    public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, ProjectGrouping projectGrouping, ProjectGrouping olderProjectGrouping,
            Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
        return CmRootImpl.getInstance().controlledObjectUtils().compareAttributes(context, projectGrouping, olderProjectGrouping, attributes);
    }

    /**
     * Baseline counterpart of compareTasks, calling api_compare_pg_baseline_tasks.
     */
    public Comparison<Task, Task> compareTasks(ClientSessionContext context, ProjectGrouping projectGrouping, Baseline baseline, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        List normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
        return AccentCaller.returnCmObjectComparison(context, ACCENT_MODULE, "api_compare_pg_baseline_tasks", new RFC_Argument[] { 
                JrfcConverter.asCv(projectGrouping), JrfcConverter.asCv(baseline), JrfcConverter.asAccStringArray(normalizedAttributes) }, normalizedAttributes);
    }

    public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, ProjectGrouping projectGrouping, Baseline baseline, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        // Same delegation as the grouping overload, with the baseline as the second object.
        return CmRootImpl.getInstance().controlledObjectUtils().compareAttributes(context, projectGrouping, baseline, attributes);
    }
}
