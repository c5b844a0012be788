package com.torlavex.cm.objectapi.security.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.util.Set;

/**
 * Privilege changes for the roles named in SecurityUtils.getRolesModifyCmd. Each change method
 * returns a RolesModifyCmd, so calls can be chained before execute.
 */
@Version("%full_filespec: RolesModifyCmd.java,BJ#2:java:J#1 %")
public interface RolesModifyCmd {
    
    /**
     * Add privileges to the roles that are part of this cmd object.
     * 
     * @param privileges Set of {@link UserPrivilege}s to be added. Duplicate privileges are ignored.
     * @return A {@link RolesModifyCmd} with privileges
     * 
     */
    
    public  RolesModifyCmd addPrivileges(Set<UserPrivilege> privileges);
    
    /**
     * Remove privileges from the roles that are part of this cmd object.
     * 
     * @param privileges Set of {@link UserPrivilege}s to be removed. Non existing privileges are ignored.
     * @return A {@link RolesModifyCmd} with privileges
     * 
     */
   
    public  RolesModifyCmd removePrivileges(Set<UserPrivilege> privileges);
    
    /**
     * Sets the privileges to the roles that are part of this cmd object. Previous privileges are removed.
     * 
     * @param privileges Set of {@link UserPrivilege}s to be set.
     * @return A {@link RolesModifyCmd} with privileges
     * 
     */
   
    public RolesModifyCmd setPrivileges(Set<UserPrivilege> privileges);    
    /**
     * Only this method declares BusinessLogicException and ServerCommunicationException. The add,
     * remove and set calls declare none.
     */
    public void execute() throws BusinessLogicException, ServerCommunicationException;
    
}
