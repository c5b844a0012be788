package com.torlavex.cm.crapi.adapters;

import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.CrToolInitializeCmd;
import com.torlavex.cm.crapi.CrToolModifyCmd;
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

/**
 * Adapter class for {@link ChangeRequestUtils}.
 */
@Version("%full_filespec: ChangeRequestUtilsAdapter.java,J#21:java:UJ#1 %")
public class ChangeRequestUtilsAdapter implements ChangeRequestUtils {

    /**
     * Both getHomeUrl overloads throw, so passing a toolName does not change the outcome.
     */
    public URL getHomeUrl(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public URL getHomeUrl(final ClientSessionContext context, final String toolName) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public String getAssignedToMeQueryString(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public String getChangeRequestToolDisplayName(final ClientSessionContext context) {
        throw new UnsupportedOperationException();
    }

    public String getChangeRequestToolName(final ClientSessionContext context) {
        throw new UnsupportedOperationException();
    }

    /**
     * The query string is not parsed, so a malformed query fails the same way as a valid one, and
     * no empty collection is ever returned.
     */
    public Collection<ChangeRequest> queryObjects(final ClientSessionContext context, final String query, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public Collection<ChangeRequest> queryNamedChangeRequest(final ClientSessionContext context, final String query, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * getAssociatedChangeRequests has two overloads, one keyed by Task and one by Baseline, and
     * both throw before any lookup.
     */
    public List<ChangeRequest> getAssociatedChangeRequests(final ClientSessionContext context, final Task task, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Neither baseline is compared, so a call with the same baseline on both sides also throws
     * rather than yielding an empty comparison.
     */
    public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareBaselineChangeRequests(final ClientSessionContext context, final Baseline existingLeft, final Baseline existingRight, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public Collection<ChangeRequest> queryChangeRequestTool(final ClientSessionContext context, final String query, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public Collection<ChangeRequest> onlyGhostChangeRequests(final ClientSessionContext context, final Collection<ChangeRequest> changeRequests) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * None of the five strings is checked, so a blank root directory or tool name gives the same
     * exception.
     */
    public CrToolInitializeCmd getCrToolInitializeCmd(final ClientSessionContext context, final String rootDirForCm, final String nativeNameOfCr, final String crToolName, final String crIdAttributeName, final String crVersionAttributeName) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public CrToolModifyCmd getCrToolModifyCmd(final ClientSessionContext context, final String crToolName) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public List<IncludedChangeRequest> getAssociatedChangeRequests(final ClientSessionContext context, final Baseline itbb, final Collection<String> icrAttributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Like getChangeRequestToolName, this factory declares no checked exceptions, so the unchecked
     * exception is the only way out.
     */
    public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(final ClientSessionContext ctx, final String oldName, final String newName, final Collection<String> changeRequestSpecifications) {
        throw new UnsupportedOperationException();
    }
}
