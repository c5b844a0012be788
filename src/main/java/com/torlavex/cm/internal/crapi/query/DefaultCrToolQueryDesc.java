package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;

/**
 * Implementation of a query that is to be performed on the default change 
 * request tool. It's a query defined in a change request tool, as opposed a 
 * change request query.
 *
 */
@Version("%full_filespec: DefaultCrToolQueryDesc.java,1:java:J#1 %")
final class DefaultCrToolQueryDesc extends CrToolQueryDesc
{
    /**
     * Initialize with the query string.
     * 
     * @param queryStr
     *          the query string. It has to be appropriate for the default 
     *          change request tool.
     */
    DefaultCrToolQueryDesc(final String queryStr)
    {
        // The query must suit the default tool, because no tool name is kept with it.
        super(queryStr);
     }
    
    @Override
    public CrQueryProcessor createQueryProcessor(final String toolName)
    {
        // The tool name comes from the caller at processor creation. SpecificCrToolQueryDesc
        // instead fixes it at construction.
        return new CrToolQueryProcessor(getQueryName(), toolName);
    }
}
