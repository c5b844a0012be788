package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * There are no setters; both fields are set only by the constructor.
 */
@Version("%full_filespec: SyncMemberInfo.java,8:java:J#1 %")
public class SyncMemberInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private SyncInfo serverSync;
	private DirectoryEntryId directoryId;

	/**
	 * @param serverSync
	 *          The modifyTime on the Server and the Checksum value on the
	 *          server
	 * @param directoryId
	 *          The name of the member and identifies where in the project
	 *          hierarchy the member exists
	 */
	public SyncMemberInfo(SyncInfo serverSync, DirectoryEntryId directoryId) {
		this.serverSync = serverSync;
		this.directoryId = directoryId;
	}

	public SyncInfo getServerSyncInfo() {
		return this.serverSync;
	}

	public DirectoryEntryId getDirectoryEntryId() {
		return this.directoryId;
	}
	
	/***
	 * The current bind time of the member is not known here. This method returns 
	 * 	time 0, essentially making the last modify time of the member always later than the 
	 * 	bind time, thus always activating content evaluation.
	 */
	public VMDate getBindTime() {
		// A new instance on each call, so a caller changing the returned date cannot affect later
		// calls.
		return new VMDate(0);
	}



}
