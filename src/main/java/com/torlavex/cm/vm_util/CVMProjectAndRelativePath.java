/*
 * Carries the location of a controlled object as a project full name, a project id, a path
 * relative to that project and the separator used in that path, or else marks that no such
 * location applies. Two flags tell the marker cases apart. The static factories build those
 * markers through the protected constructor, with empty strings and id 0.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

// BEGIN DOC_INFO
// %full_filespec: CVMProjectAndRelativePath.java,5:java:J#1 %
// END DOC_INFO

@Version("%full_filespec: CVMProjectAndRelativePath.java,5:java:J#1 %")
public class CVMProjectAndRelativePath implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final String  projectFullname;
	private final Integer projectCvId;
	private final String  objectRelativePath;
	private final boolean isObsolete;
	private final boolean notForThisDatabase;
	private final String  separator;
	
	public CVMProjectAndRelativePath( String  pProjectFullname,
			                          Integer pProjectCvId,
			                          String  pObjectRelativePath,
			                          String  pSeparator
			                        )
	{
		projectFullname = pProjectFullname;
		projectCvId = pProjectCvId;
		objectRelativePath = pObjectRelativePath;
		isObsolete = false;
		notForThisDatabase = false;
		separator = pSeparator;
	}
	
	/**
	 * Builds a marker instance; because both strings are empty, isUncontrolled also returns true
	 * for obsolete and not-for-this-database markers.
	 */
	protected CVMProjectAndRelativePath(boolean pIsObsolete, boolean pNotForThisDatabase)
	{
		projectFullname = "";
		projectCvId = 0;
		objectRelativePath = "";
		isObsolete = pIsObsolete;
		notForThisDatabase = pNotForThisDatabase;
		separator = "";
	}
	
	public String getProjectFullname()
	{
		return projectFullname;
	}

	public Integer getProjectCvId()
	{
		return projectCvId;
	}
	
	public String getObjectRelativePath()
	{
		return objectRelativePath;
	}
	
	public boolean isObsolete()
	{
		return isObsolete;
	}
	
	public boolean notForThisDatabase()
	{
		return notForThisDatabase;
	}
	
	/**
	 * Both strings must be non-null here; a location with an empty project name but a non-empty
	 * relative path does not count as uncontrolled.
	 */
	public boolean isUncontrolled()
	{
		return projectFullname.equals("") && objectRelativePath.equals("");
	}
	
	public String getFileSeparator()
	{
		return separator;
	}
	
	public static CVMProjectAndRelativePath createObsoleteProjectAndRelativePath()
	{
		return new CVMProjectAndRelativePath(true, false);
	}
	
	public static CVMProjectAndRelativePath createNotForThisDatabaseProjectAndRelativePath()
	{
		return new CVMProjectAndRelativePath(false, true);
	}
}
