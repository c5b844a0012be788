package com.torlavex.cm.objectapi;

import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.annotations.Version;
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
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The full_filespec string names this file, ProjectGrouping.java, in the same %...% form used on
 * Project. As an annotation value it must be a compile-time constant, so it cannot be built at run
 * time.
 */
@Version ("%full_filespec: ProjectGrouping.java,BJ#59:java:J#2 %")
/**
 * An object used to group selected projects. A baseline is used when creating a
 * reference project. A release project is used in workspaces and standard data sharing. An implementation is used when creating an implementation project.
 * <b>Note:</b> When an implementation project has been associated with a release project group it will cause the original baseline to be replaced by that release
 * project group and any removed tasks that have not been added to the baseline to be added to the new baseline being created upon the associated implementation
 * project being promoted.
 * </br>A project group can be of the type release, implementation, or trunk.
 */
public interface ProjectGrouping extends CmObject
{
    // This is the result holder returned by getAllTaskInfo, bundling the saved, added and removed
    // categories in one answer. Otherwise a caller would need separate calls to getSavedTasks,
    // getAddedTasks and getRemovedTasks. Saved and added tasks are maps keyed by Task, so, as
    // decided by Task equality, a task appears at most once per map with one Date. Removed tasks
    // are a plain List without times. Being nested in an interface, it is implicitly public and
    // static. The public on its methods adds nothing, and the semicolon after its body is an empty
    // member declaration that Java permits.
    interface ProjectGroupingTasksInfo
    {
        /**
         * Each saved task maps to the time it was added to the saved category. getSavedTaskAddTime
         * describes this as the latest add date: later attribute changes on the task count as part
         * of the task change, and earlier ones as part of the baseline. Iteration order follows
         * whatever Map type the implementation returns.
         */
        public Map<Task, Date> getSavedTasks ();

        /**
         * Each added task maps to the time it was added to the added category, with the same rule
         * for attribute changes as described for getAddedTaskAddTime. Duplicate tasks collapse to
         * one key, so only one time per task survives.
         */
        public Map<Task, Date> getAddedTasks ();

        /**
         * Removed tasks carry no times, unlike the two maps above. As a List it keeps an order and
         * does not by itself prevent the same task from appearing twice.
         */
        public List<Task> getRemovedTasks ();
    };

    /**
     * This method will create a Project Grouping Update Members Command object to be used in the context of this Project Grouping.
     * @param session the session in which the project grouping update members command should be added.
     * @return the ProjectGroupingUpdateMembersCmd that can be used to update the CM data related to the objects in the project grouping.
     */
    ProjectGroupingUpdateMembersCmd getProjectGroupingUpdateMembersCmd (ClientSessionContext session);

    /**
     * This method will create a Project Grouping Undo Update Members Command object to be used in the context of this Project Grouping.
     * @param session the session in which the project grouping undo update members command should be added.
     * @return the ProjectGroupingUndoUpdateMembersCmd that can be used to undo latest update members done in this Project Grouping.
     */
    ProjectGroupingUndoUpdateMembersCmd getProjectGroupingUndoUpdateMembersCmd (ClientSessionContext session);

    /**
     * This method will create an Project Grouping Add Tasks Command object that can be used for adding tasks to a Project Grouping.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Add Tasks Command object that was created
     * @param tasks the tasks to be added
     */
    ProjectGroupingAddTasksCmd getProjectGroupingAddTasksCmd (ClientSessionContext session, Collection<Task> tasks);

    /**
     * This method will create a Project Grouping Remove Tasks Command object that can be used to add tasks to the Remove Tasks category in a Project Grouping.
     * @param session the current ClientSessionContext
     * @param tasks the tasks to be added to the Remove Tasks category
     * @return the Project Grouping Remove Tasks Command object that was created
     */
    ProjectGroupingRemoveTasksCmd getProjectGroupingRemoveTasksCmd (ClientSessionContext session, Collection<Task> tasks);

    /**
     * This method will create a Project Grouping Remove Tasks Command object that can be used to remove all saved tasks from a Project Grouping.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Remove Tasks Command object that was created
     */
    ProjectGroupingRemoveTasksCmd getRemoveAllTasksCmd (ClientSessionContext session);

    /**
     * This method will create a Project Grouping Remove Tasks Command object that can be used to remove all added tasks from a Project Grouping.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Remove Tasks Command object that was created
     */
    ProjectGroupingRemoveTasksCmd getRemoveAllAddedTasksCmd (ClientSessionContext session);

    /**
     * This method will create a Project Grouping Get Work Area Conflicts Command object.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Get Work Area Conflicts Command object that was created
     */
    ProjectGroupingGetWorkAreaConflictsCmd getProjectGroupingGetWorkAreaConflictsCmd (ClientSessionContext session);

    /**
     * This method will create a Project Grouping Sync Command object that can be used to sync a Project Grouping.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Sync Command object that was created
     */
    ProjectGroupingSyncCmd getSyncToWorkAreaCmd (ClientSessionContext session);

    /**
     * This method will create a Project Grouping Sync Command object that can be used to sync a Project Grouping.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Sync Command object that was created
     */
    ProjectGroupingSyncCmd getSyncToDatabaseCmd (ClientSessionContext session);

    /**
     * Tells if Project Grouping's automatic refresh is set to active or not.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return boolean if automatic refresh is active (true) or inactive (false)
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isAutoRefresh (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Sets Project Grouping's automatic refresh property to active or inactive
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param enable looked used when setting the automatic refresh: true for active, false for inactive
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setAutoRefresh (ClientSessionContext session, boolean enable)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * This method will create a Project Grouping Set Auto Refresh Command object that can be used to set Project Grouping's automatic refresh property to active or inactive.
     * @param session the current ClientSessionContext
     * @param enable looked used when setting the automatic refresh: true for active, false for inactive
     * @return the Project Grouping Set Auto Refresh Command object that was created
     */
    ProjectGroupingSetAutoRefreshCmd getProjectGroupingSetAutoRefreshCmd (ClientSessionContext session, boolean enable);

    /**
     * Gets the saved tasks of a Project Grouping.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames the collection of the field names, which the replied Task objects should have populated
     * @return list of saved tasks of a Project Grouping
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Task> getSavedTasks (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the added tasks of a Project Grouping.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames the collection of the field names, which the replied Task objects should have populated
     * @return list of added tasks of a Project Grouping
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Task> getAddedTasks (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the removed tasks of a Project Grouping.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames the collection of the field names, which the replied Task objects should have populated
     * @return list of removed tasks of a Project Grouping
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Task> getRemovedTasks (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the saved, added and removed tasks of a Project Grouping.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames the collection of the field names, which the replied Task objects should have populated
     * @return list of saved, added and removed tasks of a Project Grouping
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Task> getAllTasks (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;
    
    /**
     * Copy saved, added and removed tasks of a Project Grouping.
     * 
     * @param session ClientSessionContext the session to execute the query.
     * @param sourceProjectGrouping source project grouping to take tasks from. 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void copyTasks (ClientSessionContext session, ProjectGrouping sourceProjectGrouping)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Adds all the removed tasks of a Project Grouping to the added tasks.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void addAllRemovedTasks (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * This method will create a Project Grouping Get Object Conflicts Command object that can be used to get the object conflicts that a Project Grouping has.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Get Object Conflicts Command object that was created
     */
    ProjectGroupingGetObjectConflictsCmd getProjectGroupingGetObjectConflictsCmd (ClientSessionContext session);

    /**
     * This method will create a Project Grouping Get Task Conflicts Command object that can be used to get the task conflicts that a Project Grouping has.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Get Task Conflicts Command object that was created
     */
    ProjectGroupingGetTaskConflictsCmd getProjectGroupingGetTaskConflictsCmd (ClientSessionContext session);

    /**
     * This method will create a Project Grouping Get Object and Task Conflicts Command object that can be used to get the object and task conflicts that a Project Grouping has.
     * @param session the current ClientSessionContext
     * @return the Project Grouping Get Object and Task Conflicts Command object that was created
     */
    ProjectGroupingGetObjectAndTaskConflictsCmd getProjectGroupingGetObjectAndTaskConflictsCmd (ClientSessionContext session);

    /**
     * Returns the owner of this project group.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return owner of this project group
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getOwner (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns the name of a project grouping release.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return name of the release
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getRelease (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns which purpose was assigned to a load project during its creation.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return which purpose
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Purpose getPurpose (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Refreshes the baseline (updates it with the baseline projects at the time of refresh).
     * If the project group is not auto refresh then the tasks will be also refreshed (using the baseline projects at the time of refresh).
     */
    ProjectGroupingRefreshBaselineAndTasksCmd getProjectGroupingRefreshBaselineAndTasksCmd (ClientSessionContext session);

    /**
     * Delete this project grouping.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    @Override
    void delete (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Delete this project grouping and all the baseline projects under it
     * 
     * @param session ClientSessionContext the session to execute the query
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void deleteWithProjects (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Adds the projects as components to this project grouping.
     * <p>
     * The "is project reference" attribute will be set automatically for the projects and is not to be set manually here nor in the projects.
     * </p>
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param projects list of projects to be added to a project grouping
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void addProjects (ClientSessionContext session, Collection<? extends Project> projects)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Adds the projects and their subprojects to this project grouping.
     * <p>
     * The "is project reference" attribute will be set automatically for the projects and is not to be set manually here nor in the projects.
     * </p>
     * <p>
     * NOTE: Each project hierarchy will be added as a baseline.
     * </p>
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param projects list of the projects
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void addProjectsHierarchy (ClientSessionContext session, Collection<? extends Project> projects)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the date when last refresh of tasks was done.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return date of the last refresh of tasks
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Date getRefreshTime (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the latest date when the Task was added to the saved tasks category of the Project Grouping.
     * If attributes of the Task were changed after that date, the change is considered to be part of the task change, if not, then a later change of attributes
     * is part of baseline.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param task task of the project grouping
     * @return a date of the grouping's saved task at which the task was added or null if task not found
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Date getSavedTaskAddTime (ClientSessionContext session, Task task)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the date when the Tasks were added to the saved tasks category of the Project Grouping.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param tasks collection of tasks from project grouping
     * @return a collection of dates when a task was added to the saved tasks category
     *         of the project grouping at which the task was added or null if task not found
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see ProjectGrouping.getSavedTaskAddTime
     */
    List<Date> getSavedTasksAddTimes (ClientSessionContext session, List<Task> tasks)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the latest date when the Task was added to the added tasks category of the Project Grouping.
     * If attributes of the Task were changed after that date, the change is considered to be part of the task change, if not, then a later change of attributes
     * is part of baseline.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param task task of the project grouping
     * @return a date of the grouping's added task or null if task not found
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Date getAddedTaskAddTime (ClientSessionContext session, Task task)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the date when the Tasks were added to the added tasks category of the Project Grouping.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param tasks collection of tasks from project grouping
     * @return a collection of dates when a task was added to the added tasks category
     *         of the project grouping at which the task was added or null if task not found
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see ProjectGrouping.getAddedTaskAddTime
     */
    List<Date> getAddedTasksAddTimes (ClientSessionContext session, List<Task> tasks)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns the Baseline (with the active baseline project paths and releases) of the project grouping.
     * Will raise an exception if this Project Grouping does not have a baseline and is not using task-based baseline.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of the fields to set
     * @return baseline (with the active baseline project paths and releases) of the project group
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Baseline getBaseline (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Adds the specified members list as custom baseline,
     * can not be used for per project or selectable methods.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param baseline the custom baseline to set
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setCustomBaseline (ClientSessionContext session, Baseline baseline)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Checks whether the baseline selection method is set to SELECTABLE of a project group.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return true if the baseline selection method is selectable
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isBaselineSelectable (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Checks whether the grouping baseline selection method is 'Per Project'.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return true if each subproject can have its own baseline
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isBaselinePerProject (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets all projects from the project component category of the project group.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of the fields to set
     * @return all projects from the project component category of the project group
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Project> getProjects (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the process rule set for the object.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of the fields to set
     * @return the process rule (ReleaseSpecificProcessRule) set for the object, null if not found.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see ReleaseSpecificProcessRule
     */
    ReleaseSpecificProcessRule getProcessRule (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets all saved and added and removed task infos for this project grouping.
     * 
     * @param session ClientSessionContext the session to execute the query.
     * @param fieldNames names of fields to set.
     * @return all tasks with their add times of this project grouping.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    ProjectGroupingTasksInfo getAllTaskInfo (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the tasks that are not yet in the baseline (regardless whether they were added manually or automatically).
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of the fields to set
     * @return tasks that are not yet in the baseline
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Map<Task, Date> getTasksOnTopOfBaseline (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * The tasks that the project grouping adds to its projects automatically.
     */
    List<Task> getAutomaticTasks(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException;

    /**
     * The folders of the project grouping.
     */
    List<Folder> getFolders(ClientSessionContext context, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Whether the project grouping may be added to a baseline.
     */
    boolean canBeAddedToBaseline(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

    /**
     * As canBeAddedToBaseline(context), answered from the given attributes where they suffice.
     */
    boolean canBeAddedToBaseline(ClientSessionContext context, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException;
}
