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
 * Does not extend MakeCmd, so code written against MakeCmd cannot take this command. It repeats
 * the host, target, arguments, format, dependency style, makefile and project accessors, but has
 * no rehearse, force rebuild, verbose, distributed or sequential flags. Setters return this
 * instance for chaining. execute returns nothing, unlike the int from CcmMakeCmd.
 */
@Version("%full_filespec: UpdateDependenciesCmd.java,BJ#4:java:J#1 %")
public interface UpdateDependenciesCmd extends Stoppable, MessageBroadcaster
{
	/**
	 * Sets the host machine to run the make command on.
	 * 
	 * @param host the host to run the command on.
	 * @return this instance
	 */
	UpdateDependenciesCmd setHost(String host);
	
	
	/**
	 * Sets the list of make target macros.
	 * 
	 * @param target the list of make target macros.
	 * @return this instance
	 */
	UpdateDependenciesCmd setTarget(String target);
	

	/**
	 * Sets the arguments that are used in the make command.
	 * 
	 * @param arguments the arguments for the command.
	 * @return this instance
	 */
	UpdateDependenciesCmd setArguments(String arguments);
	
	
	/**
	 * Sets the format to be used for the make command.
	 * 
	 * @param format the command format.
	 * @return this instance
	 */
	UpdateDependenciesCmd setFormat(ObjectMakeFormat format);
	
	
	/**
	 * Sets the style to be used to calculate dependencies.
	 * 
	 * @param dependencyStyle the style to use when calculating dependencies
	 * @return this instance
	 */
	UpdateDependenciesCmd setDependencyStyle(ObjectMakeDependencyStyle dependencyStyle);
	
	
	/**
	 * Gets the makefile to be executed.
	 * 
	 * @return the makefile to be executed.
	 */
	Makefile getMakefile();
	
	
	/**
	 * Gets the arguments that are used in the make command.
	 * 
	 * @return the arguments for the command.
	 */
	String getArguments();
	
	
	/**
	 * Gets the project context of this command.
	 * 
	 * @return the project context of this command.
	 */
	Project getProject();
	
	
	/**
	 * Gets the style to be used to calculate dependencies.
	 *
	 * @return the style to use when calculating dependencies
	 */
	ObjectMakeDependencyStyle getDependencyStyle();
	
	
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
	 * Gets the format to be used for the make command.
	 * 
	 * @return the command format.
	 */
	ObjectMakeFormat getFormat();
	
	
	/**
	 * Executes this command on the server.
	 * 
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	void execute() throws BusinessLogicException, ServerCommunicationException;
}
