package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * This interface provides access to Synergy change request
 * utilities.
 * 
 */
@Version("%full_filespec: ChangeRequestUtils.java,BJ#18:java:J#1 %")
public interface ChangeRequestUtils {

	/**
	 * Returns the URL that opens the change request tool.
   * @param  session context for operating within Synergy.
   * @return The Home tool URL.
   * @throws BusinessLogicException <ul>
   *         <li><b>NoChangeRequestToolException</b>: When no change request tool is configured
   *                for the entity database.
   *         <li><b>ChangeRequestToolErrorException</b>: When unexpected tool error occurs. </ul>
	 * @throws ServerCommunicationException <ul>
	 *         <li><b>ChangeRequestToolConfigurationException</b>: When tool is improperly configured.
	 *         <li><b>ChangeRequestToolSecurityException</b>: When user has insufficient rights to get 
	 *                Home URL.
	 *         <li><b>ChangeRequestToolTimeoutException</b>: When tool takes longer than the timeout
	 *                to respond.
	 *         <li><b>CcmException</b> or some of other more concrete implementation-defined communication
	 *                problems with tool.</ul>
	 */
	public URL getHomeUrl( ClientSessionContext session )
		throws BusinessLogicException, ServerCommunicationException;

  /**
   * Returns the predicate key/value pair to be entered when querying for change requests assigned to the current user.
   * Useful when composing a string to pass to queryObjects() method.
	 * @param  session context for operating within Synergy.
	 * @return string representing the predicate key, predicate operator and predicate value.
   * @throws BusinessLogicException <ul>
   *         <li><b>NoChangeRequestToolException</b>: When no change request tool is configured
   *                for the entity database.
   *         <li><b>ChangeRequestToolErrorException</b>: When unexpected tool error occurs. </ul>
   * @throws ServerCommunicationException <ul>
   *         <li><b>ChangeRequestToolConfigurationException</b>: When tool is improperly configured.
   *         <li><b>ChangeRequestToolSecurityException</b>: When user has insufficient rights to get 
   *                list of assigned requests.
   *         <li><b>ChangeRequestToolTimeoutException</b>: When tool takes longer than the timeout
   *                to respond.
   *         <li><b>CcmException</b> or some of other more concrete implementation-defined communication
   *                problems with tool.</ul>
   */
  public String getAssignedToMeQueryString( ClientSessionContext session )
    throws BusinessLogicException, ServerCommunicationException;

  /**
	 * Gets the configuration name for the change request tool.
   * @param  session context for operating within Synergy.
	 * @return the name of the change request tool.
   * @throws BusinessLogicException <ul>
   *         <li><b>NoChangeRequestToolException</b>: When no change request tool is configured
   *                for the entity database.
   *         <li><b>ChangeRequestToolErrorException</b>: When unexpected tool error occurs. </ul>
   * @throws ServerCommunicationException <ul>
   *         <li><b>ChangeRequestToolConfigurationException</b>: When tool is improperly configured.
   *         <li><b>ChangeRequestToolSecurityException</b>: When user has insufficient rights to get 
   *                the ChangeRequestTool Name.
   *         <li><b>ChangeRequestToolTimeoutException</b>: When tool takes longer than the timeout to respond.
   *         <li><b>CcmException</b> or some of other more concrete implementation-defined communication
   *                problems with tool.</ul>
   */
  public String getChangeRequestToolName( ClientSessionContext session )
    throws BusinessLogicException, ServerCommunicationException;

	/**
   * Executes the specified query, returning the list of change request objects corresponding to change request IDs 
   * returned by the query.
	 * @param session context for operating within Synergy.
	 * @param query The valid query string.
   * @param propertiesToRetrieve collection of properties to retrieve and cache fully
	 * @return List of objects matching the criteria of the query; if no items match, the list is empty.
	 * @throws BusinessLogicException Any of the following:<ul>
	 *          <li><b>NoChangeRequestToolException</b>: when no change request tool is configured
	 *                    for the entity database.
	 *          <li><b>ChangeRequestToolErrorException</b>:any other tool error reported while processing the
	 *          request, such as process execution error or malformed response.
	 *          <li><b>MalformedChangeRequestToolResponseException</b>: when change request tool return
	 *                    value is invalid.
	 *          <li><b>InvalidChangeRequestIdException</b>: when change request tool returned
	 *                    change request id is malformed.
	 *          <li><b>ChangeRequestToolInvalidTokenException</b>: when change request tool returned a status indicating
	 *                    authentication failed.</ul>
	 * @throws ServerCommunicationException Any of the following:<ul>
	 *         <li><b>ChangeRequestToolConfigurationException</b>: when tool is improperly configured.
	 *         <li><b>ChangeRequestToolSecurityException</b>: when user has insufficient rights
	 *                to communicate with tool.
	 *         <li><b>ChangeRequestToolTimeoutException</b>: when tool takes longer than the timeout
	 *                to respond.</ul>
	 */
	public List<ChangeRequest> queryObjects( ClientSessionContext session, String query, Collection<String> propertiesToRetrieve )
		throws BusinessLogicException, ServerCommunicationException;
	
  /**
   * Get list of change requests which are related to task and are defined in change request tool's configuration files.
	 * @param  session context for operating within Synergy.
	 * @param  task task object, which is associated with change requests.
	 * @param  propertiesToRetrieve optional parameter to specify which change request attributes
	 *         should be post-read and cached.
	 * @return list of change requests that are associated with given task.
	 * @throws BusinessLogicException <ul>
	 *         <li><b>InvalidTaskIdException</b>: If specified task is not task object.
	 *         <li><b>NoChangeRequestToolException</b>: if no change request tool is configured for the entity database. 
	 *         <li><b>ChangeRequestToolErrorException</b>: if tool returns failure such as process execution
	 *                error or malformed response related to getting the list of change requests related to a task.</ul>
   * @throws ServerCommunicationException Any of the following:
   *         <ul><li><b>ChangeRequestToolConfigurationException</b>: the change request tool is improperly configured (such as missing configuration file).
   *         <li><b>ChangeRequestToolSecurityException</b>: insufficient rights to get list of change requests related to a task.
   *         <li><b>ChangeRequestToolTimeoutException</b>: the change request tool took longer than the timeout to respond.</ul>
	 */
	public List<ChangeRequest> getAssociatedChangeRequests( ClientSessionContext session, Task task, Collection<String> propertiesToRetrieve )
		throws BusinessLogicException, ServerCommunicationException;

  /**
   * Compare change requests of two baselines and return a {@link Comparison} object.
   * @param  session server session to use.
   * @param  baseline1 first baseline.
   * @param  baseline2 second baseline.
   * @param  propertiesToRetrieve collection of properties to retrieve and cache fully.
   * @return comparison of the change requests.
   * @throws BusinessLogicException see {@link #getAssociatedChangeRequests(ClientSessionContext, Task, Collection)}.
   * @throws ServerCommunicationException see {@link #getAssociatedChangeRequests(ClientSessionContext, Task, Collection)}.
   */
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(
	  ClientSessionContext session, Baseline baseline1, Baseline baseline2, Collection<String> propertiesToRetrieve )
		throws BusinessLogicException, ServerCommunicationException;
	
}
