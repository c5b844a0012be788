/*
 * Runs a find over the work-area paths of the projects named on the command and prints the result.
 * The search value comes from wa_find; a replacement string, regular-expression matching and the
 * wa_visible option are applied to the command object before it runs. The command is registered as
 * stoppable only while it runs. CM, property-fetch and I/O failures are reported on the command
 * rather than thrown.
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
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: WorkAreaFindCommandExecutor.java,2:java:BJ#1 %")
class WorkAreaFindCommandExecutor extends AbstractWorkAreaPath implements CommandExecutor {

	private static final String REGEXP_OPTION_ID = "wa_regexp";
	private static final String FIND_VALUE_ID = "wa_find";
	private static final String VISIBLE_OPTION_ID = "wa_visible";

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			List<Project> projectsList = getProjects(command);

			// When there are no projects nothing runs or prints, and no error is reported here.
			if (projectsList.size() == 0) {
				return;
			}

			WorkAreaPathFindCmd pathFind = CliUtils.getCmRoot().projectUtils().getWorkAreaPathFindCmd(
					command.getClientSessionContext(),
					getProjects(command),
					command.getValidatedValueAsString(FIND_VALUE_ID));

			updateCommandObject(command, pathFind);

			// The finally block unregisters the command even if execute or printing throws.
			command.registerStoppable(pathFind);
			try {
				printWorkAreaDbPathInfo(command, pathFind.execute());
			} finally {
				command.unregisterStoppable(pathFind);
			}
		} catch (CcmException e) {
			command.reportError(e);
		} catch (PropertyFetchException e) {
			command.reportError(e);
		} catch (IOException e) {
			command.reportError(CliError.ERROR_GENERAL, e.getMessage());
		}
	}

	private void updateCommandObject(ParsedCommand command,
									 WorkAreaPathFindCmd pathFind) throws FailedCommandException {
		// Here wa_replace is read as a value that carries the replacement string, unlike the
		// database-path executor, which treats wa_replace as an option with no value.
		if (command.isValueSpecified("wa_replace")) {
			pathFind.setReplaceString(command.getValidatedValueAsString("wa_replace"));
		}
		// These two setters are only ever called with true, so when an option is absent the
		// command object keeps whatever default it already has.
		if (command.isOptionSpecified(REGEXP_OPTION_ID)) {
			pathFind.setUseRegularExpression(true);
		}

		if (command.isOptionSpecified(VISIBLE_OPTION_ID)) {
			pathFind.setVisible(true);
		}

		final FormatOptions formatOptions = getFormatOptions(command);
		// The attributes to return are the property names under the null key of the format options
		// map.
		pathFind.setReturnAttributes((Collection) formatOptions.getPropertyNamesMap().get(null));
		pathFind.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
	}

	@Override
	String getFormatString() throws FailedCommandException {
		// The find output uses its own format preference, separate from the database-path one.
		return PreferencesManager.getProperty("ccm.cli.workarea.find.format");
	}

}
