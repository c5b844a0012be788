package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmCommandHandler;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.StartupArguments;
import com.torlavex.cm.ccm_client.actions.CompareAction;
import com.torlavex.cm.ccm_client.actions.CompareWithPredecessorAction;
import com.torlavex.cm.ccm_client.actions.CompleteTaskAction;
import com.torlavex.cm.ccm_client.actions.CopyProjectAction;
import com.torlavex.cm.ccm_client.actions.CreateProjectAction;
import com.torlavex.cm.ccm_client.actions.CreateSavedQueryAction;
import com.torlavex.cm.ccm_client.actions.CreateTaskAction;
import com.torlavex.cm.ccm_client.actions.DetectMembershipConflictsAction;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.MergeAction;
import com.torlavex.cm.ccm_client.actions.QueryPaneAction;
import com.torlavex.cm.ccm_client.actions.ShowHistoryAction;
import com.torlavex.cm.ccm_client.actions.ShowParallelsAction;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.SyncAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.actions.UseVersionAction;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectDialog;
import com.torlavex.cm.ccm_client.panes.SelectTaskDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.server.CcmRemoteServer;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.server.CcmServerStartException;
import com.torlavex.cm.server.CcmServerVMException;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.shared_client.SharedClientInfo;
import com.torlavex.cm.shared_client.SharedClientManager;
import com.torlavex.cm.shared_client.util.SharedClientPasser;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * This class implements the RemoteClient interface. Classes other than this one should only
 * be concerned with the RemoteClient interface.
 */
@Version("%full_filespec: RemoteClientImpl.java,124:java:J#1 %")
public final class RemoteClientImpl extends UnicastRemoteObject implements RemoteClient, Unreferenced {
    /** @serial */
    private static final long serialVersionUID = 1L;
    private final ErrorSupport errorSupport = new ErrorSupport();
    /**
     * Exit listeners are transient, so they are not serialized with this object.
     */
    private final transient RemoteExitListenerSupport remoteExitListeners = new RemoteExitListenerSupport();

    /**
     * Constructs our instance
     * @throws RemoteException if an error occurs during UnicastRemoteObject construction
     */
    public RemoteClientImpl() throws RemoteException {
        // Constructing a UnicastRemoteObject exports it for remote calls.
        super();
        // Errors reported through errorSupport reach the message manager from construction
        // onwards.
        errorSupport.addErrorListener(CcmClient.getMessageManager());
    }

    /**
     * Called after the client process is started to initiate client startup.
     * @param userId The string containing the username for the startup
     * @param password the SealedPassword containing the password, which may be null
     * @param database The string containing the database for the startup
     * @param host The string containing the host for the startup
     * @param showDWB if the GUI display the dashboard
     * @param showGUI if the GUI should be displayed
     * @param passer the session passer; if it is no longer alive, the client exits
     * @throws CcmException If the startup fails
     */
    public synchronized void startup(final String userId, final SealedPassword password, final String database, final String host, final boolean showDWB, final boolean showGUI, final SharedClientPasser passer) throws CcmException {
        final String passwordText;
        // The password is unsealed only when one was supplied and either the client runs on
        // Windows or the server requires it. In every other case an empty password text goes to
        // startup.
        if (password != null
                && (Environment.isOSWindows() || CcmServer.requiresPassword())) {
            final byte[] clearPassword = password.getClearPassword();
            passwordText = new String(clearPassword);
            // Wipes the byte array as soon as its content has been copied into the String, so the
            // cleartext bytes do not stay in that array.
            Arrays.fill(clearPassword, (byte) 0);
        } else {
            passwordText = "";
        }

        final StartupArguments arguments = new StartupArguments();
        arguments.setUserID(userId);
        arguments.setPassword(passwordText);
        arguments.setDatabase(database);
        arguments.setHost(host);
        arguments.setShowDWB(showDWB);
        arguments.setShowGUI(showGUI);
        // The client is started before the passer is checked. If the passer has died, a fully
        // started client is then shut down again.
        CcmClient.startupClient(arguments, false, false);

        try {
            // Because exit() only queues the shutdown and returns, the rest of startup still runs
            // after a dead or unreachable passer is detected. This includes registering the exit
            // observer and setting the session to persist without windows.
            if (!passer.isAlive()) {
                getLogger().fine("Passer is not alive, exiting");
                exit();
            }
        } catch (RemoteException e) {
            getLogger().log(Level.WARNING, "Remote exception checking session passer, exiting", e);
            exit();
        }

        // Add observer to exit action
        try {
            // Forwards every notification from the exit action to the remote exit listeners, so
            // remote callers hear about exits started from the GUI as well as through exit().
            CcmActionSet.getAction(ExitAction.class).getExitActionObservable().addObserver(new Observer() {
                public void update(Observable o, Object arg) {
                    remoteExitListeners.notifyExiting();
                }
            });
        } catch (UnknownActionException e) {
            CcmClient.getMessageManager().writeMessage("Program Error: Missing ExitAction class");
            getLogger().log(Level.WARNING, "Failed to find exit action, exiting", e);
            // Without an ExitAction the client cannot shut down in an orderly way, so the process
            // ends at once with status 1.
            System.exit(1);
        }

        // If we're not showing the dashboard or the GUI at all,
        // then tell the RequestSession to persist without windows
        if (!arguments.showDWB() || !arguments.showGUI()) {
            RequestSessionSupport.getInstance().setPersistWithoutWindows();
        }
        getLogger().fine("Startup completed");
    }

    /**
     * Gets the preference key for the user's unmonitored projects list.
     * <p>This assumes the current database.</p>
     * @return the preference name
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    private static String getUnmonitoredProjectsKey() throws ServerCommunicationException, BusinessLogicException {
        // The key is scoped to the current database name. For a database named db1 it is
        // "user.workarea.unmonitored.db1", so each database keeps its own list.
        return "user.workarea.unmonitored." + CcmClient.getCmRoot().databaseUtils().getName(CcmClient.getContext());
    }

    /**
     * Reads the list of project ids for which not to monitor work areas.
     * @return A Collection of Integer object ids
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    private Collection<Integer> readUnmonitoredProjectIds() throws ServerCommunicationException, BusinessLogicException {
        // The preference holds a comma-separated list of ids. For example, "12,7,x" reads as [12,
        // 7]. Entries Integer.valueOf rejects, such as "x" or " 7" with a leading space, are
        // dropped silently.
        final String pref = PreferencesManager.getInstance().getPreference(getUnmonitoredProjectsKey());
        if (null == pref) {
            // No stored preference means no project has been excluded.
            return Factories.arrayList();
        }
        // A fresh list is built here so callers can edit it and pass it back to
        // writeUnmonitoredProjectIds.
        final Collection<Integer> ids = Factories.arrayList();
        for (String s : Arrays.asList(pref.split(","))) {
            try {
                ids.add(Integer.valueOf(s));
            } catch (NumberFormatException e) {
                // Ignore this item
            }
        }
        return ids;
    }

    /**
     * Writes the list of project ids for which not to monitor work areas.
     * @param ids The Collection of Integer object ids
     * @throws CcmException
     */
    private void writeUnmonitoredProjectIds(final Collection<Integer> ids) throws CcmException {
        // Joined with "," to match the format readUnmonitoredProjectIds splits on, so [12, 7] is
        // stored as "12,7". The save follows at once, so the change is persisted immediately.
        PreferencesManager.getInstance().setPreference(getUnmonitoredProjectsKey(), JavaUtils.join(ids, ","));
        PreferencesManager.saveUserPreferences();
    }

    /**
     * Creates the appropriate client object.
     * @param object The controlled object representing the client object
     * @return the client object
     * @throws CcmException if the object is neither a VersionedObject nor a Task
     */
    private ClientCmObject createClientObject(final ControlledObject object) throws CcmException {
        // Only VersionedObject and Task are accepted. Any other type raises CcmIOException
        // carrying the object's text and its class name.
        ClientCmObject clientCmObject = null;
        if (object instanceof VersionedObject) {
            clientCmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
        } else if (object instanceof Task) {
            clientCmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
        } else {
            throw new CcmIOException(new CcmError(CcmClientErrorDef.REQUEST_COMMAND_UNHANDLED_TYPE, null, new String []{object.toString(), object.getClass().toString()}, null));
        }
        return clientCmObject;
    }

    /**
     * Lock around the work area monitor controls.
     */
    private static final Object workAreaMonitorLock = new Object();

    /**
     * Gets whether the indicated project's work area is being monitored for current work area selection.
     * {@inheritDoc}
     */
    public boolean isWorkAreaMonitored(final Project project) throws ServerCommunicationException, BusinessLogicException {
        getLogger().finest("Called isWorkAreaMonitored(CV[" + project.getObjectId() + "])");
        // The lock is static, so every instance shares it. It serializes the read, edit and write
        // of the unmonitored-projects preference, so two callers cannot overwrite each other's
        // changes to the list.
        synchronized (workAreaMonitorLock) {
            // A true answer from the server wins outright. Otherwise a project counts as monitored
            // unless its id is in the user's unmonitored list.
            if (CcmClient.getCmRoot().activeCmUtilities().isWorkAreaMonitored(getClientSessionContext(), project)) {
                return true;
            }
            return !readUnmonitoredProjectIds().contains(project.getObjectId());
        }
    }

    /**
     * Starts monitoring the indicated project's work area for current work area selection.
     * <p>This method removes the project from the user's persistent list of unmonitored work areas.</p>
     */
    public void startMonitoringWorkArea(final Project project) throws CcmException {
        getLogger().finest("Called startMonitoringWorkArea(CV[" + project.getObjectId() + "])");
        synchronized (workAreaMonitorLock) {
            // The server is updated first. If that call throws, the persistent list is left
            // untouched.
            CcmClient.getCmRoot().activeCmUtilities().startMonitoringWorkArea(getClientSessionContext(), project);

            final Collection<Integer> ids = readUnmonitoredProjectIds();
            // The list is written back and saved only when the id was actually present, so an
            // unchanged list causes no save.
            if (ids.remove(project.getObjectId())) {
                writeUnmonitoredProjectIds(ids);
            }
        }
    }

    /**
     * Stops monitoring the indicated project's work area for current work area selection.
     * <p>This method adds the project to the user's persistent list of unmonitored work areas.</p>
     */
    public void stopMonitoringWorkArea(final Project project) throws CcmException {
        getLogger().finest("Called stopMonitoringWorkArea(CV[" + project.getObjectId() + "])");
        synchronized (workAreaMonitorLock) {

            CcmClient.getCmRoot().activeCmUtilities().stopMonitoringWorkArea(getClientSessionContext(), project);

            final Collection<Integer> ids = readUnmonitoredProjectIds();
            final Integer id = project.getObjectId();
            // The id is added only if it is absent, which keeps the stored list free of
            // duplicates. Repeated stop calls therefore leave it unchanged.
            if (!ids.contains(id)) {
                ids.add(id);
                writeUnmonitoredProjectIds(ids);
            }
        }
    }

    /**
     * Adds a listener that will be notified when the GUI is about to exit.
     *
     * @param listener The RemoteExitListener to notify
     * @return A RemoteExitListener.Identifier that may be used to remove the
     * listener from being notified.
     */
    public RemoteExitListener.Identifier addRemoteExitListener(final RemoteExitListener listener) {
        getLogger().finest("Called addRemoteExitListener([" + listener + "])");
        // The returned identifier is the only way to remove this listener again.
        return remoteExitListeners.addRemoteExitListener(listener);
    }

    /**
     * Remove the listener for notifications of the application exit.
     *
     * @param identifier The RemoteExitListener.Identifier of the listener to be removed
     */
    public void removeRemoteExitListener(final RemoteExitListener.Identifier identifier) {
        getLogger().finest("Called removeRemoteExitListener([" + identifier + "])");
        remoteExitListeners.removeRemoteExitListener(identifier);
    }

    /**
     * Accesses the CCM server.
     * 
     * @return the CCM server object.
     * @throws CcmFileException
     *             if a file system access error occurs during server
     *             connection.
     * @throws CcmPropertyException
     *             if a property error occurs during server connection.
     * @throws CcmServerStartException
     *             if an error occurs when starting the CCM server.
     * @throws CcmServerVMException
     *             if an error occurs when starting the CCM server in a JVM.
     */
    public CcmRemoteServer getCcmServer() throws CcmFileException, CcmPropertyException, CcmServerStartException, CcmServerVMException {
        getLogger().finest("Called getCcmServer()");
        // Each call goes through ServerFactory.connectToServer.
        return ServerFactory.connectToServer();
    }

    /**
     * Called when no active references to this object remain.
     */
    public void unreferenced() {
        getLogger().entering(RemoteClientImpl.class.getName(), "unreferenced");

        try {
            // The RMI runtime calls this once no remote client holds a reference to this object.
            // With no shared client info nothing else keeps the client alive, so it exits.
            // Otherwise only the other references are released and the client keeps running.
            final SharedClientInfo sharedClientInfo = CcmClient.getSharedClientInfo();
            // Without shared client info nothing else holds this client, so exit
            if (sharedClientInfo == null) {
                getLogger().fine("No references to shared client, exiting");
                exit();
            } else {
                getLogger().fine("Releasing other references");
                SharedClientManager.getInstance().releaseOtherReferences(sharedClientInfo);
            }
        } finally {
            getLogger().exiting(RemoteClientImpl.class.getName(), "unreferenced");
        }
    }

    /**
     * Returns whether or not the client process is alive. This method is mostly
     * used to test if the client JVM is running
     * 
     * @return true if it is alive.
     */
    public boolean isAlive() {
        getLogger().finest("Called isAlive()");
        // Always true. A caller that gets any answer at all knows the client JVM is reachable.
        return true;
    }

    /**
     * Returns the ClientSessionContext of this ccm_client.
     * @return the ClientSessionContext of this ccm_client
     */
    public ClientSessionContext getClientSessionContext() {
        getLogger().finest("Called getClientSessionContext()");
        return CcmClient.getContext();
    }

    /**
     * Gets the preference value for the given node and key.
     * 
     * @param node
     *            The node for the preference.
     * @param key
     *            The key for the preference.
     * @return The value of the desired preference.
     */
    public String getPreference(final String node, final String key) {
        getLogger().finest("Called getPreference(" + node + ", " + key + ")");
        return PreferencesManager.getInstance().getPreference(node, key);
    }

    /**
     * Gets the preference value for the given key.
     * 
     * @param key
     *            The key for the preference.
     * @return The value of the desired preference.
     */
    public String getPreference(final String key) {
        getLogger().finest("Called getPreference(" + key + ")");
        return PreferencesManager.getInstance().getPreference(key);
    }

    /**
     * Sets the preference with the given node, key, and value.
     * 
     * @param node
     *            The node for the preference.
     * @param key
     *            The key for the preference.
     * @param value
     *            The value for the preference.
     * @throws CcmException
     */
    public void setPreference(final String node, final String key, final String value) throws CcmException {
        getLogger().finest("Called setPreference(" + node + ", " + key + ", " + value + ")");
        PreferencesManager.getInstance().setPreference(node, key, value);
    }

    /**
     * Sets the preference with the given key and value.
     * 
     * @param key
     *            The key for the preference.
     * @param value
     *            The value for the preference.
     * @throws CcmException
     */
    public void setPreference(final String key, final String value) throws CcmException {
        getLogger().finest("Called setPreference(" + key + ", " + value + ")");
        PreferencesManager.getInstance().setPreference(key, value);
    }

    /**
     * Shows the properties of the given object.
     * 
     * @param object
     *            The ControlledObject to display in the pane.
     */
    public void showProperties(final ControlledObject object) {
        // The object must not be null, because it is dereferenced for logging before the type
        // checks.
        getLogger().finest("Called showProperties(CV[" + object.getObjectId() + "])");
        try {
            ClientCmObject clientCcmObject = null;
            // Every branch makes the same call. The chain serves only to limit which object types
            // are accepted.
            if (object instanceof Baseline) {
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            } else if (object instanceof Folder) {
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            } else if (object instanceof FolderTemplate) {
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            } else if (object instanceof com.torlavex.cm.objectapi.update.Process) {
                // Fully qualified to avoid a clash with java.lang.Process.
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            } else if (object instanceof ProcessRule) {
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            } else if (object instanceof ProjectGrouping) {
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            } else if (object instanceof Release) {
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            } else if (object instanceof Task) {
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            } else if (object instanceof VersionedObject) {
                clientCcmObject = ClientObjectCache.getClientObject(ClientCmObject.class, object);
            }
            // A type outside the accepted list leaves the client object null. The resulting
            // IllegalArgumentException is not a CcmException, so it escapes the handler below to
            // the caller.
            if (clientCcmObject == null) {
                throw new IllegalArgumentException("showProperties in " + this.getClass() + " requires a Baseline or a Folder or a FolderTemplate or a " + "Process or a ProcessRule or a ProjectGrouping or a Release or a " + "Task or a VersionedObject and got a " + object.getClass());
            }
            final ShowPropertiesAction showPropertiesAction = CcmActionSet.getAction(ShowPropertiesAction.class);
            final ClientCmObject finalClientCcmObject = clientCcmObject;
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    showPropertiesAction.performAction(finalClientCcmObject);
                }
            });
        } catch (CcmException e) {
            // Unlike most methods here, showProperties reports the failure but does not rethrow
            // it, since it declares no checked exception.
            getLogger().log(Level.FINE, "Exception in showProperties", e);
            errorSupport.reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the message view.
     */
    public void showMessageView() {
        getLogger().finest("Called showMessageView()");
        SwingHelper.doUpdate(new Runnable() {
            public void run() {
                CcmClient.getMessageManager().view();
            }
        });
    }

    /**
     * Shows the history of the provided VersionedObject.
     * 
     * @param object
     *            The VersionedObject to show history.
     */
    public void showHistory(final VersionedObject object) throws CcmException {
        getLogger().finest("Called showHistory(CV[" + object.getObjectId() + "])");
        try {
            final ClientVersionedObject obj = ClientObjectCache.getClientObject(ClientVersionedObject.class, object);

            final ShowHistoryAction showHistoryAction = CcmActionSet.getAction(ShowHistoryAction.class);
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    showHistoryAction.performAction(obj);
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in showHistory", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            // Besides being reported locally, the exception is rethrown so the remote caller also
            // sees the failure.
            throw e;
        }
    }

    /**
     * Shows the list of parallel development conflicts of the passed
     * VersionedObject.
     * 
     * @param object
     *            The VersionedObject to show parallels.
     */
    public void showParallelConflicts(final VersionedObject object) throws CcmException {
        getLogger().finest("Called showParallelConflicts(CV[" + object.getObjectId() + "])");
        try {
            final ClientVersionedObject cvo = ClientObjectCache.getClientObject(ClientVersionedObject.class, object);

            final ShowParallelsAction showParallelConflictsAction = CcmActionSet.getAction(ShowParallelsAction.class);
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    showParallelConflictsAction.performAction(cvo);
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in showParallelConflicts", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Synchronizes the given Project or ProjectGrouping.
     * 
     * @param object
     *            The ControlledObject to sync.
     */
    public void sync(final ControlledObject object) throws CcmException {
        getLogger().finest("Called sync(CV[" + object.getObjectId() + "])");
        try {
            // An object that is neither a Project nor a ProjectGrouping is ignored without any
            // error.
            if (object instanceof Project) {
                final ClientProject clientProject = ClientObjectCache.getClientObject(ClientProject.class, object);
                final SyncAction syncAction = CcmActionSet.getAction(SyncAction.class);
                SwingHelper.doUpdate(new Runnable() {
                    public void run() {
                        syncAction.performAction(clientProject);
                    }
                });
            } else if (object instanceof ProjectGrouping) {
                final ClientProjectGrouping clientProjectGrouping = ClientObjectCache.getClientObject(ClientProjectGrouping.class, object);
                final SyncAction action = CcmActionSet.getAction(SyncAction.class);
                SwingHelper.doUpdate(new Runnable() {
                    public void run() {
                        action.performAction(clientProjectGrouping);
                    }
                });
            }
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in sync", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Detects membership conflicts in the given Project and optionally any
     * subprojects.
     * 
     * @param project
     *            The Project on which to detect membership conflicts.
     * @param applyToSubProjects
     *            Flag to apply to sub projects.
     */
    public void detectMembershipConflicts(final Project project, final boolean applyToSubProjects) throws CcmException {
        getLogger().finest("Called detectMembershipConflicts(CV[" + project.getObjectId() + "], " + applyToSubProjects + ")");
        try {
            final ClientProject clientProject = ClientObjectCache.getClientObject(ClientProject.class, project);

            final DetectMembershipConflictsAction detectAction = CcmActionSet.getAction(DetectMembershipConflictsAction.class);
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    detectAction.performAction(clientProject, applyToSubProjects, true);
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in detectMembershipConflicts", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Detects membership conflicts in the given ProjectGrouping and optionally
     * any subprojects.
     * 
     * @param grouping
     *            The ProjectGrouping on which to detect membership conflicts.
     * @param applyToSubProjects
     *            Flag to apply to sub projects.
     */
    public void detectMembershipConflicts(final ProjectGrouping grouping, final boolean applyToSubProjects) throws CcmException {
        getLogger().finest("Called detectMembershipConflicts(CV[" + grouping.getObjectId() + "], " + applyToSubProjects + ")");
        try {
            final ClientProjectGrouping clientProjectGrouping = ClientObjectCache.getClientObject(ClientProjectGrouping.class, grouping);

            final DetectMembershipConflictsAction detectAction = CcmActionSet.getAction(DetectMembershipConflictsAction.class);
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    detectAction.performAction(clientProjectGrouping, applyToSubProjects, true);
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in detectMembershipConflicts", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Undoes the check out of the object at the given work area path
     * for the given Task.
     * 
     * @param workAreaPath
     *            The path to the VersionedObject to undo the check out.
     * @param task
     *            The Task for which the check out should be reversed.
     */
    public void undoCheckOut(final String workAreaPath, final Task task) throws CcmException {
        getLogger().finest("Called undoCheckOut(" + workAreaPath + ", CV[" + task.getObjectId() + "])");
        // Runs on the calling thread with no local error reporting, so lookup or delete failures
        // propagate straight to the caller. The project comes from the work area path, not from
        // the task.
        final ObjectWithContext<VersionedObject> objectsFromWorkAreaPath = CcmClient.getCmRoot().versionedFileUtils().getObjectsFromWorkAreaPath(getClientSessionContext(), workAreaPath, null);
        objectsFromWorkAreaPath.getControlledObject().deleteAsMember(getClientSessionContext(), objectsFromWorkAreaPath.getProject(), task);
    }

    /**
     * Compares the passed VersionedObject with its predecessor from the passed
     * Project.
     * 
     * @param object
     *            The VersionedObject to be compared with its predecessor.
     * @param project
     *            The Project containing the basis for the predecessor, or null.
     */
    public void compareWithPredecessor(final VersionedObject object, final Project project) throws CcmException {
        // A null project is allowed and is logged as "0". The predecessor is then compared with no
        // project as its basis.
        getLogger().finest("Called compareWithPredecessor(CV[" + object.getObjectId() + "], CV[" + (project == null? "0" : project.getObjectId()) + "])");
        try {
            final ClientVersionedObject clientVersionedObject = ClientObjectCache.getClientObject(ClientVersionedObject.class, object);
            final ClientProject clientProject;
            if (project != null) {
                clientProject = ClientObjectCache.getClientObject(ClientProject.class, project);
            } else {
                clientProject = null;
            }

            final CompareWithPredecessorAction compareWithPredecessorAction = CcmActionSet.getAction(CompareWithPredecessorAction.class);
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    compareWithPredecessorAction.performAction(clientVersionedObject, clientProject);
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in compareWithPredecessor", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Compares the passed work area object with its predecessor from the
     * Project within which it is being managed.
     * 
     * @param workAreaPath
     *            The path to the VersionedObject to be compared with its
     *            predecessor.
     */
    public void compareWithPredecessor(final String workAreaPath) throws CcmException {
        getLogger().finest("Called compareWithPredecessor(" + workAreaPath + ")");
        // Failures in the path lookup propagate unreported. Only failures inside the delegated
        // call are reported.
        final ObjectWithContext<VersionedObject> objectsFromWorkAreaPath = CcmClient.getCmRoot().versionedFileUtils().getObjectsFromWorkAreaPath(getClientSessionContext(), workAreaPath, null);
        compareWithPredecessor(objectsFromWorkAreaPath.getControlledObject(), objectsFromWorkAreaPath.getProject());
    }

    /**
     * Compares the first passed VersionedObject against the second passed
     * VersionedObject.
     * 
     * @param object
     *            The first VersionedObject to be compared.
     * @param otherObject
     *            The second VersionedObject to be compared.
     */
    public void compare(final VersionedObject object, final VersionedObject otherObject) throws CcmException {
        getLogger().finest("Called compare(CV[" + object.getObjectId() + "], CV[" + otherObject.getObjectId() + "])");
        try {
            final ClientVersionedObject cvo1 = ClientObjectCache.getClientObject(ClientVersionedObject.class, object);
            final ClientVersionedObject cvo2 = ClientObjectCache.getClientObject(ClientVersionedObject.class, otherObject);

            final CompareAction compareAction = CcmActionSet.getAction(CompareAction.class);
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    compareAction.performAction(cvo1, cvo2, null);
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in compare", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Merges the first passed VersionedObject with the second passed
     * VersionedObject.
     * 
     * @param object
     *            The first VersionedObject to merge.
     * @param otherObject
     *            The second VersionedObject to merge.
     * @param task
     *            The Task to be associated with the merge.
     * @return <code>true</code> if a merge occurred, else <code>false</code>
     */
    public boolean merge(final VersionedObject object, final VersionedObject otherObject, final Task task) throws CcmException {
        getLogger().finest("Called merge(CV[" + object.getObjectId() + "], CV[" + otherObject.getObjectId() + "], CV[" + task.getObjectId() + "])");
        try {
            final ClientVersionedObject clientObject = ClientObjectCache.getClientObject(
                    ClientVersionedObject.class, object);
            final ClientVersionedObject clientObject1 = ClientObjectCache.getClientObject(
                    ClientVersionedObject.class, otherObject);
            final ClientTask clientObject2 = ClientObjectCache.getClientObject(ClientTask.class,
                    task);

            final MergeAction action = CcmActionSet.getAction(MergeAction.class);
            try {
                // Unlike the other actions, merge runs on the calling thread because the caller
                // needs its outcome. A CcmToolException from the action becomes false here, is not
                // reported, and never reaches the outer handler.
                action.performAction(clientObject, clientObject1, clientObject2, true);
                return true;
            } catch (CcmToolException toolExcp) {
                return false;
            }
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in merge", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Shows the Projects Pane.
     */
    public void showProjectsPane() {
        getLogger().finest("Called showProjectsPane()");
        CcmClient.getPaneManager().forcefulShowPane(PaneManager.PROJECT_PANE);
    }

    /**
     * Selects a Task from the server.
     * 
     * @param text
     *            The query text to run or null for no query.
     * @param notifier
     *            The completion notifier or null to simply show the dialog.
     */
    public void selectTask(final String text, final CompletionNotifier notifier) {
        getLogger().finest("Called selectTask(" + text + ", " + notifier + ")");
        final SelectTaskDialog selectTaskDialog = new SelectTaskDialog();
        try {
            // Null or empty text shows the dialog without running a query.
            if ((text == null) || (text.length() == 0)) {
                // No query text, show dialog
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        selectTaskDialog.showDialog(null);
                    }
                });
            } else {
                final List<QueryClause> qClause = Factories.arrayList();
                // Non-empty text becomes a single "%custom" query clause, and the query runs as
                // soon as the dialog opens, in single-selection mode.
                qClause.add(new QueryClause("%custom", text));
                final QueryHelper query = new QueryHelper("", QueryType.TASK_QUERY, text, qClause);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        selectTaskDialog.showDialog(null, query, SelectDialog.StartQueryMode.RUN_QUERY, CreateTaskAction.class.getSimpleName(), SelectDialog.SelectionMode.SINGLE);
                    }
                });
            }
            // The close listener is attached only after invokeAndWait has returned from
            // showDialog.
            final Window dialog = selectTaskDialog.getDialog();
            // With no notifier, the dialog is simply shown and nothing reports the selection back.
            if ((dialog != null) && (notifier != null)) {
                dialog.addWindowListener(GuiTools.createCleanupOnCloseListener(new Cleanable() {
                    public void cleanup() {
                        // Cleanup is triggered from a window listener on the event dispatch
                        // thread. The selection is read and the remote notifier called on a pool
                        // thread, so a slow remote callback does not hold up the GUI.
                        ThreadPool.instance().execute(new Runnable() {
                            public void run() {
                                final ClientTask selectedTask = selectTaskDialog.getSelectedTask();
                                notifyCompletion(notifier, selectedTask != null ? selectedTask.getControlledObject() : null);
                            }
                        });
                    }
                }));
            }
        } catch (InterruptedException e) {
            // The notifier gets null so the caller is still told the selection ended without a
            // result.
            notifyCompletion(notifier, null);
        } catch (InvocationTargetException e) {
            // invokeAndWait wraps whatever the runnable threw, so the cause's messages are what
            // get reported.
            notifyCompletion(notifier, null);
            e.printStackTrace();
            errorSupport.reportError(new ClientCommunicationException(new CcmError(CcmClientErrorDef.INTERNAL_ERROR, new String[] {e.getCause().getMessage()}, new String[] {e.getCause().getLocalizedMessage()}, null), e.getCause()));
        }
    }

    /**
     * Select a Project from the server.
     * 
     * @param text
     *            The query text to run or null for the default query.
     * @param notifier
     *            The completion notifier or null to simply show the dialog.
     */
    public void selectProject(final String text, final CompletionNotifier notifier) {
        getLogger().finest("Called selectProject(" + text + ", " + notifier + ")");
        final SelectProjectDialog selectProjectDialog = new SelectProjectDialog();
        final QueryHelper query;
        // Null or empty text falls back to the saved "My Projects" query. Any other text becomes a
        // single "%custom" clause.
        if ((text == null) || (text.length() == 0)) {
            // No query text, use default
            query = QueryHelper.get("My Projects");
        } else {
            final List<QueryClause> qClause = Factories.arrayList();
            qClause.add(new QueryClause("%custom", text));
            query = new QueryHelper("", QueryType.PROJECT_QUERY, "", qClause);
        }
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    selectProjectDialog.showDialog(null, null, query, SelectDialog.StartQueryMode.RUN_QUERY, null, SelectDialog.SelectionMode.SINGLE);
                }
            });
            // As in selectTask, the close listener reports the selected project's controlled
            // object, or null when nothing was chosen.
            final Window dialog = selectProjectDialog.getDialog();
            if ((dialog != null) && (notifier != null)) {
                dialog.addWindowListener(GuiTools.createCleanupOnCloseListener(new Cleanable() {
                    public void cleanup() {
                        ThreadPool.instance().execute(new Runnable() {
                            public void run() {
                                final ClientProject selectedObject = selectProjectDialog.getSelectedObject();
                                notifyCompletion(notifier, selectedObject != null ? selectedObject.getControlledObject() : null);
                            }
                        });
                    }
                }));
            }
        } catch (InterruptedException e) {
            // The notifier gets null so the caller is still told the selection ended without a
            // result.
            notifyCompletion(notifier, null);
        } catch (InvocationTargetException e) {
            notifyCompletion(notifier, null);
            e.printStackTrace();
            errorSupport.reportError(new ClientCommunicationException(new CcmError(CcmClientErrorDef.INTERNAL_ERROR, new String[] {e.getCause().getMessage()}, new String[] {e.getCause().getLocalizedMessage()}, null), e.getCause()));
        }
    }

    /**
     * Complete a completion notifier. Handles exceptions
     * 
     * @param notifier
     *            The completion notifier to use, may be <code>null</code>
     * @param result
     *            The object to notify
     */
    private void notifyCompletion(final CompletionNotifier notifier, final Object result) {
        // A null notifier is allowed and makes this a no-op.
        if (notifier == null) {
            return;
        }
        try {
            notifier.completed(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            errorSupport.reportError(
                    new ClientCommunicationException(new CcmError(
                    CcmClientErrorDef.CCM_CLIENT_REMOTE_EXCEPTION,
                                    new String[] { CcmBranding.getProductName() }, new String[] { CcmBranding.getProductName() }, null), e));
        }
    }

    /**
     * Shows the query pane.
     */
    public void showQueryDialog() {
        getLogger().finest("Called showQueryDialog()");
        SwingHelper.doUpdate(new Runnable() {
            public void run() {
                CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
            }
        });

    }

    /**
     * Shows Projects which use the passed VersionedObject.
     * 
     * @param object
     *            The VersionedObject to find use.
     */
    public void showProjectsUsingObject(final VersionedObject object) throws CcmException {
        getLogger().finest("Called showProjectsUsingObject(CV[" + object.getObjectId() + "])");
        try {
            // The pane is fetched before it is shown, and the find-use runs on the calling thread.
            final QueryPane pane = (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
            CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
            pane.performProjectFinduse(ClientObjectCache.getClientObject(ClientVersionedObject.class, object));
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in showProjectsUsingObject", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Shows Baselines which use the passed ControlledObject.
     * 
     * @param object
     *            The ControlledObject to find use.
     */
    public void showBaselinesUsingObject(final ControlledObject object) throws CcmException {
        getLogger().finest("Called showBaselinesUsingObject(CV[" + object.getObjectId() + "])");
        try {
            final QueryPane pane = (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
            CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
            // createClientObject accepts only VersionedObject or Task, so any other object ends up
            // in the handler below, where it is reported and rethrown.
            pane.performBaselineFinduse(createClientObject(object));
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in showBaselinesUsingObject", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Shows Change Request query pane.
     */
    public void showChangeRequests() {
        getLogger().finest("Called showChangeRequests()");
        try {
            final QueryPane pane = (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
            CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);

            // The preference holds a saved query. If it is absent or cannot be parsed, the pane is
            // still shown but no query is run.
            final String query = CcmClient.getPreference("ccm.remoteclient.query.myassignedcrs");

            if (query != null) {
                final QueryHelper helper = QueryHelper.getFromPreferenceValue(query);

                if (helper != null) {
                    pane.executeQuery(helper);
                }
            }
        } catch (CcmException e) {
            // Reported but not rethrown, since this method declares no checked exception.
            getLogger().log(Level.FINE, "Exception in showChangeRequests", e);
            errorSupport.reportError(e);
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Task on the server using the Create Task dialog.
     * 
     * @param defaultRelease
     *            The release for which the Task should be created.
     * @param notifier
     *            The CompletionNotifier to use.
     */
    public void createTask(final String defaultRelease, final CompletionNotifier notifier) {
        getLogger().finest("Called createTask(" + defaultRelease + ", " + notifier + ")");
        try {
            final CreateTaskAction action = CcmActionSet.getAction(CreateTaskAction.class);

            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    // errorSupport is passed in so that errors from the action reach the same
                    // listeners as this class's own errors.
                    action.performAction(defaultRelease, notifier, BusyIndicatorFactory.get(), errorSupport);
                }
            });
        } catch (UnknownActionException e) {
            getLogger().log(Level.FINE, "Exception in createTask", e);
            errorSupport.reportError(e);
        }
    }

    /**
     * Exits the application.
     * 
     * @return true if an exit has been started.
     */
    public boolean exit() {
        getLogger().finest("Called exit()");
        // Should act as an exit application would.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    CcmActionSet.getAction(ExitAction.class).exitApplication(0);
                } catch (UnknownActionException e) {
                    getLogger().log(Level.FINE, "Exception in exit, exiting", e);
                    CcmClient.getMessageManager().writeMessage("Program Error: Missing ExitAction class");
                    // Without an ExitAction there is no orderly shutdown path, so the process ends
                    // at once with status 1.
                    System.exit(1);
                }
            }
        });
        return true;
    }

    /**
     * Gets the client's current Task.
     * 
     * @return The client's current Task, or null.
     * @throws CcmException
     *             if an error occurs while getting the current Task.
     */
    public Task getCurrentTask() throws CcmException {
        getLogger().finest("Called getCurrentTask()");
        final ClientTask currentTask = CcmClient.getCurrentTask();

        // No current task gives null rather than an exception.
        if (null == currentTask) {
            return null;
        }
        return currentTask.getControlledObject();
    }

    /**
     * Sets the client's current Task.
     * 
     * @param object
     *            The Task to make current, or null.
     * @throws CcmException
     *             if an error occurs while setting the current Task.
     */
    public void setCurrentTask(final Task object) throws CcmException {
        getLogger().finest("Called setCurrentTask(CV[" + (object == null? "0" : object.getObjectId()) + "])");
        final ClientTask clientObject;

        // A null task clears the current task.
        if (object != null) {
            clientObject = ClientObjectCache.getClientObject(ClientTask.class, object);
        } else {
            clientObject = null;
        }

        CcmClient.setCurrentTask(clientObject);
    }

    public CcmClientTaskEventListener.Identifier addTaskEventListener(final CcmClientTaskEventListener listener) {
        getLogger().finest("Called addTaskEventListener(" + listener + ")");
        // The remote listener is wrapped in an adapter. The adapter's identifier is the only
        // handle removeTaskEventListener accepts.
        final TaskPropertyChangeAdapter adapter = new TaskPropertyChangeAdapter(listener);
        TaskPropertyChangeAdapterManager.getInstance().addTaskPropertyChangeAdapter(adapter);
        return adapter.getIdentifier();
    }

    public void removeTaskEventListener(final CcmClientTaskEventListener.Identifier identifier) {
        getLogger().finest("Called removeTaskEventListener(" + identifier + ")");
        TaskPropertyChangeAdapterManager.getInstance().removeTaskPropertyChangeAdapter(identifier);
    }

    /**
     * Pops up the version selection dialog to specify a new version to use.
     * 
     * @param project
     *            The Project in which to use the version.
     * @param object
     *            The VersionedObject for which to set the version.
     */
    public void useVersion(final Project project, final VersionedObject object) throws CcmException {
        getLogger().finest("Called useVersion(CV[" + project.getObjectId() + "], CV[" + object.getObjectId() + "])");
        try {
            final ClientVersionedObject cvo = ClientObjectCache.getClientObject(ClientVersionedObject.class, object);
            final ClientProject clientProject = ClientObjectCache.getClientObject(ClientProject.class, project);

            final UseVersionAction action = CcmActionSet.getAction(UseVersionAction.class);
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    action.performAction(clientProject, cvo);
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in useVersion", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Copies a Project using the Copy Project dialog.
     * 
     * @param project
     *            The Project to copy.
     * @param contextProject
     *            The parent Project, or null if there is none.
     * @param contextContainer
     *            The parent Directory, or null if there is none.
     * @param notifier
     *            The notifier that will accept the result object.
     */
    public void copyProject(final Project project, final Project contextProject, final Directory contextContainer, final CompletionNotifier notifier) throws CcmException {
        // A null project is rejected up front, before it is dereferenced in the log message and
        // before any work reaches the thread pool.
        if (project == null) {
            throw new IllegalArgumentException("The value of argument project must not be null");
        }
        getLogger().finest("Called copyProject(CV[" + project.getObjectId() + "], CV[" + (contextProject == null? "0" : contextProject.getObjectId()) + "], CV[" + (contextContainer == null? "0" : contextContainer.getObjectId()) + "], " + notifier + ")");
        // All work is handed to the thread pool, so this method returns at once. Failures are
        // reported through errorSupport and are never thrown back to the caller, even though the
        // signature declares CcmException.
        ThreadPool.instance().execute(new Runnable() {
            public void run() {
                try {
                    final CopyProjectAction copyProjectAction = CcmActionSet.getAction(CopyProjectAction.class);
                    final ClientProject clientConfiguration = ClientObjectCache.getClientObject(ClientProject.class, project);
                    final ClientProject contextClientProject;
                    if (contextProject != null) {
                        contextClientProject = ClientObjectCache.getClientObject(ClientProject.class, contextProject);
                    } else {
                        contextClientProject = null;
                    }
                    final ClientDirectory contextClientDirectory;
                    if (contextContainer != null) {
                        contextClientDirectory = ClientObjectCache.getClientObject(ClientDirectory.class, contextContainer);
                    } else {
                        contextClientDirectory = null;
                    }
                    SwingHelper.doUpdate(new Runnable() {
                        public void run() {
                            copyProjectAction.performAction(clientConfiguration, contextClientProject, contextClientDirectory, notifier, errorSupport);
                        }
                    });
                } catch (CcmException e) {
                    getLogger().log(Level.FINE, "Exception in copyProject", e);
                    errorSupport.reportError(e);
                }
            }
        });
    }

    /**
     * Creates a new Project on the server using the Create Project dialog.
     * 
     * @param defaultRelease
     *            The default Release for the new Project.
     * @param defaultPurpose
     *            The default purpose of the new Project
     * @param notifier
     *            The CompletionNotifier to use.
     */
    public void createProject(final String defaultRelease, final String defaultPurpose, final CompletionNotifier notifier) {
        getLogger().finest("Called createProject(" + defaultRelease + ", " + defaultPurpose + ", " + notifier + ")");
        ThreadPool.instance().execute(new Runnable() {
            public void run() {
                try {
                    final CreateProjectAction createProjectAction = CcmActionSet.getAction(CreateProjectAction.class);

                    SwingHelper.doUpdate(new Runnable() {
                        public void run() {
                            // The action runs later inside the runnable, so its exceptions cannot
                            // reach this method's caller. They are caught and reported here
                            // instead.
                            try {
                                createProjectAction.performAction(defaultRelease, defaultPurpose, notifier, errorSupport);
                            } catch (CcmException e) {
                                getLogger().log(Level.FINE, "Exception in createProject", e);
                                errorSupport.reportError(e);
                            }
                        }
                    });
                } catch (CcmException e) {
                    getLogger().log(Level.FINE, "Exception in createProject", e);
                    errorSupport.reportError(e);
                }
            }
        });
    }

    /**
     * Shows the query pane and runs the "my assigned tasks" query.
     */
    public void showMyAssignedTasksQueryDialog() throws CcmException {
        getLogger().finest("Called showMyAssignedTasksQueryDialog()");
        try {
            final QueryPane pane = (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);

            // With no query pane, the method returns without doing anything.
            if (pane != null) {
                final QueryPaneAction action = CcmActionSet.getAction(QueryPaneAction.class);
                // Triggers the query pane action with a null event before the saved query runs.
                action.actionPerformed(null);
                final String query = CcmClient.getPreference("ccm.remoteclient.query.myassignedtasks");

                if (query != null) {
                    final QueryHelper helper = QueryHelper.getFromPreferenceValue(query);

                    if (helper != null) {
                        pane.executeQuery(helper);
                    }
                }
            }
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in showMyAssignedTasksQueryDialog", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Completes the given Task.
     * 
     * @param task
     *            The Task to complete.
     */
    public void completeTask(final Task task) throws CcmException {
        getLogger().finest("Called completeTask(CV[" + task.getObjectId() + "])");
        // This conversion sits outside the try, so a failure here propagates without being
        // reported locally.
        final ClientTask clientTask = ClientObjectCache.getClientObject(ClientTask.class, task);
        try {

            final CompleteTaskAction completeTaskAction = CcmActionSet.getAction(CompleteTaskAction.class);
            errorSupport.addErrorListener(CcmClient.getMessageManager());
            SwingHelper.doUpdate(new Runnable() {
                public void run() {
                    completeTaskAction.performAction(clientTask, errorSupport, true);
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in completeTask", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Creates a saved Task query.
     * 
     * @param notifier
     *            The CompletionNotifier to use.
     */
    public void createTaskQuery(final CompletionNotifier notifier) throws CcmException {
        getLogger().finest("Called createTaskQuery.");

        try {
            final CreateSavedQueryAction createSavedQueryAction = CcmActionSet.getAction(CreateSavedQueryAction.class);
            final List<QueryType> queryTypes = Factories.arrayList();
            queryTypes.add(QueryType.TASK_QUERY);
            errorSupport.addErrorListener(CcmClient.getMessageManager());
            SwingHelper.doUpdate(new Runnable() {
                public void run() {

                    // This runs later inside the runnable, so its failures are reported here
                    // rather than thrown to the caller.
                    try {
                        createSavedQueryAction.performAction(queryTypes, notifier, errorSupport);
                    } catch (CcmException e) {
                        getLogger().log(Level.FINE, "Exception in createTaskQuery", e);
                        errorSupport.reportError(e);
                    }
                }
            });
        } catch (CcmException e) {
            getLogger().log(Level.FINE, "Exception in createTaskQuery", e);
            errorSupport.reportError(e);
            e.printStackTrace();
            throw e;
        }

    }

    public void becomeSelfSufficient() {
        getLogger().finest("Called becomeSelfSufficient()");
        CcmClient.becomeSelfSufficient();
    }

    public void processRequest(final RequestWindow window) {
        getLogger().finest("Called processRequest()");
        CcmClient.processRequest(window);
    }

    /**
     * Does nothing. A normal return shows the remote object is still reachable.
     */
    public void ping() {
        getLogger().finest("Called ping()");
    }

    public String getSessionAddress() throws CcmException {
        getLogger().finest("Called getSessionAddress()");
        return CcmCommandHandler.getAddress().toString();
    }

    /**
     * Return the logger this class should use
     * @return the logger
     */
    private static Logger getLogger() {
        // Logger.getLogger returns the same logger for the same name, so looking it up on every
        // call is harmless.
        return Logger.getLogger(RemoteClientImpl.class.getName());
    }
}
