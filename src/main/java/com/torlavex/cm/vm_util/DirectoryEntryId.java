/*
 * Wraps an integer directory entry id as a serializable value type; the id is stored as given,
 * null included, and getIdNumber returns it unchanged.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

// BEGIN DOC_INFO
// %full_filespec: DirectoryEntryId.java,4:java:J#1 %
// END DOC_INFO

@Version("%full_filespec: DirectoryEntryId.java,4:java:J#1 %")
public class DirectoryEntryId implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private Integer directoryEntryId;
			
	public DirectoryEntryId (Integer pId)
	{
		directoryEntryId = pId;
	}
	
	public Integer getIdNumber()
	{
		return directoryEntryId;
	}
}
