package com.torlavex.licensing;

/**
 * Licensing Framework Feature information
 * this class is to hold information about a particular feature.
 * It is used to return information to the caller.
 *
 */
public class FeatureInfo {
	/**
	 * The flag fields are plain ints and are returned exactly as passed in, so no range is
	 * enforced on them.
	 */
	private int _expiryDays;
	private int _isFloating;
	private int _isAvailable;
	private int _isUsed;
	private String _vendorString;
	private String _noticeString;
	
  /**
    * Constructs a FeatureInfo object
	* @param expiryDays days to expiry
	* @param isFloating is the feature a floating license
	* @param isAvailable is the feature available at this time
	* @param isUsed is the feature currently used
	* @param vendorString vendor string for this feature
	* @param noticeString notice field
	*/
	public FeatureInfo(int expiryDays, int isFloating, int isAvailable, int isUsed, 
	String vendorString, String noticeString) {
		_expiryDays = expiryDays;
		_isFloating = isFloating;
		_isAvailable = isAvailable;
		_isUsed = isUsed;
		_vendorString = vendorString;
		_noticeString = noticeString;
	}
	
  /**
    * Constructs a FeatureInfo object from expiry days and vendor string
	* @param expiryDays days to expiry
	* @param vendorString the vendor string
	*/
	public FeatureInfo(int expiryDays, String vendorString) {
		// This shorter form sets every flag to 0 and the notice to an empty string rather than
		// null, so getNoticeString never returns null for it.
		_expiryDays = expiryDays;
		_isFloating = 0;
		_isAvailable = 0;
		_isUsed = 0;
		_vendorString = vendorString;
		_noticeString = "";
	}

	/**
	 * retrieves the number of days that the feature is valid for
	 * @return the expiry days count
	 */
	public int getExpiryDays() {
		return _expiryDays;
	}

	/**
	 * is the feature available at this time
	 * @return available status
	 */
	public int isAvailable() {
		return _isAvailable;
	}

	/**
	 * is this feature supported by a floating license
	 * @return floating status
	 */
	public int isFloating() {
		return _isFloating;
	}

	/**
	 * is the feature currently used
	 * @return used status
	 */
	public int isUsed() {
		return _isUsed;
	}

	/**
	 * returns the vendor string for the feature
	 * @return vendor string
	 */
	public String getVendorString() {
		return _vendorString;
	}
					
	/**
	 * @return notice string
	 */
	public String getNoticeString() {
		return _noticeString;
	}

}
