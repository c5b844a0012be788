/*
 * Implements CcmClientController by wrapping a RemoteClient in a dynamic proxy whose handler,
 * AutoReconnectRemoteClientProxy, reconnects when the client is lost. Every interface call goes
 * through that proxy. A RemoteException becomes a ClientCommunicationException carrying a
 * product-branded error, and CcmException passes through where it is declared. The controller also
 * listens for reconnects on its own proxy: it keeps every task event listener it registered and
 * adds each one again once a reconnect finishes. The static factories obtain the client from
 * SharedClientManager, either as a weak reference or as shared info that releaseClient later gives
 * back.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.ccmdc.CcmDevController;
import com.torlavex.cm.ccm_client.ccmdc.CcmDevControllerImpl;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.objectapi.CmConfiguration;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.server.CcmRemoteServer;
import com.torlavex.cm.service.RecoverException;
import com.torlavex.cm.shared_client.ClientCreationException;
import com.torlavex.cm.shared_client.SharedClientInfo;
import com.torlavex.cm.shared_client.SharedClientManager;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller implementation meant to be run inside each runtime manager.
 * 
 */
@Version("%full_filespec: CcmClientControllerImpl.java,67:java:J#1 %")
public final class CcmClientControllerImpl implements CcmClientController, ReconnectListener {

    /**
     * This field is the proxy, not the real client. Calling it runs reconnectProxy's handler,
     * which is what gives every method below its reconnect behaviour.
     */
    private final RemoteClient remoteClient;
    /**
     * Maps each identifier returned by the remote addTaskEventListener to its listener.
     * reconnectFinished replays the values, so an entry that is missing here is lost after a
     * reconnect.
     */
    private final Map<Object,CcmClientTaskEventListener> taskEventListeners = new HashMap<Object,CcmClientTaskEventListener>();
    /**
     * Serves both as the invocation handler behind remoteClient and as the source of reconnect
     * events for this controller and for external listeners.
     */
    private final transient AutoReconnectRemoteClientProxy reconnectProxy;
    /**
     * This field stays null unless the four-argument constructor ran, which newInstance does only
     * on the non-weak path. releaseClient relies on that null.
     */
    private SharedClientInfo sharedClientInfo;
    
    /**
     * Builds the proxy first through the three-argument constructor, then records the shared info
     * that releaseClient will later hand back to SharedClientManager.
     */
    CcmClientControllerImpl( RemoteClient realClient, CcmClientStartupStrategy startupStrategy, boolean weak, SharedClientInfo info ) throws UserCancelledException, ClientCommunicationException {
        this(realClient,startupStrategy,weak);
        sharedClientInfo = info;
    }
    
    /**
     * The order of steps matters. The handler must exist before the proxy can wrap it, and this
     * controller must be registered on it before any reconnect can occur, or the task listeners
     * would not be replayed.
     */
    CcmClientControllerImpl( RemoteClient realClient, CcmClientStartupStrategy startupStrategy, boolean weak ) throws UserCancelledException, ClientCommunicationException {
        this.reconnectProxy = new AutoReconnectRemoteClientProxy( realClient, startupStrategy, weak );
        // all calls on the remote client go through the reconnecting proxy
        this.remoteClient = (RemoteClient) Proxy.newProxyInstance(RemoteClient.class.getClassLoader(),
                new Class[] { RemoteClient.class }, reconnectProxy);
        // Registers this controller so that reconnectProxy calls reconnectFinished, which re-adds
        // the task event listeners.
        this.reconnectProxy.addReconnectListener(this);
        // Installs a process-wide recovery strategy on CmConfiguration. The anonymous class
        // captures this controller's reconnectProxy, so a recovery requested there forces an
        // explicit refresh of this connection.
        CmConfiguration.setRemoteUsageRestartStrategy(new CmConfiguration.ContainerRecoverStrategy() {

            @Override
            public void create() throws RecoverException {
                try {
                    reconnectProxy.explicitRefresh();
                } catch (CcmException e) {
                    // Wraps the CcmException because create() can only throw RecoverException.
                    throw new RecoverException(e);
                }
            }

        });
    }

    @Override
    public boolean releaseClient() {
        // A null value means the controller was built without shared info, for example a weak
        // instance. Such a controller has nothing to unregister, so it reports false.
        if (sharedClientInfo == null) {
            return false;
        }
        // The boolean comes straight from SharedClientManager, which decides whether the shared
        // client was actually released.
        return SharedClientManager.getInstance().releaseClient(sharedClientInfo);
    }

    @Override
    public void addReconnectListener(ReconnectListener listener) {
        reconnectProxy.addReconnectListener(listener);
    }

    @Override
    public void removeReconnectListener(ReconnectListener listener) {
        reconnectProxy.removeReconnectListener(listener);
    }

    /**
     * Re-registers the known task event listeners on the reconnected client.
     */
    @Override
    public void reconnectFinished() {
        // Each listener is added again through the proxy, which reaches the newly connected
        // client. A RemoteException for one listener is caught and dropped, so the loop still
        // tries the rest. The identifier returned here is not stored, so the map keeps the key
        // from the original registration.
        for (CcmClientTaskEventListener listener: taskEventListeners.values() ) {
            try {
                remoteClient.addTaskEventListener(listener);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Nothing is done when the connection drops or when a reconnect starts. Task listeners are
     * re-added only in reconnectFinished.
     */
    @Override
    public void connectionDropped() {
    }

    @Override
    public void reconnectStarting() {
    }

    /**
     * Builds the error attached to every remote failure below. The product name is supplied in
     * both string arrays, and the last argument is null.
     */
    private static CcmError createRemoteError() {
        return new  CcmError( 
                CcmClientErrorDef.CCM_CLIENT_REMOTE_EXCEPTION,
                new String[] { CcmBranding.getProductName() },
                new String[] { CcmBranding.getProductName() },
                null 
            );
    }

    @Override
    public void prepareForExit() {
        // Lets the shared client manager prepare first, then detaches the proxy's own remote-exit
        // listener.
        SharedClientManager.getInstance().prepareForExit();
        reconnectProxy.removeRemoteExitListenerSelf();
    }

    /**
     * Every forwarding method obtains the client here, so all remote calls go through the
     * reconnecting proxy.
     */
    private RemoteClient getRemoteClient() {
        return remoteClient;
    }

    /**
     * Returns the live map itself, so a caller that changes it changes what reconnectFinished will
     * replay.
     */
    Map<Object,CcmClientTaskEventListener> getTaskEventListeners() {
        return taskEventListeners;
    }

    /**
     * Maps failures into ServerCommunicationException in two ways. A CcmException from the client
     * becomes the cause with a null error, and a RemoteException is replaced by the branded error
     * without keeping the cause.
     */
    @Override
    public CcmRemoteServer getCcmServer() throws ServerCommunicationException {
        try {
            return getRemoteClient().getCcmServer();
        } catch (CcmException e) {
            throw new ServerCommunicationException(null, e);
        } catch (RemoteException e) {
            throw new ServerCommunicationException(createRemoteError());
        }
    }
    
    /**
     * Follows the pattern used by the forwarding methods below: the call is made on the proxy, and
     * a RemoteException is rethrown as ClientCommunicationException with the branded error and the
     * original exception as cause.
     */
    @Override
    public String getPreference(String key) throws ClientCommunicationException {
        try {
            return getRemoteClient().getPreference(key);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }    
    }
    
    @Override
    public String getPreference(String product, String key)
            throws ClientCommunicationException {
        try {
            return getRemoteClient().getPreference(product, key);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }
    }
    
    @Override
    public boolean isSupportForChangeRequestsPresent() throws ClientCommunicationException {
        try {
            // The answer comes from the client session context's change-server flag, and the
            // if/else simply returns that flag.
            boolean isChangeServerEnabled = getRemoteClient().getClientSessionContext().isChangeServerEnabled();
            if( isChangeServerEnabled )
                return true;
            else
                return false;
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }
    }

    @Override
    public void setPreference(String key, String value) throws ClientCommunicationException,
            CcmException {
        try {
            getRemoteClient().setPreference(key, value);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }
    }
    
    @Override
    public void setPreference(String product, String key, String value)
            throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().setPreference(product, key, value);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }
    }
    
    @Override
    public void showChangeRequests() throws ClientCommunicationException {
        try {
            getRemoteClient().showChangeRequests();            
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }
    }
    
    @Override
    public void showMainWindow() throws ClientCommunicationException {
        try {
            // The main window is shown by asking the client to display its projects pane.
            getRemoteClient().showProjectsPane();                
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }    
    }
    
    @Override
    public void showMessageView() throws ClientCommunicationException {
        try {
            getRemoteClient().showMessageView();           
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }    
    }
    
    @Override
    public void showProjectsUsingObject(VersionedObject obj) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().showProjectsUsingObject(obj);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }    
    }
    
    @Override
    public void showHistory(VersionedObject obj) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().showHistory(obj);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }    
    }
    
    @Override
    public void showParallelConflicts(VersionedObject v) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().showParallelConflicts(v);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }        
    }
    
    @Override
    public void showProperties(ControlledObject obj) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().showProperties(obj);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }            
    }
    
    @Override
    public void showQueryDialog() throws ClientCommunicationException {
        try {
            getRemoteClient().showQueryDialog();
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }            
    }
    
    @Override
    public void selectTask( String context, CompletionNotifier v2 ) throws ClientCommunicationException  {
        try {
            getRemoteClient().selectTask(context,v2);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }            
    }
    
    @Override
    public void selectProject( String v1, CompletionNotifier v2 ) throws ClientCommunicationException  {
        try {
            getRemoteClient().selectProject(v1,v2);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }            
    }

    @Override
    public void sync( Project proj ) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().sync(proj);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }            
    }
    
    @Override
    public void sync( Project proj, List<String> members ) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().sync(proj,members);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }            
    }
    
    @Override
    public void sync( ProjectGrouping pg ) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().sync(pg);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }            
    }

    @Override
    public void detectMembershipConflicts( Project proj, boolean v2 ) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().detectMembershipConflicts(proj,v2);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }    
    }
    
    @Override
    public void detectMembershipConflicts( ProjectGrouping pg, boolean v2 ) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().detectMembershipConflicts(pg,v2);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }    
    }
    
    @Override
    public void compareWithPredecessor( VersionedObject v1 ) throws ClientCommunicationException, CcmException  {
        try {
            // The VersionedObject overload supplies null as the second argument of the remote
            // compareWithPredecessor.
            getRemoteClient().compareWithPredecessor(v1,null);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }    
        
    }
    
    @Override
    public void compareWithPredecessor( String v1 ) throws ClientCommunicationException, CcmException  {
        try {
            getRemoteClient().compareWithPredecessor(v1);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }           
    }
    
    @Override
    public void compare(VersionedObject v1, VersionedObject v2) throws ClientCommunicationException, CcmException  {
        try {
            getRemoteClient().compare(v1,v2);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }  
    }
    
    @Override
    public boolean merge( VersionedObject v1, VersionedObject v2, Task v3 ) throws ClientCommunicationException, CcmException  {
        try {
            // Returns the remote client's boolean unchanged. A CcmException from the merge
            // propagates as is.
            return getRemoteClient().merge(v1,v2,v3);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }         
    }

    @Override
    public void undoCheckOut(String context, Task task)
            throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().undoCheckOut(context,task);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }
    
    @Override
    public Task getCurrentTask()throws ClientCommunicationException, CcmException {
        try {
            return getRemoteClient().getCurrentTask();
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }
        
    @Override
    public void setCurrentTask(Task task) throws ClientCommunicationException, CcmException {
        try {
            getRemoteClient().setCurrentTask(task);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }
    
    @Override
    public CcmClientTaskEventListener.Identifier addTaskEventListener( CcmClientTaskEventListener listener ) throws ClientCommunicationException {
        try {
            // The listener is recorded only after the remote registration succeeds. If that call
            // throws, the map is left unchanged and nothing is replayed later.
            CcmClientTaskEventListener.Identifier id = getRemoteClient().addTaskEventListener(listener);
            //put the identifier in the map so the listener can be re-registered after a reconnect
            taskEventListeners.put(id,listener);
            return id;
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }
    
    @Override
    public void removeTaskEventListener(CcmClientTaskEventListener.Identifier identifier) throws ClientCommunicationException {
        try {
            // The local entry is removed before the remote call. So even if the remote removal
            // throws, the listener will no longer be re-added after a reconnect.
            taskEventListeners.remove(identifier);
            getRemoteClient().removeTaskEventListener(identifier);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }
    
    @Override
    public void createTask( String context, CompletionNotifier notifier ) throws ClientCommunicationException{
        try {
            getRemoteClient().createTask(context, notifier);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }          
    }
    
    @Override
    public void useVersion( Project project, VersionedObject source ) throws ClientCommunicationException, CcmException{
        try {
            getRemoteClient().useVersion(project, source);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }          
    }
    
    @Override
    public void copyProject( Project oldProj, Project newProj, Directory newDir, CompletionNotifier notifier ) throws ClientCommunicationException, CcmException{
        try {
            getRemoteClient().copyProject(oldProj, newProj, newDir, notifier);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }          
    }
    
    @Override
    public void createProject(String context, String name, CompletionNotifier notifier ) 
        throws ClientCommunicationException{
        try {
            getRemoteClient().createProject(context, name, notifier);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }          
    }

    @Override
    public void showMyAssignedTasksQueryDialog() throws ClientCommunicationException, CcmException{
        try {
            getRemoteClient().showMyAssignedTasksQueryDialog();
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }          
    }

    @Override
    public void createTaskQuery( CompletionNotifier notifier ) throws ClientCommunicationException, CcmException{
        try {
            getRemoteClient().createTaskQuery(notifier);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }          
    }
    
    @Override
    public void completeTask( Task task ) throws ClientCommunicationException, CcmException{
        try {
            getRemoteClient().completeTask(task);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }          
    }
    
    @Override
    public void becomeSelfSufficient() throws ClientCommunicationException {
        try {
            getRemoteClient().becomeSelfSufficient();
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }        
    }
    
    /**
     * This method declares only CcmException, but it still reports a RemoteException as
     * ClientCommunicationException with the branded error.
     */
    @Override
    public boolean isWorkAreaMonitored(Project project) throws CcmException {
        try {
            return getRemoteClient().isWorkAreaMonitored(project);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }

    @Override
    public void startMonitoringWorkArea(Project project) throws CcmException {
        try {
            getRemoteClient().startMonitoringWorkArea(project);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }

    @Override
    public void stopMonitoringWorkArea(Project project) throws CcmException {
        try {
            getRemoteClient().stopMonitoringWorkArea(project);
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }

    @Override
    public String getSessionAddress() throws CcmException {
        try {
            return getRemoteClient().getSessionAddress();
        } catch (RemoteException e) {
            throw new ClientCommunicationException(createRemoteError(),e);
        }             
    }
    
    /**
     * Creates a weak client instance.
     * @param strategy the client startup strategy
     * @param newSession passed on to the shared client manager
     * @return the controller, or null if no client was obtained
     * @throws ClientCommunicationException 
     * @throws UserCancelledException 
     */
    public static CcmClientController newWeakInstance( CcmClientStartupStrategy strategy, boolean newSession ) 
    throws UserCancelledException, ClientCommunicationException {
        // Passes true for useWeakRef, so the client comes from getClientWeakReference and no
        // SharedClientInfo is kept. As a result, releaseClient on the returned controller reports
        // false.
        return newInstance(strategy,newSession,true);
    }
    
    /**
     * Creates a direct client instance.
     * @param strategy the client startup strategy
     * @param newSession passed on to the shared client manager
     * @return the controller, or null if no client was obtained
     * @throws ClientCommunicationException
     * @throws UserCancelledException 
     */
    public static CcmClientController newInstance( CcmClientStartupStrategy strategy, boolean newSession ) throws UserCancelledException, ClientCommunicationException {
        // Passes false for useWeakRef, so the client is obtained as SharedClientInfo, which the
        // controller keeps for releaseClient.
        return newInstance(strategy,newSession,false);
    }
    
    /**
     * Chooses a constructor from what SharedClientManager returned. On the weak path info stays
     * null, so the three-argument constructor is used. On the other path a null info yields a null
     * client and no controller is built. A ClientCreationException is wrapped in
     * ClientCommunicationException with a null error.
     */
    private static CcmClientController newInstance( CcmClientStartupStrategy strategy, boolean newSession, boolean useWeakRef ) throws UserCancelledException, ClientCommunicationException {
        try {
            RemoteClient client = null;
            SharedClientInfo info = null;
            if (useWeakRef) {
                client = (RemoteClient)SharedClientManager.getInstance().getClientWeakReference(strategy, newSession);
            } else {
                info = SharedClientManager.getInstance().getClient(strategy, newSession);
                client = info == null ? null : (RemoteClient)info.getClient(); 
            }
            if ( client == null ) {
                // A missing client produces a null result rather than an exception, so callers of
                // both public factories must check for null.
                return null;
            } else {
                // A non-null info here implies the non-weak path, because only getClient sets it.
                if (info != null) {
                    return new CcmClientControllerImpl(client, strategy, useWeakRef, info);
                } else {
                    return new CcmClientControllerImpl(client, strategy, useWeakRef);
                }
            }
        } catch( ClientCreationException e ) {
            throw new ClientCommunicationException(null, e);       
        }
    }

	@Override
	public CcmDevController getCcmDevController() {
		try {
			// Each call builds a new CcmDevControllerImpl over the proxied client. A
			// RemoteException during construction yields null rather than an exception.
			return new CcmDevControllerImpl(getRemoteClient());
		} catch (RemoteException e) {
			return null;
		}
	}
    
}
