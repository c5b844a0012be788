/*
 * Releases each baseline named in the arguments, with an optional comment read once from the
 * comment options and used for every baseline. Each release runs with message and progress
 * listeners and is registered as stoppable while it runs. A success line with the baseline's
 * display name is printed only after execute returns.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.command.BaselineReleaseCmd;

import java.util.List;

/**
 * Command executor to handle releasing a baseline.
 */
@Version("%full_filespec: BaselineReleaseCommandExecutor.java,16:java:BJ#1 %")
class BaselineReleaseCommandExecutor implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeCommand(final ParsedCommand command) throws FailedCommandException {
        // Get the baselines for the baseline names specified.
        final List<Baseline> baselines =
            ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Baseline.class);
        // With no baselines, the comment options are never processed.
        if (!baselines.isEmpty()) {
            final ClientSessionContext clientSessionContext = command.getClientSessionContext();
            // Figure out the comment for the release.
            final String comment = new CommentOptionsProcessor().process(command);
            // Release all the baselines
            for (final Baseline baseline : baselines) {
                try {
                    command.checkInterrupted();
                    final BaselineReleaseCmd cmd = baseline.getBaselineReleaseCmd(clientSessionContext);
                    // A null or blank comment is not set, so the command keeps its own setting.
                    if (!StringUtils.isNullOrBlank(comment)) {
                        cmd.setComment(comment);
                    }
                    cmd.addMessageListener(new CliMessageListener(command));
                    cmd.addProgressListener(CliProgressListenerFactory
                        .getCliProgressListener(new CliProgressListenerOptions(command)));
                    command.registerStoppable(cmd);
                    try {
                        cmd.execute();
                        command.getClientOut().println(
                            CliUtils.getResource("BASELINE_RELEASE_DEFAULT", baseline
                                .getDisplayName(clientSessionContext)));
                    } finally {
                        command.unregisterStoppable(cmd);
                    }
                } catch (final CcmException ex) {
                    // A failure on one baseline is reported and the remaining baselines are still
                    // released; unregistering has already happened in finally.
                    command.reportError(ex);
                }
            }
        }
    }
}
