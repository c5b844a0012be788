/*
 * Removes the users named on the command with one removeUsers call on the command-line root's user
 * utilities, and reports any CcmException through the command instead of rethrowing it.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;

@Version("%full_filespec: UsersRemoveCommandExecutor.java,1:java:UJ#1 %")
class UsersRemoveCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand cmd)
			throws FailedCommandException {
		
		try {
			// The validated values are cast to a list of strings and copied into a new ArrayList
			// before being passed on.
			ArrayList<String> usernames = new ArrayList<String>(GenericsUtils.checkedListCast(String.class, cmd.getValidatedValues(UsersConstants.USERNAME_VALUE_ID)));
			CmUserUtils userUtils = CliUtils.getCmRoot().cmUserUtils();
			userUtils.removeUsers(cmd.getClientSessionContext(), usernames);
		} catch (CcmException e) {
			cmd.reportError(e);
		}
		
	}
	
}
