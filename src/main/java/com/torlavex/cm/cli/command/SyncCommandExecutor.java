/*
 * Syncs each identified project argument to its work area with one ProjectSyncCmd per project. The
 * work area is always rewritten, subprojects are included only with the recurse option, and static
 * work areas are rewritten only with the static option. Messages and progress go to CLI listeners,
 * and a CcmException is reported per project, so the remaining projects are still synced.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;

import java.util.List;

@Version("%full_filespec: SyncCommandExecutor.java,1:java:BJ#1 %")
public class SyncCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand cmd)
            throws FailedCommandException {
        List<ParsedValue> arguments = cmd.getArguments();
        List<Project> projects = ParsedValue.getIdentifiedControlledObjects(arguments, Project.class);

        if ( projects.isEmpty() ) {
            return;
        }

        for ( Project project : projects ) {
            try {
                ProjectSyncCmd syncCmd = project.getProjectSyncToWorkAreaCmd( cmd.getClientSessionContext() );

                syncCmd.setRewriteWorkArea(true);
                // Subprojects are set explicitly either way, so the command's own default is never
                // relied on.
                if ( cmd.isOptionSpecified( "recurse" ) ) {
                    syncCmd.setIncludeSubprojects( true );
                }
                else {
                    syncCmd.setIncludeSubprojects( false );
                }

                if ( cmd.isOptionSpecified( SyncConstants.STATIC_OPTION_ID ) ) {
                    syncCmd.setRewriteStaticWorkAreas( true );
                }
                syncCmd.addMessageListener( new CliMessageListener( cmd ) );

                CliProgressListenerOptions options = new CliProgressListenerOptions(cmd);
                CliProgressListener cliProgressListener = CliProgressListenerFactory.getCliProgressListener(options);
                syncCmd.addProgressListener(cliProgressListener);

                // The sync command is registered as stoppable for the duration of execute, and the
                // finally removes it even when execute throws.
                cmd.registerStoppable( syncCmd );
                cmd.checkInterrupted();
                try {
                    syncCmd.execute();
                }
                finally {
                    cmd.unregisterStoppable( syncCmd );
                }
            }
            catch ( CcmException cme ) {
                cmd.reportError( cme );
            }
        }
    }

}
