/*
 * Turns the auto-refresh flag on or off for each project grouping in the arguments and prints one
 * status message per grouping. The current flag and display name are read before any change, so
 * the message can tell a real change from a no-op. Errors on one grouping are reported and the
 * rest are still processed.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;

@Version("%full_filespec: PgAutoRefreshBaselineAndTasksCommandExecutor.java,UJ#10:java:UJ#1 %")
public class PgAutoRefreshBaselineAndTasksCommandExecutor implements CommandExecutor
{

  @Override
  public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
  {
    ClientSessionContext clientSessionContext = parsedCommand.getCliContext().getClientSessionContext();
    // True only when the auto-refresh option is present; any other invocation, including one with
    // neither option, asks for auto-refresh off.
    boolean newAutoRefreshSetting = parsedCommand.isOptionSpecified( PgConstants.AUTO_REFRESH_BASELINE_AND_TASKS_OPTION_ID );
    for (ProjectGrouping projectGrouping : ParsedValue.getIdentifiedControlledObjects( parsedCommand.getArguments(), ProjectGrouping.class ))
    {
      try
      {
        parsedCommand.checkInterrupted();
        boolean currentAutoRefreshSetting = projectGrouping.isAutoRefresh( clientSessionContext );
        String displayName = projectGrouping.getDisplayName( clientSessionContext );
    
        // The setter is skipped when the flag already matches.
        if (newAutoRefreshSetting != currentAutoRefreshSetting)
        {
          projectGrouping.setAutoRefresh( clientSessionContext, newAutoRefreshSetting );
        }
    
        // For example, requested on and currently off selects PG_AUTO_REFRESH_SET_MESSAGE, while
        // requested on and currently on selects PG_AUTO_REFRESH_ALREADY_SET_MESSAGE.
        parsedCommand.getClientOut().println( newAutoRefreshSetting ? ( currentAutoRefreshSetting ? CliUtils.getResource( "PG_AUTO_REFRESH_ALREADY_SET_MESSAGE", displayName ) : CliUtils.getResource( "PG_AUTO_REFRESH_SET_MESSAGE", displayName ) ) : ( currentAutoRefreshSetting ? CliUtils.getResource( "PG_AUTO_REFRESH_UNSET_MESSAGE", displayName )
            : CliUtils.getResource( "PG_AUTO_REFRESH_ALREADY_UNSET_MESSAGE", displayName ) ) );
      }
      catch (CcmException e)
      {
        parsedCommand.reportError( e );
      }
    }
  }

}
