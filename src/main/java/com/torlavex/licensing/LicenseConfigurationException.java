package com.torlavex.licensing;

/**
 * Thrown when the licensing library cannot be configured or loaded.
 */
public class LicenseConfigurationException extends LicenseException {	
    private static final long serialVersionUID = 3859904779970076603L;
    public final static String CLASSNAME = "LicenseConfigurationException";
    public final static String VERSION = "(%filespec: LicenseConfigurationException.java~6 %)";

    /**
     * For load failures, the message is the UnsatisfiedLinkError's toString text.
     */
    public LicenseConfigurationException(String p_theParam) {
      super(p_theParam);
    } 
}
