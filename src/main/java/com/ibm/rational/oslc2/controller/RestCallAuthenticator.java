package com.ibm.rational.oslc2.controller;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

/**
 * RestCallAuthenticators must provide the two apis specified below:
 * whether the invocation requires authentication, and whether the
 * credentials of a call are valid.
 */
@Version("%full_filespec: RestCallAuthenticator.java,1:java:J#1 %")
public interface RestCallAuthenticator {



	/**
	 * When this returns true, the controller calls validCredentials. A false result ends the
	 * request silently, so the implementation writes its own error response.
	 */
	public boolean requiresAuthentication();

	/**
	 * Validates the credentials of the given call.
	 *
	 * @param rc
	 * @return true if the credentials are valid
	 * @throws IOException
	 */
	public boolean validCredentials(RestCall rc) throws IOException;

}
