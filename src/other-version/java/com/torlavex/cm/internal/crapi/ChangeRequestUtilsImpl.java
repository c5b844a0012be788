/*
 * Implements the change request operations by choosing, per call, between two back ends: the CM
 * database reached through AccentCaller remote calls, and a change server reached through a
 * CrapiWebServletConnection built from the session's base URL, token and timeout. Which one serves
 * a call is decided by context.isCentralServer(), so the same public method can return CRs from
 * either source. Each change server call that sends the session token retries once after
 * refreshing the token if the token is rejected. For baseline comparisons and included CR lists,
 * the CRs are first taken from the CM database with their central_cvid, and each is then replaced
 * by the matching change server CR fetched in one bulk request.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestToolInvalidTokenException;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.AttributeInteger;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.util.Factories;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ChangeRequestUtilsImpl.java,33:java:J#1 %")
public class ChangeRequestUtilsImpl implements ChangeRequestUtilsPrivate
{
    /**
     * Asks the CM server for the change request tool's base URL. A returned string that is not a
     * well-formed URL, for example one without a protocol, is reported as no change request tool
     * being set up rather than as a URL error.
     */
    public URL getBaseUrl(ClientSessionContext context) throws BusinessLogicException,
    ServerCommunicationException
    {        
        try
        {
            String baseUrlString = AccentCaller.returnString(context, 
                                                             "crapi",
                                                             "Crapi_getBaseUrl",
                                                             RFC_Argument.NO_ARGUMENTS,
                                                             CrapiAccentErrorTable.getHandler());
            return new URL(baseUrlString);
        }
        catch (MalformedURLException e)
        {
            throw new NoChangeRequestToolException(new CcmError(CrapiCcmErrorDefs.noChangeRequestTool));
        }        
    }
    
    /**
     * Probes the change server directly. The connection gets a null session context because only
     * the URL and timeout are needed, so this can run before any session token exists, as it does
     * while CrapiContext is being constructed.
     */
    public boolean isCentralMode(URL baseUrl, int timeout) 
        throws BusinessLogicException, ServerCommunicationException
    {
        CrapiWebServletConnection crapiConnection = new CrapiWebServletConnection(baseUrl, null);
        return crapiConnection.isCentralMode(timeout);
    }
    
    /**
     * The role name comes from the CM server, not the change server. CrapiContext stores it and
     * sends it with each token request.
     */
    public String getRole(ClientSessionContext context) 
        throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnString(context, 
                                         "crapi",
                                         "Crapi_getChangeSynergyRole",
                                         RFC_Argument.NO_ARGUMENTS,
                                         CrapiAccentErrorTable.getHandler());
    }
    
    /**
     * The first attempt uses the current token. A ChangeRequestToolInvalidTokenException triggers
     * one refresh and one retry; a second rejection or any other failure reaches the caller.
     */
    public URL getHomeUrl(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        CrapiWebServletConnection crapiConnection = new CrapiWebServletConnection(context.getBaseUrl(), context);

        try
        {
            return crapiConnection.getChangeSynergyHomeUrl(context.getToken(), context.getCrapiRole(), context.getTimeout());
        }
        catch (ChangeRequestToolInvalidTokenException e)
        {            
            // The refresh must come before the retry so that context.getToken() returns the new
            // token. The same connection object is reused for the second attempt.
            context.refreshChangeSynergyToken();            
            return crapiConnection.getChangeSynergyHomeUrl(context.getToken(), context.getCrapiRole(), context.getTimeout());
        }
    }
    
    /**
     * Uses the same single-retry token pattern as getHomeUrl, but no role is sent with this
     * request.
     */
    public String getAssignedToMeQueryString(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        CrapiWebServletConnection crapiConnection = new CrapiWebServletConnection(context.getBaseUrl(), context);
        try
        {
            return crapiConnection.getAssignedToMeQueryString(context.getToken(), context.getTimeout());
        }
        catch (ChangeRequestToolInvalidTokenException e)
        {            
            context.refreshChangeSynergyToken();
            return crapiConnection.getAssignedToMeQueryString(context.getToken(),
                                                                 context.getTimeout());
        }            
    }    
    
    /**
     * Fetches the router token from the apigen service for an identifier such as user@database.
     * Unlike the crapi calls, it does not pass the CrapiAccentErrorTable handler.
     */
    public String getRouterToken(ClientSessionContext context, String routerIdentifier)
        throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnString(context,
                                         "apigen",
                                         "Api_getRouterToken",
                                         new RFC_Argument[] { JrfcConverter.asAccString(routerIdentifier) });
    }
    
    /**
     * Returns the fixed CHANGE_REQUEST_TOOL_NAME. The context is not read and no server call is
     * made.
     */
    public String getChangeRequestToolName(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return CHANGE_REQUEST_TOOL_NAME;
    }
    
    /**
     * The query string is wrapped in a ChangeRequestQuery so that the CM database path can hand it
     * to controlledObjectUtils; the change server path only reads the string back out.
     */
    public List<ChangeRequest> queryObjects(ClientSessionContext context,
                                            String queryString,
                                            Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        ChangeRequestQuery query = CmRootImpl.getInstance().queryUtils()
                                                          .getChangeRequestQuery();
        query.setQueryString(queryString);
        
        if (context.isCentralServer())
        {
            return queryChangeServer(context, query, attributeNames);
        }
        else
        {
            return queryCmDatabase(context, query, attributeNames);
        }
    }
    
    /**
     * Sends the raw query string to the change server, refreshing the token and retrying once on
     * rejection.
     */
    private List<ChangeRequest> queryChangeServer(ClientSessionContext context,
                                                  ChangeRequestQuery query,
                                                  Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        CrapiWebServletConnection crapiConnection = new CrapiWebServletConnection(context.getBaseUrl(), context);

        try
        {
            return crapiConnection.query(context.getToken(),
                                         query.getQueryString(),
                                         attributeNames,
                                         context.getTimeout());
        }
        catch (ChangeRequestToolInvalidTokenException e)
        {            
            context.refreshChangeSynergyToken();
            return crapiConnection.query(context.getToken(),
                                         query.getQueryString(),
                                         attributeNames,
                                         context.getTimeout());
        }
    }
    
    /**
     * Fetches, in one request, the change server CRs named by cvids, each carrying attributeNames.
     * lookupCentralCrs relies on this for both comparisons and included CR lists, and a token
     * rejection is retried once as above.
     */
    public List<ChangeRequest> getBulkAttributes(ClientSessionContext context,
                                                 List<String> cvids,
                                                 Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        CrapiWebServletConnection crapiConnection = new CrapiWebServletConnection(context.getBaseUrl(), context);

        try
        {
            return crapiConnection.getBulkAttributes(context.getToken(),
                                                     cvids,
                                                     attributeNames,
                                                     context.getTimeout());
        }
        catch (ChangeRequestToolInvalidTokenException e)
        {            
            context.refreshChangeSynergyToken();
            return crapiConnection.getBulkAttributes(context.getToken(),
                                                     cvids,
                                                     attributeNames,
                                                     context.getTimeout());
        }
    }
    
    /**
     * On a non-central session the CM database comparison is returned as is. On a central session
     * the CM side is asked only for cvtype and central_cvid, which are enough to locate each CR on
     * the change server; the caller's attributeNames are applied later, in the bulk fetch done by
     * asCentralCrComparison.
     */
    public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(
                                                                       ClientSessionContext context,
                                                                       Baseline primary,
                                                                       Baseline secondary,
                                                                       Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        if (!context.isCentralServer())
        {
            return CmRootImpl.getInstance().baselineUtils().compareChangeRequests(context, 
                                                                                  primary, 
                                                                                  secondary, 
                                                                                  attributeNames);
        }
                
        // This list is passed twice: once as the server's attribute argument, and once more to
        // AccentCaller together with the two baselines.
        List<String> centralAttributes = Arrays.asList(new String[] {"cvtype", 
                                                                     "central_cvid"});
        
        Comparison<IncludedChangeRequest, IncludedChangeRequest> comparison =
            AccentCaller.returnChangeRequestComparison(context,
                                                       "api_baseline",
                                                       "api_compare_change_requests",
                                                       new RFC_Argument[] { JrfcConverter.asCv(primary),
                                                             JrfcConverter.asCv(secondary),
                                                             JrfcConverter.asAccStringArray(centralAttributes)},
                                                       centralAttributes,
                                                       primary,
                                                       secondary);
        return asCentralCrComparison(context, comparison, attributeNames);
    }
    
    /**
     * A non-central session yields a comparison of three empty lists. Otherwise the three groups
     * are merged only to make one bulk lookup, and each group is then mapped separately, so every
     * CR stays in its original group and order. Entries with no central match are dropped, so any
     * group can shrink.
     */
    public Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(
        ClientSessionContext context, 
        Comparison<IncludedChangeRequest, IncludedChangeRequest> comparison,
        Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        if (!context.isCentralServer())
        {
            return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(Collections.EMPTY_LIST,
                                                                                Collections.EMPTY_LIST,
                                                                                Collections.EMPTY_LIST);
        }
            
        // Merging the groups lets lookupCentralCrs issue one bulk request instead of three.
        List<IncludedChangeRequest> allCrs = Factories.arrayList();
        allCrs.addAll(comparison.getLeftDifferences());
        allCrs.addAll(comparison.getRightDifferences());
        allCrs.addAll(comparison.getSimilarities());
            
        Map<Integer, ChangeRequest> centralCrs = lookupCentralCrs(context, allCrs, attributeNames);
            
        return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(
                                          swapCentralCrs(comparison.getLeftDifferences(), centralCrs),
                                          swapCentralCrs(comparison.getRightDifferences(), centralCrs),
                                          swapCentralCrs(comparison.getSimilarities(), centralCrs));
    }
    
    /**
     * Builds a new list. For each input CR it reads the cached central_cvid and wraps the matching
     * change server CR, keeping the original source and fully-included flag. A CR is left out when
     * no match is found or when reading its central_cvid throws, for example because the attribute
     * is absent or is not an AttributeInteger; the exception is printed and the loop continues.
     */
    private static List<IncludedChangeRequest> swapCentralCrs(
                                                   List<IncludedChangeRequest> crs, 
                                                   Map<Integer, ChangeRequest> centralCrs)
    {
        List<IncludedChangeRequest> localCrs = Factories.arrayList(crs.size());
        for (IncludedChangeRequest cr : crs)
        {
            try
            {
                AttributeInteger cvid = (AttributeInteger)cr.getCachedAttributes().get("central_cvid");
                // Map keys are absolute object ids, as built in lookupCentralCrs, so a match needs
                // the cvid's int value to equal that key. For example, central_cvid 42 finds the
                // entry keyed 42.
                ChangeRequest centralCr = centralCrs.get(cvid.getIntValue());
                if (centralCr != null)
                {
                    localCrs.add(new IncludedChangeRequestImpl(centralCr, 
                                                               cr.getSource(),
                                                               cr.isFullyIncluded()));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return localCrs;
    }
    
    /**
     * Builds a map from central object id to change server CR. CRs without central_cvid are not
     * requested. A business or server communication error from the bulk fetch goes to the caller.
     */
    private Map<Integer, ChangeRequest> lookupCentralCrs(ClientSessionContext context,
                                                         List<IncludedChangeRequest> crs,
                                                         Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        // Collects the central_cvid values as strings, in input order; duplicates are kept and
        // sent as they are.
        List<String> cvids = Factories.arrayList(crs.size());
        for (IncludedChangeRequest cr : crs)
        {
            Attribute attribute = (Attribute) cr.getCachedAttributes().get("central_cvid");
            
            if (attribute != null)
            {
                cvids.add(attribute.toString());
            }
        }
        
        Map<Integer, ChangeRequest> centralCrs = Factories.hashMap();
        try
        {
            // Runs even when cvids is empty, since the list's size is not checked before the bulk
            // request.
            List<ChangeRequest> crList = getBulkAttributes(context, cvids, attributeNames);
            for (ChangeRequest crq : crList)
            {
                // Keyed by absolute object id, so an object id of -42 and a central_cvid of 42
                // meet under key 42. If two returned CRs share an absolute id, the later one
                // replaces the earlier.
                centralCrs.put(Math.abs(crq.getObjectId()), crq);
            }
        }
        catch (Exception e)
        {
            if (e instanceof BusinessLogicException)
            {
                throw (BusinessLogicException) e;
            }
            if (e instanceof ServerCommunicationException)
            {
                throw (ServerCommunicationException) e;
            }
            // Any other exception is printed and swallowed. The map keeps the entries added before
            // the failure, possibly none, and swapCentralCrs then drops every CR left unmatched.
            e.printStackTrace();
        }
        return centralCrs;
    }           
    
    /**
     * Runs the query through controlledObjectUtils on the CM database and converts the result list
     * to ChangeRequest elements.
     */
    private List<ChangeRequest> queryCmDatabase(ClientSessionContext context,
                                                ChangeRequestQuery query,
                                                Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils()
                                                                   .query(context, query, attributeNames));
    }
    
    /**
     * Central sessions ask the change server for the CRs associated with the task's id. Other
     * sessions ask the CM database for objects related to the task through the associated-task
     * relationship.
     */
    public List<ChangeRequest> getAssociatedChangeRequests(ClientSessionContext context,
                                                           Task task,
                                                           Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        if (context.isCentralServer())
        {
            String taskId = getTaskId(context, task);
            return getAssociatedCrsFromChangeServer(context, taskId, attributeNames);            
        }
        else
        {
            return getRelatedCrsFromCmDatabase(context, task, attributeNames);            
        }
    }
    
    /**
     * Task.getTaskId takes the session context and can throw the same server exceptions, so the id
     * is resolved before the change server connection is created.
     */
    private String getTaskId(ClientSessionContext context, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        return task.getTaskId(context);
    }
    
    /**
     * Looks up CRs associated with a task id, refreshing the token and retrying once on rejection.
     */
    private List<ChangeRequest> getAssociatedCrsFromChangeServer(ClientSessionContext context,
                                                                 String taskId,
                                                                 Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        CrapiWebServletConnection crapiConnection = new CrapiWebServletConnection(context.getBaseUrl(), context);

        try
        {
            return crapiConnection.getAssociatedCrs(context.getToken(),
                                                    taskId,
                                                    attributeNames,
                                                    context.getTimeout());
        }
        catch (ChangeRequestToolInvalidTokenException e)
        {            
            context.refreshChangeSynergyToken();
            return crapiConnection.getAssociatedCrs(context.getToken(),
                                                    taskId,
                                                    attributeNames,
                                                    context.getTimeout());
        }       
    }
    
    private List<ChangeRequest> getRelatedCrsFromCmDatabase(ClientSessionContext context,
                                                            Task task,
                                                            Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        // Attribute names are normalized once. The same list is both sent to
        // Api_getObjectsRelatedTo and used to read the returned objects, so the request and the
        // parsing agree.
        List<String> normalizedAttributeNames = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(context,
                                                         "apiobj",
                                                         "Api_getObjectsRelatedTo",
                                                         new RFC_Argument[] 
                                                         { 
                                                             JrfcConverter.asCv(task),
                                                             JrfcConverter.asAccString(RelationshipType.ASSOCIATED_TASK.toString()),
                                                             JrfcConverter.asAccStringArray(normalizedAttributeNames),
                                                         },
                                                         CrapiAccentErrorTable.getHandler(),
                                                         normalizedAttributeNames);
    }
    
    /**
     * Returns an empty list, not the input, when the session is not central or the input is empty;
     * the empty check also avoids a bulk request with no ids. Otherwise the result holds only the
     * CRs whose central_cvid matched, in input order.
     */
    public List<IncludedChangeRequest> asIncludedCentralCrs(ClientSessionContext context,
                                                            List<IncludedChangeRequest> changeRequests,
                                                            Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        if (context.isCentralServer() && changeRequests.isEmpty() == false)
        {
            Map<Integer, ChangeRequest> centralCrs = lookupCentralCrs(context, 
                                                                      changeRequests, 
                                                                      attributeNames);        
            return ChangeRequestUtilsImpl.swapCentralCrs(changeRequests, centralCrs);
        }
        
        return Collections.emptyList();
    }
    
    /**
     * Package-visible constant returned by getChangeRequestToolName.
     */
    final static String CHANGE_REQUEST_TOOL_NAME = "IBM Rational Change";    
}
