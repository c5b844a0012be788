package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

/**
 * Most setters accept null to clear the value. setSynopsis is the exception: it must not receive
 * null. The attribute setters add an attribute that is missing and clear it when the value is
 * null. Writing a read-only attribute only produces a warning through the message broadcaster and
 * does not fail, so a caller that does not listen for messages will not notice that the write was
 * ignored. setAttributes must not receive a null collection. Modifying a private task as its owner
 * yields that task. A public task may instead be split: the original task, fully loaded, is kept,
 * and one or more private tasks owned by the user hold the changes. Only executeReturnList returns
 * all of them, so use it when the task may be public. Both execute methods report a task that does
 * not exist as BusinessLogicException.
 */
@Version("%full_filespec: TaskModifyCmd.java,4:java:BJ#1 %")
public interface TaskModifyCmd extends TaskCmd, ProgressBroadcaster, MessageBroadcaster, Stoppable {

  /**
   * @param priority
   *          The priority to set, may be <code>null</code> to clear the value
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setPriority(String priority);

  /**
   * @param platform
   *          The platform to set, may be <code>null</code> to clear the value
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setPlatform(String platform);

  /**
   * @param resolver
   *          The resolver to set, may be <code>null</code> to clear the value
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setResolver(String resolver);

  /**
   * @param release
   *          The release to set, may be <code>null</code> to clear the value
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setRelease(String release);

  /**
   * @param synopsis
   *          The synopsis to set, may not be <code>null</code>
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setSynopsis(String synopsis);

  /**
   * @param subsystem
   *          The subsystem to set, may be <code>null</code> to clear the value
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setSubsystem(String subsystem);

  /**
   * @param description
   *          the Description to set
   * @param descriptionAttributeMode
   *          the description AttributeMode to set
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setDescription(String description, AttributeMode descriptionAttributeMode);

  /**
   * @param description
   *          the Description to set
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setDescription(String description);

  /**
   * 
   * @param changeRequest
   *          The change request to which the task will be attached, may be
   *          <code>null</code> to clear the value
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setChangeRequest(ChangeRequest changeRequest);

  /**
   * @param groups
   *          The groups to set, may be <code>null</code> to clear the value
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setGroups(Collection<String> groups);

  /**
   * Sets the attribute with the same name as the attribute in the input.
   * 
   * If the attribute is missing, it will be added. If <code>null</code> is
   * specified as value, the attribute will be cleared.
   * 
   * If read-only attributes are set, a warning is written to the message
   * broadcaster but no error will occur.
   * 
   * @param attribute
   *          the attribute to modify
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setAttribute(Attribute attribute);

  /**
   * Sets the String attribute with the same name as the attribute in the
   * input.
   * If the attribute is missing, it will be added. If <code>null</code> is
   * specified as value, the attribute will be cleared.
   * 
   * If read-only attributes are set, a warning is written to the message
   * broadcaster but no error will occur.
   * 
   * @param name
   *          Name of the attribute to modify.
   * 
   * @param value
   *          New value of the attribute
   * 
   * @return The command, to support a "fluent" style of usage 
   */
  TaskModifyCmd setAttributeString(String name, String value);

  /**
   * Sets the attributes specified in the input.
   * 
   * Attributes which are missing will be added. Specifying the attribute as a
   * <code>null</code> value will clear it.
   * 
   * If read-only attributes are set, a warning is written to the message
   * broadcaster but no error will occur.
   * 
   * @param attributes
   *          The attributes to set, should not be <code>null</code>
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setAttributes(Collection<? extends Attribute> attributes);

  /**
   * Set which information about the modified task should be loaded
   * 
   * @param returnAttributes
   *          The return attributes, containing a list of Attribute ID's
   * @return The command, to support a "fluent" style of usage
   */
  TaskModifyCmd setReturnAttributes(Collection<String> returnAttributes);

  /**
   * @return The updated Task
   * @throws BusinessLogicException
   *           If a problem occurred caused by the arguments of the API call
   *           (for example a task that does not exist) is encountered
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  Task execute() throws BusinessLogicException, ServerCommunicationException;
  
  /**
   * By default, modifying a private task by the correct user will result in the resulting
   * task being returned.
   * 
   * But for public tasks, the result will be a list containing the original task (fully
   * loaded), and if it was split, one or more private tasks owned by the user containing
   * the changes specified.
   * 
   * @return the resulting task or tasks.
   * 
   * @throws BusinessLogicException
   *           If a problem occurred caused by the arguments of the API call
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  List<Task> executeReturnList() throws BusinessLogicException, ServerCommunicationException;

}
