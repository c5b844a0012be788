/*
 * Runs the refresh-baseline-and-tasks command on each project grouping identified on the command
 * line, in order. Each command gets its own CliMessageListener, so the messages it emits go to
 * this CLI command. A CcmException from one grouping is reported and the remaining groupings are
 * still refreshed.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd;

import java.util.List;

@Version("%full_filespec: PgRefreshCommandExecutor.java,15:java:UJ#1 %")
class PgRefreshCommandExecutor implements CommandExecutor
{

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		CliSessionContext cliCtx = command.getCliContext();
		ClientSessionContext clientCtx = cliCtx.getClientSessionContext();
		
        List<ParsedValue> pgList = command.getValues("project_grouping_spec");
        // Return objects in a list
        List<ProjectGrouping> pgs = ParsedValue.getIdentifiedControlledObjects(pgList, ProjectGrouping.class);

        for (ProjectGrouping pg: pgs)
        {
        	// A new listener is made for each grouping and attached before execute, so messages
        	// produced while executing reach the user.
        	CliMessageListener msgListener = new CliMessageListener(command);
        	ProjectGroupingRefreshBaselineAndTasksCmd cmd = pg.getProjectGroupingRefreshBaselineAndTasksCmd(clientCtx);
        	cmd.addMessageListener(msgListener);
        	// The interruption check runs once per grouping, after the command is built and before
        	// it executes.
        	try
        	{
                // Check if the command has been interrupted
                command.checkInterrupted();

                cmd.execute();
        	}
        	// Report caught CcmException and continue
        	catch (CcmException e)
        	{
        		command.reportError(e);
        	}
        }       
		
	}

}
