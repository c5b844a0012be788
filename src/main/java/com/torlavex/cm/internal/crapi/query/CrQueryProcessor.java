package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;

/**
 * Interface for change request query processors.
 * 
 */
@Version("%full_filespec: CrQueryProcessor.java,1:java:J#1 %")
public interface CrQueryProcessor
{
    /**
     * Perform the query and provide the resulting set of objects.
     * 
     * @param sessionContext
     *            client session.
     * @param queryDesc
     *            description of the query. This is up to the processor to
     *            interpret.
     * @param typeNames
     *            List of types that this query should be restricted to.
     * 
     * @return result of the query, which may be empty.
     * 
     * @throws BusinessLogicException
     *             if the query is not supported.
     * @throws ServerCommunicationException
     *             if there is a problem communicating with the CM server.
     */
    Collection<ChangeRequest> performQuery(ClientSessionContext sessionContext,
        CrQueryDescription queryDesc, Collection<String> typeNames)
        throws BusinessLogicException, ServerCommunicationException;
}
