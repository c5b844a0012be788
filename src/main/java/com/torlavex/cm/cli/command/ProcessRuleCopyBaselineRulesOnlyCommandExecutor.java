/*
 * Copies the baseline rules of one release-specific process rule onto the other rules named on the
 * command line. The first argument is the source and all later arguments are targets. A single
 * copy command is built from the source, given the targets and the CLI listeners, registered as
 * stoppable, and executed once.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyBaselineRulesCmd;

import java.util.ArrayList;
import java.util.List;

/**
 * Executor class for "processrulecopybaselinerulesonly" command in the ConfSync CLI
 *
 *
 */

@Version("%full_filespec: ProcessRuleCopyBaselineRulesOnlyCommandExecutor.java,1.1.1:java:BJ#1 %")
public class ProcessRuleCopyBaselineRulesOnlyCommandExecutor implements CommandExecutor
{

	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{

		List<ReleaseSpecificProcessRule> srcRules =
			ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ReleaseSpecificProcessRule.class);


		// The first resolved rule is always the source, so the method expects at least one
		// argument.
		ReleaseSpecificProcessRule srcRule = srcRules.get(0);
		ClientSessionContext cliCtx = command.getClientSessionContext();

		//if there are targets, only then do anything
		if (srcRules.size() > 1)
		{

			// Takes every argument after the first as a target. For example, arguments A B C give
			// source A and targets [B, C], while a lone argument skips the copy.
			ArrayList<ReleaseSpecificProcessRule> tgtRules =
				new ArrayList<ReleaseSpecificProcessRule>(srcRules.subList(1, srcRules.size()));

			try
			{

				ReleaseSpecificProcessRuleCopyBaselineRulesCmd cmd = srcRule.getReleaseSpecificProcessRuleCopyBaselineRulesCmd(cliCtx);

				cmd.setTargetProcessRules(tgtRules);

				cmd.addMessageListener(new CliMessageListener(command));
				cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));

				// The command is registered before the interrupt check, so a stop request can
				// reach it while it runs.
				command.registerStoppable(cmd);
				command.checkInterrupted();

				// The assert compares the returned list with the target list using List.equals,
				// and it only runs when assertions are enabled.
				List<ReleaseSpecificProcessRule> copyRes = cmd.executeReturnList();

				/**
				 * assert to check for the return contract
				 * for the copy command : the list returned is actually the list
				 * of targetprocessrules that were specified.
				 */

				assert(tgtRules.equals(copyRes)):
					"returned process rules should be the same objects specified as target process rules";

			}
			catch (CcmException ex)
			{
				// A failure is reported through the command instead of being thrown, so the method
				// still returns normally.
				command.reportError(ex);
			}

		}

	}// executeCommand

}// ProcessRuleCopyBaselineRulesOnlyCommandExecutor
