package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.List;
import java.util.Set;

/**
 * Command signature interface for copying a ProcessRule. The getters report what the new rule will
 * receive, and values not set through the inherited ProcessRuleCmd setters default to the source
 * rule's value. Neither this interface nor ProcessRuleCmd declares a setter for the purpose, so
 * here it can only be read.
 */
@Version("%full_filespec: ProcessRuleCopyCmd.java,2:java:BJ#1 %")
public interface ProcessRuleCopyCmd extends ProcessRuleCmd {
	/** Gets the current setting for how the new ProcessRule should search for a baseline upon creation. Defaults to source process rule's value. */
	public ProcessRule.BaselineSearchMode getBaselineSearchMode();
	/** Gets the current setting for the description to be set on the new ProcessRule upon creation. Defaults to source rule's description. */
	public String getDescription();
	/**
	 * Gets the current setting for what folder templates new ProcessRule should receive upon creation. If none have been
	 * set using setFolderTemplates(), the folder templates of the source process rule are copied.
	 */
	public Set<FolderTemplate> getFolderTemplates();
	/**
	 * Gets the current setting for the purpose of the new ProcessRule.
	 */
	public String getPurpose();
	/**
	 * Gets the current setting for the search order to apply when looking for a baseline when creating the new ProcessRule. Defaults to source process rule's value.
	 */
	public List<ProcessRule.SearchOrderItem> getSearchOrder();
	/**
	 * Overridden to explicitly specify return type.
	 */
	@Override
	public ProcessRule execute() throws BusinessLogicException, ServerCommunicationException;
}
