package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootFactory;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;

/**
 * Implementation of a query processor for named queries defined in a change
 * request tool and not given as a query string.
 */
@Version("%full_filespec: NamedCrQueryProc.java,2:java:J#1 %")
final class NamedCrQueryProc implements CrQueryProcessor
{
    // --------------------------------------------------------------------- //
    // Instance data
    
    /**
     * The name of the query that this processor will run, performing a 
     * change request query in the change request tool.
     */
    private final String crName;
    
    // --------------------------------------------------------------------- //
    // Constructors

    /**
     * Initializes with the query.
     * 
     * @param queryName
     *            the name (or reference) of the query.
     */
    NamedCrQueryProc(final String queryName)
    {
        // The name is passed unchanged to the change request tool when the query runs.
        crName = queryName;
    }

    // --------------------------------------------------------------------- //
    // Methods

    @Override
    public Collection<ChangeRequest> performQuery(
        final ClientSessionContext sessionContext, 
        final CrQueryDescription queryDesc, 
        final Collection<String> typeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        // crName goes to queryNamedChangeRequest as is, so from limitedCrQuery it may be an id
        // list like "123,444" rather than a saved query name. queryDesc is not read here.
        return CrRootFactory.getCrRoot().changeRequestUtils()
            .queryNamedChangeRequest(sessionContext, crName, typeNames);
    }
}
