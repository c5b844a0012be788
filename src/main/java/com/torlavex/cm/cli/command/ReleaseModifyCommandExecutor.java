/*
 * Modifies each release named in the arguments. For each one it builds a modify command, applies
 * the inherited user options, adjusts the valid process rules, sets a non-blank comment as the
 * description, and executes. The add option, with or without clear, replaces or extends the
 * current rule set; the remove option subtracts from it. Add takes precedence when both are
 * present. This class supplies no default parallel check mode, and a CcmException for a release is
 * reported through the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCmd;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the {@link CommandExecutor} interface for
 * the "modify release" command.
 */
@Version("%full_filespec: ReleaseModifyCommandExecutor.java,18:java:BJ#1 %")
class ReleaseModifyCommandExecutor extends AbstractReleaseCommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List releaseObjects = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Release.class);
        // The comment is processed once, only when at least one release was resolved, and is
        // shared by every release.
        if (!releaseObjects.isEmpty()) {
            String comment = processCommentOptions(command);
            for (Iterator it = releaseObjects.iterator(); it.hasNext();) {
                Release releaseObject = (Release) it.next();
                try {
                    // The interrupt check runs before each release is modified.
                    command.checkInterrupted();
                    ReleaseCmd releaseCmd = releaseObject.getReleaseModifyCmd(command.getCliContext().getClientSessionContext());
                    setUserOptions(releaseCmd, command);
                    setProcessRules(releaseObject, releaseCmd, command);
                    if (!StringUtils.isNullOrBlank(comment)) {
                        releaseCmd.setDescription(comment);
                    }
                    releaseCmd.execute();
                }
                catch (CcmException ce) {
                    command.reportError(ce);
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private void setProcessRules(Release releaseObject, ReleaseCmd releaseCmd, ParsedCommand command) 
        throws CcmException, FailedCommandException {
        
        // If both the add and remove options are given, only the add branch runs.
        if (command.isOptionSpecified(ReleaseConstants.ADD_PROCESS_RULE_OPTION_ID)) {
            List processRules = ParsedValue.getIdentifiedControlledObjects(
                    command.getOptionValues(ReleaseConstants.ADD_PROCESS_RULE_OPTION_ID), ProcessRule.class);
            // For example, with current rules {A,B} and add C, clear gives {C}, while no clear
            // gives {A,B,C}.
            if (command.isOptionSpecified(ReleaseConstants.CLEAR_PROCESS_RULES_OPTION_ID)) {
                // Clearing, adding to an empty list
                releaseCmd.setValidProcessRules(processRules);
            }
            else {
                // add to existing list.
                Set procRulesSet = new HashSet(releaseObject.getValidProcessRules(command.getCliContext().getClientSessionContext(), 
                        Arrays.asList(new String [] {"name"})));
                // Merging into a HashSet drops rules that are already present, based on their
                // equals.
                procRulesSet.addAll(processRules);                
                releaseCmd.setValidProcessRules(procRulesSet);

            }
        }
        else if (command.isOptionSpecified(ReleaseConstants.REMOVE_PROCESS_RULE_OPTION_ID)) {
            Collection processRules = ParsedValue.getIdentifiedControlledObjects(
                    command.getOptionValues(ReleaseConstants.REMOVE_PROCESS_RULE_OPTION_ID), ProcessRule.class);
            // The current valid rules are fetched with only the "name" attribute and copied into a
            // mutable set.
            Set procRulesSet = new HashSet(releaseObject.getValidProcessRules(command.getCliContext().getClientSessionContext(), 
                    Arrays.asList(new String [] {"name"})));
            for (Iterator it = processRules.iterator(); it.hasNext();) {
                ProcessRule thisRule = (ProcessRule)it.next();
                // For example, with current rules {A,B} and remove B,X, B is removed, X is
                // reported as an error, and the set {A} is still applied.
                if (procRulesSet.contains(thisRule)) {
                    procRulesSet.remove(thisRule);
                }
                else {
                    // The display names of the rule and the release are fetched for the error
                    // message. Index 0 is read as the rule and index 1 as the release, which
                    // relies on the returned order matching the input.
                    List problemOwners = CliUtils.getControlledObjectsWithCachedAttributes(command, Arrays.asList(new ControlledObject [] {thisRule, releaseObject}), 
                                                                                    Arrays.asList(new String [] {"displayname"}));
                    command.reportError(CliError.ERROR_GENERAL, 
                                        CliUtils.getResource("RELEASE_INVALID_PROCESS_RULE", 
                                        ((ControlledObject)problemOwners.get(0)).getCachedAttributes().get("displayname"), 
                                        ((ControlledObject)problemOwners.get(1)).getCachedAttributes().get("displayname")));
                }
            }
            // The reduced set is applied even when some requested removals were reported as
            // errors.
            releaseCmd.setValidProcessRules(procRulesSet);
        }
    }
    
    /**
     * Returning null means no default mode is imposed, unlike create, which supplies one.
     */
    @Override
    protected Release.ParallelCheckMode getDefaultParallelCheckMode(
            ReleaseCmd cmd, ParsedCommand command) {
        // Modify commands have no default parallel check mode.
        return null;
    }
        
}
