/*
 * Declares a command that applies a WorkAreaProperties value to a project, with an option to
 * include subprojects.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.util.event.MessageBroadcaster;

@Version("%full_filespec: ProjectSetWorkAreaPropertiesCmd.java,BJ#7:java:J#1 %")
public interface ProjectSetWorkAreaPropertiesCmd extends MessageBroadcaster 
{
	public ProjectSetWorkAreaPropertiesCmd setIncludeSubprojects(boolean includeSubprojects);
	
	public void execute() throws BusinessLogicException, ServerCommunicationException;

	/**
	 * This setter is declared after execute, but it is still an option that goes into the command.
	 */
	public ProjectSetWorkAreaPropertiesCmd setWorkAreaProperties(WorkAreaProperties workAreaProperties);
}
