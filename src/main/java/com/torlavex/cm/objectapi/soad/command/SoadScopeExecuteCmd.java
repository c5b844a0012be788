package com.torlavex.cm.objectapi.soad.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.List;

/**
 * This interface extends the progress and message broadcasters and Stoppable, so a caller can
 * follow a run and stop it. The setters return the cmd for chaining. execute returns an int
 * execution number that identifies the run, not a success flag.
 */
@Version("%full_filespec: SoadScopeExecuteCmd.java,BJ#4:java:UJ#1 %")
public interface SoadScopeExecuteCmd
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {
		
	/**
	 * Set arguments for the SOAD scope script.
	 * 
	 * @param arguments The arguments.
	 * @return The execute cmd.
	 */
	SoadScopeExecuteCmd setArguments(List<String> arguments);
	
	/**
	 * Sets verbose for the SOAD scope script. A true value will cause each object in the generated packages to be listed in the server's activity log.
	 * 
	 * @param verbose true or false
	 * @return The execute cmd.
	 */
	SoadScopeExecuteCmd setVerbose(boolean verbose);

	/**
	 * Sets whether the generated packages are saved offline.
	 * 
	 * @param saveOffline Save packages offline.
	 * @return The execute cmd.
	 */
	SoadScopeExecuteCmd setSaveOffline(boolean saveOffline);
	
	/**
	 * Sets the XML file name that will contain information exported for database objects associated with the SOAD scope.
	 * 
	 * @param packageName The file name.
	 * @return The execute cmd.
	 */	
	SoadScopeExecuteCmd setPackageName(String packageName);
	
	/**
	 * Set the path (directory) on the server that contains the SOAD scope file.
	 * 
	 * @param path The path (directory) on the server that contains the SOAD scope file.
	 * @return The execute cmd.
	 */
	SoadScopeExecuteCmd setServerPackagePath(String path); 	
	
	/**
	 * Executes the SOAD scope script.
	 * @return the execution number (identifier) of the SoadScopeExecuteCmd
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	int execute() 
		throws BusinessLogicException, ServerCommunicationException;
}
