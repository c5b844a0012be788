package com.torlavex.cm.objectapi.security;

import com.torlavex.cm.internal.security.Role;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.List;

/**
 * Utilities that can be used in secured databases. 
 *
 */
@Version("%full_filespec: SecurityUtils.java,6:java:J#2 %")
public interface SecurityUtils {

	/**
	 * Get all user groups that are defined in the database.
	 * 
	 * @return List of groups.
	 */
	List<String> getAllAvailableGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Create a user group in the database.
	 * 
	 * @param groupName
	 * 
	 * @return true if group was created and false if it already existed.
	 */
	boolean createGroup(ClientSessionContext context, String groupName) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Fetch all user groups from the database and copy it into the user group cache
	 * so all the available groups show up in the UI. Refresh
	 * will not happen if rights are insufficient.
	 * @return true if groups were fetched, false if there were insufficient rights.
	 */
	boolean refreshGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	

	/**
	 * The users of a group.
	 */
	List<String> getGroupUsers(ClientSessionContext context, String groupName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * The roles defined in the database, each with its privileges.
	 */
	List<Role> getAvailableRoles(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Creates a group with the given users.
	 */
	boolean createGroup(ClientSessionContext context, String groupName, List<String> userNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * A command that adds, removes or sets the users of an existing group.
	 */
	GroupModifyCmd getGroupModifyCmd(ClientSessionContext context, String groupName);
}
