package com.torlavex.licensing;

/**
 * A license for a feature, identified either by a feature Id array or by a
 * feature name, with its unlock key and check-out options.
 */

public abstract class License {
	// Duplicate grouping values used to specify the form of check-out
	/** No duplicate grouping. */
	public final static int TL_NO_DUPLICATE = 0;

	/** Duplicates are grouped by user, host and display. */
	public final static int TL_UHD_DUPLICATE = 0x01;

	/** Duplicates are grouped by vendor string. */
	public final static int TL_V_DUPLICATE = 0x02;

	/** Duplicates are grouped by user, host, display and vendor string. */
	public final static int TL_UHDV_DUPLICATE = 0x03;

	/** Duplicates are grouped by user and host. */
	public final static int TL_UH_DUPLICATE = 0x04;

	/** Duplicates are grouped by user. */
	public final static int TL_U_DUPLICATE = 0x05;

	/**
	 * Each constructor sets either featureArray or featureName and leaves the other null.
	 * FLEXLicenseControl chooses the Id or name native calls by checking which one is null.
	 */
	private int[] featureArray;
	private String keyString;
	/**
	 * Holds one of the TL_*_DUPLICATE constants, passed unchanged to native checkout. Note that
	 * TL_UHDV_DUPLICATE equals TL_UHD_DUPLICATE | TL_V_DUPLICATE, that is 0x01 | 0x02 = 0x03.
	 */
	private int duplicateGrouping;
	private String featureName;
	/**
	 * Set only by the seven-argument constructor. When it is non-null, name checkout uses the
	 * version-aware native call.
	 */
	private String featureVersion;
	private int lingerTime;
	private int numberOfLicenses;
	/**
	 * An output parameter: checkout writes the days to expiry into element 0. It must therefore
	 * hold at least one element, and it is kept by reference.
	 */
	private int[] expiryDays;
	/**
	 * No constructor sets this; only setLicensePath does. validate_license rejects a license whose
	 * path is still null.
	 */
	private String licensePath;
	
	/**
	 * Licence object constructor.
	 * 
	 * @param _feature the feature Id.
	 * @param _keyString the feature's unlock key.
	 * @param _duplicateGrouping is this check-out a duplicate (6 possible options)
	 * @param _numberOfLicenses the number of licenses to consume - normally just one.
	 * @param _lingerTime the linger time of the license.
	 * @param expiryDays receives the days to expiry on check-out
	 */
	
	public License(int[] _feature, String _keyString, int _duplicateGrouping, int _numberOfLicenses, int _lingerTime, int[] expiryDays) {
		// The array is kept by reference, so later changes to it alter what checkout and heartbeat
		// matching compare against.
		featureArray = _feature;
		keyString = _keyString;
		duplicateGrouping = _duplicateGrouping;
		numberOfLicenses = _numberOfLicenses;
		lingerTime = _lingerTime;
		this.expiryDays = expiryDays;
	}
	
	/**
	 * Licence object constructor.
	 * 
	 * @param _featureName the feature name
	 * @param _featureVersion the feature version
	 * @param _keyString the feature's unlock key.
	 * @param _duplicateGrouping is this check-out a duplicate (6 possible options)
	 * @param _numberOfLicenses the number of licenses to consume - normally just one.
	 * @param _lingerTime the linger time of the license.
	 * @param expiryDays receives the days to expiry on check-out
	 */
	public License(String _featureName, String _featureVersion, 
					String _keyString, int _duplicateGrouping, 
					int _numberOfLicenses, int _lingerTime, int[] expiryDays) {
		featureName = _featureName;
		featureVersion = _featureVersion;
		keyString = _keyString;
		duplicateGrouping = _duplicateGrouping;
		numberOfLicenses = _numberOfLicenses;
		lingerTime = _lingerTime;
		this.expiryDays = expiryDays;
	}
	
	
	/**
	 * Licence object constructor.
	 * 
	 * @param _featureName the feature name
	 * @param _keyString the feature's unlock key.
	 * @param _duplicateGrouping is this check-out a duplicate (6 possible options)
	 * @param _numberOfLicenses the number of licenses to consume - normally just one.
	 * @param _lingerTime the linger time of the license.
	 * @param expiryDays receives the days to expiry on check-out
	 */
	public License(String _featureName, String _keyString, int _duplicateGrouping, 
					int _numberOfLicenses, int _lingerTime, int[] expiryDays) {
		featureName = _featureName;
		keyString = _keyString;
		duplicateGrouping = _duplicateGrouping;
		numberOfLicenses = _numberOfLicenses;
		lingerTime = _lingerTime;
		this.expiryDays = expiryDays;
	}
	
	/**
	 * Checks out the license by feature Id.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public abstract void Out() throws LicenseException;
	
	/**
	 * Checks out the license by feature name.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public abstract void Out_Name() throws LicenseException;
	
	/**
	 * Checks in the license by feature Id.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public abstract void In() throws LicenseException;
	
	/**
	 * Checks in the license by feature name.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public abstract void In_Name() throws LicenseException;
	
	/**
	 * Validates the license.
	 * 
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public abstract void Validate_License() throws LicenseException;
	
	/**
	 * Disables the license wizard.
	 * @exception com.torlavex.licensing.LicenseException
	 */
	public abstract void SetNoLicenseWizard() throws LicenseException;

	public int[] getFeature() {
		return featureArray;
	}
		
	public String getKeyString() {
		return keyString;
	}
	
	public int getDuplicateGrouping() {
		return duplicateGrouping;
	}
	
	public String getFeatureName() {
		return featureName;
	}
	
	public String getFeatureVersion() {
		return featureVersion;
	}
	
	public int getNumberOfLicenses() {
		return numberOfLicenses;
	}
	
	public int getLingerTime() {
		return lingerTime;
	}

	public int[] getExpiryDays() {
		return expiryDays;
	}
	
	public String getLicensePath() {
		return licensePath;
	}
	
	public void setLicensePath(String _licensePath) {
		this.licensePath = _licensePath;
	}	
}
