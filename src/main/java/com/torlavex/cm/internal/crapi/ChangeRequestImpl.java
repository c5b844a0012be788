/*
 * Implements a change request whose operations take one of two routes, chosen on each call by
 * sessionContext.isCentralServer(). In central mode, each call opens a CrapiWebServletConnection
 * to the session's base URL and sends the session token, the change request number and the
 * post-startup timeout. Otherwise the call goes to the superclass, or to an RPC for canRelateTask.
 * Public methods first run verifyContextExists; the private central helpers only assert it, so
 * they rely on that check having already run. Tasks given as objects are turned into display-name
 * ids before they reach the servlet.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.TaskUtils;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.Factories;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ChangeRequestImpl.java,63:java:J#1 %")
public final class ChangeRequestImpl
  extends AbstractChangeRequest
  implements ChangeChangeRequest
{
  public ChangeRequestImpl(Object rep)
  {
    super(rep);
  }

  /**
   * On the central route, attributes are requested by this numeric object id, not by change
   * request number.
   */
  private int getCvid()
  {
    return getObjectId();
  }
  
  public Map<String, Attribute> getAttributes(ClientSessionContext sessionContext, 
    Collection<String> attributeNames)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    if(sessionContext.isCentralServer()) {
      return getAttributesCentral(sessionContext, attributeNames);
    }
    return super.getAttributes(sessionContext, attributeNames);
  }
  
  private Map<String, Attribute> getAttributesCentral(ClientSessionContext sessionContext, 
    Collection<String> attributeNames)
    throws BusinessLogicException, ServerCommunicationException
  {
    assert contextExists(sessionContext);
    Collection<String> attributes = attributeNames;
    CrapiWebServletConnection servletCall = new CrapiWebServletConnection(sessionContext.getBaseUrl(), sessionContext);
    // attributeNames is passed through unchanged. The returned map is whatever the servlet builds.
    return servletCall.getAttributes(sessionContext.getToken(), getCvid(), attributes, sessionContext.getTimeoutPostStartUp());
  }

  public URL getShowChangeRequestUrl(ClientSessionContext sessionContext)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    CrapiWebServletConnection servletCall = new CrapiWebServletConnection(sessionContext.getBaseUrl(), sessionContext);
    // No central check here: both modes get the show URL from the servlet, using the session's
    // role.
    return servletCall.getChangeSynergyShowChangeRequestUrl(sessionContext.getToken(), sessionContext.getCrapiRole(), getChangeRequestNumber(sessionContext), sessionContext.getTimeoutPostStartUp());
  }  
  
  /**
   * doAdd true relates the ids and false unrelates them. Both directions make the same servlet
   * call.
   */
  private void relateOrUnrelateTaskIdsCentral(ClientSessionContext sessionContext, Collection<String> taskIds, boolean doAdd)
    throws ServerCommunicationException, BusinessLogicException
  {
    assert contextExists(sessionContext);
    CrapiWebServletConnection servletCall = new CrapiWebServletConnection(sessionContext.getBaseUrl(), sessionContext);
    servletCall.addOrRemoveTasks(sessionContext.getToken(), getChangeRequestNumber(sessionContext), taskIds, doAdd, sessionContext.getTimeoutPostStartUp());
  }
  
  @Override
  public void relateTasks(ClientSessionContext sessionContext,
    Collection<? extends Task> tasks, RelationshipType type)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    if(sessionContext.isCentralServer()) {
      // On this route the relationship type is not sent; the servlet only receives the task ids.
      relateTasksCentral(tasks, sessionContext);
    } else {
      super.relateTasks(sessionContext, tasks, type);
    }
  }

  private void relateTasksCentral(Collection<? extends Task> tasks, ClientSessionContext sessionContext)
    throws ServerCommunicationException, BusinessLogicException
  {
    assert contextExists(sessionContext);
    Collection<String> taskIds = getTasksIds(sessionContext, tasks);
    relateOrUnrelateTaskIdsCentral(sessionContext, taskIds, true);
  }

  // Resolves the tasks' display names, which the central server uses as task ids
  private static Collection<String> getTasksIds(ClientSessionContext sessionContext,
    Collection< ? extends Task> tasks) throws BusinessLogicException, ServerCommunicationException
  {
    // Sized to the input, with one object id per task in iteration order.
    List<Integer> taskReps = Factories.arrayList(tasks.size());
    for(Task task: tasks) {
      taskReps.add(task.getObjectId());
    }
    // A single batch lookup that asks only for the displayname attribute, so the cached attributes
    // read below contain it.
    Collection<ControlledObject> taskObjects = CmRootFactory.getCmRoot().controlledObjectUtils()
      .identifyAll(sessionContext, taskReps, Collections.singletonList("displayname"));
    Collection<String> taskIds = Factories.arrayList(tasks.size());
    for(ControlledObject taskObject: taskObjects) {
      // Objects the lookup could not resolve are skipped. Example: with 3 tasks and one
      // unresolved, 2 ids are returned and the missing task is silently left out of the servlet
      // request.
      if(taskObject == null) {
        continue;
      }
      Map<String, Attribute> attributes = taskObject.getCachedAttributes();
      Attribute displayNameAttribute = attributes.get("displayname");
      // The attribute's string form is used as the id the servlet expects.
      taskIds.add(displayNameAttribute.toString());
    }
    return taskIds;
  }
  
  @Override
  public void relateTaskIds(ClientSessionContext sessionContext,
    Collection<String> taskIds)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    if(sessionContext.isCentralServer()) {
      relateOrUnrelateTaskIdsCentral(sessionContext, taskIds, true);
    } else {
      super.relateTaskIds(sessionContext, taskIds);
    }
  }

  @Override
  public void unrelateTaskIds(ClientSessionContext sessionContext,
    Collection<String> taskIds)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    if(sessionContext.isCentralServer()) {
      relateOrUnrelateTaskIdsCentral(sessionContext, taskIds, false);
    } else {
      super.unrelateTaskIds(sessionContext, taskIds);
    }
  }

  @Override
  public void unrelateTasks(ClientSessionContext sessionContext,
    Collection<? extends Task> tasks, RelationshipType type)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    if(sessionContext.isCentralServer()) {
      Collection<String> taskIds = getTasksIds(sessionContext, tasks);
      relateOrUnrelateTaskIdsCentral(sessionContext, taskIds, false);
    } else {
      // As in relateTasks, the relationship type matters only on the local route.
      super.unrelateTasks(sessionContext, tasks, type);
    }
  }

  @Override
  public boolean canRelateTask(ClientSessionContext sessionContext, RelationshipType relationshipType)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    if(sessionContext.isCentralServer()) {
      // On the central route the relationship type is ignored; only "can add" is asked.
      return canAddOrRemoveTaskCentral(sessionContext, true);
    } else {
      return canRelateTaskLocal(sessionContext, relationshipType);
    }
  }
  
  private boolean canRelateTaskLocal(ClientSessionContext sessionContext,
    RelationshipType relationshipType)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    // Argument order matters to the remote function: this change request as a cv first, then the
    // relationship type's string form.
    RFC_Argument[] rfcArguments = new RFC_Argument[2];
    rfcArguments[0] = JrfcConverter.asCv(this);
    rfcArguments[1] = JrfcConverter.asAccString(relationshipType.toString());
    return AccentCaller.returnBoolean(sessionContext, "crapi", "Crapi_canRelateTasks", rfcArguments);
  }

  private boolean canAddOrRemoveTaskCentral(ClientSessionContext sessionContext, boolean canAdd)
    throws ServerCommunicationException, BusinessLogicException
  {
    assert contextExists(sessionContext);
    CrapiWebServletConnection servletCall = new CrapiWebServletConnection(sessionContext.getBaseUrl(), sessionContext);
    // canAdd chooses whether the servlet checks adding or removing. This class only ever passes
    // true.
    return servletCall.canAddOrRemoveTask(sessionContext.getToken(), getChangeRequestNumber(sessionContext), canAdd, sessionContext.getTimeoutPostStartUp());
  }

  @Override
  public boolean canUnrelateTask(ClientSessionContext sessionContext, RelationshipType relationshipType)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    // Returns true whenever the context check passes, in both modes, without asking any server.
    return true;
  }

  @Override
  public List<Task> getAssociatedTasks(ClientSessionContext sessionContext,
    Collection<String> taskAttributes)
    throws BusinessLogicException, ServerCommunicationException
  {
    verifyContextExists(sessionContext);
    if(sessionContext.isCentralServer()) {
      return getAssociatedTasksCentral(sessionContext, taskAttributes);
    } else {
      return super.getAssociatedTasks(sessionContext, taskAttributes);
    }
  }

  @Override
  public String getToolName(ClientSessionContext sessionContext)
    throws BusinessLogicException, ServerCommunicationException
  {
    // A fixed tool name, used in both modes; the session is not consulted.
    return "cs";
  }

  @Override
  public Object getToolObjectId()
  {
    // The same object id that the central attribute lookup uses.
    return getObjectId();
  }

  private List<String> getAssociatedTaskIdsCentral(ClientSessionContext sessionContext)
    throws ServerCommunicationException, BusinessLogicException
  {
    assert contextExists(sessionContext);
    CrapiWebServletConnection servletCall = new CrapiWebServletConnection(sessionContext.getBaseUrl(), sessionContext);
    // Returns task ids as strings, which are resolved to Task objects one at a time below.
    return servletCall.getAssociatedTasks(sessionContext.getToken(), getChangeRequestNumber(sessionContext), sessionContext.getTimeoutPostStartUp());
  }

  private List<Task> getAssociatedTasksCentral(ClientSessionContext sessionContext, Collection<String> attributesList)
    throws BusinessLogicException, ServerCommunicationException
  {
    assert contextExists(sessionContext);
    List<String> taskIds = getAssociatedTaskIdsCentral(sessionContext);
    List<Task> tasks = Factories.arrayList(taskIds.size());
    TaskUtils taskUtils = CmRootFactory.getCmRoot().taskUtils();
    for(String taskId : taskIds) {
      // One lookup per id, each loading the requested attributes. Ids with no matching task give
      // null and are dropped, so the list can be shorter than the id list while keeping the
      // servlet's order.
      Task task = taskUtils.getTask(sessionContext, taskId, attributesList);
      if (task != null) {
        tasks.add(task);        
      }
    }
    return tasks;
  }
}
