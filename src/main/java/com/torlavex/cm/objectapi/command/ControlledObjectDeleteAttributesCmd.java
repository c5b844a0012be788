/*
 * Declares no settings of its own: execute returns nothing and signals failure through its two
 * declared exceptions, while messages, progress and stopping come from the extended interfaces.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: ControlledObjectDeleteAttributesCmd.java,J#2:java:BJ#1 %")
public interface ControlledObjectDeleteAttributesCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable
{
	void execute() throws BusinessLogicException, ServerCommunicationException;
}
