package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;

import java.util.Collection;

/**
 * Extends TaskCreateCmd and redeclares most setters so that they return TaskCopyCmd, which keeps
 * copy-only calls such as setAssociateObjects reachable in a chain. setDescription, setFixedTask,
 * setExcludeFixedTask and setInitialState are not redeclared, so they still return TaskCreateCmd.
 * A chain that calls one of them can no longer reach the copy-only methods, so call them last or
 * keep a TaskCopyCmd reference. getDescription reads the description of the task being copied.
 * Return attributes and groups have getters only on this interface.
 */
@Version("%full_filespec: TaskCopyCmd.java,BJ#11:java:J#1 %")
public interface TaskCopyCmd extends TaskCreateCmd {

  /**
   * @param synopsis
   *          The synopsis to set
   * @return The command, to support a "fluent" style of usage
   */
  TaskCopyCmd setSynopsis(String synopsis);

  /**
   * @return The synopsis
   */
  String getSynopsis();

  /**
   * @param release
   *          The release to set
   * @return The command, to support a "fluent" style of usage
   */
  TaskCopyCmd setRelease(String release);

  /**
   * @return The release
   */
  String getRelease();

  /**
   * @param priority
   *          The priority to set
   * @return The command, to support a "fluent" style of usage
   */
  TaskCopyCmd setPriority(String priority);

  /**
   * @return The priority
   */
  String getPriority();

  /**
   * @param subsystem
   *          The subsystem to set
   * @return The command, to support a "fluent" style of usage
   */
  TaskCopyCmd setSubsystem(String subsystem);

  /**
   * @return The subsystem
   */
  String getSubsystem();

  /**
   * @param platform
   *          The platform to set
   * @return The command, to support a "fluent" style of usage
   */
  TaskCopyCmd setPlatform(String platform);

  /**
   * @return The platform
   */
  String getPlatform();

  /**
   * @param resolver
   *          The resolver to set
   * @return The command, to support a "fluent" style of usage
   */
  TaskCopyCmd setResolver(String resolver);

  /**
   * @return The resolver
   */
  String getResolver();

  /**
   * @return The description of the task to be copied
   */
  String getDescription();

  /**
   * @param associateObjects
   *          true to associate the objects with the new task
   * @return The command, to support a "fluent" style of usage
   */
  TaskCopyCmd setAssociateObjects(boolean associateObjects);

  /**
   * @return The associateObjects
   */
  boolean isAssociateObjects();

  /**
   * @return The return attributes, a list of Attribute ID's
   */
  Collection<String> getReturnAttributes();

  /**
   * @param changeRequest
   *          The CR to attach the new task to
   * @return The command, to support a "fluent" style of usage
   */
  TaskCopyCmd setChangeRequest(ChangeRequest changeRequest);

  /**
   * @return The CR to attach the new task to
   */
  ChangeRequest getChangeRequest();

  /**
   * @return The names of the groups to which the new object should belong
   */
  Collection<String> getGroups();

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
