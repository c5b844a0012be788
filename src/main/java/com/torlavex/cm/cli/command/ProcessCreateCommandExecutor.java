/*
 * Creates a new process named by the first argument. It uses a create command from the root's
 * process utilities and may set a diagram URL and an initial list of generic process rules. Each
 * optional setter is called only when its option is present, so an omitted option leaves the
 * create command's own value. The command runs after an interrupt check, and object-layer errors
 * are reported through the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessCreateCmd;

import java.util.List;

@Version("%full_filespec: ProcessCreateCommandExecutor.java,1:java:BJ#1 %")
public class ProcessCreateCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        // Only the first argument is read; it is the name for the new process.
        ParsedValue processNameValue = command.getArguments().get(0);
        String processName = (String) processNameValue.getValidatedValue();
        try {
            ProcessCreateCmd createCmd = CliUtils.getCmRoot().processUtils().getProcessCreateCmd(command.getClientSessionContext(), processName);
            if (command.isOptionSpecified("process_diagramurl")) {
                createCmd.setDiagramURL(command.getOptionValidatedValueAsString("process_diagramurl"));
            }
            if (command.isOptionSpecified("process_generic_process_rules")) {
                List<GenericProcessRule> rules = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues("process_generic_process_rules"), GenericProcessRule.class);
                // The given rules are set in one call rather than added one at a time.
                createCmd.setProcessRules(rules);
            }
            
            // This is the last point to stop before the process is created.
            command.checkInterrupted();
            createCmd.execute();
        } catch (CcmException e) {
            command.reportError(e);
        }
    }
}
