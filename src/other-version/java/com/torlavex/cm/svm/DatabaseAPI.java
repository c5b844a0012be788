package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SyncInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.IllegalTimeException;

import java.util.Collection;
import java.util.Map;

/**
 * DatabaseAPI is the interface used to access project, sub-project, and work-package data.
 */
@Version("%full_filespec: DatabaseAPI.java,32:java:J#1 %")
public interface DatabaseAPI 
{
	/**
	 * Message codes declared on the interface. They are implicitly public, static and final, so
	 * every implementation and caller sees the same value.
	 */
	public static final String READ_SECURITY_COPY_TO_WORK_AREA_RESTRICTED =	"CRCCM0251";
	public static final String INVALID_WA_PATH 							=	"CRCCM0089";
	public static final String OBSOLETE_WORK_AREA 						=	"CRCCM0175";
	public static final String FILE_PERMISSION_UPDATE_FAILED 			= 	"CRCCM0163";
	public static final String WA_PERMISSION 							=   "CRCCM0076";
	public static final String WA_CONFLICT								=	"CRCCM0091";
	
	/**
	 * Severity passed to reportWarning, declared from least to most severe. ordinal() and
	 * compareTo follow this order, so inserting a level in the middle shifts every later ordinal.
	 */
	public enum WarningLevel{LowWarning, ModerateWarning, SevereWarning};
	
	/**
	 * Unlink a relative child project
	 *
	 * @param parent The parent project to unlink from
	 * @param child The child (relative) project to unlink
	 * @param request Request data (database-dependent)
	 * @return true if OK, false if not OK
	 */
	public boolean unlinkRelativeSubproject(ProjectObject parent, ProjectObject child, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Returns an ordered list of the children of the specified directory.
	 *
	 * @param parent The parent project
	 * @param directory The directory whose contents need to be returned
	 * @param request Request data (database-dependent)
	 * @return Ordered list of ProjectCV objects for the specified directory
	 * @throws DatabaseAccessException
	 */
	public Collection<ProjectCV> getChildren(ProjectObject parent, CmObjectId directory, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Returns a list of directories.
	 * 
	 * @param project The project
	 * @param request Request data (database-dependent)
	 * @return List of directories
	 * @throws DatabaseAccessException
	 */
	public Collection<CmObjectId> getDirectories(ProjectObject project, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Return the top-level directory corresponding to the project
	 * 
	 * @param project The project whose top-level directory is desired
	 * @param request Request data (database-dependent)
	 * @return Top-level directory
	 * @throws DatabaseAccessException
	 */
	public ProjectCV getRootDirectory(ProjectObject project, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Returns a detailed description of the child including information for work area operations
	 *
	 * @param child The object you want information on
	 * @param request Request data (database-dependent)
	 * @return ProjectMemberInfo describing the object
	 */
	public ProjectMemberInfo getProjectMemberInfo(ProjectCV child, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Get path to the cache temporary directory for the given object
	 *
	 * @param memberId cmObjectId of the object
	 * @param request Request data (database-dependent)
	 * @return path to the directory
	 */
	public String getCacheTempDir(CmObjectId memberId, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * @param projectObject The object you want information on
	 * @param request Request data (database-dependent)
	 * @return Path of the project
	 */
	public String getProjectPath(ProjectObject projectObject, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Set object times based on object type.
	 *
	 * @param memberId the object whose times are set
	 * @param waTime Modification time to use for work area entries
	 * @param cacheFileTime Modification time used by cachefiles
	 * @param request Request data (database-dependent)
	 * @return Success
	 */
	public Boolean setObjectTimes(ProjectCV memberId, VMDate waTime, VMDate cacheFileTime, ServerRequest request) throws DatabaseAccessException, IllegalTimeException;
	
	/**
	 * Return project attribute information for synchronization
	 *
	 * @param projectObject Project to scan
	 * @param directoryEntryId Directory entry to scan
	 * @param request Request data (database-dependent)
	 * @return SyncInfo for the directory entry
	 */
	public SyncInfo getSyncInfo(ProjectObject projectObject, DirectoryEntryId directoryEntryId, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Sets the desired modification time for a work area
	 * @param projectObject ProjectObject
	 * @param waTime VMDate
	 * @param request ServerRequest
	 * @return true (update successful) or false (work area cannot be synced at this time)
	 */
	public Boolean setWaModifyTime(ProjectObject projectObject, VMDate waTime, ServerRequest request) throws DatabaseAccessException, IllegalTimeException;

	/**
	 * Compares the product attributes of two objects.
	 * 
	 * @param cmObjectId1 one of the objects to compare the attributes of
	 * @param cmObjectId2 the other object to compare
	 * @param request ServerRequest
	 * @return true if the product attributes for both objects match and false if they do not
	 * @throws DatabaseAccessException
	 */
	public boolean checkProductAttributes(CmObjectId cmObjectId1, CmObjectId cmObjectId2, ServerRequest request) throws DatabaseAccessException;

	/**
	 * Sets the product attributes for source cmObjectId to the same 
	 * values as targetObject.
	 * 
	 * @param sourceCmObjId identifies the object that will get the attributes 
	 * @param targetCmObjId identifies the object from which the attributes will be read
	 * @return true if the value is set false otherwise
	 * @throws DatabaseAccessException
	 */
	public boolean setProductAttributes(CmObjectId sourceCmObjId, CmObjectId targetCmObjId) throws DatabaseAccessException;
	
	/**
	 * Get object from directory entry.
	 *
	 * @param projectCV Project connection that identifies the object we want to retrieve
	 * @param request Request data (database-dependent)
	 * @return All the information about the project member
	 */
	public ProjectMember getProjectMember(ProjectCV projectCV, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Turn an object id into a full name
	 *
	 * @param memberId Member id
	 * @param request Request data (database-dependent)
	 * @return Full name for that member id
	 */
	public String getObjectFullname(CmObjectId memberId, ServerRequest request) throws DatabaseAccessException;

	/**
	 * @param cmObjectId Member id
	 * @param request Request data (database-dependent)
	 * @return status of the object
	 */
	public String getObjectStatus(CmObjectId cmObjectId, ServerRequest request) throws DatabaseAccessException;

	/**
	 * Extract project references from a CM object
	 *
	 * @param cmObjectId Object to retrieve the member projects from
	 * @param request Request data (database-dependent)
	 * @return List of ProjectObjects of subprojects of cmObjectId
	 */
	public Collection<ProjectObject> getMemberProjects(CmObjectId cmObjectId, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Collect syncable member projects from an object
	 * @param cmObjectId Object to examine
	 * @param request Request data (database-dependent)
	 * @return List of objects
	 */
	public Collection<ProjectObject> getSyncableMemberProjects(CmObjectId cmObjectId, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Collect directory entries of a directory
	 *
	 * @param projectObject The project to retrieve directory entries for
	 * @param directory The directory whose contents need to be returned
	 * @param request Request data (database-dependent)
	 * @return The directory entry objects
	 */
	public Collection<DirectoryEntryId> getDirectoryEntries(ProjectObject projectObject, CmObjectId directory, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Return work area properties for the specified project
	 *
	 * @param projectObject Project to retrieve work area properties for
	 * @param request Request data (database-dependent)
	 * @return WorkAreaProperties object
	 */
	public WorkAreaProperties getWorkAreaProperties(ProjectObject projectObject, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * @param cmObjectId Object whose keywords you want
	 * @param request Request data (database-dependent)
	 * @return Map of keywords
	 */
	public Map<String, String> getKeywordMapping(CmObjectId cmObjectId, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Set the symlink target of the provided object.
	 *
	 * @param link Symbolic link to be updated
	 * @param target New symlink target
	 * @param request Request data (database-dependent)
	 * @return true for success, false for failure
	 */
	public boolean setSymlinkTarget(CmObjectId link, String target, ServerRequest request) throws DatabaseAccessException;
	
	/**
	 * Set binary scan data for an object.
	 *
	 * @param cmObjectId Object that we will send results to
	 * @param scanData Scanner output
	 * @param addDiskRequirement Whether to add a disk requirement
	 * @return true for success, false for failure
	 */
	public boolean setBinaryScanData(CmObjectId cmObjectId, String scanData, boolean addDiskRequirement) throws DatabaseAccessException;
	
	/**
	 * Print a message
	 *
	 * @param outputSelector Output stream the message is intended to
	 * @param message Text to append to stream
	 * @param request Request data (database-dependent)
	 */
	public void printMessage(Integer outputSelector, String message, ServerRequest request);
	
	/** 
	 * Report warning level
	 * @param warningLevel The warning level. Is one of the following: 
	 * 					   LowWarning, ModerateWarning, SevereWarning
	 * @param warningStatus The warning status, more or less a warning short text
	 * @param warningMsg The warning message
	 * */
	public void reportWarning(WarningLevel warningLevel, String warningStatus, String warningMsg, ServerRequest request);
	
	/**
	 * Adds progress to a CR
	 * @param crId The cmobject Id of the CR
	 * @param addedProgress The progress added
	 * @param request The ServerRequest
	 */
	public void addProgress(String crId, Integer addedProgress, ServerRequest request);
	
	/**
	 * Update bind failure status in the database
	 * @param cmObjectId the id of the affected object
	 * @param request the server request
	 */
	public void updateBindFailure(String cmObjectId, ServerRequest request);
}
