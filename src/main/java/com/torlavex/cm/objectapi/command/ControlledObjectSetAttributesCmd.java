/*
 * Runs an attribute update with no return value. Its only option says whether an attribute that
 * already exists should make the command fail. It broadcasts messages and progress and supports
 * stopping.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: ControlledObjectSetAttributesCmd.java,J#2:java:BJ#1 %")
public interface ControlledObjectSetAttributesCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable
{
	ControlledObjectSetAttributesCmd setFailIfAttributeAlreadyExists(boolean failIfAttrExists);
	void execute() throws BusinessLogicException, ServerCommunicationException;
}
