package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Release;

/** Command object for creating release objects. */
@Version("%full_filespec: ReleaseCreateCmd.java,BJ#11:java:J#1 %")
public interface ReleaseCreateCmd extends ReleaseCmd {
	/**
	 * Executes the create Release command, returning the new Release.
	 */
	public Release execute()
			throws BusinessLogicException, ServerCommunicationException;
}
