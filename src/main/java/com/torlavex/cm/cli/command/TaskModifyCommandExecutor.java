/*
 * Applies attribute changes from command options to every task named in the arguments. It resolves
 * the task arguments, asks the task utilities for one modify command covering all of them,
 * attaches message and progress listeners built from the parsed command, and sets only the
 * attributes whose options were given. The command then runs while registered as stoppable with
 * the parsed command. A CcmException from any step goes to command.reportError instead of
 * propagating, while an unparsable estimated date becomes a FailedCommandException.
 */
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
import com.torlavex.cm.objectapi.TaskUtils;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.util.List;

@Version("%full_filespec: TaskModifyCommandExecutor.java,16:java:BJ#1 %")
class TaskModifyCommandExecutor extends AbstractTask implements CommandExecutor
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		List tasks = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Task.class);
		try
		{
			TaskUtils tUtils = CliUtils.getCmRoot().taskUtils();
			
			TaskModifyCmd modify_cmd = tUtils.getTaskModifyCmd(command.getClientSessionContext(), tasks);
			CliMessageListener msgListener = new CliMessageListener(command);
			CliProgressListener progressListener = CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command));
	        modify_cmd.addMessageListener(msgListener);
	        modify_cmd.addProgressListener(progressListener);

			String  comment = processCommentOptions(command);

			// A null or blank comment leaves the description untouched; otherwise the presence of
			// description_replace chooses Replace and its absence chooses Append.
			if (!StringUtils.isNullOrBlank( comment ) )
			{
				
				if ( command.isOptionSpecified("description_replace") )
				{
					modify_cmd.setDescription( comment, AttributeMode.Replace);
				}
				else
				{
					modify_cmd.setDescription( comment, AttributeMode.Append);
				}
			}
			
			if (command.isOptionSpecified("task_synopsis"))
			{
				modify_cmd.setSynopsis(command.getOptionValidatedValueAsString("task_synopsis"));
			}

			if (command.isOptionSpecified("task_platform"))
			{
				modify_cmd.setPlatform(command.getOptionValidatedValueAsString("task_platform"));
			}
			
			if (command.isOptionSpecified("task_priority"))
			{
				modify_cmd.setPriority(command.getOptionValidatedValueAsString("task_priority"));
			}
			
			if (command.isOptionSpecified("task_resolver"))
			{
				modify_cmd.setResolver(command.getOptionValidatedValueAsString("task_resolver"));
			}
			
			if (command.isOptionSpecified("task_subsystem"))
			{
				modify_cmd.setSubsystem(command.getOptionValidatedValueAsString("task_subsystem"));
			}
			
			if(command.isOptionSpecified("task_time_estimate"))
			{
				// The time estimate is set as a plain string on the est_duration attribute, unlike
				// the date below, which is built as a typed attribute.
				modify_cmd.setAttributeString("est_duration", command.getOptionValidatedValueAsString("task_time_estimate"));
			}
			
			if(command.isOptionSpecified("task_date_estimate"))
			{
				String est_completion_date = command.getOptionValidatedValueAsString("task_date_estimate");
				try
				{
					modify_cmd.setAttribute(CliUtils.buildAttribute(command, "est_completion_date", "time", est_completion_date));
				}
				catch (ValueParseException e)
				{
					// The parse failure becomes a user-facing error that names both the rejected
					// value and the option's display name.
					throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("INVALID_OPTION_VALUE", est_completion_date, command.getOptionDisplayName("task_date_estimate")));
				}
			}
			
			if (command.isOptionSpecified("task_release"))
			{
				// Only the first identified release specification is used, even when the option
				// carries several values.
				modify_cmd.setRelease(ParsedValue.getIdentifiedSpecifications(command.getOptionValues("task_release")).get(0));
			}
				
			
			// Registering lets the parsed command stop the running modify command; the finally
			// block unregisters it whether execute returns or throws.
			command.registerStoppable(modify_cmd);
			try
			{
				modify_cmd.execute();
			}
			finally
			{
				command.unregisterStoppable(modify_cmd);
			}
		}
		catch (CcmException e)
		{
			command.reportError(e);
		}
	}
	
}
