package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named role together with the user privileges it grants.
 */
@Version("%full_filespec: Role.java,17:java:J#1 %")
public final class Role implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(Role.class.getName());
	private final String name;
	private final List<UserPrivilege> userPrivileges;

	/**
	 * Constructs a role that has no privileges.
	 * 
	 * @param roleName
	 *            the name of the role to construct.
	 * @return the role constructed.
	 */
	public static Role constructNoPrivRole(final String roleName) {
		// The constructor copies even this empty list, so the role still holds its own read-only
		// list.
		return new Role(roleName, Collections.<UserPrivilege> emptyList());
	}

	/**
	 * Creates a new role by looking up privileges from a list of privilege
	 * names. Names that don't correspond exactly to a named privilege (case
	 * included) fail an assertion when assertions are enabled, and are
	 * otherwise logged and ignored.
	 * 
	 * @param roleName
	 *            the role name.
	 * @param privilegeNames
	 *            the strings to be used to look up the privileges for this
	 *            role.
	 * @return a new role, constructed from the given privilege names.
	 */
	public static Role createSkippingUnknownPrivileges(final String roleName, final List<String> privilegeNames) {
		final List<UserPrivilege> privileges;

		// Sized for the case where every name resolves; unknown names only leave the list shorter.
		privileges = new ArrayList<UserPrivilege>(privilegeNames.size());

		for (String privilegeName : privilegeNames) {
			final UserPrivilege privilege;

			privilege = UserPrivilege.getPrivilegeForName(privilegeName);

			if (null != privilege) {
				privileges.add(privilege);
			}
			else { // found a bad privilege name --- skip it.
				// With assertions enabled an unknown name stops creation here; otherwise it is
				// logged at FINE and the role keeps only the names that resolved.
				assert false : "unknown privilege '" + privilegeName + "' for role '" + roleName + "'";
				LOGGER.log(Level.FINE, "ignoring unknown privilege {0} for role {1}", new Object[] {privilegeName, roleName});
			}
		}

		return new Role(roleName, privileges);
	}

	private Role(final String name, final List<UserPrivilege> privileges) {
		this.name = name;
		// Copied, then wrapped read-only, so later changes to the caller's list cannot reach the
		// role, and getUserPrivileges() hands out a list nobody can modify. Order and duplicates
		// are kept, and equals compares the lists, so the same privileges in another order make an
		// unequal role.
		this.userPrivileges = Collections.unmodifiableList(new ArrayList<UserPrivilege>(privileges));
	}

	public String getName() {
		return name;
	}
	
	public List<UserPrivilege> getUserPrivileges() {
		return userPrivileges;
	}
	
	@Override
	public boolean equals(final Object thatObj) {
		if (!(thatObj instanceof Role)) {
			return false;
		}

		final Role that = (Role) thatObj;

		return this.name.equals(that.name) && this.userPrivileges.equals(that.userPrivileges);
	}

	@Override
	public int hashCode() {
		int hash = 31 * name.hashCode();

		hash = 31 * userPrivileges.hashCode();

		return hash;
	}

	@Override
	public String toString() {
		return name + "(" + userPrivileges + ")";
	}
}
