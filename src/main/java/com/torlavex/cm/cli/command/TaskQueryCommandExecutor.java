package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.TaskUtils;

import java.util.List;
import java.util.Set;

// FOLLOWING SPECIFICATION HAS BEEN IMPLEMENTED
/**
 * QUERY TASK [OPTIONS] "query_spec"
 * QUERY TASK [OPTIONS] IN_RELEASE project-spec {base_project}
 * QUERY TASK [OPTIONS] NOT_IN_RELEASE project-spec
 * 
 * OPTIONS:
 * [-RE, -RELEASE "release_spec"]
 * [-PL, -PLATFORM "platform_name"]
 * [-PR, -PURPOSE "purpose_spec"]
 *  [-SU, -SUBSYSTEM "subsystem_name"]
 * [-S, -SCOPE { SCOPE_OPTIONS }]
 * [-CUS, -CUSTOM "query_spec"]
 * [-DAS, -DATABASE_SELECT { ALL | OBJECT | TASK }]
 * 
 * Where scope option values are:
 * { ALL_MY_COMPLETED | ALL_MY_ASSIGNED | ALL_MY_ASSIGNED_OR_COMPLETED | ALL_MY_TASKS | ALL_COMPLETED
 * | ALL_TASKS | ALL_COMPONENT_TASK_PROJECTS | ALL_COMPONENT_TASK_PRODUCTS | ALL_COMPONENT_TASK_PROJECTS_PRODUCTS | USER_DEFINED }
 */
@Version("%full_filespec: TaskQueryCommandExecutor.java,24:java:UJ#1 %")
class TaskQueryCommandExecutor implements CommandExecutor
{


	//--------------------------------------------------------------------------
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		// Prints the matching tasks in the format chosen by the ccm.cli.task.query.format
		// preference and the command's options. The same format options decide which properties
		// getTasks fetches.
		CliSessionContext cliContext = command.getCliContext();
		
		final String property = PreferencesManager.getProperty("ccm.cli.task.query.format");
		final FormatOptions formatOptions = new FormatOptionsFactory().getFormatOptions(command, property);
		final ObjectWithAttributesDataFormatter<Task> formatter = new ObjectWithAttributesDataFormatter<Task>(formatOptions,  cliContext);
		
		try
		{
			List<Task> tasks = getTasks(command, formatOptions);

			// An empty result records an error but does not return early, so the formatter still
			// prints its output for an empty list.
			if (tasks.isEmpty())
			{
				command.recordError(CliError.ERROR_QUERY_RETURNED_NO_OBJECTS);
			}

			// Checked just before printing so that a stopped command prints nothing.
			command.checkInterrupted();
			command.getClientOut().print(
				formatter.getFormattedDataFromObjectsWithAttributes(tasks, cliContext.getSelectionSet()));
		}
		catch (CcmException e)
		{
			command.reportError(e);
		}		
	}
	
	//--------------------------------------------------------------------------
	private List<Task> getTasks(ParsedCommand command, FormatOptions formatOptions) throws CcmException, FailedCommandException
	{
		// Modes are tried in a fixed order: IN_RELEASE first, then NOT_IN_RELEASE, then a query
		// expression built from the remaining options.
		TaskUtils taskUtils = CliUtils.getCmRoot().taskUtils();
		
		// The null key selects the property names for the top-level output.
		final Set propertyNames = formatOptions.getPropertyNames(null);
		if (command.isOptionSpecified("task_in_release"))
		{
			List projects = command.getArguments();
			List list = ParsedValue.getIdentifiedControlledObjects(projects, Project.class);
			// The count is taken from the raw arguments. With two, the first project is passed
			// before the second (the base project); with one, null takes the base position.
			if( projects.size()==2 )
			{
				return taskUtils.getTasksInRelease(command.getClientSessionContext(), (Project) list.get(0), (Project) list.get(1), propertyNames);
			}
			else
			{
				return taskUtils.getTasksInRelease(command.getClientSessionContext(), (Project) list.get(0), null, propertyNames);
			}
		} 
		
		if (command.isOptionSpecified("task_not_in_release"))
		{
			final List projectList = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Project.class);
			// Only the first identified project is used.
			return taskUtils.getTasksNotInRelease(command.getClientSessionContext(), (Project) projectList.get(0), propertyNames);
		}
		
		final TaskQueryExpressionGenerator generator = new TaskQueryExpressionGenerator();
		final String queryExpression = generator.getQueryExpression(command);
		return taskUtils.queryTasksAndInternalTasks(command.getClientSessionContext(), queryExpression, propertyNames);
	}
	
	//--------------------------------------------------------------------------
}
