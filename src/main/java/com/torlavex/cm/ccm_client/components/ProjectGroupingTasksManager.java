/*
 * Supplies association managers for the saved, added and removed tasks of a project grouping, and
 * runs the commands that add or remove tasks. Added and removed tasks come from one tasks-info
 * snapshot fetched by a background worker. Saved tasks are queried from the server on each read,
 * but that read still waits for any pending snapshot fetch. Any manager getter, and any read after
 * clear(), starts a fetch when one is needed. Readers block on a lock condition until the worker
 * signals completion, and the worker then has all three managers fire membership changes. Reads
 * and both commands assert that they are not on the event dispatch thread.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectGroupingAddTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

/**
 * This class is responsible for the retrieval of the saved, added and
 * removed tasks of a project grouping.
 */
@Version("%full_filespec: ProjectGroupingTasksManager.java,5:java:BJ#1 %")
public class ProjectGroupingTasksManager
{

    /**
     * Owner of all three managers; its controlled object answers every server query and command
     * made here.
     */
    private final ClientProjectGrouping clientProjectGrouping;
    /**
     * Null until the first successful fetch. It is written by the worker and read by the getters
     * after awaitRefreshTasksInfoCompleted. A failed fetch leaves the previous value in place.
     */
    private ProjectGrouping.ProjectGroupingTasksInfo projectGroupingTasksInfo;

    /**
     * Each manager is created lazily by its synchronized getter. clear() empties a manager but
     * keeps the instance.
     */
    private AssociationManager<ClientTask> associatedSavedTasksManager; // Tasks in the saved group.
    private AssociationManager<ClientTask> associatedAddedTasksManager; // Tasks in the added group.
    private AssociationManager<ClientTask> associatedRemovedTasksManager; // Tasks in the removed group.
    private volatile boolean tasksInfoNeedsRefresh; // Indicates if the tasks info needs to be refreshed from server
    private final Lock tasksInfoLock = new ReentrantLock(); // Guards the completedFetchingTasksInfo condition
    private volatile boolean fetchingTasksInfo; // Indicates fetching of the tasks info from the server is in progress
    /**
     * Signalled under tasksInfoLock when a fetch ends; readers wait on it while fetchingTasksInfo
     * is true.
     */
    private final Condition completedFetchingTasksInfo = tasksInfoLock.newCondition();

    public ProjectGroupingTasksManager(ClientProjectGrouping clientProjectGrouping)
    {
        this.clientProjectGrouping = clientProjectGrouping;
        tasksInfoNeedsRefresh = true; // Tasks info needs to be refreshed the first time is used
    }

    private ProjectGrouping getControlledObject()
    {
        return clientProjectGrouping.getControlledObject();
    }

    /**
     * Wraps each added task with its relate time under "%relate_create_time". For example, a map
     * {T1 to d1, T2 to d2} yields two wrappers carrying d1 and d2.
     */
    private Collection<ClientObjectWithProperties<ClientTask>> getAddedTasksWithRelateCreateTime()
        throws CcmException
    {
        awaitRefreshTasksInfoCompleted();
        // The fetch failed (and was reported); it is retried on the next use.
        if (projectGroupingTasksInfo == null) {
            return Factories.arrayList();
        }
        Map<Task, Date> tasks = projectGroupingTasksInfo.getAddedTasks();
        Collection<ClientObjectWithProperties<ClientTask>> result = Factories.arrayList(tasks.size());
        for (Task task : tasks.keySet()) {
            ClientObjectWithProperties<ClientTask> clientObject =
                new ClientObjectWithProperties<ClientTask>(
                            ClientObjectCache.getClientObject(ClientTask.class, task));
            clientObject.addProperty("%relate_create_time", tasks.get(task));
            result.add(clientObject);
        }
        return result;
    }

    private Collection<ClientObjectWithProperties<ClientTask>> getSavedTasksWithRelateCreateTime()
        throws CcmException
    {
        awaitRefreshTasksInfoCompleted();
        // Saved tasks come straight from the server here, not from the snapshot. Waiting first
        // only orders this query after a pending fetch.
        Map<Task, Date> tasks = getControlledObject().getTasksOnTopOfBaseline(CcmClient.getContext(), ClientTask.getMinimumAttributeNames());
        Collection<ClientObjectWithProperties<ClientTask>> result = Factories.arrayList(tasks.size());
        for (Task task : tasks.keySet()) {
            ClientObjectWithProperties<ClientTask> clientObject =
                new ClientObjectWithProperties<ClientTask>(
                        ClientObjectCache.getClientObject(ClientTask.class, task));
            clientObject.addProperty("%relate_create_time", tasks.get(task));
            result.add(clientObject);
        }
        return result;
    }

    /**
     * Removed tasks are returned without a relate time, unlike the other two lists.
     */
    private Collection<ClientTask> getRemovedTasks()
        throws CcmException
    {
        awaitRefreshTasksInfoCompleted();
        if (projectGroupingTasksInfo == null) {
            return Factories.arrayList();
        }
        Collection<Task> removedTasks = projectGroupingTasksInfo.getRemovedTasks();
        return ClientObjectCache.getClientObjects(ClientTask.class, removedTasks);
    }

    /**
     * Synchronized on this, the same monitor as the getters. Two threads cannot both see the flag
     * set and start two fetches.
     */
    private synchronized void refreshTasksInfoIfRequired()
    {
        if (tasksInfoNeedsRefresh) {
            refreshTasksInfo();
        }
    }

    /**
     * Refreshes the tasks information in a background thread.
     */
    private void refreshTasksInfo()
    {
        // Both flags are set before the worker starts. A later getter then neither starts a second
        // fetch nor reads the info before it arrives. tasksInfoNeedsRefresh is set to true again
        // by clear() or when the fetch fails, so the next use fetches again.
        tasksInfoNeedsRefresh = false;
        fetchingTasksInfo = true;
        new CcmSwingWorker<Void>(BusyIndicatorFactory.get()) {
            protected Void doInBackground() throws CcmException
            {
                // If getAllTaskInfo throws, fetched stays false and the finally block sets the
                // refresh flag again, while the exception still propagates to the worker.
                boolean fetched = false;
                try {
                    projectGroupingTasksInfo = getControlledObject().getAllTaskInfo(CcmClient.getContext(),
                            ClientTask.getMinimumAttributeNames());
                    fetched = true;
                } finally {
                    if (!fetched) {
                        tasksInfoNeedsRefresh = true;
                    }
                }

                return null;
            };
            // Clears the flag before signalling, so woken readers leave their wait loop. signalAll
            // may only be called while holding tasksInfoLock.
            protected void updateInterface()
            {
                fetchingTasksInfo = false;
                tasksInfoLock.lock();
                try {
                    completedFetchingTasksInfo.signalAll();
                } finally {
                    tasksInfoLock.unlock();
                }
            }

            protected void updateInterface(Void result)
            {
                // Tells all three managers to reload their membership now that the snapshot has
                // changed.
                getAssociatedSavedTasksManager().fireMembershipChanged();
                getAssociatedAddedTasksManager().fireMembershipChanged();
                getAssociatedRemovedTasksManager().fireMembershipChanged();
            }
        }.execute();
    }

    /**
     * Triggers a fetch if one is due, then creates the saved-task manager on first use.
     */
    public synchronized AssociationManager<ClientTask> getAssociatedSavedTasksManager()
    {
        refreshTasksInfoIfRequired();

        if (associatedSavedTasksManager == null) {
            associatedSavedTasksManager = new AssociationManager<ClientTask>(clientProjectGrouping,
                    "saved_task_in_pg", true) {

                    protected Collection<Object> getAssociatedObjectsFromDatabase()
                    throws CcmException
                {
                    return GenericsUtils.uncheckedCast(getSavedTasksWithRelateCreateTime());
                }

                // Wraps a single saved task with its add time, looked up from the server. If the
                // lookup fails, the error is reported and the time stays null.
                protected Object wrapClientObject(ClientObject clientObject)
                {
                    Task task = ((ClientTask) clientObject).getControlledObject();
                    Date relateTime = null;
                    try {
                        relateTime = getControlledObject().getSavedTaskAddTime(CcmClient.getContext(), task);
                    } catch (CcmException ce) {
                        CcmClient.getMessageManager().reportError(ce);
                    }

                    ClientObjectWithProperties<ClientObject> taskWithProperties =
                        new ClientObjectWithProperties<ClientObject>(clientObject);
                    taskWithProperties.addProperty("%relate_create_time", relateTime);

                    return taskWithProperties;
                }
            };
        }
        return associatedSavedTasksManager;
    }

    public synchronized AssociationManager<ClientTask> getAssociatedAddedTasksManager()
    {
        // Same flow as the saved-task getter, but its rows come from the snapshot.
        refreshTasksInfoIfRequired();

        if (associatedAddedTasksManager == null) {
            associatedAddedTasksManager = new AssociationManager<ClientTask>(clientProjectGrouping,
                    "added_task_in_pg", true) {

                    protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException
                {
                    return GenericsUtils.uncheckedCast(getAddedTasksWithRelateCreateTime());
                }

                // Same wrapping as for saved tasks, using the added-task time.
                protected Object wrapClientObject(ClientObject taskObject)
                {
                    Task task = ((ClientTask) taskObject).getControlledObject();
                    Date relateTime = null;
                    try {
                        relateTime = getControlledObject().getAddedTaskAddTime(CcmClient.getContext(), task);
                    } catch (CcmException ce) {
                        CcmClient.getMessageManager().reportError(ce);
                    }
                    ClientObjectWithProperties<ClientObject> taskWithProperties =
                        new ClientObjectWithProperties<ClientObject>(taskObject);
                    taskWithProperties.addProperty("%relate_create_time", relateTime);
                    return taskWithProperties;
                }
            };
        }
        return associatedAddedTasksManager;
    }

    public synchronized AssociationManager<?> getAssociatedRemovedTasksManager()
    {
        // The removed-task manager does not override wrapClientObject, so it adds no relate time.
        refreshTasksInfoIfRequired();

        if (associatedRemovedTasksManager == null) {
            associatedRemovedTasksManager = new AssociationManager<ClientTask>(clientProjectGrouping,
                    "removed_task_in_pg", true) {

                protected Collection<Object> getAssociatedObjectsFromDatabase()
                    throws CcmException
                {
                    return GenericsUtils.uncheckedCast(getRemovedTasks());
                }
            };
        }
        return associatedRemovedTasksManager;
    }

    /**
     * Add tasks to the project grouping.
     * @param tasksToAdd the tasks to be added.
     * @throws CcmException if the command fails.
     */
    public void addTasks(Collection<? extends ClientTask> tasksToAdd) throws CcmException
    {
        // The command below runs on this thread and blocks, so it must not be the event thread.
        GuiTools.assertNotEventDispatchThread();
        Collection<Task> taskObjects = Factories.arrayList(tasksToAdd.size());
        for (ClientTask task : tasksToAdd) {
            taskObjects.add(task.getControlledObject());
        }
        // The preference defaults to true and only picks the message key. With three tasks, the
        // message is formatted with the count 3.
        String messageKey = PreferencesManager.getInstance().getBooleanPreference("user.projectgrouping.usertask.includerequiredtasks", null, true) ? //$NON-NLS-1$
                "AddingDependantTasks" : "AddingTasks"; //$NON-NLS-1$ //$NON-NLS-2$
        String message = MessageFormat.format(GuiTools.getNotification(messageKey), tasksToAdd.size());
        final ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.setOperationText(message);
        // The progress dialog receives the command's progress and is given the command so it can
        // stop it.
        ProjectGroupingAddTasksCmd command = getControlledObject().getProjectGroupingAddTasksCmd(CcmClient.getContext(),  taskObjects);
        command.addProgressListener(progressDialog);
        command.addMessageListener(new ClientMessageListener(this));
        progressDialog.setCommandToStop(command);

        // The dialog is shown on the event thread via invokeLater, so it may appear after the
        // command has started.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                progressDialog.showDialog();
            }
        });

        try {
            command.execute();
        } finally {
            CcmClient.getEventHandler().flushEvents();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                   progressDialog.dispose();
                }
            });
        }
    }

    public void removeTasks(Collection<? extends ClientTask> tasksToRemove) throws CcmException
    {
        // Runs synchronously like addTasks, but without a progress dialog.
        GuiTools.assertNotEventDispatchThread();
        Collection<Task> taskObjects = Factories.arrayList(tasksToRemove.size());
        for (ClientTask task : tasksToRemove) {
            taskObjects.add(task.getControlledObject());
        }
        try {
            ProjectGroupingRemoveTasksCmd command = getControlledObject().getProjectGroupingRemoveTasksCmd(CcmClient.getContext(),
                    taskObjects);
            command.addMessageListener(new ClientMessageListener(this));
            command.execute();
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    private void awaitRefreshTasksInfoCompleted()
    {
        GuiTools.assertNotEventDispatchThread();
        // May start a fetch itself, so a first read without an earlier getter call still waits for
        // data.
        refreshTasksInfoIfRequired();
        tasksInfoLock.lock();
        try {
            // The loop re-checks the flag after each wakeup. An interrupt ends the wait early, and
            // the caller then reads whatever snapshot is present.
            while (fetchingTasksInfo) {
                try {
                    completedFetchingTasksInfo.await();
                } catch (InterruptedException e) {
                    break;
                }
            }
        } finally {
            tasksInfoLock.unlock();
        }
    }

    public void clear()
    {
        // Only managers that have already been created are cleared. tasksInfoNeedsRefresh is set
        // so the next read fetches the tasks info again.
        tasksInfoNeedsRefresh = true;
        if (associatedSavedTasksManager != null) {
            associatedSavedTasksManager.clear();
        }
        if (associatedAddedTasksManager != null) {
            associatedAddedTasksManager.clear();
        }
        if (associatedRemovedTasksManager != null) {
            associatedRemovedTasksManager.clear();
        }
    }


}
