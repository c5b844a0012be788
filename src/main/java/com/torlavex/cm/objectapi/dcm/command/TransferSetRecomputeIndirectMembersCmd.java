/*
 * Declares a command with no settings whose execute returns nothing; callers follow it through
 * progress and message events and can stop it through Stoppable.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: TransferSetRecomputeIndirectMembersCmd.java,J#2:java:UJ#1 %")
public interface TransferSetRecomputeIndirectMembersCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

	void execute() throws ServerCommunicationException, BusinessLogicException;

}
