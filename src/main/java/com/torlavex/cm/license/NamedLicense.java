/*
 * Holds one license checked out by feature name from the licensing library. The constructor
 * creates the license for that name, passing the user name in two places, and checks it out
 * immediately; close checks it back in by name. The text form, equality and hash come from the
 * wrapped library license.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.licensing.LicenseControlFactory;

@Version("%full_filespec: NamedLicense.java,1:java:J#1 %")
final class NamedLicense implements License {

	private boolean valid = true;
	private final com.torlavex.licensing.License license;

	public NamedLicense(String name, String userName)	throws com.torlavex.licensing.LicenseException {
		int[] expires = new int[] { 0 };
		license = LicenseControlFactory.newLicense(
			name,
			userName,
			userName,
			2,
			1,
			0,
			expires);
		license.SetNoLicenseWizard();
		license.Out_Name();
	}

	public boolean isValid() {
		return valid;
	}

	public void close() throws LicenseException {
		if (valid) {
			// Cleared first, so even a failed In_Name leaves this handle invalid and later closes
			// do nothing. Library errors go through LicenseException's conversion.
			valid = false;
			try {
				license.In_Name();
			} catch (com.torlavex.licensing.LicenseException e) {
				LicenseException.throwLicenseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return license.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof NamedLicense) {
			final NamedLicense other = (NamedLicense) o;
			return license.equals(other.license);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return license.hashCode();
	}
}
