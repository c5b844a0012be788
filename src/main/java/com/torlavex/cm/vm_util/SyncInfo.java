/*
 * Holds a member's state at its last sync: the sync time, the copy time and the checksum. All
 * three fields are final, set once by the constructor and kept as passed, so any may be null.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: SyncInfo.java,7:java:J#1 %")
public class SyncInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private final VMDate syncTime;
	private final VMDate copyTime;
	private final Long syncChecksumValue;

	/**
	 * Declared here only; this class never computes or stores a Conflict.
	 */
	public enum Conflict {
		NO_CONFLICT, WA_NEWER_CONFLICT, WA_OLDER_CONFLICT, WA_NOT_THERE, CHECKSUM_CONFLICT
	};
	
	public SyncInfo(VMDate syncTime, VMDate copyTime, Long syncChecksumValue) {
		this.syncTime = syncTime;
		this.copyTime = copyTime;
		this.syncChecksumValue = syncChecksumValue;
	}
	
	public VMDate getTimeAtLastSync() {
		return syncTime;
	}
	
	public VMDate getTimeAtLastCopy() {
		return copyTime;
	}
	
	public Long getChecksumValueAtLastSync() {
		return this.syncChecksumValue;
	}

}
