/*
 * Supplies the hooks AbstractCompareRelatedObjectsCommandExecutor needs to compare the projects of
 * two project groupings. Both arguments must be groupings. Each side is loaded the same way,
 * through getProjects with the caller's attribute names, so the two collections hold comparable
 * data.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;

import java.util.Collection;
import java.util.Set;

@Version("%full_filespec: PgCompareProjectsCommandExecutor.java,UJ#3:java:BJ#1 %")
public class PgCompareProjectsCommandExecutor extends AbstractCompareRelatedObjectsCommandExecutor<ProjectGrouping, ProjectGrouping, Project>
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
  Collection<Project> getFirstArgumentRelatedObjects( ParsedCommand parsedCommand, ProjectGrouping firstArgument, Set<String> attributeNameSet ) throws CcmException
  {
    // Identical to the second-argument hook apart from which grouping is read.
    return firstArgument.getProjects( parsedCommand.getClientSessionContext(), attributeNameSet );
  }

  @Override
  Collection<Project> getSecondArgumentRelatedObjects( ParsedCommand parsedCommand, ProjectGrouping secondArgument, Set<String> attributeNameSet ) throws CcmException
  {
    return secondArgument.getProjects( parsedCommand.getClientSessionContext(), attributeNameSet );
  }

  @Override
  String getDefaultFormatingString() throws FailedCommandException
  {
    // Shares this key with the baseline project comparison.
    return PreferencesManager.getProperty( "ccm.cli.pg.compare.projects.format" );
  }

}
