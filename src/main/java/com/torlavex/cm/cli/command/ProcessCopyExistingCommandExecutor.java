/*
 * Copies the process rules and diagram URL of one existing process onto another existing process.
 * The first argument names the source process and the second names the target. The source's rule
 * set is read and edited in memory: requested removals are applied first, then requested
 * additions. The edited set and the source's diagram URL are put on the target's modify command,
 * which runs after a final interrupt check. Object-layer failures are reported through the
 * command, while missing rules to remove end the command with a FailedCommandException.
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
import com.torlavex.cm.objectapi.update.command.ProcessModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ProcessCopyExistingCommandExecutor.java,1:java:BJ#1 %")
public class ProcessCopyExistingCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<ParsedValue> args = command.getArguments();
        // The assert only runs when assertions are enabled, so the parser must already enforce the
        // two-argument shape.
        assert args.size()==2 : "Exactly two process specs are expected";
        // With two arguments, subList(0, 1) takes only the source spec and subList(1, 2) below
        // takes only the target spec.
        List<IdentifiedControlledObjectWithSpecification<Process>> sourceSpec = ParsedValue.getIdentifiedControlledObjectsWithSpecification( args.subList(0,args.size()-1), Process.class);
        List<IdentifiedControlledObjectWithSpecification<Process>> targetSpec = ParsedValue.getIdentifiedControlledObjectsWithSpecification( args.subList(args.size()-1,args.size()), Process.class);
        ClientSessionContext sessionContext = command.getClientSessionContext();
        
        try {
            Process process = sourceSpec.get(0).getObject();
            Set<GenericProcessRule> processRules = process.getProcessRules(command.getClientSessionContext(), null);
            if (command.isOptionSpecified("process_remove_process_rules")) {
                List<GenericProcessRule> removeRules = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues("process_remove_process_rules"), GenericProcessRule.class);
                // Removal is all-or-nothing: for a source holding {A, B}, removing {B, C} removes
                // nothing and fails, naming the option and the source process.
                if (processRules.containsAll(removeRules))
                    processRules.removeAll(removeRules);
                else
                    throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("PROCESS_SOURCE_PROCESS_RULES_NOT_FOUND", command.getOptionDisplayName("process_remove_process_rules"), sourceSpec.get(0).getObject().getAttributeAsString(sessionContext, "name")));
            }
            if (command.isOptionSpecified("process_add_process_rules")) {
                Collection<GenericProcessRule> addRules = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues("process_add_process_rules"), GenericProcessRule.class);
                // The target is a Set, so a rule the source already has is not stored twice.
                processRules.addAll(addRules);
            }
            Process rootProcess = targetSpec.get(0).getObject();
            ProcessModifyCmd modifyCmd = rootProcess.getProcessModifyCmd(command.getClientSessionContext());
            // The source's diagram URL is always written to the target, replacing the target's
            // own.
            String diagramURL = sourceSpec.get(0).getObject().getDiagramURL(command.getClientSessionContext());
            modifyCmd.setProcessRules(processRules);
            modifyCmd.setDiagramURL(diagramURL);
            
            // This is the last point to stop before the target is changed.
            command.checkInterrupted();
            modifyCmd.execute();
            
        } catch (CcmException e) {
            // Object-layer errors are reported through the command instead of propagating.
            command.reportError(e);
        } 
    }
}
