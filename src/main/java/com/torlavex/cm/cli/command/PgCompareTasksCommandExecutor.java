/*
 * Compares one kind of task set between two project groupings, such as added, all, removed, or
 * on-top-of-baseline tasks. Both related-object hooks go through one private selector, so the same
 * option chooses the task set on both sides. The default output format comes from the task
 * comparison preference.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

@Version("%full_filespec: PgCompareTasksCommandExecutor.java,UJ#3:java:BJ#1 %")
class PgCompareTasksCommandExecutor extends AbstractCompareRelatedObjectsCommandExecutor<ProjectGrouping, ProjectGrouping, Task>
{
  @Override
  Class<ProjectGrouping> getClassForFirstArgument()
  {
    return ProjectGrouping.class;
  }

  @Override
  Class<ProjectGrouping> getClassForSecondArgument()
  {
    return ProjectGrouping.class;
  }

  @Override
  Collection<Task> getFirstArgumentRelatedObjects( ParsedCommand parsedCommand, ProjectGrouping firstArgument, Set<String> attributeNameSet ) throws CcmException
  {
    // Both hooks delegate to getTasks so the two sides can never be loaded with different task
    // kinds.
    return getTasks( parsedCommand, firstArgument, attributeNameSet );
  }

  @Override
  Collection<Task> getSecondArgumentRelatedObjects( ParsedCommand parsedCommand, ProjectGrouping secondArgument, Set<String> attributeNameSet ) throws CcmException
  {
    return getTasks( parsedCommand, secondArgument, attributeNameSet );
  }

  /**
   * Options are tested in a fixed order (added, all, removed, on top of baseline), and the first
   * one present wins when several are given.
   */
  private Collection<Task> getTasks( ParsedCommand parsedCommand, ProjectGrouping projectGrouping, Set<String> attributeNameSet ) throws CcmException
  {
    if (parsedCommand.isOptionSpecified( PgConstants.PG_COMPARE_ADDED_TASKS ))
    {
      return projectGrouping.getAddedTasks( parsedCommand.getClientSessionContext(), attributeNameSet );
    }
    else if (parsedCommand.isOptionSpecified( PgConstants.PG_COMPARE_ALL_TASKS ))
    {
      return projectGrouping.getAllTasks( parsedCommand.getClientSessionContext(), attributeNameSet );
    }
    else if (parsedCommand.isOptionSpecified( PgConstants.PG_COMPARE_REMOVED_TASKS ))
    {
      return projectGrouping.getRemovedTasks( parsedCommand.getClientSessionContext(), attributeNameSet );
    }
    else if (parsedCommand.isOptionSpecified( PgConstants.PG_COMPARE_TASKS_ON_TOP_BASELINE ))
    {
      // getTasksOnTopOfBaseline returns a map keyed by task; only the keys are compared and the
      // values are discarded.
      return projectGrouping.getTasksOnTopOfBaseline( parsedCommand.getClientSessionContext(), attributeNameSet ).keySet();
    }
    else
    {
      // Reached only when none of the four options is present: with assertions enabled this fails,
      // otherwise both sides come back empty.
      assert false : "Invalid option";
      return Collections.emptyList();
    }
  }

  @Override
  String getDefaultFormatingString() throws FailedCommandException
  {
    return PreferencesManager.getProperty( "ccm.cli.pg.compare.tasks.format" );
  }
}
