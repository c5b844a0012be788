package com.torlavex.licensing;

/**
 * <code>LicenseUnknownException.java</code> Generic Exception.
 *
 */
public class LicenseUnknownException extends LicenseException {
	public static final String CLASSNAME = "LicenseExceptionUnknown";
	public static final String VERSION = "(%filespec: LicenseExceptionUnknown.java~6 %)";

	/**
	 * <code>serialVersionUID</code> - if a class does not explicitly define a serialVersionUID, 
	 * the Java Runtime Environment (JRE) automatically computes one with its algorithm based on 
	 * the class implementation
	 */
	private static final long serialVersionUID = -4439621801332278685L;
	
	/**
	 * Constructor
	 * @param control LicenseControl
	 */
	public LicenseUnknownException(LicenseControl control) {
		// control must not be null. Only licenseError is set from it; the message stays null.
		super(control);
	}

	/**
	 * licenseError stays null, so the inherited toString ends with null.
	 */
	public LicenseUnknownException(String message) {
		super(message);
	}

}
