package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

/**
 * Holds an object id together with the target of its symbolic link.
 **/
@Version("%full_filespec: SymLinkUpdateInfo.java,3:java:J#1 %")
public class SymLinkUpdateInfo {
	private CmObjectId objectId;
	private String symlinkTarget;
	
	/**
	 * Package-private, so only classes in com.torlavex.cm.vm_util create these; both fields keep
	 * their constructor values.
	 */
	SymLinkUpdateInfo(CmObjectId objectId, String symlinkTarget) {
		this.objectId = objectId;
		this.symlinkTarget = symlinkTarget;
	}
	
	public CmObjectId getCmObjectId() {
		return this.objectId;
	}
	
	public String getSymlinkTarget() {
		return this.symlinkTarget;
	}
}
