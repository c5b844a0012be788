/*
 * Creates a group from the command line: when the groups_users option is present, its user names
 * are copied into a list; otherwise an empty list is passed. The validated name and that list then
 * go to the security utilities in one call.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: GroupsCreateCommandExecutor.java,1:java:BJ#1 %")
class GroupsCreateCommandExecutor implements CommandExecutor {

	private static final String USERS_OPTION_ID = "groups_users";

	@Override
	public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException {
		List<String> userList = Collections.emptyList();
		if (parsedCommand.isOptionSpecified(USERS_OPTION_ID)) {
			// The option is detected by its option id, but its values are read under the value id
			// users.
			List<ParsedValue> userParsedValues = parsedCommand.getValues( "users" );
			List<String> userNames = ParsedValue.getObjectsFromParsedValues( userParsedValues, String.class );
			userList = new ArrayList<String>( userNames );
		}
		try {
			CliUtils.getCmRoot().securityUtils().createGroup( parsedCommand.getClientSessionContext(), parsedCommand.getValidatedValueAsString( "name" ), userList );
		} catch (CcmException e) {
			parsedCommand.reportError( e );
		}
	}

}
