/*
 * Marks each baseline argument for deletion, one at a time. An interrupt check runs before each
 * baseline, and a CcmException on one baseline is reported so the remaining baselines are still
 * processed.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Baseline;

@Version("%full_filespec: BaselineMfdCommandExecutor.java,2:java:BJ#1 %")
public class BaselineMfdCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        for (Baseline baseline: ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Baseline.class)) {
            try {
                command.checkInterrupted();
                baseline.markForDeletion(command.getClientSessionContext());
            } catch (CcmException e) {
                command.reportError(e);
            }
        }
    }
}
