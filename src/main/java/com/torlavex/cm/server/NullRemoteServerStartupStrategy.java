/*
 * Fallback strategy whose run always throws an unchecked RuntimeException, not the declared
 * CcmServerStartException, so callers catching only that type will not intercept it.
 */
package com.torlavex.cm.server;

class NullRemoteServerStartupStrategy implements RemoteServerStartupStrategy {

	@Override
	public void run() throws CcmServerStartException {
		throw new RuntimeException("DEVELOPER ERROR - No strategy for starting a remote server has been registered " +
				"with com.torlavex.cm.server.ServerFactory. A strategy must be registered in order start a new remote server.");
	}

}
