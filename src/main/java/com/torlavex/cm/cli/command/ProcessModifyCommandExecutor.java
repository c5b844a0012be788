/*
 * Applies one set of changes to every process given as an argument: a new name, a diagram URL, and
 * process rules. The rules are either replaced with a full list or edited with add and remove
 * lists. All options are read once before the loop. Each process then gets its own modify command,
 * which is filled only with the changes that were requested. Each command runs after an interrupt
 * check. A CcmException on one process is reported, and the loop then goes on to the next process.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Process;
import com.torlavex.cm.objectapi.update.command.ProcessModifyCmd;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: ProcessModifyCommandExecutor.java,2:java:BJ#1 %")
public class ProcessModifyCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {

        List<GenericProcessRule> processRules = null;
        List<GenericProcessRule> processRules_addRules = null;
        List<GenericProcessRule> processRules_removeRules = null;
        String name = null;
        String diagramUrl = null;
        ClientSessionContext sessionContext = command.getClientSessionContext();
        // A full rule list takes precedence: when it is given, the add and remove options are
        // never read.
        if (command.isOptionSpecified("process_generic_process_rules")) {
            processRules = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues("process_generic_process_rules"), GenericProcessRule.class);
        } else {
            if (command.isOptionSpecified("process_add_process_rules")) {
                processRules_addRules = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues("process_add_process_rules"), GenericProcessRule.class);
            }
            if (command.isOptionSpecified("process_remove_process_rules")) {
                processRules_removeRules = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues("process_remove_process_rules"), GenericProcessRule.class);
            }
        }
        if (command.isOptionSpecified("name")) {
            name = command.getOptionValidatedValueAsString("name");
        }
        if (command.isOptionSpecified("process_diagramurl")) {
            diagramUrl = command.getOptionValidatedValueAsString("process_diagramurl");
        }
        // Arguments are resolved to process objects before the loop, so the loop only handles
        // per-process work.
        List<Process> processes = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Process.class);
        for (Process p : processes) {
            try {
                ProcessModifyCmd mcmd = p.getProcessModifyCmd(command.getClientSessionContext());
                if (command.isOptionSpecified("process_generic_process_rules")) {
                    // The same full list replaces the rules of every process.
                    mcmd.setProcessRules(processRules);
                } else {
                    if (processRules_removeRules != null || processRules_addRules != null) {
                        // A fresh list is built from this process's current rules on each pass, so
                        // edits made for one process never reach the next.
                        processRules = new ArrayList<>();
                        processRules.addAll(p.getProcessRules(command.getClientSessionContext(), null));
                    }
                    if (processRules_removeRules != null) {
                        // If any rule to remove is missing from this process, none is removed, and
                        // the error names the option and the process.
                        if (processRules.containsAll(processRules_removeRules)) {
                            processRules.removeAll(processRules_removeRules);
                        } else {
                            command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource("PROCESS_SOURCE_PROCESS_RULES_NOT_FOUND",
                                    command.getOptionDisplayName("process_remove_process_rules"), p
                                            .getAttributeAsString(sessionContext, "name")));
                        }
                    }
                    if (processRules_addRules != null) {
                        processRules.addAll(processRules_addRules);
                    }
                    // Rules are set only when an add or remove was asked for; otherwise the
                    // process keeps its rules untouched.
                    if (processRules_removeRules != null || processRules_addRules != null) {
                        mcmd.setProcessRules(processRules);
                    }
                }
                // A null value means the option was absent, so the diagram URL is left as it is.
                if (diagramUrl != null) {
                    mcmd.setDiagramURL(diagramUrl);
                }
                if (name != null) {
                    // The same new name is applied to every process in the argument list.
                    mcmd.setName(name);
                }

                command.checkInterrupted();
                mcmd.execute();
            } catch (CcmException e) {
                // Reporting here, inside the loop, lets the remaining processes still be modified.
                command.reportError(e);
            }
        }
    }
}
