/*
 * Declares a project sync command that builds on ProjectGetWorkAreaConflictsCommonCmd. It adds
 * settings to rewrite work areas, to choose a starting member and to attach a task. Setters return
 * this type for chaining, and stop from Stoppable can end a run.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

@Version("%full_filespec: ProjectSyncCmd.java,BJ#9:java:J#1 %")
public interface ProjectSyncCmd 
	extends ProjectGetWorkAreaConflictsCommonCmd, 
	        ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	/**
	 * Each rewrite flag has a getter, so callers can read back what was set.
	 */
	public ProjectSyncCmd setRewriteWorkArea(boolean rewriteWorkArea);

	public boolean isRewriteWorkArea();

	public ProjectSyncCmd setRewriteStaticWorkAreas(boolean rewriteStaticWorkAreas);

	public boolean isRewriteStaticWorkAreas();

	public ProjectSyncCmd setCheckForMissingFiles(boolean checkForMissingFiles);

	public ProjectSyncCmd setCheckForUncontrolledFiles(boolean checkForUncontrolledFiles);

	public ProjectSyncCmd setIgnoredFiles(Collection<String> ignoredFiles);

	public ProjectSyncCmd setIncludeSubprojects(boolean includeSubprojects);

	/**
	 * A VersionedObject marks the member where syncing begins; this command has no getter for it.
	 */
	public ProjectSyncCmd setStartingMember(VersionedObject startingMember);

	public ProjectSyncCmd setTask(Task task);

	public Task getTask();

	/**
	 * This flag and isUpdateDatabase below are read-only here, since this interface declares no
	 * setters for either.
	 */
	public boolean isUpdateWorkArea();

	public boolean isUpdateDatabase();

	public void execute() throws BusinessLogicException, ServerCommunicationException;

}
