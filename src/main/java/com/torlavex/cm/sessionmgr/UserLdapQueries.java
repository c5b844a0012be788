package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * Interface to customized LDAP look up queries.
 * 
 */
@Version("%full_filespec: UserLdapQueries.java,1:java:J#1 %")
public interface UserLdapQueries {
	/**
	 * Get information about users from LDAP.
	 * 
	 * @param userIds ids of the users to look up
	 * @return A list of those users found in LDAP, those not found are not in the list.
	 * @throws Exception if the LDAP look up fails
	 */
	List<RDSUserInfo> getUsers(List<String> userIds) throws Exception;
	
	/**
	 * Get information about users from LDAP.
	 * 
	 * @param baseDn search base
	 * @param ldapFilter filter
	 * @param attributes attributes to get from LDAP
	 * @return a list with information about the found users
	 * @throws Exception if the LDAP look up fails
	 */
	List<RDSUserInfo>  getUsers(String baseDn, String ldapFilter, List<String> attributes) throws Exception;

	/**
	 * Get information about users in a group from LDAP.
	 * 
	 * @param groupDn DN of the group (dept_name, group_name)
	 * @return A list of those users found in LDAP, those not found are not in the list.
	 * @throws Exception if the LDAP look up fails
	 */
	List<RDSUserInfo> getGroupMembers(String groupDn) throws Exception;
}
