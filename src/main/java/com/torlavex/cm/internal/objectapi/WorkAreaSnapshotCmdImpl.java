/*
 * Asks the server function api_workarea_snapshot to snapshot the work areas of the given projects.
 * It accepts an optional snapshot path and a flag to include subprojects. The setters fill an
 * OptionalParameters holder. executeImpl wraps the projects, that holder, the listeners and the
 * session id in a static ServerCall and runs it through serverSide.callOnServer. The server call
 * returns null, and execute() runs the template without returning anything.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: %")
public class WorkAreaSnapshotCmdImpl extends StoppableProgressingMessagingCmd implements WorkAreaSnapshotCmd {
  public static final long serialVersionUID = 1L;

  /**
   * Sent as the first server argument. The constructor replaces the empty default.
   */
  private List <? extends Project> projects = Collections.emptyList();

  private final ClientSessionContext context;

  @com.torlavex.cm.annotations.SuppressWarnings
  private final ServerSideExecutor serverSide;

  /**
   * Defaults: subprojects excluded and no snapshot path.
   */
  private static class OptionalParameters implements Serializable {
    public static final long serialVersionUID = 1L;
    private boolean includeSubprojects = false;
    /**
     * Stays null unless setSnapshotPath is called, and is passed to asAccString as is.
     */
    private String snapshotPath = null;
  }

  private OptionalParameters optionals = new OptionalParameters();

  /**
   * Create an object of this command type.
   */
  public WorkAreaSnapshotCmdImpl(ClientSessionContext context, 
                          List <? extends Project> projects, 
                          ServerSideExecutor serverSide, RemoteSessionLocator sessionLocator) {
    super(sessionLocator);
    this.context = context;
    this.projects = projects;
    this.serverSide = serverSide;
  }

  /**
   * Static callable that shares the command's optionals holder by reference, so it sees setter
   * values made before it runs.
   */
  private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
    public static final long serialVersionUID = 1L;
    private final ClientSessionContext context;
    private List <? extends Project> projects = Collections.emptyList();
    private final OptionalParameters optionals;
    private final SessionLocator.SessionId sessionId;
    
    public ServerCall(ClientSessionContext context,
                      List <? extends Project> projects,
                      OptionalParameters optionals,
                      RemoteProgressListener progressListener, 
                      RemoteMessageListener messageListener,
                      SessionLocator.SessionId sessionId)
    {
      super(progressListener, messageListener);
      this.context = context;
      this.projects = projects;
      this.optionals = optionals;
      this.sessionId = sessionId;
    }
    
    @Override
    public Object call(String callKey, Integer messageChunkSize, Integer progressChunkSize) throws BusinessLogicException, ServerCommunicationException {
      // Order: projects, snapshot path, include-subprojects flag, call key, message chunk size,
      // progress chunk size.
      RFC_Argument[] argArray = new RFC_Argument[] {JrfcConverter.asCvArray((Collection) projects), 
                                                    JrfcConverter.asAccString(optionals.snapshotPath),
                                                    Acc_Boolean.getBoolean(optionals.includeSubprojects), 
                                                    JrfcConverter.asAccString(callKey), new Acc_Integer(messageChunkSize), new Acc_Integer(progressChunkSize)
                                                  };
      
      // The server returns no value. The session id ties the call to the session so it can be
      // cancelled.
      AccentCaller.returnVoidCancellable(context, "apiproj", "api_workarea_snapshot", argArray, sessionId);
      return null;
    }
  } 
  
  @Override
  protected Object executeImpl(RemoteProgressListener progressListener, 
                               RemoteMessageListener messageListener,
                               SessionLocator.SessionId sessionId) 
      throws BusinessLogicException, ServerCommunicationException, RemoteException
  {
    // Forwards the listeners and session id received by executeImpl into the server call.
    final Object ret = serverSide.callOnServer(new ServerCall(context, 
                                                              projects, 
                                                              optionals,
                                                              progressListener, 
                                                              messageListener,
                                                              sessionId));
    return ret;
  }
  
  /**
   * Runs the template and discards its result, since the snapshot call yields null.
   */
  public void execute() throws BusinessLogicException, ServerCommunicationException {
    executeTemplate();
  }

  /**
   * Returns this for chaining. The value is sent as the third server argument.
   */
  public WorkAreaSnapshotCmd setIncludeSubprojects(boolean includeSubprojects) {
    this.optionals.includeSubprojects = includeSubprojects;
    return this;
  }

  /**
   * Returns this for chaining. The path is sent as the second server argument.
   */
  public WorkAreaSnapshotCmd setSnapshotPath(String snapshotPath) {
    this.optionals.snapshotPath = snapshotPath;
    return this;
  }
}
