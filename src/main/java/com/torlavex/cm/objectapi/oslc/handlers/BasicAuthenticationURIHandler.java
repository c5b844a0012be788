/*
 * Abstract base for URI handlers that forward both authentication checks to their own
 * BasicAuthenticationHandler instance. Subclasses therefore require authentication on every call
 * and check Basic credentials against the user authenticator that this handler holds statically.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: BasicAuthenticationURIHandler.java,2:java:J#2 %")
public abstract class BasicAuthenticationURIHandler extends RestUriHandler {

	private BasicAuthenticationHandler authenticationHandler = new BasicAuthenticationHandler();
	
	public boolean requiresAuthentication()
	{
		return authenticationHandler.requiresAuthentication();
	}
	
    public boolean validCredentials( RestCall call ) throws IOException 
    {
    	return authenticationHandler.validCredentials(call);
    }

}
