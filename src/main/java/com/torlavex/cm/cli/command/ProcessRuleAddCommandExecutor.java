package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessRuleModifyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;

import java.util.List;
import java.util.Set;

/**
 * Class definition for the command executor for adding folders and folder templates
 * to process rules
 */
@Version("%full_filespec: ProcessRuleAddCommandExecutor.java,8:java:BJ#1 %")
class ProcessRuleAddCommandExecutor extends AbstractAddModifyRemoveProcessRule implements CommandExecutor {

    /**
     * Parses the command line inputs and adds folders and folder templates
     * that are found in the input to the process rules that are found in
     * the input; folders can only be added to release-specific process rules
     * 
     * @param command the parsed command line specified by the user
     * @throws FailedCommandException if the command could not
     * be executed for some reason
     */
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        
        // get folders and folder templates out of the input parsed command
        List folders = getFolders(command);
        List folderTemplates = getFolderTemplates(command);
        // A single variable is reused. It is reassigned for every rule in the loop.
        ProcessRuleModifyCmd modifyCmd = null;
        
        // get process rules, and find out what type they are (release-independent or release-dependent)
        for (ProcessRule processRule : ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ProcessRule.class)) {
            try {
                // Created before the checks so that folders and folder templates go into one
                // command, executed once per rule.
                modifyCmd = processRule.getProcessRuleModifyCmd(command.getClientSessionContext());

                // if folders are specified  
                if (folders != null)   
                {  
                    // if it's a release-dependent process rule
                    if (processRule instanceof ReleaseSpecificProcessRule) {
                        ReleaseSpecificProcessRule specificRule = (ReleaseSpecificProcessRule)processRule;
                        // add specified folders to the release-specific process rules
                        Set allFolders = specificRule.getFolders(command.getClientSessionContext(), null); 
                        // Folders are added to the rule's current folders, and the whole set is
                        // passed on. Because this is a Set, a folder already present is not added
                        // twice.
                        allFolders.addAll(folders);
                        // The cast below relies on a release-specific rule always yielding a
                        // release-specific modify command.
                        assert modifyCmd instanceof ReleaseSpecificProcessRuleModifyCmd : "Incorrect process rule modify cmd object";
                        ReleaseSpecificProcessRuleModifyCmd specificModifyCmd = (ReleaseSpecificProcessRuleModifyCmd)modifyCmd;
                        setFoldersToModify(allFolders, processRule, specificModifyCmd, command);
                    } else {
                        // Generic rules cannot take folders. The error is reported, and the loop
                        // still goes on to the folder templates and the execute step for this
                        // rule.
                        reportGenericProcessRuleFolderError(processRule, command);
                    }
                }
                
                // if folder templates are specified
                if (folderTemplates != null)  
                {  
                    // add specified folder templates to the list of all folder templates specified in the process rule
                    Set allFolderTemplates = processRule.getFolderTemplates(command.getClientSessionContext(), null); 
                    // Templates are merged into the rule's current templates, so existing ones are
                    // kept and duplicates collapse.
                    allFolderTemplates.addAll(folderTemplates);
                    setFolderTemplatesToModify(allFolderTemplates, processRule, modifyCmd, command);
                }

                // execute the modification command
                executeProcessRuleModifyCmd(modifyCmd, command);

            } catch (CcmException ex) {
                // A failure on one rule is reported, and the remaining rules are still processed.
                command.reportError(ex);
            }
        }
    }
}
