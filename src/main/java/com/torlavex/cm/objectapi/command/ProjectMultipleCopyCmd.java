/*
 * Declares a command that copies several projects and returns the new ones. Its setters cover
 * platform, release, version, purpose, comment, return attributes, a version map and work area
 * settings. Each setter returns this type for chaining, except setProjects, which returns void.
 * Through Stoppable, a long copy can be interrupted with stop.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ProjectMultipleCopyCmd.java,BJ#6:java:J#1 %")
public interface ProjectMultipleCopyCmd 
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

	public ProjectMultipleCopyCmd setPlatform(String platform);

	public ProjectMultipleCopyCmd setTranslateNewLines(boolean translateNewLines);

	public ProjectMultipleCopyCmd setUseLinks(boolean useLinks);

	public ProjectMultipleCopyCmd setRelease(String release);

	public ProjectMultipleCopyCmd setReturnAttributes(Collection<String> returnAttributes);

	public ProjectMultipleCopyCmd setAllFilesModifiable(boolean allFilesModifiable);

	public ProjectMultipleCopyCmd setComment(String comment);

	public ProjectMultipleCopyCmd setVersion(String version);

	public ProjectMultipleCopyCmd setPurpose(String purpose);

	public ProjectMultipleCopyCmd setWorkAreaPath(String workAreaPath);

	public ProjectMultipleCopyCmd setIncludeSubdirectory(boolean includeSubdirectory);

	public ProjectMultipleCopyCmd setRelativeWorkArea(boolean relativeWorkArea);

	public ProjectMultipleCopyCmd setUseCopyTime(boolean useCopyTime);

	public ProjectMultipleCopyCmd setWorkAreaEnabled(boolean workAreaEnabled);

	public ProjectMultipleCopyCmd setUpdateOnCheckOut(boolean updateOnCheckOut);

	/**
	 * The map takes String keys and String values, one version string per key.
	 */
	public ProjectMultipleCopyCmd setVersionMap(Map<String, String> versionMap);

	/**
	 * Together with setProjects below, this holds the list of projects to copy.
	 */
	public List<Project> getProjects();

	/**
	 * Because this returns void, it cannot sit inside a setter chain; call it as its own
	 * statement.
	 */
	public void setProjects(List<Project> projects);

	/**
	 * The result is a list of Project values, as opposed to the single Project returned by the
	 * single-copy command.
	 */
	public List<Project> execute() throws BusinessLogicException, ServerCommunicationException;
}
