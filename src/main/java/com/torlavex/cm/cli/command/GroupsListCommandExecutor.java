/*
 * Lists every group visible to the session. The inherited show executor calls the two overrides
 * here: one turns each available group name into a GroupsInfo keyed by name, and the other
 * supplies the preference that holds the default output format.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: GroupsListCommandExecutor.java,1:java:BJ#1 %")
class GroupsListCommandExecutor extends AbstractGroupsShowCommandExecutor {

    private static final String GROUP_NAME_PROPERTY_KEY = "name";

    @Override
    List<GroupsInfo> getGroupsInfoList( ParsedCommand parsedCommand ) throws CcmException {
	List<String> groups = CliUtils.getCmRoot().securityUtils().getAllAvailableGroups( parsedCommand.getClientSessionContext() );
	// An empty group list from the server yields an empty result, not null.
	List<GroupsInfo> groupsInfoList = new ArrayList<GroupsInfo>();
	for( String groupName : groups ) {
	    groupsInfoList.add( new GroupsInfo( GROUP_NAME_PROPERTY_KEY, groupName ));
	}
	return groupsInfoList;
    }

    @Override
    String getDefaultFormatString() throws FailedCommandException {
	return PreferencesManager.getProperty( "ccm.cli.group.list.format" );
    }
}
