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
 * Tool-level entry points for change requests. Each call needs a session context and can fail with
 * either checked exception.
 */
@Version("%full_filespec: ChangeRequestUtils.java,30:java:J#1 %")
public interface ChangeRequestUtils {

    public URL getHomeUrl(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
 
    /**
     * Overload taking a change request id as a String, alongside the context-only form.
     */
    public URL getHomeUrl(ClientSessionContext ctx, String changeRequestId) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Return a query string that queries for change requests assigned to the current user.
     * @param ctx
     * @return
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getAssignedToMeQueryString(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Display name and tool name are separate lookups. Use getChangeRequestToolName where a tool
     * name must match, as with getToolName on ChangeRequest.
     */
    public String getChangeRequestToolDisplayName(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
    
    public String getChangeRequestToolName(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Query objects in the change request tool matching the query.
     * @param ctx
     * @param query
     * @param attributeNames
     * @return Collection<ChangeRequest> objects matching the query
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Collection<ChangeRequest> queryObjects(ClientSessionContext ctx, String query, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Same parameters and result type as queryObjects. Both take a query string plus the attribute
     * names to fetch for each result.
     */
    public Collection<ChangeRequest> queryChangeRequestTool(ClientSessionContext ctx, String query, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Find change requests whose name attribute matches the given value.
     * @param ctx
     * @param value
     * @param attributeNames
     * @return
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Collection<ChangeRequest> queryNamedChangeRequest(ClientSessionContext ctx, String value, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Works on the collection passed in and returns ghost change requests only. It does not run a
     * query.
     */
    public Collection<ChangeRequest> onlyGhostChangeRequests(ClientSessionContext ctx, Collection<ChangeRequest> changeRequests) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Find change requests related to the task. 
     * @param ctx
     * @param task
     * @param attributeNames
     * @return
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
	public Collection<ChangeRequest> getAssociatedChangeRequests(ClientSessionContext ctx, Task task, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Find change requests related to the baseline.
	 * @param ctx
	 * @param baseline
	 * @param attributeNames
	 * @return
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public List<IncludedChangeRequest> getAssociatedChangeRequests(ClientSessionContext ctx, Baseline baseline, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Compare change requests added and omitted between two baselines.
	 * @param ctx
	 * @param baselineA
	 * @param baselineB
	 * @param attributeNames
	 * @return
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(ClientSessionContext ctx, Baseline baselineA, Baseline baselineB, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException; 

	/**
	 * The database, tool name, URL and credentials are fixed here. Display name, states, types and
	 * mappings are set on the returned command before execute registers the tool.
	 */
	public CrToolInitializeCmd getCrToolInitializeCmd(ClientSessionContext ctx, String ccmDb, String toolName, String toolurl, String userName, String userPwd) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Takes only the database. The tool URL, database and admin credentials are set on the
	 * returned CrToolModifyCmd.
	 */
	public CrToolModifyCmd getCrToolModifyCmd(ClientSessionContext ctx, String ccmDb) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * A command that renames the CLM server that change requests refer to, from oldName to
	 * newName, for the given change requests (or the databases they name).
	 */
	public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(ClientSessionContext ctx, String oldName, String newName, Collection<String> changeRequestSpecifications);
}
