/*
 * Declares a command that checks a project grouping's work areas and returns a list of
 * WorkAreaConflict. It has flags for missing and uncontrolled files, a collection of file names to
 * ignore, and two attribute collections. Unlike the other grouping conflict commands, it has no
 * getter for its project grouping.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetWorkAreaConflictsCmd.java,BJ#9:java:J#1 %")
public interface ProjectGroupingGetWorkAreaConflictsCmd 
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

	public ProjectGroupingGetWorkAreaConflictsCmd setCheckForMissingFiles(boolean checkForMissingFiles);

	public ProjectGroupingGetWorkAreaConflictsCmd setCheckForUncontrolledFiles(
			boolean checkForUncontrolledFiles);

	public ProjectGroupingGetWorkAreaConflictsCmd setIgnoredFiles(Collection<String> ignoredFiles);

	/**
	 * This general attribute collection is separate from the project attributes set on the next
	 * method.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setReturnAttributes(Collection<String> returnAttributes);
	
	/**
	 * The parameter has the same name as the one above, but this method sets the project-level
	 * attributes.
	 */
	public ProjectGroupingGetWorkAreaConflictsCmd setProjectReturnAttributes(Collection<String> returnAttributes);

	public boolean isIncludeSubprojects();

	public ProjectGroupingGetWorkAreaConflictsCmd setIncludeSubprojects(boolean includeSubprojects);

	public List<WorkAreaConflict> execute() throws BusinessLogicException, ServerCommunicationException;
}
