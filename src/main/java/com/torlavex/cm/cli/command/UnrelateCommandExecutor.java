/*
 * Removes the relationship given by the name option from the first object of the from option to
 * the first object of the to option. Both lookups happen outside the try, so only a failure of the
 * unrelate itself is reported on the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;

@Version("%full_filespec: UnrelateCommandExecutor.java,UJ#20:java:UJ#1 %")
class UnrelateCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(final ParsedCommand command) throws FailedCommandException {
		final ClientSessionContext context = command.getClientSessionContext();
		final ControlledObject from = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues(UnrelateConstants.FROM_OPTION_ID), ControlledObject.class).get(0);
		final ControlledObject to = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues(UnrelateConstants.TO_OPTION_ID), ControlledObject.class).get(0);
		final String linkName = command.getOptionValidatedValueAsString("name");
		try {
			from.unrelate(context, linkName, to);
		}
		catch (final CcmException e) {
			command.reportError(e);
		}
	}
}
