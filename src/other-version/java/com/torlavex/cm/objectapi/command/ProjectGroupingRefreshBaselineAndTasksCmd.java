package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.util.event.MessageBroadcaster;

import java.util.Collection;

/**
 * A command object for refreshing the baseline and task links for a project grouping.
 *
 */
@Version (value="%full_filespec: ProjectGroupingRefreshBaselineAndTasksCmd.java,6:java:J#1 %")
public interface ProjectGroupingRefreshBaselineAndTasksCmd extends MessageBroadcaster {
	
	/**
	 * Preview the refresh
	 * @param includeSubprojects whether to include subprojects or not
	 * @param ignoredFiles the ignored files list
	 * @param attrsToRetrieve the task attributes to return.
	 * @return the preview
	 */
	public BaselineAndTasksPreview preview(boolean includeSubprojects, Collection<String> ignoredFiles, Collection<String> attrsToRetrieve)
			throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * whether to update baselines
	 * @param isUpdateBaseline
	 * @return the current instance of this class to enable call chaining
	 */
	public ProjectGroupingRefreshBaselineAndTasksCmd setUpdateBaselineProjects(boolean isUpdateBaseline); 
	
	/**
	 * Execute this command
	 */
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
