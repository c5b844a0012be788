package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.TaskCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * AbstractTaskCreate:
 * Common functionalities of task create executors is collected in this class.
 * <p>
 */
@Version("%full_filespec: AbstractTaskCreate.java,17.1.2:java:BJ#1 %")
abstract class AbstractTaskCreate extends AbstractTask
{
    /**
     * Attributes requested back for created and fetched tasks. setCurrentTask reads displayname
     * and task_synopsis from this cache.
     */
    private static final Collection<String> ATTRIBUTES_TO_FETCH;
    static
    {
        String[] keyArray = {
                "displayname",
                "resolver",
                "task_synopsis" };
        List<String> attribStrings = Arrays.asList(keyArray);
        // Arrays.asList gives a fixed-size list, so entries cannot be added or removed.
        ATTRIBUTES_TO_FETCH = attribStrings;
    }

    /**
     * Applies the options set to the task command object.
     * @param command
     * @param taskCmd to be updated
     * @throws FailedCommandException
     */
    void updateCommandObject(ParsedCommand command, TaskCmd taskCmd) throws FailedCommandException
    {
        // Options are applied first, and the return attributes are set afterwards on the same
        // command.
        TaskCmdUpdater taskUpdater = new TaskCmdUpdater(taskCmd);
        taskUpdater.update(command);
        //to display the attributes of the created task to the user
        taskCmd.setReturnAttributes(ATTRIBUTES_TO_FETCH);
    }

    /**
     * returns the synopsis entered by user. This is done here because it may
     * be needed before creating the task and hence cannot be found out only by
     * fetching the task that is going to be created.
     * @param command
     * @return trimmed value of synopsis
     */
    String getSynopsis(ParsedCommand command)throws FailedCommandException
    {
        String synopsis = null;
        if(command.isOptionSpecified("task_synopsis"))
        {
            // Trimmed, so "  Fix login  " becomes "Fix login".
            synopsis = command.getOptionValidatedValueAsString("task_synopsis").trim();
        }
        // A missing option or an empty or blank value fails with TASK_SYNOPSIS_EMPTY.
        if(StringUtils.isNullOrBlank(synopsis))
        {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("TASK_SYNOPSIS_EMPTY"));
        }
        return synopsis;
    }

    /**
     * sets the to be created task as the current task. It also prints a message
     * stating that it has been set.
     * @param command
     * @param taskToSetAsCurrentTask
     */
    void setCurrentTask(ParsedCommand command, Task taskToSetAsCurrentTask)
    {
        //set the task to be the current task
        CliSessionContext context = command.getCliContext();
        // The message reads displayname and task_synopsis from the task's cached attributes, so
        // the task must already carry them, for example from a fetch with ATTRIBUTES_TO_FETCH.
        context.setCurrentTask(taskToSetAsCurrentTask);
        Map<String, Attribute> attributes = taskToSetAsCurrentTask.getCachedAttributes();
        command.getClientOut().println(CliUtils.getResource("CURRENT_TASK_SET_OUTPUT_FORMAT",
                                       attributes.get("displayname").getValue().toString(),
                                       attributes.get("task_synopsis").getValue().toString()));
    }
    
    /*
     * Checks if the task be to be set as current task. If user passes the default option but passes a 
     * resolver different than himself, error is thrown, as we can only work on the tasks that have been
     * assigned to us.
     * @param command parsed command object 
     * @param resolverOfTask resolver of the task
     * @return true if the task has to be set as current task
     * @throws FailedCommandException if user has passed some resolver other that himself
     */
    boolean isTaskToBeCurrentTask(ParsedCommand command, String resolverOfTask) throws FailedCommandException
    {
        if (command.isOptionSpecified("task_default"))
        {
            //has user specified some resolver other than himself?
            String user = command.getCliContext().getUser();
            // A null resolver is treated as the current user.
            if (resolverOfTask == null || resolverOfTask.equals(user))
            {
                return true;
            }
            else
            {
                // Fails the whole command, with both messages joined by a newline.
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                          CliUtils.getResource("TASK_CREATE_FAILED") + "\n"
                          + CliUtils.getResource("TASK_DEFAULT_DIFFERENT_USER", user, resolverOfTask));
            }
        }
        else
        {
            // Without task_default the task is never made current.
            return false;
        }
    }

    /**
     * Gets the task objects passed as arguments.
     * And it will also build cache over these tasks.
     * @param command
     * @return List of task objects
     * @throws FailedCommandException
     */
    List<Task> getTaskArgumentsWithAttributes(ParsedCommand command) throws FailedCommandException
    {
        List<Task> tasks = null;
        List<ParsedValue> parsedContents = command.getArguments();
        try
        {
            //gets the task object from parsedvalue of task objects
            tasks = ParsedValue.getIdentifiedControlledObjects(parsedContents, Task.class);
            // Caches ATTRIBUTES_TO_FETCH on the tasks, including the two read by setCurrentTask.
            return CliUtils.getControlledObjectsWithCachedAttributes(command, tasks, ATTRIBUTES_TO_FETCH);
        }
        catch (CollectionOperationException e)
        {
            command.reportError(e);
            // On a partial failure, the error is reported and the objects carried by the exception
            // are still returned.
            return GenericsUtils.uncheckedCast(e.getControlledObjects());
        }
        catch (CcmException e)
        {
            command.reportError(e);
            // Any other error is reported and gives an empty list.
            return Collections.emptyList();
        }
    }
    
    /*
     * Adds description to the command, if the passed comment is not empty.
     * @param taskCmd the command object
     * @param comment obtained after processing options
     */
    void updateDescription(TaskCmd taskCmd, String comment)
    {
        // Expects a non-null comment. Only an empty comment is skipped; a comment of just spaces
        // is still set.
        if (!comment.isEmpty())
        {
            taskCmd.setDescription(comment);
        }
    }

    /**
     * This class helps to set the data to the
     * task command by parsing command line options.
     */
    private static class TaskCmdUpdater
    {
        /**
         * The command being built; every setter below writes into it.
         */
        private TaskCmd taskCmd;

        /**
         * Constructor that is used to set the command object.
         * @param taskCmd
         */
        TaskCmdUpdater(TaskCmd taskCmd)
        {
            this.taskCmd = taskCmd;
        }

        /**
         * Applies the options set to the task command object.
         * @param command
         * @throws FailedCommandException
         */
        void update(ParsedCommand command) throws FailedCommandException
        {
            // Each setter changes the command only when its option is given.
            setPriority(command);
            setPlatform(command);
            setRelease(command);
            setSubsystem(command);
            setTimeEstimate(command);
            setDateEstimate(command);
            setChangeRequest(command);
        }

        /**
         * Sets priority in TaskCmd, if it is specified.
         * @param command
         */
        private void setPriority(ParsedCommand command)
        {
            if (command.isOptionSpecified("task_priority"))
            {
                taskCmd.setPriority(command.getOptionValidatedValueAsString("task_priority"));
            }
        }
        
        /**
         * Sets platform in TaskCmd, if it is specified.
         * @param command
         */
        private void setPlatform(ParsedCommand command)
        {
            if (command.isOptionSpecified("task_platform"))
            {
                taskCmd.setPlatform(command.getOptionValidatedValueAsString("task_platform"));
            }
        }
        
        /**
         * Sets release in TaskCmd, if it is specified.
         * @param command
         */
        private void setRelease(ParsedCommand command)
        {
            if (command.isOptionSpecified("task_release"))
            {
                List<ParsedValue> releases = command.getOptionValues("task_release");
                //only the first release spec is set to the task
                String releaseSpec = ParsedValue.getIdentifiedSpecifications(releases).get(0);
                taskCmd.setRelease(releaseSpec);
            }
        }
        
        /**
         * Sets subsystem in TaskCmd, if it is specified.
         * @param command
         */
        private void setSubsystem(ParsedCommand command)
        {
            if (command.isOptionSpecified("task_subsystem"))
            {
                taskCmd.setSubsystem(command.getOptionValidatedValueAsString("task_subsystem"));
            }
        }

        /*
         * Sets completion date in TaskCmd, if it is specified.
         * @param command
         */
        private void setDateEstimate(ParsedCommand command) throws FailedCommandException
        {
            if (command.isOptionSpecified("task_date_estimate"))
            {                
                String estimatedDate = command.getOptionValidatedValueAsString("task_date_estimate");

                try
                {
                    // Parsed as a "time" attribute. A value that fails to parse is reported as an
                    // invalid value together with the option's display name.
                    Attribute estCompletionDate = CliUtils.buildAttribute(command, 
                               "est_completion_date", "time", estimatedDate);
                    taskCmd.setAttribute(estCompletionDate);
                }
                catch (ValueParseException e)
                {
                    throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("INVALID_OPTION_VALUE", 
                                                     estimatedDate, command.getOptionDisplayName("task_date_estimate")));
                }
                
            }
        }

        /**
         * Sets the time estimate in TaskCmd, if it is specified.
         * @param command
         */
        private void setTimeEstimate(ParsedCommand command)
        {
            if (command.isOptionSpecified("task_time_estimate"))
            {                
                String estimate = command.getOptionValidatedValueAsString("task_time_estimate");
                // Passed as a raw string, unlike the date estimate, which is parsed first.
                taskCmd.setAttributeString("est_duration", estimate);
            }
        }
        
        /**
         * Sets change request for task being created.
         * @param command
         */
        private void setChangeRequest(ParsedCommand command)
        {
            if(command.isOptionSpecified("task_change_request"))
            {
                List<ParsedValue> crID = command.getOptionValues("task_change_request");
                // Only the first identified change request is used; any further values are
                // ignored.
                ChangeRequest cr = ParsedValue.getIdentifiedControlledObjects(crID, ChangeRequest.class).iterator().next();
                taskCmd.setChangeRequest(cr);
            }
        }
    }

}
