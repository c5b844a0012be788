/*
 * Gathers the settings for a new project through setter and getter pairs, then execute returns a
 * Project. The settings are name, version, release, state, purpose, platform, comment, task, work
 * area options, newline and link flags, and the attribute names to return. Setters return the
 * command, so calls can be chained. It neither broadcasts nor supports stopping.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;

import java.util.Collection;

@Version("%full_filespec: ProjectCreateCmd.java,BJ#5:java:J#1 %")
public interface ProjectCreateCmd
{
	ProjectCreateCmd setPlatform(String platform);
	String getPlatform();

	ProjectCreateCmd setTranslateNewLines(boolean translateNewLines);
	boolean isTranslateNewLines();
	
	ProjectCreateCmd setUseLinks(boolean useLinks);
	boolean isUseLinks();
	
	ProjectCreateCmd setRelease(String release);
	String getRelease();
	
	/**
	 * Attribute names are strings, and the getter hands back a Collection with no list order
	 * promised by the type.
	 */
	ProjectCreateCmd setReturnAttributes(Collection<String> attributes);
	Collection<String> getReturnAttributes();
	
	ProjectCreateCmd setAllFilesModifiable(boolean allFilesModifiable);
	boolean isAllFilesModifiable();
	
	ProjectCreateCmd setComment(String comment);
	String getComment();

	ProjectCreateCmd setVersion(String version);
	String getVersion();

	ProjectCreateCmd setPurpose(String purpose);
	String getPurpose();

	ProjectCreateCmd setState(String state);
	String getState();

	/**
	 * The work area is described by several independent setters (path, relative flag, enabled flag
	 * and include-subdirectory flag), and no dependency between them is declared here.
	 */
	ProjectCreateCmd setWorkAreaPath(String workAreaPath);
	String getWorkAreaPath();

	ProjectCreateCmd setIncludeSubdirectory(boolean includeSubdirectory);
	boolean isIncludeSubdirectory();
	
	ProjectCreateCmd setRelativeWorkArea(boolean relativeWorkArea);
	boolean isRelativeWorkArea();

	ProjectCreateCmd setTask(Task task);
	Task getTask();
	
	ProjectCreateCmd setUseCopyTime(boolean useCopyTime);
	boolean isUseCopyTime();
	
	ProjectCreateCmd setName(String name);
	String getName();

	ProjectCreateCmd setWorkAreaEnabled(boolean workAreaEnabled);
	boolean isWorkAreaEnabled();
	
	Project execute() throws BusinessLogicException, ServerCommunicationException;
}
