/*
 * Holds, without change after construction, the three counts reported for an object conversion:
 * errors, objects whose attributes were updated, and objects whose directory entries were updated.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;

import java.io.Serializable;

@Version("%full_filespec: DcmConvertStatusImpl.java,1:java:BJ#1 %")
public class DcmConvertStatusImpl implements DcmConvertStatus, Serializable {

	private static final long serialVersionUID = 1L;

	private final int numberOfErrors;

	private final int numberOfObjectsWithUpdatedAttributes;

	private final int numberOfObjectsWithUpdatedDirectoryEntries;

	/**
	 * The values are stored as given; negative counts are not rejected.
	 */
	public DcmConvertStatusImpl(int numberOfErrors, int numberOfObjectsWithUpdatedAttributes, int numberOfObjectsWithUpdatedDirectoryEntries) {
		super();
		this.numberOfErrors = numberOfErrors;
		this.numberOfObjectsWithUpdatedAttributes = numberOfObjectsWithUpdatedAttributes;
		this.numberOfObjectsWithUpdatedDirectoryEntries = numberOfObjectsWithUpdatedDirectoryEntries;
	}

	@Override
	public int getNumberOfErrors() {
		return numberOfErrors;
	}

	@Override
	public int getNumberOfObjectsWithUpdatedAttributes() {
		return numberOfObjectsWithUpdatedAttributes;
	}

	@Override
	public int getNumberOfObjectsWithUpdatedDirectoryEntries() {
		return numberOfObjectsWithUpdatedDirectoryEntries;
	}
}
