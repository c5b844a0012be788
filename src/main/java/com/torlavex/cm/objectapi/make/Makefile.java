package com.torlavex.cm.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.make.command.ObjectMakeCmd;
import com.torlavex.cm.objectapi.make.command.QuickMakeCmd;
import com.torlavex.cm.objectapi.make.command.UpdateDependenciesCmd;

/**
 * A source object that also holds make macros and hands out the three make commands. Macros go
 * both ways as one space-delimited string. The three command getters declare no checked
 * exceptions, unlike the macro accessors; server errors are declared only on each returned
 * command's execute. Each command is tied to the session and project passed in, so a different
 * project needs a new command.
 */
@Version("%full_filespec: Makefile.java,21:java:J#1 %")
public interface Makefile extends SourceObject
{
	/**
	 * Returns the make macros from the makefile.
	 *
	 * @param sessionContext the context to use
	 * @return a space delimited list of the macros defined in the makefile
	 * @throws BusinessLogicException if there is a business logic exception while making this request
	 * @throws ServerCommunicationException if there is a problem communicating with the server
	 */
	String getMakeMacros(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException;


	/**
	 * Writes the macros into the makefile attribute.
	 *
	 * @param sessionContext the context to use
	 * @param macros a space delimited list of the macros
	 * @throws BusinessLogicException if there is a business logic exception while making this request
	 * @throws ServerCommunicationException if there is a problem communicating with the server
	 */
	void setMakeMacros(ClientSessionContext sessionContext, String macros) throws BusinessLogicException, ServerCommunicationException;


	/**
	 * Gets a {@link com.torlavex.cm.objectapi.make.command.ObjectMakeCmd object make command} for this makefile.
	 *
	 * @param sessionContext the context to use
	 * @param project the project context to use
	 * @return an object make command
	 */
	ObjectMakeCmd getObjectMakeCommand(ClientSessionContext sessionContext, Project project);


	/**
	 * Gets a {@link com.torlavex.cm.objectapi.make.command.QuickMakeCmd quick make command} for this makefile.
	 *
	 * @param sessionContext the context to use
	 * @param project the project context to use
	 * @return a quick makefile command
	 */
	QuickMakeCmd getQuickMakeCommand(ClientSessionContext sessionContext, Project project);


	/**
	 * Gets an {@link com.torlavex.cm.objectapi.make.command.UpdateDependenciesCmd update dependencies command} for this makefile.
	 *
	 * @param sessionContext the context to use
	 * @param project the project context to use
	 * @return an update dependencies command
	 */
	UpdateDependenciesCmd getUpdateDependenciesCommand(ClientSessionContext sessionContext, Project project);
}
