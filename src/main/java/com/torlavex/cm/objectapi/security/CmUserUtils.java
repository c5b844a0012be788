/*
 * Declares user administration operations. Each one runs against a ClientSessionContext and can
 * fail with BusinessLogicException or ServerCommunicationException. getAllUsers returns users as
 * CmUser objects, and getUsersModifyCmd hands back a UsersModifyCmd that chains role changes for
 * the named users.
 */
package com.torlavex.cm.objectapi.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.security.command.UsersModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: CmUserUtils.java,7:java:J#2 %")
public interface CmUserUtils {    
	   
    public void removeUsers(ClientSessionContext ctx, Collection<String> users) throws BusinessLogicException, ServerCommunicationException;
    /**
     * Keys are user names and each value lists that user's role names; batchUpdateUsers takes a
     * map of the same shape.
     */
    public void addUsers(ClientSessionContext ctx, Map<String, List<String>> userToRoles) throws BusinessLogicException, ServerCommunicationException;
    public UsersModifyCmd getUsersModifyCmd(ClientSessionContext ctx, Collection<String> users) throws BusinessLogicException, ServerCommunicationException;
    public List<CmUser> getAllUsers(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
    public void batchUpdateUsers(ClientSessionContext ctx, Map<String, List<String>> userRoleMap)  throws BusinessLogicException, ServerCommunicationException;
    /**
     * This is the only file operation that returns a value, while importUsers takes just a path.
     */
    public String exportUsers(ClientSessionContext ctx, String filePath) throws BusinessLogicException, ServerCommunicationException;
    public void importUsers(ClientSessionContext ctx, String filePath) throws BusinessLogicException, ServerCommunicationException;
}
