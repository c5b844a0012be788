package com.torlavex.licensing;

/**
 * <code>LicenseHeartbeatListener.java</code> Told by the heartbeat of a
 * {@link LicenseControl} when a checked-out license is lost or regained.
 */
public interface LicenseHeartbeatListener {

	/**
	 * The license was regained after a reconnect.
	 * 
	 * @param license the license
	 * @param status the status reported by the licensing library
	 */
	void gotLicense(License license, int status);

	/**
	 * The license was lost because a reconnect failed.
	 * 
	 * @param license the license
	 * @param status the status reported by the licensing library
	 */
	void lostLicense(License license, int status);
}
