/*
 * Declares a stoppable command that takes a database id before execute runs, returns nothing, and
 * reports progress and messages through the broadcaster interfaces.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: TransferSetRecomputeIndirectQueryChangeRequestMembersCmd.java,3:java:UJ#1 %")
public interface TransferSetRecomputeIndirectQueryChangeRequestMembersCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

	/**
	 * Takes the id as a String and returns the command, so the call can chain straight into
	 * execute.
	 */
	TransferSetRecomputeIndirectQueryChangeRequestMembersCmd setDatabaseId(
																	String databaseId);

	void execute() throws ServerCommunicationException, BusinessLogicException;

}
