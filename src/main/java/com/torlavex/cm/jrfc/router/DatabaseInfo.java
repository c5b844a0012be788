package com.torlavex.cm.jrfc.router;

/**
 * This class represents a database.
 *
 */
public final class DatabaseInfo implements Comparable<DatabaseInfo> {
	
	private final String database;
	private final String server;
	
	
	/**
	 * Constructs a new <code>DatabaseInfo</code>.
	 * @param database The name (the absolute path) of the database.
	 * @param server The address of the server.
	 */
	public DatabaseInfo(String database, String server) {
		this.database = database;
		this.server = server;
	}
	
	/**
	 * This method returns the name (the absolute path) of the database.
	 * @return The name (the absolute path) of the database.
	 */
	public String getDatabase() {
		return this.database;
	}
	
	/**
	 * This method returns the address of the server.
	 * @return The address of the server
	 */
	public String getServer() {
		return this.server;
	}

	/**
	 * Ordering, equality and the hash code use only the database path. The server is ignored, so
	 * the same path on two servers counts as equal.
	 */
	public int compareTo(DatabaseInfo o) {
		return this.database.compareTo(o.database);
	}
	
	/**
	 * Indicates whether some other object is "equal to" this one.
	 * @param obj the reference object with which to compare.
	 * @return {@code true} if this DatabaseInfo is the same
	 * as the obj argument; {@code false} otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		// A null database path makes equals, hashCode and compareTo throw NullPointerException.
		if (obj instanceof DatabaseInfo) {
			return this.database.equals(((DatabaseInfo)obj).database);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return this.database.hashCode();
	}
	
}
