/*
 * Runs a reconfigure for each project grouping named in the command's arguments, using one
 * update-members command per grouping. Each command takes its subproject, verbose and replace
 * settings from the parsed options and sends its messages to CLI listeners. It is registered as
 * stoppable only while it executes. A warning exception has its text printed to the client error
 * stream; any other CcmException is handed to command.reportError.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd;
import com.torlavex.cm.objectapi.exception.UpdateMembersWarningException;

import java.util.Iterator;

/**
 * Implementation of the {@link CommandExecutor} interface for the 
 * reconfigure command for project groupings.
 */
@Version("%full_filespec: ReconfigurePGCommandExecutor.java,BJ#24:java:UJ#1 %")
class ReconfigurePGCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {

        CliSessionContext cliSessionContext = command.getCliContext();            
        // The arguments are resolved to ProjectGrouping objects once, before the first command
        // runs. The raw Iterator is why the next line needs a cast.
        for (Iterator it = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ProjectGrouping.class).iterator(); it.hasNext();) {
            ProjectGrouping projectGrouping = ((ProjectGrouping)it.next());
            ProjectGroupingUpdateMembersCmd updateMembersCmd = projectGrouping.getProjectGroupingUpdateMembersCmd(cliSessionContext.getClientSessionContext());
            // The "recurse" option maps to including subprojects. The replace decision comes from
            // ReconfigureCommandExecutor, so both reconfigure commands read it the same way.
            updateMembersCmd.setIncludeSubprojects(command.isOptionSpecified("recurse"))
                .setVerbose(command.isOptionSpecified("verbose"))
                .setReplaceSubprojects(ReconfigureCommandExecutor.isReplaceSubprojects(command));
            // Ordinary messages and progress messages each get their own listener instance, both
            // bound to this command.
            updateMembersCmd.addMessageListener(new CliMessageListener(command));
            updateMembersCmd.addProgressMessageListener(new CliMessageListener(command));
            try {
                // The interrupt check runs before each grouping is registered and executed, so an
                // interruption is also noticed between groupings, not only inside execute.
                command.checkInterrupted();
                // Registration lets a stop request reach the command while it is running.
                command.registerStoppable(updateMembersCmd);
                try {
                    updateMembersCmd.execute();
                }
                finally {  
                    // The finally block unregisters the command even when execute throws, so a
                    // finished command is never left registered as stoppable.
                    command.unregisterStoppable(updateMembersCmd);
                }
            }
            catch (UpdateMembersWarningException ue) {
                // keep getting through;
                command.getClientErr().println(command.getErrorString(ue));
            }
            catch (CcmException ce) {
                // Failures other than the warning exception go through the command's normal error
                // reporting.
                command.reportError(ce);
            }              
        }
    }
}
