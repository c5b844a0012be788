package com.torlavex.licensing;

/**
 * <code>LicenseExpiredException.java</code> Generic Exception.
 *
 */
public class LicenseExpiredException extends LicenseException {
	public static final String CLASSNAME = "LicenseExceptionExpired";
	public static final String VERSION = "(%filespec: LicenseExceptionExpired.java~6 %)";

	/**
	 * <code>serialVersionUID</code> - if a class does not explicitly define a serialVersionUID, 
	 * the Java Runtime Environment (JRE) automatically computes one with its algorithm based on 
	 * the class implementation
	 */
	private static final long serialVersionUID = -7263136954320202913L;	
	
	/**
	 * Constructor
	 * @param control LicenseControl
	 */
	public LicenseExpiredException(LicenseControl control) {
		// The exception message stays null. Only licenseError carries the control's error string,
		// which must be non-null.
		super(control);
	}

	/**
	 * licenseError stays null, so the inherited toString ends with a line reading null.
	 */
	public LicenseExpiredException(String message) {
		super(message);
	}

}
