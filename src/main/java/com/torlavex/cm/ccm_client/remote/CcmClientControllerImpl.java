/*
 * Wraps a remote client in a dynamic proxy that reconnects automatically, and exposes the
 * controller API over it. Every API method calls through that proxy. Each turns a RemoteException
 * into a ClientCommunicationException carrying a product-named error, and lets declared
 * CcmExceptions pass through unchanged. Task event listeners are recorded in a local map so that
 * reconnectFinished can register them again on the new connection. The static factories get a
 * shared client from SharedClientManager, held by a strong or a weak reference; a strong instance
 * expects prepareForExit before the JVM exits.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.objectapi.ClientSessionContext;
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
import com.torlavex.cm.shared_client.SharedClient;
import com.torlavex.cm.shared_client.SharedClientInfo;
import com.torlavex.cm.shared_client.SharedClientManager;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Controller support for ccm_clients
 */
@Version( "%full_filespec: CcmClientControllerImpl.java,62:java:J#1 %" )
public final class CcmClientControllerImpl implements CcmClientController, ReconnectListener
{
    /**
     * Builds the reconnect proxy first, then the proxied client, then the listener and restart
     * hooks; later steps use the proxy, so this order is required.
     */
    CcmClientControllerImpl( RemoteClient remoteClient, CcmClientStartupStrategy strategy, boolean weakReferenced )
        throws UserCancelledException, ClientCommunicationException
    {
        // The weakReferenced flag is passed straight to the proxy; it is true only for instances
        // made by newWeakInstance.
        reconnectProxy = new AutoReconnectRemoteClientProxy( remoteClient, strategy, weakReferenced );

        // all calls go through the proxy so that a dropped connection is re-established
        this.remoteClient = (RemoteClient)Proxy.newProxyInstance(
            RemoteClient.class.getClassLoader(), new Class[]{ RemoteClient.class }, reconnectProxy );

        // Registers this controller on its own proxy, so reconnectFinished runs after each
        // reconnect and task listeners are restored.
        reconnectProxy.addReconnectListener( this );

        // Installed through a static setter on CmConfiguration rather than stored on this
        // instance; it lets code outside this class ask for the remote client to be refreshed.
        CmConfiguration.setRemoteUsageRestartStrategy( new CmConfiguration.ContainerRecoverStrategy()
        {
            public void create() throws RecoverException
            {
                try{
                    // Forces the proxy to refresh its connection now instead of waiting for a
                    // failed call to trigger it.
                    reconnectProxy.explicitRefresh();
                } catch( CcmException e ){
                    // Wraps the CcmException because create may only throw RecoverException; the
                    // original stays available as the cause.
                    throw new RecoverException( e );
                }
            }
        } );
    }

    public void addReconnectListener( ReconnectListener listener )
    {
        // Listener bookkeeping belongs to the proxy; this controller only forwards, so callers are
        // notified of the same reconnect events it receives.
        reconnectProxy.addReconnectListener( listener );
    }

    public void removeReconnectListener( ReconnectListener listener )
    {
        // Removal is forwarded to the proxy's listener list.
        reconnectProxy.removeReconnectListener( listener );
    }

    /**
     * The new remote session starts with no task listeners, so each entry recorded by
     * addTaskEventListener is registered again. The identifier returned by this new registration
     * is not kept; map keys stay the identifiers callers already hold, so they can still pass
     * those to removeTaskEventListener.
     */
    public void reconnectFinished()
    {
        // re-add all registered task listeners from our last connection
        for( Iterator iter = taskEventListeners.values().iterator(); iter.hasNext(); ){
            // Values are always CcmClientTaskEventListener, since addTaskEventListener is the only
            // place that puts into the map.
            CcmClientTaskEventListener listener = (CcmClientTaskEventListener)iter.next();

            // A failed registration is ignored, but the listener stays in the map, so the next
            // reconnectFinished tries it again.
            try{
                remoteClient.addTaskEventListener( listener );
            } catch( RemoteException e ){
                // nothing to do if this fails again. 
            }
        }
    }

    /**
     * Required by ReconnectListener; listeners are replayed only after reconnection finishes, not
     * when the link drops.
     */
    public void connectionDropped()
    {
        // nothing to do at this level
    }

    /**
     * Required by ReconnectListener; nothing has to be saved before reconnecting because the map
     * already holds every listener.
     */
    public void reconnectStarting()
    {
        // nothing to do at this level
    }

    /**
     * Builds the error used for every RemoteException in this class. The product name fills both
     * string-argument arrays, and the last argument is null.
     */
    private static CcmError createRemoteError()
    {
        // Fetches the product name separately for each array.
        return new CcmError( CcmClientErrorDef.CCM_CLIENT_REMOTE_EXCEPTION,
            new String[]{ CcmBranding.getProductName() }, new String[]{ CcmBranding.getProductName() }, null );
    }

    // before JVM exits you need to call this.
    public void prepareForExit()
    {
        // Lets the shared client manager release its clients first; the proxy's remote-exit
        // listener is detached after that.
        SharedClientManager.getInstance().prepareForExit();
        // Removes the proxy's own exit listener, so nothing from this controller stays attached to
        // the remote side.
        reconnectProxy.removeRemoteExitListenerSelf();
    }

    /**
     * Single access point for the proxied client; every API method below goes through it, so all
     * calls get automatic reconnection.
     */
    private RemoteClient getRemoteClient()
    {
        return remoteClient;
    }

    /**
     * Package-private; it returns the live map, not a copy, so changes made by the caller affect
     * which listeners are replayed.
     */
    Map getTaskEventListeners()
    {
        return taskEventListeners;
    }

    // ClientController API

    public CcmRemoteServer getCcmServer() throws ServerCommunicationException
    {
        // Unlike the other methods, this one reports failures as ServerCommunicationException.
        try{
            return getRemoteClient().getCcmServer();
        } catch( CcmException e ){
            // A CcmException from the remote side is kept only as the cause; the error argument is
            // null.
            throw new ServerCommunicationException( null, e );
        } catch( RemoteException remoteException ){
            // Here the RemoteException is not attached as a cause, unlike the
            // ClientCommunicationException paths below.
            throw new ServerCommunicationException( createRemoteError() );
        }
    }

    public String getPreference( String key ) throws ClientCommunicationException
    {
        try{
            // Same pattern as most methods below: forward through the proxy and convert a
            // RemoteException into a ClientCommunicationException that keeps the cause.
            return getRemoteClient().getPreference( key );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public String getPreference( String key, String default_value )
        throws ClientCommunicationException
    {
        try{
            // default_value is passed through, so the remote side can answer with it when the key
            // is unset.
            return getRemoteClient().getPreference( key, default_value );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public boolean isSupportForChangeRequestsPresent()
        throws ClientCommunicationException
    {
        try{
            // Reads the whole session context remotely just to test one flag; a null context would
            // throw NullPointerException, which is not caught here.
            ClientSessionContext context = getRemoteClient().getClientSessionContext();
            if( context.isChangeServerEnabled() ){
                // The result simply mirrors isChangeServerEnabled.
                return true;
            }

            return false;
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void setPreference( String key, String value )
        throws ClientCommunicationException, CcmException
    {
        try{
            // A CcmException from the remote setter is declared and passes through unchanged.
            getRemoteClient().setPreference( key, value );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void setPreference( String name, String default_value, String section )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Despite its name, default_value is sent as the value to store under name in the
            // given section.
            getRemoteClient().setPreference( name, default_value, section );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public ClientSessionContext getClientSessionContext()
        throws ClientCommunicationException
    {
        try{
            return getRemoteClient().getClientSessionContext();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void showChangeRequests() throws ClientCommunicationException
    {
        try{
            // Any failure other than a RemoteException propagates unchanged.
            getRemoteClient().showChangeRequests();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void showMainWindow() throws ClientCommunicationException
    {
        try{
            // The main window of the API corresponds to the remote projects pane.
            getRemoteClient().showProjectsPane();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void showMessageView() throws ClientCommunicationException
    {
        try{
            getRemoteClient().showMessageView();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void showProjectsUsingObject( VersionedObject versionedObject )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Remote CcmExceptions about the object reach the caller as they are; only transport
            // failures are converted.
            getRemoteClient().showProjectsUsingObject( versionedObject );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }

    }

    public void showHistory( VersionedObject versionedObject )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Forwards the object as given.
            getRemoteClient().showHistory( versionedObject );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void showParallelConflicts( VersionedObject versionedObject )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Same conversion as the other view requests.
            getRemoteClient().showParallelConflicts( versionedObject );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void showProperties( ControlledObject obj )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Accepts any ControlledObject, not only versioned ones.
            getRemoteClient().showProperties( obj );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void showQueryDialog() throws ClientCommunicationException
    {
        try{
            // Takes no arguments and declares no CcmException, so only a communication failure can
            // be reported.
            getRemoteClient().showQueryDialog();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void selectTask( String ssession, CompletionNotifier notifier )
        throws ClientCommunicationException
    {
        try{
            // The notifier is passed to the remote call unchanged.
            getRemoteClient().selectTask( ssession, notifier );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void selectProject( String project_shortcut, CompletionNotifier notifier )
        throws ClientCommunicationException
    {
        try{
            // Like selectTask, but keyed by a project shortcut string.
            getRemoteClient().selectProject( project_shortcut, notifier );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void sync( Project project ) throws ClientCommunicationException,
        CcmException
    {
        try{
            // Overload for a single project.
            getRemoteClient().sync( project );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void sync( ProjectGrouping project_grouping )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Overload for a project grouping; conversion is the same as for a single project.
            getRemoteClient().sync( project_grouping );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void detectMembershipConflicts( Project project,
        boolean for_current_task ) throws ClientCommunicationException, CcmException
    {
        try{
            // for_current_task is passed through as given.
            getRemoteClient().detectMembershipConflicts( project, for_current_task );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void detectMembershipConflicts( ProjectGrouping project_grouping, boolean for_current_task )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Grouping variant of the membership conflict check.
            getRemoteClient().detectMembershipConflicts( project_grouping, for_current_task );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void compareWithPredecessor( VersionedObject subject )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Passes null as the second argument, so callers of this API cannot supply it.
            getRemoteClient().compareWithPredecessor( subject, null );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void compareWithPredecessor( String file_name )
        throws ClientCommunicationException, CcmException
    {
        try{
            // File-name variant, for when no VersionedObject is at hand.
            getRemoteClient().compareWithPredecessor( file_name );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void compare( VersionedObject left, VersionedObject right )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Order matters: left and right are passed in the same positions.
            getRemoteClient().compare( left, right );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public boolean merge( VersionedObject source, VersionedObject target, Task task )
        throws ClientCommunicationException, CcmException
    {
        try{
            // The boolean comes straight from the remote merge; this layer adds no meaning to it.
            return getRemoteClient().merge( source, target, task );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void undoCheckOut( String path, Task task )
        throws ClientCommunicationException, CcmException
    {
        try{
            // The path and task go to the remote side unchecked.
            getRemoteClient().undoCheckOut( path, task );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public Task getCurrentTask() throws ClientCommunicationException, CcmException
    {
        try{
            // Returns whatever the remote session reports.
            return getRemoteClient().getCurrentTask();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void setCurrentTask( Task task ) throws ClientCommunicationException, CcmException
    {
        try{
            // Changes the current task of the remote session shared by every controller attached
            // to it.
            getRemoteClient().setCurrentTask( task );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public CcmClientTaskEventListener.Identifier addTaskEventListener(
        CcmClientTaskEventListener listener ) throws ClientCommunicationException
    {
        try{
            // The remote call comes first, so a listener is recorded only if registration
            // succeeded. If it throws, the map is unchanged and no later reconnect replays the
            // listener.
            CcmClientTaskEventListener.Identifier id = getRemoteClient().addTaskEventListener( listener );
            // The returned identifier is the key, so reconnectFinished and removeTaskEventListener
            // can find the listener with it.
            taskEventListeners.put( id, listener );
            return id;
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void removeTaskEventListener(
        CcmClientTaskEventListener.Identifier listener_identifier )
        throws ClientCommunicationException
    {
        try{
            // Removed locally before the remote call, so even when the remote removal fails the
            // listener is not replayed after a later reconnect.
            taskEventListeners.remove( listener_identifier );
            getRemoteClient().removeTaskEventListener( listener_identifier );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void createTask( String project_shortcut, CompletionNotifier notifier )
        throws ClientCommunicationException
    {
        try{
            // The project shortcut and notifier are passed through unchanged.
            getRemoteClient().createTask( project_shortcut, notifier );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void useVersion( Project project, VersionedObject versionedObject )
        throws ClientCommunicationException, CcmException
    {
        try{
            // Asks the remote side to use this version in the given project.
            getRemoteClient().useVersion( project, versionedObject );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void copyProject( Project sourceProject, Project targetProject,
        Directory workingDirectory, CompletionNotifier notifier )
        throws ClientCommunicationException, CcmException
    {
        try{
            // All four arguments are forwarded in order; no local check is made.
            getRemoteClient().copyProject( sourceProject, targetProject, workingDirectory, notifier );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void createProject( String projectName, String projectTypeName, CompletionNotifier notifier )
        throws ClientCommunicationException
    {
        try{
            // The names are sent as plain strings; no checking happens here.
            getRemoteClient().createProject( projectName, projectTypeName, notifier );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void showMyAssignedTasksQueryDialog()
        throws ClientCommunicationException, CcmException
    {
        try{
            // Declares CcmException, unlike showQueryDialog.
            getRemoteClient().showMyAssignedTasksQueryDialog();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void completeTask( Task task ) throws ClientCommunicationException, CcmException
    {
        try{
            // The task is completed remotely; this layer does not change it.
            getRemoteClient().completeTask( task );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void createTaskQuery( CompletionNotifier notifier )
        throws ClientCommunicationException, CcmException
    {
        try{
            // The notifier is passed straight to the remote call.
            getRemoteClient().createTaskQuery( notifier );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void becomeSelfSufficient() throws ClientCommunicationException
    {
        try{
            // Forwarded with no local state change.
            getRemoteClient().becomeSelfSufficient();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public boolean isWorkAreaMonitored( Project project ) throws CcmException
    {
        try{
            // Declares only CcmException, yet the catch below still throws
            // ClientCommunicationException, as the next three methods do.
            return getRemoteClient().isWorkAreaMonitored( project );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void startMonitoringWorkArea( Project project ) throws CcmException
    {
        try{
            // Starts monitoring through the remote client only.
            getRemoteClient().startMonitoringWorkArea( project );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public void stopMonitoringWorkArea( Project project ) throws CcmException
    {
        try{
            // Counterpart of startMonitoringWorkArea.
            getRemoteClient().stopMonitoringWorkArea( project );
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    public String getSessionAddress() throws CcmException
    {
        try{
            // Returns the address string exactly as the remote side reports it.
            return getRemoteClient().getSessionAddress();
        } catch( RemoteException e ){
            throw new ClientCommunicationException( createRemoteError(), e );
        }
    }

    /**
     * Create (or reuse) a new instance of CcmClientController that doesn't
     * expect clients to call prepareForExit().
     * <p>
     * If client wants to call prepareForExit(), use newInstance().
     */
    public static CcmClientController newWeakInstance( CcmClientStartupStrategy
        createStrategy, boolean ignoreErrors )
        throws UserCancelledException, ClientCommunicationException
    {
        // do not call prepareForExit
        return newInstance( createStrategy, ignoreErrors , true);
    }

    /**
     * Create (or reuse) a new instance of CcmClientController.
     * <p>
     * Returns null if no clients are available, and one could not be created.
     * @throws UserCancelledException if the user chose not to start ccm_client
     * and we could not recover otherwise.
     * @throws ClientCommunicationException if we were not able to successfully connect to ccm_client
     */
    public static CcmClientController newInstance( CcmClientStartupStrategy createStrategy, boolean ignoreErrors )
        throws UserCancelledException, ClientCommunicationException
    {
        // A strong instance: isWeakInstance is false, so the caller must call prepareForExit
        // before the JVM exits.
        return newInstance( createStrategy, ignoreErrors, false);
    }
    
    /**
     * Shared by both public factories; isWeakInstance selects both how the shared client is
     * obtained and the flag given to the proxy.
     */
    private static CcmClientController newInstance( CcmClientStartupStrategy createStrategy, boolean ignoreErrors, boolean isWeakInstance )
    throws UserCancelledException, ClientCommunicationException
    {
        try{
            SharedClientInfo info = null;
            SharedClient client = null;
            
            if (isWeakInstance)
            {
                // The weak path returns a SharedClient directly, so there is no SharedClientInfo
                // to check.
                client = SharedClientManager.getInstance().getClientWeakReference( createStrategy, ignoreErrors );
            }
            else
            {
                info = SharedClientManager.getInstance().getClient( createStrategy, ignoreErrors );
                // The strong path may return null info; that case becomes a null client rather
                // than a NullPointerException.
                client = (info == null) ? null : info.getClient();
            }

            // Not finding a client is reported by returning null, not by throwing, so callers must
            // check the result.
            if( client == null ){
                // no existing client we can attach to
                return null;
            }

            // The shared client is cast to RemoteClient; a shared client of another type would
            // raise ClassCastException here.
            return new CcmClientControllerImpl( (RemoteClient)client, createStrategy, isWeakInstance );
        } catch( ClientCreationException e ){
            // A client creation failure becomes a ClientCommunicationException with a null error
            // and the original as cause.
            throw new ClientCommunicationException( null, e );
        }
    }

    /**
     * Holds the proxy, not the raw client, so every use goes through the reconnect handling.
     */
    private final RemoteClient remoteClient;
    /**
     * Maps each remote registration identifier to its listener; it exists only so listeners can be
     * registered again after a reconnect.
     */
    private final Map<Object, CcmClientTaskEventListener> taskEventListeners = new HashMap<Object, CcmClientTaskEventListener>();
    /**
     * Owns the reconnect logic and listener lists; the constructor creates it, and the proxied
     * client and restart strategy use it.
     */
    private final transient AutoReconnectRemoteClientProxy reconnectProxy;
}
