/*
 * Passes the command's optional type value to a file system check command through the
 * updateCommand hook of AbstractFileSystemCheckCommandExecutor.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.database.command.FileSystemCheckCmd;

@Version("%full_filespec: FileSystemCheckTypeCommandExecutor.java,BJ#2:java:J#1 %")
class FileSystemCheckTypeCommandExecutor extends
		AbstractFileSystemCheckCommandExecutor
{
	@Override
	void updateCommand(final FileSystemCheckCmd fileSystemCheckCmd, final ParsedCommand command)
			throws FailedCommandException
	{
		// Without a type value, the check command is left unchanged and setType is not called.
		if (  command.isValueSpecified("type" ) ) {
			fileSystemCheckCmd.setType( command.getValidatedValueAsString( "type" ));
		}
	}
}
