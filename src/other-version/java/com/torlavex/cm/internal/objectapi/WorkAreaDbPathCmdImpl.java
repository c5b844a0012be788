/*
 * Updates the work-area id files of several projects after a database path change and reports one
 * result per project. Each project's attributes, always including fullname, are fetched and cached
 * first, then CvmInternalApi updates the id file on the client. For projects whose work area
 * matched, when updates are allowed, the old symlinks are removed on the client and the projects
 * are collected. A ServerCall then runs update_symlinks for all collected projects in one call; if
 * none were collected, the progress and message listeners are closed locally instead.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.objectapi.workarea.CvmInternalApi;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.WorkAreaDbPathResult;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version(value = "%full_filespec: WorkAreaDbPathCmdImpl.java,7:java:J#1 %")
public class WorkAreaDbPathCmdImpl extends StoppableProgressingMessagingCmd implements WorkAreaDbPathCmd, Stoppable, ProgressBroadcaster, MessageBroadcaster {

    public static final long serialVersionUID = 1L;
    private final ClientSessionContext context;
    private final List<? extends Project> projects;
    private final String oldDbPath;
    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private final ServerSideExecutor serverSide;
    private static final class OptionalParameters implements Serializable {

        public static final long serialVersionUID = 1L;
        private boolean noUpdate = false;
        /**
         * Starts empty. executeImpl copies this collection, so a null set through
         * setReturnAttributes makes that copy throw NullPointerException.
         */
        private Collection<String> returnAttributes = Collections.emptyList();
    }
    private OptionalParameters optionals = new OptionalParameters();

    public WorkAreaDbPathCmdImpl(ClientSessionContext context, List<? extends Project> projects, String oldDbPath,
            ServerSideExecutor serverSide, RemoteSessionLocator locator) {
        super(locator);
        this.context = context;
        this.serverSide = serverSide;
        this.projects = projects;
        this.oldDbPath = oldDbPath;
    }

    public WorkAreaDbPathCmd setNoUpdate(boolean noUpdate) {
        this.optionals.noUpdate = noUpdate;
        return this;
    }

    /**
     * Returns the stored collection itself, so changes to it affect the next execution.
     */
    public Collection<String> getReturnAttributes() {
        return optionals.returnAttributes;
    }

    public WorkAreaDbPathCmd setReturnAttributes(Collection<String> returnAttributes) {
        this.optionals.returnAttributes = returnAttributes;
        return this;
    }

    /**
     * Updates the work area id files of the projects and returns the result per project.
     */
    public Map<Project, WorkAreaDbPathResult> execute() throws ServerCommunicationException, BusinessLogicException, IOException {
        // The cast matches the HashMap that executeImpl builds, with one entry per distinct
        // project.
        return (Map<Project, WorkAreaDbPathResult>) executeTemplate();
    }

    private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

        public static final long serialVersionUID = 1L;
        private final ClientSessionContext context;
        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private final List<Project> projects;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, List<Project> projects,
                RemoteProgressListener progressListener,
                RemoteMessageListener messageListener,
                SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.projects = projects;
            this.sessionId = sessionId;
        }

        @Override
        public Object call(String progressLabel, Integer progressId, Integer messageId) throws
                BusinessLogicException, ServerCommunicationException {
            // Only the changed projects and the progress and message ids are sent. The call
            // returns null because the per-project results are built on the client.
            RFC_Argument[] args = new RFC_Argument[]{
                JrfcConverter.asCvArray(projects),
                JrfcConverter.asAccString(progressLabel),
                new Acc_Integer(progressId),
                new Acc_Integer(messageId)};
            AccentCaller.returnVoidCancellable(context, "apiproj", "update_symlinks", args, sessionId);
            return null;
        }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener,
            RemoteMessageListener messageListener,
            SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
        // Sized by the project count because each project gets exactly one entry.
        Map<Project, WorkAreaDbPathResult> result = new HashMap<Project, WorkAreaDbPathResult>(projects.size());
        // Works on a copy, so adding fullname never changes the caller's collection. For example,
        // [status] becomes [status, fullname], while [fullname] stays as it is.
        Collection<String> returnAttributes = new ArrayList<String>(optionals.returnAttributes);
        List<Project> changedProjects = new ArrayList<Project>();

        if (!returnAttributes.contains("fullname")) {
            returnAttributes.add("fullname");
        }

        for (Project project : projects) {
            Map<String, Attribute> attributeMap = project.getAttributes(context, returnAttributes);
            // The project returned with cached attributes replaces the loop variable, and that
            // object is the one used as the map key and added to changedProjects.
            project = (Project) JrfcConverter.cacheAttributesOnControlledObject(project, attributeMap);
            // noUpdate is passed through here as well, so the client-side update honors it.
            WorkAreaDbPathResult wadr = CvmInternalApi.updateProjectWorkAreaIdFile(context, project, oldDbPath, optionals.noUpdate);
            // Only a WA_MATCHING result with updates allowed is changed. The recorded result then
            // becomes the outcome of removing the symlinks, and the project is queued for the
            // server call.
            if (wadr == WorkAreaDbPathResult.WA_MATCHING && !optionals.noUpdate) {
                // Matching work area: remove the old symlinks and have them updated on the server
                wadr = CvmInternalApi.removeWorkAreaSymlinks(context, project, oldDbPath);
                changedProjects.add(project);
            }
            result.put(project, wadr);
        }

        // The listeners are handed to the server call only when at least one project changed.
        if (changedProjects.size() > 0) {
            ServerCall servercall = new ServerCall(context, changedProjects, progressListener, messageListener, sessionId);
            serverSide.runOnServer(servercall);

        } else {
            // With no server call, nothing else would close the listeners, so they are closed
            // here. A ServiceException on close is ignored so that the computed results are still
            // returned.
            try {
                progressListener.close();
            } catch (ServiceException e) {
                // Ignore failures while closing the listener
            }
            try {
                messageListener.close();
            } catch (ServiceException e) {
                // Ignore failures while closing the listener
            }
        }
        return result;
    }
}
