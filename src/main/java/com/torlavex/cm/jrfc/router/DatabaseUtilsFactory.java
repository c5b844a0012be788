/*
 * Returns the DatabaseUtils set through setDatabaseUtils, falling back to
 * DatabaseUtilsImpl.getInstance() while none is set or after null is set.
 */
package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: DatabaseUtilsFactory.java,1:java:UJ#1 %")
public final class DatabaseUtilsFactory {
	
	private static DatabaseUtils databaseUtils = null;
	
	
	private DatabaseUtilsFactory() {
		
	}
	
	public static void setDatabaseUtils(DatabaseUtils databaseUtils) {
		DatabaseUtilsFactory.databaseUtils = databaseUtils;
	}
	
	public static DatabaseUtils getDatabaseUtils() {
		if (databaseUtils != null) {
			return databaseUtils;
		}
		// no implementation set: use the default one
		return DatabaseUtilsImpl.getInstance();
	}
	
}
