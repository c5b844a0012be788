/*
 * Declares a stoppable command whose single execute call returns a boolean and may fail with a
 * business-logic or server-communication exception; the extended interfaces let listeners receive
 * its progress and messages.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version ("%full_filespec: ChangeCLMServerRenameCmd.java,2:java:BJ#1 %")
public interface ChangeCLMServerRenameCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable
{
    public boolean execute() throws BusinessLogicException, ServerCommunicationException;
}
