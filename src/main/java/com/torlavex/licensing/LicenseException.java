package com.torlavex.licensing;

/**
 * <code>LicenseException.java</code> Base class for all other Exceptions.
 *
 */
public abstract class LicenseException extends Exception {

	String licenseError;

	public LicenseException(LicenseControl control) {
		// control must not be null. Only licenseError is set; the message stays null.
		licenseError = control.getErrorString();
	}

	public LicenseException(String message) {
		super(message);
	}

	public String getLicenseError() {
		return licenseError;
	}

	/**
	 * toString
	 * @return String value of this exception
	 */
	public String toString() {
		// For exceptions built from a message, licenseError is null and the second line reads
		// null.
		return super.toString() + "\n" + licenseError;
	}

}
