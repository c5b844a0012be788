/*
 * Holds the shared, chainable settings of a release-specific process rule command: each setter
 * stores its value and returns the command so calls can be chained. Most setters also append a key
 * to changedValues, while the folder and folder template setters raise a boolean flag instead, so
 * later code can tell which settings the caller touched. The three attribute overrides add an
 * attribute name to changedValues only when getKnownAttributeNames contains it, then delegate to
 * the superclass for the actual storage.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ReleaseSpecificProcessRuleCmdImpl.java,BJ#7:java:J#1 %")
public abstract class ReleaseSpecificProcessRuleCmdImpl extends CmObjectCmdImpl implements
		ReleaseSpecificProcessRuleCmd {

	private static final long serialVersionUID = 1L;
	protected ProcessRule.BaselineSearchMode baselineSearchMode;
	/**
	 * Collections start as empty immutable lists, so code reading them before a setter runs sees
	 * no entries rather than null; setters replace the reference with the caller's collection
	 * rather than copying it.
	 */
	protected Collection<? extends FolderTemplate> folderTemplates = Collections.emptyList();
	protected Collection<? extends Folder> folders = Collections.emptyList();
	protected List<ProcessRule.SearchOrderItem> searchOrders = Collections.emptyList();
    protected Collection<String> returnAttributes = Collections.emptyList();

	protected String purposeName;
	protected Baseline baseline;

    /**
     * Keys of the settings the caller changed, in call order; because this is a list, a setter
     * called twice records its key twice.
     */
    protected Collection<String> changedValues = new ArrayList<String>();

    /**
     * Kept apart from changedValues: each flag becomes true once its setter ran, even if that
     * setter was given an empty collection.
     */
    protected boolean isSetFolderTemplate, isSetFolder;

    @Override
    public ReleaseSpecificProcessRuleCmd setReturnAttributes(
            Collection<String> returnAttributes) {
        // Not recorded in changedValues, since in the copy command these names only choose which
        // attributes are read back from the result.
        this.returnAttributes = returnAttributes;
        return this;
    }

	@Override
	public ReleaseSpecificProcessRuleCmd setBaselineSearchMode(
			ProcessRule.BaselineSearchMode baselineSearchMode) {
		this.baselineSearchMode = baselineSearchMode;
        changedValues.add("baseline_search_mode");
        return this;
	}

	@Override
	public ReleaseSpecificProcessRuleCmd setBaseline(Baseline baseline) {
		this.baseline = baseline;
        this.changedValues.add("baseline");
        return this;
	}


	@Override
	public ReleaseSpecificProcessRuleCmd setDescription(String description) {
        // Stored as an attribute through setAttributeString, which itself records "description"
        // when it is a known name, before the explicit add below.
        setAttributeString(
				"description", description);
        this.changedValues.add("description");
        return this;
	}

	@Override
	public ReleaseSpecificProcessRuleCmd setFolderTemplates(
			Collection<? extends FolderTemplate> folderTemplates) {
		this.folderTemplates = folderTemplates;
        this.isSetFolderTemplate = true;
        return this;
	}

	@Override
	public ReleaseSpecificProcessRuleCmd setFolders(Collection<Folder> folders) {
		this.folders = folders;
        this.isSetFolder = true;
        return this;
	}

	@Override
	public ReleaseSpecificProcessRuleCmd setSearchOrder(
			List<ProcessRule.SearchOrderItem> searchOrders) {
		this.searchOrders = searchOrders;
        this.changedValues.add("search_orders");
        return this;
	}

	@Override
	public ReleaseSpecificProcessRuleCmd setVersionMatchString(
			String versionMatchString) {
		setAttributeString("baseline_version_matching",
				versionMatchString);
        this.changedValues.add("version_matching");
        return this;
	}



    @Override
    public CmObjectCmd setAttribute(Attribute attribute) {
        // Only names reported by getKnownAttributeNames count as changes; unknown names are still
        // passed to the superclass and stored.
        if(getKnownAttributeNames().contains(attribute.getName()))
            changedValues.add(attribute.getName());
        return super.setAttribute(attribute);
    }

    @Override
    public CmObjectCmd setAttributeString(String attribute, String value) {
        if(getKnownAttributeNames().contains(attribute))
            changedValues.add(attribute);
        return super.setAttributeString(attribute, value);
    }

    @Override
    public CmObjectCmd setAttributes(Collection<? extends Attribute> attributes) {
        // Each attribute is checked on its own, so a batch mixing known and unknown names records
        // only the known ones.
        for (Attribute attribute : attributes) {
            if(getKnownAttributeNames().contains(attribute.getName()))
                changedValues.add(attribute.getName());
        }
        return super.setAttributes(attributes);
    }

}
