package com.torlavex.licensing;

/**
 * <code>LicenseDisconnectedUseException.java</code> Generic Exception.
 *
 */
public class LicenseDisconnectedUseException extends LicenseException {
	public static final String CLASSNAME = "LicenseExceptionDisconnectedUse";
	public static final String VERSION = "(%filespec: LicenseExceptionDisconnectedUse.java~6 %)";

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
	public LicenseDisconnectedUseException(LicenseControl control) {
		// Reads the error string from control, so control must not be null. The exception message
		// stays null.
		super(control);
	}

	/**
	 * licenseError stays null here, so the inherited toString ends with a line reading null.
	 */
	public LicenseDisconnectedUseException(String message) {
		super(message);
	}

}
