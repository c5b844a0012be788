/*
 * Creates a new process as a copy of an existing one and optionally adjusts the rules the copy
 * will carry. The first argument names the process to copy and the second gives the new process's
 * name. A copy command is obtained from the existing process. The rule set it proposes is edited
 * in memory, with removals before additions, then set back on the command. The command runs after
 * an interrupt check. Object-layer errors are reported through the command, and a missing rule to
 * remove throws FailedCommandException.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Process;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ProcessCopyNewCommandExecutor.java,2:java:BJ#1 %")
public class ProcessCopyNewCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<ParsedValue> args = command.getArguments();
        // The assert only fires with assertions enabled; argument 0 is the process spec and
        // argument 1 the new name.
        assert args.size() == 2 : "Exactly two arguments are expected.";
        IdentifiedControlledObjectWithSpecification<Process> parentTargetSpec = ParsedValue
                .getIdentifiedControlledObjectsWithSpecification( args.subList(0, args.size() - 1), Process.class).get(0);
        // The cast relies on the parser having validated the second argument as a string.
        String newProcessName = (String) args.get(1).getValidatedValue();
        ClientSessionContext sessionContext = command.getClientSessionContext();

        try {
            Process parentTarget = parentTargetSpec.getObject();
            ProcessCopyCmd processCopyCmd = parentTarget.getProcessCopyCmd(command.getClientSessionContext(), newProcessName,
                    null);
            // The starting rules are the ones the copy command already proposes, so an unadjusted
            // copy keeps the original's rules.
            Set<GenericProcessRule> processRules = processCopyCmd.getProcessRules();
            if (command.isOptionSpecified("process_remove_process_rules")) {
                List<GenericProcessRule> removeRules = ParsedValue.getIdentifiedControlledObjects(command
                        .getOptionValues("process_remove_process_rules"), GenericProcessRule.class);
                // Removal is all-or-nothing: if any listed rule is absent, none is removed and the
                // error names the process being copied.
                if (processRules.containsAll(removeRules))
                    processRules.removeAll(removeRules);
                else
                    throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("PROCESS_SOURCE_PROCESS_RULES_NOT_FOUND",
                            command.getOptionDisplayName("process_remove_process_rules"), parentTarget.getAttributeAsString(
                                    sessionContext, "name")));
            }
            if (command.isOptionSpecified("process_add_process_rules")) {
                Collection<GenericProcessRule> addRules = ParsedValue.getIdentifiedControlledObjects(command
                        .getOptionValues("process_add_process_rules"), GenericProcessRule.class);
                processRules.addAll(addRules);
            }
            // The edited set is handed back explicitly, so the command uses it for the copy.
            processCopyCmd.setProcessRules(processRules);
            // This is the last point to stop before the copy is created.
            command.checkInterrupted();
            processCopyCmd.execute();
        } catch (CcmException e) {
            command.reportError(e);
        }
    }
}
