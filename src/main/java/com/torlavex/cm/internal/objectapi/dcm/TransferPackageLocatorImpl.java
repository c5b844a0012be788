/*
 * A serializable value holder naming where a transfer package is found: a directory, the
 * generating and destination database IDs, and a transfer set name. One constructor takes the four
 * strings directly. The other copies them from any TransferPackageLocator, which lets subclasses
 * such as TransferPackageInformationImpl start from an existing locator's values.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.TransferPackageLocator;

import java.io.Serializable;

@Version(value="%full_filespec: TransferPackageLocatorImpl.java,1:java:BJ#1 %")
public class TransferPackageLocatorImpl implements TransferPackageLocator, Serializable {
	
	private static final long serialVersionUID = 1L;

	private final String directory;
	private final String generateDatabaseId;
	private final String destinationDatabaseId;
	private final String transferSetName;

	/**
	 * Stores the strings as given, with no null or format checks.
	 */
	public TransferPackageLocatorImpl(String directory, String generateDatabaseId, String destinationDatabaseId, String transferSetName) {
		this.directory = directory;
		this.generateDatabaseId = generateDatabaseId;
		this.destinationDatabaseId = destinationDatabaseId;
		this.transferSetName = transferSetName;
	}

	/**
	 * Reads each getter once, so later changes in the source locator do not reach this copy; a
	 * null locator throws NullPointerException.
	 */
	public TransferPackageLocatorImpl(TransferPackageLocator locator) {
		this.directory = locator.getDirectory();
		this.generateDatabaseId = locator.getGenerateDatabaseId();
		this.destinationDatabaseId = locator.getDestinationDatabaseId();
		this.transferSetName = locator.getTransferSetName();
	}

	@Override
	public String getDestinationDatabaseId() {
		return destinationDatabaseId;
	}

	@Override
	public String getDirectory() {
		return directory;
	}

	@Override
	public String getGenerateDatabaseId() {
		return generateDatabaseId;
	}

	@Override
	public String getTransferSetName() {
		return transferSetName;
	}
}
