package com.torlavex.cm.objectapi.make.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.util.event.MessageBroadcaster;

/**
 * Base interface for the makefile commands.
 */
@Version("%full_filespec: MakeCmd.java,BJ#4:java:J#1 %")
public interface MakeCmd extends Stoppable, MessageBroadcaster
{
	/**
	 * Gets the makefile to be executed.
	 * 
	 * @return the makefile to be executed.
	 */
	Makefile getMakefile();
	
	
	/**
	 * Gets the project context of this command.
	 * 
	 * @return the project context of this command.
	 */
	Project getProject();
	
	
	/**
	 * Gets the host machine to run the make command on.
	 * 
	 * @return the host to run the command on.
	 */
	String getHost();
	
	
	/**
	 * Gets the list of make target macros.
	 * 
	 * @return the list of make target macros.
	 */
	String getTarget();
	

	/**
	 * Gets the arguments that are used in the make command.
	 * 
	 * @return the arguments for the command.
	 */
	String getArguments();
	
	
	/**
	 * Gets the format to be used for the make command.
	 * 
	 * @return the command format.
	 */
	ObjectMakeFormat getFormat();
	
	
	/**
	 * Gets the style to be used to calculate dependencies.
	 * 
	 * @return the style to use when calculating dependencies.
	 */
	ObjectMakeDependencyStyle getDependencyStyle();
	
	
	/**
	 * Gets whether this is a rehearsal only.
	 * 
	 * @return a flag indicating whether this is a rehearsal only.
	 */
	boolean isRehearseOnly();
	
	
	/**
	 * Gets whether this forces a rebuild.
	 * 
	 * @return a flag indicating whether this is a forced rebuild.
	 */
	boolean isForceRebuild();
	
	
	/**
	 * Gets whether this is to be run in verbose mode.
	 * 
	 * @return a flag indicating whether this needs to be in verbose mode.
	 */
	boolean isVerbose();
	
	
	/**
	 * Gets a flag to determine if the command needs to be run on parallel cluster hosts (distributed
	 * mode).
	 * 
	 * @return a flag indicating whether this is to be run in distributed build mode.
	 */
	boolean isDistributedBuild();
	
	
	/**
	 * Gets a flag to determine if the build should be retried in serial mode
	 * if it fails in parallel mode.
	 *
	 * @return a flag indicating whether or not the build should be run in serial mode
	 * (if it fails in parallel mode).
	 */
	boolean isSequentialBuild();


	/**
	 * Executes this command on the server.
	 * 
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	void execute() throws BusinessLogicException, ServerCommunicationException;
}
