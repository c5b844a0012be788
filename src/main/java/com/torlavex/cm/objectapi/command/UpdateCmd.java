package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressMessageBroadcaster;

/**
 * Only read accessors appear here. Verbose is false by default; when it is true, informative
 * messages go to the message queue. execute fails with BusinessLogicException when source and
 * target project are the same, when an object is in the wrong state, or when the source project's
 * working mode is wrong.
 */
@Version("%full_filespec: UpdateCmd.java,BJ#16:java:J#1 %")
public interface UpdateCmd extends MessageBroadcaster, ProgressMessageBroadcaster, Stoppable {

  /**
   * @return <code>true</code> if it is necessary to recursively traverse all
   *         subprojects of the source project.
   */
  boolean isIncludeSubprojects();

  /**
   * If verbose is set to <code>true</code> the command writes out informative
   * messages to the message queue.
   * <p>
   * Default value is <code>false</code>
   * </p>
   * 
   * @return verbose
   */
  boolean isVerbose();

  /**
   * Executes the Update all Members command.
   * 
   * @throws BusinessLogicException
   *           If state of a specified object is wrong, if source and target
   *           project are identical, if working mode of source project is
   *           wrong
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  void execute() throws BusinessLogicException, ServerCommunicationException;

}
