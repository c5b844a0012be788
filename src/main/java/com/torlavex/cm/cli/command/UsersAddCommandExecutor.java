/*
 * Adds users through the command-line root's user utilities, pairing each requested username with
 * one shared role list in a map and sending them all in a single addUsers call. Any CcmException
 * from these steps is reported through the command instead of being rethrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: UsersAddCommandExecutor.java,1:java:UJ#1 %")
class UsersAddCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand cmd)
			throws FailedCommandException {
		
		try {
			
			List<String> usernames = new ArrayList<String>(GenericsUtils.checkedListCast(String.class, cmd.getValidatedValues(UsersConstants.USERNAME_VALUE_ID)));
			// This is the default role list when no roles value is given; Arrays.asList returns a
			// fixed-size list.
			List<String> roles = Arrays.asList("developer");
			
			if (cmd.isValueSpecified(UsersConstants.ROLES_VALUE_ID))
				roles = ParsedValue.getObjectsFromParsedValues(cmd.getValues(UsersConstants.ROLES_VALUE_ID), String.class);
			
			CmUserUtils userUtils = CliUtils.getCmRoot().cmUserUtils();
			
			Map<String, List<String>> usersAndRolesMap = new HashMap<String, List<String>>();
			
			for (String user : usernames) {
				// Every entry points to the same roles list instance, and a username given twice
				// ends up as one map key.
				usersAndRolesMap.put(user,roles );
			}
			
			
			userUtils.addUsers(cmd.getClientSessionContext(), usersAndRolesMap);
			
		} catch (CcmException e) {
			cmd.reportError(e);
		}
	}
	
}
