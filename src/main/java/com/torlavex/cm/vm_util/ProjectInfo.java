/*
 * Adds a relative-project flag and a work area path to the project member information taken from a
 * JProjectMemberInfo; the superclass is built from the member info alone, and both extra values
 * are fixed once set.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JProjectMemberInfo;

@Version("%full_filespec: ProjectInfo.java,2.1.1a:java:J#1 %")
public class ProjectInfo extends ProjectMemberInfo
{
	private final boolean isRelative;
	private final String workAreaPath;
	
	public ProjectInfo(JProjectMemberInfo entryMemberInfo, boolean pIsRelative, String pWorkAreaPath) 
	{
		super(entryMemberInfo);
		
		isRelative = pIsRelative;
		workAreaPath = pWorkAreaPath;
	}
	
	public boolean isRelative()
	{
		return isRelative;
	}
	
	public String getWorkAreaPath()
	{
		return workAreaPath;
	} 
}
