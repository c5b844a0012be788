package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 * Command executor that supports no functionality. When a default command
 * executor is required to ensure command parsing is presented to user but no
 * actual execution is possible, use this.
 */
@Version("%full_filespec: NotYetImplementedCommandExecutor.java,J#9:java:UJ#1 %")
class NotYetImplementedCommandExecutor implements CommandExecutor {
    
    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        // Always fails with NOT_IMPLEMENTED, so the command still parses but never runs.
        throw new FailedCommandException(CliError.ErrorCode.NOT_IMPLEMENTED, CliUtils.getResource("COMMAND_NOT_YET_IMPLEMENTED"));
    }
}
