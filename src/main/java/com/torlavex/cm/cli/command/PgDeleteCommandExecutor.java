/*
 * Adapts generic controlled-object deletion to project groupings by choosing, from the options,
 * whether the grouping's members are deleted too.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;

@Version("%full_filespec: PgDeleteCommandExecutor.java,12:java:UJ#1 %")
public class PgDeleteCommandExecutor extends DeleteControlledObjectsCommandExecutor
{

  @Override
  protected void updateControlledObjectDeleteCmd( ParsedCommand parsedCommand, ControlledObjectDeleteCmd deleteCmd )
  {
    // If both options are given the members option wins; with neither, the delete command keeps
    // whatever setting it already had.
    if (parsedCommand.isOptionSpecified( PgConstants.PG_DELETE_MEMBERS_ID ))
    {
      deleteCmd.setDeleteMembersInProjectGrouping( true );
    }
    else if (parsedCommand.isOptionSpecified( PgConstants.PG_DELETE_NO_MEMBERS_ID ))
    {
      deleteCmd.setDeleteMembersInProjectGrouping( false );
    }
  }
}
