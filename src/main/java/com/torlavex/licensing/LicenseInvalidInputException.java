package com.torlavex.licensing;

/**
 * <code>LicenseInvalidInputException.java</code> Generic Exception.
 * 
 */
public class LicenseInvalidInputException extends LicenseException {
	public static final String CLASSNAME = "LicenseExceptionInavlidInput";
	public static final String VERSION = "(%filespec: LicenseInvalidInputException.java~3 %)";

	/**
	 * <code>serialVersionUID</code> - if a class does not explicitly define a
	 * serialVersionUID, the Java Runtime Environment (JRE) automatically
	 * computes one with its algorithm based on the class implementation
	 */
	private static final long serialVersionUID = -7263136954320202913L;

	/**
	 * Set only by the message constructor. An instance built from a control keeps it null.
	 */
	String _message = null;

	/**
	 * Constructor
	 * 
	 * @param control
	 *            LicenseControl
	 */
	public LicenseInvalidInputException(LicenseControl control) {
		super(control);
	}

	public LicenseInvalidInputException(String message) {
		super(message);
		_message = message;
	}

	/**
	 * toString
	 * 
	 * @return String value of this exception
	 */
	public String toString() {
		// Replaces the base output and drops the class name and licenseError. It returns null for
		// instances built from a control.
		return _message;
	}

}
