/*
 * Pairs a project id with a work-area id file time; the package-private constructor means only
 * code in this package creates instances.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: WorkAreaIdInfo.java,5:java:J#1 %")
public class WorkAreaIdInfo {

	private CmObjectId projectId;
	private VMDate waIdFileTime;
	
	WorkAreaIdInfo ( CmObjectId projectId, VMDate waIdFileTime ) {
		this.projectId = projectId;
		this.waIdFileTime = waIdFileTime;
	}
	
	public CmObjectId getProjectId () {
		return projectId;
	}
	
	public VMDate getWorkAreaIdFileTime () {
		return waIdFileTime;
	}
	
}
