/*
 * Holds one user-administration row whose identity, hash and ordering all depend on the display
 * name, so that name must be set before instances are compared or placed in hashed or sorted
 * collections.
 */
package com.torlavex.cm.httpserver;

import java.util.List;
import java.util.Map;

/**
 * One user row: uid, display name, and role names keyed by database. Ordering compares display
 * names and ignores case.
 */
public class UserAdministrationUserInfo implements
		Comparable<UserAdministrationUserInfo> {
	private String displayName;
	private String uid;
	private Map<String, List<String>> rolesByDatabase;

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public Map<String, List<String>> getRolesByDatabase() {
		return rolesByDatabase;
	}

	public void setRolesByDatabase(Map<String, List<String>> map) {
		this.rolesByDatabase = map;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UserAdministrationUserInfo
				&& equals((UserAdministrationUserInfo) o);
	}

	public boolean equals(UserAdministrationUserInfo u) {
		return displayName.equals(u.getDisplayName());
	}

	public int hashCode() {
		return displayName.hashCode();
	}

	/**
	 * Ordering ignores case but equals does not, so "Ann (a)" and "ann (a)" compare as 0 yet are
	 * unequal; a TreeSet would keep one of them, a HashSet both.
	 */
	public int compareTo(UserAdministrationUserInfo u) {
		return displayName.compareToIgnoreCase(u.getDisplayName());
	}

	public String toString() {
		return displayName;
	}
}
