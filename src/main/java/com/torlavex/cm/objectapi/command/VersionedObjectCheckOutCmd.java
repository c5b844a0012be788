package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

/**
 * The version must not be null. The state is applied during the check-out, or after it when push
 * to earlier state is used. execute works only for unary folders and returns a single object.
 * executeReturnList works for unary and non-unary folders and always returns a non-empty list on
 * success, so prefer it when the folder kind is not known. Both methods fail with
 * BusinessLogicException when an object is already checked out, when there is nothing to check
 * out, or when it is too late to check out. Keyword expansion turns expansion of keywords on or
 * off.
 */
@Version("%full_filespec: VersionedObjectCheckOutCmd.java,BJ#8:java:J#1 %")
public interface VersionedObjectCheckOutCmd extends ProgressBroadcaster, MessageBroadcaster,
    Stoppable {

  /**
   * @param comment
   *          The comment to set
   * @param commentAttributeMode
   *          The comment AttributeMode to set
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckOutCmd setComment(String comment, AttributeMode commentAttributeMode);

  /**
   * @param comment
   *          The comment to set
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckOutCmd setComment(String comment);

  /**
   * 
   * @param version
   *          The version to check out, may not be <code>null</code>
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckOutCmd setVersion(String version);

  /**
   * 
   * @param state
   *          The state to which to update the object during, or after the
   *          check-out (if push to earlier state is used)
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckOutCmd setState(String state);

  /**
   * 
   * @param task
   *          The task to check out the object on
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckOutCmd setTask(Task task);

  /**
   * Set which information about the updated versioned object should be loaded
   * 
   * @param returnAttributes
   *          The return attributes, containing a list of Attribute ID's
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCheckOutCmd setReturnAttributes(Collection<String> returnAttributes);

  /**
   * @param keywordExpansion
   *          <code>true</code> expands the keyword, <code>false</code> will not expand the keyword
   * @return cmd
   */
  VersionedObjectCheckOutCmd setKeywordExpansion(boolean keywordExpansion);

  /**
   * Executes the check-out.
   * Works only for unary folders.
   * 
   * @return the VersionedObject that was checked out.
   * 
   * @throws BusinessLogicException
   *           If some object is already checked out , nothing to check out or
   *           too late to check out (late check out)
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   * 
   * @see #executeReturnList()
   */
  VersionedObject execute() throws BusinessLogicException, ServerCommunicationException;
  
  /**
   * Executes the check-out.
   * Works for both unary and non-unary folders.
   * 
   * @return a list of versioned objects affected by the check-out. This list could contain one item or many.
   * A non-empty list is always returned on success.
   * 
   * @throws BusinessLogicException
   *           If some object is already checked out , nothing to check out or
   *           too late to check out (late check out)
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  List<VersionedObject> executeReturnList() throws BusinessLogicException, ServerCommunicationException;

}
