/*
 * Holds one license checked out by feature name until closed: the constructor creates the library
 * license from the name and checks it out with Out_Name, and close checks it in with In_Name at
 * most once. Equality and hashing follow the wrapped library license.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.licensing.LicenseControlFactory;

@Version("%full_filespec: NamedLicense.java,1:java:J#1 %")
final class NamedLicense implements License
{

	//==================================================================== instance members
	private boolean valid = true;
	/**
	 * Created and checked out in the constructor and never replaced, so valid only records whether
	 * close has run.
	 */
	private final com.torlavex.licensing.License license;

	//==================================================================== constructor
	public NamedLicense(final String namedLicense, final String inName) throws com.torlavex.licensing.LicenseException
	{
		final int[] errors = { 0 };
		// inName fills two parameters; a library exception from creation or checkout propagates
		// and leaves no instance.
		this.license = LicenseControlFactory.newLicense(namedLicense, inName, inName, 2, 1, 0, errors);
		this.license.SetNoLicenseWizard();
		this.license.Out_Name();
	}

	//============================================================================
	// ------------------------ <public methods> -------------------------------
	//============================================================================

	//----------------------------------------------------------------- close
	public void close() throws LicenseException
	{
		if (this.valid)
		{
			// Set false before In_Name so a check-in that throws still counts as closed and is not
			// retried by a second close.
			this.valid = false;
			try
			{
				this.license.In_Name();
			}
			catch (com.torlavex.licensing.LicenseException e)
			{
				LicenseException.throwLicenseException(e);
			}
		}
	}

	//----------------------------------------------------------------- isValid
	public boolean isValid()
	{
		return this.valid;
	}

	//----------------------------------------------------------------- toString
	@Override
	public String toString()
	{
		return this.license.toString();
	}

	//----------------------------------------------------------------- equals
	@Override
	public boolean equals(final Object o)
	{
		if (o instanceof NamedLicense)
		{
			final NamedLicense that = (NamedLicense) o;
			// Only another NamedLicense can be equal, never a KeyedLicense, even one wrapping an
			// equal library license.
			return this.license.equals(that.license);
		}
		return false;
	}

	//----------------------------------------------------------------- hashCode
	@Override
	public int hashCode()
	{
		return this.license.hashCode();
	}

	//============================================================================
	// ------------------------ </public methods> -------------------------------
	//============================================================================

}
