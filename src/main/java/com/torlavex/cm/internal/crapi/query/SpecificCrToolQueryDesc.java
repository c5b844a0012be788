package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;

/**
 * Implementation of a query that is defined in a change request tool. It is a
 * change request tool query, as opposed to a change request query. The use of
 * this class implies that the tool is specified.
 */
@Version("%full_filespec: SpecificCrToolQueryDesc.java,1:java:J#1 %")
final class SpecificCrToolQueryDesc extends CrToolQueryDesc
{
    /**
     * The name of the change request tool to use.
     */
    private final String toolName;
    
    /**
     * Initialize with the query string and tool name.
     * 
     * @param toolId
     *          ID of the change request tool, local to the database.
     * @param queryStr
     *          Query or query reference. This is treated opaquely assuming it      
     *          is acceptable to the change request tool identified by
     *          {@code toolId}.
     */
    SpecificCrToolQueryDesc(final String toolId, final String queryStr)
    {
        // The base class keeps the query string. This class adds only the tool fixed at
        // construction.
        super(queryStr);
       toolName = toolId;
   }
    
   @Override
    public CrQueryProcessor createQueryProcessor(final String targetToolName)
    {
        // The tool fixed at construction is used, and targetToolName is not. A tool named in
        // crquery_tool('tool','q') therefore takes precedence over the caller's choice.
        return new CrToolQueryProcessor(getQueryName(), toolName);
    }
}
