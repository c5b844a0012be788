/*
 * execute returns a list typed with an upper-bounded wildcard. Callers can read each element as a
 * ControlledObject but cannot add to the list through that type. The command reports messages and
 * progress and can be stopped.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.List;

@Version("%full_filespec: ControlledObjectGetCachedAttributesCmd.java,J#2:java:BJ#1 %")
public interface ControlledObjectGetCachedAttributesCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable
{
	List<? extends ControlledObject> execute() throws BusinessLogicException, ServerCommunicationException;
}
