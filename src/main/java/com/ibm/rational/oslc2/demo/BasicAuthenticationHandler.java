package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestCallAuthenticator;
import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: BasicAuthenticationHandler.java,2:java:J#1 %")
public class BasicAuthenticationHandler implements RestCallAuthenticator {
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

        if (userCredentials == null) {
            return unauthorized(restCall);
        }

        if (userCredentials[1].equals("password")) { //$NON-NLS-1$
            return true;
        }

        return unauthorized(restCall);
    }
}
