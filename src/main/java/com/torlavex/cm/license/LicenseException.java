/*
 * Converts licensing library exceptions into this package's checked LicenseException.
 * Invalid-input and not-initialized errors become an unchecked RuntimeException instead. Each
 * static helper throws and never returns normally, which is why callers follow it with an
 * unreachable throw.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.licensing.LicenseInvalidInputException;
import com.torlavex.licensing.LicenseNotInitializedException;

import java.io.IOException;

@Version("%full_filespec: LicenseException.java,1:java:J#3 %")
public final class LicenseException extends IOException {

	private static final long serialVersionUID = 1L;

	private LicenseException(String message, Throwable cause) {
		super(message, cause);
	}

	public static void throwLicenseException(String message) throws LicenseException {
		throw new LicenseException(message, null);
	}

	public static void throwLicenseException(com.torlavex.licensing.LicenseException cause)
		throws LicenseException {

		String message = cause.getMessage();
		// When the library exception has no message, its license error text is used instead.
		if (message == null) {
			message = cause.getLicenseError();
		}
		throwLicenseException(message, cause);
	}

	public static void throwLicenseException(String message, com.torlavex.licensing.LicenseException cause) 
		throws LicenseException {
		
		// These two kinds become unchecked, so callers that declare only LicenseException meet
		// them as runtime failures.
		if (cause instanceof LicenseInvalidInputException ||
			cause instanceof LicenseNotInitializedException) {
			throw new RuntimeException(message, cause);
		}
		throw new LicenseException(message, cause);
	}

}
