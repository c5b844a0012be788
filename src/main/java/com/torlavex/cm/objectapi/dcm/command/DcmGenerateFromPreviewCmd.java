package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.List;

/**
 * Command to perform a generation based on the result of generation preview.
 */
@Version("%full_filespec: DcmGenerateFromPreviewCmd.java,BJ#5:java:UJ#1 %")
public interface DcmGenerateFromPreviewCmd extends DcmGenerateOptions,
		ProgressBroadcaster, MessageBroadcaster, Stoppable {
	/**
	 * Gets the controlled object list to use for current generation.
	 * 
	 * @return the controlled object list to use for current generation
	 */
	List<ControlledObject> getControlledObjects();

	/**
	 * Runs the command.
	 * 
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	void execute() throws ServerCommunicationException, BusinessLogicException;

}
