/*
 * Changes the roles of existing users by filling in a UsersModifyCmd obtained from the user
 * utilities for the given usernames and then executing it once. The roles, add_roles and
 * remove_roles values are each applied only when the command specifies them, each passed as a new
 * ArrayList of strings. Any CcmException, including one from execute, is reported through the
 * command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.objectapi.security.command.UsersModifyCmd;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;

@Version("%full_filespec: UsersModifyCommandExecutor.java,J#3:java:UJ#1 %")
class UsersModifyCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand cmd)
			throws FailedCommandException {
		
		try {
			ArrayList<String> usernames = new ArrayList<String>(GenericsUtils.checkedListCast(String.class, cmd.getValidatedValues(UsersConstants.USERNAME_VALUE_ID)));
			CmUserUtils userUtils = CliUtils.getCmRoot().cmUserUtils();
			
			UsersModifyCmd modifyCmd = userUtils.getUsersModifyCmd(cmd.getClientSessionContext(), usernames);
			
			// The three role edits are applied in a fixed order: set, then add, then remove.
			// UsersModifyCmd decides how they combine when more than one is given.
			if (cmd.isValueSpecified(UsersConstants.ROLES_VALUE_ID))
				modifyCmd.setRoles(new ArrayList<String>(ParsedValue.getObjectsFromParsedValues(cmd.getValues(UsersConstants.ROLES_VALUE_ID), String.class)));
			
			if (cmd.isValueSpecified(UsersConstants.ADD_ROLES_VALUE_ID))
				modifyCmd.addRoles(new ArrayList<String>(ParsedValue.getObjectsFromParsedValues(cmd.getValues(UsersConstants.ADD_ROLES_VALUE_ID), String.class)));
			
			if (cmd.isValueSpecified(UsersConstants.REMOVE_ROLES_VALUE_ID))
				modifyCmd.removeRoles(new ArrayList<String>(ParsedValue.getObjectsFromParsedValues(cmd.getValues(UsersConstants.REMOVE_ROLES_VALUE_ID), String.class)));
			
			modifyCmd.execute();
			
		} catch (CcmException e) {
			cmd.reportError(e);
		}
	}
	
}
