/*
 * Declares a stoppable command with no settings, unlike its change request counterpart, which
 * takes a database id. Its execute returns nothing, and progress and messages go through the
 * broadcaster interfaces.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: TransferSetRecomputeIndirectQueryReleaseMembersCmd.java,J#2:java:UJ#1 %")
public interface TransferSetRecomputeIndirectQueryReleaseMembersCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

	void execute() throws ServerCommunicationException, BusinessLogicException;

}
