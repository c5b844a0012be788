/*
 * Shows the members of one group. The inherited show executor calls the overrides here, which look
 * up the users of the validated group name for the session and supply the preference holding the
 * default output format.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: GroupsShowUsersCommandExecutor.java,1:java:BJ#1 %")
class GroupsShowUsersCommandExecutor extends AbstractGroupsShowCommandExecutor {

    private static final String GROUP_USERS_PROPERTY_KEY = "users";

    @Override
    List<GroupsInfo> getGroupsInfoList( ParsedCommand parsedCommand ) throws CcmException {
	ClientSessionContext sessionContext = parsedCommand.getClientSessionContext();
	String name = parsedCommand.getValidatedValueAsString( "name" );
	List<String> userList = CliUtils.getCmRoot().securityUtils().getGroupUsers( sessionContext, name );
	List<GroupsInfo> infoList = new ArrayList<GroupsInfo>();
	// Each member becomes its own GroupsInfo under the users key; a group with no members gives an
	// empty list.
	for( String user : userList ) {
	    infoList.add( new GroupsInfo( GROUP_USERS_PROPERTY_KEY, user ));
	}
	return infoList;
    }

    @Override
    String getDefaultFormatString() throws FailedCommandException {
	return PreferencesManager.getProperty( "ccm.cli.group.show.users.format" );
    }
}
