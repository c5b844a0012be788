/*
 * Creates component tasks for each baseline given as an argument, using one
 * ComponentTasksCreateCmd per baseline with message and progress listeners, and registers each
 * command as stoppable while it runs. A CcmException on one baseline is reported and the loop
 * moves on to the next baseline. Unregistering happens in finally either way.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.ComponentTasksCreateCmd;
import com.torlavex.cm.objectapi.update.Baseline;

@Version("%full_filespec: BaselineCreateComponentTasksCommandExecutor.java,1:java:BJ#1 %")
public class BaselineCreateComponentTasksCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        for (Baseline baseline: ParsedValue.getIdentifiedControlledObjects( 
                command.getArguments(), Baseline.class)) {
           ComponentTasksCreateCmd createCompTasksCmd =
               baseline.getComponentTasksCreateCmd(command.getCliContext().getClientSessionContext());
           createCompTasksCmd.addMessageListener(new CliMessageListener(command));
           createCompTasksCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(
                   new CliProgressListenerOptions(command)));
           command.registerStoppable(createCompTasksCmd);
           try {
               createCompTasksCmd.execute();
           } catch (CcmException e) {
               command.reportError(e);
           }
           finally {
               command.unregisterStoppable(createCompTasksCmd);
           }
        }
    }
}
