package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.InterruptedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyCmd;

import java.util.List;

/**
 * Executor class for "processrulecopy" command in the ConfSync CLI
 *
 *
 */

@Version("%full_filespec: ProcessRuleCopyCommandExecutor.java,UJ#6:java:BJ#1 %")
public class ProcessRuleCopyCommandExecutor implements CommandExecutor
{	
	
	/**
	 * Expects two specs: everything but the last is the source and the last is the target.
	 */
	public void executeCommand(ParsedCommand command)
		throws FailedCommandException
	{

		List<ParsedValue> args = command.getArguments();

		// Asserts only run with -ea; without it, extra specs fall into the source list.
		assert (args.size() == 2): "Exactly two ProcessRule specs are expected";

		try
		{
			List<IdentifiedControlledObjectWithSpecification<ProcessRule>> srcRuleResList =
				ParsedValue.getIdentifiedControlledObjectsWithSpecification(
					args.subList(0, args.size() - 1),
					ProcessRule.class);

			// The target may not exist yet; its spec string is kept so a new generic rule can be
			// named from it.
			List<IdentifiedControlledObjectWithSpecification<ProcessRule>> tgtRuleResList =
				ParsedValue.getIdentifiedControlledObjectsWithSpecification(
					args.subList(args.size() - 1, args.size()),
					ProcessRule.class);

			assert ((srcRuleResList.size() == 1) && (srcRuleResList.size() == 1)):
				"The process rule spec should resolve to only one object";

			/**
			 *  - is it generic or release specific?
			 */

			if (srcRuleResList.get(0).getObject() == null)
			{
				throw srcRuleResList.get(0).getErrorDetails();
			}

			if (srcRuleResList.get(0).getObject() instanceof GenericProcessRule)
			{
				performGenericProcessRuleCopy(
					(GenericProcessRule) srcRuleResList.get(0).getObject(),
					tgtRuleResList.get(0),
					command);
			}
			else
			{
				performReleaseSpecificProcessRuleCopy(
					(ReleaseSpecificProcessRule) srcRuleResList.get(0).getObject(),
					tgtRuleResList.get(0),
					command);
			}

		}
		catch (CcmException ex)
		{
			// A CcmException from either copy path is reported rather than rethrown.
			command.reportError(ex);
		}

	}// executeCommand



	private void performGenericProcessRuleCopy(
		GenericProcessRule grule,
		IdentifiedControlledObjectWithSpecification<ProcessRule> target,
		ParsedCommand command)
	throws CcmException, InterruptedCommandException
	{
		GenericProcessRuleCopyCmd cmd = null;
		// A null object means the target spec did not resolve to an existing rule.
		ProcessRule targetObj = target.getObject();

		/**
		 * ok, the generic can be copied either to an existing process rule
		 * or create a new one in the CM Area
		 */
		if (targetObj == null)
		{
			/**
			 * the object does not exist in the model
			 */

			cmd = grule.getProcessRuleCopyCmd(command.getClientSessionContext());

			//set the target name
			cmd.setName(target.getSpecification());
		}
		else
		{
			/**
			 * the object itself is available, just copy to existing cmd
			 */

			cmd = grule.getGenericProcessRuleCopyCmdToExisting(
				command.getClientSessionContext(),
				targetObj);
		}

		// The last interrupt check comes right before execute, so a stop after setup runs nothing.
		command.checkInterrupted();
		cmd.execute();
	}// performGenericProcessRuleCopy

	private void performReleaseSpecificProcessRuleCopy(
		ReleaseSpecificProcessRule rspec,
		IdentifiedControlledObjectWithSpecification<ProcessRule> target,
		ParsedCommand command)
	throws CcmException, FailedCommandException
	{
		ReleaseSpecificProcessRuleCopyCmd cmd = null;
		// Unlike the generic path, a missing target is an error here; the resolution error is
		// thrown.
		ProcessRule targetObj = target.getObject();

		/**
		 * ok : a release specific process rule can be copied only to an
		 * existing process rule;
		 */

		if (targetObj == null)
		{
			/**
			 * the object does not exist in the model
			 */
			throw target.getErrorDetails();
		}
		else
		{
			/**
			 * a release specific process rule cannot be copied to a generic
			 * process rule
			 */
			if (targetObj instanceof GenericProcessRule)
			{
				// A release specific rule cannot be copied onto a generic rule; this fails the
				// whole command with INVALID_VALUE.
				throw new FailedCommandException(
					CliError.ErrorCode.INVALID_VALUE,
					CliUtils.getResource("PROCESSRULE_RELEASE_TO_GENERIC_COPY_ERROR"));
			}
			else
			{
				/**
				 * the object itself is available, just copy to existing cmd
				 */
				cmd = rspec.getProcessRuleCopyCmd(command.getClientSessionContext());
				cmd.setTargetProcessRule((ReleaseSpecificProcessRule) targetObj);
				command.checkInterrupted();
				cmd.execute();
			}
		}

	}// performReleaseSpecificProcessRuleCopy




}// ProcessRuleCopyCommandExecutor
