package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.soad.SoadUtils;

import java.util.List;

/**
 * SoadScopeListCommandExecutor implements commands which list SOAD scopes (including expansion and exclusions rules).
 */
@Version("%full_filespec: SoadScopeListCommandExecutor.java,1:java:BJ#1 %")
public class SoadScopeListCommandExecutor implements CommandExecutor {

	/**
	 * Executes the soad_scope_list, soad_expand_list and soad_exclude_list commands.
	 * @param command the parsed command.
	 * @throws FailedCommandException if the command fails to execute.
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			List<String> names = null;
			SoadUtils soadUtils = CliUtils.getCmRoot().soadUtils();
			// Options are tested in a fixed order: scope, then expand, then exclude. If several
			// are given, the first one found decides the listing.
			if (command.isOptionSpecified(SoadScopeConstants.SCOPE_OPTION_ID)) {
				names = soadUtils.getSavedScopeNames(command.getClientSessionContext());
			} else if (command.isOptionSpecified(SoadScopeConstants.EXPAND_OPTION_ID)) {
				names = soadUtils.getExpansionRuleNames(command.getClientSessionContext());
			} else if (command.isOptionSpecified(SoadScopeConstants.EXCLUDE_OPTION_ID)) {
				names = soadUtils.getExclusionRuleNames(command.getClientSessionContext());
			} else {
				assert false: "invalid Option"; //$NON-NLS-1$
			}
			// Names are printed one per line in the order returned; an empty list prints nothing.
			for (String name: names) {
				command.getClientOut().println(name);
			}
		} catch (CcmException e) {
			command.reportError(e);
		}
	}
}
