/*
 * Declares a command that turns a grouping's auto-refresh on or off; setEnabled returns this type,
 * so it can be chained straight into execute.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;

@Version("%full_filespec: ProjectGroupingSetAutoRefreshCmd.java,3:java:J#1 %")
public interface ProjectGroupingSetAutoRefreshCmd extends MessageBroadcaster 
{
	public ProjectGroupingSetAutoRefreshCmd setEnabled(boolean enabled);
	
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
