/*
 * Copies tasks from one or more project groupings into a single target grouping. The first
 * argument is the target, and every later argument is a source whose tasks are copied into it one
 * source at a time. A CcmException on one source is reported and the remaining sources are still
 * copied.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: PgCopyTasksCommandExecutor.java,UJ#9:java:UJ#1 %")
public class PgCopyTasksCommandExecutor implements CommandExecutor
{

  @Override
  public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
  {
    List<ParsedValue> parsedProjectGroupingNames = parsedCommand.getArguments();
    // get(0) requires at least one argument; nothing here checks for an empty list.
    ParsedValue parsedValue = parsedProjectGroupingNames.get( 0 );
    // first the destination project grouping
    ProjectGrouping targetPG = ParsedValue.getIdentifiedControlledObjects( Collections.singletonList( parsedValue ), ProjectGrouping.class ).get( 0 );
    // subList(1, size) skips the target; with a single argument the list is empty and nothing is
    // copied.
    for (ProjectGrouping projectGroupingToCopyFrom : ParsedValue.getIdentifiedControlledObjects( parsedProjectGroupingNames.subList( 1, parsedProjectGroupingNames.size() ), ProjectGrouping.class ))
    {
      try
      {
        parsedCommand.checkInterrupted();
        projectGroupingToCopyFrom.copyTasks( parsedCommand.getClientSessionContext(), targetPG );
      }
      catch (CcmException e)
      {
        parsedCommand.reportError( e );
      }
    }
  }

}
