package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.server.CcmRemoteServer;
import com.torlavex.cm.server.CcmServerStartException;
import com.torlavex.cm.server.CcmServerVMException;
import com.torlavex.cm.shared_client.SharedClient;
import com.torlavex.cm.shared_client.util.SharedClientPasser;

import java.rmi.RemoteException;

/**
 * This is the main interface used to interact with a remote CcmClient.
 * There are methods to start up the client, to manage listeners and
 * preferences, and to open windows and dialogs in the client.
 */
@Version("%full_filespec: RemoteClient.java,BJ#56:java:J#1 %")
public interface RemoteClient extends SharedClient
{
    /**
     * CcmClientStartupStrategy calls this right after the passer delivers the client. It passes
     * useJVMPassword false, passLocalizedErrors true, and that same passer. password is null when
     * none was supplied, or for a Unix client whose server needs none. hostName may be null. If
     * this throws, the caller calls exit() on the client and destroys its process.
     */
    public void startup(String userName, SealedPassword password,
        String dbPath, String hostName, boolean useJVMPassword,
        boolean passLocalizedErrors, SharedClientPasser passer)
        throws CcmException, RemoteException;

    /**
     * Ping the client.
     *
     * @throws RemoteException if error
     */
    public void ping()
        throws RemoteException;

    //---------------------------------------------------------------------//
    //                    Remote exit listener methods                     //
    //---------------------------------------------------------------------//

    /**
     * Adds a listener which is called back when the remote client exits.
     * @param l the listener
     * @return An ID which can be used to remove the listener
     * @throws RemoteException if thrown upon remote invocation
     */
    public RemoteExitListener.Identifier addRemoteExitListener(RemoteExitListener l)
        throws RemoteException;

    /**
     * Removes a remote exit listener.
     * @param id the ID of the listener
     * @throws RemoteException if thrown upon remote invocation
     */
    public void removeRemoteExitListener(RemoteExitListener.Identifier id)
        throws RemoteException;

    //---------------------------------------------------------------------//
    //                        ClientSession methods                        //
    //---------------------------------------------------------------------//

    /**
     * Returns the client session context.
     * @return the client session context
     * @throws RemoteException on RMI error
     */
    public ClientSessionContext getClientSessionContext()
        throws RemoteException;


    /**
     * Obtains a reference to the CCM Server.
     * @return the CCM server
     * @throws RemoteException On RMI error only.
     * @throws CcmServerStartException To signal an error in starting the CCM Engine.
     * @throws CcmFileException To signal an error with the CcmHome area while attempting to start the CCM Engine.
     * @throws CcmServerVMException To signal an error in creating the virtual machine for the CCM Engine.
     */
    public CcmRemoteServer getCcmServer() throws RemoteException, CcmFileException, CcmPropertyException, CcmServerStartException, CcmServerVMException;

    //---------------------------------------------------------------------//
    //                          Preference methods                         //
    //---------------------------------------------------------------------//

    public String getPreference(String name, String defValue)
        throws RemoteException;

    /**
     * The caller supplies no fallback value, unlike the two-argument form.
     */
    public String getPreference(String name)
        throws RemoteException;

    /**
     * Can fail with a CcmException as well as an RMI error, unlike the getters.
     */
    public void setPreference(String name, String value)
        throws CcmException, RemoteException;

    /**
     * Same as the two-argument form, with the preference placed in the named section.
     */
    public void setPreference(String section, String name, String value)
        throws CcmException, RemoteException;

    //---------------------------------------------------------------------//
    //                      Command/window methods                         //
    //---------------------------------------------------------------------//

    public void showProperties(ControlledObject object)
        throws CcmException, RemoteException;

    /**
     * CommandsImpl calls this only after checking that the object is versioned. Other objects are
     * rejected before this call with REQUEST_COMMAND_EXPECTED_VERSIONED_OBJ.
     */
    public void showHistory(VersionedObject object)
        throws CcmException, RemoteException;

    /**
     * Declares only RemoteException, so no CcmException reaches the caller.
     */
    public void showMessageView()
        throws RemoteException;

    /**
     * Declares only RemoteException, so no CcmException reaches the caller.
     */
    public void showQueryDialog()
        throws RemoteException;

    /**
     * Declares only RemoteException, so no CcmException reaches the caller.
     */
    public void showChangeRequests()
        throws RemoteException;

    /**
     * CommandsImpl.findUse sends only objects that are not versioned here.
     */
    public void showBaselinesUsingObject(ControlledObject object)
        throws CcmException, RemoteException;

    /**
     * CommandsImpl.findUse sends only versioned objects here.
     */
    public void showProjectsUsingObject(VersionedObject object)
        throws CcmException, RemoteException;

    /**
     * Accepts only versioned objects, so callers must narrow the type first.
     */
    public void showParallelConflicts(VersionedObject object)
        throws CcmException, RemoteException;

    /**
     * Declares only RemoteException, so no CcmException reaches the caller.
     */
    public void showProjectsPane()
        throws RemoteException;

    /**
     * Select a task.  The supplied callback is notified on completion.
     *
     * @param pState persistent state for the dialog
     * @param notifier the callback interface
     * @throws RemoteException on RMI problems
     */
    public void selectTask(String pState, CompletionNotifier notifier)
        throws RemoteException;

    /**
     * Select a project.  The supplied callback is notified on completion.
     *
     * @param pState persistent state for the dialog
     * @param notifier the callback interface
     * @throws RemoteException on RMI problems
     */
    public void selectProject(String pState,
        CompletionNotifier notifier)
        throws RemoteException;

    /**
     * Synchronizes the given object.
     *
     * @param obj the object to synchronize
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException if thrown upon remote invocation
     */
    public void sync(ControlledObject obj)
        throws CcmException, RemoteException;

    /**
     * Detect membership conflicts in a project.
     *
     * @param project the project whose conflicts are to be detected
     * @param recursive whether to detect conflicts recursively
     *
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException if thrown upon remote invocation
     */
    public void detectMembershipConflicts(
        Project project, boolean recursive
        )
        throws CcmException, RemoteException;

    /**
     * Detect membership conflicts in a project grouping.
     *
     * @param base the project grouping whose conflicts are to be detected
     * @param recursive whether to detect conflicts recursively
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException if thrown upon remote invocation
     */
    public void detectMembershipConflicts(
        ProjectGrouping base, boolean recursive
        )
        throws CcmException, RemoteException;

    /**
     * Compare the given object with its predecessor.
     *
     * @param obj the object to compare
     * @param mustExistIn base project, used to determine which version
     *        of the predecessor should be picked
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException if thrown upon remote invocation
     */
    public void compareWithPredecessor(VersionedObject obj, Project mustExistIn)
        throws CcmException, RemoteException;

    /**
     * Compare the given file with its predecessor.
     *
     * @param path the path to the file
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException if thrown upon remote invocation
     */
    public void compareWithPredecessor(String path)
        throws CcmException, RemoteException;

    /**
     * Create a task.  The supplied callback is notified on completion.
     *
     * @param pState persistent state for the dialog
     * @param notifier the callback interface
     * @throws RemoteException on RMI problems
     */
    public void createTask(String pState, CompletionNotifier notifier)
        throws RemoteException;

    /**
     * Unlike createTask, takes no persistent dialog state and can throw CcmException. Completion
     * is reported through notifier, which may be a CompletionNotifierNativeAdapter for native
     * callers.
     */
    public void createTaskQuery(CompletionNotifier notifier)
        throws CcmException, RemoteException;

    /**
     * Compare two objects.
     *
     * @param obj1 the object to compare
     * @param obj2 the object to compare to
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException if thrown upon remote invocation
     */
    public void compare(VersionedObject obj1, VersionedObject obj2)
        throws CcmException, RemoteException;

    /**
     * Merge object obj1 with object obj2.
     *
     * @param obj1 the object to merge with
     * @param obj2 the object to merge in
     * @param cTask the task to use
     * @return true if the merge was actually performed
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException if thrown upon remote invocation
     */
    public boolean merge(VersionedObject obj1, VersionedObject obj2,
        Task cTask)
        throws CcmException, RemoteException;

    /**
     * Undo checkout for the given file.
     * @param filePath the path to the file
     * @param cTask the task to use
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException remote invocation errors
     */
    public void undoCheckOut(String filePath, Task cTask)
        throws CcmException, RemoteException;

    //---------------------------------------------------------------------//
    //                           Task methods                              //
    //---------------------------------------------------------------------//

    /**
     * Returns the current task for the CcmClient.
     * @return The current task
     * @throws CcmException if the current task cannot be obtained
     * @throws RemoteException on RMI problems
     */
    public Task getCurrentTask() throws CcmException, RemoteException;

    /**
     * Set the current task for this remote client.
     * @param task the given task
     * @throws CcmException if the task is not valid
     * @throws RemoteException On RMI problems
     */
    public void setCurrentTask(Task task) throws CcmException, RemoteException;

    /**
     * Adds a task event listener to the list of listeners
     * in the RemoteClient.
     * @param listener the listener to add
     * @return an identifier which can be used to remove the listener
     * @throws RemoteException on RMI error
     */
    public CcmClientTaskEventListener.Identifier
        addTaskEventListener(CcmClientTaskEventListener listener)
        throws RemoteException;

    /**
     * Removes a remote client task event listener.  See
     * <code>addTaskEventListener</code> for more information.
     * @param id the id of the listener to remove
     * @throws RemoteException on RMI error
     */
    public void removeTaskEventListener(CcmClientTaskEventListener.Identifier id)
        throws RemoteException;

    //---------------------------------------------------------------------//
    //                        Project methods                              //
    //---------------------------------------------------------------------//

    /**
     * Use the given version of an object in the given project.
     * @param project The project in which to use the version
     * @param obj The version to use
     * @exception CcmException A usual sort
     * @exception RemoteException A usual sort
     */
    public void useVersion(Project project, VersionedObject obj)
        throws CcmException, RemoteException;

    /**
     * Copy a project.
     *
     * @param fromProject the project to copy from
     * @param toParent the parent project to copy into
     * @param to the directory to copy into
     * @param notifier The callback class used to notify about completion
     * @throws CcmException if the object cannot be processed
     * @throws RemoteException if thrown upon remote invocation
     */
    public void copyProject(
        Project fromProject,
        Project toParent,
        Directory to,
        CompletionNotifier notifier)
        throws CcmException, RemoteException;

    /**
     * Launch the create project dialog.
     *
     * @exception RemoteException A usual sort
     */
    public void createProject(String proxyPersistentId, String defaultName, CompletionNotifier notifier)
        throws RemoteException;

    //---------------------------------------------------------------------//
    //                             Miscellaneous                           //
    //---------------------------------------------------------------------//

    /**
     * Shows the My Assigned Tasks query dialog.
     *
     * @throws CcmException A usual sort
     * @throws RemoteException A usual sort
     */
    public void showMyAssignedTasksQueryDialog()
        throws CcmException, RemoteException;

    /**
     * Complete the given task.
     */
    public void completeTask(Task task)
        throws CcmException, RemoteException;

    /**
     * Force the client to become the "self-sufficient" client.
     * @throws RemoteException for a problem with RMI
     */
    public void becomeSelfSufficient()
        throws RemoteException;

    /**
     * Process the given RequestWindow.
     * 
     * @param window The request
     * 
     * @throws RemoteException on RMI problems
     */
    public void processRequest(RequestWindow window)
        throws RemoteException;

    /**
     * Return whether or not the work area for a given project is monitored.
     * 
     * @param proj The project which owns the work area to check
     */
    public boolean isWorkAreaMonitored(Project proj)
        throws CcmException, RemoteException;

    /**
     * Start monitoring a work area for a given project.
     * 
     * @param proj The project which owns the work area to start monitoring
     */
    public void startMonitoringWorkArea(Project proj)
        throws CcmException, RemoteException;

    /**
     * Stop monitoring a work area for a given project.
     * 
     * @param proj The project which owns the work area to stop monitoring
     */
    public void stopMonitoringWorkArea(Project proj)
        throws CcmException, RemoteException;

    /**
     * Returns the address of the current session.
     * 
     * @return the session address
     * @throws CcmException on error
     * @throws RemoteException on RMI problems
     */
    public String getSessionAddress()
        throws CcmException,
               RemoteException;

}
