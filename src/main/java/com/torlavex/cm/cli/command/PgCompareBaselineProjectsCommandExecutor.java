/*
 * Supplies the hooks AbstractCompareRelatedObjectsCommandExecutor needs to compare the projects of
 * a project grouping with the projects of a baseline. The class getters fix the argument types as
 * grouping first and baseline second. Each side's projects are loaded through getProjects with the
 * attribute names passed in by the caller.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.Set;

@Version("%full_filespec: PgCompareBaselineProjectsCommandExecutor.java,UJ#3:java:BJ#1 %")
public class PgCompareBaselineProjectsCommandExecutor extends AbstractCompareRelatedObjectsCommandExecutor<ProjectGrouping, Baseline, Project>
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
  Collection<Project> getFirstArgumentRelatedObjects( ParsedCommand parsedCommand, ProjectGrouping firstArgument, Set<String> attributeNameSet ) throws CcmException
  {
    // The grouping side and the baseline side are both read through getProjects with the same
    // attribute names.
    return firstArgument.getProjects( parsedCommand.getClientSessionContext(), attributeNameSet );
  }

  @Override
  Collection<Project> getSecondArgumentRelatedObjects( ParsedCommand parsedCommand, Baseline secondArgument, Set<String> attributeNameSet ) throws CcmException
  {
    return secondArgument.getProjects( parsedCommand.getClientSessionContext(), attributeNameSet );
  }

  @Override
  String getDefaultFormatingString() throws FailedCommandException
  {
    // Shares this key with PgCompareProjectsCommandExecutor, so both project comparisons default
    // to one format.
    return PreferencesManager.getProperty( "ccm.cli.pg.compare.projects.format" );
  }

}
