/*
 * Checks HTTP request credentials against one user name and one password held in two system
 * properties. Every failed check sends an unauthorized error through the call and returns false,
 * so callers can return the check's result directly.
 */
package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestCallAuthenticator;
import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: BasicAuthenticationHandler.java,2:java:J#1 %")
public class BasicAuthenticationHandler implements RestCallAuthenticator {
    /** The system properties that name the one user and password this demo accepts. */
    private static final String USER_PROPERTY = "com.ibm.rational.oslc2.demo.user"; //$NON-NLS-1$
    private static final String PASSWORD_PROPERTY = "com.ibm.rational.oslc2.demo.password"; //$NON-NLS-1$

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    static boolean unauthorized(final RestCall restCall) throws IOException {
        return unauthorized(restCall, "AUTH FAILED"); //$NON-NLS-1$
    }

    static boolean unauthorized(final RestCall restCall,
            final String message) throws IOException {
        restCall.sendErrorUnauthorized("AUTH FAILED", //$NON-NLS-1$
                message);
        return false;
    }

    @Override
    public boolean validCredentials(final RestCall restCall) throws IOException {
        final String[] userCredentials = restCall.readAuthHeaders();

        // When the request carries no credentials, the check fails at once, before the array is
        // indexed.
        if (userCredentials == null) {
            return unauthorized(restCall);
        }

        // When a property is unset, System.getProperty returns null and equals(null) is false, so
        // if either property is missing no login succeeds.
        if (userCredentials[0].equals(System.getProperty(USER_PROPERTY))
                && userCredentials[1].equals(System.getProperty(PASSWORD_PROPERTY))) {
            return true;
        }

        return unauthorized(restCall);
    }
}
