/*
 * Resolves the usernames given to a user show-property command into fetchable user wrappers, and
 * supplies the format preference keys that the show-property base class asks for. getFetchables
 * loads every user in the session once, indexes them by name, then looks up each requested name in
 * request order. A name that is found is wrapped; a name that is not found is reported on the
 * command instead.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: UsersShowPropertyCommandExecutor.java,2:java:UJ#1 %")
class UsersShowPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor {

	@Override
	List<? extends FetchableByPropertyKey> getFetchables(ParsedCommand command, FormatOptions formatOptions )
			throws CcmException, FailedCommandException {
		List<String> usernames = GenericsUtils.checkedListCast(String.class, command.getValidatedValues(ValueIdentifiers.USERNAME_VALUE_ID));
		List<CmUserFetchable> list = new ArrayList<CmUserFetchable>();
		// Building a name-to-user map turns each requested name into one lookup instead of a scan
		// of the whole list; if two users share a name, the later one in the list wins.
		List<CmUser> allUsers = CliUtils.getCmRoot().cmUserUtils().getAllUsers(command.getClientSessionContext());
		Map<String, CmUser> usersMap = new HashMap<String, CmUser>();
		for (CmUser user : allUsers) {
			usersMap.put(user.getName(), user);
		}
		for (String name : usernames) {
			if (!usersMap.containsKey(name)) {
				// The else branch keeps unknown names out of the result, so for requests "a", "x",
				// "b" with "x" unknown, the list holds wrappers for a and b only.
				command.reportError(CliError.ERROR_INVALID_VALUE, new CcmError(CliErrorDef.
						USER_IS_NOT_DATABASE_USER, name, null, null));
			} else {
				list.add(new CmUserFetchable(usersMap.get(name)));
			}
		}

		return list;
	}

	@Override
	String getFormatPreferenceKeyForKeyword(String keyword) {
		// Only the "users_roles" keyword has its own format preference, and any other keyword gets
		// null; keyword must not be null because equals is called on it.
		if (keyword.equals("users_roles")) {
			return "ccm.cli.users.show.roles.format";
		} else {
			return null;
		}
	}

	@Override
	String getIdentificationFormat() throws FailedCommandException {
		// The format used to identify each user comes from preferences, not from the command line.
		return PreferencesManager.getProperty("ccm.cli.identification.user.format");
	}

}
