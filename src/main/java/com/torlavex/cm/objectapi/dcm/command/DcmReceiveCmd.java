package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Set;

/**
 * Command to receive a transfer package.
 */
@Version("%full_filespec: DcmReceiveCmd.java,BJ#5:java:UJ#1 %")
public interface DcmReceiveCmd extends ProgressBroadcaster, MessageBroadcaster,
		Stoppable {
	/**
	 * Sets the directory where the DCM transfer package is located.
	 * 
	 * @param directory directory where the DCM transfer package is located
	 * @return this command
	 */
	DcmReceiveCmd setReceiveDirectory(String directory);

	/**
	 * Sets the receive warnings to ignore.
	 * 
	 * @param ignoreWarnings warnings to ignore
	 * @return this command
	 */
	DcmReceiveCmd setIgnoreWarnings(Set<ReceiveIgnoreWarning> ignoreWarnings);

	/**
	 * Sets whether the command returns without waiting for the receive.
	 * 
	 * @param noWait <code>true</code> to set asynchronous mode
	 * @return this command
	 */
	DcmReceiveCmd setNoWait(boolean noWait);

	/**
	 * Runs the command.
	 * 
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	void execute() throws ServerCommunicationException, BusinessLogicException;

	/**
	 * These are the only warning kinds setIgnoreWarnings can name. Because it takes a Set, each
	 * kind appears at most once, and an EnumSet fits. Renaming or removing a constant breaks
	 * callers that pass it.
	 */
	public static enum ReceiveIgnoreWarning {
		MISSING_PACKAGE, VERSION_DELIMITER, RELEASE_DELIMITER, TIME_SYNCHRONIZATION
	}
}
