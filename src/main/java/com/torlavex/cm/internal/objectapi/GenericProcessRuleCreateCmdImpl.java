/*
 * Creates a new generic process rule through a server-side command. The constructor registers the
 * known attributes, stores the name and purpose, and presets LatestBaseline mode with a two-entry
 * default search order, so the search-order check in executeImpl passes unless a caller empties
 * that list. execute delegates to the inherited executeTemplate. executeImpl validates the
 * settings and submits a ServerCall to the ServerSideExecutor, which calls api_create_generic_pr,
 * applies any remaining attributes and caches the requested return attributes on the new rule.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCreateCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: GenericProcessRuleCreateCmdImpl.java,BJ#11:java:J#2 %")
public class GenericProcessRuleCreateCmdImpl extends GenericProcessRuleCmdImpl implements GenericProcessRuleCreateCmd {

    /**
     * Explicit serial id to avoid compiler warning
     */
    private static final long serialVersionUID = 1L;
    private final ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    public GenericProcessRuleCreateCmdImpl(final ClientSessionContext context, final String name,
            final String purpose, final ServerSideExecutor serverSideExecutor) {
        this.context = context;
        serverSide = serverSideExecutor;
        final List<String> knownAttributes = new ArrayList<String>();
        knownAttributes.add("name");
        knownAttributes.add("baseline_version_matching");
        knownAttributes.add("description");
        addKnownAttributeNames(knownAttributes);

        setAttributeString("name", name);
        purposeName = purpose;
        // LatestBaseline is the default mode, which is why a default search order follows:
        // executeImpl rejects that mode when the search order is empty.
        setBaselineSearchMode(ProcessRule.BaselineSearchMode.LatestBaseline);

        // Default order: first %release with Integration Testing, then %baseline_release with Any.
        // A later setSearchOrder replaces the whole list rather than appending to it.
        final List<ProcessRule.SearchOrderItem> arrayList = new ArrayList<ProcessRule.SearchOrderItem>();

        // search order default
        arrayList.add(new ProcessRule.SearchOrderItem("%release", "Integration Testing"));
        arrayList.add(new ProcessRule.SearchOrderItem("%baseline_release", "Any"));
        setSearchOrder(arrayList);

    }

    /**
     * Same steps as the copy command's create branch, but the result is always typed as
     * GenericProcessRule.
     */
    private class ServerCall implements ServerOnlyCallable {

        /**
         * Explicit serial id to avoid compiler warning
         */
        private static final long serialVersionUID = 1L;

        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException {

            // Positional arguments for api_create_generic_pr: name, description, purpose, version
            // match, the mode as its ordinal, then the baseline, folder templates and search
            // order.
            final RFC_Argument[] arguments = new RFC_Argument[] {
                    JrfcConverter.asAccString(getWellKnownAttributeValueString("name")), // Display Name
                    JrfcConverter.asAccString(getWellKnownAttributeValueString("description")), // description
                    JrfcConverter.asAccString(purposeName), // purposeArgument
                    JrfcConverter.asAccString(getWellKnownAttributeValueString("baseline_version_matching")), // baselineMatchString
                    new Acc_Integer(baselineSearchMode.ordinal()), // baselineSearchMode
                    JrfcConverter.asCv(baseline), // targetBaseline
                    JrfcConverter.asCvArray(folderTemplates), // Folder Templates
                    JrfcConverter.asSearchOrderItemArray(searchOrders) };

            final CV cv = AccentCaller.returnCv(context, "api_process_rule", "api_create_generic_pr", arguments);

            GenericProcessRule newProcessRule;

            newProcessRule = TypedObjectFactory.createApiEntity(GenericProcessRule.class, cv.getCvid());

            // The remaining attributes are applied only after the rule exists, and only when there
            // are any.
            final List miscAttributes = getMiscAttributes();

            if (!miscAttributes.isEmpty()) {
                newProcessRule.setAttributes(context, miscAttributes);
            }

            final Map returnAttributeMap;
            // With no return attributes requested, an empty map is cached and no fetch is made;
            // otherwise the type-normalized names are read from the new rule.
            if (returnAttributes.isEmpty()) {
                returnAttributeMap = new HashMap<>();
            } else {
                final List<String> accentAttributeNames = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
                returnAttributeMap = newProcessRule.getAttributes(context, accentAttributeNames);
            }
            return JrfcConverter.cacheAttributesOnControlledObject(newProcessRule, returnAttributeMap);
        }

    }

    @Override
    protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {

        // With the default mode, this fails only if the caller replaced the default search order
        // with null or an empty list; the error is raised before any server work.
        if ((baselineSearchMode == ProcessRule.BaselineSearchMode.LatestBaseline)
                && (searchOrders == null || searchOrders.isEmpty())) {
            throw new CreateException(new CcmError(ProductAPIErrors.PROCESS_RULE_SEARCH_ORDER_REQUIRED, null,
                    new String[] {}, null));

        }

        final ServerCall serverCall = new ServerCall();
        return serverSide.callOnServer(serverCall);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRule execute() throws BusinessLogicException, ServerCommunicationException {
        // The template run's result is cast to GenericProcessRule, matching the entity type that
        // ServerCall builds.
        return (GenericProcessRule) executeTemplate();
    }

}
