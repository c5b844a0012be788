package com.torlavex.cm.objectapi.soad.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.List;

/**
 * This cmd is returned by SoadScopePreviewCmd.execute. Unlike SoadScopeExecuteCmd, it offers no
 * arguments or save-offline setters. It also broadcasts progress and messages and can be stopped.
 */
@Version("%full_filespec: SoadScopeExecuteFromPreviewCmd.java,J#7:java:UJ#1 %")
public interface SoadScopeExecuteFromPreviewCmd
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {
	
	/**
	 * The call declares no context and no exceptions, so the cmd already holds the object list.
	 */
	List<ControlledObject> getObjects();
		
	/**
	 * Set the file name to be used if the configured policy is to export the objects.
	 * 
	 * @param packageName
	 * @return The cmd.
	 */
	SoadScopeExecuteFromPreviewCmd setPackageName(String packageName);

	/**
	 * Set the path (directory) on the server that contains the SOAD scope file.
	 * <p>
	 * The path is defaulted, but can be overridden.
	 * 
	 * @param path The path (directory) on the server that contains the SOAD scope file.
	 * @return The cmd.
	 */
	SoadScopeExecuteFromPreviewCmd setServerPackagePath(String path); 	
	
	/**
	 * Sets verbose for the server's activity log. A true value will cause each object in the generated packages to be listed in the server's activity log.
	 * 
	 * @param verbose true or false
	 * @return The execute cmd.
	 */
	SoadScopeExecuteFromPreviewCmd setVerbose(boolean verbose);	
	
	/**
	 * Executes the SOAD scope script.
	 * @return the execution number (identifier) of the SoadScopeExecuteFromPreviewCmd
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	int execute() 
		throws ServerCommunicationException, BusinessLogicException;
}
