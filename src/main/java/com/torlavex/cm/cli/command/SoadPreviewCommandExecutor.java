/*
 * Looks up the saved SOAD scope named by the soad_scope option and builds a preview command from
 * it. The preview is configured with the attribute names from the preview format and the command's
 * arguments, then run. The objects it returns are formatted and printed, and the returned
 * execute-from-preview command is stored in the CLI context for a later execute step. The preview
 * command is registered as stoppable only while it runs, and a CcmException is reported through
 * the parsed command instead of being propagated.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteFromPreviewCmd;
import com.torlavex.cm.objectapi.soad.command.SoadScopePreviewCmd;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The SoadPreviewCommandExecutor implements the functionality of the SoadPreviewCommand.
 */
@Version("%full_filespec: SoadPreviewCommandExecutor.java,9:java:BJ#1 %")
public class SoadPreviewCommandExecutor implements CommandExecutor {

	/**
	 * Executes the soad_preview command.
	 * @param command the parsed command.
	 * @throws FailedCommandException if the command fails to execute.
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			String scopeName = command.getOptionValidatedValueAsString("soad_scope"); //$NON-NLS-1$
			SavedSoadScope sss = CliUtils.getCmRoot().soadUtils().getSavedScope(command.getClientSessionContext(), scopeName);
			// An unknown scope name ends the command here with a FAILED error, before any preview
			// command is built.
			if (sss == null) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("SOAD_SCOPE_NOT_FOUND", scopeName)); //$NON-NLS-1$
			}
			SoadScopePreviewCmd cmd = sss.getSoadScope().getSoadScopePreviewCmd(command.getClientSessionContext());
			FormatOptions options = new FormatOptionsFactory().getFormatOptions(command, PreferencesManager.getProperty("ccm.cli.soad.preview.format")); //$NON-NLS-1$
			// The same set of property names from the format options is handed to every object
			// kind below, so whatever type is previewed fetches the attributes the formatter will
			// print.
			Set attributes = options.getPropertyNames(null);
			cmd.setDefaultAttributes(attributes);
			cmd.setBaselineAttributes(attributes);
			cmd.setChangeRequestAttributes(attributes);
			cmd.setFolderAttributes(attributes);
			cmd.setFolderTemplateAttributes(attributes);
			cmd.setProcessRuleAttributes(attributes);
			cmd.setProjectGroupingAttributes(attributes);
			cmd.setReleaseAttributes(attributes);
			cmd.setTaskAttributes(attributes);
			cmd.setVersionedObjectAttributes(attributes);
			cmd.setArguments(getArguments(command));
			cmd.setSaveOffline(command.isOptionSpecified("soad_save_offline")); //$NON-NLS-1$
			cmd.setVerbose(command.isOptionSpecified("verbose")); //$NON-NLS-1$
			cmd.addMessageListener(new CliMessageListener(command));
			// create the cli progress listener.
			cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
			command.registerStoppable(cmd);
			try {
				// The preview's result is itself a command holding the previewed objects; it is
				// both the source of the printed rows and what gets kept in the CLI context.
				SoadScopeExecuteFromPreviewCmd execCmd = cmd.execute();
				ObjectWithAttributesDataFormatter formatter = new ObjectWithAttributesDataFormatter(options, command.getCliContext());
				String formatted = formatter.getFormattedDataFromObjectsWithAttributes(execCmd.getObjects(), command.getCliContext().getSelectionSet());
				command.getClientOut().print(formatted);
				// keep the exec cmd around for a subsequent execute command
				command.getCliContext().setSoadScopeExecuteFromPreviewCmd(execCmd);
			} finally {
				// Unregistering in finally keeps a failed or stopped preview from staying
				// registered as stoppable.
				command.unregisterStoppable(cmd);
			}
		} catch (CcmException e) {
			command.reportError(e);
		}
	}

	/**
	 * Converts each validated argument to its string form, keeping argument order; with no
	 * arguments the list is empty.
	 */
	private List<String> getArguments(ParsedCommand command) {
		List<String> list = new ArrayList<String>();
		for (ParsedValue pv: command.getArguments()) {
			list.add(pv.getValidatedValue().toString());
		}
		return list;
	}
}
