/*
 * Declares a command that changes a project's attributes and purpose before execute applies them.
 * Unlike its neighbours, it carries no Version annotation.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

public interface ProjectModifyCmd extends ProgressBroadcaster, MessageBroadcaster {
	/**
	 * Even these setters declare both checked exceptions, so merely configuring the command can
	 * fail and must be handled.
	 */
	public ProjectModifyCmd setAttributes(Collection<? extends Attribute> attributes)
			throws BusinessLogicException, ServerCommunicationException;
	
	public ProjectModifyCmd setPurpose(String purpose)
			throws BusinessLogicException,ServerCommunicationException;

	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
