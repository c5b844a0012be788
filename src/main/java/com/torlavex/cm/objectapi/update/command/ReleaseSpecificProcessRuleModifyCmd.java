package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.Collection;
import java.util.List;

/**
 * Command signature interface for modifying a ReleaseSpecificProcessRule. It inherits setters from
 * both ReleaseSpecificProcessRuleCmd and ProcessRuleModifyCmd and redeclares them with this type
 * as the return type, so a chained call can still reach addFolders() and removeFolders().
 * setFolders() and setFolderTemplates() replace whole sets, while the add and remove methods
 * change them incrementally. getBaselineProjects() declares BusinessLogicException and
 * ServerCommunicationException, so reading the baseline projects can fail like execute().
 */
@Version("%full_filespec: ReleaseSpecificProcessRuleModifyCmd.java,BJ#10:java:J#1 %")
public interface ReleaseSpecificProcessRuleModifyCmd extends ReleaseSpecificProcessRuleCmd, ProcessRuleModifyCmd {

	/**
	 * Returns the baseline projects of the rule.
	 */
	public Collection<Project> getBaselineProjects()
			throws BusinessLogicException, ServerCommunicationException;


	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd setDescription(String description);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd setBaselineSearchMode(ProcessRule.BaselineSearchMode baselineSearchMode);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd setBaseline(Baseline baseline);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd setSearchOrder(List<ProcessRule.SearchOrderItem> searchOrder);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd setFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd setVersionMatchString(String versionMatchString);
	/**
	 * Overrides the default folder list with the specified set of folders.
	 * @param folders list of Folder objects.
	 */
	public ReleaseSpecificProcessRuleModifyCmd setFolders(Collection<Folder> folders);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd setReturnAttributes(Collection<String> returnAttributes);
	
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd addFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRuleModifyCmd removeFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
	/** Adds folders to the set of folders associated with the rule. */
	public ReleaseSpecificProcessRuleModifyCmd addFolders(Collection<? extends Folder> folders);
	/** Removes folders from the set of folders associated with the rule. */
	public ReleaseSpecificProcessRuleModifyCmd removeFolders(Collection<? extends Folder> folders);
	
	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRule execute()
			throws BusinessLogicException, ServerCommunicationException;
	
}
