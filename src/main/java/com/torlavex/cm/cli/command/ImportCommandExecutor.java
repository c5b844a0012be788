/*
 * Runs the command-line import of a zip package: it checks who may give a server directory, picks
 * a log file path that must not already exist, rejects an empty package, then builds an
 * ImportFromZipCmd from the CM root. Two ImportMessageListener instances send messages and errors
 * both to the log file and to the client output, while a progress listener and the stoppable
 * registration let the run be reported and interrupted. With the "show" option the import also
 * returns the imported objects with the attributes from the format preference, and printResult
 * writes them out. The stoppable is unregistered and the log stream closed in a finally block
 * whatever the import's outcome.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.importapi.ImportStatus;
import com.torlavex.cm.objectapi.importapi.cmd.ImportFromZipCmd;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

@Version("%full_filespec: ImportCommandExecutor.java,7:java:BJ#1 %")
public class ImportCommandExecutor implements CommandExecutor
{
	/**
	 * Keys of the parsed command's values; ADMIN_ROLE_NAME is compared against the session role.
	 */
	private static final String IMPORT_LOG_PATH_VALUE_ID = "import_log_path";
	private static final String IMPORT_SERVER_DIR_PATH_VALUE_ID = "import_server_dir_path";
	private static final String IMPORT_PACKAGE_FILE_VALUE_ID = "import_package_zip_file";
	private static final String ADMIN_ROLE_NAME = "ccm_admin";

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException 
	{
		String importPackageFile = command.getValidatedValueAsString(IMPORT_PACKAGE_FILE_VALUE_ID);
		String serverDir = null;
		String logPath = null;
		ObjectWithAttributesDataFormatter formatter = null;
		ClientSessionContext clientSessionContext = command.getClientSessionContext();
		CliSessionContext cliSessionContext = command.getCliContext();
		
		/**
		* Only a user in the admin role may use the import_server_dir_path option;
		* anyone else gets an error.
		*/

 		if (command.isValueSpecified(IMPORT_SERVER_DIR_PATH_VALUE_ID))
 		{
 			// This check runs before any file work, so a non-admin using the option fails without
 			// a log file being created.
 			if (!clientSessionContext.getRole().equals(ADMIN_ROLE_NAME))
 		 	{
 		 		throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.NON_ADMIN_SERVER_DIR_PATH));
 		 	}
 		 	serverDir = command.getValidatedValueAsString(IMPORT_SERVER_DIR_PATH_VALUE_ID);
 		}
 		
		try 
		{
		    if (command.isValueSpecified(IMPORT_LOG_PATH_VALUE_ID))
		    {
		    	logPath = command.getValidatedValueAsString(IMPORT_LOG_PATH_VALUE_ID);
		    	// A relative log path is resolved before the check, and an existing file makes the
		    	// command fail instead of being overwritten.
		    	checkFileExists(command.getAbsolutePath(logPath), command);
		    }
		    else
		    {
		    	// The default name has one-second resolution, so a second run started within the
		    	// same second in the same directory gets the same name and fails the existence
		    	// check.
		    	DateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		    	logPath = "import_" + dateFormatter.format(new Date());
		    	checkFileExists(command.getAbsolutePath(logPath), command);
		    }
		
			// File.length() is also 0 for a path that does not exist, so a missing package is
			// reported with the same empty-package error.
			if (new File(command.getAbsolutePath(importPackageFile)).length() == 0)
			{
				throw new FailedCommandException(CliError.ErrorCode.FAILED,
					new CcmError(CliErrorDef.EMPTY_IMPORT_PACKAGE, importPackageFile, null, null));
			}
			// Get the import object.
			ImportFromZipCmd importFromZipCommand =
				CliUtils.getCmRoot().importUtils().getImportFromZipCmd(command.getClientSessionContext(), 
				command.getAbsolutePath(importPackageFile));
				
			// Attach a message listener to print warnings and display errors to file and output.
			PrintStream writerPrintStream = new PrintStream(command.getCcmWrapper().createFile(logPath));
			// One listener writes to the log file and the other to the client output, so every
			// message and error appears in both places.
			ImportMessageListener messageListener = new ImportMessageListener(writerPrintStream, command);
			ImportMessageListener messageListener2 = new ImportMessageListener(command.getClientOut(), command);
			importFromZipCommand.addMessageListener(messageListener);
			importFromZipCommand.addMessageListener(messageListener2);
			
					
			importFromZipCommand.addProgressListener(CliProgressListenerFactory.getCliProgressListener(
				new CliProgressListenerOptions(command)));
			// Registering lets a stop request reach the running import; the finally block below
			// undoes it.
			command.registerStoppable(importFromZipCommand);
			if (command.isOptionSpecified("show")) 
			{
	            FormatOptions options = new FormatOptionsFactory().
	            getFormatOptions(command, PreferencesManager.getProperty("ccm.cli.import.format"));

	            formatter = new ObjectWithAttributesDataFormatter<ControlledObject>(options, cliSessionContext);

	            Set<String> attributeNames = options.getPropertyNames(null);

	            // Returned objects are only requested when "show" is set, which is also the only
	            // case where formatter is non-null; printResult uses that null to skip showing
	            // objects.
	            importFromZipCommand.setReturnImportedObjects(true);
	            importFromZipCommand.setReturnAttributes(attributeNames);	
			}
			if (serverDir != null)
			{
				importFromZipCommand.setServerPathForZipCopy(command.getAbsolutePath(serverDir));
			}
			
			try 
			{
				// Checked just before execute so that an interrupt raised during setup stops the
				// command before the import starts.
				command.checkInterrupted();
				ImportStatus resultStatus = importFromZipCommand.execute();
				// The absolute log path is passed so that the message shows the file's full
				// location.
				printResult(resultStatus, formatter, command.getAbsolutePath(logPath), command, writerPrintStream);
			} 
			finally 
			{
				// Clean up any references
				command.unregisterStoppable(importFromZipCommand);
				writerPrintStream.close();
			}
		}
		catch (IOException ioe)
		{
				// An IOException from the log existence check, the log file creation or the import
				// is reported with the log-file-exists error and logPath.
				throw new FailedCommandException(CliError.ErrorCode.FAILED,
					new CcmError(CliErrorDef.IMPORT_LOG_FILE_EXISTS, logPath, null, null));
		}
		catch (CcmException ccmEx) 
		{
			// CcmException is reported through the command rather than rethrown, so executeCommand
			// returns normally after an import failure.
			command.reportError(ccmEx);	
		}				
	}
	/*
	* Checks if the log filepath already exists
	* 
	* @param filepath
	* 
	* @param command
	* 
	* @throws FailedCommandException
	* 
	* @throws IOException
	*/
	
	private	 void checkFileExists(String filepath, ParsedCommand command)	throws FailedCommandException, IOException
	{
	 	// Existence is checked through the command's CCM wrapper, which also creates the log file
	 	// later.
	 	if (command.getCcmWrapper().fileExists(filepath))
	 	{
		 throw new FailedCommandException(CliError.ErrorCode.FAILED,
					new CcmError(CliErrorDef.IMPORT_LOG_FILE_EXISTS, filepath, null, null));
	    }
	}
	
	/**
	 * Print the result message of the import command.
	 * @param importStatus the import status.
	 * @param formatter the formatter to be used for showing imported objects
	 * (pass 'null' to not show imported objects).
	 * @param logFilePathName the log file path name.
	 * @param command the parsed command.
	 * @param writerprintstream the log file stream.
	 * @throws FailedCommandException
	 * @throws CcmException
	 */
	private void printResult(ImportStatus importStatus, 
	ObjectWithAttributesDataFormatter<ControlledObject> formatter,
	String logFilePathName, ParsedCommand command, PrintStream writerprintstream) throws FailedCommandException, CcmException
	{
		int numberErrors = importStatus.getNumberOfErrors();
		int numberWarnings = importStatus.getNumberOfWarnings();
		// Both counts are printed together when either one is non-zero; for example 0 errors and 3
		// warnings prints a warning line of 3 and an error line of 0.
		if (numberErrors > 0 || numberWarnings > 0)
		{
			command.getClientOut().println(
				PreferencesManager.getProperty("ccm.cli.import.warning.message", numberWarnings));
			command.getClientOut().println(
				PreferencesManager.getProperty("ccm.cli.import.error.message", numberErrors));
		}
		// Show the log file path name.
		command.getClientOut().println(
				PreferencesManager.getProperty("ccm.cli.import.logfile.message", logFilePathName));
		if (formatter != null)
		{
			writerprintstream.println(formatter.getFormattedDataFromObjectsWithAttributes(
					importStatus.getImportedObjects()));
			// The log gets the object list without a selection set and is closed here; the
			// caller's finally closes the same stream again.
			writerprintstream.close();
			// The client output version is formatted with the session's selection set.
			command.getClientOut().println(formatter.getFormattedDataFromObjectsWithAttributes(
					importStatus.getImportedObjects(), command.getCliContext().getSelectionSet()));
		}
	}

}
