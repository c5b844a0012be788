/*
 * Supplies the restore step for baseline commands by asking the baseline passed to performAction
 * to restore itself.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;

/** Executor for the baseline restore command.
 * 
 */
@Version("%full_filespec: BaselineRestoreCommandExecutor.java,UJ#7:java:BJ#1 %")
class BaselineRestoreCommandExecutor extends AbstractBaselineCommandExecutor {

    @Override
    protected void performAction(ParsedCommand command, Baseline baseline)
            throws BusinessLogicException, ServerCommunicationException {
        // Runs with the client session from the command's CLI context; business and server errors
        // propagate uncaught.
        baseline.restore(command.getCliContext().getClientSessionContext());
    }
    
}
