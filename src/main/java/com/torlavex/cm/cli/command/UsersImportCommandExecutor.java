/*
 * Imports users from a file named on the command line, after confirming that the file exists. The
 * name is resolved to an absolute path, checked on disk and then passed to importUsers. A missing
 * file fails the command by throwing FailedCommandException, while a CcmException from the import
 * is only reported through the command.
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

@Version("%full_filespec: UsersImportCommandExecutor.java,J#2:java:BJ#1 %")
public class UsersImportCommandExecutor implements CommandExecutor {
	
	private static final String IMPORT_FILE_VALUE_ID = "import_file";

	@Override
	public void executeCommand(ParsedCommand cmd)
			throws FailedCommandException {
		String validatedFileName = cmd.getValidatedValueAsString(IMPORT_FILE_VALUE_ID);
		// Because this call sits before the try block, a missing file propagates as a failure
		// instead of being reported.
		checkFileExists(cmd.getAbsolutePath(validatedFileName));
		try {
			CliUtils.getCmRoot().cmUserUtils().importUsers(cmd.getClientSessionContext(), cmd.getAbsolutePath(validatedFileName));
		} catch (CcmException exp) {
			cmd.reportError(exp);
		}
	}

	private void checkFileExists(String validatedFileName) throws FailedCommandException {
		File importFile = new File(validatedFileName); 
		if (!importFile.exists())
		{
			CcmError error = new CcmError(CliErrorDef.IMPORT_USERS_FILE_NOT_FOUND, validatedFileName, null, null);
			throw new FailedCommandException(CliError.ErrorCode.FAILED, error);
		}
	}
	
}
