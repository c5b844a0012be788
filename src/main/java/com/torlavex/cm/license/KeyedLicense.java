/*
 * Holds one license checked out by numeric key from the licensing library. The constructor creates
 * the library license and checks it out at once, so a constructed object is already held, and
 * close checks it back in. toString, equals and hashCode all delegate to the wrapped library
 * license.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.licensing.LicenseControlFactory;

@Version("%full_filespec: KeyedLicense.java,1:java:J#1 %")
final class KeyedLicense implements License {

	private boolean valid = true;
	private final com.torlavex.licensing.License license;

	public KeyedLicense(int[] key, String userName)	throws com.torlavex.licensing.LicenseException {
		int[] expires = new int[] { 0 };
		license = LicenseControlFactory.newLicense(
			key,
			userName,
			userName,
			2,
			1,
			0,
			expires);
		license.SetNoLicenseWizard();
		license.Out();
	}

	public boolean isValid() {
		return valid;
	}

	public void close() throws LicenseException {
		if (valid) {
			// Cleared before the check-in, so a failing In still leaves the license invalid and a
			// second close does nothing. A library error is rethrown through LicenseException's
			// conversion.
			valid = false;
			try {
				license.In();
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
		if (o instanceof KeyedLicense) {
			final KeyedLicense other = (KeyedLicense) o;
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
