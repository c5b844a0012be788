package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;

/**
 * Every setter returns TaskCreateCmd so calls can be chained, and sub-interfaces such as
 * TaskCopyCmd narrow these return types. setInitialState takes effect only for "Assigned",
 * "Working", "Complete" or "Verified". Any other value, including null or a misspelt state, makes
 * the task start in the state defined by the process, with no error. A change request set here
 * makes the new task attached to that request. execute reports invalid arguments, such as a
 * project that does not exist, as BusinessLogicException and server failures as
 * ServerCommunicationException.
 */
@Version("%full_filespec: TaskCreateCmd.java,BJ#9:java:J#2 %")
public interface TaskCreateCmd extends TaskCmd {

  /**
   * @param description
   *          The description of the new task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setDescription(String description);

  /**
   * @param release
   *          The release of the new task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setRelease(String release);

  /**
   * @param priority
   *          The priority of the new task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setPriority(String priority);

  /**
   * @param subsystem
   *          The subsystem of the new task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setSubsystem(String subsystem);

  /**
   * @param platform
   *          The platform of the new task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setPlatform(String platform);

  /**
   * @param resolver
   *          The resolver of the new task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setResolver(String resolver);

  /**
   * @param changeRequest
   *          The change request to which the new task will be attached
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setChangeRequest(ChangeRequest changeRequest);

  /**
   * @param fixedTask
   *          The fixed task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setFixedTask(Task fixedTask);

  /**
   * @return The fixed task
   */
  Task getFixedTask();

  /**
   * @param excludeFixedTask
   *          true to exclude fixed task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setExcludeFixedTask(boolean excludeFixedTask);

  /**
   * @return The excludeFixedTask
   */
  boolean isExcludeFixedTask();

  /**
   * 
   * @param initialState
   *          The initial state of the new task, may be one of the following:
   *          <ul>
   *          <li>&quot;Assigned&quot;</li>
   *          <li>&quot;Working&quot;</li>
   *          <li>&quot;Complete&quot;</li>
   *          <li>&quot;Verified&quot;</li>
   *          </ul>
   *          If some other value is set, such as <code>null</code>, the task is
   *          created in the state defined in the process.
   * @return The command, to support a "fluent" style of usage
   */
  TaskCreateCmd setInitialState(String initialState);

  /**
   * @return The created Task
   * @throws BusinessLogicException
   *           If a problem occured caused by the arguments of the API call
   *           (for example a project that does not exist) is encountered
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  Task execute() throws BusinessLogicException, ServerCommunicationException;

}
