package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.ProcessRule;

/** Command signature interface for performing copy operations on ProcessRules.
 * @see com.torlavex.cm.objectapi.update.GenericProcessRule
 */
@Version("%full_filespec: GenericProcessRuleCopyCmd.java,BJ#9:java:J#1 %")
public interface GenericProcessRuleCopyCmd extends GenericProcessRuleCmd, ProcessRuleCopyCmd {
	/** Gets the current setting for what display name new processrule should receive upon creation. */
	public String getDisplayName();
	/** Gets the version match string for the ProcessRule copy that this command will create */
	public String getVersionMatchString();
	
	/** Sets the display name of the new processrule to receive upon creation. */
	public GenericProcessRuleCopyCmd setName(String name)
			throws BusinessLogicException, ServerCommunicationException;
	/** Overridden to set return type to ProcessRule */
	public ProcessRule execute()
			throws BusinessLogicException, ServerCommunicationException;
}
