package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectGroupingRemoveTasksCmd;
import com.torlavex.cm.objectapi.exception.AssociationException;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: PgRemoveTasksCommandExecutor.java,UJ#21:java:UJ#1 %")
class PgRemoveTasksCommandExecutor implements CommandExecutor
{

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
    	CliSessionContext cliCtx = command.getCliContext();
 
        // These values mix keywords and task specs. Both kinds are read for every grouping.
        List<ParsedValue> prValues = command.getValues("remove_tasks");

        List<ParsedValue> pgList = command.getValues("project_grouping_spec");
        // Return objects in a list
        List<ProjectGrouping> pgs = ParsedValue.getIdentifiedControlledObjects(pgList, ProjectGrouping.class);

        for (ProjectGrouping pg : pgs)
        {
            // An AssociationException in any step below ends this grouping silently, with no
            // report. Other CCM failures are reported. In both cases the loop moves on.
            try
            {

                command.checkInterrupted();

                // Remove all tasks
                if (containsKeyword(prValues, PgConstants.PG_REMOVE_KEYWORD_ALL))
                {
                	
                	// Removing all tasks is exclusive: the continue skips both the specific-task
                	// and the all-added steps for this grouping.
                	ProjectGroupingRemoveTasksCmd cmd = pg.getRemoveAllTasksCmd(cliCtx.getClientSessionContext());
                	cmd.addMessageListener(new CliMessageListener(command));
                	cmd.execute();
                	continue;
                }
                // Remove specific tasks
                else
                {
                	// Extract the tasks (objects) from the parse results
                	List<ParsedValue> taskValues = new ArrayList<ParsedValue>();
                	// Only values whose validated value is a List are treated as task specs, so
                	// keyword values are skipped here.
                	for (ParsedValue value : prValues)
                	{
                		if (value.getValidatedValue() instanceof List<?>)
                		{
                			taskValues.add(value);
                		}
                	}
                	
                	// Create a list of tasks to remove
                	List<Task> tasksToRemove = ParsedValue.getIdentifiedControlledObjects(taskValues, Task.class);
                	
                	// If tasks have been identified, remove the tasks
                	if (!tasksToRemove.isEmpty())
                	{                   	
                        // Runs only when at least one task was identified.
                        ProjectGroupingRemoveTasksCmd cmd = pg.getProjectGroupingRemoveTasksCmd(cliCtx.getClientSessionContext(),
                        		tasksToRemove);
                        cmd.addMessageListener(new CliMessageListener(command));
                        cmd.execute();                        
                        
                	}
                	         	              	
                } 

                // Remove all added tasks
                if (containsKeyword(prValues, PgConstants.PG_REMOVE_KEYWORD_ALLADDED))
                {
                	// Can be combined with specific tasks, and runs after they are removed.
                	ProjectGroupingRemoveTasksCmd cmd = pg.getRemoveAllAddedTasksCmd(cliCtx.getClientSessionContext());
                	cmd.addMessageListener(new CliMessageListener(command));
                	cmd.execute();
                }
                
                // An AssociationException indicates the task was not in the group;
                // ignore it and continue
            } catch (AssociationException e) { // NOPMD
            }
            // Handle caught CCM exceptions
            catch (CcmException e)
            {
                command.reportError(e);
            }
        }
    }

    /**
     * <p>
     * An object from the pr specification list is a keyword if isKeyword() for that value
     * returns true. Returns true if the list contains the given keyword.
     * </p>
     * 
     * @param prSpecList the pr specification list to search
     * @param keyword the keyword to search for
     * @return true if keyword exists otherwise false
     * @see com.torlavex.cm.cli.parser.ParsedValue
     * 
     */
    private boolean containsKeyword(List<ParsedValue> prSpecList, String keyword)
    {
        // Linear scan that stops at the first match; an empty list gives false.
        boolean found = false;
        for (ParsedValue pVal : prSpecList)
        {
            if (pVal.isKeyword(keyword))
            {
                found = true;
                break;
            }
        }
        return found;
    }
}
