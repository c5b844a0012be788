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

/**
 * Command to get work area conflicts for the project.
 * <p>
 * Once all the required conflict criteria are set using the various set
 * methods on this interface, execute() can be invoked to run the command.
 */
@Version(value="%full_filespec: ProjectGetWorkAreaConflictsCmd.java,15:java:J#1 %")
public interface ProjectGetWorkAreaConflictsCmd extends ProjectGetWorkAreaConflictsCommonCmd,
														ProgressBroadcaster, MessageBroadcaster, Stoppable {
	
	/**
	 * Set whether to check the work area for missing files.
	 * 
	 * @param contentChangedFiles whether to check for missing files
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setCheckForMissingFiles(boolean contentChangedFiles);

	/**
	 * Set whether to check for uncontrolled files in the work area.
	 * 
	 * @param uncontrolledFiles whether to check for uncontrolled files
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setCheckForUncontrolledFiles(boolean uncontrolledFiles);

	/**
	 * Files to ignore during conflict checking.
	 * 
	 * @param ignoredFiles file path mask list
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setIgnoredFiles(Collection<String> ignoredFiles);

	/**
	 * Set the file path masks identifying the files to ignore. File paths must be fully qualified.
	 * @param ignoredFiles the "ignored files" list.
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setIgnoredAbsoluteFiles(Collection<String> ignoredFiles);

	/**
	 * Whether to get sub project results.
	 * 
	 * @param includeSubprojects whether to include subprojects or not
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setIncludeSubprojects(boolean includeSubprojects);
	
	/**
	 * Sets the member in the subtree to start from.
	 * 
	 * @param startMember the starting member for the work area conflict checking process.
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setStartingMember(VersionedObject startMember);
	
	/**
	 * Get the starting member. See description for {@link #setStartingMember(VersionedObject startMember)}.
	 * @return the startMember
	 */
	public VersionedObject getStartingMember();
	
	/**
	 * Get the cache timeout.
	 * @return the number of seconds that file change information will be cached in the work area.
	 */
	public int getCacheTimeoutSeconds();

	/**
	 * Set the cache timeout.
	 * @param seconds the number of seconds that file change information will be cached in
	 *   the work area.
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setCacheTimeoutSeconds(int seconds);

	/**
	 * Set whether to check file contents when checking for changed files.
	 * 
	 * @param useFileContents whether to use file contents
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setUseFileContents(boolean useFileContents);
	
	/**
	 * Attributes that should be returned on the VersionedObjects.
	 * 
	 * @param attributesToReturn fields to return
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setReturnAttributes(Collection<String> attributesToReturn);
	
	/**
	 * Fields that should be returned on the projects.
	 * 
	 * @param fields fields to return
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGetWorkAreaConflictsCmd setProjectReturnAttributes(Collection<String> fields);
	
	/**
	 * Get the projects associated with this command.
	 * @return the projects.
	 */
	public List<? extends Project> getProjects();
	
	/**
	 * Invoke this to run the command.
	 * 
	 * @return the work area conflicts.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public List<WorkAreaConflict> execute() throws BusinessLogicException, ServerCommunicationException;
}
