/*
 * Immutable, serializable work-area preferences: the conflict detection strategy, whether the
 * waste basket is enabled, and its location, all fixed at construction.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: WorkAreaPreferences.java,6:java:J#1 %")
public class WorkAreaPreferences implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Java serializes enum values by constant name, so renaming a constant breaks reading
	 * preferences serialized earlier.
	 */
	public enum ConflictDetectionType {ModifyTime, CheckSum, ModifyTimeThenCheckSum};
	
	private final ConflictDetectionType conflictDetectionType;
	private final boolean wasteBasketEnabled;
	private final String wasteBasketLocation;

	public WorkAreaPreferences ( 
			final ConflictDetectionType conflictDetectionType, 
			final boolean wasteBasketEnabled,
			final String wasteBasketLocation ) {
	
		this.conflictDetectionType = conflictDetectionType;
		this.wasteBasketEnabled = wasteBasketEnabled;
		this.wasteBasketLocation = wasteBasketLocation;
	}
	
	public ConflictDetectionType getConflictDetectionType () {
		return conflictDetectionType;
	}

	
	public boolean isWorkAreaWasteBasketEnabled() {
		return wasteBasketEnabled;
	}

	public String getWorkAreaWasteBasketLocation() {
		return wasteBasketLocation;
	}
	
}
