/*
 * Runs the work-area database-path command for the projects named on the command and prints what
 * it returns. executeCommand gets the projects from the shared base class and returns at once if
 * there are none. Otherwise it builds a WorkAreaDbPathCmd from the wa_dbpath value, sets it up,
 * and runs it while it is registered as stoppable. CM, property-fetch and I/O failures are
 * reported on the command rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: WorkAreaDbPathCommandExecutor.java,2:java:BJ#1 %")
class WorkAreaDbPathCommandExecutor extends AbstractWorkAreaPath implements CommandExecutor {

	private static final String WA_DBPATH_VALUE_ID = "wa_dbpath";

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			List<Project> projectsList = getProjects(command);

			// With no projects nothing is built or printed, and this method reports no error of
			// its own.
			if (projectsList.size() == 0) {
				return;
			}

			WorkAreaDbPathCmd wapath = CliUtils.getCmRoot().projectUtils().getWorkAreaDbPathCmd(
					command.getClientSessionContext(),
					projectsList,
					command.getValidatedValueAsString(WA_DBPATH_VALUE_ID));

			updateCommandObject(command, wapath);

			// The command is stoppable only while it runs; the finally block unregisters it even
			// when execute or printing throws, so a later stop request cannot reach a finished
			// command.
			command.registerStoppable(wapath);
			try {
				printWorkAreaDbPathInfo(command, wapath.execute());
			} finally {
				command.unregisterStoppable(wapath);
			}
		} catch (CcmException e) {
			command.reportError(e);
		} catch (PropertyFetchException e) {
			command.reportError(e);
		} catch (IOException e) {
			// An I/O failure is passed on only as its message, as a general error.
			command.reportError(CliError.ERROR_GENERAL, e.getMessage());
		}
	}

	private void updateCommandObject(ParsedCommand command,
									 WorkAreaDbPathCmd wapath) throws FailedCommandException {
		// The flag is the inverse of the wa_replace option: with the option absent,
		// setNoUpdate(true) is called.
		wapath.setNoUpdate(!command.isOptionSpecified("wa_replace"));
		final FormatOptions formatOptions = getFormatOptions(command);
		// The property names stored under the null key of the format options map become the
		// attributes the command returns; the raw Collection cast drops the generic type.
		wapath.setReturnAttributes((Collection) formatOptions.getPropertyNamesMap().get(null));
		wapath.addProgressListener(CliProgressListenerFactory.getCliProgressListener(
				new CliProgressListenerOptions(command)));
	}

	@Override
	String getFormatString() throws FailedCommandException {
		return PreferencesManager.getProperty("ccm.cli.workarea.dbpath.format");
	}

}
