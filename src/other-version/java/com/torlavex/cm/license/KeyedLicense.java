/*
 * Holds one license checked out by feature key while the object is open: the constructor creates a
 * library license and checks it out with Out, and close checks it back in with In at most once.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.licensing.LicenseControlFactory;

@Version("%full_filespec: KeyedLicense.java,1:java:J#1 %")
final class KeyedLicense implements License
{

	private boolean valid = true;
	private final com.torlavex.licensing.License license;

	public KeyedLicense(final int[] key, final String license) throws com.torlavex.licensing.LicenseException
	{
		final int[] errors = { 0 };
		// The license string fills two parameters; a library exception from creation or checkout
		// propagates, so no instance exists without a checked-out license.
		this.license = LicenseControlFactory.newLicense(key, license, license, 2, 1, 0, errors);
		this.license.SetNoLicenseWizard();
		this.license.Out();
	}

	//----------------------------------------------------------------- close
	public void close() throws LicenseException
	{
		if (this.valid)
		{
			// Cleared before In is attempted, so a failed check-in still marks the object invalid
			// and a repeat close does nothing.
			this.valid = false;
			try
			{
				this.license.In();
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
		if (o instanceof KeyedLicense)
		{
			final KeyedLicense that = (KeyedLicense) o;
			// Equality and hashCode both delegate to the wrapped library license, which keeps them
			// consistent.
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

}
