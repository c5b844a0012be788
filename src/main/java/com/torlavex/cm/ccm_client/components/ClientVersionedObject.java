package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.DeleteFileTask;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectMergeCmd;
import com.torlavex.cm.objectapi.exception.WorkAreaFilePermissionsException;
import com.torlavex.cm.objectapi.exception.WorkAreaNotAccessibleException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

/**
 * Client wrapper for commands, queries and utility methods involving a VersionedObject.
 * Can be used to represent the common features of Directories and Files (Tasks are not included).
 */
@Version("%full_filespec: ClientVersionedObject.java,219:java:J#1 %")
public class ClientVersionedObject extends ClientCmObject
{
	/**
	 * The default attributes to make available for a versioned object.
	 */
	public static final String
	  DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = 
	    ClientUtils.createAttributeNameList("name", "version", "cvtype", "status", "subsystem",
	                            "owner", "release", "platform", "task", "project",
	                            "is_product", "create_time", "modify_time", "baseline");
	
	
	/**
	 * Create a new client versioned object for the given versioned object.
	 * @param	theObject - VersionedObject with attributes defined on it
	 */
	public ClientVersionedObject(VersionedObject theObject)
	{
		super(theObject);
	}
	
	/**
	 * Returns the controlled object associated with this client object.
	 */
	@Override
	public VersionedObject getControlledObject()
	{
		return (VersionedObject)super.getControlledObject();
	}
	
	/**
	 * Return true if this versioned object can be checked in.
	 */
	public boolean canCheckIn() throws CcmException
	{
		return getControlledObject().canCheckIn(CcmClient.getContext(), getStoredAttributeValues());
	}
	
	/**
	 * Check in this object.
	 */
	public void checkin() throws CcmException
	{
		VersionedObject versObj = getControlledObject();
		// The optional check-in arguments are all null. Events are flushed only after a successful
		// check-in, because there is no finally here.
		versObj.checkIn(CcmClient.getContext(), null, null, null);
		CcmClient.getEventHandler().flushEvents();
	}
	
	/**
	 * Check out this versioned object to the given project.
	 * Returns the new versioned object.
	 */
	public ClientVersionedObject checkout(ClientProject theProject)
	  throws CcmException
	{
		// The current task may be null. In that case no task is set on the command.
		ClientTask theTask = CcmClient.getCurrentTask();
		
		try
		{
			VersionedObjectCheckOutCmd cmd =
			  getControlledObject().getVersionedObjectCheckOutCmd(
			    CcmClient.getContext(), theProject.getControlledObject());
			
			// The new version is requested with the minimum attributes so the cached client object
			// has what it needs without a further fetch.
			cmd.setReturnAttributes(ClientVersionedObject.getMinimumAttributeNames());
			
			if (theTask != null)
				cmd.setTask(theTask.getControlledObject());
			
			VersionedObject theNewVersObj = cmd.execute();
			return ClientObjectCache.getClientObject(ClientVersionedObject.class, theNewVersObj);
		}
		finally
		{
			// Events are flushed in finally, so listeners are updated even when the checkout
			// fails.
			CcmClient.getEventHandler().flushEvents();
		}
	}
	
	/**
	 * Compare the branch level of this object, with that of another object.
	 * 
	 * The number of levels is compared first. If both have the same number of levels,
	 * each version integer is compared in turn, starting with the left-most one.
	 * 
	 * @return -1 if this object is a shallower branch than obj2, 1 if it is a deeper branch,
	 *         0 if both are the same branch level.
	 */
	public int compareBranchLevel(ClientVersionedObject obj2) throws CcmException, NumberFormatException
	{
		int tree1Count = getBranchLevel();
		int tree2Count = obj2.getBranchLevel();
			
		// If this object has fewer levels than obj2, then it is earlier, so return < 0
		if (tree1Count < tree2Count)
			return -1;
				
		// If this object has more levels than obj2, then it is later, so return > 0
		if (tree1Count > tree2Count)
			return 1;
				
		// If we get to here, then both objects have the same number of levels.
		// Check each one in turn (from earliest to latest), and perform a numerical comparison
		// on the minor branch for each branch level as we go.
		String version1 = getVersion();
		String version2 = obj2.getVersion();
			
		int obj1Position = 0;
		int obj2Position = 0;
			
		// Cycle through each branch revision number in each version, until we find a difference
		while (true)
		{
			// Find the end of the current revision number in each version
			int nextPoint1 = version1.indexOf('.', obj1Position);
			int nextPoint2 = version2.indexOf('.', obj2Position);
			
			int obj1Minor;
			int obj2Minor;
			
			// Extract the revision number from the current branch level of each object.
			if (nextPoint1 > -1)
				obj1Minor = Integer.parseInt(version1.substring(obj1Position, nextPoint1));
			else
				obj1Minor = Integer.parseInt(version1.substring(obj1Position));
			
			if (nextPoint2 > -1)
				obj2Minor = Integer.parseInt(version2.substring(obj2Position, nextPoint2));
			else
			obj2Minor = Integer.parseInt(version2.substring(obj2Position));
				
			// Both versions have the same number of levels, so both reach their last segment
			// (nextPoint == -1) in the same pass. The 0 result is therefore reached only after
			// every segment has matched.
			if (obj1Minor < obj2Minor)
				return -1;
			else if (obj1Minor > obj2Minor)
				return 1;
			else if (nextPoint1 == -1 || nextPoint2 == -1)
				return 0;
			
			// Skip past the dot just found. This line is reached only when neither version is on
			// its last segment, so neither position becomes 0 again.
			obj1Position = nextPoint1 + 1;
			obj2Position = nextPoint2 + 1;
		}
	}

	/**
	 * Get the list of ClientTasks associated with this object,
	 * as held by the AssociationManager for tasks.
	 */
	synchronized public Collection<ClientTask> getAssociatedTasks()
	  throws CcmException
	{
		return GenericsUtils.checkedCollectionCast(
		  ClientTask.class,
			getAssociatedTasksManager().getAssociatedObjects());
	}
	
	/**
	 * Get the AssociationManager for tasks associated with this controlled object.
	 * 
	 * @return the AssociationManager for tasks associated with this object
	 */
	synchronized public AssociationManager<?> getAssociatedTasksManager()
	{
		// The manager is created lazily, on first use, and once per object. The method is
		// synchronized, so concurrent callers cannot end up with two managers.
		if (associatedTasksManager == null)
			associatedTasksManager = new AssociationManager<ClientTask>(this, "associated_cv", false)
			{
				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase()
				  throws CcmException
				{
					// Reads go back to the database through this object, and the anonymous manager
					// keeps a reference to it.
					return GenericsUtils.cast(
					  Object.class, 
					  ClientVersionedObject.this.getAssociatedTasksFromDatabase());
				}
			};
		
		return associatedTasksManager;
	}

	/**
	 * Prepare this object for removal by cleaning up any data retained for it
	 * outside of whatever retains the object itself.
	 */
	@Override
	public void cleanup()
	{
		// Only data held by the task manager is released. If no manager was ever created, there is
		// nothing to clear.
		if (associatedTasksManager != null)
		{
			associatedTasksManager.clear();
		}
	}
	
	/**
	 * Return the number of levels in the version of this object, eg. A 1.3 object has a branch count of 2,
	 * and a 1.3.5.8 object has a branch count of 4
	 */
	public int getBranchLevel() throws CcmException
	{
		String myVersion = getVersion();
		int pointPos = -1,
		    numLevels = 0;
		
		do
		{
			pointPos++;
			numLevels++;
			pointPos = myVersion.indexOf('.', pointPos);
		}
		while (pointPos > -1);
		
		return numLevels;
	}
	
	/**
	 * Get the common predecessor of this versioned object, and the given second one.
	 * 
	 * @return The common ancestor, or null if none is found.
	 * @throws CcmException
	 */
	public ClientVersionedObject getCommonAncestor(ClientVersionedObject obj2) throws CcmException
	{
		VersionedObject commonPred =
			getControlledObject().getCommonPredecessor(CcmClient.getContext(), obj2.getControlledObject(),
			                                           getMinimumAttributeNames());
		
		if (commonPred == null)
			return null;
		
		return ClientObjectCache.getClientObject(ClientVersionedObject.class, commonPred);
	}
	
	/**
	 * Retrieve, if necessary, and return, the path to a temporary source file for this versioned object.
	 */
	public String getDatabaseSourcePath(ClientProject theProject) throws CcmException
	{
		String sourcePath;
		SourceObject srcObj = (SourceObject) getControlledObject();
		
		if (theProject != null)
		{
			try
			{
				// With a project, the temp path is resolved against that project's work area. If
				// the work area cannot be reached, the project-less lookup below is used instead.
				sourcePath = srcObj.getTempSourcePath(CcmClient.getContext(), theProject.getControlledObject());
			}
			catch(WorkAreaNotAccessibleException ignore)
			{
				// Report the problem for modifiable objects, then fall back to the path without a project.
				if (isModifiable()) {
					// The error is shown only for modifiable objects. For other objects the
					// fallback happens without any report.
					StatusLine.reportErrorWhereSelections(ignore);
					CcmClient.getMessageManager().reportError(ignore);
				}
				sourcePath = srcObj.getTempSourcePath(CcmClient.getContext());
			}
		}
		else
		{
			sourcePath = srcObj.getTempSourcePath(CcmClient.getContext());
		}
		
		// Schedule deletion of that temp file
		File tempFile = new File(sourcePath);
		
		// Every path returned by this method has its file queued for deletion with delay 0. The
		// file is therefore not guaranteed to persist after this call.
		DeleteFileTask theTask = new DeleteFileTask(tempFile);
		CcmClient.getTaskScheduler().scheduleTask(theTask, 0);

		return sourcePath;
	}
	
	
	@Override
	public String getDisplayName() throws CcmException
	{
		// For example, name "a.c", delimiter "-" and version "3" give "a.c-3". The delimiter comes
		// from the database cache, not from a constant.
		return getName() + CcmClient.getDBCache().getVersionDelimiter() + getVersion();
	}


	/**
	 * Get the flat history of this object with some basic attributes.
	 * 
	 * @return Collection of ClientVersionedObjects
	 */
	public Collection<ClientVersionedObject> getFlatHistoryWithAttributes()
	  throws CcmException
	{
		List<VersionedObject> flatHistList =
		  getControlledObject().getFlatHistory(CcmClient.getContext(), getMinimumAttributeNames());

		Collection<ClientVersionedObject> flatHist = 
			ClientObjectCache.getClientObjects(ClientVersionedObject.class, flatHistList);
		
		return flatHist;
	}

	/**
	 * Return an array of parallel versions for a checkout
	 * @param theProject the project that will be used for the checkout (can be null)
	 * @param checkingOutToTask the task that the work is being checked out to (can be null)
	 */
	public ClientVersionedObject[] getParallelsForCheckOut(ClientProject theProject, ClientTask checkingOutToTask)
	  throws CcmException
	{
		List<VersionedObject> checkedOutVersions =
		  getControlledObject().getParallelsForCheckOut(
		    CcmClient.getContext(),
		    (theProject == null) ? null : theProject.getControlledObject(),
	        (checkingOutToTask == null) ? null : checkingOutToTask.getControlledObject(),
		    getMinimumAttributeNames());
		
		Collection<ClientObject> clientCheckedOutVersions = 
			ClientObjectCache.getClientObjects(ClientObject.class, checkedOutVersions);
		
		// The target array type is ClientVersionedObject[]. Every object returned from the cache
		// must therefore be a ClientVersionedObject, or toArray throws ArrayStoreException.
		return clientCheckedOutVersions.toArray(
		  new ClientVersionedObject[clientCheckedOutVersions.size()]);
	}
	
	/**
	 * Retrieve, if necessary, and return, the path to a local source file for this versioned object.
	 * If the work area can't be used, a temporary source file from the database is used instead,
	 * except for directories.
	 * 
	 * @throws WorkAreaNotAccessibleException if this is a directory whose work area is not accessible.
	 */
	public String getSourcePath(ClientProject theProject)
	  throws CcmException
	{
		String sourcePath;
		
		try
		{
			if (theProject != null)
			{
				sourcePath = getControlledObject().getSyncedPath(CcmClient.getContext(),
				                                                 theProject.getControlledObject());
			}
			else
			{
				// With no project, only modifiable objects are looked up in the work area. All
				// other objects go straight to the database copy.
				if (isModifiable())
					sourcePath = getControlledObject().getSyncedPath(CcmClient.getContext());
				else
					sourcePath = getDatabaseSourcePath(null);
			}
		}
		catch(WorkAreaNotAccessibleException ex)
		{
			// Directories have no temp-file fallback, so the error is passed on to the caller.
			if (getControlledObject() instanceof Directory){
				throw ex;
			}
			
			// The work area can't be used, so fall back to a temp file.
			sourcePath = getDatabaseSourcePath(theProject);
		}
		catch(WorkAreaFilePermissionsException ex)
		{
			// Directories are handled the same way as for an inaccessible work area above: the
			// error is rethrown.
			if (getControlledObject() instanceof Directory)
				throw ex;

			// If there are file system access permissions issues, we get a temp cache file version.
			sourcePath = getDatabaseSourcePath(theProject);
		}

		return sourcePath;
	}
	
	/**
	 * Return the purposes that are valid for this object with the given type.
	 */
	public Collection<Purpose> getValidPurposes(String theType) throws CcmException
	{
		return getControlledObject().getValidPurposes(CcmClient.getContext(), theType);
	}
	
	/**
	 * Retrieve the version attribute of this object.
	 */
	@Override
	public String getVersion() throws CcmException
	{
		return (String) getAttributeValue("version");
	}

	/**
	 * Return the underlying object represented by this client wrapper.
	 */
	@Deprecated
	public VersionedObject getVersionedObject()
	{
		return getControlledObject();
	}
	
	/**
	 * Return the work area path of this object. The project may be null.
	 * If the work area is not accessible, or there are file permission problems,
	 * the path to a temporary source file from the database is returned instead.
	 */
	public String getWorkAreaPath(ClientProject theProject) throws CcmException
	{
		String path;
		
		try
		{
			// Unlike getSourcePath, directories also fall back to a temp file here rather than
			// rethrowing.
			if (theProject != null)
			{
				path = getControlledObject().
						getWorkAreaPath(CcmClient.getContext(),
								        theProject.getControlledObject());
			}
			else
			{
				path = getControlledObject().
						getWorkAreaPath(CcmClient.getContext());
			}
		}
		catch(WorkAreaNotAccessibleException ex)
		{
			// The work area can't be used, so fall back to a temp file.
			path = getDatabaseSourcePath(theProject);
		}
		catch(WorkAreaFilePermissionsException ex)
		{
			// If there are file system access permissions issues, we get a temp cache file version.
			path = getDatabaseSourcePath(theProject);
		}
		
		return path;
	}
	
	/**
	 * Return true if this object is derivable.
	 */
	public boolean isDerivable() throws CcmException
	{
		return getControlledObject().isDerivable(CcmClient.getContext(), getStoredAttributeValues());
	}
		    
	/**
	 * Return true if this object is marked as a product.
	 */
	public boolean isProduct() throws CcmException
	{
		// If the attribute is absent, the object is reported as not a product.
		Attribute isProd = getAttribute("is_product");
		
		if (isProd != null)
			return JavaUtils.asBoolean(isProd.getValue());
		
		return false;
	}
	
	/**
	 * Return true if this object is a binary file.
	 */
	public boolean isSourceBinary() throws CcmException
	{
		// This must not run on the Swing event dispatch thread, because isBinary goes through the
		// server context.
		GuiTools.assertNotEventDispatchThread();

		boolean isBinary;
		
		// Directories are never binary.
		if (this instanceof ClientDirectory)
			isBinary = false;
		else
		{
			SourceObject obj = null;
			
			// Only source objects can be checked for being binary.
			if (getControlledObject() instanceof SourceObject)
			{
				obj = (SourceObject) getControlledObject();
				
				isBinary = obj.isBinary(CcmClient.getContext());
			}
			else
				isBinary = false;
		}
		
		return isBinary;
	}
	
	/**
	 * Handle post-merge processing for a source object.
	 * 
	 * @param mergeInto The object being merged with this one.
	 * @param theDestination The project to bind the merge result in (can be null).
	 * @param newFile The file potentially containing the merge results.
	 * @param theTask The task to which to associate the merge result (can be null).
	 * @param pd The ProgressDialog that listens to the progress of the merge.
	 * @return The client version of the newly created object - the result of the merge.
	 * @throws CcmException
	 */
	public ClientVersionedObject postMerge(ClientVersionedObject mergeInto,
	                                       ClientProject theDestination,
	                                       File newFile,
	                                       ClientTask theTask,
	                                       ProgressDialog pd) throws CcmException
	{
		VersionedObject mergedObj;
	    Project destProject = null;
	    if (theDestination != null)
	    	destProject = theDestination.getControlledObject();
	    
	    Task mergeTask = null;
	    if (theTask != null)
	    	mergeTask = theTask.getControlledObject();
	    
	    // Prepare a comment to attach to the new object.
	    String msg;
	    
	    // Choose a message
	    try
	    {
		    msg = CcmClient.getBundleManager().
		      getBundle(CcmNotificationResourceBundle.class).getString("COMMENT_TO_FORCE_MERGE");
	    }
	    catch (MissingResourceException ex)
	    {
	    	// When assertions are enabled, a missing bundle entry fails here. Otherwise the fixed
	    	// text below is used as the check-in comment.
	    	assert (false) :
	    	  "Could not find resource bundle " + CcmNotificationResourceBundle.class.getSimpleName();
	    	msg = "[Automatic comment added to enable a merge]";
	    }
		
        // Perform the requested merge.
        VersionedObjectMergeCmd cmd =
        	getControlledObject().getVersionedObjectMergeCmd
        	(CcmClient.getContext(), mergeInto.getControlledObject(), newFile);
        
        // The dialog is registered before execute(), so it receives progress from the start of the
        // merge.
        cmd.addProgressListener(pd);
        // A null task or project is passed through unchanged. The merge result is then bound to no
        // project and associated with no task.
        cmd.setTask(mergeTask).setCommentForCheckIn(msg).
                  setReturnAttributes(getMinimumAttributeNames()).setProjectForBind(destProject);
        
        mergedObj = cmd.execute();
        
        return ClientObjectCache.getClientObject(ClientVersionedObject.class, mergedObj);
    }

	/**
	 * Rename this versioned object in the given project.
	 * It can also rename a project, but only if the project is passed as a null argument!
	 */
	public void rename(ClientDirectory theParent, 
	                   ClientProject theProject,
	                   String newName,
                       ClientTask theTask)
	  throws CcmException
	{
		Project cmProj =
		  (theProject == null) ? null : theProject.getControlledObject();
		
		Task cmTask =
		  (theTask == null) ? null : theTask.getControlledObject();
		
		try
		{
			// Only a Project with no enclosing project is renamed as a project itself. Everything
			// else, including a Project passed with a project, is renamed as a member of cmProj.
			if (cmProj == null && getControlledObject() instanceof Project)
				((Project)getControlledObject()).
		  	  rename(CcmClient.getContext(), newName, cmTask);
			else
			{
	    		getControlledObject().renameAsMember(
	    		  CcmClient.getContext(),
	    		  newName,
	    		  cmProj,
	    		  cmTask);
			}
		}
		finally
		{
			// Events are flushed even when the rename fails.
			CcmClient.getEventHandler().flushEvents();
		}
	}

	/**
	 * Get the default template to use for generating a displayname for the object.
	 * 
	 * @return the default template to use for generating a display name
	 */
	@Override
	protected String getDisplayNameTemplate()
	{
		// The placeholders are name, the version delimiter and version, matching getDisplayName.
		final String TEMPLATE = "%name%delimiter%version";
		
		return TEMPLATE;
	}

	/**
	 * Get the minimum set of attribute names required for this object type.
	 * The minimum attributes for this type contains the minimum attributes for
	 * a ClientObject.
	 * 
	 * @return the minimum set of attribute names for this type
	 */
	@Override
	protected Collection<String> getThisMinimumAttributeNames()
	{
		return minimumAttributeNames;
	}
	
	/**
	 * Get the list of ClientTasks associated with this object from the database.
	 * This is used to initialize the AssociationManager for this controlled object.
	 * 
	 * @return the collection of ClientTasks associated with this object, read from the database
	 */
	private Collection<ClientTask> getAssociatedTasksFromDatabase()
	  throws CcmException
	{
		List<Task> tasks =
		  getControlledObject().getTasks(CcmClient.getContext(), ClientTask.getMinimumAttributeNames());
		
		return ClientObjectCache.getClientObjects(ClientTask.class,
		                                          tasks);
	}
	
	/**
	 * @param theObjects the objects to check in
	 */
	public static void checkin(Collection<ClientVersionedObject> theObjects)
		throws CcmException
	{
		// All objects are checked in with a single call, and listeners are flushed once at the
		// end. Comment, purpose and further options are all passed as null.
		List<VersionedObject> versObjs =
			new ArrayList<VersionedObject>(theObjects.size());
		
		for (ClientVersionedObject cliVersObj : theObjects)
		{
			versObjs.add(cliVersObj.getControlledObject());
		}
		
		CcmClient.getCmRoot().versionedObjectUtils().checkIn(CcmClient.getContext(),
		                                                     versObjs, null, null, null);
		CcmClient.getEventHandler().flushEvents();
	}

	/**
	 * @param theObjects the objects to check out
	 */
	public static void checkout(Collection<ClientVersionedObject> theObjects,
	                            ClientProject theProject,
	                            ClientDirectory destDir)
	  throws CcmException
	{
		ClientTask theTask = CcmClient.getCurrentTask();

		// The batch is sent in one request. A null destDir, project or task is passed through as
		// null.
		List<VersionedObject> versObjs =
			new ArrayList<VersionedObject>(theObjects.size());
		
		for (ClientVersionedObject cliVersObj : theObjects)
		{
			versObjs.add(cliVersObj.getControlledObject());
		}
		
		// No comment, purpose or subsystem is supplied for a batch checkout.
		String theCmt = null;
		String purpose = null;
		String subsystem = null;
		
		try
		{
			CcmClient.getCmRoot().versionedObjectUtils().
				checkOut(CcmClient.getContext(),
				         versObjs,
				         (destDir == null) ? null : destDir.getControlledObject(),
		                 (theProject == null) ? null : theProject.getControlledObject(),
		                 theCmt,
		                 purpose,
		                 subsystem,
			             (theTask == null) ? null : theTask.getControlledObject(),
			             getMinimumAttributeNames());
		}
		finally
		{
			CcmClient.getEventHandler().flushEvents();
		}
	}
	
	/**
	 * Create a versioned object in the database.
	 */
	public static ClientVersionedObject create(ClientDirectory newDirectoriesParent,
	                                           ClientProject theProject,
	                                           String name,
	                                           String type,
	                                           String aLevel,
	                                           ClientTask theTask)
	  throws CcmException
	{
		try
		{
			// theProject, newDirectoriesParent and theTask are dereferenced without checks, so
			// none of them may be null.
			VersionedObjectCreateCmd cmd =
			  theProject.getControlledObject().getVersionedObjectCreateCmd(
			    CcmClient.getContext(),
			    newDirectoriesParent.getControlledObject());
				    
			cmd.setName(name).setType(type).setVersion(aLevel).setTask(theTask.getControlledObject()).
			    setReturnAttributes(getMinimumAttributeNames());
			
			VersionedObject theNewObj = cmd.execute();
			
			// A null result from the command is turned into an exception, so callers never receive
			// null.
			if (theNewObj == null)
				throw new CcmException();
			
			return ClientObjectCache.getClientObject(ClientVersionedObject.class, theNewObj);
		}
		finally
		{
			CcmClient.getEventHandler().flushEvents();
		}
	}
	
	/**
	 * Delete the given versioned objects.
	 */
	public static void delete(Collection<? extends ClientVersionedObject> theObjects,
		                      boolean rejoin)
		throws CcmException
	{
		Collection<VersionedObject> versObjs =
			Factories.arrayList();
		
		for (ClientVersionedObject cliVersObj : theObjects)
		{
			versObjs.add(cliVersObj.getControlledObject());
		}
		
		// The client-side overload always uses the forced, part-of-tree delete.
		delete(versObjs, rejoin, true);
	}
	
	/**
	 * Delete the given versioned objects.
	 */
	public static void delete(Collection<? extends VersionedObject> objsToDelete,
	                                boolean rejoin,
	                                boolean isPartOfTree)
		throws CcmException
	{
		// Deletions are attached to the current task when there is one, and otherwise to none.
		ClientTask theTask = CcmClient.getCurrentTask();
		Task deleteTask = (theTask == null) ? null : theTask.getControlledObject();
		
		List<VersionedObject> versObjs = Factories.arrayList(objsToDelete);
		
		// isPartOfTree selects deleteAsMemberForce. Otherwise a plain deleteAsMember is done with
		// a null project argument.
		if (isPartOfTree)
		{
			CcmClient.getCmRoot().versionedObjectUtils().
			  deleteAsMemberForce(CcmClient.getContext(), versObjs, false, rejoin, deleteTask);
		}
		else
		{
			CcmClient.getCmRoot().versionedObjectUtils().
			deleteAsMember(CcmClient.getContext(), versObjs, null, false, rejoin, deleteTask);
		}
	}
	
	/**
	 * Find out which baselines use the supplied versioned object.
	 * 
	 * @param cli the object for which to find use in baselines
	 * @param requestedAttrs the names of attributes to request from the database
	 * @param callback the callback for the query
	 * @param errorSupport the error support handler for the query
	 * @return the query
	 */
	public static ClientQuery<ClientObject> getFindUseInBaselinesQuery(
	  ClientVersionedObject cli,
	  Collection<String> requestedAttrs,
	  QueryCallbackInterface callback,
      ErrorSupport errorSupport)
	{
		return
			new ClientFindUseQuery<ClientObject>(
			  cli, ClientBaseline.getMinimumAttributeNames(), requestedAttrs,
			  callback, errorSupport)
			{
				@Override
				public Collection<ClientObject> doQuery()
				  throws CcmException
				{
					ClientVersionedObject cliVersObj =
						(ClientVersionedObject)target;
					
					List<?> baselines =
						cliVersObj.getControlledObject().findUseInBaselines(
						  CcmClient.getContext(), fetchNowAttributeNames);
					
					return ClientObjectCache.getClientObjects(ClientObject.class, baselines);
				}
			};
	}
	
	/**
	 * Find out which folders use the supplied versioned object.
	 * 
	 * @param cli the object for which to find use in folders
	 * @param requestedAttrs the requested attributes for each object
	 * @param callback the callback for the query
	 * @param errorSupport the error support for the query
	 * @return the query
	 */
	public static ClientQuery<ClientObject> getFindUseInFoldersQuery(
	  ClientVersionedObject cli,
	  Collection<String> requestedAttrs,
	  QueryCallbackInterface callback,
	  ErrorSupport errorSupport)
	{
		return
	      new ClientFindUseQuery<ClientObject>(
	        cli, ClientBaseline.getMinimumAttributeNames(), requestedAttrs,
	        callback, errorSupport)
	      {
	          @Override
	          public Collection<ClientObject> doQuery()
	            throws CcmException
	          {
	        	  ClientVersionedObject cliVersObj =
	        		  (ClientVersionedObject)target;
	        	  
					List<?> folders =
						cliVersObj.getControlledObject(). findUseInFolders(
						  CcmClient.getContext(), fetchNowAttributeNames);
					
					return ClientObjectCache.getClientObjects(ClientObject.class, folders);
	          }
	      };
	}
	
	/**
	 * Find out which projectGroupings use the supplied versioned object.
	 * 
	 * @param cli the object for which to find use in project groupings
	 * @param requestedAttrs the requested attributes for each object
	 * @param callback the callback for the query
	 * @param errorSupport the error support for the query
	 * @return the query
	 */
	public static ClientQuery<ClientObject> getFindUseInProjectGroupingsQuery(
	  ClientVersionedObject cli,
	  Collection<String> requestedAttrs,
	  QueryCallbackInterface callback,	                    
	  ErrorSupport errorSupport)
	{
	    return
	      new ClientFindUseQuery<ClientObject>(
	        cli, ClientProjectGrouping.getMinimumAttributeNames(), requestedAttrs,
	        callback, errorSupport)
	      {
	          @Override
	          public Collection<ClientObject> doQuery()
	            throws CcmException
	          {
	        	  ClientVersionedObject cliVersObj =
	        		  (ClientVersionedObject)target;
	        	  
	        	  List<?> projGroupings =
						cliVersObj.getControlledObject().findUseInProjectGroupings(
						  CcmClient.getContext(), fetchNowAttributeNames);
					
					return ClientObjectCache.getClientObjects(ClientObject.class, projGroupings);
	          }
	      };
	}
	
	/**
	 * Find out which projects use the supplied versioned object.
	 * 
	 * @param cli the object for which to find use in projects
	 * @param requestedAttrs the requested attributes for each object
	 * @param callback the callback for the query
	 * @param errorSupport the error support for the query
	 * @return the query
	 */
	public static ClientQuery<ClientObjectWithProperties<ClientProject>> getFindUseInProjectsQuery(
	  ClientVersionedObject cli,
	  Collection<String> requestedAttrs,
	  QueryCallbackInterface callback,
	  ErrorSupport errorSupport)
	{
		// "%relative_path" is removed from both attribute sets because it is not fetched from the
		// database. It is built on the client for each project in doQuery.
		Set<String> projAttrs = Factories.hashSet(ClientProject.getMinimumAttributeNames());
		projAttrs.remove("%relative_path");
		
		Set<String> requestedAttrCopy = Factories.hashSet(requestedAttrs);
		requestedAttrCopy.remove("%relative_path");
		
		// Wraps each project found with a relative path property built on the client side.
		class FindUseInProjectsQuery extends ClientFindUseQuery<ClientObjectWithProperties<ClientProject>>
		{
			public FindUseInProjectsQuery(ClientVersionedObject forObject,
			                              Collection<String> mandatoryAttrs,
			                              Collection<String> requestedAttributeNames,
			                              QueryCallbackInterface callback,
			                              ErrorSupport errorSupport)
			{
				super(forObject, mandatoryAttrs, requestedAttributeNames, callback, errorSupport);
			}
			
			@Override
			public Collection<ClientObjectWithProperties<ClientProject>> doQuery()
			  throws CcmException
			{
	        	  ClientVersionedObject cliVersObj =
	        		  (ClientVersionedObject)target;
	        	  
				List<?> projects =
					cliVersObj.getControlledObject().findUseInProjects(CcmClient.getContext(),
						                                               fetchNowAttributeNames);
				
				Collection<ClientObject> clientProjs =
				  ClientObjectCache.getClientObjects(ClientObject.class, projects);
				
				Collection<ClientObjectWithProperties<ClientProject>> results =
                	Factories.arrayList();
					
				// Each object returned by findUseInProjects is cast to ClientProject, so every
				// result must be a project.
				for (ClientObject cliObj : clientProjs)
				{
					ClientProject cliProj = (ClientProject)cliObj;
					
					ClientObjectWithProperties<ClientProject> projHolder =
						new ClientObjectWithProperties<ClientProject>(cliProj);
					
					// Construct the relative path from the project to the target object.
					List<ClientVersionedObject> pathElems =
						cliProj.getRelativePathToObject((ClientVersionedObject)target);
					
					// The property name matches the attribute removed from the request sets above,
					// so it replaces the fetched value.
					projHolder.addProperty(
					  "%relative_path",
					  new RelativePathAttribute("%relative_path",
					                            pathElems,
					                            (ClientVersionedObject)target));
					
					results.add(projHolder);
				}
				
				return results;
			}
		}
		
      return
	      new FindUseInProjectsQuery(
	        cli, projAttrs, requestedAttrCopy,
	        callback, errorSupport);
	}

	/**
	 * Get the history of the object with the given specifier, with the minimum
	 * attributes and the requested attributes.
	 * 
	 * @throws CcmException
	 */
	public static ClientHistoryNode[] getHistoryWithAttributes(String objectSpecifier,
	                                                           Collection<String> requestedAttrNames)
		throws CcmException
	{
		// A set is used so that names appearing in both the minimum and requested lists are sent
		// only once.
		Collection<String> attrsToReturn =
			Factories.hashSet(getMinimumAttributeNames());
		
		attrsToReturn.addAll(requestedAttrNames);
		
		Collection<ClientHistoryNode> versions =
			ClientHistoryNode.asClientHistoryNodes(
			  CcmClient.getCmRoot().versionedObjectUtils().getHistory(
                CcmClient.getContext(), objectSpecifier, attrsToReturn));
		
		return versions.toArray(new ClientHistoryNode[versions.size()]);
	}
	
	/**
	 * Get all VersionedObjects matching the given object specification, with basic attributes.
	 * 
	 * @param mustBeNonNullSpecifier a selector used to specify a set of objects.
	 * @throws CcmException
	 */
	public static Collection<ClientObject> getMatchingObjects(String mustBeNonNullSpecifier)
		throws CcmException
	{
		List<?> matchingObjs =
			CcmClient.getCmRoot().versionedObjectUtils().
			  getMatchingVersionedObjects(
			    CcmClient.getContext(),
			    mustBeNonNullSpecifier,
			    getMinimumAttributeNames());
		
		return ClientObjectCache.getClientObjects(ClientObject.class, matchingObjs);
	}
	
	/**
	 * Get the minimum set of attribute names required for this object type.
	 * 
	 * @return the minimum set of attribute names for this type
	 */
	public static Collection<String> getMinimumAttributeNames()
	{
		return minimumAttributeNames;
	}
	
	/**
	 * Return the parallel versions for a check in of the given object.
	 */
	public static Collection<ClientObject> getParallelsForCheckIn(ClientVersionedObject clientCV,
	                                                                    boolean asRejoin)
	  throws CcmException
	{
		List<VersionedObject> checkedOutVersions =
		  clientCV.getControlledObject().
		   getParallelsForCheckIn(CcmClient.getContext(),
		                          asRejoin,
	                                   ClientVersionedObject.getMinimumAttributeNames());
		
		// The cast lets the list be passed where the cache accepts a list of unknown element type.
		Collection<ClientObject> clientCheckedOutVersions = 
			ClientObjectCache.getClientObjects(ClientObject.class, (List<?>)checkedOutVersions);
		
		return clientCheckedOutVersions;
	}
	
	/**
	 * Construct the minimum set of attribute names required for this object type.
	 */
	static
	{
		// This runs once, when the class loads. The two extra attributes are included only if DCM
		// is already initialized at that point; later initialization does not add them.
		Collection<String> mins = Factories.hashSet();
		
		mins.addAll(ClientObject.getMinimumAttributeNames());
		
		mins.add("is_product");
		if (CcmClient.isDCMInitialized()) {
			mins.add("modifiable_in");
			mins.add("created_in");
		}
		
		// The set is published read-only because the same collection is returned to every caller
		// of getMinimumAttributeNames.
		minimumAttributeNames =
		      Collections.unmodifiableCollection(mins);
	}
	
	private AssociationManager<?> associatedTasksManager;
	/**
	 * This field has no initializer and gets its value from the static block above. Static
	 * initializers run in source order, so adding "= ..." here would overwrite the value that
	 * block set.
	 */
	private static Collection<String> minimumAttributeNames;

    public boolean canAddLink(ClientVersionedObject link) throws CcmException {
        return getControlledObject()
                .canAddLink(CcmClient.getContext(), link.getControlledObject(), link.getStoredAttributeValues());
    }

    public boolean canRemoveLink(ClientVersionedObject link) throws CcmException {
        return getControlledObject().canRemoveLink(CcmClient.getContext(), link.getControlledObject(),
                link.getStoredAttributeValues());
    }

    public Collection<ClientVersionedObject> getPredecessors() throws CcmException {
        List<VersionedObject> result = getControlledObject()
                .getPredecessors(CcmClient.getContext(), getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientVersionedObject.class, result);
    }

    public boolean canCheckPoint() throws CcmException {
        // A checkpoint is checked as a check-in to the "checkpoint" state.
        return getControlledObject().canCheckIn(CcmClient.getContext(), "checkpoint", getStoredAttributeValues());
    }

    public void checkpoint() throws CcmException {
        getControlledObject().checkIn(CcmClient.getContext(), null, "checkpoint", null);
        CcmClient.getEventHandler().flushEvents();
    }

    /**
     * checks in the collection of objects.
     * 
     * @param objects
     * @param projects
     * @param progressDialog
     * @throws CcmException
     */
    public static void checkin(Collection<ClientVersionedObject> objects,
            Map<ClientVersionedObject, ClientProject> projects, ProgressDialog progressDialog) throws CcmException {
        checkin(objects, projects, null, progressDialog);
    }

    /**
     * checks in the collection of objects.
     * 
     * @param objects Collection < ClientVersionedObjects >
     * @param projects Map< ClientVersionedObject, ClientProject >
     * @param state the target state, or null
     * @param progressDialog
     * @throws CcmException
     */
    public static void checkin(Collection<ClientVersionedObject> objects,
            Map<ClientVersionedObject, ClientProject> projects, String state, ProgressDialog progressDialog)
            throws CcmException {

        // The check-in command of this release takes no project for an object, so the projects
        // are not passed on.
        List<VersionedObject> vobjects = new ArrayList<VersionedObject>(objects.size());
        for (ClientVersionedObject co : objects) {
            vobjects.add(co.getControlledObject());
        }

        VersionedObjectCheckInCmd cmd = CcmClient.getCmRoot().versionedObjectUtils().getVersionedObjectCheckInCmd(
                CcmClient.getContext(), vobjects);
        if (state != null) {
            cmd.setState(state);
        }

        // progressDialog must not be null. It listens for progress and can stop the command.
        cmd.addProgressListener(progressDialog);
        progressDialog.setCommandToStop(cmd);

        cmd.execute();
        // Unlike the checkout methods, events are flushed only when execute returns normally.
        CcmClient.getEventHandler().flushEvents();
    }
}
