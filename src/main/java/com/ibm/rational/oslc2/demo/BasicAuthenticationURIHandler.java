/*
 * Gives URI handlers the same authentication rule as BasicAuthenticationHandler by forwarding both
 * the requirement check and the credential check to a private instance of it.
 */
package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: BasicAuthenticationURIHandler.java,2:java:J#1 %")
public abstract class BasicAuthenticationURIHandler extends RestUriHandler {

    /**
     * BasicAuthenticationHandler has no instance fields, so its answers do not depend on which
     * instance is asked.
     */
    private BasicAuthenticationHandler authenticationHandler = new BasicAuthenticationHandler();

    @Override
    public boolean requiresAuthentication() { 
        return authenticationHandler.requiresAuthentication();
    }   
    
    @Override
    public boolean validCredentials(final RestCall restCall)
            throws IOException {
        return authenticationHandler.validCredentials(restCall);
    }

}
