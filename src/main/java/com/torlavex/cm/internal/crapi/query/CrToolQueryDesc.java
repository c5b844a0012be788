package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;

/**
 * The base implementation of a query that involves a change request tool.
 * It is a change request tool query, as opposed to a change request query 
 * (as specified in the database).
 * 
 */
@Version("%full_filespec: CrToolQueryDesc.java,1:java:J#1 %")
abstract class CrToolQueryDesc implements CrQueryDescription
{
    /**
     * The query string (or query reference) to use when querying.
     */
    private final String queryName;
    
    /**
     * Initialize with the query string.
     * 
     * @param queryStr
     *            the query string (or query reference).
     */
    protected CrToolQueryDesc(final String queryStr)
    {
        // The string is stored as given, with no check. Subclasses read it only through
        // getQueryName.
        queryName = queryStr;
    }
    
    /**
     * Accessor for the query string.
     * 
     * @return the query string or query reference.
     */
    protected String getQueryName()
    {
        // Depending on the subclass, this holds either a query string or a query reference for the
        // tool.
        return queryName;
    }
}
