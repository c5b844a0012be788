/*
 * Extends the shared work area settings with a cache timeout in seconds, return-attribute names
 * for members and for projects, and a getProjects list. execute returns WorkAreaConflict entries.
 * The inherited setters are redeclared with this interface as return type, so a chain of calls
 * still ends with execute available.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGetWorkAreaConflictsCmd.java,BJ#11:java:J#1 %")
public interface ProjectGetWorkAreaConflictsCmd extends ProjectGetWorkAreaConflictsCommonCmd, ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	/**
	 * This and the next four lines narrow the return type of the five inherited setters. Drop one,
	 * and a chained call after it loses access to execute and to every method declared only here.
	 */
	ProjectGetWorkAreaConflictsCmd setCheckForMissingFiles(boolean checkForMissingFiles);
	ProjectGetWorkAreaConflictsCmd setCheckForUncontrolledFiles(boolean checkForUncontrolledFiles);
	ProjectGetWorkAreaConflictsCmd setIgnoredFiles(Collection<String> ignoredFiles);
	ProjectGetWorkAreaConflictsCmd setIncludeSubprojects(boolean includeSubprojects);
	ProjectGetWorkAreaConflictsCmd setStartingMember(VersionedObject startingMember);
	int getCacheTimeoutSeconds();
	ProjectGetWorkAreaConflictsCmd setCacheTimeoutSeconds(int cacheTimeoutSeconds);
	ProjectGetWorkAreaConflictsCmd setReturnAttributes(Collection<String> returnAttributes);
	ProjectGetWorkAreaConflictsCmd setProjectReturnAttributes(Collection<String> projectReturnAttributes);
	/**
	 * Returns a list of some Project subtype, read-only through the wildcard, while the inherited
	 * getProject gives a single Project.
	 */
	List<? extends Project> getProjects();
	/**
	 * Execute the command to retrieve work area conflict information.
	 * @return A list of work area conflicts.
	 */
	List<WorkAreaConflict> execute() throws BusinessLogicException, ServerCommunicationException;
}
