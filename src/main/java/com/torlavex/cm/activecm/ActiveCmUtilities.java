package com.torlavex.cm.activecm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;

/**
 * Interface to ActiveCM utilities, including post-install configuration.
 */
@Version("%full_filespec: ActiveCmUtilities.java,21:java:J#1 %")
public interface ActiveCmUtilities
{
    /**
     * Tells ActiveCM to monitor the work area.
     * @param context
     * @param project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void startMonitoringWorkArea(ClientSessionContext context, Project project)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Tells ActiveCM to stop monitoring the work area.
     * @param context
     * @param project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void stopMonitoringWorkArea(ClientSessionContext context, Project project)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Finds out whether ActiveCM is monitoring a work area
     * @param context
     * @param project
     * @return true if ActiveCM is monitoring the work area and false if not
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isWorkAreaMonitored(ClientSessionContext context, Project project)
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * Creates a hidden task.
     * @param context
     * @param description
     * @return the <code>Task</code> that was created.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Task createHiddenTask(ClientSessionContext context, String description)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Creates a task.
     * @param context the context
     * @param description the task description
     * @param toAssociate true if you want the task to be associated with the
     * work area and false if not
     * @return the task that was created
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Task createTask(ClientSessionContext context, String description, boolean toAssociate)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Finds a hidden task for the client
     * @param context
     * @param filename if this is <code>null</code>, any task will be returned
     * @return the task
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Task getHiddenTask(ClientSessionContext context, String filename)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Performs post-install configuration tasks.
     * @param context the context
     * @return true if setup is successful, otherwise false.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean setup(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException;

    /**
     * Returns a <code>TaskAssociations</code> object which represents
     * the files associated with the task when it was first created and files
     * that were added to it afterwards.
     *
     * @param context
     * @param task
     * @return the <code>TaskAssociations</code> that was found for the task, or an
     * empty one if the task was not an Active CM task
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public TaskAssociations getTaskAssociations(ClientSessionContext context, Task task)
        throws BusinessLogicException, ServerCommunicationException;
}
