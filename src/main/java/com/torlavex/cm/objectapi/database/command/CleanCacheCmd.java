/*
 * Declares a command that is configured through chainable setters, three taking strings and two
 * taking booleans, and then run by execute; it extends message broadcasting and Stoppable but,
 * unlike the archive fix command, not progress broadcasting.
 */
package com.torlavex.cm.objectapi.database.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;

@Version("%full_filespec: CleanCacheCmd.java,2:java:BJ#1 %")
public interface CleanCacheCmd extends MessageBroadcaster, Stoppable {
	
	/**
	 * The cut-off time is passed as a String, so this interface fixes no format for it.
	 */
	CleanCacheCmd setCutOffTime(String cutOffTime);
	
	CleanCacheCmd setStatus(String status);
	
	CleanCacheCmd setType(String type);
	
	CleanCacheCmd setUsed(boolean isUsed);
	
	CleanCacheCmd setVerbose(boolean isVerbose);
	
	void execute() throws ServerCommunicationException,
			BusinessLogicException;
}
