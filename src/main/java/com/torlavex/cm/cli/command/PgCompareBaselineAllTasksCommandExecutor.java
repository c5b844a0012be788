/*
 * Supplies the hooks AbstractCompareRelatedObjectsCommandExecutor needs to compare the tasks of a
 * project grouping with the tasks of a baseline. The two class getters give the expected types of
 * the first and second argument. The two related-object hooks load each side's tasks with the
 * caller's attribute names.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.Set;

@Version("%full_filespec: PgCompareBaselineAllTasksCommandExecutor.java,UJ#3:java:BJ#1 %")
public class PgCompareBaselineAllTasksCommandExecutor extends AbstractCompareRelatedObjectsCommandExecutor<ProjectGrouping, Baseline, Task>
{
  @Override
  Class<ProjectGrouping> getClassForFirstArgument()
  {
    return ProjectGrouping.class;
  }

  @Override
  Class<Baseline> getClassForSecondArgument()
  {
    return Baseline.class;
  }

  @Override
  Collection<Task> getFirstArgumentRelatedObjects( ParsedCommand parsedCommand, ProjectGrouping firstArgument, Set<String> attributeNameSet ) throws CcmException
  {
    // Uses getAllTasks rather than the added or removed subsets, so every task of the grouping
    // takes part.
    return firstArgument.getAllTasks( parsedCommand.getClientSessionContext(), attributeNameSet );
  }

  @Override
  Collection<Task> getSecondArgumentRelatedObjects( ParsedCommand parsedCommand, Baseline secondArgument, Set<String> attributeNameSet ) throws CcmException
  {
    return secondArgument.getTasks( parsedCommand.getClientSessionContext(), attributeNameSet );
  }

  @Override
  String getDefaultFormatingString() throws FailedCommandException
  {
    // Same preference key as the grouping-to-grouping task comparison, so both default to one
    // output format.
    return PreferencesManager.getProperty( "ccm.cli.pg.compare.tasks.format" );
  }
}
