package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;

/** Command signature interface for performing modify operations on ProcessRules.
 * @see com.torlavex.cm.objectapi.update.ProcessRule
 */
@Version("%full_filespec: ProcessRuleModifyCmd.java,3:java:BJ#1 %")
public interface ProcessRuleModifyCmd extends ProcessRuleCmd {
	/**
	 * Adds FolderTemplates to this ProcessRule.
	 */
	public ProcessRuleModifyCmd addFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);

	/**
	 * Removes FolderTemplates from this ProcessRule.
	 */
	public ProcessRuleModifyCmd removeFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
	
	/**
	 * Overridden to explicitly specify return type.
	 */
	@Override
	public ProcessRule execute() throws BusinessLogicException, ServerCommunicationException;
}
