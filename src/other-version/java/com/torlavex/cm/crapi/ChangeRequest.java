package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * Proxy interface to access a Synergy change request.
 * 
 */
@Version("%full_filespec: ChangeRequest.java,BJ#22:java:J#3 %")
public interface ChangeRequest extends ControlledObject {

	/**
	 * Returns the change request id for the change request.
	 * @param session context for operating within Synergy.
	 * @return the change request's id within Synergy, or null if it is not set. 
	 * @throws BusinessLogicException Any of the following:<ul>
	 *          <li><b>NoChangeRequestToolException</b>: if no change request tool is configured
	 *          for the entity database. </li>
	 *          <li><b>ChangeRequestToolErrorException</b>:any other tool error reported while processing the
	 *          request, such as process execution error or malformed response.</li>
	 *          <li><b>MalformedChangeRequestToolResponseException</b>: the change request tool return value is invalid.</li>
	 *          <li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed. This is a subclass of <code>ChangeRequestToolErrorException</code>.</li>
	 *          <li><b>MissingChangeRequestException</b>: the change request tool is not aware of the specified change request id.</li>
	 *          </ul>
	 * @throws ServerCommunicationException Any of the following:
	 *          <ul><li><b>ChangeRequestToolConfigurationException</b>: the change request tool is improperly configured (such as missing configuration file).
	 *          <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to get change request number.
	 *          <li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
	 *          <li>{@link CcmException}: Synergy-reported runtime error.
	 *          <li><b>SocketException</b>: Cannot establish connection with server.
	 *          <li>other implementation-defined Error messages.
	 *          </ul>
	 */
	public abstract String getChangeRequestNumber( ClientSessionContext session )
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets a URL for a change request management tool that provides a user interface to display the specified change request.
	 * @param session context for operating within Synergy.
	 * @return the tool URL for displaying the change request data content in the default browser, or null if it is not configured.
	 * @throws BusinessLogicException  Any of the following:<ul>
	 *          <li><b>NoChangeRequestToolException</b>: if no change request tool is configured
	 *          for the entity database. </li>
	 *          <li><b>ChangeRequestToolErrorException</b>:any other tool error reported while processing the
	 *          request, such as process execution error or malformed response.</li>
	 *          <li><b>MalformedChangeRequestToolResponseException</b>: the change request tool return value is invalid.</li>
	 *          <li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed. This is a subclass of <code>ChangeRequestToolErrorException</code>.</li>
	 *          </ul>
	 * @throws ServerCommunicationException Any of the following:<ul>
	 *          <li><b>ChangeRequestToolConfigurationException</b>: the change request tool is improperly configured (such as missing configuration file).
	 *          <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to get change request show command URL.
	 *          <li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
	 *          <li>{@link CcmException}: Synergy-reported runtime error.
	 *          <li><b>SocketException</b>: Cannot establish connection with server.
	 *          <li>other implementation-defined Error messages.
	 *          </ul>
	 */
  public abstract URL getShowChangeRequestUrl( ClientSessionContext session )
  	throws BusinessLogicException, ServerCommunicationException;

  /**
   * This method relates a change request with a task using a relationship type. 
   * @param session context for operating within Synergy.
   * @param task the task to be related with change request.
   * @param relationshipType specifies relationship type to be used to relate change request to task. Relationship type should be either ask_cr or depends on cr.
   * @throws BusinessLogicException Any of the following:<ul>
   * 					<li><b>NoChangeRequestToolException</b>:  if no change request tool is configured for the entity database. 
   * 					<li><b>ChangeRequestToolErrorException</b>: if change request tool returns a failure. Both the case if the task has already been related to the change request using the same relationship type,
   * 																											  and/or, the tool's configuration files for relation have not been set up properly.
   * 					<li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed.
   * 					<li><b>MalformedChangeRequestToolResponseException</b> or others that may be moved into this category.
   * 					</ul>
   * @throws ServerCommunicationException Any of the following:<ul>
   * 					<li><b>ChangeRequestToolConfigurationException</b>:  change request tool is improperly configured (such as missing configuration file).
   * 				  <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to relate the tasks.
   * 					<li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
   * 					<li>other implementation-defined Error messages.
   * 					</ul>
   */
  public abstract void relateTask( ClientSessionContext session, Task task, RelationshipType relationshipType )
  	throws BusinessLogicException, ServerCommunicationException;

  /**
   * This method relates a change request with the provided tasks using a relationship type. 
   * @param session context for operating within Synergy.
   * @param tasks collection of tasks to be related with the change request.
   * @param relationshipType specifies relationship type to be used to relate change request to task. Relationship type should be either ask_cr or depends on cr.
   * @throws BusinessLogicException Any of the following:<ul>
   * 			 	<li><b>NoChangeRequestToolException</b>:  if no change request tool is configured for the entity database. 
   * 			 	<li><b>ChangeRequestToolErrorException</b>: if any of the tasks have already been related to the change request using the same relationship type,
   *																								and/or, the tool's configuration files for relation have not been set up properly.
   * 			 	<li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed.
   * 			 	<li><b>MalformedChangeRequestToolResponseException</b> or others that may be moved into this category.
   * 				</ul>
   * @throws ServerCommunicationException Any of the following:<ul>
   * 				<li><b>ChangeRequestToolConfigurationException</b>:  change request tool is improperly configured (such as missing configuration file).
   * 				<li><b>ChangeRequestToolSecurityException</b>: insufficient rights to relate the tasks.
   * 				<li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
   * 				<li>other implementation-defined Error messages.
   * 				</ul>
   */
  public abstract void relateTasks( ClientSessionContext session, Collection<? extends Task> tasks, RelationshipType relationshipType )
  	throws BusinessLogicException, ServerCommunicationException;

  /**
   * Relates a change request with the tasks specified by task object identifiers, using the relationship type configured for the change request tool.
   * @param session context for operating within Synergy.
   * @param taskIds collection of String representations of task ObjectNames.
   * @throws BusinessLogicException Any of the following:<ul>
   * 					<li><b>InvalidTaskIdException</b>: the specified task ObjectNames are not task objects.
   *          <li><b>NoChangeRequestToolException</b>:  if no change request tool is configured for the entity database. 
   * 					<li><b>ChangeRequestToolErrorException</b>: if any of the tasks have already been related to the change request using the same relationship type,
   *																											 and/or, the tool's configuration files for relation have not been set up properly.
   * 					<li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed.
   * 					<li><b>MalformedChangeRequestToolResponseException</b> or others that may be moved into this category.
   * 					</ul>
   * @throws ServerCommunicationException Any of the following:<ul>
   * 					<li><b>ChangeRequestToolConfigurationException</b>:  change request tool is improperly configured (such as missing configuration file).
   * 					<li><b>ChangeRequestToolSecurityException</b>: insufficient rights to relate the tasks.
   * 					<li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
   * 					<li>other implementation-defined Error messages.
   * 					</ul>
   */
  public abstract void relateTaskIds( ClientSessionContext session, Collection<String> taskIds )
  	throws BusinessLogicException, ServerCommunicationException;
	
  /**
   * This method unrelates a change request from a task using a relationship type. 
   * @param session context for operating within Synergy.
   * @param task the task to be unrelated from the change request.
   * @param relationshipType specifies relationship type to be used to unrelate change request from task. Relationship type should be either ask_cr or depends on cr.
   * @throws BusinessLogicException Any of the following:<ul>
   * 					<li><b>NoChangeRequestToolException</b>:  if no change request tool is configured for the entity database. 
   * 					<li><b>ChangeRequestToolErrorException</b>: if the task has not been related to the change request using the same relationship type,
   *																											 and/or, the tool's configuration files for relation have not been set up properly.
   * 					<li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed.
   * 					<li><b>MalformedChangeRequestToolResponseException</b> or others that may be moved into this category.
   * 					</ul>
   * @throws ServerCommunicationException Any of the following:<ul>
   * 					<li><b>ChangeRequestToolConfigurationException</b>:  change request tool is improperly configured (such as missing configuration file).
   * 				  <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to unrelate the tasks.
   * 					<li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
   * 					<li>other implementation-defined Error messages.
   * 					</ul>
   */
  public abstract void unrelateTask( ClientSessionContext session, Task task, RelationshipType relationshipType )
  	throws BusinessLogicException, ServerCommunicationException;

  /**
   * This method unrelates a change request from the provided tasks using a relationship type. 
   * @param session context for operating within Synergy.
   * @param tasks collection of tasks to be unrelated from the change request.
   * @param relationshipType specifies relationship type to be used to unrelate change request from task. Relationship type should be either ask_cr or depends on cr.
   * @throws BusinessLogicException Any of the following:<ul>
   * 					<li><b>NoChangeRequestToolException</b>:  if no change request tool is configured for the entity database. 
   * 					<li><b>ChangeRequestToolErrorException</b>: if any of the tasks have not been related to the change request using the same relationship type,
   *																											and/or, the tool's configuration files for relation have not been set up properly.
   * 					<li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed.
   * 					<li><b>MalformedChangeRequestToolResponseException</b> or others that may be moved into this category.
   * 					</ul>
   * @throws ServerCommunicationException Any of the following:<ul>
   * 					<li><b>ChangeRequestToolConfigurationException</b>:  change request tool is improperly configured (such as missing configuration file).
   * 				  <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to unrelate the tasks.
   * 					<li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
   * 					<li>other implementation-defined Error messages.
   * 					</ul>
   */
  public abstract void unrelateTasks( ClientSessionContext session, Collection<? extends Task> tasks, RelationshipType relationshipType )
  	throws BusinessLogicException, ServerCommunicationException;

  /**
   * Unrelates a change request from the tasks specified by task object identifiers, using the relationship type configured for the change request tool.
   * @param session context for operating within Synergy.
   * @param taskIds collection of String representations of task ObjectNames.
   * @throws BusinessLogicException Any of the following:<ul>
   * 					<li><b>InvalidTaskIdException</b>: the specified task ObjectNames are not task objects.
   *          <li><b>NoChangeRequestToolException</b>:  if no change request tool is configured for the entity database. 
   * 					<li><b>ChangeRequestToolErrorException</b>: if any of the tasks have not been related to the change request using the same relationship type,
   *																											 and/or, the tool's configuration files for relation have not been set up properly.
   * 					<li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed.
   * 					<li><b>MalformedChangeRequestToolResponseException</b> or others that may be moved into this category.
   * 					</ul>
   * @throws ServerCommunicationException Any of the following:<ul>
   * 					<li><b>ChangeRequestToolConfigurationException</b>:  change request tool is improperly configured (such as missing configuration file).
   * 					<li><b>ChangeRequestToolSecurityException</b>: insufficient rights to unrelate the tasks.
   * 					<li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
   * 					<li>other implementation-defined Error messages.
   * 					</ul>
   */
  public abstract void unrelateTaskIds( ClientSessionContext session, Collection<String> taskIds )
  	throws BusinessLogicException, ServerCommunicationException;
	
  /**
   * Checks whether it is possible to relate change request with a task using a relationship type. 
   * @param session context for operating within Synergy.
   * @param type specifies relationship type to be used to check if change request can be related to a task. Relationship type should be either ask_cr or depends on cr.
   * @return boolean indicating whether change requests can be related to the task.
   * @throws BusinessLogicException Any of the following:<ul>
   * 					<li><b>NoChangeRequestToolException</b>: if no change request tool is configured for the entity database. 
   *          <li><b>ChangeRequestToolErrorException</b>:any other tool error reported while processing the tool, such as process execution error or malformed response.
   * 					<li><b>MalformedChangeRequestToolResponseException</b>: the change request tool return value is invalid.
   * 					<li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed.
   * 					</ul>
   * @throws ServerCommunicationException Any of the following:<ul>
   *          <li><b>ChangeRequestToolConfigurationException</b>: the change request tool is improperly configured (such as missing configuration file).
   *          <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to check whether tasks can be related.
   *          <li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
   *          <li>other implementation-defined Error messages
   * 					</ul>
   */
	public boolean canRelateTask( ClientSessionContext session, RelationshipType type )
		throws BusinessLogicException, ServerCommunicationException;

  /**
   * Checks whether it is possible to unrelate change request from a task using a relationship type.
   * @param session context for operating within Synergy.
   * @param type specifies relationship type to be used to check if change request can be unrelated from a task. Relationship type should be either ask_cr or depends on cr.
   * @return boolean indicating whether change request can be unrelated from the task.
   * @throws BusinessLogicException Any of the following:<ul>
   * 				  <li><b>NoChangeRequestToolException</b>: if no change request tool is configured for the entity database. 
   *          <li><b>ChangeRequestToolErrorException</b>:any other tool error reported while processing the tool, such as process execution error or malformed response.
   * 				  <li><b>MalformedChangeRequestToolResponseException</b>: the change request tool return value is invalid.
   * 				  <li><b>ChangeRequestToolInvalidTokenException</b>: the change request tool returned a status indicating authentication failed.
   * 				  </ul>
   * @throws ServerCommunicationException Any of the following:
   *          <ul><li><b>ChangeRequestToolConfigurationException</b>: the change request tool is improperly configured (such as missing configuration file).
   *          <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to check whether tasks can be unrelated.
   *          <li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.
   *          <li>other implementation-defined Error messages</ul>
   */
	public boolean canUnrelateTask( ClientSessionContext session, RelationshipType type )
		throws BusinessLogicException, ServerCommunicationException;

  /**
	 * Queries the tasks associated with a change request. 
	 * @param session context for operating within Synergy.
	 * @param propertiesToRetrieve collection of properties to retrieve and cache fully.
	 * @throws BusinessLogicException Any of the following<ul>
	 *          <li><b>NoChangeRequestToolException</b>: if no CR tool is configured for the database. 
	 *          <li><b>ChangeRequestToolErrorException</b>: if tool returns failure such as process execution error or malformed response
	 *                 related to getting the list of tasks related to a change request.</ul>
	 * @throws ServerCommunicationException Any of the following:<ul>
	 *          <li><b>ChangeRequestToolConfigurationException</b>: the change request tool is improperly configured (such as missing configuration file).
	 *          <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to get list of tasks related to a change request.
	 *          <li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.</ul>
	 * @return List of task objects
	 */
	public List<Task> getAssociatedTasks( ClientSessionContext session, Collection<String> propertiesToRetrieve )
		throws BusinessLogicException, ServerCommunicationException;
	
  /**
	 * Returns the baselines in which this change request was associated.
   * @param  session context for operating within Synergy.
	 * @param  propertiesToRetrieve collection of properties to retrieve and cache fully.
   * @return List of baselines that contain this change request.
	 * @throws BusinessLogicException whenever this change request was not yet associated with project(s).
	 * @throws ServerCommunicationException can be thrown due to errors when listing baselines.
	 */
	public List<Baseline> findUseInBaselines( ClientSessionContext session, Collection<String> propertiesToRetrieve ) 
		throws BusinessLogicException, ServerCommunicationException;

  /**
   * Returns a list of ProjectGrouping objects associated with the specified change request.
   * @param session context for operating within Synergy.
   * @param propertiesToRetrieve collection of properties to retrieve and cache fully.
   * @return list of ProjectGrouping object queried.
   * @throws BusinessLogicException whenever this change request was not yet associated with a project grouping.
   * @throws ServerCommunicationException can be thrown due to errors when listing project groupings.
   */
	public List<ProjectGrouping> findUseInProjectGroupings( ClientSessionContext session, Collection<String> propertiesToRetrieve ) 
		throws BusinessLogicException, ServerCommunicationException;

}
