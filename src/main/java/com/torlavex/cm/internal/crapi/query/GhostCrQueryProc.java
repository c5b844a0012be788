package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;

import java.util.Collection;

/**
 * Implementation of a query proc that performs a query in the CM database
 * and that is to be processed by the ghost change request tool.
 */
@Version("%full_filespec: GhostCrQueryProc.java,2:java:J#1 %")
final class GhostCrQueryProc implements CrQueryProcessor
{
    // --------------------------------------------------------------------- //
    // Instance data

    /**
     * The query to perform.
     */
    private final String queryString;

    /**
     * The tool name used in this query (as defined in the database).
     */
    private final String toolName;

    // --------------------------------------------------------------------- //
    // Constructors

    /**
     * Create a new query proc.
     * 
     * @param qryStr
     *            query string that is appropriate for the change request tool
     *            used by {@code crToolName}.
     * @param crToolName
     *            name of the change request tool.
     */
    GhostCrQueryProc(final String qryStr, final String crToolName)
    {
        // toolName is used both to look up the user's tool context and to build the server context
        // key.
        queryString = qryStr;
        toolName = crToolName;
    }

    // --------------------------------------------------------------------- //
    // Methods

    @Override
    @SuppressWarnings("unchecked")
    public Collection<ChangeRequest> performQuery(
        final ClientSessionContext sessionContext,
        final CrQueryDescription queryDesc,
        final Collection<String> typeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        // Get the user settings for the tool
        CrToolContext ctx = sessionContext.getCrToolContext(toolName);
        // instanceof is also false for a null context. When the context is missing or not generic,
        // no server context is set and the query still runs.
        if (ctx instanceof GenericCrToolContext)
        {
            // The assumption here is that the tool context for ghost is a
            // generic cr tool context
            GenericCrToolContext genericCtx = (GenericCrToolContext) ctx;
            // Set 'crtool.<toolname>.context for the user on the server
            sessionContext
                .getServerContext()
                .setContext(
                    String.format("crtool.%s.context", toolName),
                    genericCtx.contextForm());
        }
        // This query runs in the CM database, not in the change request tool; the tool context
        // above is only pushed to the server.
        final ChangeRequestQuery query =
            CmRootFactory.getCmRoot().queryUtils()
                .getChangeRequestQuery();
        query.setQueryString(queryString);

        // The raw result list is converted to change requests; the unchecked suppression on this
        // method covers that conversion.
        return ObjectWithAttributesListUtils.convertList(
            CmRootFactory.getCmRoot().controlledObjectUtils().query(
                sessionContext,
                query,
                typeNames));
    }
}
