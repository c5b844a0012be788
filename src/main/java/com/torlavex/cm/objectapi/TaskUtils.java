package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.TaskCreateCmd;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;

import java.util.Collection;
import java.util.List;

/**
 * Interface for task utility functions.
 */

@Version("%full_filespec: TaskUtils.java,BJ#36:java:J#1 %")
public interface TaskUtils
{
    /**
     * Create a new command object used to create a task.
     *
     * @param context  Context that identifies connection to server.
     * @param instance The instance you would like to connect to.
     * @return Task creation command object initialized with specified context.
     */
    TaskCreateCmd getTaskCreateCmd( ClientSessionContext context, String instance );

    /**
     * Retrieve a task, given its instance and id.
     *
     * @param context  Context that identifies connection to server.
     * @param instance The instance you want to query
     * @param taskId   The id of the task you would like to fetch.
     * @param fetchFields Fields to prefetch.
     * @return task object or null if not found.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Task getTask( ClientSessionContext context, String instance, String taskId, Collection<String> fetchFields )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Retrieve a task, given its id.
     *
     * @param context  Context that identifies connection to server.
     * @param taskId   Unique task ID identifying task to fetch.
     * @param fetchFields Fields to prefetch.
     * @return task object or null if not found.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Task getTask( ClientSessionContext context, String taskId, Collection<String> fetchFields )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Execute a CM query to return matching tasks.
     *
     * The fields parameter can be used reduce the number and type of client-server round trips needed to fetch
     * information about the tasks. Fields specified in this collection will be efficiently pre-fetched and stored
     * in the task objects.
     * 
     * Internal tasks will not be returned.
     *
     * @param context  Context that identifies connection to server.
     * @param where    The CM Query you would like to use for querying for the list of tasks.
     * @param fetchFields Fields to be pre-fetched and stored in the task objects to avoid additional retrieval round-trips.
     * @return List of task objects containing matching tasks.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Task> queryTasks( ClientSessionContext context, String where, Collection<String> fetchFields )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Execute a CM query to return matching tasks, including internal tasks.
     *
     * The fields parameter can be used reduce the number and type of client-server round trips needed to fetch
     * information about the tasks. Fields specified in this collection will be efficiently pre-fetched and stored
     * in the task objects.
     *
     * @param context  Context that identifies connection to server.
     * @param where    The CM Query you would like to use for querying the list of tasks.
     * @param fetchFields Fields to be pre-fetched and stored in the task objects to avoid additional retrieval round-trips.
     * @return List of task objects containing matching tasks.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Task> queryTasksAndInternalTasks( ClientSessionContext context, String where, Collection<String> fetchFields )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Retrieve the possible task states used in CM/Synergy.
     *
     * @param context Context that identifies connection to server.
     * @return A list of states
     * @see Task
     */
    List<String> getAllTaskStates( ClientSessionContext context )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Create a command object for modifying multiple tasks.
     *
     * @param context        Context that identifies CM server connection.
     * @param tasks          Tasks to modify.
     * @return Task modification command object initialized with specified context.
     */
    TaskModifyCmd getTaskModifyCmd( ClientSessionContext context, List<? extends Task> tasks );

    /**
     * Execute a CM query to return the tasks that are not in the release of the given project.
     *
     * The fields parameter can be used reduce the number and type of client-server round trips needed to fetch
     * information about the tasks. Fields specified in this collection will be efficiently pre-fetched and stored
     * in the task objects.
     *
     * @param context       Context that identifies CM server connection
     * @param project       Project whose release will be queried.
     * @param fetchFields 	Fields to be pre-fetched and stored in the task objects to avoid additional retrieval round-trips.
     * @return List of task objects contains matching tasks.
     * @throws ServerCommunicationException  
     */
    List<Task> getTasksNotInRelease( ClientSessionContext context,
                                     Project project,
                                     Collection<String> fetchFields )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Execute a CM query to return the set of tasks that are in release of project1 but not in release of project2.
     *
     * The fields parameter can be used reduce the number and type of client-server round trips needed to fetch
     * information about the tasks. Fields specified in this collection will be efficiently pre-fetched and stored
     * in the task objects.
     *
     * @param context       Context that identifies CM server connection
     * @param project1      Primary or From project. Tasks that are in this project but not in project2.
     * @param project2      Secondary or To project.
     * @param fetchFields   Fields to be pre-fetched and stored in the task objects to avoid additional retrieval round-trips.
     * @return List of task objects contains matching tasks.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Task> getTasksInRelease( ClientSessionContext context, Project project1, Project project2, Collection<String> fetchFields )
            throws BusinessLogicException, ServerCommunicationException;
}
