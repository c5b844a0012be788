package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootFactory;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;

/**
 * Implementation of a query processor based on a query string that includes 
 * a tool name.
 */
@Version("%full_filespec: CrToolQueryProcessor.java,2:java:J#1 %")
final class CrToolQueryProcessor implements CrQueryProcessor
{
    /**
     * The query string.
     */
    private final String queryString;
 
    /**
     * The tool name used in this query.
     */
    private final String toolName;
    
    /**
     * Initialize with the query string and tool name.
     * 
     * @param queryStr
     *          Query or query reference. This is treated opaquely assuming it      
     *          is acceptable to the change request tool identified by
     *          {@code toolName}.
     * @param toolId
     *          ID of the tool, local to the database.
     */
    CrToolQueryProcessor(final String queryStr, final String toolId)
    {
        // Both values are kept as given. The query string is passed on opaquely and not parsed
        // here.
        queryString = queryStr;
        this.toolName = toolId;
   }
   
    /**
     * Only the stored query string and typeNames reach the change request tool. The queryDesc
     * argument is not read here.
     */
    @Override
    public Collection<ChangeRequest> performQuery(
        final ClientSessionContext sessionContext, 
        final CrQueryDescription queryDesc, 
        final Collection<String> typeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
         // The change request tool runs the query itself; the CM database query path is not used.
         return CrRootFactory.getCrRoot().changeRequestUtils()
            .queryChangeRequestTool(sessionContext, queryString, typeNames);
    }
}
