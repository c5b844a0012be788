/*
 * Declares server queries about the database model, access rules, task states, roles, group
 * security, configuration and logs. Each query takes a ClientSessionContext and can fail with
 * BusinessLogicException or ServerCommunicationException. GroupSecurityInfo carries the group
 * security result as a serializable pair: an enabled flag and a map from user names to group
 * names. That map can also be inverted into groups to users. InternalCmRoot.internalModelUtils
 * returns a cached implementation.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.LogFileInterval;
import com.torlavex.cm.service.util.FileReceiveService;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: InternalModelUtils.java,BJ#4:java:J#1 %")
public interface InternalModelUtils {

	public String getAccessRules(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	public List<String> getPseudoStaticTaskStates(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	public boolean isTasksResolvableByNonOwnerAllowed(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	public List<String> getKnownTaskStateNames(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

	public String getSecurityAttributeForTableName(ClientSessionContext context, String tableName) throws BusinessLogicException, ServerCommunicationException;
	
	public Map<String, List<String>> getUserNamesToRoleNames(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException;

	public GroupSecurityInfo getGroupSecurityInfo(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException;
	
	public boolean isDcmConfigured(ClientSessionContext context) throws BusinessLogicException,
	ServerCommunicationException;
	
	public String getDatabaseId(ClientSessionContext context) throws BusinessLogicException,
	ServerCommunicationException;
	
	public String getDelimiter(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * The only query here that also takes a FileReceiveService, along with a start time and a
	 * LogFileInterval.
	 */
	public List<String> getDebugLogs(ClientSessionContext context, String fileBaseName, Date beginTime, LogFileInterval interval, FileReceiveService fileReceiver) throws ServerCommunicationException, BusinessLogicException;

	public String validateClientSessionContext(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * The path, on the server, of the file that holds the contents of the object with the given
	 * id in the database.
	 */
	public String getCacheFilePath(ClientSessionContext context, int cvid) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Stores the map reference as given, without copying, so the constructor's caller and
     * getUsernamesToGroups share the same map.
     */
    public static class GroupSecurityInfo implements Serializable
    {
		private static final long serialVersionUID = 1L;
		private boolean groupSecurityEnabled;
		/**
		 * getGroupsToUsernames needs this map, and each list in it, to be non-null.
		 */
		private Map<String, List<String>> usernamesToGroups;
		
        public GroupSecurityInfo(boolean groupSecurityEnabledFlag, Map<String, List<String>> namesToGroups)
        {
            this.groupSecurityEnabled = groupSecurityEnabledFlag;
            this.usernamesToGroups = namesToGroups;            
        }
        
        public boolean isGroupSecurityEnabled()
        {
            return this.groupSecurityEnabled;
        }
        
        public Map<String, List<String>> getUsernamesToGroups()
        {
            return this.usernamesToGroups;
        }

        /**
         * The inverse of getUsernamesToGroups: for each group, the names of its users, in a new
         * map with new lists the caller may change.
         */
        public Map<String, List<String>> getGroupsToUsernames()
        {
            // For {u1:[g1,g2], u2:[g1]} the result is {g1:[u1,u2], g2:[u1]}; users with an empty
            // group list do not appear, and a group listed twice for one user adds that user
            // twice.
            Map<String, List<String>> result = new HashMap<String, List<String>>();
            for (Map.Entry<String, List<String>> entry : this.usernamesToGroups.entrySet())
            {
                for (String group : entry.getValue())
                {
                    // A group's list is created on its first appearance, and users are then
                    // appended in the source map's iteration order.
                    List<String> users = result.get(group);
                    if (users == null)
                    {
                        users = new ArrayList<String>();
                        result.put(group, users);
                    }
                    users.add(entry.getKey());
                }
            }
            return result;
        }   
    }
}
