package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.helper.ObjectInfo;

import java.util.Collection;
import java.util.List;

/**
 * Container for all versioned object utility functions.
 * 
 */
@Version("%full_filespec: VersionedObjectUtils.java,46:java:J#1 %")
public interface VersionedObjectUtils {
	/**
	 * Query for object in the database.
	 * 
	 * @param context the current client session context
	 * @param query the query statement
	 * @param attributeNames the attributes to load for each of the matching objects
	 * @return the list of matching objects
	 * @throws BusinessLogicException the query could not be executed
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */
	List<VersionedObject> queryObjects(ClientSessionContext context, String query, Collection<String> attributeNames) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Execute a query statement and retrieve the matching objects with values
	 * for the named attributes as formatted strings.
	 *
	 * @param context the current client session context
	 * @param query the query statement
	 * @param columnList the values representing the attribute list for each of
	 *            the matching objects
	 * @return the formatted results of the query
	 * @deprecated Use an alternative API.
	 * @throws BusinessLogicException the query could not be executed
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */
	@Deprecated
	String[] queryObjectsFormatted(ClientSessionContext context, String query, String columnList) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Get the objects matching the specified query. 
	 * 
	 * @param context the current client session context
	 * @param query the query predicate, e.g. "name='foo.c' and branch='Trunk'"
	 * @param attributeNames the attributes to be loaded eagerly for matching objects
	 * @return the objects matching the query
	 * @throws BusinessLogicException If the query could not be executed
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */
	List<VersionedObject> getMatchingVersionedObjects(ClientSessionContext context, String query, Collection<String> attributeNames) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Get the command for creating objects for any controlled object type.
	 * 
	 * @param context the current client session context 
	 * @return the command
	 */
	VersionedObjectCreateCmd getVersionedObjectCreateCmd(ClientSessionContext context);
	/**
	 * Get the history of the versioned objects matching the query.
	 * 
	 * @param context the current client session context
	 * @param query the query predicate
	 * @param attributeNames the attributes used to filter returned attributes from objects in the history nodes
	 * @return the history nodes
	 * @throws BusinessLogicException the history could not be obtained
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */
	List<HistoryNode<VersionedObject>>  getHistory(ClientSessionContext context, String query, Collection<String> attributeNames) 
		throws BusinessLogicException, ServerCommunicationException;
	/**
	 * Retrieves a summary of all working objects and their basic information.
	 * @param context the current client session context
	 * @return the information of all the working objects.
	 * @throws BusinessLogicException the information could not be obtained
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */
	public List<ObjectInfo> getWorkingObjectsInfo(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Get the names of the object states available to all versioned  objects.
	 * 
	 * @param context the current client session context
	 * @return the state names
	 * @throws BusinessLogicException the states could not be obtained
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */

	public List<String> getAllVersionedObjectStates(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Check out a set of controlled objects as members from a project.
     * 
	 * @param context the current client session context
	 * @param versionedObjects the objects to be checked out
	 * @param directory the directory from which the files will be checked out
	 * @param project the project from which the objects will be checked out
	 * @param variant an optional variant to apply to each object checked out (may be
	 *            <code>null</code>)
	 * @param version an optional version identification to apply to each object checked out (may be
	 *            <code>null</code>)
	 * @param comment the initial version comment for all objects checked out
	 * @param task a task to associate with the check-out action (may be
	 *            <code>null</code>)
	 * @param attributeNames the attributes whose values should be loaded eagerly for each checked out object
	 * @return the list of objects that were checked out
	 * @throws BusinessLogicException the objects could not be checked out
	 *             because of a business logic error as defined by Synergy
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */ 
	public List<VersionedObject> checkOut(ClientSessionContext context, List<? extends VersionedObject> versionedObjects,
		Directory directory, Project project, String variant, String version, String comment,
		Task task, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Get the command for checking out a set of objects from a project and directory.
	 * 
	 * @param context the current client session context
	 * @param versionedObjects the objects to be checked out
	 * @param project the project from which the objects will be checked out
     * @param directory the directory from which the files will be checked out
	 * @return the command for this check-out operation
	 */
	public VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd(ClientSessionContext context, List<? extends VersionedObject> versionedObjects,
		Project project, Directory directory);
	
	/**
	 * Get the command for checking in a set of controlled objects.
	 * 
	 * @param context the current client session context
	 * @param versionedObjects the objects to be checked in
	 * @return the command for this check-in operation
	 */
	VersionedObjectCheckInCmd getVersionedObjectCheckInCmd(ClientSessionContext context, List<? extends VersionedObject> versionedObjects);

	/**
	 * Check in a set of controlled objects.
     * 
	 * @param context the current client session context
	 * @param versionedObjects the objects to be checked in
	 * @param version the version to apply (may be <code>null</code>)
	 * @param comment a comment describing the purpose of the check-in operation
	 * @param task a task to associate with the checkin (may be
	 *            <code>null</code>)
	 * @throws BusinessLogicException a business logic error occurred
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */
	void checkIn(ClientSessionContext context, List<? extends VersionedObject> versionedObjects, String version, String comment,
		Task task) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Delete a set of objects as a member from a project.
     * 
	 * @param context the current client session context
	 * @param versionedObjects the objects to be deleted
	 * @param project the project from which the objects will be deleted as a member
	 * @param deleteChildObjects <code>true</code> if all related child objects in the same project should also be deleted as members
	 * @param archiveLocal the archive option for the specified objects
	 * @param task a task into which the operation will be added (may be
	 *            <code>null</code>)
	 * @throws BusinessLogicException a business logic error occurred
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */
	void deleteAsMember(ClientSessionContext context, List<? extends VersionedObject> versionedObjects, Project project, boolean deleteChildObjects,
		boolean archiveLocal, Task task) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Delete a set of objects as a member from all projects of which they are members.
	 * 
	 * @param context the current client session context
	 * @param versionedObjects the objects to be deleted
	 * @param deleteRelatedObjects <code>true</code> if related objects should also be deleted
	 * @param archiveLocal the archive option for the specified objects
	 * @param task a task into which the operation will be added
	 * @throws BusinessLogicException the objects could not be deleted
	 * @throws ServerCommunicationException the request cannot be completed due
	 *             to an error on the server side
	 */
	void deleteAsMemberForce(ClientSessionContext context, List<? extends VersionedObject> versionedObjects, boolean deleteRelatedObjects,
		boolean archiveLocal, Task task) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Get the command for deleting a set of controlled objects from a project.
     * 
	 * @param context the current client session context
	 * @param versionedObjects the objects to be deleted
	 * @param project the project from which the specified objects will be removed
	 * @param task the task to which the delete operation will be added
	 * @return the command for this delete operation.
	 */
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context, Collection<? extends VersionedObject> versionedObjects, Project project, Task task);
}
