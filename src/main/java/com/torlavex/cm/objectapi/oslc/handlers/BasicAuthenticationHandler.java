package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestCallAuthenticator;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.sessionmgr.MultiUserSessionManagerFactory;

import java.io.IOException;

/**
 * AuthenticationHandler for Synergy.  This is a simple, HttpServlet Basic Auth
 * handler that will service requests for Synergy users.
 * 
 *
 */
@Version( "%full_filespec: BasicAuthenticationHandler.java,3:java:J#2 %" )
public class BasicAuthenticationHandler implements RestCallAuthenticator
{
	// the API for validating user credentials
	private static MultiUserSessionManagerFactory.UserAuthenticator userAuthenticator;
	
	/**
	 * Static, so one authenticator serves every instance. It must be set before validCredentials
	 * first runs.
	 */
	public static void setUserAuthenticator( MultiUserSessionManagerFactory.UserAuthenticator userAuth )
	{
		userAuthenticator = userAuth;
	}
	
	public boolean requiresAuthentication()
	{
		// we always need authentication with Synergy
		return true;
	}
	
	// utility method
	static boolean unauthorized(RestCall call) throws IOException
	{
		return BasicAuthenticationHandler.unauthorized( call,"AUTH FAILED");
	}
	
	// utility method
	static boolean unauthorized(RestCall call, String msg) throws IOException
	{
		// Sends a 401 for realm "OSLC SCM" and always returns false, so callers can return its
		// result directly.
		call.sendErrorUnauthorized( "OSLC SCM", msg );
		return false;
	}
		
    public boolean validCredentials( RestCall call ) throws IOException
    {
        String[] authHeaders = call.readAuthHeaders();
        // No auth header means a rejection before the authenticator is consulted.
        if( authHeaders == null )
            return BasicAuthenticationHandler.unauthorized( call );
        try
        {
			// The header array is read as username at 0 and password at 1.
			String password = authHeaders[1];
			String username = authHeaders[0];            
        	if( userAuthenticator.authenticateUser( username, password ) )
				return true;
        }
        catch( Exception e )
        {
        	// catch the general case to supress unexpected exceptions
        	e.printStackTrace();
        	// Any exception, including an array shorter than two, ends in a rejection instead of
        	// propagating.
        	BasicAuthenticationHandler.unauthorized( call, e.getLocalizedMessage() );
        }
        // Reached both when authentication returns false and after an exception.
        return BasicAuthenticationHandler.unauthorized( call );
    }
}
