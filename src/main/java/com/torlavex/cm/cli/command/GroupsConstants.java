/*
 * Holds the option identifiers shared by the groups command executors. The private constructor
 * prevents instances.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: GroupsConstants.java,J#4:java:BJ#1 %")
final class GroupsConstants {

	static final String ASSIGN_OPTION_ID = "groups_assign";

	static final String VALUE_OPTION_ID = "groups_value";

	private GroupsConstants() {}
}
