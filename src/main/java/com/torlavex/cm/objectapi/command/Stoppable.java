package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * stop() returns false when the command could not be stopped. A failure while trying to stop may
 * throw CcmException instead.
 */
@Version("%full_filespec: Stoppable.java,11:java:J#1 %")
public interface Stoppable {
	/**
	 * Interrupt the command.
	 * @return <code>true</code> if the command could be stopped.
	 * @throws CcmException - Unable to stop the process.
	 */
	public boolean stop() throws CcmException;
}
