/*
 * Identifies every command argument as a Baseline and hands each one in turn to the subclass's
 * performAction, running an interruption check on the command before each. Subclasses supply only
 * performAction; identification, iteration and error reporting stay here.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.List;

@Version("%full_filespec: AbstractBaselineCommandExecutor.java,UJ#7:java:BJ#1 %")
abstract class AbstractBaselineCommandExecutor implements CommandExecutor {

    protected abstract void performAction(final ParsedCommand command, final Baseline baseline)
    throws BusinessLogicException, ServerCommunicationException;

    public void executeCommand(final ParsedCommand command) throws FailedCommandException {
        final List<Baseline> baselines = ParsedValue.<Baseline> getIdentifiedControlledObjects(command.getArguments(), Baseline.class);
        for (final Baseline baseline : baselines) {
            try {
                command.checkInterrupted();
                this.performAction(command, baseline);
            } catch (final CcmException ex) {
                // Reporting inside the loop means one failing baseline does not stop the remaining
                // baselines from being processed.
                command.reportError(ex);
            }
        }
    }
}
