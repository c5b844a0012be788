package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

/**
 * This command broadcasts progress only; it neither sends messages nor can be stopped. Both
 * comments default to an empty string. Without setReturnAttributes, no return attributes are
 * loaded. The bind project defaults to the project the merge is issued on. execute fails with
 * BusinessLogicException in three cases: the object id does not exist; the task is invisible in
 * any project of the computed list; or the primary task cannot be computed because different
 * projects resolve to different tasks.
 */
@Version("%full_filespec: VersionedObjectMergeCmd.java,BJ#5:java:J#1 %")
public interface VersionedObjectMergeCmd extends ProgressBroadcaster {

  /**
   * 
   * @param comment
   *          The comment when checking in the merged object; default is an empty string if an
   *          argument is not passed in
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectMergeCmd setCommentForCheckIn(String comment);

  /**
   * @param comment
   *          The comment on which a merge is done; default is an empty string if an argument is not
   *          passed in
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectMergeCmd setCommentForMerge(String comment);

  /**
   * Set which information about the versioned object(s) created as a result of the merge should be
   * loaded
   * 
   * @param returnAttributes
   *          The return attributes, containing a list of Attribute ID's. If no argument is passed
   *          in and no subsequent calls to this method are done, the specified task will not have any
   *          returnAttributes
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectMergeCmd setReturnAttributes(Collection<String> returnAttributes);

  /**
   * @param task
   *          The task to which the merge should be associated
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectMergeCmd setTask(Task task);

  /**
   * 
   * @param project
   *          The project in which to check-in the merged (checked-out) revision to; default if an
   *          argument is not passed in is the project on which the merge command is issued.
   * @return The command, to support a "fluent" style of usage
   */
  VersionedObjectMergeCmd setProjectForBind(Project project);

  /**
   * Execute merge command
   * 
   * @return A VersionedObject that represents the updated merged object
   * @throws BusinessLogicException
   *           if exception could occur if -
   *           <ol>
   *           <li>The object id doesn't exist</li>
   *           <li> the passed in task argument is an invalid value (task is invisible in any of the
   *           projects in the computed list) or </li>
   *           <li>the primary task cannot be computed because different projects resolve to
   *           different tasks</li>
   *           </ol>
   * 
   * @throws ServerCommunicationException
   *           If an error occurred during communication with the server
   */
  VersionedObject execute() throws BusinessLogicException, ServerCommunicationException;

}
