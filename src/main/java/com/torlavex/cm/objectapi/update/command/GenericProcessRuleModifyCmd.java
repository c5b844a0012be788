package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;
import java.util.List;

/** Command signature interface for performing modify operations on ProcessRules.
 * @see com.torlavex.cm.objectapi.update.GenericProcessRule
 */
@Version("%full_filespec: GenericProcessRuleModifyCmd.java,BJ#12:java:J#1 %")
public interface GenericProcessRuleModifyCmd extends GenericProcessRuleCmd, ProcessRuleModifyCmd {
	/** Overridden to narrow the return type to GenericProcessRule */
	public GenericProcessRule execute() throws BusinessLogicException, ServerCommunicationException;
	
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setName(String name);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setDescription(String description);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setBaselineSearchMode(ProcessRule.BaselineSearchMode baselineSearchMode);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setBaseline(Baseline baseline);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setSearchOrder(List<ProcessRule.SearchOrderItem> searchOrder);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setVersionMatchString(String versionMatchString);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setPurpose(String purpose);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd setReturnAttributes(Collection<String> returnAttributes);
	
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd addFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
	/** Overridden to explicitly specify return type */
	public GenericProcessRuleModifyCmd removeFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);
}
