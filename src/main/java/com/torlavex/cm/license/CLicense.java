/*
 * Handle for a license checked out through CApiImpl. Closing it checks the same code and user name
 * back in through the shared instance, and isValid reports whether that has happened yet.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;

import java.util.logging.Level;

@Version("%full_filespec: CLicense.java,2:java:J#1 %")
final class CLicense implements License {

	private final CApiImpl api;
	private final String code;
	private final String userName;

	private boolean valid = true;

	CLicense(CApiImpl api, String code, String userName) {
		this.api = api;
		this.code = code;
		this.userName = userName;
	}

	public void close() throws LicenseException {
		// valid turns false only after a check-in that returns normally. If checkInLicense throws,
		// the exception leaves before the flag is cleared, so close can be called again. A close
		// after a successful one does nothing.
		if (valid) {
			if (CApiImpl.cApiImplLogger.isLoggable(Level.FINER)) {
				CApiImpl.cApiImplLogger.entering(CLicense.class.getName(), "close");
			}
			try {
				api.checkInLicense(code, userName);
			} catch (RuntimeException e) {
				if (CApiImpl.cApiImplLogger.isLoggable(Level.FINER)) {
					CApiImpl.cApiImplLogger.throwing(CLicense.class.getName(), "close", e);
				}
				throw e;
			}
		}
		valid = false;
		if (CApiImpl.cApiImplLogger.isLoggable(Level.FINER)) {
			CApiImpl.cApiImplLogger.exiting(CLicense.class.getName(), "close");
		}
	}

	public boolean isValid() {
		return valid;
	}

}
