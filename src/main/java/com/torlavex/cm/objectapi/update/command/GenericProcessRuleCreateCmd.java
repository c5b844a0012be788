package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;

/** Command signature interface for performing create operations on ProcessRules.
 * @see com.torlavex.cm.objectapi.update.GenericProcessRule
 */
@Version("%full_filespec: GenericProcessRuleCreateCmd.java,BJ#7:java:J#1 %")
public interface GenericProcessRuleCreateCmd extends GenericProcessRuleCmd {
	/** Executes the command, returning the created GenericProcessRule. */
	public GenericProcessRule execute()
			throws BusinessLogicException, ServerCommunicationException;
}
