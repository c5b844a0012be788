/*
 * Adapts a CmUser to the property-key lookup interface, so callers can read its username, default
 * role and roles by key. getProperty matches the key against three fixed keys and reads the
 * wrapped user on each call, so no values are cached.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.internal.security.Role;
import com.torlavex.cm.objectapi.access.CmUser;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: CmUserFetchable.java,1:java:UJ#1 %")
class CmUserFetchable implements FetchableByPropertyKey {
	private static final PropertyKey NAME_PROPERTY_KEY = new PropertyKey("username");
	private static final PropertyKey ROLES_PROPERTY_KEY = new PropertyKey("roles");
	private static final PropertyKey DEFAULT_ROLE_KEY = new PropertyKey("defaultRole");
	private CmUser user;

	CmUserFetchable(CmUser user) {
		this.user = user;
	}

	@Override
    public Object getProperty(PropertyKey key) throws PropertyFetchException {
		// Keys are matched with equals, so any PropertyKey equal to one of the constants works;
		// unmatched keys return null rather than throwing.
		if (key.equals(NAME_PROPERTY_KEY)) {
			return user.getName();
		}
		else if (key.equals(DEFAULT_ROLE_KEY)) {
			return user.getDefaultRole();
		}
		else if (key.equals(ROLES_PROPERTY_KEY)) {
			// Builds a new list of role names on every call.
			List<String> roles = new ArrayList<String>();
			for(Role role : user.getRoles()) {
				roles.add(role.getName());
			}
			return roles;
		}
		else {
			// Unexpected property
			return null;
		}
	}
}
