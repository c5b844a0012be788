package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;

import java.util.Collection;

/**
 * Internal extension of ProjectGrouping. It adds refresh, refresh preview and auto-refresh
 * operations.
 */
@Version("%full_filespec: InternalProjectGrouping.java,BJ#17:java:J#1 %")
public interface InternalProjectGrouping extends ProjectGrouping
{

	/**
	 * @param errorListener Not null. Must return true, otherwise the call will be stopped. This callback receives errors, warnings and infos.
	 */
	void refreshBaselineAndTasksInternal(
		ClientSessionContext clientSession, ProjectGrouping grouping, RemoteMessageListener errorListener
	) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Takes no listener, so results come back only through the returned preview. Baselines are
	 * given by sequence number and tasks by id, both as strings.
	 */
	BaselineAndTasksPreview previewRefreshBaselineAndTasksInternal(
		ClientSessionContext clientSession, ProjectGrouping grouping, boolean tasksWithDeferredVersion,
		Collection<String> baselineSequenceNumbers, Collection<String> excludedTaskIds
	) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * @param errorListener Not null. Must return true, otherwise the call will be stopped. This callback receives errors, warnings and infos. 
	 */
	void setAutoRefresh(
		ClientSessionContext clientSession, ProjectGrouping grouping, 
		boolean enableAutoRefresh, RemoteMessageListener errorListener
	) throws BusinessLogicException, ServerCommunicationException;
}
