package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.TaskCompleteCmd;
import com.torlavex.cm.objectapi.command.TaskCopyCmd;
import com.torlavex.cm.objectapi.command.TaskGetParallelsForCheckInCmd;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.security.SecureObject;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Basic interface for all CCM tasks.
 *
 */
@Version("%full_filespec: Task.java,BJ#80:java:J#4 %")
public interface Task extends CmObject, SecureObject
{
    /**
     * CCM type name for this object kind.
     */
	String CVTYPE = "task";

	/**
	 * Interface fields are implicitly public static final, so NONE is a constant null. Passing
	 * NONE or comparing with it is exactly passing or comparing null, and never needs equals().
	 * The null that getFixedTask documents for no fixing task is therefore equal to NONE.
	 */
	Task NONE = null;
	
    /**
     * Get command object used to mark a task as completed.
     *
     * @param context       Context that identifies connection to server.
     * @return Task completion command object initialized with this task and specified context.
     */
    TaskCompleteCmd getTaskCompleteCmd( ClientSessionContext context );

    /**
     * Get command object used creating copies of this task.
     * @param context Context that identifies CM server connection.
     * @return Task copy command object initialized with this task and specified context.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException  
     */
    TaskCopyCmd getTaskCopyCmd( ClientSessionContext context ) throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Get command object used to modify this object.
     *
     * @param context       Context that identifies connection to server.
     * @return Task modification command object initialized with this task and specified context.
     */
    TaskModifyCmd getTaskModifyCmd( ClientSessionContext context );

    /**
     * Set this task as being fixed by a reference task.
     * <p>
     * If this task is currently fixed, use {@link Task#removeFixedTask(ClientSessionContext)} to remove the associated task
     * before calling this method.
     *
     * @param context       Context that identifies connection to server.
     * @param refTask       CM task used to fix this task.
     * @throws ServerCommunicationException
     */
    void setFixedTask( ClientSessionContext context, Task refTask )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Remove the referenced task as being needed to fix this task.
     *
     * @param context       Context that identifies connection to server.
     * @throws ServerCommunicationException
     */
    void removeFixedTask( ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Can the referenced task that is fixing this task be removed?
     * @param context Connection context object
     * @return true if the fixed reference can be removed, otherwise false
     */
    boolean canRemoveFixedTask( ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Can the referenced task that is fixing this task be removed, given a set of prefetched attributes?
     * @param context Connection context object
     * @param attributes Map of prefetched attributes
     * @param fetchMissing Whether to fetch missing attributes from the server
     * @return true if the fixed reference can be removed, otherwise false
     */
    boolean canRemoveFixedTask( ClientSessionContext context, Map<String,Attribute> attributes, boolean fetchMissing )
        throws BusinessLogicException, ServerCommunicationException;

    /**
	 * Are we allowed to fix this task?
	 * @param context Connection context object
	 * @return true if this task can be fixed, otherwise false
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
    boolean canBeFixed( ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Are we allowed to fix this task, given a set of prefetched attributes?
     * @param context Connection context object
     * @param attributes Map of prefetched attributes
     * @return true if this task can be fixed, otherwise false
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean canBeFixed( ClientSessionContext context, Map<String,Attribute> attributes )
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Are we allowed to set the task that is fixing this task?
     * @param context Connection context object
     * @return true if the fixed reference can be set, otherwise false
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean canSetFixedTask( ClientSessionContext context )
                throws BusinessLogicException, ServerCommunicationException;

    /**
     * Are we allowed to set the task that is fixing this task, given a set of prefetched attributes?
     * @param context Connection context object
     * @param attributes Map of prefetched attributes
     * @param fetchMissing Whether to fetch missing attributes from the server
     * @return true if the fixed reference can be set, otherwise false
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean canSetFixedTask( ClientSessionContext context, Map<String,Attribute> attributes, boolean fetchMissing )
               throws BusinessLogicException, ServerCommunicationException;


    /**
     * Return a list of tasks that fix this task.
     *
     * @param context       Context that identifies connection to server.
     * @param fetchFields Fields to prefetch.
     * @return List of task objects.
     */
    List<Task> getTasksThatFix( ClientSessionContext context, Collection<String> fetchFields )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Return a reference to the task used to fix this task.
     * Returns null if no task.
     *
     * @param context       Context that identifies connection to server.
     * @param fetchFields Fields to prefetch.
     * @return task object or null if not found.
     */
    Task getFixedTask( ClientSessionContext context, Collection<String> fetchFields )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Can I exclude this task?
     *
     *  @param context      Context that identifies connection to server.
     *  @return True if the task can be excluded.
     */
    boolean isExcludable(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Can I exclude this task?
     *
     *  @param context      Context that identifies connection to server.
     *  @param attributes Map of attributes to check.
     *  @return True if the task can be excluded.
     */
    boolean isExcludable(ClientSessionContext context, Map<String,Attribute> attributes )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Exclude this task.
     *
     * @param context      Context that identifies connection to server.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void exclude(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Can I unexclude this task?
     *
     *  @param context      Context that identifies connection to server.
     *  @return True if the task can be unexcluded.
     */
    boolean isUnexcludable(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Can I unexclude this task?
     *
     *  @param context      Context that identifies connection to server.
     *  @param attributes Map of prefetched attributes.
     *  @return True if the task can be unexcluded.
     */
    boolean isUnexcludable(ClientSessionContext context, Map<String,Attribute> attributes )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Include this previously excluded task again.
     *
     * @param context      Context that identifies connection to server.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void unexclude(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Is this task currently excluded?
     *
     *  @param context      Context that identifies connection to server.
     *  @return True if this task is excluded, false otherwise.
     */
    boolean isExcluded(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Assign this task to someone.
	 * @param context The associated client session context in which this method should be executed.
	 * @param user The user to which this task will be assigned.		
	 * @throws ServerCommunicationException, BusinessLogicException
	 */
	public void assign( ClientSessionContext context, String user ) 
		throws BusinessLogicException, ServerCommunicationException;  

	/**
	 * Get this task's ID.
	 * @param context The associated client session context in which this method should be executed.
	 * @throws ServerCommunicationException
	 * @return The task ID
	 */
	String getTaskId(ClientSessionContext context) 
		throws BusinessLogicException, ServerCommunicationException;	

	/**
	 * Returns the resolver of this task as a String. The task is read through the given context,
	 * so every call may go to the server and can throw ServerCommunicationException when the
	 * connection is lost. The equality checks against a user name are isAssignedTo and
	 * isAssignedToCurrentUser.
	 */
	String getResolver(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns the priority as plain text, not a ranked value. Sorting or comparing priorities
	 * therefore compares strings unless the caller maps them. Like the other getters it is read
	 * through the context and can throw either declared exception.
	 */
	String getPriority(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Obtain the subsystem associated with this task object.
	 * 
	 * @param context The associated client session context in which this method should be executed.
	 * @return The subsystem
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	String getSubsystem(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns the platform of this task as a String, read through the given context. It pairs with
	 * setPlatform, which takes the same type, so a value read from one task can be written to
	 * another without conversion.
	 */
	String getPlatform(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Returns the release of this task as a String, read through the given context. TaskUtils
	 * compares task releases against projects through getTasksNotInRelease and getTasksInRelease,
	 * which take projects rather than this string.
	 */
	String getRelease(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * The estimated time comes back as a String, not a number or duration. It is a different value
	 * from getEstimatedDate, which returns a Date. Any arithmetic on it has to parse the text
	 * first, which can fail.
	 */
	String getEstimatedTime(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Get this task's estimated date.
	 * @param context The associated client session context in which this method should be executed.
	 * @throws ServerCommunicationException
	 * @return The estimated date
	 */
	public Date getEstimatedDate(ClientSessionContext context) 
    	throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Returns the description as a String, separate from getSynopsis. Both are read through the
	 * context per call, so callers that need them for many tasks should consider the prefetch
	 * fields that the query methods accept.
	 */
	String getDescription(ClientSessionContext context)
    	throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Returns the synopsis as a String. It is kept apart from getDescription; each has its own
	 * getter and setter, so changing one never goes through the other.
	 */
	String getSynopsis(ClientSessionContext context)
		throws BusinessLogicException, ServerCommunicationException;

	/**
     * Retrieve all of the currently associated versioned objects under this task.
     * @param context The associated client session context in which this method should be executed.
     * @param fields Fields to prefetch.
     * @return list of associated versioned objects
     * @throws ServerCommunicationException   
     */
    List<VersionedObject> getAssociatedObjects( ClientSessionContext context, Collection<String> fields) 
    	throws BusinessLogicException, ServerCommunicationException;

    /**
     * Writes the priority as a String, the same type getPriority returns. The parameter is named
     * Priority as written. A failure is reported by BusinessLogicException or
     * ServerCommunicationException, and nothing is returned to confirm the stored value.
     */
    void setPriority(ClientSessionContext context, String Priority)
        throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Set the subsystem associated with this task object.
	 * 
	 * @param context The associated client session context in which this method should be executed.
	 * @param subsystem The subsystem name to associate.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	void setSubsystem(ClientSessionContext context, String subsystem)
		throws BusinessLogicException, ServerCommunicationException;

    /**
     * Writes the platform as a String. The parameter is named Platform as written. Like every
     * setter here it returns nothing and can throw either declared exception, so re-read with
     * getPlatform to confirm the value.
     */
    void setPlatform(ClientSessionContext context, String Platform)
        throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Writes the release as a String, the type getRelease returns. Because the value is plain
	 * text, nothing in this signature checks it against existing releases; any such rejection can
	 * only surface as BusinessLogicException.
	 */
	void setRelease(ClientSessionContext context, String release)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Takes the estimated time as a String, matching what getEstimatedTime returns, so a value
	 * read from one task can be passed unchanged to another. The parameter is named EstimatedTime
	 * as written; setEstimatedDate is the separate Date setter.
	 */
	void setEstimatedTime(ClientSessionContext context, String EstimatedTime)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Set the estimated date for this task.
	 * 
	 * @param context The associated client session context in which this method should be executed.
	 * @param EstimatedDate The estimated date.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public void setEstimatedDate(ClientSessionContext context, Date EstimatedDate) 
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Writes the description. It is declared public, which an interface method already is by
	 * default, so it behaves the same as the other setters. It can throw either declared exception
	 * and returns nothing.
	 */
	public void setDescription(ClientSessionContext context, String description) 
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Writes the synopsis as a String. It is the counterpart of getSynopsis and is independent of
	 * setDescription. It can throw BusinessLogicException or ServerCommunicationException and
	 * returns nothing to confirm the write.
	 */
	void setSynopsis(ClientSessionContext context, String synopsis)
		throws BusinessLogicException, ServerCommunicationException;
	
	/**
     * Associate a versioned object with this task.
     *
     * @param context       Context that identifies connection to server.
     * @param vct           Versioned object to associate.
     * @throws ServerCommunicationException
     */
    void associateObject( ClientSessionContext context, VersionedObject vct )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Associate multiple versioned objects with this task.
     *
     * @param context       Context that identifies connection to server.
     * @param vct           Collection of versioned objects to associate.
     * @throws ServerCommunicationException
     */
    void associateObjects( ClientSessionContext context, Collection<? extends VersionedObject> vct )
        throws BusinessLogicException, ServerCommunicationException;

	/**
     * Associate objects with a task but do not remember them for the rest of the session.
     * @param context Context that identifies connection to server.
     * @param vctList Collection of versioned objects.
     * @exception BusinessLogicException
     * @exception ServerCommunicationException
     * @see Task#associateObject(ClientSessionContext, VersionedObject)
     * @see Task#associateObjects(ClientSessionContext,Collection)
     * @see Task#associateUnassociatedObjects(ClientSessionContext)
     * @see Task#disassociateObjects(ClientSessionContext,Collection)
     */
	void associateAndForgetObjects(ClientSessionContext context, Collection<? extends VersionedObject> vctList)
		throws BusinessLogicException, ServerCommunicationException ;

	/**
     * Associate the currently unassociated objects with this task.
     * @param context Context that identifies connection to server.
     * @throws ServerCommunicationException 
     * @see #disassociateAndRememberObjects(ClientSessionContext, Collection)
     * @see #disassociateObjects(ClientSessionContext, Collection)
     * @see #hasAssociatedObject(ClientSessionContext, VersionedObject) 
     */
    void associateUnassociatedObjects(ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Disassociate the given versioned object from the task.
     * @param context Context that identifies connection to server.
     * @param vct Versioned object to dissociate.
     * @throws ServerCommunicationException 
     */
    void disassociateObject( ClientSessionContext context, VersionedObject vct )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Disassociate the given list of versioned objects from the task.
     * @param context Context that identifies connection to server.
     * @param vctList Collection of versioned object to dissociate.
     * @throws ServerCommunicationException 
     */
    void disassociateObjects( ClientSessionContext context, Collection<? extends VersionedObject> vctList )
        throws BusinessLogicException, ServerCommunicationException ;

	/**
     * Disassociate a list of objects with a task but remember them for the duration of the session
     * <p>
     * @param context Context that identifies connection to server.
     * @param vctList Collection of versioned objects.
     * @exception BusinessLogicException
     * @exception ServerCommunicationException
     * @see Task#associateObject(ClientSessionContext, VersionedObject)
     * @see Task#associateObjects(ClientSessionContext,Collection)
     * @see Task#associateUnassociatedObjects(ClientSessionContext)
     * @see Task#associateAndForgetObjects(ClientSessionContext,Collection)
     */
	void disassociateAndRememberObjects(ClientSessionContext context, Collection<? extends VersionedObject> vctList)
		throws BusinessLogicException, ServerCommunicationException ;			

	/**
     * Check whether the given object is associated with this task.
     * @param context The associated client session context in which this method should be executed.
	 * @param vct Versioned object to check.
	 * @return True if this object is associated with the given task.
     */
    boolean hasAssociatedObject( ClientSessionContext context, VersionedObject vct )
        throws BusinessLogicException, ServerCommunicationException;
    
	/**
	 * Delete the task from the database.
	 * @param context Connection context object.  
	 * @exception BusinessLogicException 
	 * @exception ServerCommunicationException 
	 */
	@Override
	public void delete( ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Is this task deletable by the current user?
     *
     * @param context Connection context object
     * @return true if object is deletable by the current user, false otherwise
     */
    @Override
    boolean isDeletable( ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Is this task deletable by the current user, given a set of prefetched attributes?
     *
     * @param context Connection context object
     * @param attributes Map of prefetched attributes.
     * @return true if object is deletable by the current user, false otherwise
     */
    @Override
    boolean isDeletable( ClientSessionContext context, Map<String,Attribute> attributes )
        throws BusinessLogicException, ServerCommunicationException;

	
    /**
     * Return modifiable status for this object.
     * @param context The associated client session context in which this method should be executed.
     * @return True if task can be modified by this user.
     */
    @Override
    boolean isModifiable( ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Return modifiable status for this object, given a set of prefetched attributes.
     * @param context The associated client session context in which this method should be executed.
     * @param attributes Map of prefetched attributes.
     * @return True if task can be modified by this user.
     */
    @Override
    boolean isModifiable( ClientSessionContext context, Map<String,Attribute> attributes )
        throws BusinessLogicException, ServerCommunicationException;

	
    /**
     * Is this task assigned to the current user?
     *
     * @param context Connection context object
     * @return True if the task is assigned to the current user.
     */
    boolean isAssignedToCurrentUser( ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Retrieve the list of associated versioned objects for this task, including parallel information.
     * @param context The associated client session context in which this method should be executed.
     * @param fields Fields to prefetch.
     * @return List of versioned objects.
     * @throws BusinessLogicException General Business Logic Exception
     * @throws ServerCommunicationException Connection error
     */
    List<VersionedObject> getAssociatedObjectsWithParallels(ClientSessionContext context, Collection<String> fields)
        throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Return a command object used to retrieve parallels for the objects associated with this task.
	 *
	 * @param context The associated client session context in which this method should be executed.
	 * @return Command object initialized with this task and specified context.
	 */	
	TaskGetParallelsForCheckInCmd getTaskGetParallelsForCheckInCmd( ClientSessionContext context );

    /**
	 * Is this task assigned to the given username?
	 *
	 * @param context Connection context object
	 * @param username User name to check.
	 * @return True if the task is assigned to the given user.
	 */
	boolean isAssignedTo( ClientSessionContext context, String username )
	    throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Is this task assigned to the current user, given a set of prefetched attributes?
     *
     * @param context Connection context object
     * @param attributes Map of prefetched attributes.
     * @return True if the task is assigned to the current user.
     */
    boolean isAssignedToCurrentUser( ClientSessionContext context, Map<String,Attribute> attributes )
        throws BusinessLogicException, ServerCommunicationException ;

	/**
      * Find the projects where this task is used.
      * @param context Context that identifies connection to server.
      * @param fields Fields to prefetch.
      * @return List of unique project objects.
      * @throws ServerCommunicationException
      */
    List<Project> findUseInProjects( ClientSessionContext context, Collection<String> fields )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Find the project-groupings where this task is used.
     *
     * @param context Connection context object.
     * @param fields Fields to prefetch.
     * @return List of unique project groupings.
     * @throws BusinessLogicException General Business Logic Exception
     * @throws ServerCommunicationException Connection error
     */
    List<ProjectGrouping> findUseInProjectGroupings( ClientSessionContext context, Collection<String> fields )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Find the baselines where this task is used.
     *
     * @param context Context that identifies connection to server.
     * @param fields Fields to prefetch.
     * @return List of baseline objects.
     * @throws BusinessLogicException General Business Logic Exception
     * @throws ServerCommunicationException Connection error
     */
    List<Baseline> findUseInBaselines( ClientSessionContext context, Collection<String> fields )
        throws BusinessLogicException, ServerCommunicationException ;

    /**
     * Find the folders where this task is used.
     *
     * @param context Context that identifies connection to server.
     * @param fields Fields to prefetch.
     * @return List of folder objects.
     * @throws BusinessLogicException General Business Logic Exception
     * @throws ServerCommunicationException Connection error
     */
    List<Folder> findUseInFolders( ClientSessionContext context, Collection<String> fields )
        throws BusinessLogicException, ServerCommunicationException ;

    /** The user can complete this task ?
     * @param context Context that identifies connection to server.
     * @param attributes      Attributes map of current task
     * @return true or false
     * @throws ServerCommunicationException Connection error
     * @throws BusinessLogicException General Business Logic Exception
     */
    boolean canComplete( ClientSessionContext context, Map<String, Attribute> attributes)
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * The user can associate objects to this task?
     *   
     * @param context Context that identifies connection to server.
     * @param attributes      Attributes map
     * @return true or false
     * @throws ServerCommunicationException Connection error
     * @throws BusinessLogicException General Business Logic Exception
     */
    boolean canAssociateObjects( ClientSessionContext context, Map<String, Attribute> attributes)
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * The user can disassociate objects from this task?
     *   
     * @param context Context that identifies connection to server.
     * @param attributes      Attributes map
     * @return true or false
     * @throws ServerCommunicationException Connection error
     * @throws BusinessLogicException General Business Logic Exception
     */
    boolean canDisAssociateObjects( ClientSessionContext context, Map<String, Attribute> attributes)
        throws ServerCommunicationException, BusinessLogicException;
}
