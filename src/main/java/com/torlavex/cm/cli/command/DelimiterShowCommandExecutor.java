/*
 * Fetches the version delimiter for the session's database through the object API and prints it as
 * one line on the client output stream.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: DelimiterShowCommandExecutor.java,1:java:UJ#1 %")
class DelimiterShowCommandExecutor implements CommandExecutor {

    /**
     * Executes the Cli delimiter show command.
     * 
     * @param parsedCommand the parsed command object
     * @throws FailedCommandException
     */
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        try {
            String delimiter = CliUtils.getCmRoot().databaseUtils().getVersionDelimiter(
                    parsedCommand.getClientSessionContext());
            parsedCommand.getClientOut().println(delimiter);
        }
        catch (CcmException e) {
            // When the lookup fails, nothing is printed: the error is reported through the parsed
            // command, not thrown as FailedCommandException.
            parsedCommand.reportError(e);
        }
    }
}
