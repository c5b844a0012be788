/*
 * Holds one context's connection manager, which RFC_ConnectionManager.getDefaultConnectionManager
 * creates on demand; close() shuts that manager down if one was created.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: RFC_Environment.java,3:java:J#1 %")
public class RFC_Environment {

	private RFC_ConnectionManager connectionManager;

	public void close() {
		if (connectionManager != null) {
			connectionManager.shutdown();
		}
	}

	RFC_ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	void setConnectionManager(RFC_ConnectionManager connectionManager) {
		this.connectionManager = connectionManager;
	}
}
