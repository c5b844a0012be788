/*
 * Extends the public ChangeRequestUtils contract with internal operations, all implemented by
 * ChangeRequestUtilsImpl. CrapiContext reaches the implementation through
 * CrRootImpl.changeRequestUtilsPrivate() to get the base URL, role, central-mode flag and router
 * token while it sets up a session.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Comparison;

import java.net.URL;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ChangeRequestUtilsPrivate.java,14:java:J#1 %")
public interface ChangeRequestUtilsPrivate extends ChangeRequestUtils
{
    public String getRole(ClientSessionContext context) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Takes a URL rather than a session, so it can be called before any change server token
     * exists.
     */
    public boolean isCentralMode(URL baseUrl, int timeout) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * cvids are central_cvid values given as strings; the returned CRs carry the named attributes.
     */
    public List<ChangeRequest> getBulkAttributes(ClientSessionContext context,
                                                 List<String> cvids,
                                                 Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException;
    
    public URL getBaseUrl(ClientSessionContext context) throws BusinessLogicException,
                                                               ServerCommunicationException;
    
    /**
     * The router identifier has the form user@database, as built by CrapiContext.
     */
    String getRouterToken(ClientSessionContext context, String routerIdentifier) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Replaces each CR in the three comparison groups with its change server counterpart.
     * Non-central sessions get three empty groups.
     */
    Comparison<IncludedChangeRequest, IncludedChangeRequest> asCentralCrComparison(
                                                                 ClientSessionContext context,
                                                                 Comparison<IncludedChangeRequest, IncludedChangeRequest> comparison,
                                                                 Collection<String> attributeNames) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the change server counterparts of the given CRs, dropping those without a match.
     * Non-central sessions and empty input get an empty list.
     */
    public List<IncludedChangeRequest> asIncludedCentralCrs(ClientSessionContext context,
                                                            List<IncludedChangeRequest> changeRequests,
                                                            Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException;
}
