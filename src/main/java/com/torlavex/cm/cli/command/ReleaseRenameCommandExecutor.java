/*
 * Renames a release named on the command line, or, with the preview option, only prints counts of
 * the objects a rename would affect. It builds a rename command from the first identified release
 * and the new name, then applies scope and flag options. It attaches CLI listeners and keeps the
 * command registered as stoppable while the preview or rename runs.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.ReleaseRenamePreviewResults;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseRenameCmd;

/**
 * Command executor that renames a release, or previews the objects a rename
 * would affect.
 */
@Version(
		"%full_filespec: ReleaseRenameCommandExecutor.java,1:java:BJ#1 %")
class ReleaseRenameCommandExecutor implements CommandExecutor
{
	private static final String ALL_OPTION_ID = "release_all";
	private static final String NO_CHECK_OPTION_ID = "release_nocheck";
	private static final String PREVIEW_OPTION_ID = "release_preview";

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		// Only the first identified release is used; any further release_spec values are ignored.
		Release release = ParsedValue.getIdentifiedControlledObjects(command.getValues("release_spec"),
				Release.class).get(0);

		ReleaseRenameCmd renameCmd = release.getReleaseRenameCmd(command.getClientSessionContext(),
				command.getValidatedValueAsString("name"));

		// Determine rename scope:
		if (command.isOptionSpecified(ALL_OPTION_ID))
		{
			// The scope checks run in sequence and each overwrites the previous one, so local
			// beats all and database_spec beats both; for example, all plus local ends as Local.
			renameCmd.setScope(ReleaseRenameCmd.RenameScope.All);
		}
		if (command.isOptionSpecified("local"))
		{
			renameCmd.setScope(ReleaseRenameCmd.RenameScope.Local);
		}
		if (command.isValueSpecified("database_spec"))
		{
			renameCmd.setScope(ReleaseRenameCmd.RenameScope.DatabaseIds);
			// The database ids are set only together with the DatabaseIds scope.
			renameCmd.setDatabaseIds(ParsedValue.getIdentifiedSpecifications(command.getValues("database_spec")));
		}

		// Set options.
		if (command.isOptionSpecified("force"))
		{
			renameCmd.setForce(true);
		}
		if (command.isOptionSpecified(NO_CHECK_OPTION_ID))
		{
			renameCmd.setNoCheck(true);
		}

		// execute command
		renameCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
		renameCmd.addMessageListener(new CliMessageListener(command));
		// Registered before the try so the finally can unregister it whether the preview or
		// execution returns or throws.
		command.registerStoppable(renameCmd);

		try
		{
			if (command.isOptionSpecified(PREVIEW_OPTION_ID))
			{
				ReleaseRenamePreviewResults previewCounts = renameCmd.previewCounts();
				int totalCount = previewCounts.getTotalCount();
				command
						.getClientOut()
						.println(
								PreferencesManager.getProperty("ccm.cli.release.rename.preview.summary", totalCount));
				// With a total of zero only the summary is printed and the per-type breakdown is
				// skipped.
				if (totalCount > 0)
				{
					command
							.getClientOut()
							.println(
									PreferencesManager.getProperty(
											"ccm.cli.release.rename.preview.details",
											previewCounts.getReleaseCount(),
											previewCounts.getProcessRulesCount(),
											previewCounts.getProjectGroupingsCount(),
											previewCounts.getProjectsCount(),
											previewCounts.getFolderCount(),
											previewCounts.getFolderTemplateCount(),
											previewCounts.getAutoTasksCount(),
											previewCounts.getNonAutoTasksCount(),
											previewCounts.getSavedQueryCount(),
											previewCounts.getOtherObjectsCount()));
				}
			}
			else
			{
				renameCmd.execute();
			}
		}
		catch (CcmException e)
		{
			// CCM failures are reported through the command rather than rethrown; other exceptions
			// propagate after the finally.
			command.reportError(e);
		}
		finally
		{
			command.unregisterStoppable(renameCmd);
		}
	}

}
