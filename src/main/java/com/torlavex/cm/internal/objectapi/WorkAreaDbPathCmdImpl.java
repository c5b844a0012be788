/*
 * Checks each given project's work area against an old database path and returns a map from
 * project to WorkAreaDbPathResult. For every project it first loads the requested attributes,
 * always including fullname, then calls CvmInternalApi.updateProjectWorkAreaIdFile. Projects that
 * come back WA_MATCHING while updates are allowed have their symlinks removed locally and are
 * collected. The collected projects are then sent to the server in one update_symlinks call. If
 * none were collected, the progress and message listeners are closed here instead. execute() casts
 * the template result to the map, and executeImpl, which receives the listeners and session id,
 * builds that map.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: WorkAreaDbPathCmdImpl.java,6:java:J#1 %")
public class WorkAreaDbPathCmdImpl extends StoppableProgressingMessagingCmd 
                            implements WorkAreaDbPathCmd, Stoppable, ProgressBroadcaster, MessageBroadcaster 
{
  
  public static final long serialVersionUID = 1L;
  
  private final ClientSessionContext context;
  /**
   * Each project becomes one key of the result map and is processed in iteration order.
   */
  private final List <? extends Project> projects;
  /**
   * Passed unchanged both to the id-file update and to the symlink removal.
   */
  private final String oldDbPath;
  @com.torlavex.cm.annotations.SuppressWarnings("Se")
  private final ServerSideExecutor serverSide;

  /**
   * Settings changed through the fluent setters. Defaults: updates enabled and no extra return
   * attributes.
   */
  private static final class OptionalParameters implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Passed to updateProjectWorkAreaIdFile. When true, it also stops symlink removal and the
     * server call.
     */
    private boolean noUpdate = false; 
    private Collection <String> returnAttributes = Collections.emptyList();
    // Add any new parameters here to keep it consistent....
  }

  private OptionalParameters optionals = new OptionalParameters();

  public WorkAreaDbPathCmdImpl(ClientSessionContext context, 
                        List <? extends Project> projects,
                        String oldDbPath,
                        ServerSideExecutor serverSide,
                        RemoteSessionLocator sessionLocator)
  {
    super(sessionLocator);
    this.context = context;
    this.serverSide = serverSide;
    this.projects = projects;
    this.oldDbPath = oldDbPath;
  }

  /**
   * Returns this so setters can be chained before execute().
   */
  public WorkAreaDbPathCmd setNoUpdate(boolean noUpdate) {
    optionals.noUpdate = noUpdate;
    return this;
  } 
  
  public Collection <String> getReturnAttributes() {
    return optionals.returnAttributes;
  }

  /**
   * Stores the given collection by reference. executeImpl copies it before adding fullname, so the
   * caller's collection is not modified.
   */
  public WorkAreaDbPathCmd setReturnAttributes(Collection <String> attributes) {
    optionals.returnAttributes = attributes;
    return this;
  }
  
  public Map<Project, WorkAreaDbPathResult> execute() throws ServerCommunicationException, 
                                                             BusinessLogicException,
                                                             IOException {
    // The raw cast relies on executeImpl having returned a Map of Project to WorkAreaDbPathResult.
    return (Map) executeTemplate();
  }

  /**
   * Carries only the projects fixed locally, plus the listeners and session id. As an inner class
   * it also holds a reference to the enclosing command.
   */
  private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
    public static final long serialVersionUID = 1L;
    private final ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private final List <Project> projects;
    private final SessionLocator.SessionId sessionId;

    public ServerCall(ClientSessionContext context,
                      List <Project> projects,  
                      RemoteProgressListener progressListener,
                      RemoteMessageListener messageListener,
                      SessionLocator.SessionId sessionId)
    {
      super(progressListener, messageListener);
      this.context = context;
      this.projects = projects;
      this.sessionId = sessionId;
    }
    
    @Override
    public Object call(String callKey, Integer messageChunkSize, Integer progressChunkSize) throws BusinessLogicException, ServerCommunicationException {
      // Positional arguments: project array, call key, message chunk size, progress chunk size.
      RFC_Argument[] argArray = new RFC_Argument[] {JrfcConverter.asCvArray((Collection) projects),  
                                                    JrfcConverter.asAccString(callKey), new Acc_Integer(messageChunkSize), new Acc_Integer(progressChunkSize)
                                                 };

      // Runs update_symlinks for the collected projects, with the session id for cancellation.
      // Nothing is returned, so call yields null.
      AccentCaller.returnVoidCancellable(context, "apiproj", "update_symlinks",
                                         argArray, sessionId); 
      return null;
    }
  }
  
  @Override
  protected Object executeImpl(RemoteProgressListener progressListener, 
                               RemoteMessageListener messageListener,
                               SessionLocator.SessionId sessionId)
    throws BusinessLogicException, ServerCommunicationException, RemoteException
  {
    // One entry per project. If a project is repeated, only its last result is kept.
    Map <Project, WorkAreaDbPathResult> results = new HashMap<Project, WorkAreaDbPathResult>(projects.size()); 
    Iterator<? extends Project> pi = projects.iterator();
    // Copy so fullname can be added without touching optionals. For example, [status] becomes
    // [status, fullname], while [fullname, status] is left as is.
    Collection<String> attributes = new ArrayList <String>(optionals.returnAttributes);
    List <Project> fixedProjects = new ArrayList <Project> ();

    if (!attributes.contains("fullname")) {
      attributes.add("fullname");
    }

    while (pi.hasNext()) {
      Project project = pi.next();
      // Loads the attributes into the project before the id-file step uses it.
      project.getAttributes(context, attributes);

      // noUpdate is passed through, so the helper itself decides whether to write the id file.
      WorkAreaDbPathResult rv = CvmInternalApi.updateProjectWorkAreaIdFile(context, 
                                                                           project, 
                                                                           oldDbPath,
                                                                           optionals.noUpdate);
      // Only a matching work area with updates enabled goes further. The removal result replaces
      // the id-file result, and the project is queued for the server.
      if (rv == WorkAreaDbPathResult.WA_MATCHING & !optionals.noUpdate) {
        // Matching work area: remove its symlinks and update them on the server later
        rv = CvmInternalApi.removeWorkAreaSymlinks(context, project, oldDbPath);
        fixedProjects.add(project);
      }
      results.put(project, rv);
    }
    // Makes a server round trip only if at least one project was queued. For example, three
    // projects with one match send a one-element list.
    if (fixedProjects.size() > 0) {
      serverSide.runOnServer(new ServerCall(context, fixedProjects, progressListener, messageListener, sessionId));
    } else {
      // With no server call to consume the listeners, they are closed here. A ServiceException
      // from close is ignored so the result map is still returned.
      try {
        progressListener.close();
      } catch (ServiceException e) {}
      try {
        messageListener.close();
      } catch (ServiceException e) {
      }
    } 
    return results;
  }
}
