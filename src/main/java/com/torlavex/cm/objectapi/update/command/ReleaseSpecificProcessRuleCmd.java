package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.Collection;
import java.util.List;

/**
 * Command signature interface for performing create and modify operations on ReleaseSpecificProcessRules.
 * @see com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule
 */
@Version("%full_filespec: ReleaseSpecificProcessRuleCmd.java,BJ#12:java:J#1 %")
public interface ReleaseSpecificProcessRuleCmd extends ProcessRuleCmd {
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleCmd setDescription(String description);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleCmd setBaselineSearchMode(ProcessRule.BaselineSearchMode baselineSearchMode);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleCmd setBaseline(Baseline baseline);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleCmd setSearchOrder(List<ProcessRule.SearchOrderItem> searchOrder);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleCmd setFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleCmd setVersionMatchString(String versionMatchString);
	/**
	 * Overrides the default folder list with the specified set of folders.
	 * @param folders list of Folder objects.
	 */
	public ReleaseSpecificProcessRuleCmd setFolders(Collection<Folder> folders);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleCmd setReturnAttributes(Collection<String> returnAttributes);
	
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRule execute() throws BusinessLogicException, ServerCommunicationException;
}
