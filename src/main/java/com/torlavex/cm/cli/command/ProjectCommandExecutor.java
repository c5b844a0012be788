/*
 * Prints one project: either the one holding the current working directory or the one holding the
 * first object named on the command line. The format comes from the ccm.cli.project.format
 * preference, as adjusted by the command's format options. executeCommand picks the lookup by
 * whether any arguments were given, wraps the single project in a list, turns it into fetchables
 * and prints the formatted result to the client output. A missing project raises
 * FailedCommandException, while CcmException and PropertyFetchException are reported on the
 * command instead of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFactory;
import com.torlavex.cm.cli.FetchableListFromControlledObjectFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.Collections;
import java.util.List;

/**
 * Class that handles the project command.
 */
@Version("%full_filespec: ProjectCommandExecutor.java,UJ#4:java:BJ#1 %")
public class ProjectCommandExecutor implements	CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException {

		// setNumbered(false) is applied after the factory has built the options, so it overrides
		// any numbering the command asked for.
		FormatOptions options
			= (new FormatOptionsFactory())
					.getFormatOptions(
						command, PreferencesManager.getProperty("ccm.cli.project.format"))
					.setNumbered(false);
		
		FetchableListFactory fetchableFactory
			= new FetchableListFromControlledObjectFactory<Project>();

		try {
			Project project = null;
			if (command.getArguments().isEmpty()) {
				project = getProjectFromWorkingDirectory(command);
			}
			else {
				project = getProjectForParsedValue(command);
			}
			List<FetchableByPropertyKey> fetchables
				= fetchableFactory.getFetchableByPropertyKeyList(
						Collections.singletonList(project), options.getPropertyNamesMap(), command, null				
				);	

			DataFormatter formatter = new DataFormatter(options);
			command.getClientOut().print(formatter.getFormattedData(fetchables));

		} catch (PropertyFetchException e) {
			command.reportError(e);
		}
		catch(CcmException e)
		{
			command.reportError(e);
		}
	}

	/**
	 * A working directory with no identified object and an identified object with no project end
	 * in the same failure, whose message is built with no object name.
	 */
	private Project getProjectFromWorkingDirectory(ParsedCommand command) throws FailedCommandException, CcmException {
		Project result = null;
		IdentifiedControlledObjectWithContext ico = command.getIdentifiedVersionedObjectForCwd();
		if (ico != null)
			result = ico.getProject();
		if (result == null)
			throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getMessageForMissingContextProject(null));	
		return result;
	}

	/**
	 * Only the first identified object is used, and further arguments are ignored. When that
	 * object has no project, its display name goes into the failure message.
	 */
	private Project getProjectForParsedValue(ParsedCommand command) throws FailedCommandException, CcmException {
		List<IdentifiedVersionedObject<VersionedObject>> ivoList = ParsedValue.getIdentifiedVersionedObjects(command.getArguments(), VersionedObject.class);
		Project result = ivoList.get(0).getProject();
		if (result == null)
			throw new FailedCommandException(CliError.ErrorCode.FAILED,
					CliUtils.getMessageForMissingContextProject(CliUtils.getDisplayName(command.getCliContext(), (IdentifiedControlledObjectWithContext) ivoList.get(0))));	
		return result;
	}
	
}
