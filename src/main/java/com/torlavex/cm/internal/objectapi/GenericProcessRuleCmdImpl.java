/*
 * Holds the settings shared by the commands that create or copy generic process rules. Folder
 * templates, search order, return attributes, purpose, baseline search mode and target baseline
 * sit in protected fields that subclasses read when they build their server call. Description and
 * version-matching text go into the inherited attribute store through setAttributeString. Every
 * setter returns this, so calls can be chained before execution.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCmd;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: GenericProcessRuleCmdImpl.java,BJ#8:java:J#1 %")
public abstract class GenericProcessRuleCmdImpl extends CmObjectCmdImpl implements GenericProcessRuleCmd {

    /**
     * Explicit serial id to avoid compiler warning
     */
    private static final long serialVersionUID = 1L;

    /**
     * The three collections start as empty lists rather than null, so subclasses can call isEmpty
     * on them directly; a setter can still replace one with null.
     */
    protected Collection<? extends FolderTemplate> folderTemplates = Collections.emptyList();
    protected List<ProcessRule.SearchOrderItem> searchOrders = Collections.emptyList();
    protected Collection<String> returnAttributes = Collections.emptyList();

    protected String purposeName;
    /**
     * There is no default here; the create command sets LatestBaseline in its constructor.
     */
    protected ProcessRule.BaselineSearchMode baselineSearchMode;
    /**
     * Becomes true once setFolderTemplates is called, even with an empty collection, which tells
     * an explicit choice apart from the empty default.
     */
    protected boolean isSetFolderTemplate;
    protected Baseline baseline;

    // ***********************************************
    // Set methods
    // ***********************************************
    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCmd setReturnAttributes(final Collection<String> attrNames) {
        // The caller's collection is stored by reference, not copied, so later changes to it show
        // up in the command.
        returnAttributes = attrNames;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCmd setBaselineSearchMode(final ProcessRule.BaselineSearchMode baselineSearchMode) {
        this.baselineSearchMode = baselineSearchMode;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCmd setBaseline(final Baseline baseline) {
        this.baseline = baseline;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCmd setDescription(final String descr) {
        // Description and version match are kept as named attributes rather than fields;
        // subclasses read them back with getWellKnownAttributeValueString.
        setAttributeString("description", descr);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCmd setFolderTemplates(final Collection<? extends FolderTemplate> folderTemplates) {
        this.folderTemplates = folderTemplates;
        // The flag is set together with the field, so it stays true even if the templates are
        // replaced later.
        isSetFolderTemplate = true;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCmd setSearchOrder(final List<ProcessRule.SearchOrderItem> searchOrder) {
        searchOrders = searchOrder;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCmd setVersionMatchString(final String versionMatchString) {
        setAttributeString("baseline_version_matching", versionMatchString);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCmd setPurpose(final String purposeValue) {
        purposeName = purposeValue;
        return this;
    }

}
