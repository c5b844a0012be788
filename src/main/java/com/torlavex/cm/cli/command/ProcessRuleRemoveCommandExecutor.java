/*
 * Removes the given folders and folder templates from each named process rule by setting the set
 * that remains. For each rule it reads the current set, subtracts the requested items, and passes
 * the remainder to the shared setters before executing that rule's modify command. Errors for one
 * rule are reported, and processing continues with the next rule.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessRuleModifyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;

import java.util.List;
import java.util.Set;

@Version("%full_filespec: ProcessRuleRemoveCommandExecutor.java,4:java:BJ#1 %")
class  ProcessRuleRemoveCommandExecutor extends AbstractAddModifyRemoveProcessRule implements CommandExecutor
{
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		List<Folder> folders = getFolders(command);										   
		List<FolderTemplate> templates = getFolderTemplates(command);

		List<ProcessRule> processRules =
				ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ProcessRule.class);

		for (ProcessRule processRuleToModify : processRules)
		{
			try
			{
				ProcessRuleModifyCmd processRuleModifyCmd = processRuleToModify.getProcessRuleModifyCmd(command.getClientSessionContext());
				if (folders != null)
				{
					if (processRuleToModify instanceof ReleaseSpecificProcessRule)
					{
						// Removal is done by rewriting the whole set. For example, current {F1,
						// F2, F3} minus given [F2] leaves {F1, F3}, and a given folder that is not
						// present changes nothing.
						Set<Folder> folderSet = ((ReleaseSpecificProcessRule)processRuleToModify).getFolders(command.getClientSessionContext(), null);
						folderSet.removeAll(folders);
						// The cast is safe here because the rule was just checked to be
						// release-specific.
						setFoldersToModify(folderSet, processRuleToModify, (ReleaseSpecificProcessRuleModifyCmd) processRuleModifyCmd, command);
					}
					else
					{
						reportGenericProcessRuleFolderError(processRuleToModify, command);
					}
				}

				if (templates != null)
				{
					// Templates are handled for every kind of rule in the same subtract-then-set
					// way as folders.
					Set<FolderTemplate> folderTemplateSet = processRuleToModify.getFolderTemplates(command.getClientSessionContext(), null);
					folderTemplateSet.removeAll(templates);
					setFolderTemplatesToModify(folderTemplateSet, processRuleToModify, processRuleModifyCmd, command);
				}


				// Success, so execute the cmd.
				executeProcessRuleModifyCmd(processRuleModifyCmd, command);

			}
			catch(CcmException ex2)
			{
				command.reportError(ex2);
			}
		}
	}
}
