/*
 * Adds tasks to each project grouping named in the arguments, and can also restore all of its
 * removed tasks. Values of the add-tasks option are split by type: list values identify tasks, and
 * string values count as keywords. For each grouping, a ProjectGroupingAddTasksCmd is built for
 * the identified tasks, given the CLI message and progress listeners, registered as stoppable
 * while it runs, and executed. After that, addAllRemovedTasks is called if any keyword was given.
 * A CcmException on one grouping is reported and the next grouping is still processed.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectGroupingAddTasksCmd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: PgAddTasksCommandExecutor.java,19:java:UJ#1 %")
class PgAddTasksCommandExecutor implements CommandExecutor
{

  @Override
  public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
  {
    CliSessionContext cliContext = parsedCommand.getCliContext();
    List<ParsedValue> parsedOptionTaskValues = parsedCommand.getOptionValues( PgConstants.ADD_TASKS_OPTION_ID );
    List<String> keywords = getKeywords( parsedOptionTaskValues );
    List<Task> tasksToAdd = Collections.emptyList();
    List<ParsedValue> objectIdentifierTasks = new ArrayList<ParsedValue>();
    for (ParsedValue parsedTaskValue : parsedOptionTaskValues)
    {
      // List-valued values identify task objects and string values are picked up by getKeywords,
      // so a value of any other type is ignored by both.
      if (parsedTaskValue.getValidatedValue() instanceof List<?>)
      {
        objectIdentifierTasks.add( parsedTaskValue );
      }
    }

    tasksToAdd = ParsedValue.getIdentifiedControlledObjects( objectIdentifierTasks, Task.class );

    for (ProjectGrouping projectGrouping : ParsedValue.getIdentifiedControlledObjects( parsedCommand.getArguments(), ProjectGrouping.class ))
    {
      try
      {
        parsedCommand.checkInterrupted();
        // With no task identifiers the add command is skipped, so an option holding only a keyword
        // just restores removed tasks.
        if (!tasksToAdd.isEmpty())
        {
          ProjectGroupingAddTasksCmd projectGroupingAddTasksCmd = projectGrouping.getProjectGroupingAddTasksCmd( cliContext.getClientSessionContext(), tasksToAdd );
          projectGroupingAddTasksCmd.addMessageListener( new CliMessageListener( parsedCommand ) );
          projectGroupingAddTasksCmd.addProgressListener( CliProgressListenerFactory.getCliProgressListener( new CliProgressListenerOptions( parsedCommand ) ) );
          parsedCommand.registerStoppable( projectGroupingAddTasksCmd );
          try
          {
            projectGroupingAddTasksCmd.execute();
          }
          finally
          {
            // Runs in finally so a failing execute does not leave the command registered as
            // stoppable.
            parsedCommand.unregisterStoppable( projectGroupingAddTasksCmd );
          }
        }
        if (!keywords.isEmpty())
        {
          projectGrouping.addAllRemovedTasks( cliContext.getClientSessionContext() );
        }
      }
      catch (CcmException e)
      {
        parsedCommand.reportError( e );
      }
    }
  }

  /**
   * Keeps every String-valued option value in input order, duplicates included; only emptiness is
   * tested by the caller.
   */
  private List<String> getKeywords( List<ParsedValue> parsedTaskValues )
  {
    List<String> retval = new ArrayList<String>();

    for (ParsedValue parsedTaskValue : parsedTaskValues)
    {
      if (parsedTaskValue.getValidatedValue() instanceof String)
      {
        retval.add( (String) parsedTaskValue.getValidatedValue() );
      }
    }
    return retval;
  }

}
