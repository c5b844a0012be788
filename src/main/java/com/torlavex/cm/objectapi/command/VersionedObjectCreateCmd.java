package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

/**
 * Set either a single name or a list of names with optional versions, never both. Neither may be
 * null, and no name may contain a '|' character. The task and the version must not be null either.
 * Return attributes choose what is loaded on the created objects. execute returns a single object.
 * executeReturnList works for unary and non-unary folders and always returns a non-empty list on
 * success, so use it when the add may affect several objects. Both methods fail with
 * BusinessLogicException when the object has already been added to the task.
 */
@Version("%full_filespec: VersionedObjectCreateCmd.java,BJ#7:java:J#1 %")
public interface VersionedObjectCreateCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable {

  /**
   * @return the type
   */
  String getType();

  /**
   * 
   * @param type
   *          The type of object to add
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCreateCmd setType(String type);

  /**
   * @return The return attributes, a list of Attribute ID's
   */
  Collection<String> getReturnAttributes();

  /**
   * Set which information about new versioned objects should be loaded
   * 
   * @param returnAttributes
   *          The return attributes, containing a list of Attribute ID's
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCreateCmd setReturnAttributes(Collection<String> returnAttributes);

  /**
   * 
   * @return The task on which the add is done
   */
  Task getTask();

  /**
   * 
   * @param task
   *          The task on which the add is done, may not be <code>null</code>
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCreateCmd setTask(Task task);

  /**
   * @return The name of the object
   */
  String getName();

  /**
   * Sets the name of the object, cannot be used together with
   * namesWithOptionalVersions.
   * 
   * @param name
   *          The name of the object, may not be <code>null</code>, must not
   *          contain '&quot;&#124;&quot;' chars
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCreateCmd setName(String name);
  
  /**
   * @return object names with an optional version, a list
   */
  List<NameWithOptionalVersion> getNamesWithOptionalVersions();

  /**
   * Sets the objects names with version strings, cannot be used together with name
   * 
   * @param namesWithOptionalVersions list with objects names, where each one
   * can have a version string, may not be <code>null</code>, names must not contain 
   * &quot;&#124;&quot; chars
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCreateCmd setNamesWithOptionalVersions(List<NameWithOptionalVersion> namesWithOptionalVersions);

  /**
   * @return The version of the object
   */
  String getVersion();

  /**
   * 
   * @param version
   *          The version of the object, may not be <code>null</code>
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCreateCmd setVersion(String version);

  /**
   * @return The comment of the created object
   */
  String getComment();

  /**
   * Sets the comment of the created object.
   * 
   * @param comment
   *          The comment of the created object
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectCreateCmd setComment(String comment);

  /**
   * @return the VersionedObject that was created.
   * 
   * @throws BusinessLogicException
   *           If the object has already been added to the task
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   * 
   * @see #executeReturnList()
   */
  VersionedObject execute() throws BusinessLogicException, ServerCommunicationException;
  
  /**
   * Executes the add operation, the versioned object is applied to the specified task.
   * Works for both unary and non-unary folders.
   * 
   * @return a list of versioned objects affected by the operation. This list could contain one item or many.
   * A non-empty list is always returned on success.
   * 
   * @throws BusinessLogicException
   *           If the object has already been added to the task
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  List<VersionedObject> executeReturnList() throws BusinessLogicException, ServerCommunicationException;
}
