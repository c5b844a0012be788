/*
 * Ends the CLI session: prints the exit message, deletes the address file unless in
 * multiple-session mode, saves user preferences, then logs and stops the session context. A failed
 * delete is printed but does not halt shutdown, and the finally block logs and stops the context
 * even when saving preferences throws.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmIOException;

import java.util.logging.Level;

@Version("%full_filespec: StopCommandExecutor.java,13:java:UJ#1 %")
class StopCommandExecutor implements CommandExecutor
{

    @Override
    public void executeCommand( ParsedCommand cmd ) throws FailedCommandException
    {
        CliSessionContext cliSessionContext = cmd.getCliContext();
        cmd.getClientOut().println( CliUtils.getResource( "SESSION_EXIT_MESSAGE", CcmBranding.getProductName() ) );

        // Only sessions outside multiple mode write the address file at start, so only they delete
        // it here.
        if ( !cliSessionContext.isMultipleSessionMode() )
        {
            try
            {
                cmd.deleteCcmAddressFile();
            }
            catch ( CcmIOException e )
            {
                cmd.getClientErr().println( cmd.getErrorString( e ) );
            }
        }

        try
        {
            PreferencesManager.saveUserPreferences();
        }
        finally
        {
            CliClient.getLogger().log(
                                       Level.CONFIG,
                                       "SESSION_STOPPING",
                                       cliSessionContext.getLoggingInformation() ); // loc string
            cliSessionContext.stop( cmd );
        }

    }

}
