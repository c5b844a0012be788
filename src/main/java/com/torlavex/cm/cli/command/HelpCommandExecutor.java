/*
 * Opens the product help in a browser: the server-provided help base URL is fetched for the
 * session, the path held in the ccm.cli.help.url preference is appended, and the result is handed
 * to ToolExec.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: HelpCommandExecutor.java,2:java:BJ#1 %")
class HelpCommandExecutor implements CommandExecutor {
    
    @Override
    public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException {
        try {
            String url = CliUtils.getCmRoot().databaseUtils().getHelpUrl( parsedCommand.getClientSessionContext() ) + PreferencesManager.getProperty( "ccm.cli.help.url" );
            ToolExec.browseURL( parsedCommand, url );
        } catch( CcmException ccme ) {
            parsedCommand.reportError( ccme );
        }
    }
}
