/*
 * Builds a generic process rule on the server side, either as a fresh rule or as a copy onto an
 * existing rule. The constructors register name, description and baseline_version_matching as
 * known attributes and record the name and purpose; the inherited setters fill in the rest.
 * execute delegates to the inherited executeTemplate, and executeImpl checks the search-order rule
 * before handing a ServerCall to the ServerSideExecutor. That call picks api_create_generic_pr or
 * api_copy_generic_pr_to_existing_pr according to whether source and destination rules are
 * present, applies the remaining attributes, and caches the requested return attributes on the
 * resulting rule.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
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
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCopyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: GenericProcessRuleCopyCmdImpl.java,BJ#14:java:J#1 %")
public class GenericProcessRuleCopyCmdImpl extends GenericProcessRuleCmdImpl implements GenericProcessRuleCopyCmd {

    /**
     * Explicit serial id to avoid compiler warning
     */
    private static final long serialVersionUID = 1L;
    private final ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    /**
     * When both rules are null, ServerCall creates a new rule; when either one is set, it copies.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private ProcessRule destinationProcessRule;
    @com.torlavex.cm.annotations.SuppressWarnings
    private GenericProcessRule sourceProcessRule;

    /**
     * This constructor leaves both rules null, so the command takes the create path.
     */
    public GenericProcessRuleCopyCmdImpl(final ClientSessionContext context, final String name, final String purpose,
            final ServerSideExecutor serverSideExecutor) {
        this.context = context;
        serverSide = serverSideExecutor;
        final List<String> knownAttributes = new ArrayList<String>();
        knownAttributes.add("name");
        knownAttributes.add("description");
        knownAttributes.add("baseline_version_matching");
        addKnownAttributeNames(knownAttributes);

        setAttributeString("name", name);
        purposeName = purpose;
    }

    /**
     * Supplying the rules selects the copy path; the stored name is not among the copy call's
     * arguments.
     */
    public GenericProcessRuleCopyCmdImpl(final ClientSessionContext context, final String name,
            final String purposeName, final GenericProcessRule sourceProcessRule,
            final ProcessRule destinationProcessRule, final ServerSideExecutor serverSide) {

        this.context = context;
        this.serverSide = serverSide;
        final List<String> knownAttributes = new ArrayList<String>();
        knownAttributes.add("name");
        knownAttributes.add("description");
        knownAttributes.add("baseline_version_matching");
        addKnownAttributeNames(knownAttributes);

        setAttributeString("name", name);
        this.purposeName = purposeName;
        this.sourceProcessRule = sourceProcessRule;
        this.destinationProcessRule = destinationProcessRule;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProcessRule.BaselineSearchMode getBaselineSearchMode() {
        return baselineSearchMode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        // The description, name and version-match getters all read the attribute store through
        // StringUtils.blankNull, so an unset value is handled the same way by each of them.
        return StringUtils.blankNull(getWellKnownAttributeValueString("description"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayName() {
        return StringUtils.blankNull(getWellKnownAttributeValueString("name"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<FolderTemplate> getFolderTemplates() {
        // A new HashSet is built on every call, so the caller can change the result without
        // affecting the command, and duplicate templates collapse into one.
        return new HashSet<FolderTemplate>(folderTemplates);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPurpose() {
        return purposeName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ProcessRule.SearchOrderItem> getSearchOrder() {
        // Returns the stored list itself, not a copy.
        return searchOrders;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getVersionMatchString() {
        return StringUtils.blankNull(getWellKnownAttributeValueString("baseline_version_matching"));
    }

    /**
     * Runs inside serverSide.callOnServer. As an inner class it reads the enclosing command's
     * fields when it runs, so the values sent are those set before execution.
     */
    private class ServerCall implements ServerOnlyCallable {

        /**
         * Explicit serial id to avoid compiler warning
         */
        private static final long serialVersionUID = 1L;

        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException {

            ProcessRule newProcessRule;
            // If either rule is present, the copy branch runs and the missing one, if any, is
            // passed on as given.
            if (sourceProcessRule == null && destinationProcessRule == null) {
                // The routine takes its arguments by position, with the name first and the search
                // order last. The mode is sent as its enum ordinal, so reordering the enum
                // constants changes the number the server receives.
                final RFC_Argument[] arguments = new RFC_Argument[] {
                        JrfcConverter.asAccString(getWellKnownAttributeValueString("name")), // Display
                                                                                             // Name
                        JrfcConverter.asAccString(getWellKnownAttributeValueString("description")), // description
                        JrfcConverter.asAccString(purposeName), // purposeArgument
                        JrfcConverter.asAccString(getWellKnownAttributeValueString("baseline_version_matching")), // baselineMatchString
                        new Acc_Integer(baselineSearchMode.ordinal()), // baselineSearchMode
                        JrfcConverter.asCv(baseline), // targetBaseline
                        JrfcConverter.asCvArray(folderTemplates), // Folder Templates
                        JrfcConverter.asSearchOrderItemArray(searchOrders) };
                final CV cv = AccentCaller.returnCv(context, "api_process_rule", "api_create_generic_pr", arguments);

                newProcessRule = TypedObjectFactory.createApiEntity(GenericProcessRule.class, cv.getCvid());
            } else {
                // The copy call takes the source and destination in place of the name and purpose;
                // the remaining arguments follow in the same order as in the create call.
                final RFC_Argument[] arguments = new RFC_Argument[] {
                        JrfcConverter.asCv(sourceProcessRule), // Source
                                                               // Process Rule
                        JrfcConverter.asCv(destinationProcessRule), // Destination Process Rule
                        JrfcConverter.asAccString(getWellKnownAttributeValueString("description")), // description
                        JrfcConverter.asAccString(getWellKnownAttributeValueString("baseline_version_matching")), // baselineMatchString
                        new Acc_Integer(baselineSearchMode.ordinal()), // baselineSearchMode
                        JrfcConverter.asCv(baseline), // targetBaseline
                        JrfcConverter.asCvArray(folderTemplates), // Folder Templates
                        JrfcConverter.asSearchOrderItemArray(searchOrders) };

                final CV cv = AccentCaller.returnCv(context, "api_process_rule",
                        "api_copy_generic_pr_to_existing_pr", arguments);

                // The entity type follows the destination: a generic destination yields
                // GenericProcessRule, and anything else, null included, yields
                // ReleaseSpecificProcessRule.
                if (destinationProcessRule instanceof GenericProcessRule) {
                    newProcessRule = TypedObjectFactory.createApiEntity(GenericProcessRule.class, cv.getCvid());
                } else {
                    newProcessRule = TypedObjectFactory.createApiEntity(ReleaseSpecificProcessRule.class, cv.getCvid());
                }

            }

            // The remaining attributes in the inherited store are applied with a second call once
            // the rule exists; the call is skipped when there are none.
            final List miscAttributes = getMiscAttributes();

            if (!miscAttributes.isEmpty()) {
                newProcessRule.setAttributes(context, miscAttributes);
            }

            final Map returnAttributeMap;
            // With no return attributes requested, an empty map is used and no attributes are
            // fetched; otherwise the names are normalized with their type and read from the new
            // rule.
            if (returnAttributes.isEmpty()) {
                returnAttributeMap = new HashMap<>();
            } else {
                final List<String> accentAttributeNames = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
                returnAttributeMap = newProcessRule.getAttributes(context, accentAttributeNames);
            }
            // The fetched values are cached on the new rule, and the return value of
            // cacheAttributesOnControlledObject becomes the call's result.
            return JrfcConverter.cacheAttributesOnControlledObject(newProcessRule, returnAttributeMap);
        }

    }

    @Override
    protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {

        // LatestBaseline mode needs a search order, so a null or empty list fails with
        // CreateException before anything is sent to the server.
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
    public ProcessRule execute() throws BusinessLogicException, ServerCommunicationException {
        // The result of the inherited template run is cast to ProcessRule, the common type of both
        // entity kinds the server call can produce.
        return (ProcessRule) executeTemplate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCopyCmd setName(final String name) throws BusinessLogicException,
            ServerCommunicationException {
        // Renaming only updates the stored name attribute, which is sent only on the create path.
        setAttributeString("name", name);
        return this;
    }
}
