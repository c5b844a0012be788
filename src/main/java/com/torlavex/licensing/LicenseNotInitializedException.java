package com.torlavex.licensing;

/**
 * <code>LicenseNotInitializedException.java</code> Generic Exception.
 *
 */
public class LicenseNotInitializedException extends LicenseException {
	public static final String CLASSNAME = "LicenseNotInitializedException";
	public static final String VERSION = "(%filespec: LicenseNotInitializedException.java~1 %)";

	/**
	 * <code>serialVersionUID</code> - if a class does not explicitly define a serialVersionUID, 
	 * the Java Runtime Environment (JRE) automatically computes one with its algorithm based on 
	 * the class implementation
	 */
	private static final long serialVersionUID = 3216128444835382368L;	
	
	/**
	 * Constructor
	 * @param control LicenseControl
	 */
	public LicenseNotInitializedException(LicenseControl control) {
		// control must not be null. The exception message stays null; licenseError holds the
		// control's error string.
		super(control);
	}

	/**
	 * licenseError stays null, so the inherited toString ends with a line reading null.
	 */
	public LicenseNotInitializedException(String message) {
		super(message);
	}

}
