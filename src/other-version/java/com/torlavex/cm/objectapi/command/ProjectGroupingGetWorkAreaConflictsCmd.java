package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

/**
 * Command to get work area conflicts for a project grouping.
 * <p>
 * Once all the required conflict criteria are set using the various set
 * methods on this interface, execute() can be invoked to run the command.
 */
@Version(value="%full_filespec: ProjectGroupingGetWorkAreaConflictsCmd.java,11:java:J#1 %")
public interface ProjectGroupingGetWorkAreaConflictsCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable {
	/**
	 * Set whether to check the work area for missing files.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setCheckForMissingFiles(boolean contentChangedFiles);
	
	/**
	 * Set whether to check for uncontrolled files in the work area.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setCheckForUncontrolledFiles(boolean uncontrolledFiles);

	/**
	 * Files to ignore during conflict checking.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setIgnoredFiles(Collection<String> ignoredFiles);
	
	/**
	 * Fields that should be returned on the projects.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setProjectReturnAttributes(Collection<String> fields);

	/**
	 * Attributes that should be returned on the VersionedObjects.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setReturnAttributes(Collection<String> fields);
	
	/**
	 * Whether to get sub project results.
	 */
	public boolean isIncludeSubprojects();
	
	/**
	 * Set whether to get sub project results.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setIncludeSubprojects(boolean includeSubprojects);
	
	/**
	 * Set whether to check file contents when checking for changed files.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setUseFileContents(boolean useFileContents);

	/**
	 * Invoke this to run the command and get the list of work area conflicts.
	 */
	public List<WorkAreaConflict> execute() throws BusinessLogicException, ServerCommunicationException;
	
}
