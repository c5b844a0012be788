/*
 * Converts licensing library exceptions into this checked IOException subclass, except that
 * invalid input and not-initialised errors become unchecked RuntimeExceptions. Every
 * throwLicenseException overload always throws, so some callers follow it with an unreachable
 * throw for the compiler.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.licensing.LicenseInvalidInputException;
import com.torlavex.licensing.LicenseNotInitializedException;

import java.io.IOException;

@Version("%full_filespec: LicenseException.java,1:java:J#3 %")
public final class LicenseException extends IOException
{
	private static final long serialVersionUID = 1L;

	private LicenseException(final String string, final Throwable cause)
	{
		super(string, cause);
	}

	public static void throwLicenseException(final String message) throws LicenseException
	{
		throw new LicenseException(message, null);
	}

	public static void throwLicenseException(final com.torlavex.licensing.LicenseException e) throws LicenseException
	{
		String licenseMessage = e.getMessage();
		// Falls back to the library's error text when the exception carries no message.
		if (licenseMessage == null)
			licenseMessage = e.getLicenseError();
		throwLicenseException(licenseMessage, e);
	}

	public static void throwLicenseException(final String message, final com.torlavex.licensing.LicenseException e)
		throws LicenseException
	{
		// These two kinds are raised unchecked, so they pass through callers that only catch or
		// declare LicenseException.
		if ((e instanceof LicenseInvalidInputException) || (e instanceof LicenseNotInitializedException))
		{
			throw new RuntimeException(message, e);
		}
		else
			throw new LicenseException(message, e);
	}

}
