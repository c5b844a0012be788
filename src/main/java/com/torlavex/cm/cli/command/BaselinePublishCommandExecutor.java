/*
 * Publishes a baseline in the CLI client session. performAction is the per-baseline hook required
 * by AbstractBaselineCommandExecutor, and it throws its two declared exceptions to the caller.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;

/**
 * CommandExecutor implementation that handles executing the publish baseline
 * command.
 */
@Version("%full_filespec: BaselinePublishCommandExecutor.java,J#5:java:BJ#1 %")
class BaselinePublishCommandExecutor extends AbstractBaselineCommandExecutor {
    @Override
    protected void performAction(final ParsedCommand command, final Baseline baseline)
            throws BusinessLogicException, ServerCommunicationException {
        baseline.publish(command.getCliContext().getClientSessionContext());
    }
}
