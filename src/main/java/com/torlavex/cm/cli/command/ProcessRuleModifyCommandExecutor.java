/*
 * Applies every requested change to each named process rule, each through its own modify command.
 * All option values are parsed once before the loop and then shared by every rule. Folder changes
 * apply only to release-specific rules, and a baseline given with BN overrides the search mode. A
 * parse error stops the whole command, while a CcmException is reported for that rule and the loop
 * moves on to the next one.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessRuleModifyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ProcessRuleModifyCommandExecutor.java,5:java:BJ#1 %")
class  ProcessRuleModifyCommandExecutor extends AbstractAddModifyRemoveProcessRule implements CommandExecutor
{
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		// A null value means the option was not given, and the matching step below is then skipped
		// for every rule.
		List<Folder> folders = getFolders(command);
		List<FolderTemplate> templates = getFolderTemplates(command);
		Baseline bn = getBaselineForBN(command);
		String versionMatchingString = getVersionMatchingString(command);
		ProcessRule.BaselineSearchMode searchMode = getBaselineSearchMode(command);

		List<ProcessRule> processRules =
				ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ProcessRule.class);

		// Stays null until the first rule needs it, so the release purpose order is parsed at most
		// once per command.
		Set<ProcessRule.SearchOrderItem> baselineReleasePurpose = null;

		for (ProcessRule processRuleToModify : processRules)
		{
			try
			{
				ProcessRuleModifyCmd processRuleModifyCmd = processRuleToModify.getProcessRuleModifyCmd(command.getClientSessionContext());
				if (folders != null)
				{
					if (processRuleToModify instanceof ReleaseSpecificProcessRule)
					{
						// A release-specific rule is expected to return the release-specific
						// modify command. The cast on the next line relies on this.
						assert (processRuleModifyCmd instanceof ReleaseSpecificProcessRuleModifyCmd) : "Incorrect process rule modify cmd object";
						// Copying into a HashSet drops duplicate folders. For example, [F1, F1,
						// F2] becomes {F1, F2}.
						setFoldersToModify(new HashSet<Folder>(folders), processRuleToModify, (ReleaseSpecificProcessRuleModifyCmd) processRuleModifyCmd, command);
					}
					else
					{
						reportGenericProcessRuleFolderError(processRuleToModify, command);
					}
				}

				if (templates != null)
				{
					// Unlike folders, templates are set on both generic and release-specific
					// rules.
					setFolderTemplatesToModify(new HashSet<FolderTemplate>(templates), processRuleToModify, processRuleModifyCmd, command);
				}

				// A baseline given with BN takes precedence over the baseline search mode
				if (bn != null)
				{
					setBaselineToModify(bn, processRuleToModify, processRuleModifyCmd, command);
				}
				else if (searchMode != null)
				{
					setBaselineSearchMode(searchMode, processRuleToModify, processRuleModifyCmd, command);
				}

				if (command.isOptionSpecified(ProcessRuleConstants.PROCESS_RULE_BRP_OPTION_ID))
				{
					if (baselineReleasePurpose == null)
					{
						baselineReleasePurpose = getBaselineReleasePurpose(command);
					}
					setBaselineReleasePurposeToModify(baselineReleasePurpose, processRuleToModify, processRuleModifyCmd, command);
				}
				// PB is checked first, so when both PB and NOPB are given, only PB is applied.
				if (command.isOptionSpecified(ProcessRuleConstants.PROCESS_RULE_PB_OPTION_ID))
				{
					setPrepBaseline(processRuleToModify, processRuleModifyCmd, command);
				}
				else if (command.isOptionSpecified(ProcessRuleConstants.PROCESS_RULE_NOPB_OPTION_ID))
				{
					setNoPrepBaseline(processRuleToModify, processRuleModifyCmd, command);
				}


				if (versionMatchingString != null)
				{
					setVersionMatchingStringToModify(versionMatchingString, processRuleToModify, processRuleModifyCmd, command);
				}

				// Success, so execute the cmd.
				executeProcessRuleModifyCmd(processRuleModifyCmd, command);

			}
			catch(ValueParseException ex)
			{
				// This exception ends the loop at once. Rules whose commands already ran in
				// earlier iterations keep their changes.
				throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, ex.getMessage());
			}
			catch(CcmException ex2)
			{
				// Reporting instead of throwing lets the remaining rules still be processed.
				command.reportError(ex2);
			}
		}
	}
}
