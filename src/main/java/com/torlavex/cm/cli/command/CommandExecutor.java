package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
  * An interface to be implemented by classes that execute ParsedCommands of a particular verb.
  * For instance, when the 'create' verb from the following example command line is parsed,
  * the resulting ParsedCommand is passed to an implementation of CommandExecutor:
  * %ccm create project PROJ-01 -p PROGRAM-F24
  *
  * @version $Revision: J#5 $
  */
@Version("%full_filespec: CommandExecutor.java,J#5:java:UJ#1 %")
public interface CommandExecutor
{
	/**
	  * Actually cause a command to be executed.
	  * Implementations of this method should use the error handling mechanism provided.
	  * That is, this method should only throw exceptions with a type of FailedCommandException.
	  * This insures that any errors generated in response to the command are handled in
	  * a consistent manner.  There should be a CliError associated with the exception thrown.
	  * if possible.
	  * @param aParsedCommand The command to execute.
	  */
	void executeCommand(ParsedCommand aParsedCommand) throws FailedCommandException;
}
