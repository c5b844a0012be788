package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

// BEGIN DOC_INFO
// %full_filespec: BinaryScanMemberInfo.java,3:java:J#1 %
// END DOC_INFO

@Version("%full_filespec: BinaryScanMemberInfo.java,3:java:J#1 %")
public class BinaryScanMemberInfo 
{
	private CmObjectId objectId;
	private boolean handleSourceAsBinary = false;
	
	/**
	 * Package-private, so only classes in com.torlavex.cm.vm_util create these; there are no
	 * setters, so both values stay fixed after construction.
	 */
	BinaryScanMemberInfo(CmObjectId objectId, boolean handleSourceAsBinary)
	{
		this.objectId = objectId;
		this.handleSourceAsBinary = handleSourceAsBinary;
	}
	
	public CmObjectId getCmObjectId()
	{
		return objectId;
	}
	
	public boolean isHandleSourceAsBinary()
	{
		return handleSourceAsBinary;
	}
}
