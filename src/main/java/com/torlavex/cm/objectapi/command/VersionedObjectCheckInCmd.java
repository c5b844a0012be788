package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * The task must not be null. A null state means the default state is used. If only one state other
 * than Released is permitted to check in from, that state is the default.
 * setDefaultStateStatic(false) makes "Draft" the default instead, but only when Draft is that
 * state or is among the permitted states; otherwise a BusinessLogicException results. execute
 * fails when an object is already checked in or when there is nothing to check in.
 */
@Version("%full_filespec: VersionedObjectCheckInCmd.java,J#7:java:BJ#1 %")
public interface VersionedObjectCheckInCmd extends MessageBroadcaster, ProgressBroadcaster,
    Stoppable {

  /**
   * @param comment
   *          the comment to set
   * @param commentAttributeMode
   *          the comment AttributeMode to set
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckInCmd setComment(String comment, AttributeMode commentAttributeMode);

  /**
   * @param comment
   *          the comment to set
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckInCmd setComment(String comment);

  /**
   * 
   * @param task
   *          The task to which the check in is associated, may not be
   *          <code>null</code>
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckInCmd setTask(Task task);

  /**
   * Set the state to use when the check in is done. If <code>null</code> is
   * used, the default state will be used.
   * 
   * @param state
   *          The state to use when checking in
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckInCmd setState(String state);

  /**
   * @param isDefaultStateStatic
   *          If only one state that is not <i>Released</i> is permitted to check in from, it is set as
   *          default state to check in from. This method can override this value. If set to
   *          <code>false</code> will use the state "Draft" (static) as default state to check in from
   *          if it is the state or is contained in the list of permitted states to check in from, if
   *          it is not will throw a BusinessLogicException.
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckInCmd setDefaultStateStatic(boolean isDefaultStateStatic);

  /**
   * Executes the check-in.
   * 
   * @throws BusinessLogicException
   *           If some object is already checked in or nothing to check in
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  void execute() throws BusinessLogicException, ServerCommunicationException;

}
