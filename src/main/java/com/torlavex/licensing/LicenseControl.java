package com.torlavex.licensing;

/**
 * <code>LicenseControl.java</code> The control of the licensing library: heartbeats,
 * feature information and the error text of the last failed call. Instances come from
 * {@link LicenseControlFactory}; {@link FLEXLicenseControl} is the FLEXnet implementation.
 */
public interface LicenseControl {

	/**
	 * Enables manual heartbeats; {@link #doHeartbeat()} must then be called regularly.
	 */
	void useManualHeartbeats();

	/**
	 * Performs a heartbeat.
	 * 
	 * @return the status of the heartbeat
	 */
	int doHeartbeat();

	/**
	 * Registers the listener that is told about lost and regained licenses.
	 * 
	 * @param hbListener the listener
	 */
	void setHeartbeatListener(LicenseHeartbeatListener hbListener);

	/**
	 * Returns information about the given feature.
	 * 
	 * @param featureName the name of the feature
	 * @return the feature information
	 * @exception com.torlavex.licensing.LicenseException if no information is available
	 */
	FeatureInfo getFeatureInfo(String featureName) throws LicenseException;

	/**
	 * Returns the error text of the last failed call.
	 * 
	 * @return the error text
	 */
	String getErrorString();
}
