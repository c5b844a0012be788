package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.security.SecureObject;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Folder represents a Synergy object of type folder. A folder is a grouping
 * mechanism which organizes tasks into logical groups.
 * 
 */

@Version("%full_filespec: Folder.java,BJ#38:java:J#1 %")

public interface Folder extends CmObject, SecureObject {

	/**
	 * Modify by Mode Categories
	 */
	public static enum ModifiableByMode {
		/**
		 * Each constant has two string forms. Owner is "Owner" / "working_folder", BuildManager is
		 * "Build Manager" / "prep_folder", All is "All" / "shared_folder", and None is "None" /
		 * "readonly_folder". The first is the folder template value and the second the folder
		 * value; all four converters below must be kept in step when a constant is added.
		 */
		Owner,BuildManager,All,None ;
		
			/**
			 * @param mode the ModifiableByMode to map
			 * 
			 * @return String the mapped ModifiableByMode value
			 * 	@see Attribute.FolderTemplate.ModifiableBy
			 */
			public static String convertToFolderTemplateAttributeValue(ModifiableByMode mode) {
				// A null mode throws NullPointerException from the switch. A constant with no case
				// reaches default, which fails the assert when assertions are on and throws
				// IllegalArgumentException otherwise.
				switch(mode){
				case Owner:
					return "Owner";
				case BuildManager:
					// The template value has a space, unlike the enum name, so name() cannot stand
					// in for this mapping.
					return "Build Manager"; 
				case All:
					 return "All";
				case None:
					return "None";
				default:
					assert false : "Invalid ModifiableByMode value";
					throw new IllegalArgumentException("No ModifiableByMode constant defined ");
				}
			}
			
			/**
			 * 
			 * @param mode the folder template attribute value
			 * 
			 * @return ModifiableByMode
			 * 	@see Attribute.FolderTemplate.ModifiableBy
			 */
			public static ModifiableByMode convertToFolderTemplateEnum(String mode) {
				ModifiableByMode md = null;
				// Exact, case-sensitive match. A null mode throws NullPointerException, and an
				// unlisted value fails as in the default branch above. This round-trips with
				// convertToFolderTemplateAttributeValue.
				if (mode.equals("Owner"))
					md = ModifiableByMode.Owner;
				else if (mode.equals("All"))
					md = ModifiableByMode.All;
				else if (mode.equals("Build Manager"))
					md = ModifiableByMode.BuildManager;
				else if (mode.equals("None"))
					md = ModifiableByMode.None;
				else {
					assert false : "Invalid attributeValue value";
					throw new IllegalArgumentException("No ModifiableByMode constant defined for the attribute value"+mode);
				}
				return md;
			}
		
			/**
			 * @param mode the ModifiableByMode to map
			 * 
			 * @return String the mapped ModifiableByMode value
			 *  @see Attribute.Folder.ModifiableBy 
			 */
			public static String convertToFolderAttributeValue(ModifiableByMode mode) {
				// Folder values differ from template values for the same mode, so the template and
				// folder converters must not be mixed.
				switch(mode){
				case Owner:
					return "working_folder";
				case BuildManager:
					return "prep_folder"; 
				case All:
					 return "shared_folder";
				case None:
					return "readonly_folder";
				default:
					assert false : "Invalid ModifiableByMode value";
					throw new IllegalArgumentException("No ModifiableByMode constant defined ");
				}
			}
			
			/**
			 * 
			 * @param mode the folder attribute value
			 * 
			 * @return ModifiableByMode
			 * @see Attribute.Folder.ModifiableBy 
			 */
			public static ModifiableByMode convertToFolderEnum(String mode) {
				ModifiableByMode md = null;
				// The test order does not matter because the four values are distinct. A null mode
				// throws NullPointerException, and any other string throws
				// IllegalArgumentException, or AssertionError when assertions are on.
				if (mode.equals("working_folder"))
					md = ModifiableByMode.Owner;
				else if (mode.equals("prep_folder"))
					md = ModifiableByMode.BuildManager;
				else if (mode.equals("readonly_folder"))
					md = ModifiableByMode.None;
				else if (mode.equals("shared_folder"))
					md = ModifiableByMode.All;
				else {
					assert false : "Invalid attribute value";
					throw new IllegalArgumentException("No ModifiableByMode constant defined for"+mode);
				}
				return md;
			}

	};

	/**
	 * Returned as a Set, so no task appears twice.
	 */
	public abstract Set<Task> getTasks(ClientSessionContext prc, Collection<String> idsReq) throws ServerCommunicationException,
			BusinessLogicException;

	public abstract boolean canCopyToNewFolder(ClientSessionContext prc)
			throws ServerCommunicationException, BusinessLogicException;

	@Override
	public abstract boolean isDeletable(ClientSessionContext prc) throws ServerCommunicationException,
			BusinessLogicException;

	@Override
	public abstract boolean isDeletable(ClientSessionContext prc, Map<String, Attribute> attrKeys)
			throws ServerCommunicationException, BusinessLogicException;

	@Override
	public abstract boolean isModifiable(ClientSessionContext prc) throws ServerCommunicationException,
			BusinessLogicException;

	@Override
	public abstract boolean isModifiable(ClientSessionContext prc, Map<String, Attribute> attrKeys)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Deletes the folder from the database. This object must not be used after
	 * it has been deleted.
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	@Override
	public abstract void delete(ClientSessionContext prc) throws ServerCommunicationException,
			BusinessLogicException;

	/**
	 * Returns the projectGroups of the specified folder.
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @param ids
	 *            Set of attributes requested for the ProjectGroupings returned.
	 *            Limits the number of attributes returned.
	 * @return List<ProjectGrouping>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext prc,
			Collection<String> ids) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Returns the projects of the specified folder.
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @param ids
	 *            Set of attributes requested for the projects returned. Limits
	 *            the number of attributes returned.
	 * @return List<Project>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<Project> findUseInProjects(ClientSessionContext prc, Collection<String> ids)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Returns the process rules of the specified folder.
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @param ids
	 *            Set of attributes requested for the ProcessRules returned.
	 *            Limits the number of attributes returned.
	 * @return List<ProcessRule>
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public abstract List<ProcessRule> findUseInProcessRules(ClientSessionContext prc, Collection<String> ids)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets a Command for the folder modify operation that allows various
	 * parameters to be set. This Command can then be executed by the caller.
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @return FolderModifyCmd
	 */
	public abstract FolderModifyCmd getFolderModifyCmd(ClientSessionContext prc);

	/**
	 * Gets a Command object for the folder copy operation that allows various
	 * parameters to be set. This Command can then be executed by the caller.
	 * 
	 * @see FolderCopyCmd
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @param ids
	 *            The list of attributes to populate. Can be null.
	 * @param batchSize
	 *            The batch size
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 * @return FolderCopyCmd
	 */
	public abstract FolderCopyCmd getFolderCopyCmd(ClientSessionContext prc, Collection<String> ids,
			String batchSize) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Find out if this folder is query based. If the API recognizes the type
	 * attr_based_folder[_template], then the query attribute is investigated.
	 * If the query attribute is specified as a non-empty string, this iis
	 * evidence that this folder is query based.
	 * 
	 * @see Folder.isManual()
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @return boolean <copy>true</copy> indicates this folder is a attribute
	 *         based folder.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public abstract boolean isQueryBased(ClientSessionContext prc) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Find out if this folder is manual. If the API recognizes the type
	 * recognizable by the Synergy core server as a manual folder, then this
	 * method indicates a positive response
	 * 
	 * @see Folder.isQueryBased()
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @return boolean <copy>true</copy> indicates that this folder is of a
	 *         manual folder, as opposed to query based folder implemented using
	 *         the attr_based_folder type family
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public abstract boolean isManual(ClientSessionContext prc) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Get the <tt>modifiable_by</tt> attribute value.
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 * @return ModifiableByMode The value of the ModifiableBy attribute.
	 */
	public abstract ModifiableByMode getModifiableByMode(ClientSessionContext prc)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Get the TaskQuery property of the folder. Applicable for query_based
	 * folder objects
	 * 
	 * @see Folder.isQueryBased()
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @see TaskQuery
	 * @throws ServerCommunicationException
	 * @return TaskQuery The query associated with the folder
	 */
	public abstract TaskQuery getTaskQuery(ClientSessionContext prc) throws ServerCommunicationException,
			BusinessLogicException;

	/**
	 * Get the folder template associated with this folder
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @param ids
	 *            The list of attributes to return.
	 * @return FolderTemplate or FolderTempate-subtype instance.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public abstract FolderTemplate getFolderTemplate(ClientSessionContext prc, Collection<String> ids)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Get a mapping of Task to add_time. The add_time is interesting information
	 * a folder may be interested in knowing, for example if the folder UI
	 * represents the information to the UI client user in some fashion for
	 * display; a Task can exist in many folders, and a Folder will want to know
	 * when a given Folder-Task (Folder to TaskObject) was added as a
	 * FolderObject association . This is also intended for query-based folders
	 * (type attr_based_folder and descendant types).
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @param tasks
	 *            the tasks to locate
	 * @return Map of TaskObject to add time as a Date object. The add_time is
	 *         not automatically converted to the local time; the output is a
	 *         mirror of what is actually stored in the rdbms.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public abstract Map<Task, Date> getTaskAddTimes(ClientSessionContext prc, Collection<Task> tasks)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Get the read-only folder_id attribute of the given folder, or the NULL
	 * string if this value has not been set (such objects are either transient
	 * or possibly they are only present in a child part)
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @return the folder_id property value, or the empty string representing a
	 *         NULL value
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public abstract String getFolderId(ClientSessionContext prc) throws ServerCommunicationException,
			BusinessLogicException;

	/**
	 * Determine whether the current context can update this object. The
	 * supplied map provides the future attribute values, used to determine if
	 * potential new values are valid in resulting objects.
	 * 
	 * @param prc
	 *            ClientSessionContext. Mandatory
	 * @param attrKeys
	 *            the candidate set of attributes to consider
	 * @return <copy>true</copy> if the requested operation (UPDATE) is
	 *         permitted for this object.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public abstract boolean canUpdate(ClientSessionContext prc, Map<String, Attribute> attrKeys)
			throws ServerCommunicationException, BusinessLogicException;

	public abstract boolean isManual(ClientSessionContext prc, Map<String, Attribute> attrKeys)
			throws ServerCommunicationException, BusinessLogicException;

	public abstract boolean isQueryBased(ClientSessionContext prc, Map<String, Attribute> attrKeys)
			throws ServerCommunicationException, BusinessLogicException;

};
