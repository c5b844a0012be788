package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.SoadUtils;

/**
 * The SoadScopeCreateCommand implements the functionality of the soad_scope_create command.
 */
@Version("%full_filespec: SoadScopeCreateCommandExecutor.java,4:java:BJ#1 %")
public class SoadScopeCreateCommandExecutor extends AbstractSoadScopeCommandExecutor {
	
	/**
	 * Executes the soad_scope_create command.
	 * @param command the parsed command.
	 * @throws FailedCommandException if the command fails to execute.
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			// Errors from lookup or save are reported through the command, not rethrown.
			SoadUtils soadUtils = CliUtils.getCmRoot().soadUtils();
			
			// Starts from a fresh scope rather than a saved one, as modify does; the scope
			// returned by updateSoadScope is the one saved.
			SoadScope scope = updateSoadScope(command, soadUtils.getSoadScope());
			soadUtils.getSavedSoadScopeCreateCmd(command.getClientSessionContext(), getScopeName(command), scope).execute();
		} catch (CcmException e) {
			command.reportError(e);
		}
	}
}
