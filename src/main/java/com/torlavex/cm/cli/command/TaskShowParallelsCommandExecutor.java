package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;

import java.util.Collection;
import java.util.List;

/**
 * Executor for show_parallels.
 */
@Version("%full_filespec: TaskShowParallelsCommandExecutor.java,1:java:BJ#1 %")
class TaskShowParallelsCommandExecutor extends AbstractTask implements CommandExecutor
{
    /**
     * Executes a show_parallels command.
     * @param command ParsedCommand instance for this execution.
     * @throws FailedCommandException Executing the command failed.
     */
    @Override
    public void executeCommand(ParsedCommand command)
            throws FailedCommandException
    {
        // determine which tasks need to be checked
        List<ParsedValue> parsedTaskSpecs = command.getValues("task_spec");
        // Turns the parsed task specs into Task objects.
        List<Task> tasks = ParsedValue.getIdentifiedControlledObjects(parsedTaskSpecs,Task.class);

        try{
            // Obtain all attributes needed before the iteration starts.
            Collection<String> nodefaultattrlist = getFormatOptionsForIdentifierTask(command).getPropertyNamesMap().get(null);
        	// The attributes are read for all tasks in one call before the loop, not once per
        	// task.
        	Collection<Task> tasksWithAttr = CliUtils.getControlledObjectsWithCachedAttributes(command, tasks, nodefaultattrlist);
            for(Task task : tasksWithAttr)
            {
            	//Check execution status on each atomic loop
                command.checkInterrupted();  
                checkForTaskParallels(command,task);
            }
        } catch (CcmException ccmEx) {
            // The catch is outside the loop, so the first CcmException ends processing of any
            // tasks that remain.
            command.reportError(ccmEx);
        }
    }
}
