/*
 * Declares a chainable command on group membership: addUsers, removeUsers and setUsers each return
 * a GroupModifyCmd so calls can be strung together, and only execute declares
 * BusinessLogicException or ServerCommunicationException.
 */
package com.torlavex.cm.objectapi.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Set;

@Version("%full_filespec: GroupModifyCmd.java,BJ#2:java:J#1 %")
public interface GroupModifyCmd {
    
    public GroupModifyCmd addUsers(Set<String> users);
    public GroupModifyCmd removeUsers(Set<String> users);
    public GroupModifyCmd setUsers(Set<String> users);
    public void execute() throws BusinessLogicException, ServerCommunicationException;
    
}
