package com.torlavex.licensing;

/**
 * <code>LicenseNotFoundException.java</code> Generic Exception.
 *
 */
public class LicenseNotFoundException extends LicenseException {
	public static final String CLASSNAME = "LicenseExceptionNotFound";
	public static final String VERSION = "(%filespec: LicenseNotFoundException.java~2 %)";

	/**
	 * <code>serialVersionUID</code> - if a class does not explicitly define a serialVersionUID, 
	 * the Java Runtime Environment (JRE) automatically computes one with its algorithm based on 
	 * the class implementation
	 */
	private static final long serialVersionUID = -5051812969104786301L;	
	
	/**
	 * Constructor
	 * @param control LicenseControl
	 */
	public LicenseNotFoundException(LicenseControl control) {
		super(control);
	}

	public LicenseNotFoundException(String message) {
		super(message);
	}

	/**
	 * toString
	 * @return String value of this exception
	 */
	public String toString() {
		// The message is not shown here. The output is always this fixed text plus licenseError,
		// which is null when built from a message.
		return "Cannot validate feature, either the feature specified is "+
		"incorrect or the license server is not accessible \n "+
		super.getLicenseError();
	}

}
