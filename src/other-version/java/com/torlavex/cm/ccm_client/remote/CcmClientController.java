/*
 * Declares the operations callers use to drive a remote configuration-management client, such as
 * comparing and merging versions, syncing projects, opening client views, handling tasks and
 * preferences, and watching work areas. It also declares two lifecycle calls, prepareForExit and
 * releaseClient. CcmClientControllerImpl implements it by forwarding each call to a remote client
 * through a reconnecting proxy. Most methods report transport failures as
 * ClientCommunicationException, and the object-model calls may also throw CcmException. Listeners
 * added here are meant to outlive a reconnect of the underlying client.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.ccmdc.CcmDevController;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.CcmServerRetriever;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.server.CcmRemoteServer;

import java.util.List;

/**
 * Handle the life cycle of the client class in the runtime manager.
 */
@Version("%full_filespec: CcmClientController.java,48:java:J#1 %")
public interface CcmClientController extends CcmServerRetriever {
    
    /**
     * Called when the client manager believes there might be no more
     * usages of this controller.
     */
    void prepareForExit();
    /**
     * Returns true is this controller was using shared client info that needs
     * to be unregistered.
     * @return true if shared client was released.
     */
    boolean releaseClient();
    
    /**
     * In the implementation these listeners are stored by the reconnecting proxy, not by the
     * controller, so they are notified of every drop and reconnect of the client.
     */
    void addReconnectListener( ReconnectListener listener);
    
    void removeReconnectListener( ReconnectListener listener);

    void compare(VersionedObject refObj, VersionedObject peerObj) throws ClientCommunicationException, CcmException;

    void showMessageView() throws ClientCommunicationException;

    /**
     * The implementation forwards this with a null second argument. The String overload below
     * passes the predecessor spec through unchanged.
     */
    void compareWithPredecessor( VersionedObject refObj ) throws ClientCommunicationException, CcmException;

    void compareWithPredecessor( String predSpec )throws ClientCommunicationException, CcmException;

    void createTask( String context, CompletionNotifier notifier ) throws ClientCommunicationException;

    /**
     * Narrows the inherited retriever method to CcmRemoteServer. Unlike the other calls, failures
     * here surface as ServerCommunicationException.
     */
    @Override
    CcmRemoteServer getCcmServer() throws ServerCommunicationException;

    Task getCurrentTask() throws ClientCommunicationException, CcmException;

    String getPreference(String key) throws ClientCommunicationException;
    /**
     * This overload scopes the lookup by product as well as by key. The one-argument form takes no
     * product.
     */
    String getPreference(String product, String key) throws ClientCommunicationException;

    boolean isSupportForChangeRequestsPresent() throws ClientCommunicationException;

    boolean merge( VersionedObject obj1, VersionedObject obj2, Task task ) throws ClientCommunicationException, CcmException;

    void setCurrentTask( Task task ) throws ClientCommunicationException, CcmException;

    void setPreference( String key, String value ) throws ClientCommunicationException, CcmException;
    void setPreference( String product, String key, String value ) throws ClientCommunicationException, CcmException;

    void showChangeRequests() throws ClientCommunicationException;

    void showProjectsUsingObject( VersionedObject obj ) throws ClientCommunicationException, CcmException;

    void showHistory( VersionedObject obj ) throws ClientCommunicationException, CcmException;

    void showParallelConflicts( VersionedObject v ) throws ClientCommunicationException, CcmException;

    void showMainWindow() throws ClientCommunicationException, CcmException;

    void showProperties( ControlledObject obj ) throws ClientCommunicationException, CcmException;

    void showQueryDialog() throws ClientCommunicationException;

    void selectTask( String context, CompletionNotifier notifier ) throws ClientCommunicationException;

    void selectProject( String v1, CompletionNotifier v2 ) throws ClientCommunicationException;

    /**
     * The overloads differ only in scope: a whole project, a project limited to the named members,
     * or a project grouping. In the implementation each one is a direct remote call.
     */
    void sync( Project proj ) throws ClientCommunicationException, CcmException;
    void sync( Project proj, List<String> members ) throws ClientCommunicationException, CcmException;
    
    void sync( ProjectGrouping pg ) throws ClientCommunicationException, CcmException;

    void detectMembershipConflicts( Project proj, boolean v2 ) throws ClientCommunicationException, CcmException;
    void detectMembershipConflicts( ProjectGrouping pg, boolean v2 ) throws ClientCommunicationException, CcmException;

    void undoCheckOut( String context, Task task ) throws ClientCommunicationException, CcmException;

    void useVersion( Project project, VersionedObject source ) throws ClientCommunicationException, CcmException;
    
    /**
     * Keep the returned identifier, because it is the only handle that removeTaskEventListener
     * accepts. The implementation also maps it to the listener so that the listener can be
     * registered again after a reconnect.
     */
    CcmClientTaskEventListener.Identifier addTaskEventListener( CcmClientTaskEventListener listener ) throws ClientCommunicationException;
    
    void removeTaskEventListener( CcmClientTaskEventListener.Identifier identifier ) throws ClientCommunicationException;
    
    void copyProject( Project oldProj, Project newProj, Directory newDir, CompletionNotifier notifier ) 
        throws ClientCommunicationException, CcmException;

    void createProject(String context, String type, CompletionNotifier notifier) 
        throws ClientCommunicationException;
    
    void showMyAssignedTasksQueryDialog() throws ClientCommunicationException, CcmException;
    void createTaskQuery( CompletionNotifier notifier ) throws ClientCommunicationException, CcmException;
    
    void completeTask( Task task ) throws ClientCommunicationException, CcmException;

    void becomeSelfSufficient() throws ClientCommunicationException;
    
    /**
     * These three methods declare only CcmException, yet the implementation reports remote
     * failures from them as ClientCommunicationException.
     */
    boolean isWorkAreaMonitored(Project project) throws CcmException;
    void startMonitoringWorkArea(Project project) throws CcmException;
    void stopMonitoringWorkArea(Project project) throws CcmException;
    
    String getSessionAddress() throws CcmException;

    /**
     * No checked exception is declared. The implementation returns null instead when the
     * development controller cannot be built over the remote client.
     */
    CcmDevController getCcmDevController();

}
