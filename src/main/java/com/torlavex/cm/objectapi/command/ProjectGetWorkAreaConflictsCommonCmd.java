/*
 * Holds the work area conflict settings as getter and setter pairs: starting member, ignored file
 * names, missing-file and uncontrolled-file checks, and the subproject flag. It also gives read
 * access to the project. It declares no execute of its own and extends no broadcaster.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.Collection;

public interface ProjectGetWorkAreaConflictsCommonCmd
{
	Project getProject();
	VersionedObject getStartingMember();
	ProjectGetWorkAreaConflictsCommonCmd setStartingMember(VersionedObject startingMember);
	Collection<String> getIgnoredFiles();
	ProjectGetWorkAreaConflictsCommonCmd setIgnoredFiles(Collection<String> ignoredFiles);
	boolean isCheckForMissingFiles();
	ProjectGetWorkAreaConflictsCommonCmd setCheckForMissingFiles(boolean checkForMissingFiles);
	boolean isCheckForUncontrolledFiles();
	ProjectGetWorkAreaConflictsCommonCmd setCheckForUncontrolledFiles(boolean checkForUncontrolledFiles);
	boolean isIncludeSubprojects();
	ProjectGetWorkAreaConflictsCommonCmd setIncludeSubprojects(boolean includeSubprojects);
}
