package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;
import java.util.List;

/** Command signature interface for performing create and modify operations on ProcessRules.
 * @see com.torlavex.cm.objectapi.update.ProcessRule
 */
@Version("%full_filespec: ProcessRuleCmd.java,2:java:BJ#1 %")
public interface ProcessRuleCmd extends CmObjectCmd {
	/**
	 * Setters return ProcessRuleCmd so calls can be chained. Subinterfaces redeclare them with
	 * narrower return types, so a chain keeps the specific command type.
	 */
	public ProcessRuleCmd setDescription(String description);
	public ProcessRuleCmd setBaselineSearchMode(ProcessRule.BaselineSearchMode baselineSearchMode);
	public ProcessRuleCmd setBaseline(Baseline baseline);
	public ProcessRuleCmd setSearchOrder(List<ProcessRule.SearchOrderItem> searchOrder);
	/**
	 * Replaces the whole folder template set. ProcessRuleModifyCmd adds addFolderTemplates() and
	 * removeFolderTemplates() for incremental changes.
	 */
	public ProcessRuleCmd setFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
	public ProcessRuleCmd setVersionMatchString(String versionMatchString);
	/**
	 * Sets the attributes to be fetched for the resulting ProcessRule.
	 * @param returnAttributes	The list of attributes to fetch, or null to use the default.
	 */
	public ProcessRuleCmd setReturnAttributes(Collection<String> returnAttributes);	
	/** Executes the command. */
	public ProcessRule execute() throws BusinessLogicException, ServerCommunicationException;
}
