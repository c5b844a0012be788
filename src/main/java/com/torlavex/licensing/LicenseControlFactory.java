/*
 * Hands out one shared LicenseControl and builds License objects, both backed by the FLEX classes.
 * The static configuration calls pass straight through to FLEXLicenseControl. The
 * getLicenseControl overloads create the control on the first call that succeeds and return that
 * same instance afterwards, whatever arguments later calls pass. The newLicense overloads check
 * their inputs and throw LicenseInvalidInputException on a bad one. Where a session id is given,
 * they join user name, separator and session id into one user string before constructing a
 * FLEXLicense.
 */
package com.torlavex.licensing;

/**
 * <code>LicenseControlFactory.java</code> This class is an abstract factory for returning any
 * type of license control - presently FLEXNet license control.
 * 
 */
public class LicenseControlFactory {

	/**
	 * Shared by all four getLicenseControl overloads. It stays null until a constructor returns,
	 * so a construction that throws leaves it null and the next call tries again.
	 */
	private static LicenseControl control = null;
	
	/* Separates the user name from the session id in the combined
	 * user string handed to the license.
	 */
	private static final String USER_NAME_AND_SESSION_ID_SEPARATOR = "#@%$@#";
	

	/**
	 * Synchronized on the class, like the getLicenseControl overloads, so it cannot run while the
	 * shared control is being created.
	 */
	public static synchronized void ignoreRegistrySettings(boolean i) throws LicenseException {

		FLEXLicenseControl.ignoreRegistrySettings(i);

	}

	public static synchronized void useNodeLocked(boolean n) throws LicenseException {

		FLEXLicenseControl.useNodeLocked(n);

	}

	public static synchronized void configureLicenseServerPortAtHostVals(String portAtHost) throws LicenseException {

		FLEXLicenseControl.configureLicenseServerPortAtHostVals(portAtHost);

	}

	public static synchronized void checkServerVersion(String version) throws LicenseException {

		FLEXLicenseControl.checkServerVersion(version);

	}

	/**
	 * Once control is set, file and options are ignored and the cached instance is returned. The
	 * catch rethrows the same exception unchanged, so the failure reaches the caller and control
	 * stays null.
	 */
	public static synchronized LicenseControl getLicenseControl(String file, int[] options) throws LicenseException {

		if (control == null) {
			try {
				control = new FLEXLicenseControl(file, options);
			} catch (LicenseException licenExp) {
				throw licenExp;
			}
		}

		return control;

	}

	public static synchronized LicenseControl getLicenseControl(String file) throws LicenseException {

		if (control == null) {
			try {
				control = new FLEXLicenseControl(file);
			} catch (LicenseException licenExp) {
				throw licenExp;
			}
		}

		return control;

	}

	public static synchronized LicenseControl getLicenseControl(String registryPath, String errorLogPath, int[] options)
			throws LicenseException {

		if (control == null) {
			try {
				control = new FLEXLicenseControl(registryPath, errorLogPath, options);
			} catch (LicenseException licenExp) {
				throw licenExp;
			}
		}

		return control;

	}

	public static synchronized LicenseControl getLicenseControl(String registryPath, String errorLogPath)
			throws LicenseException {

		if (control == null) {
			try {
				control = new FLEXLicenseControl(registryPath, errorLogPath);
			} catch (LicenseException licenExp) {
				throw licenExp;
			}
		}

		return control;

	}

	
	/**
	 * Unlike the other newLicense overloads, this one checks no input and passes userName through
	 * without adding a session id.
	 */
	public static License newLicense(int[] featureDetails, String userName, int delay, int queuePriority,
			int leaseDuration, int[] options) {

		return new FLEXLicense(featureDetails, userName, delay, queuePriority, leaseDuration, options);
	}
	
	
	public static License newLicense(int[] featureDetails, String userName, String sessionId, int delay, int queuePriority,
			int leaseDuration, int[] options) throws LicenseException {

		if (featureDetails == null) {
			throw new LicenseInvalidInputException("Invalid feature details");
		}
		// The session id is checked before the user name, so a call with both missing reports the
		// session id.
		if(sessionId == null || sessionId.length() == 0){
			throw new LicenseInvalidInputException("Invalid key");
		}
				
		if(userName == null) {
			throw new LicenseInvalidInputException("User Name null");
		}
		// Zero passes; only a negative delay, queuePriority or leaseDuration is rejected.
		if(delay < 0 || queuePriority < 0 || leaseDuration < 0 ){
			throw new LicenseInvalidInputException("dupGroup or numberOfLicenses or lingerTime" +
					"should be greater than 0.");
		}
		
		// For example, userName "ann" and sessionId "42" give "ann#@%$@#42". An empty userName is
		// allowed and yields a string that starts with the separator.
		String licFullUserNameAndSessionID = userName
											+ LicenseControlFactory.USER_NAME_AND_SESSION_ID_SEPARATOR
											+ sessionId;

		return new FLEXLicense(featureDetails, licFullUserNameAndSessionID, delay, queuePriority, leaseDuration, options);
	}	

	/**
	 * Only the two strings are checked; testNum, queuePriority and leaseDuration go to FLEXLicense
	 * without range checks.
	 */
	public static License newLicense(String featureName, String key, int testNum, int queuePriority,
			int leaseDuration, int[] options) throws LicenseException {

		if (featureName == null || featureName.length() == 0) {
			throw new LicenseInvalidInputException("Invalid feature name");
		}
		if(key == null || key.length() == 0){
			throw new LicenseInvalidInputException("Invalid key");
		}		
		
		return new FLEXLicense(featureName, key, testNum, queuePriority, leaseDuration, options);
	}

	/**
	 * The key moves from fourth place here to third place in the FLEXLicense call, ahead of
	 * testNum.
	 */
	public static License newLicense(String featureName, String featureVersion, int testNum, String key, int queuePriority,
			int leaseDuration, int[] options) throws LicenseException {

		if (featureName == null || featureName.length() == 0) {
			throw new LicenseInvalidInputException("Invalid feature name");
		}
		if(featureVersion == null || featureVersion.length() == 0){
			throw new LicenseInvalidInputException("Invalid feature version");
		}
		if(key == null || key.length() == 0){
			throw new LicenseInvalidInputException("Invalid key");
		}
		
		return new FLEXLicense(featureName, featureVersion, key, testNum, queuePriority, leaseDuration, options);
	}

	/**
	 * This overload does not check userName, so a null userName is concatenated as the text "null"
	 * ahead of the separator.
	 */
	public static License newLicense(String featureName, String featureVersion, String userName, String sessionId,
									int testNum, int queuePriority, int leaseDuration, int[] options) throws LicenseException {

		if (featureName == null || featureName.length() == 0) {
			throw new LicenseInvalidInputException("Invalid feature name");
		}
		if(featureVersion == null || featureVersion.length() == 0){
			throw new LicenseInvalidInputException("Invalid feature version");
		}			
		if(sessionId == null || sessionId.length() == 0){
			throw new LicenseInvalidInputException("Invalid key");
		}

		String licFullUserNameAndSessionID = userName
							+ LicenseControlFactory.USER_NAME_AND_SESSION_ID_SEPARATOR
							+ sessionId;
		
		return new FLEXLicense(featureName, featureVersion, licFullUserNameAndSessionID, testNum, queuePriority,
					leaseDuration, options);
	}

	
	/**
	 * Requires a non-empty feature name and session id and a non-null user name, then sends the
	 * joined user string in place of a key.
	 */
	public static License newLicense(String featureName, String userName, String sessionId, int testNum, int queuePriority,
										int leaseDuration, int[] options) throws LicenseException {

		if (featureName == null || featureName.length() == 0) {
			throw new LicenseInvalidInputException("Invalid feature name");
		}
		if(sessionId == null || sessionId.length() == 0){
			throw new LicenseInvalidInputException("Invalid key");
		}				
		if(userName == null) {
			throw new LicenseInvalidInputException("User Name null");
		}
		
		String licFullUserNameAndSessionID = userName
									+ LicenseControlFactory.USER_NAME_AND_SESSION_ID_SEPARATOR
									+ sessionId;
		
		return new FLEXLicense(featureName, licFullUserNameAndSessionID, testNum, queuePriority, leaseDuration, options);
	}	
}
