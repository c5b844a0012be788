/*
 * Sends a list of projects, a search string and an optional replace string to the server function
 * find_projects_wapath and returns its reply as a map from project to WorkAreaDbPathResult.
 * Constructor values go into a RequiredParameters holder, and fluent setters fill an
 * OptionalParameters holder. executeImpl hands both holders by reference to a static ServerCall
 * and makes a single callOnServer, with no per-project work on the client. Because the holders are
 * shared, settings are read when the server call builds its argument array. execute() casts the
 * untyped template result to the map type.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.WorkAreaDbPathResult;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: WorkAreaPathFindCmdImpl.java,4:java:J#1 %")
public class WorkAreaPathFindCmdImpl extends StoppableProgressingMessagingCmd implements WorkAreaPathFindCmd {

  private static final long serialVersionUID = 1L;
  
  private final ClientSessionContext context;
  @com.torlavex.cm.annotations.SuppressWarnings("Se")
  private final ServerSideExecutor serverSide;
  
  /**
   * Defaults: no replace string, visible true, plain matching with useRex false, and no extra
   * return attributes.
   */
  private static final class OptionalParameters implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Sent as the replace string. Whether it is empty also sets the last boolean argument.
     */
    private String newString = "";
    private boolean visible = true;
    private boolean useRex = false;
    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private Collection<String> returnAttributes = Collections.emptyList();
  }

  private OptionalParameters optionals = new OptionalParameters();
  
  /**
   * Constructor-set values, grouped so ServerCall can take them as one object alongside the
   * optionals.
   */
  private static final class RequiredParameters implements Serializable {
    public static final long serialVersionUID = 1L;
    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private List <? extends Project> projects;
    /**
     * Sent as the second server argument. setUseRegularExpression sets the flag that goes with it.
     */
    private String findRex;
  }
  
  private RequiredParameters required = new RequiredParameters();
  
  /**
   * Create an object of this command type.
   */
  public WorkAreaPathFindCmdImpl(ClientSessionContext context,
                                 List <? extends Project> projects,
                                 String findRex,
                                 ServerSideExecutor serverSide,
                                 RemoteSessionLocator sessionLocator) {
    super(sessionLocator);
    this.context = context;
    this.serverSide = serverSide;
    required.projects = projects;
    required.findRex = findRex;
  }
  
  /**
   * @see WorkAreaPathFindCmd#setReplaceString(String)
   */
  public WorkAreaPathFindCmd setReplaceString(String replaceString) {
    // An empty string leaves the replace flag false. For example, "x" sends "x" together with
    // true.
    optionals.newString = replaceString;
    return this;
  }
  
  /**
   * @see WorkAreaPathFindCmd#setVisible(boolean)
   */
  public WorkAreaPathFindCmd setVisible(boolean visible) {
    optionals.visible = visible;
    return this;
  }
  
  /**
   * @see WorkAreaPathFindCmd#setUseRegularExpression(boolean)
   */
  public WorkAreaPathFindCmd setUseRegularExpression(boolean useRex) {
    optionals.useRex = useRex;
    return this;
  }
  
  public Collection <String> getReturnAttributes() {
    return optionals.returnAttributes;
  }
  
  /**
   * @see WorkAreaPathFindCmd#setReturnAttributes(Collection)
   */
  public WorkAreaPathFindCmd setReturnAttributes(Collection <String> attributes) {
    // Stored by reference and normalized only later, in ServerCall.call.
    optionals.returnAttributes = attributes;
    return this;
  }

  /**
   * @see WorkAreaPathFindCmd#execute()
   */
  public Map<Project, WorkAreaDbPathResult> execute() 
      throws ServerCommunicationException, BusinessLogicException, IOException {
    // Narrows the untyped template result to the map that the server call returns.
    return GenericsUtils.uncheckedCast(executeTemplate());
  }
  
  /**
   * Static, so it holds no reference to the command, only the shared holders, context, listeners
   * and session id.
   */
  private static final class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
    public static final long serialVersionUID = 1L;
    private final ClientSessionContext context;
    private final RequiredParameters required;
    private final OptionalParameters optionals;
    private final SessionLocator.SessionId sessionId; // used for cancellation
    
    public ServerCall(ClientSessionContext context,
                      RequiredParameters required,
                      OptionalParameters optionals,
                      RemoteProgressListener progressListener,
                      RemoteMessageListener messageListener,
                      SessionLocator.SessionId sessionId)
    {
      super(progressListener, messageListener);
      this.context = context;
      this.required = required;
      this.optionals = optionals;
      this.sessionId = sessionId;
    }
    
    @Override
    public Object call(String callKey, Integer messageChunkSize, Integer progressChunkSize)
      throws BusinessLogicException, ServerCommunicationException
    {
      // The normalized names are used twice: sent as the attribute list, and handed to the result
      // mapper with the reply.
      final List <String> normalizedNames = AccentCaller.getNormalizedAttributesWithType(optionals.returnAttributes);

      // Order matters: projects, findRex, replace string, a constant false, visible, useRex,
      // replace flag, attribute names, call key, then the message and progress chunk sizes.
      RFC_Argument[] argArray = new RFC_Argument[] {
          JrfcConverter.asCvArray((Collection) required.projects),
          JrfcConverter.asAccString(required.findRex),
          JrfcConverter.asAccString(optionals.newString), 
          JrfcConverter.asAccBoolean(false),
          JrfcConverter.asAccBoolean(optionals.visible),
          JrfcConverter.asAccBoolean(optionals.useRex),
          JrfcConverter.asAccBoolean(!optionals.newString.equals("")),
          JrfcConverter.asAccStringArray(normalizedNames),  
          JrfcConverter.asAccString(callKey), new Acc_Integer(messageChunkSize), new Acc_Integer(progressChunkSize)
          };

      // Turns the server reply into the project-to-result map, which becomes the value of
      // execute().
      return AccentCaller.returnProjectWorkAreaDbPathResultMap(context, "apiproj", "find_projects_wapath",
          argArray, normalizedNames, sessionId);       
    }
    
  }
  
  @Override
  protected Object executeImpl(RemoteProgressListener progressListener, 
                               RemoteMessageListener messageListener, 
                               SessionLocator.SessionId sessionId) 
      throws BusinessLogicException, ServerCommunicationException, RemoteException {
    
    // A single server call whose result is returned without local processing.
    return serverSide.callOnServer(new ServerCall(context, required, optionals, progressListener, messageListener, sessionId));
  }
 
}
