/*
 * Holds the identifiers that the users command executors pass to ParsedCommand to look up
 * usernames and role lists; the private constructor prevents instantiation.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: UsersConstants.java,1:java:UJ#1 %")
final class UsersConstants {

	private UsersConstants() {
		//Do not instantiate this class
	}
	
	static final String ROLES_VALUE_ID = "roles";
	
	static final String ADD_ROLES_VALUE_ID = "add_roles";
	
	static final String REMOVE_ROLES_VALUE_ID = "remove_roles";
	
	static final String USERNAME_VALUE_ID = "username";
	
	static final String ROLES_KEYWORD_ID = "users_roles";
}
