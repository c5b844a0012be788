package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * This class represents one database user whose roles were modified in the user administration
 * page.
 */
@Version("%full_filespec: DwrModifiedDatabaseUser.java,1:java:J#1 %")
public class DwrModifiedDatabaseUser {

	/** The user's id (name) in the database. */
	private String userId;

	/** The user's roles after the modification. */
	private List<String> roles;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}
}
