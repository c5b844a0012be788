package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectMergeCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.security.SecureObject;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.Purpose;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Basic interface for all versioned objects in CM/Synergy that support
 * the use of attributes (i.e. objects, sub-projects, etc.).
 * <p>
 * This interface provides features common to all versioned objects, such as
 * check in, check out, renaming, deletion and finding where an object is used.
 */
@Version("%full_filespec: VersionedObject.java,BJ#91:java:J#5 %")
public interface VersionedObject extends CmObjectWithHistory<VersionedObject>, SecureObject
{
	/**
	 * Construct a merge command.
	 * @param session Session context identifying connection to CM server.
	 * @param newVersion Version to merge with this object.
	 * @param mergeOnlyTemporaryFile Temporary file used for the merge result.
	 * @return Object merge command.
	 */
  VersionedObjectMergeCmd getVersionedObjectMergeCmd( ClientSessionContext session
		, VersionedObject newVersion
		, File mergeOnlyTemporaryFile);

    /**
     * For the specified version of the object, returns a list of possible next states.
     * @param session session associated with this object.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    List<String> getNextStates( ClientSessionContext session ) throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Return the set of tasks that have been associated with this version of the object.
     * @param session session associated with this object.
     * @param fields Fields to prefetch.
     * @return Set of tasks
     * @throws ServerCommunicationException
     */
    List<Task> getTasks( ClientSessionContext session, Collection<String> fields )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Return a command for checking in this object.
     * @param session Session context identifying connection to CM server.
     * @return Checkin command object.
     */
    VersionedObjectCheckInCmd getVersionedObjectCheckInCmd( ClientSessionContext session );

    /**
     * High-level check in.
     * Results in update of this object with the checked-out source.
     * @param session Session context identifying connection to CM server.
     * @param newName Name to use for modified object.
     * @param comment Comment to use with checkin.
     * @param ta    task used with checkin.
     * @exception ServerCommunicationException
     */
    void checkIn( ClientSessionContext session
        , String newName
        , String comment
        , Task ta
    ) throws BusinessLogicException, ServerCommunicationException ;

    /**
     * High-level check in.
     * Results in update of this object with the checked-out source.
     * @param session Session context identifying connection to CM server.
     * @param comment Comment to use with checkin.
     * @param ta    task used with checkin.
     * @exception ServerCommunicationException
     */
    void checkIn( ClientSessionContext session
        , String comment
        , Task ta
    ) throws BusinessLogicException, ServerCommunicationException ;

    /**
     * High-level check in that keeps the work area of the given project.
     * @param session Session context identifying connection to CM server.
     * @param newName Name to use for modified object.
     * @param comment Comment to use with checkin.
     * @param proj  Project to keep in the work area.
     * @param ta    task used with checkin.
     * @exception ServerCommunicationException
     */
    void checkInKeepWorkArea( ClientSessionContext session
        , String newName
        , String comment
        , Project proj
        , Task ta
    ) throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Delete this object as it shows up in the given project.
     * @param session Session context identifying connection to CM server.
     * @param proj Project to delete from
     * @param ta Task to associate with the transaction
     * @exception ServerCommunicationException
     */
    void deleteAsMember( ClientSessionContext session,
                  Project proj,
                  Task ta )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Forcefully delete this object.  This is very intrusive and should be used with EXTREME CAUTION.
     * @param context The associated client session context in which this method should be executed.
     * @param ta Task to associate with the transaction
     * @throws BusinessLogicException General Business Logic Exception
     * @throws ServerCommunicationException Connection missing
     */
    void deleteAsMemberForce( ClientSessionContext context, Task ta )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Construct a checkout command for this object, given a target
     * project.
     * @param session Session context identifying connection to CM server.
     * @param project Target project.
     */
    VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd( ClientSessionContext session, Project project );

    /**
     * Find the set of projects where this object is used.
     * @param session Session context identifying connection to CM server.
     * @param fields Fields to prefetch.
     * @return Set of projects using this object
     * @throws ServerCommunicationException
     */
    List<Project> findUseInProjects( ClientSessionContext session, Collection<String> fields )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Find the set of project-groupings where this object is used.
     * @param session Session context identifying connection to CM server.
     * @param fields Fields to prefetch.
     * @return Set of project-groupings using this object
     * @throws ServerCommunicationException
     */
    List<ProjectGrouping> findUseInProjectGroupings( ClientSessionContext session, Collection<String> fields)
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Find the set of baselines where this object is used.
     * @param session Session context identifying connection to CM server.
     * @param fields Fields to prefetch.
     * @return Set of baselines using this object
     * @throws ServerCommunicationException
     */
    List<Baseline> findUseInBaselines( ClientSessionContext session, Collection<String> fields )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Rename this object as it shows up in the given project.
     * @param session Session context identifying connection to CM server.
     * @param toName New name for this object.
     * @param pj Project context for rename operation.
     * @param ta Task associated with transaction.
     * @exception ServerCommunicationException
     */
    void renameAsMember( ClientSessionContext session
        , String toName
        , Project pj
        , Task ta
    ) throws BusinessLogicException, ServerCommunicationException ;

    /**
     * The same as renameAsMember but with keyword expansion disabled.
     * @param session Session context identifying connection to CM server.
     * @param toName New name for this object.
     * @param pj Project in which to perform to operation. 
     * @param ta Task to use with the operation.
     */
    void renameAsMemberNoKeywordExpansion( ClientSessionContext session
        , String toName
        , Project pj
        , Task ta
    ) throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Expand keywords in this object.
     * @param session Session context identifying connection to CM server.
     * @param pj Project in which to perform the operation.
     */
    void expandKeywords( ClientSessionContext session, Project pj )
		throws BusinessLogicException, ServerCommunicationException ;

	/**
	 * Changes the type of an object.
	 * @param session Session context identifying connection to CM server.
	 * @param newType New type name.
	 * @param pj Project in which to perform the operation.
	 * @param ta Task to use with the operation.
	 */
	void changeType(ClientSessionContext session
		, String newType
		, Project pj
		, Task ta
	) throws BusinessLogicException, ServerCommunicationException ;

	/**
     * Find the set of versions that are parallel to this one when checking it out.
	 * @param session Session context identifying connection to CM server.
	 * @param projectToCheckOut Project the object would be checked out into.
	 * @param ta Task to use with the check out.
	 * @param fields Fields to prefetch
	 * @return Set of objects.
	 * @throws ServerCommunicationException
	 */
	List<VersionedObject> getParallelsForCheckOut( ClientSessionContext session
		, Project projectToCheckOut
		, Task ta
        , Collection<String> fields
	) throws BusinessLogicException, ServerCommunicationException ;

	/**
     * Find the set of versions that can be merged with this one if it is checked in.
	 * @param session Session context identifying connection to CM server.
	 * @param includeSubProjects True to search parallels in both parent projects and subprojects.
     * @param fields Fields to prefetch   
	 * @return Set of objects.
	 * @throws ServerCommunicationException
	 */
	List<VersionedObject> getParallelsForCheckIn( ClientSessionContext session, boolean includeSubProjects,  Collection<String> fields)
		throws BusinessLogicException, ServerCommunicationException ;

	/**
     * Find the set of versions that can be merged with this one if it is checked in.
	 * @param session Session context identifying connection to CM server.
     * @param fields Fields to prefetch   
	 * @return Set of objects.
	 * @throws ServerCommunicationException
	 */
	List<VersionedObject> getParallelsForCheckIn( ClientSessionContext session, Collection<String> fields)
		throws BusinessLogicException, ServerCommunicationException ;

	/**
	 * Check to see if this version of the object is derivable.
	 * @param session Session context identifying connection to CM server.
	 * @exception BusinessLogicException General Business Logic Exception
	 * @exception ServerCommunicationException Missing connection
	 * @return true if the object is derivable, false otherwise
	 */
	boolean isDerivable( ClientSessionContext session )
		throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Check if this version of the object is derivable, given a set of prefetched attributes.
     * @param session Session context identifying connection to CM server.
     * @param attributes Map of prefetched attributes.
     * @exception BusinessLogicException General Business Logic Exception
     * @exception ServerCommunicationException Missing connection
     * @return true if the object is derivable, false otherwise
     */
    boolean isDerivable( ClientSessionContext session, Map<String,Attribute> attributes )
        throws BusinessLogicException, ServerCommunicationException ;

	/**
	 * Determine if this object may be checked in.
	 * @param session Session context identifying connection to CM server.
     * @param comment Prospective comment to use with checkin, may be null.      
	 * @return true if check in is allowed, otherwise false
	 * @throws ServerCommunicationException
	 */
	boolean canCheckIn( ClientSessionContext session, String comment )  
	    throws BusinessLogicException, ServerCommunicationException ;
	
	/**
	 * Determine if this object may be checked in.
	 * @param session Session context identifying connection to CM server.
	 * @return true if check in is allowed, otherwise false
	 * @throws ServerCommunicationException
	 */
	boolean canCheckIn( ClientSessionContext session )  
	    throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Determine if this object may be checked in, given a set of prefetched attributes.
     *
     * @param attributes Map of prefetched attributes.
     * @param session Session context identifying connection to CM server.
     * @return true if check in is allowed, otherwise false
     * @throws BusinessLogicException Error performing attribute lookup
     */
    boolean canCheckIn( ClientSessionContext session, Map<String,Attribute> attributes )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Determine if this object may be checked in, given a set of prefetched attributes.
     *
     * @param comment Proposed check in comment.
     * @param attributes Map of prefetched attributes.
     * @param session Session context identifying connection to CM server.
     * @return true if check in is allowed, otherwise false
     * @throws BusinessLogicException Error performing attribute lookup
     */
    boolean canCheckIn( ClientSessionContext session, String comment, Map<String,Attribute> attributes )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Set the purpose of the object.
     * @param session Session context identifying connection to CM server.
     * @param newPurpose Replacement purpose.
     */
    void setPurpose( ClientSessionContext session, String newPurpose ) 
			throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Get list of valid purposes for current object.
     * @param session Session context identifying connection to CM server.
     */
    List<Purpose> getValidPurposes( ClientSessionContext session ) 
			throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Get list of valid purposes for current object and given project.
     * @param session Session context identifying connection to CM server.
     * @param forProject Project to use to determine valid purposes.
     */
    List<Purpose> getValidPurposes( ClientSessionContext session, String forProject ) 
			throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Return the current version's work area path.
     * @param session Session context identifying connection to CM server.
     */
    String getWorkAreaPath( ClientSessionContext session )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Return the version's work area path.
     * @param session Session context identifying connection to CM server.
     * @param pj Project used for determining the work area
     */
    String getWorkAreaPath( ClientSessionContext session, Project pj )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Return the current sync'ed path for the object.
     * @param session Session context identifying connection to CM server.
     */
    String getSyncedPath( ClientSessionContext session )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Return the current sync'ed path for the object, in the context of the
     * given project.
     * @param session Session context identifying connection to CM server.
     * @param pj Project context.
     */
    String getSyncedPath( ClientSessionContext session, Project pj )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Set 'is_product' flag for the current object version.
     *
     * @param session Session context identifying connection to CM server.
     * @param isProduct Boolean indicating if object is a product or not.
     */
    void setIsProduct( ClientSessionContext session, boolean isProduct )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Find the folders where this object is used.
     *
     * @param context Context that identifies connection to server.
     * @param fields Fields to prefetch.
     * @return List of folder objects.
     * @throws BusinessLogicException General Business Logic Exception
     * @throws ServerCommunicationException Connection error
     */
    List<Folder> findUseInFolders( ClientSessionContext context, Collection<String> fields )
        throws BusinessLogicException, ServerCommunicationException ;
    
    /**
     * Create a command object for deleting controlled objects.
     *
     * @param context Context that identifies CM server connection
     * @param pj Project to delete from.
     * @param ta Task to use with the delete operation.
     * @return Controlled object delete command object.
     */
    ControlledObjectDeleteCmd getControlledObjectDeleteCmd( ClientSessionContext context, Project pj, Task ta );
}
