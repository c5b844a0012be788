/*
 * Exports users to a file named on the command line, and refuses to run if that file already
 * exists. The name is resolved to an absolute path, checked on disk and then passed to
 * exportUsers. An existing file fails the command by throwing, while a CcmException from the
 * export is only reported through the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.io.File;

@Version("%full_filespec: UsersExportCommandExecutor.java,UJ#4:java:BJ#1 %")
public class UsersExportCommandExecutor implements CommandExecutor 
{

	private static final String EXPORT_FILE_VALUE_ID = "export_file";

	@Override
	public void executeCommand(ParsedCommand cmd)
			throws FailedCommandException {
		String validatedFileName = cmd.getValidatedValueAsString(EXPORT_FILE_VALUE_ID);
		// This check runs outside the try block, so its FailedCommandException reaches the caller,
		// and no export is attempted over an existing file.
		checkFileExists(cmd.getAbsolutePath(validatedFileName));
		try {
			CliUtils.getCmRoot().cmUserUtils().exportUsers(cmd.getClientSessionContext(), cmd.getAbsolutePath(validatedFileName));
		} catch (CcmException exp) {
			cmd.reportError(exp);
		}
	}

	private void checkFileExists(String validatedFileName) throws FailedCommandException {
		File exportFile = new File(validatedFileName); 
		if (exportFile.exists())
		{
			CcmError error = new CcmError(CliErrorDef.EXPORT_USERS_FILE_EXISTS, validatedFileName, null, null);
			throw new FailedCommandException(CliError.ErrorCode.FAILED, error);
		}
	}
	
}
