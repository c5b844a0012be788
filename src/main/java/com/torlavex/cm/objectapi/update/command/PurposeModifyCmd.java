package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * Command object for modifying Purpose instances.
 */
@Version("%full_filespec: PurposeModifyCmd.java,1:java:BJ#1 %")
public interface PurposeModifyCmd 
extends 
	ProgressBroadcaster,
	MessageBroadcaster {

	/**
	 * Sets the member status of the Purpose.
	 * @param memberStatus - the member status to set
	 */
	public PurposeModifyCmd setMemberStatus(String memberStatus);
	
	/**
	 * Sets the name of the Purpose.
	 * @param name - the new name
	 */
	public PurposeModifyCmd setName(String name);

	/**
	 * Executes the command and returns an object representation of the
	 * updated Purpose.
	 * @return a representation of the updated Purpose
	 */
	public Purpose execute() throws BusinessLogicException, ServerCommunicationException;
}
