/*
 * Wraps an integer object id so it can be passed around and serialized as its own type.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

// BEGIN DOC_INFO
// %full_filespec: CmObjectId.java,5:java:J#1 %
// END DOC_INFO

@Version("%full_filespec: CmObjectId.java,5:java:J#1 %")
public class CmObjectId implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private Integer objectId = null;
	
	public CmObjectId (Integer pObjectId)
	{
		this.objectId = pObjectId;
	}
	
	public Integer getIdNumber()
	{
		return objectId;
	}
	
	/**
	 * Treats zero and negative ids as no object; for example, ids 0 and -1 both give true.
	 */
	public Boolean isNull()
	{
		return (objectId <= 0);
	}
}
