package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;

/**
 * Implementation of a query description for a query that is defined in the
 * CM database and that is to be performed by the ghost change request tool.
 */
@Version("%full_filespec: GhostCrQueryDesc.java,1:java:J#1 %")
final class GhostCrQueryDesc implements CrQueryDescription
{
    // --------------------------------------------------------------------- //
    // Instance data

    /**
     * The query string.
     */
    private final String queryString;

    // --------------------------------------------------------------------- //
    // Constructors

    /**
     * Initialize with the query string.
     * 
     * @param qryStr
     *            the query string. This will be processed by the ghost change
     *            request tool.
     */
    GhostCrQueryDesc(final String qryStr)
    {
        // The string is stored unparsed. It is later run as a change request query in the CM
        // database.
        queryString = qryStr;
    }

    // --------------------------------------------------------------------- //
    // Methods

    @Override
    public CrQueryProcessor createQueryProcessor(final String toolName)
    {
        // The caller's toolName decides which tool context the processor pushes to the server
        // before querying.
        return new GhostCrQueryProc(queryString, toolName);
    }
}
