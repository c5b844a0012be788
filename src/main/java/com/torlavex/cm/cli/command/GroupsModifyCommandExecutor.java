/*
 * Edits an existing group's membership. It fetches a modify command object for the validated name,
 * feeds it up to three user sets chosen by option, then executes it once. A CcmException from any
 * step is reported through the parsed command, and execute is skipped when an earlier call throws.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.security.GroupModifyCmd;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: GroupsModifyCommandExecutor.java,1:java:BJ#1 %")
class GroupsModifyCommandExecutor implements CommandExecutor {

    private static final String ADD_USERS_OPTION_ID = "groups_add_users";
    private static final String REMOVE_USERS_OPTION_ID = "groups_remove_users";
    private static final String USERS_OPTION_ID = "groups_users";
    private static final String ADD_USERS_VALUE_ID = "add_users";
    private static final String REMOVE_USERS_VALUE_ID = "remove_users";

    @Override
    public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException {
	try {
	    GroupModifyCmd groupModifyCmd = CliUtils.getCmRoot().securityUtils().getGroupModifyCmd( parsedCommand.getClientSessionContext(), parsedCommand.getValidatedValueAsString(
		    "name" ));

	    // Calls go in the fixed order set, remove, add, so the replacement set reaches the command
	    // object before the incremental changes.
	    if (parsedCommand.isOptionSpecified(USERS_OPTION_ID)) {
		groupModifyCmd.setUsers( getUsers(parsedCommand, "users") );
	    }
	    if (parsedCommand.isOptionSpecified(REMOVE_USERS_OPTION_ID)) {
		groupModifyCmd.removeUsers( getUsers(parsedCommand, REMOVE_USERS_VALUE_ID) );
	    }
	    if (parsedCommand.isOptionSpecified(ADD_USERS_OPTION_ID)) {
		groupModifyCmd.addUsers( getUsers(parsedCommand, ADD_USERS_VALUE_ID) );
	    }
	    groupModifyCmd.execute();
	} catch (CcmException e) {
	    parsedCommand.reportError( e );
	}
    }

    /**
     * Collects the string values stored under valueId into a HashSet, so repeated names collapse
     * to one and input order is lost.
     */
    private Set<String> getUsers( ParsedCommand parsedCommand, String valueId ) {
	List<ParsedValue> userParsedValues = parsedCommand.getValues( valueId );
	List<String> userNames = ParsedValue.getObjectsFromParsedValues( userParsedValues, String.class );
	return new HashSet<String>( userNames );
    }

}
