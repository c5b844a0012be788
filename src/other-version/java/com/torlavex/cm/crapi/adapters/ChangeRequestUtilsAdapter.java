/*
 * Implements ChangeRequestUtils with every method throwing UnsupportedOperationException, from the
 * home URL and query strings to change request queries and baseline comparison. No state is held.
 * The declared checked exceptions are never thrown, so callers get only the unchecked exception.
 */
package com.torlavex.cm.crapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.URL;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ChangeRequestUtilsAdapter.java,J#11:java:UJ#1 %")
public class ChangeRequestUtilsAdapter implements ChangeRequestUtils {

    @Override
    public URL getHomeUrl(ClientSessionContext ctx)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAssignedToMeQueryString(ClientSessionContext ctx)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getChangeRequestToolName(ClientSessionContext ctx)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * No query is run; the query string, even an empty one, is never parsed or checked.
     */
    @Override
    public List<ChangeRequest> queryObjects(
        ClientSessionContext ctx, String query, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns no list for any task, so a task's change requests cannot be found through this
     * method.
     */
    @Override
    public List<ChangeRequest> getAssociatedChangeRequests(
        ClientSessionContext ctx, Task task, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Neither baseline is read, so equal, different or null baselines all fail the same way.
     */
    @Override
    public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(
        ClientSessionContext ctx, Baseline baseline, Baseline baseline2, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
}
