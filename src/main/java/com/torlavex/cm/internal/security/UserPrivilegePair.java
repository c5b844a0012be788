/*
 * Holds one username and privilege pattern and tests a user against it. A "*" in either
 * constructor argument is stored as null and matches any value, so a pair matches when the name
 * fits and the user's active privilege set holds the privilege.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;

@Version( "%full_filespec: UserPrivilegePair.java,15:java:J#1 %" )
class UserPrivilegePair {	
	String username;
	
	UserPrivilege privilege;
	
	UserPrivilegePair( String inUsername, String inPrivilege ) { 
		if ( "*".equals( inUsername ) ) {
			username = null;
        }
		else {
			username = inUsername;
        }

		if ( "*".equals( inPrivilege ) ) {
			privilege = null;
        }
		else {
			// For an argument other than "*", the privilege is resolved by name once, at
			// construction time.
			privilege = UserPrivilege.getPrivilegeForName( inPrivilege );
        }
	}
	
	boolean matches( CmUser user ) {
		// Note either field can be null, meaning any...

		// Check username equality...
		if ( null != username && !user.getName().equals( username ) ) {
			return false;
		}

		// Example: ("*", "*") matches every user, and ("build1", "*") matches only the user named
		// build1, whatever privileges that user holds.
		return ( null == privilege || user.getActivePrivilegeSet().hasPrivilege( privilege ) );
	}

	public String toString() {
		// A wildcard username prints as null.
		return username + "/" + privilege;
	}
}
