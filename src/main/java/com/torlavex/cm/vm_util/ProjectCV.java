/*
 * Groups a project object with a CM object id and a directory entry id into one serializable
 * value. All three references are final and set only by the constructor, and the getters return
 * them as stored, so null arguments come back as null.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

// BEGIN DOC_INFO
// %full_filespec: ProjectCV.java,1:java:J#1 %
// END DOC_INFO

@Version("%full_filespec: ProjectCV.java,1:java:J#1 %")
public class ProjectCV implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final ProjectObject project;
	private final CmObjectId cmObject;
	private final DirectoryEntryId dirEntry;
	
	public ProjectCV(ProjectObject pProject, CmObjectId pCmObject, DirectoryEntryId pDirEntry)
	{
		project = pProject;
		cmObject = pCmObject;
		dirEntry = pDirEntry;
	}
	
	public ProjectObject getProjectObject()
	{
		return project;
	}
	
	public CmObjectId getCmObject()
	{
		return cmObject;
	}
	
	public DirectoryEntryId getDirectoryEntry()
	{
		return dirEntry;
	}
}
