package com.torlavex.licensing;

/**
 * Package-private. Code outside com.torlavex.licensing can reach it only through License.
 */
class FLEXLicense extends License{
	
	/**
	 * @param name The name of the feature
	 * @param version The version
	 * @param vendor The vendor of the feature
	 * @param count The total number of licenses (per client)
	 * @param type The type of license
	 * @param date The expiration date
	 */
	public FLEXLicense(String name,String version,String vendor,int count,int type,int flags,int[] date){
		super(name,version,vendor,count,type,flags,date);
	}
	
	/**
	 * @param names A list of features that will be checked out in a single action
	 * @param name The name of a feature to be stored
	 * @param count The total number of licenses (per client)
	 * @param type The type of license
	 * @param date The expiration date
	 */
	public FLEXLicense(int[] names,String name,int count,int type,int flags,int[] date){
		super(names, name, count, type, flags, date);
	}
	
	/**
	 * @param name The name of the feature
	 * @param version The version
	 * @param count The total number of licenses (per client)
	 * @param type The type of license
	 * @param date The expiration date
	 */
	public FLEXLicense(String name, String version, int count, int type, int flags, int [] date) {
		super(name,version,count,type,flags,date);	
	}

	/**
	 * Each license operation hands this object to the FLEXLicenseControl singleton, so the
	 * object's fields decide which feature is checked out, checked in or validated.
	 */
	@Override
	public void Out() throws LicenseException{
		FLEXLicenseControl.getInstance().checkout(this);
	}
	
	@Override
	public void Out_Name() throws LicenseException{
		FLEXLicenseControl.getInstance().checkoutName(this);
	}
	
	@Override
	public void In() throws LicenseException{
		FLEXLicenseControl.getInstance().checkin(this);
	}

	@Override
	public void In_Name() throws LicenseException{
		FLEXLicenseControl.getInstance().checkinname(this);
	}
	
	@Override
	public void Validate_License() throws LicenseException{
		FLEXLicenseControl.getInstance().validate_license(this);
	}

	@Override
	public String toString(){
		// The identity hash in decimal: two licenses with equal fields still print differently,
		// and the text stays fixed for the object's lifetime.
		return new Integer(System.identityHashCode(this)).toString();
	}

	@Override
	public void SetNoLicenseWizard() throws LicenseException
	{
		FLEXLicenseControl.getInstance().setNoLicenseWizard();
	}
	
}
