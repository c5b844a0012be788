package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;

/**
 * Implementation of a query that is defined in a change request tool and that 
 * is specified by name (rather than query string). It is a change request 
 * tool query, as opposed to a change request query.
 */
@Version("%full_filespec: NamedCrQueryDesc.java,1:java:J#1 %")
final class NamedCrQueryDesc implements CrQueryDescription
{
    // --------------------------------------------------------------------- //
    // Instance data
    
    /**
     * The name of the change request query.
     */
    private final String crName;
    
    // --------------------------------------------------------------------- //
    // Constructors

    /**
     * Initialize.
     * 
     * @param queryName
     *            the name (or reference) of the query.
     */
    NamedCrQueryDesc(final String queryName)
    {
        // The value is stored unparsed. From limitedCrQuery it is a comma-separated id list such
        // as "123,444".
        crName = queryName;
    }

    // --------------------------------------------------------------------- //
    // Methods
    
    @Override
    public CrQueryProcessor createQueryProcessor(final String toolName)
    {
        // Only the query name is passed to the processor; toolName is not forwarded.
        return new NamedCrQueryProc(crName);
    }
}
