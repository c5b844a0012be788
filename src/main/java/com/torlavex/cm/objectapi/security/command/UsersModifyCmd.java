package com.torlavex.cm.objectapi.security.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.List;

/**
 * Command Object for  executing several add, set and remove role commands on a list of users. 
 */

@Version("%full_filespec: UsersModifyCmd.java,4:java:J#1 %")
public interface UsersModifyCmd {
	
	/**
	 * Add roles to users.
	 * 
	 * @param roles List of roles to add
	 */
	
	public  UsersModifyCmd addRoles(List<String> roles);
    
	/**
	 * Remove roles from users.
	 * 
	 * @param roles List of roles to remove
	 */
	
    public  UsersModifyCmd removeRoles(List<String> roles);
    
    /**
     * Set roles to users.
     * 
     * @param roles List of roles to set
     */
   
    public  UsersModifyCmd setRoles(List<String> roles);
    
    /**
     * If set to true, then the users that don't exist in the system are added to the list of users
     * at the end of a successful execute. The default is to not add users that don't exist to
     * the system.
     * 
     * @param addUnknownUsers
     */
    
    public  UsersModifyCmd setAddUnknownUsers (boolean addUnknownUsers);
    /**
     * Execute commands.
     */
    public  void execute() throws BusinessLogicException, ServerCommunicationException;
}
