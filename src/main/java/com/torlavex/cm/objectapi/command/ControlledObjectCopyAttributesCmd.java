/*
 * Runs attribute copying with no return value, and its only setting is the AttributeMode. It
 * reports through the message and progress broadcasters and can be halted through Stoppable.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: ControlledObjectCopyAttributesCmd.java,J#3:java:BJ#1 %")
public interface ControlledObjectCopyAttributesCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable
{
	/**
	 * ProjectCopyAttributesCmd redeclares this with a narrower return type, so chaining on that
	 * subtype keeps its own methods.
	 */
	ControlledObjectCopyAttributesCmd setAttributeCopyMode(AttributeMode copyMode);
	void execute() throws BusinessLogicException, ServerCommunicationException;
}
