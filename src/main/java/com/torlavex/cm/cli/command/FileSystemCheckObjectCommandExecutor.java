/*
 * Fills a file system check command with the controlled objects named by the command's object_spec
 * values, acting as the updateCommand hook of AbstractFileSystemCheckCommandExecutor.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.database.command.FileSystemCheckCmd;

import java.util.List;

@Version("%full_filespec: FileSystemCheckObjectCommandExecutor.java,BJ#2:java:J#1 %")
public class FileSystemCheckObjectCommandExecutor extends
		AbstractFileSystemCheckCommandExecutor
{
	@Override
	void updateCommand(FileSystemCheckCmd fileSystemCheckCmd, ParsedCommand command)
			throws FailedCommandException
	{
		final List<ControlledObject> controlledObjects = 
		    ParsedValue.getIdentifiedControlledObjects( command.getValues("object_spec"), ControlledObject.class );
		// A null or empty list raises FailedCommandException with the FAILED code, so
		// updateCommand never sets an empty object list on the check command.
		if( controlledObjects == null || controlledObjects.isEmpty())
        {
		    throw new FailedCommandException( CliError.ErrorCode.FAILED );
        }
		else
		{
		    fileSystemCheckCmd.setControlledObjects( controlledObjects );
		}
	}
}
