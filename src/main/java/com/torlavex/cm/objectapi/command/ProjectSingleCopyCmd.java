/*
 * Declares a command that copies one project and returns the new Project. Its options match those
 * of the multiple-copy command, except that a Project.CheckOutScope takes the place of the list of
 * projects. Each setter returns this type, so options can be chained before execute. Stoppable
 * lets a running copy be interrupted.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.Map;

@Version("%full_filespec: ProjectSingleCopyCmd.java,BJ#5:java:J#1 %")
public interface ProjectSingleCopyCmd 
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

	/**
	 * The scope is an enum nested in Project, and no other option here uses it.
	 */
	public ProjectSingleCopyCmd setScope(Project.CheckOutScope scope);

	public ProjectSingleCopyCmd setPlatform(String platform);

	public ProjectSingleCopyCmd setTranslateNewLines(boolean translateNewLines);

	public ProjectSingleCopyCmd setUseLinks(boolean useLinks);

	public ProjectSingleCopyCmd setRelease(String release);

	public ProjectSingleCopyCmd setReturnAttributes(Collection<String> returnAttributes);

	public ProjectSingleCopyCmd setAllFilesModifiable(boolean allFilesModifiable);

	public ProjectSingleCopyCmd setComment(String comment);

	public ProjectSingleCopyCmd setVersion(String version);

	public ProjectSingleCopyCmd setPurpose(String purpose);

	public ProjectSingleCopyCmd setWorkAreaPath(String workAreaPath);

	public ProjectSingleCopyCmd setIncludeSubdirectory(boolean includeSubdirectory);

	public ProjectSingleCopyCmd setRelativeWorkArea(boolean relativeWorkArea);

	public ProjectSingleCopyCmd setUseCopyTime(boolean useCopyTime);

	public ProjectSingleCopyCmd setWorkAreaEnabled(boolean workAreaEnabled);

	public ProjectSingleCopyCmd setUpdateOnCheckOut(boolean updateOnCheckOut);

	public ProjectSingleCopyCmd setVersionMap(Map<String, String> versionMap);

	/**
	 * This returns a single Project, where the multiple-copy command returns a list.
	 */
	public Project execute() throws BusinessLogicException,
			ServerCommunicationException;
}
