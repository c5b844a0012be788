package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

/**
 * Resolves inconsistencies in a sandbox-enabled project between the members in the database and the files in the workarea. 
 */
public interface WorkAreaConflictResolveCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

  /**
   * @param privateTask determines which conflicts to resolve. Pass in null to resolve public conflicts.
   * @return The command, to support a "fluent" style of usage
   */
  WorkAreaConflictResolveCmd setTask(Task privateTask);

  /**
   * Specify which events to report on.
   * @param events the events to check. Pass in null to check all.
   * @return The command, to support a "fluent" style of usage
   */
  WorkAreaConflictResolveCmd setReportParallelsOn(Collection<String> events);
  
  /**
   * Do not report on parallel events.
   * @return The command, to support a "fluent" style of usage
   */
  WorkAreaConflictResolveCmd setReportParallelsOff();
  
  /**
   * Executes the conflict resolution.
   * 
   * @throws BusinessLogicException 
   *           If business logic errors occur, for example an invalid task
   * @throws ServerCommunicationException 
   *           If an error occurred during communication with the server
   */
  void execute() throws BusinessLogicException, ServerCommunicationException;
      
}
