package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.commons.CcmAccessException;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.IOException;

/**
 * Authenticate the client by using the Trusted Client model.
 */
@Version("%full_filespec: TrustedClientAuthenticator.java,UJ#2:java:J#1 %")
public final class TrustedClientAuthenticator {

    /**
     * Start of a Trusted Client Token
     */
    private final static String TRUSTED_CLIENT_TOKEN_PREFIX = "TrustedClient:";

    /**
     * Interpreter for communicating with the router, created on first use.
     */
    private static AccentInterpreter ccmRouter = null;

    /**
     * Static utility class; throwing also blocks instantiation through reflection.
     */
    private TrustedClientAuthenticator() {
        throw new AssertionError("Do not create instances of " + getClass().getName());
    }

    /**
     * The router interpreter is looked up once and cached; synchronized so concurrent first calls
     * share one lookup.
     */
    private static synchronized AccentInterpreter getRouter() throws CcmIOException {
        if (ccmRouter == null) {
            try {
                ccmRouter = ((CcmRouterImpl) CcmRouterFactory.getCcmRouter()).getRouter();
            }
            catch (CcmJRFCException e) {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null,
                        null, "unknown"), e);
            }
        }

        return ccmRouter;
    }

    /**
     * Determine if current OS user trusted
     * 
     * @return true if the user is trusted
     * @throws CcmIOException Failed to authenticate user
     */
    public static boolean isOsUserTrusted()
            throws CcmIOException {
        // Get call arguments
        RFC_Argument[] args = null;
        try {
            // Arguments are host name, OS user name, and a false flag so that the router only
            // checks trust rather than generating a token.
            args = new RFC_Argument[] {
                    new Acc_String(ServerProperties.getCcmHostName()),
                    new Acc_String(System.getProperty("user.name")),
                    Acc_Boolean.getBoolean(false) };
        }
        catch (IOException e) {
            throw new CcmIOException(null, e);
        }

        String trustedToken = null;
        try {
            // Call router to check the given user
            trustedToken = getRouter().Call(
                    "router",
                    "is_client_trusted",
                    args, true, RFCType.STRING_TYPE).getValue();

            // An empty token means the user is not trusted.
            if (trustedToken.length() != 0) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (CcmIOException e) {
            if (TrustedClientAuthenticator.ccmRouter == null) throw e;
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND,
                    null, null, new String[] { TrustedClientAuthenticator.ccmRouter
                            .getRemoteAddress().toString() }), e);
        }
    }

    /**
     * Send user name along with generation token flag (true) and get the
     * trusted token from router
     * 
     * @return Trusted token for current OS user
     * @throws CcmIOException Failed to authenticate user
     * @throws CcmAccessException The user is not trusted
     */
    public static String getTrustedTokenforOsUser()
            throws CcmIOException, CcmAccessException {
        // Get call arguments
        RFC_Argument[] args = null;
        try {
            // A true flag asks the router to generate a token for this user.
            args = new RFC_Argument[] {
                    new Acc_String(ServerProperties.getCcmHostName()),
                    new Acc_String(System.getProperty("user.name")),
                    Acc_Boolean.getBoolean(true) };
        }
        catch (IOException e) {
            throw new CcmIOException(null, e);
        }

        String trustedToken;
        try {
            // Call router to authenticate given user
            trustedToken = getRouter().Call(
                    "router",
                    "is_client_trusted",
                    args, true, RFCType.STRING_TYPE).getValue();

            // An empty token means the user is not trusted and is reported with the user name.
            if (trustedToken.length() == 0) {
                throw new CcmAccessException(new CcmError(CcmJRFCErrorDef.UESR_NOT_TRUSTED,
                        System.getProperty("user.name"), null, null));
            }
            else {
                return trustedToken;
            }
        }
        catch (CcmIOException e) {
            if (TrustedClientAuthenticator.ccmRouter == null) throw e;
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND,
                    null, null, TrustedClientAuthenticator.ccmRouter
                            .getRemoteAddress().toString()), e);
        }
    }

    public static boolean authenticateUser(String useracct, String password) throws CcmIOException {
        boolean bContinue = true;
        // Passwords without the trusted-client prefix are never sent to the router and yield
        // false.
        if (password.startsWith(TRUSTED_CLIENT_TOKEN_PREFIX) == false) {
            bContinue = false;
        }

        // Authenticate trusted token
        if (bContinue) {
            // Get call arguments
            RFC_Argument[] args = new RFC_Argument[] { new Acc_String(""),
                    new Acc_String(useracct), new Acc_String(password) };

            try {
                // Call router to authenticate given user
                bContinue = getRouter().Call(
                        "router",
                        "verify_trusted_client_token",
                        args, true, RFCType.BOOLEAN_TYPE).getValue();
            }
            catch (CcmIOException e) {
                if (TrustedClientAuthenticator.ccmRouter == null) throw e;
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND,
                        null, null, TrustedClientAuthenticator.ccmRouter
                                .getRemoteAddress().toString()), e);
            }
        }

        // True only for a prefixed password that the router verified for this account.
        return bContinue;
    }

}
