package com.torlavex.cm.objectapi.make.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.util.event.MessageBroadcaster;

/**
 * Unlike MakeCmd, format is the only setting here and execute returns an int result. setFormat
 * returns this instance, so it can be chained before execute.
 */
@Version("%full_filespec: CcmMakeCmd.java,3:java:J#1 %")
public interface CcmMakeCmd extends Stoppable, MessageBroadcaster
{
	/**
	 * Sets the output format.
	 * The output from the command is affected by the value set with this method.
	 *  
	 * @param format nmake or omake
	 * @return this instance
	 */
	CcmMakeCmd setFormat(ObjectMakeFormat format);
	
	
	/**
	 * Executes this command on the server.
	 * 
	 * @return the result of the command
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	int execute() throws BusinessLogicException, ServerCommunicationException;
}
