/*
 * Extends Project with six operations that take their options as explicit parameters, with a
 * ClientSessionContext first in each and BusinessLogicException and ServerCommunicationException
 * declared on all of them. The update and undo-update methods also take two RemoteMessageListener
 * arguments, named for progress and cancellation, and a SessionLocator.SessionId;
 * setWorkAreaProperties takes one listener, named for cancellation.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.List;

@Version("%full_filespec: InternalProject.java,42:java:J#1 %")
public interface InternalProject extends Project {

    /**
     * Three boolean flags sit side by side, so swapping two of them still compiles; check each
     * call against the parameter names.
     */
    void updateMembersInternal(ClientSessionContext ctx, Project ctxProject, Directory dir, boolean restoreLastContext, boolean hierarchical, boolean useTaskForReconfigure, RemoteMessageListener progressListener, RemoteMessageListener cancelListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException;
    void undoUpdateMembersInternal(ClientSessionContext ctx, Project ctxProject, Directory dir, boolean hierarchical, boolean discardModifiedMembers, RemoteMessageListener progressListener, RemoteMessageListener cancelListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException;
    /**
     * Every sync option comes through the ProjectSyncCmd object rather than through separate
     * parameters.
     */
    void sync(ClientSessionContext clientSessionContext, ProjectSyncCmd cmd) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Mixes six boolean and four string parameters in one list, so the order is the only thing
     * keeping flags and values apart at a call site.
     */
    void checkInInternal(ClientSessionContext ctx, Project project, Task task, String description, boolean addTaskToCcmAdmin, String scope, boolean useExistingTask, boolean recursive, boolean notify, boolean syncWorkSet, String changeId, String productId, boolean updateDatabase) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Takes the properties to apply together with a project scope, a project query and an explicit
     * list of selected projects.
     */
    void setWorkAreaProperties(ClientSessionContext clientSessionContext, WorkAreaProperties props, ProjectSetWorkAreaPropertiesCmd.ProjectScope projectScope, ProjectQuery projectQuery, List<Project> selectedObjects, RemoteMessageListener cancelRemoteMessageListener) throws BusinessLogicException, ServerCommunicationException;
    /**
     * The only method here that returns a value: it takes object ids and returns versioned
     * objects.
     */
    List<VersionedObject> handleEmptyBSites(ClientSessionContext ctx, List<Integer> objectIds) throws ServerCommunicationException, BusinessLogicException;
}
