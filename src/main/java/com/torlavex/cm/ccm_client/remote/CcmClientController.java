/*
 * Declares the operations a caller can request: comparisons, merges, task and project actions,
 * preference access, views to show, work-area monitoring and listener registration. Most methods
 * declare ClientCommunicationException, and those taking repository objects usually also declare
 * CcmException. Methods taking a CompletionNotifier all return void, and apart from copyProject
 * and createTaskQuery they declare only ClientCommunicationException. Task event listeners are
 * removed with the Identifier that addTaskEventListener returns.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.CcmServerRetriever;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.server.CcmRemoteServer;

@Version("%full_filespec: CcmClientController.java,44:java:J#1 %")
public interface CcmClientController extends CcmServerRetriever {

	/**
	 * One of three methods here that declare no checked exception.
	 */
	void prepareForExit();

	/**
	 * Declares no checked exception, and neither does removeReconnectListener, so registration
	 * cannot report a communication failure to the caller.
	 */
	void addReconnectListener(ReconnectListener listener);

	void removeReconnectListener(ReconnectListener listener);

	void compare(VersionedObject component1, VersionedObject component2) throws ClientCommunicationException, CcmException;

	void showMessageView() throws ClientCommunicationException;

	void compareWithPredecessor(VersionedObject component) throws ClientCommunicationException, CcmException;

	/**
	 * Overload that identifies the object by a String address instead of a VersionedObject.
	 */
	void compareWithPredecessor(String projectAddress) throws ClientCommunicationException, CcmException;

	void createTask(String initialSynopsys, CompletionNotifier callback) throws ClientCommunicationException;

	ClientSessionContext getClientSessionContext() throws ClientCommunicationException;

	/**
	 * Declares ServerCommunicationException rather than the ClientCommunicationException used by
	 * the other getters.
	 */
	CcmRemoteServer getCcmServer() throws ServerCommunicationException;

	Task getCurrentTask() throws ClientCommunicationException, CcmException;

	String getPreference(String preferenceId) throws ClientCommunicationException;

	/**
	 * Overload of getPreference with an extra defaultValue argument.
	 */
	String getPreference(String preferenceId, String defaultValue) throws ClientCommunicationException;

	boolean isSupportForChangeRequestsPresent() throws ClientCommunicationException;

	boolean merge(VersionedObject source, VersionedObject target, Task mergeTask) throws ClientCommunicationException, CcmException;

	void setCurrentTask(Task task) throws ClientCommunicationException, CcmException;

	void setPreference(String preferenceId, String value) throws ClientCommunicationException, CcmException;

	/**
	 * Overload of setPreference with an extra instance argument between the id and the value.
	 */
	void setPreference(String preferenceId, String instance, String value) throws ClientCommunicationException, CcmException;

	void showChangeRequests() throws ClientCommunicationException;

	void showProjectsUsingObject(VersionedObject object) throws ClientCommunicationException, CcmException;

	void showHistory(VersionedObject object) throws ClientCommunicationException, CcmException;

	void showParallelConflicts(VersionedObject object) throws ClientCommunicationException, CcmException;

	void showMainWindow() throws ClientCommunicationException, CcmException;

	void showProperties(ControlledObject object) throws ClientCommunicationException, CcmException;

	void showQueryDialog() throws ClientCommunicationException;

	void selectTask(String preselectedTask, CompletionNotifier callback) throws ClientCommunicationException;

	void selectProject(String preselectedProject, CompletionNotifier callback) throws ClientCommunicationException;

	void sync(Project projectFromWhichToSync) throws ClientCommunicationException, CcmException;

	/**
	 * sync and detectMembershipConflicts each come as a Project overload and a ProjectGrouping
	 * overload.
	 */
	void sync(ProjectGrouping groupingFromWhichToSync) throws ClientCommunicationException, CcmException;

	void detectMembershipConflicts(Project project, boolean recursively)
			throws ClientCommunicationException, CcmException;

	void detectMembershipConflicts(ProjectGrouping group, boolean recursively)
			throws ClientCommunicationException, CcmException;

	void undoCheckOut(String objectAddress, Task task)
			throws ClientCommunicationException, CcmException;

	void useVersion(Project projectUsedInSession, VersionedObject version)
			throws ClientCommunicationException, CcmException;

	/**
	 * The returned Identifier is the handle that removeTaskEventListener takes.
	 */
	CcmClientTaskEventListener.Identifier addTaskEventListener(CcmClientTaskEventListener listener) 
		throws ClientCommunicationException;

	void removeTaskEventListener(CcmClientTaskEventListener.Identifier identifier) throws ClientCommunicationException;

	/**
	 * Also declares CcmException; among the callback-taking methods, only createTaskQuery does the
	 * same.
	 */
	void copyProject(Project sourceProject, Project destinationProjectAnchor, Directory destinationProjectOwner, CompletionNotifier callback)
		throws ClientCommunicationException, CcmException;

	void createProject(String initialName, String description, CompletionNotifier callback)
		throws ClientCommunicationException;

	void showMyAssignedTasksQueryDialog() throws ClientCommunicationException, CcmException;

	void createTaskQuery(CompletionNotifier callback)
		throws ClientCommunicationException, CcmException;

	void completeTask(Task task) throws ClientCommunicationException, CcmException;

	void becomeSelfSufficient() throws ClientCommunicationException;

	/**
	 * The three work-area methods and getSessionAddress declare only CcmException, not
	 * ClientCommunicationException.
	 */
	boolean isWorkAreaMonitored(Project project) throws CcmException;

	void startMonitoringWorkArea(Project project) throws CcmException;

	void stopMonitoringWorkArea(Project project) throws CcmException;

	String getSessionAddress() throws CcmException;

}
