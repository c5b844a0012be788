package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ComponentTasksCreateCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.command.BaselineModifyCmd;
import com.torlavex.cm.objectapi.update.command.BaselineReleaseCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A Baseline is a CmObject whose every operation takes a ClientSessionContext and may fail with
 * either checked exception. Use the can* methods before the matching action; their attrKeys
 * overloads choose which related-info options the check takes into account. Methods returning
 * related objects take an ids collection that limits which attributes are filled in. After delete
 * the object must not be used. Both release overloads are deprecated; release parameters go on the
 * BaselineReleaseCmd from getBaselineReleaseCmd. That command, like the modify and component-task
 * commands, is run by the caller, and obtaining it declares no checked exception.
 */
@Version("%full_filespec: Baseline.java,65:java:J#1 %")

public interface Baseline extends CmObject{
	
	/**
	 * Baseline specific project scope constants that can be used as an argument to determine the scope of projects to consider for baseline creation.
	 * 
	 */
	public enum ProjectScope {
		/**
		 * Only the given projects; no subprojects are added. Passed as the scope argument of
		 * BaselineUtils.getBaselineSubprojects.
		 */
		PROJECTS_ONLY,
		/**
		 * The given projects plus all their subprojects, whatever component those belong to.
		 */
		PROJECTS_AND_ALL_SUBPROJECTS,
		/**
		 * The given projects plus only the subprojects of the same component; subprojects of other
		 * components are left out.
		 */
		PROJECTS_AND_SAME_COMPONENT_SUBPROJECTS
	}
	
	/**
	 * Returns whether the current user can publish the baseline. 
	 * 
	 * Details about how the baseline will be published can be provided by provideing the RelatedInfoReq.includeAll relInfoReq or a combination of the nested options such as RelatedInfoReq.includeParentChildSubprojects option. See RelatedInfoReq for details about the thses options.
	 *
	 * @param context ClientSessionContext. mandatory
	 * @return Returns true if the operation meets all the criteria to allow the currecnt user to publish the baseline.
	 *         Otherwise returns false
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract boolean canPublish(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns whether the current user can publish the baseline.
	 * 
	 * You can specify which attributes the caller wants to check against by passing a customizable set of keys in attrKeys. The following arguments are considered:
	 * RelatedInfoReq.includeBaselineSubprojects
	 * RelatedInfoReq.includeParentChildSubprojects
	 * RelatedInfoReq.includeDownProjects
	 * RelatedInfoReq.includeNonActiveTasks
	 *
	 * @param context ClientSessionContext
	 * @param attrKeys specifies the arguments to consider when checking whether this Baseline is publishable. Map<String, Attribute>
	 * @return Returns true if the operation meets all the criteria to allow the currecnt user to publish the baseline.
	 *         Otherwise returns false
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract boolean canPublish(ClientSessionContext context, Map<String, Attribute> attrKeys) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns whether the current user can release the baseline.
	 * 
	 * Details about how the baseline will be published can be provided by provideing the RelatedInfoReq.includeAll relInfoReq or a combination of the nested options such as RelatedInfoReq.includeParentChildSubprojects option. See RelatedInfoReq for details about the thses options.
	 *
	 * @param context ClientSessionContext
	 * @return Returns true if the operation meets all the criteria to allow the currecnt user to publish the baseline.
	 *         Otherwise returns false
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract boolean canRelease(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns whether the current user can release the baseline.
	 * 
	 * You can specify which attributes the caller wants to check against by passing a customizable set of keys in attrKeys. The following arguments are considered:
	 * RelatedInfoReq.includeBaselineSubprojects
	 * RelatedInfoReq.includeParentChildSubprojects
	 * RelatedInfoReq.includeDownProjects
	 * RelatedInfoReq.includeNonActiveTasks
	 *
	 * @param context ClientSessionContext
	 * @param attrKeys specifies the arguments to consider when checking whether this Baseline is realesable. Map<String, Attribute>
	 * @return Returns true if the operation meets all the criteria to allow the currecnt user to publish the baseline.
	 *         Otherwise returns false
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract boolean canRelease(ClientSessionContext context, Map<String, Attribute> attrKeys) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Renames a baseline.
	 *
	 * @param context ClientSessionContext. Mandatory.
	 * @param name the new Baseline name
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void rename(ClientSessionContext context, String name) 
		throws BusinessLogicException, ServerCommunicationException;
	/**
	 * Delete the baseline with its projects 
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void deleteWithProjects(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Gets the product build for a baseline. 
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @return Returns the product build name of the baseline.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract String getBuild(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Sets the product build(s) for a baseline. 
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param build the Baseline build
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void setBuild(ClientSessionContext context, String build) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Publishes a baseline. Publishing a baseline saves all the changes completed so far.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void publish(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Releases a baseline without copying the objects in the baseline to the release directory.
	 * use the BaselineReleaseCmd URC API for release i.e BaselineReleaseCmd#addDirectRelease(String releaseDir) api adds objects to the releases directory. Calling this function is equivalent to calling #addDirectRelease(null)
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	@Deprecated	
	public abstract void release(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Releases a baseline and copies the objects in the baseline to the release directory.
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @param destroot where to create the baseline base directory. If the parameter is null the the Baseline base_dir will end up in the current workarea, but not be associated with any project. 
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	@Deprecated
	public abstract void release(ClientSessionContext context, String destroot) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Deletes a Baseline from the Synergy CM database. This object must not be used after it has been deleted.
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	
	@Override
	public abstract void delete(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * Marks a baseline for deletion. 
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void markForDeletion(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	
	
	
	/**
	 * Returns whether the baseline can be marked for deletion.
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 * @return Returns true if the baseline can be marked for deletion. Otherwise returns falsed
	 */
	public abstract boolean canMarkForDeletion(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns whether the baseline can be marked for deletion. 
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @param attrKeys the set of key value pairs for the Baseline attributes
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 * @return Returns true if the baseline can be marked for deletion. Otherwise returns false
	 */
	public abstract boolean canMarkForDeletion(ClientSessionContext context, Map<String, Attribute> attrKeys) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Restores a baseline that is marked for deletion. 
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract void restore(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns whether the baseline contains the object.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param vobj VersionedObject that will be checked whether it was part of Baseline or not.
	 * @return Returns true if the baseline contains the specified object
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract boolean contains(ClientSessionContext context, VersionedObject vobj) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns whether the baseline contains the specified change request.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param changeRequest ChangeRequest that will be checked whether it was included in the Baseline.
	 * @return Returns true if the baseline contains the ChangeRequest
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract boolean contains(ClientSessionContext context, ChangeRequest changeRequest) 
		throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * Returns the change requests of the specified baseline.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param ids Set of attributes requested for the change requests returned. Limits the number of attributes returned.
	 * @return List<IncludedChangeRequest> list of included change requests
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	
	public abstract List<IncludedChangeRequest> getChangeRequests(ClientSessionContext context, Collection<String> ids) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns the members of the specified baseline.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param ids Set of attributes requested for the members returned. Limits the number of attributes returned.
	 * @return List<VersionedObject>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<VersionedObject> getMembers(ClientSessionContext context, Collection<String> ids) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns the projects  of the specified baseline.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param  ids Set of attributes requested for the projects returned. Limits the number of attributes returned.
	 * @return List<Project>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<Project> getProjects(ClientSessionContext context, Collection<String> ids ) 
		throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * Returns the tasks of the specified baseline.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param ids Set of attributes requested for the tasks returned. Limits the number of attributes returned.
	 * @return Collection<Task>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract Collection<Task> getTasks(ClientSessionContext context, Collection<String> ids ) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns the projectGroups  of the specified baseline.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param ids Set of attributes requested for the ProjectGroupings returned. Limits the number of attributes returned.	
	 * @return List<ProjectGrouping> The list of projectGroupings in which this baseline is used.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> ids) 
		throws BusinessLogicException, ServerCommunicationException;
	
	
	/**
	 * Returns the ProcessRules  of the specified baseline.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param ids Set of attributes requested for the ProcessRules returned. Limits the number of attributes returned.
	 * @return List<ProcessRule> All processrules referencing the baseline.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<ProcessRule> findUseInProcessRules(ClientSessionContext context, Collection<String> ids) 
		throws BusinessLogicException, ServerCommunicationException;

	
	/**
	 * Gets a Command object (BaselineReleaseCmd) for the release operation that allows various parameters for the release operation to be set. This Command can then be executed by the caller.
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @return BaselineReleaseCmd
	 */
	public abstract BaselineReleaseCmd getBaselineReleaseCmd(ClientSessionContext context);
	
	/**
	 * Gets a Command object (BaselineModifyCmd) for the baseline modify operation that allows various parameters for the baseline modify operation to be set. This Command can then be executed by the caller.
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @return BaselineModifyCmd
	 */
	public abstract BaselineModifyCmd getBaselineModifyCmd(ClientSessionContext context);
	
	/**
	 * Gets a Command object (ComponentTasksCreateCmd) for the component tasks creation and modification operation for the baseline that allows various parameters for the baseline modify operation to be set. This Command can then be executed by the caller.
	 * 
	 * @param context ClientSessionContext. Mandatory
	 * @return ComponentTasksCreateCmd
	 */
	public abstract ComponentTasksCreateCmd getComponentTasksCreateCmd(ClientSessionContext context);
	
	
	/**
	 * Returns whether the baseline has its componentTasks field not null.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @return Returns true if the baseline has not null componentTasks field. Otherwise returns false.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract boolean hasComponentTasks(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;
	/**
	 * Returns the componentTasks  of the specified baseline.
	 *
	 * @param context ClientSessionContext. Mandatory
	 * @param ids Set of attributes requested for the tasks returned. Limits the number of attributes returned.
	 * @return Collection<Task>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract Collection<Task> getComponentTasks(ClientSessionContext context, Collection<String> ids ) 
		throws BusinessLogicException, ServerCommunicationException;
	
	
}
