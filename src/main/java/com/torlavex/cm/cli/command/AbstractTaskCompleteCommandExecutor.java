package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.TaskCompleteCmd;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AbstractTaskCompleteCommandExecutor:
 * Common functionalities of task complete executors is collected in this class.
 * <p>
 */
@Version("%full_filespec: AbstractTaskCompleteCommandExecutor.java,UJ#11:java:BJ#1 %")
abstract class AbstractTaskCompleteCommandExecutor extends AbstractTask  implements CommandExecutor
{
    
    /**
     * Each task is completed with its own command. An error for one task is reported and the
     * remaining tasks still run.
     */
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
        // Resolved before anything runs, so a missing current task fails the whole command before
        // any task is completed.
        List<Task> tasks = getTasks(command);
        
        if(!tasks.isEmpty())
        {
            ClientSessionContext context = command.getClientSessionContext();
            // Read once and applied to every task.
            String description = new CommentOptionsProcessor().process(command);

            for(Task task : tasks)
            {
                // Checked between tasks; tasks completed before an interrupt stay completed.
                command.checkInterrupted();
                TaskCompleteCmd taskCompleteCmd = task.getTaskCompleteCmd(context);
                //the description to be set in task complete command for all task
                //objects with AttributeMode based on the comment replace option
                setDescription(command, taskCompleteCmd, description);         
                // setActualTime is inside the try, so a failure there is reported and that task is
                // not completed.
                try
                {
                    //Setting actual time for individual task, as this will be unique for
                    //all tasks.
                    setActualTime(command, task);
                    // Listener options come from the command and are built fresh for each task.
                    taskCompleteCmd.addProgressListener(CliProgressListenerFactory
                            .getCliProgressListener(new CliProgressListenerOptions(command)));
                    taskCompleteCmd.execute();
                    CliSessionContext sessionCtx = command.getCliContext();
                    //the current task set is being completed so set the current task to null
                    if (task.equals(sessionCtx.getCurrentTask()))
                    {
                        // Cleared only after a successful completion; a task that failed stays
                        // current.
                        sessionCtx.setCurrentTask(null);
                    }
                }
                catch (CcmException e)
                {
                    command.reportError(e);
                }
            }
        }
    }
    
    /**
     * Get the parsed values for tasks from command
     * @param command
     * @return parsed values
     */
    abstract List<ParsedValue> getParsedValues(ParsedCommand command);

    /**
     * Get the option id of comment replace option
     * @return
     */
    abstract String getCommentReplaceOptionId();
    
    /**
     * Get the task objects for execution.
     * @param command
     * @return list of tasks
     * @throws FailedCommandException
     */
    private List<Task> getTasks(ParsedCommand command) throws FailedCommandException
    {
        List<Task> taskList = new ArrayList<Task>();

        for(ParsedValue parsedValue :  getParsedValues(command))
        {
            // A String value refers to the current task rather than to a task object.
            if(parsedValue.getValidatedValue() instanceof String)
            {
                //a string value stands for the current task
                taskList.add(getCurrentTask(command));
            }
            else
            {
                //gets the task object from parsedvalue of task objects
                taskList.addAll(ParsedValue.getIdentifiedControlledObjects(Arrays.asList(parsedValue), Task.class));
            }
        }
        return taskList;
    }

    /**
     * Gets the current Task
     * @param command
     * @return current Task
     * @throws FailedCommandException
     */
    private Task getCurrentTask(ParsedCommand command) throws FailedCommandException
    {
        CliSessionContext sessionCtx = command.getCliContext();
        Task currentTask = sessionCtx.getCurrentTask();
        // Fails when the session has no current task.
        if (currentTask == null)
        {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("CURRENT_TASK_NOT_SET"));
        }
        return currentTask;
    }

    /**
     * Set the description to be set in task complete command for all task
     * objects with AttributeMode based on the comment replace option
     * @param command
     * @param taskCmd
     * @param comment to be added to the task
     */
    private void setDescription(ParsedCommand command, TaskCompleteCmd taskCmd, String comment)
    {
        //the comment replace option replaces the older comment if specified.
        //Otherwise the new comment is appended to the old one by default.
        AttributeMode mode = command.isOptionSpecified(getCommentReplaceOptionId())
                             ? AttributeMode.Replace : AttributeMode.Append;
        // The mode is set even when the comment is blank; in that case no description is passed.
        taskCmd.setObjectCommentMode(mode);
        if (!StringUtils.isNullOrBlank(comment))
        {
            taskCmd.setDescription(comment);
        }
    }

    /**
     * Sets the actual time for the task.
     * @param command
     * @param task
     * @throws ServerCommunicationException 
     * @throws BusinessLogicException 
     * @throws FailedCommandException
     */
    private void setActualTime(ParsedCommand command, Task task)
                       throws ServerCommunicationException, BusinessLogicException, FailedCommandException
    {
        // Set on the task before the complete command executes. If the option is absent, the
        // actual duration is left untouched.
        if (command.isOptionSpecified("task_time_actual"))
        {
            String actualTime = command.getOptionValidatedValueAsString("task_time_actual");
            task.setAttribute(command.getClientSessionContext(),
                              buildAttributeString(command, 
                              "actual_duration", actualTime));
        }
    }

}
