/*
 * Narrows ProcessCmd to a create operation: callers set the name, diagram URL, rules and return
 * attributes through the inherited setters, then call execute for the new Process.
 */
package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * Execute is redeclared with the same Process return type, so its only change is the
 * create-specific contract.
 */
@Version("%full_filespec: ProcessCreateCmd.java,BJ#6:java:J#1 %")
public interface ProcessCreateCmd extends ProcessCmd {
	/**
	 * Executes this command, creating and returning a new process.
	 */
	public com.torlavex.cm.objectapi.update.Process execute()
			throws BusinessLogicException, ServerCommunicationException;
}
