package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 * Implements functionality of "unalias" command.
 */
@Version("%full_filespec: UnAliasCommandExecutor.java,8:java:UJ#1 %")
class UnAliasCommandExecutor implements CommandExecutor {

    /**
     * Sets the alias named by the first argument to null, which removes it. The argument list must
     * not be empty, or get(0) throws.
     */
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        /**
         * By setting the "null" value, the alias will be removed.
         */
        command.getCliContext().setAlias(command.getArguments().get(0).getValidatedValue().toString(), null);
    }
}
