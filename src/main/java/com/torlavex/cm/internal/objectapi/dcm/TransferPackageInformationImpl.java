/*
 * Holds a transfer package's location together with details of how it was generated. The locator's
 * four strings are copied through the superclass constructor. The two dates are cloned both when
 * stored and when returned, so neither the creator nor callers can change the stored times
 * afterwards. The release string, object count and object-information list are kept as given.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.TransferPackageInformation;
import com.torlavex.cm.objectapi.dcm.TransferPackageLocator;

import java.util.Date;
import java.util.List;
import java.util.Map;

@Version(value="%full_filespec: TransferPackageInformationImpl.java,2:java:BJ#1 %")
public class TransferPackageInformationImpl extends TransferPackageLocatorImpl implements TransferPackageInformation {
	
	private static final long serialVersionUID = 1L;
	
	private final Date generateTime;
	private final Date generateTimeOfPreviousPackage;
	private final int noOfObjects;
	private final String generateSynergyRelease;
	private final List<Map<String, ?>> objectInformation;

	public TransferPackageInformationImpl(TransferPackageLocator locator,
										  Date generateTimeValue,
										  Date previousGenerateTimeValue,
										  int noOfObjects,
										  String generateSynergyRelease,
										  List<Map<String, ?>> objectInformation) {
		super(locator);

		// Cloning requires both dates to be non-null; a null argument throws NullPointerException
		// during construction.
		this.generateTime = (Date)generateTimeValue.clone();
		this.generateTimeOfPreviousPackage = (Date)previousGenerateTimeValue.clone();
		this.noOfObjects = noOfObjects;
		this.generateSynergyRelease = generateSynergyRelease;
		this.objectInformation = objectInformation;
	}

	@Override
	public String getGenerateSynergyRelease() {
		return generateSynergyRelease;
	}

	@Override
	public Date getGenerateTime() {
		// Each call returns a fresh clone, so changing the returned Date leaves this object's
		// value untouched.
		return (Date)generateTime.clone();
	}

	@Override
	public Date getGenerateTimeOfPreviousPackage() {
		return (Date)generateTimeOfPreviousPackage.clone();
	}

	@Override
	public int getNumberOfObjects() {
		return noOfObjects;
	}

	@Override
	public List<Map<String, ?>> getObjectInformation() {
		// Returns the same list reference given to the constructor, so changes made by the creator
		// or any caller show up here.
		return objectInformation;
	}
}
