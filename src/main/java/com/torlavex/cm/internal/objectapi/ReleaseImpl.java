/*
 * Represents a release object that answers most questions by calling named server functions
 * through AccentCaller, passing itself, converted by JrfcConverter.asCv, as the first argument. A
 * few getters instead read cached attributes with getAttribute, and they differ in how a missing
 * or mistyped value is handled. getReleaseCopyCmd reads several attributes of this release in one
 * fetch and uses them to fill a new copy command with this release as baseline. Group and security
 * calls go to a SecureObjectImpl built around this object, and the link methods always pass this
 * object first and the other object second.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.objectapi.update.command.ReleaseRenameCmd;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.SecureObjectImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseModifyCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Release implementation whose release-specific server calls go to the module named in
 * ACCENT_MODULE, while history, link and common-ancestor calls go to "apiobj" and control-mode
 * calls go to "api_dcm".
 */
@Version("%full_filespec: ReleaseImpl.java,61:java:J#1 %")
public class ReleaseImpl extends CmObjectImpl implements Release {
    // Static data members
    private static final String ACCENT_MODULE = "api_release";

    // Instance data members
    private final SecureObjectImpl secureObject = new SecureObjectImpl(this);

    // Constructors
    public ReleaseImpl(final Object value) {
        super(value);
    }

    /**
     * Sends this release to the server function "api_get_all_purposes" and returns the purpose
     * list that AccentCaller builds from the reply.
     */
    public List<Purpose> getAllPurposes(final ClientSessionContext ctx) throws BusinessLogicException,
            ServerCommunicationException {

        final List<Purpose> ac = AccentCaller.callAccentReturnPurposeList(ctx,
                ACCENT_MODULE,
                "api_get_all_purposes",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Same call shape as getAllPurposes but names "api_get_prep_purposes", so only the function
     * name differs between the two.
     */
    public List<Purpose> getPrepPurposes(final ClientSessionContext ctx) throws BusinessLogicException,
            ServerCommunicationException {

        final List<Purpose> ac = AccentCaller.callAccentReturnPurposeList(ctx,
                ACCENT_MODULE,
                "api_get_prep_purposes",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Reads the cached "component_release" attribute; a null attribute or a value that is not a
     * String both end in DataNotFoundException instead of a null return or a ClassCastException.
     */
    public String getComponentRelease(final ClientSessionContext ctx) throws BusinessLogicException,
            ServerCommunicationException {

        final Attribute releaseAttr = getAttribute(ctx, "component_release");
        try {
            if (null != releaseAttr) {
                return (String) releaseAttr.getValue();
            }
        }
        catch (final ClassCastException cce) {
            // fall through to raise missing-attribute exception
        }

        // The display name is the only message argument, so the error names the release whose
        // component release is missing.
        final CcmError error = new CcmError(ProductAPIErrors.RELEASE_MISSING_COMPONENT_RELEASE,
                new String[0], new String[] {
                    this.getDisplayName(ctx)
                }, new String[0]);
        throw new DataNotFoundException(error);
    }

    /**
     * Reads "component_name" and maps the server's null-component name to an empty string; as in
     * getComponentRelease, a missing attribute or non-String value leads to DataNotFoundException.
     */
    public String getComponentName(final ClientSessionContext ctx) throws BusinessLogicException,
            ServerCommunicationException {

        final Attribute component = getAttribute(ctx, "component_name");

        try {
            if (null != component) {
                // The null-component name is fetched from the release utilities on each call, so
                // it needs the same session context and may itself go to the server.
                final String nullComponent = CmRootImpl.getInstance()
                        .releaseUtils().getNullComponent(ctx);

                final String componentName = (String) component.getValue();

                // if the component_name is the component_name for a null component,
                // return an empty string.
                if (componentName.equals(nullComponent)) {
                    // For example, if the attribute value equals the name returned by
                    // getNullComponent, the caller sees "" instead of that name.
                    return "";
                }
                else {
                    return componentName;
                }
            }
        }
        catch (final ClassCastException cce) {
            // fall through to raise missing-attribute exception
        }

        final CcmError error = new CcmError(ProductAPIErrors.RELEASE_MISSING_COMPONENT_NAME,
                new String[0], new String[] {
                    this.getDisplayName(ctx)
                }, new String[0]);

        throw new DataNotFoundException(error);
    }

    /**
     * Unlike the component getters, this never throws for bad data: a missing "active" attribute
     * or one that is not an AttributeBoolean both yield false.
     */
    public boolean isActive(final ClientSessionContext ctx) throws BusinessLogicException,
            ServerCommunicationException {

        final Attribute baseAttribute = getAttribute(ctx,
                "active");
        boolean active = false;

        try {
            if (null == baseAttribute) {
                return false;
            }
            // This cast is what sends a wrongly typed attribute to the catch block that returns
            // false.
            final AttributeBoolean attribute = (AttributeBoolean) baseAttribute;
            active = attribute.getBooleanValue();
        }
        catch (final ClassCastException e) {
            return false;
        }
        return active;

    }

    /**
     * Asks the server function "api_nextReleaseName" for a name string derived from this release
     * and returns it unchanged.
     */
    public String nextReleaseName(final ClientSessionContext ctx) throws BusinessLogicException,
            ServerCommunicationException {

        final String ac = AccentCaller.returnString(ctx,
                ACCENT_MODULE,
                "api_nextReleaseName",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * The control-mode calls use the "api_dcm" module rather than ACCENT_MODULE.
     */
    public DcmControlMode getDcmControlMode(final ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {

        final DcmControlMode ac = AccentCaller.returnDcmControlMode(ctx,
                "api_dcm",
                "api_get_dcm_control_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * The mode is converted with asAccDcmControlMode and sent as the second argument after this
     * release.
     */
    public void setDcmControlMode(final ClientSessionContext ctx, final DcmControlMode mode)
            throws BusinessLogicException, ServerCommunicationException {

        AccentCaller.returnVoid(ctx,
                "api_dcm",
                "api_set_dcm_control_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this), JrfcConverter.asAccDcmControlMode(mode)
                });
    }

    /**
     * Returns the server's answer on whether the controlling database mode may be set for this
     * release.
     */
    public boolean canSetControllingDatabaseMode(final ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {

        final boolean ac = AccentCaller.returnBoolean(ctx,
                "api_dcm",
                "api_can_set_database_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Builds a copy command whose baseline is this release's display name and whose settings start
     * from this release's manager, phase, parallel-check flags, DCM transfer flag, groups,
     * included releases, description and auto-create flag. The copy is always marked active, and
     * the valid process rules are the generic rules this release uses.
     */
    public ReleaseCopyCmd getReleaseCopyCmd(
            final ClientSessionContext ctx,
            final String copiedReleaseName)
            throws BusinessLogicException, ServerCommunicationException {
        // Get list of attributes from template object

        final String baseline = getDisplayName(ctx);

        // Collects every attribute the copy needs so that getAttributes below fetches them in a
        // single request instead of one server call per value.
        final Collection<String> attrNames = new ArrayList<String>();
        attrNames.add("manager");
        attrNames.add("phase");
        attrNames.add("parallel_check_in");
        attrNames.add("parallel_check_out");
        attrNames.add("allow_dcm_transfer");
        attrNames.add("groups");
        attrNames.add("included_releases");
        attrNames.add("description");
        attrNames.add("auto_create_component_tasks");

        // Later steps take values from this map by name, so any name read below must also be
        // listed above.
        final Map<String, Attribute> attrs = getAttributes(ctx, attrNames);

        // Instantiate the desired ReleaseCopyCmd implementation
        String description = AttributeUtils.getOptionalString("description", attrs);

        // The auto-create flag is a constructor argument, while most other settings are applied
        // through setters after construction.
        final ReleaseCopyCmd result = new ReleaseCopyCmdImpl(
                ctx,
                copiedReleaseName,
                InternalCmRoot.serverSideExecutor(),
                baseline,
                AttributeUtils.getRequiredBooleanObject("auto_create_component_tasks", attrs));

        result.setDescription(description);
        // The baseline is given both to the constructor and to setBaseline, so both routes carry
        // the same display name.
        result.setBaseline(baseline);

        // Apply the original Release's settings
        final String manager = AttributeUtils.getOptionalString("manager", attrs);

        final String phase = AttributeUtils.getOptionalString("phase", attrs);
        result.setManager(manager);
        result.setPhase(phase);

        // Both parallel flags are read as required values and unboxed, and the pair then picks the
        // ParallelCheckMode below.
        final boolean allowParallelCheckIn = AttributeUtils.getRequiredBooleanObject("parallel_check_in", attrs).booleanValue();
        final boolean allowParallelCheckOut = AttributeUtils.getRequiredBooleanObject("parallel_check_out", attrs).booleanValue();

        final Release.ParallelCheckMode mode;
        // Maps the pair (check-in, check-out): (true, true) gives CheckInAndCheckOut, (false,
        // true) gives CheckOutOnly, and (false, false) gives Neither.
        if (allowParallelCheckIn && allowParallelCheckOut) {
            mode = Release.ParallelCheckMode.CheckInAndCheckOut;
        }
        else if (!allowParallelCheckIn && allowParallelCheckOut) {
            mode = Release.ParallelCheckMode.CheckOutOnly;
        }
        else if (!allowParallelCheckIn && !allowParallelCheckOut) {
            mode = Release.ParallelCheckMode.Neither;
        }
        else {
            // The remaining pair (true, false) has no enum constant, so it fails here: with
            // assertions enabled the assert raises an AssertionError, otherwise the
            // IllegalArgumentException is thrown.
            assert false : "Undefined Parallel Check Mode constant"; //$NON-NLS-1$
            throw new IllegalArgumentException("No ParallelCheckMode constant defined for the case: " + //$NON-NLS-1$
                    "allow parallel check in and disallow parallel check out"); //$NON-NLS-1$
        }
        // The chosen mode replaces the two separate flags in the command.
        result.setParallelCheckMode(mode);

        // By default, copied release will be active even if the original was not.
        result.setActive(true);

        // The DCM transfer flag is passed as the boxed Boolean that the required-value lookup
        // returns.
        result.setAllowDcmTransfers(AttributeUtils.getRequiredBooleanObject("allow_dcm_transfer", attrs));

        // Groups are stored as one comma-separated string; a null or blank value leaves the
        // command's groups unset instead of setting an empty list.
        final String groups = AttributeUtils.getOptionalString("groups", attrs);
        if (!StringUtils.isNullOrBlank(groups)) {
            Collection<String> groupList = StringUtils.getStringListFromString(groups, ",");
            result.setGroups(groupList);
        }

        // Included releases are stored one per line, so the string is split on newlines.
        final String includedReleases = AttributeUtils.getOptionalString("included_releases", attrs);
        if (!StringUtils.isNullOrBlank(includedReleases)) {
            // The split result is copied into a new ArrayList so the baseline can be appended; for
            // example "r1\nr2" with baseline "base" gives [r1, r2, base].
            Collection<String> inclusions = new ArrayList<String>(
                    StringUtils.getStringListFromString(includedReleases, "\n"));
            // The baseline is appended only when this release already has included releases; a
            // null or blank value skips this block, so the baseline is not added.
            inclusions.add(baseline); // Add baseline release to inclusions list
            result.setIncludedReleases(inclusions);
        }

        // Passes no attribute names, so the rules are requested without extra attributes.
        result.setValidProcessRules(getGenericProcessRulesInUse(ctx, null));

        return result;
    }

    /**
     * Private variant of the process-rule queries that asks "api_get_generic_process_rules_inuse"
     * for GenericProcessRule objects; getReleaseCopyCmd is its caller.
     */
    private Set<GenericProcessRule> getGenericProcessRulesInUse(
            final ClientSessionContext ctx,
            final Collection<String> attrNames)
            throws BusinessLogicException, ServerCommunicationException {
        // The normalized names are both sent to the server and handed back to AccentCaller, so the
        // request and the decoding use the same attribute list.
        final List<String> normalAttributes = AccentCaller.getNormalizedAttributesWithType(attrNames);
        final Set<GenericProcessRule> ac = AccentCaller.returnSpecificControlledObjectsSet(ctx,
                ACCENT_MODULE,
                "api_get_generic_process_rules_inuse", //$NON-NLS-1$
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(normalAttributes)
                },
                null, normalAttributes,
                GenericProcessRule.class);
        return ac;
    }

    /**
     * Server-backed check; the copy command reads the same setting from the cached
     * "allow_dcm_transfer" attribute instead.
     */
    public boolean isAllowDcmTransfer(final ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {

        final boolean ac = AccentCaller.returnBoolean(ctx,
                ACCENT_MODULE,
                "api_is_allow_transfer",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Asks the server whether parallel check-in is allowed, rather than reading the
     * "parallel_check_in" attribute.
     */
    public boolean isAllowParallelCheckIn(final ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {

        final boolean ac = AccentCaller.returnBoolean(ctx,
                ACCENT_MODULE,
                "api_is_allow_parallel_checkin",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Asks the server whether parallel check-out is allowed, rather than reading the
     * "parallel_check_out" attribute.
     */
    public boolean isAllowParallelCheckOut(final ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {

        final boolean ac = AccentCaller.returnBoolean(ctx,
                ACCENT_MODULE,
                "api_is_allow_parallel_checkout",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Returns the server's answer on whether this release may be copied.
     */
    public boolean canCopy(final ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        final boolean ac = AccentCaller.returnBoolean(ctx,
                ACCENT_MODULE,
                "api_can_copy",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    public void deleteForce(final ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("ReleaseImpl.deleteForce not yet implemented");
    }

    /**
     * Returns the server's answer on whether this release may be deleted.
     */
    public boolean isDeletable(final ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        final boolean ac = AccentCaller.returnBoolean(ctx,
                ACCENT_MODULE,
                "api_is_deletable",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Returns the server's answer on whether this release may be modified.
     */
    public boolean isModifiable(final ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {

        final boolean ac = AccentCaller.returnBoolean(ctx,
                ACCENT_MODULE,
                "api_is_modifiable",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Returns the release-specific rules the server reports as valid for this release, each
     * decoded with the requested attributes.
     */
    public Set<ReleaseSpecificProcessRule> getValidProcessRules(final ClientSessionContext ctx,
            final Collection<String> attrNames)
            throws BusinessLogicException, ServerCommunicationException {

        // The same normalized list goes into the request and into the decoding of the returned
        // rules.
        final List<String> normalAttributes = AccentCaller.getNormalizedAttributesWithType(attrNames);
        final Set<ReleaseSpecificProcessRule> ac = AccentCaller.returnSpecificControlledObjectsSet(ctx,
                ACCENT_MODULE,
                "api_get_valid_process_rules",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(normalAttributes)
                },
                null, normalAttributes,
                ReleaseSpecificProcessRule.class);
        return ac;
    }

    /**
     * Same shape as getValidProcessRules; only the server function,
     * "api_get_available_process_rules", differs.
     */
    public Set<ReleaseSpecificProcessRule> getAvailableProcessRules(final ClientSessionContext ctx,
            final Collection<String> attrNames)
            throws BusinessLogicException, ServerCommunicationException {

        final List<String> normalAttributes = AccentCaller.getNormalizedAttributesWithType(attrNames);
        final Set<ReleaseSpecificProcessRule> ac = AccentCaller.returnSpecificControlledObjectsSet(ctx,
                ACCENT_MODULE,
                "api_get_available_process_rules",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(normalAttributes)
                },
                null, normalAttributes,
                ReleaseSpecificProcessRule.class);
        return ac;
    }

    /**
     * History is read through the generic "apiobj" module and returned as HistoryNode entries
     * decoded with the normalized attribute list.
     */
    public List<HistoryNode<Release>> getHistory(
            final ClientSessionContext ctx,
            final Collection<String> attrNames)
            throws BusinessLogicException, ServerCommunicationException {

        final List<String> normalAttrList = AccentCaller.getNormalizedAttributesWithType(attrNames);
        final List<HistoryNode<Release>> ac = AccentCaller.returnHistoryNodeList(ctx, "apiobj",
                "Api_getHistory", new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(normalAttrList)
                }, normalAttrList);
        return ac;
    }

    /**
     * Asks "api_get_flat_history" for the history as a flat list of releases rather than as nodes.
     */
    public List<Release> getFlatHistory(final ClientSessionContext ctx, final Collection<String> attrs)
            throws BusinessLogicException, ServerCommunicationException {
        final List<String> normalAttrList = AccentCaller.getNormalizedAttributesWithType(attrs);
        final List<Release> ac = AccentCaller.returnStringBasedObjectsList(ctx,
                "apiobj",
                "api_get_flat_history",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(normalAttrList)
                },
                null, normalAttrList);
        return ac;
    }

    /**
     * Predecessors are the objects whose "successor" relationship points at this release, hence
     * the incoming lookup.
     */
    public List<Release> getPredecessors(
            ClientSessionContext ctx,
            Collection<String> attrs)
            throws BusinessLogicException, ServerCommunicationException {
        return ObjectWithAttributesListUtils.convertList(
                this.getIncomingRelated(ctx,
                        "successor", // relationship
                        attrs));
    }

    /**
     * Successors follow the "successor" relationship outward from this release, the reverse
     * direction of getPredecessors.
     */
    public List<Release> getSuccessors(ClientSessionContext ctx, Collection<String> attrs)
            throws BusinessLogicException, ServerCommunicationException {
        return ObjectWithAttributesListUtils.convertList(
                this.getRelated(ctx,
                        "successor", //relationship
                        attrs));
    }

    /**
     * Sends both releases to "Api_CommonAncestor" and casts the returned controlled object to
     * Release.
     */
    public Release getCommonPredecessor(
            final ClientSessionContext ctx,
            final Release otherBaseline,
            final Collection<String> attrNames)
            throws BusinessLogicException, ServerCommunicationException {

        final List<String> normalAttrList = AccentCaller.getNormalizedAttributesWithType(attrNames);
        final Release ac = (Release) AccentCaller.returnControlledObject(ctx, "apiobj",
                "Api_CommonAncestor", //$NON-NLS-1$
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asCv(otherBaseline),
                        JrfcConverter.asAccStringArray(normalAttrList)
                },
                null, normalAttrList);
        return ac;
    }

    /**
     * Group handling is delegated to the SecureObjectImpl created with this object.
     */
    public Set<String> getGroups(final ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        return secureObject.getGroups(ctx);
    }

    /**
     * Sets the groups through secureObject, the same helper that getGroups reads from.
     */
    public void setGroups(final ClientSessionContext ctx, final Collection<String> groupNames)
            throws BusinessLogicException, ServerCommunicationException {
        secureObject.setGroups(ctx, groupNames);
    }

    /**
     * The security check is answered by secureObject rather than by a server function of this
     * module.
     */
    public boolean canModifySecurity(final ClientSessionContext ctx)
            throws BusinessLogicException, ServerCommunicationException {
        return secureObject.canModifySecurity(ctx);
    }

    @Override
    public boolean canCopy(final ClientSessionContext ctx, final Map<String, Attribute> attrs)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException(
                "ReleaseImpl.canCopy not yet implemented"); //$NON-NLS-1$
    }

    @Override
    public boolean canSetControllingDatabaseMode(
            final ClientSessionContext ctx,
            final Map<String, Attribute> attrs)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException(
                "ReleaseImpl.canSetControllingDatabaseMode not yet implemented"); //$NON-NLS-1$
    }

    @Override
    public boolean isActive(final Map<String, Attribute> attrs) {
        throw new UnsupportedOperationException(
                "ReleaseImpl.isActive not yet implemented"); //$NON-NLS-1$
    }

    public ReleaseModifyCmd getReleaseModifyCmd(final ClientSessionContext ctx) {
        throw new UnsupportedOperationException(
                "ReleaseImpl.getReleaseModifyCmd not yet implemented"); //$NON-NLS-1$
    }

    /**
     * Reads the flag from a server function, while the setter below writes the attribute directly.
     */
    public boolean isAutoCreateComponentTasks(ClientSessionContext ctx)
            throws ServerCommunicationException, BusinessLogicException {
        final boolean ac = AccentCaller.returnBoolean(ctx,
                ACCENT_MODULE,
                "api_is_auto_create_component_tasks",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)
                });
        return ac;
    }

    /**
     * Builds a boolean attribute named "auto_create_component_tasks" and writes it through
     * setAttribute.
     */
    public void setAutoCreateComponentTasks(ClientSessionContext ctx, boolean autoCreate)
            throws ServerCommunicationException, BusinessLogicException {
        setAttribute(ctx, Attribute.buildAttribute("auto_create_component_tasks", "boolean", autoCreate));
    }

    public ReleaseRenameCmd getReleaseRenameCmd(ClientSessionContext ctx, String newName) {
		throw new UnsupportedOperationException("Release.getReleaseRenameCmd not yet implemented");
    }

    public void addLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other)
            throws BusinessLogicException, ServerCommunicationException {
        // The server function takes this object first and the predecessor second; removeLink
        // and the checks use the same order.
        AccentCaller.returnVoid(ctx, "apiobj", "api_add_link",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(other) });
    }

    /**
     * Uses the same argument order as addLink: this object first, the other object second.
     */
    public void removeLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other)
            throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(ctx, "apiobj", "api_remove_link",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(other) });
    }

    /**
     * Returns the server's answer for the same pair and order that addLink sends.
     */
    public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(ctx, "apiobj", "api_can_add_link",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(other) });
    }

    /**
     * The server decides; the given attributes are not needed for that.
     */
    public boolean canAddLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other, Map<String, Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        return canAddLink(ctx, other);
    }

    /**
     * Returns the server's answer for the same pair and order that removeLink sends.
     */
    public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other)
            throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(ctx, "apiobj", "api_can_remove_link",
                new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(other) });
    }

    /**
     * The server decides; the given attributes are not needed for that.
     */
    public boolean canRemoveLink(ClientSessionContext ctx, CmObjectWithHistory<Release> other, Map<String, Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        return canRemoveLink(ctx, other);
    }
}
