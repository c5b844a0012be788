package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

/**
 * A command object for synchronizing the workarea for a project.
 *
 */
@Version (value="%full_filespec: ProjectSyncCmd.java,15:java:J#1 %")
public interface ProjectSyncCmd extends ProjectGetWorkAreaConflictsCommonCmd, ProgressBroadcaster, MessageBroadcaster, Stoppable {
	
	/**
	 * Set whether to write over existing workarea paths.
	 * 
	 * @param rewriteWorkArea whether to rewrite work area
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setRewriteWorkArea(boolean rewriteWorkArea);
	
	/**
	 * Returns whether to write over existing workarea paths.
	 * 
	 * @return whether to rewrite work area
	 */
	public boolean isRewriteWorkArea();
	
	/**
	 * Set whether to replace existing static bound work areas.
	 * 
	 * @param rewriteStaticWorkAreas whether to rewrite static work areas
	 * @return the current instance of this class to enable call chaining
	 */	
	public ProjectSyncCmd setRewriteStaticWorkAreas(boolean rewriteStaticWorkAreas);
	
	/**
	 * Returns whether to replace existing static bound work areas.
	 * 
	 * @return whether to rewrite the static work area.
	 */		
	public boolean isRewriteStaticWorkAreas();
	
	/**
	 * Set whether to check the work area for missing files.
	 * 
	 * @param contentChangedFiles whether to check for missing files
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setCheckForMissingFiles(boolean contentChangedFiles);
	
	/**
	 * Set whether to check for uncontrolled files in the work area.
	 * 
	 * @param uncontrolledFiles whether to check for uncontrolled files
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setCheckForUncontrolledFiles(boolean uncontrolledFiles);

	/**
	 * Set file path masks identifying the files to ignore.
	 *   
	 * @param ignoredFiles file path mask list
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setIgnoredFiles(Collection<String> ignoredFiles);
	
	/**
	 * Set the file path masks identifying the files to ignore. File paths must be fully qualified.
	 * @param ignoredFiles the "ignored files" list.
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setIgnoredAbsoluteFiles(Collection<String> ignoredFiles);
	
	/**
	 * Whether to get sub project results.
	 * 
	 * @param includeSubprojects whether to include subprojects or not
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setIncludeSubprojects(boolean includeSubprojects);
	
	/**
	 * Sets the member in the subtree to start from. If multiple starting members
	 * are needed, use setStartingMembers.
	 *
	 * @param startMember the starting member for the sync.
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setStartingMember(VersionedObject startMember);
	
	
	/**
	 * Sets the list of members from which to sync the work area.
	 * 
	 * @param startingMembers
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setStartingMembers(List<VersionedObject> startingMembers);
	
	
	/**
	 * Set the empty directory entries to be added.
	 * @param emptyDirectories
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setEmptyDirectoryEntries(List<DirectoryEntry> emptyDirectories); 
	
	/**
	 * Sets ignore same file contents 
	 * @param ignoreSameFileContents
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setIgnoreSameFileContents(boolean ignoreSameFileContents);
	
	/**
	 * Get sync starting members
	 * @return the starting members
	 */
	public List<VersionedObject> getStartingMembers();
	
	/**
	 * Sets the task for this sync.
	 * 
	 * @param task
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectSyncCmd setTask(Task task);

	/**
	 * Get the task to add to
	 * @return the task
	 */
	public Task getTask();
	
	
	/**
	 * Returns whether the work area is updated.
	 */
	public boolean isUpdateWorkArea();
	
	/**
	 * Returns whether the database is updated.
	 */
	public boolean isUpdateDatabase();
	
	/**
	 * Execute this command.
	 */
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
