package com.torlavex.licensing;

/**
 * <code>LicenseNotAvailableException.java</code> Generic Exception.
 *
 */
public class LicenseNotAvailableException extends LicenseException {
	public static final String CLASSNAME = "LicenseExceptionNotAvailable";
	public static final String VERSION = "(%filespec: LicenseExceptionNotAvailable.java~6 %)";

	/**
	 * <code>serialVersionUID</code> - if a class does not explicitly define a serialVersionUID, 
	 * the Java Runtime Environment (JRE) automatically computes one with its algorithm based on 
	 * the class implementation
	 */
	private static final long serialVersionUID = -1122816218434964136L;
		
	/**
	 * Constructor
	 * @param control LicenseControl
	 */
	public LicenseNotAvailableException(LicenseControl control) {
		// control must not be null. The exception message stays null; licenseError holds the
		// control's error string.
		super(control);
	}

	/**
	 * licenseError stays null, so the inherited toString ends with a line reading null.
	 */
	public LicenseNotAvailableException(String message) {
		super(message);
	}

}
