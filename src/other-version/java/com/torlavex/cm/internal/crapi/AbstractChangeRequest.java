package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestToolNoContextException;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.ControlledObjectImpl;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.TaskUtils;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Provides the ability to attach a Change Request to a Synergy project-based
 * object and to detach it from the same objects. It also provides methods for
 * finding the tasks associated with the change request and the baselines and
 * project groupings those tasks are used in.
 * <p>
 * All methods in the class may throw {@link ChangeRequestToolNoContextException}
 * exception if the client session context doesn't have appropriate credentials
 * for the change request tool associated with the change request.
 *
 * @synchronized.by This class is completely thread-safe.
 * @see ChangeRequestToolNoContextException
 */
@Version("%full_filespec: AbstractChangeRequest.java,0.1:java:J#2 %")
public abstract class AbstractChangeRequest extends ControlledObjectImpl
    implements ChangeRequest {
  /**
   * Defines an empty attributes list, passed to related object's getter.
   */
  private static final Collection<String> NO_ATTRIBUTES =
      Collections.emptyList();

  /**
   * Currently cached CR number, that uniquely identifies the request
   */
  private volatile String changeRequestNumber;

  /**
   * Create a new instance of an {@code AbstractChangeRequest} for the given
   * core instance.
   *
   * @param core Core object associated with this change request instance.
   */
  public AbstractChangeRequest(Object core) {
    super(core);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getChangeRequestNumber(ClientSessionContext context)
      throws BusinessLogicException, ServerCommunicationException {
    verifyContextExists(context);

    // Concurrent first calls may each fetch the attribute. Because the field is volatile, the
    // stored value is visible to other threads.
    if (changeRequestNumber == null) {
      changeRequestNumber = getAttributeAsString(context, "displayname");
    }

    return changeRequestNumber;
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public void relateTask(ClientSessionContext context, Task task,
                         RelationshipType relationshipType)
      throws BusinessLogicException, ServerCommunicationException {
    relateTasks(context, Collections.singleton(task), relationshipType);
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public void relateTasks(ClientSessionContext context,
                          Collection<? extends Task> tasks,
                          RelationshipType relationshipType)
      throws BusinessLogicException, ServerCommunicationException {
    // The context is checked once up front. An empty task collection then makes no server call.
    verifyContextExists(context);

    // Prepare the input.
    RFC_Argument[] args = new RFC_Argument[3];

    args[0] = JrfcConverter.asCv(this);
    // Only slot 1 changes per task. The change request and relationship slots are set once and
    // reused across calls.
    args[2] = JrfcConverter.asAccString(relationshipType.toString());

    // Relate the tasks one by one.
    for (Task task : tasks) {
      args[1] = JrfcConverter.asCv(task);
      // Each task is a separate server call. If one fails, the tasks before it stay related.
      AccentCaller.returnVoid(context, "crapi",
          "Crapi_relateChangeRequestCvToTaskCv", args);
    }
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public void relateTaskIds(ClientSessionContext context,
                            Collection<String> taskNumbers)
      throws BusinessLogicException, ServerCommunicationException {
    verifyContextExists(context);
    // Task numbers that do not resolve to a task are dropped silently. Only the found tasks are
    // related.
    relateTasks(context, identifyTasks(context, taskNumbers),
        RelationshipType.ASSOCIATED_TASK);
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public void unrelateTask(ClientSessionContext context, Task task,
                           RelationshipType relationshipType)
      throws BusinessLogicException, ServerCommunicationException {
    unrelateTasks(context, Collections.singleton(task), relationshipType);
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public void unrelateTasks(ClientSessionContext context,
                            Collection<? extends Task> tasks,
                            RelationshipType relationshipType)
      throws BusinessLogicException, ServerCommunicationException {
    verifyContextExists(context);

    // Prepare the input.
    RFC_Argument[] args = new RFC_Argument[3];

    args[0] = JrfcConverter.asCv(this);
    args[2] = JrfcConverter.asAccString(relationshipType.toString());

    // Unrelate the tasks one by one.
    for (Task task : tasks) {
      // Only the task slot changes per call. As with relating, tasks processed before a failure
      // stay unrelated.
      args[1] = JrfcConverter.asCv(task);
      AccentCaller.returnVoid(context, "crapi",
          "Crapi_unrelateChangeRequestCvToTaskCv", args);
    }
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public void unrelateTaskIds(ClientSessionContext context,
                              Collection<String> taskNumbers)
      throws BusinessLogicException, ServerCommunicationException {
    unrelateTasks(context, identifyTasks(context, taskNumbers),
        RelationshipType.ASSOCIATED_TASK);
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public List<Task> getAssociatedTasks(ClientSessionContext context,
                                       Collection<String> attributeNames)
      throws BusinessLogicException, ServerCommunicationException {
    verifyContextExists(context);

    // The attribute names are normalized before they are sent. The same list is then used to read
    // the results back.
    attributeNames = AccentCaller.getNormalizedAttributesWithType(
        attributeNames);

    RFC_Argument[] args = new RFC_Argument[2];

    args[0] = JrfcConverter.asCv(this);
    args[1] = JrfcConverter.asAccStringArray(attributeNames);

    return AccentCaller.returnStringBasedObjectsList(context,
        "crapi",
        "Crapi_getAssociatedTasks", args, null,
        attributeNames);
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public List<Baseline> findUseInBaselines(ClientSessionContext context,
                                           Collection<String> attributeNames)
      throws BusinessLogicException, ServerCommunicationException {
    verifyContextExists(context);

    // Find all tasks related to this CR.
    Collection<Task> tasks = getAssociatedTasks(context, NO_ATTRIBUTES);
    // A hash set merges baselines shared by several tasks. The order of the returned list is
    // therefore not defined.
    Set<Baseline> baselines = Factories.hashSet();

    // Go through all the tasks and check all the baselines.
    for (Task task : tasks) {
      baselines.addAll(task.findUseInBaselines(context, attributeNames));
    }

    return Factories.unmodifiableCopyList(baselines);
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public List<ProjectGrouping> findUseInProjectGroupings(
      ClientSessionContext context, Collection<String> attributeNames)
      throws BusinessLogicException, ServerCommunicationException {
    verifyContextExists(context);

    // Find all tasks related to this CR.
    Collection<Task> tasks = getAssociatedTasks(context, NO_ATTRIBUTES);
    // Project groupings reached through several tasks appear once. The order of the list is not
    // defined.
    Set<ProjectGrouping> pgs = Factories.hashSet();

    // Go through all the tasks and check all the project groupings.
    for (Task task : tasks) {
      pgs.addAll(task.findUseInProjectGroupings(context, attributeNames));
    }

    return Factories.unmodifiableCopyList(pgs);
  }

  /**
   * Returns a collection of {@link Task} objects, that are identified by the
   * task numbers in {@code taskNumbers}.
   *
   * @param context A session context.
   * @param taskNumbers A collection with Task names.
   *
   * @return A collection with {@code Task} objects.
   *
   * @throws BusinessLogicException If one or more errors occurred.
   * @throws ServerCommunicationException If one or more errors occurred.
   */
  private Collection<Task> identifyTasks(ClientSessionContext context,
                                         Collection<String> taskNumbers)
      throws BusinessLogicException, ServerCommunicationException {
    assert contextExists(context);

    TaskUtils taskUtils = CmRootImpl.getInstance().taskUtils();

    List<Task> results = Factories.arrayList(taskNumbers.size());

    for (String taskNumber : taskNumbers) {
      // A null return means the number is unknown. That task is skipped rather than treated as an
      // error.
      Task task = taskUtils.getTask(context, taskNumber, NO_ATTRIBUTES);

      if (task != null) {
        results.add(task);
      }
    }

    return results;
  }

  /**
   * Returns the change request tool name.
   */
  protected abstract String getToolName();

  /**
   * Verifies if the passed context has changerequest tool for this change
   * request object.
   *
   * @throws ChangeRequestToolNoContextException If change request tool
   * context not found.
   */
  protected void verifyContextExists(ClientSessionContext context)
      throws ChangeRequestToolNoContextException {
    if (!contextExists(context)) {
      throw new ChangeRequestToolNoContextException(null);
    }
  }

  /**
   * Checks if the passed context has changerequest tool for this change
   * request object.
   */
  protected boolean contextExists(ClientSessionContext context) {
    String toolName = getToolName();

    // Each subclass's tool name selects the credentials. A context registered under another tool
    // name does not count.
    return context.getCrToolContext(toolName) != null;
  }
}
