/*
 * Signals an incompatible license server version; the license control throws it when a server
 * check or name-based check-out returns the incompatible-server status.
 */
package com.torlavex.licensing;

/**
 * Thrown when the license server version is not compatible.
 */

public class LicenseBadServerVersionException extends LicenseException {
    private static final long serialVersionUID = 3327239554835382379L;
    public final static String CLASSNAME = "LicenseBadServerVersionException";
    public final static String VERSION = "(%filespec: LicenseBadServerVersionException.java~6 %)";

    public LicenseBadServerVersionException(LicenseControl control) {
    	super(control);
    }
    
    /**
     * Used by the static server check, which has no control instance and passes the native error
     * string instead.
     */
    public LicenseBadServerVersionException(String error) {
    	super(error);
    }
}
