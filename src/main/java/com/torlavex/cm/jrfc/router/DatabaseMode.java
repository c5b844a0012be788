/*
 * The two modes a database can be in: single-user or multi-user.
 */
package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: DatabaseMode.java,1:java:UJ#1 %")
public enum DatabaseMode {
	
	SINGLE_USER_MODE,
	MULTI_USER_MODE;
	
}
