package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Version("%full_filespec: TaskStateCommandExecutor.java,15:java:BJ#1 %")
class TaskStateCommandExecutor extends AbstractTask implements CommandExecutor {

	private static final List<String> ATTRIBUTES_TO_FETCH = Arrays.asList("task_description");

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		//
		// Get the tasks named as arguments:
		//
		List<Task> tasks = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Task.class);
		// With no resolvable tasks the command returns before reading any option, so the
		// task_resolver and task_state rules are not checked at all.
		if (tasks.isEmpty()) {
			// No verified objects providing input to this command.
			return;
		}
		//
		// Get the task_state option value.
		//
		String taskState = command.getOptionValidatedValueAsString("task_state");
		//
		// Check if "task_resolver" option is specified:
		//
		String taskResolver = getResolver(command, taskState);
		//
		// Check if description options specified:
		//
		String description = processCommentOptions(command);
		// Only a non-blank description needs the stored task_description, which
		// getDescriptionAttribute later reads from the cached attributes.
		if (!StringUtils.isNullOrBlank(description)) {
			//
			// Need to fetch some attributes for this set of tasks!
			// 
			tasks = getTasksAlongWithAttributes(command, tasks, ATTRIBUTES_TO_FETCH);
		}
		//
		// Change tasks!
		//
		for (Task task : tasks) {
			try {
				//
				// First check that command is not interrupted.
				//
				command.checkInterrupted();
				//
				// Build what to set:
				//
				List values = new ArrayList();
				if (taskResolver != null) {
					values.add(buildAttributeString(command, "resolver", taskResolver));
				}
				if (taskState != null) {
					values.add(buildAttributeString(command, "status", taskState));
				}
				//
				// Special processing for description. 
				//
				Attribute descriptionAttribute = getDescriptionAttribute(command, task, description);
				if (descriptionAttribute != null) {
					values.add(descriptionAttribute);
				}
				//
				// Handover:
				//
				task.setAttributes(command.getClientSessionContext(), values);
			} catch (CcmException e) {
				// A failure on one task is reported and the loop continues with the next task.
				command.reportError(e);
			}
		}
	}

	/**
	 * The task_resolver option is accepted only with state task_assigned. Without the option,
	 * task_assigned sets the resolver to the current user, and any other state returns null,
	 * leaving the resolver unchanged.
	 */
	private String getResolver(ParsedCommand command, String taskState) throws FailedCommandException {
		String taskResolver = null;
		if (command.isOptionSpecified("task_resolver")) {
			//
			// task_resolver option can be specified only if taskState is task_assigned, otherwise there will be error. 
			//
			if (!taskState.equals("task_assigned")) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("COULD_NOT_CHANGE_RESOLVER"));
			}
			taskResolver = command.getOptionValidatedValueAsString("task_resolver");
		} else if (taskState.equals("task_assigned")) {
			//
			// Set the current user as task resolver:
			//
			taskResolver = command.getCliContext().getUser();
		}
		return taskResolver;
	}

	private Attribute getDescriptionAttribute(ParsedCommand command, Task task, String description) throws FailedCommandException {
		if (!StringUtils.isNullOrBlank(description)) {
			// This reads the cache filled by getTasksAlongWithAttributes, so that fetch must run
			// first.
			Attribute currentDescription = task.getCachedAttributes().get("task_description");
			// Append to the current description unless replacement was requested.
			boolean appendMode = !command.isOptionSpecified("description_replace");
			try {
				return getUpdatedDescriptionAttribute(command, currentDescription, description, appendMode);
			} catch (ValueParseException e) {
				// A parse problem in the description becomes an INVALID_VALUE command failure.
				throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, e.getMessage());
			}
		}
		// Null means the description is left unchanged.
		return null;
	}

}
