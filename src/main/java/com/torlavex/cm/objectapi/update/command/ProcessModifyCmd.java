package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/** Command object for representing a process modification operation. */
@Version("%full_filespec: ProcessModifyCmd.java,BJ#5:java:J#1 %")
public interface ProcessModifyCmd extends ProcessCmd {
	/** Executes this command, returning the modified Process object. */
	public com.torlavex.cm.objectapi.update.Process execute()
			throws BusinessLogicException, ServerCommunicationException;
}
