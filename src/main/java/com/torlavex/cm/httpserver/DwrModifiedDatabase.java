package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * This class represents a collection of modified users for a given database.  
 * 
 *
 */
@Version("%full_filespec: DwrModifiedDatabase.java,1:java:J#1 %")
public class DwrModifiedDatabase {

	/**
	 * Name of the database whose users changed; saveUserRoles looks up the session context by this
	 * value.
	 */
	private String database;
	
	/** A list of modified database users for the given database. */
	private List<DwrModifiedDatabaseUser> modifiedUsers;

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public List<DwrModifiedDatabaseUser> getModifiedUsers() {
		return modifiedUsers;
	}

	public void setModifiedUsers(List<DwrModifiedDatabaseUser> modifiedUsers) {
		this.modifiedUsers = modifiedUsers;
	}
}
