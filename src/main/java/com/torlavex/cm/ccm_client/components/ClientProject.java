/*
 * Wraps a server-side Project for the desktop client. It asks the project's API for the root
 * directory, bindings, members, candidate and recommended versions, conflicts, subprojects,
 * groupings and baselines, and turns the returned API objects into shared client objects through
 * ClientObjectCache. Edits made through the attribute value models are written back by
 * saveApiChanges. It passes the change map through the purpose/release command, the work area
 * save, the hierarchy save and then the superclass, and each stage removes the keys it handles.
 * Work area properties are held by an inner factory: it loads them once on a background worker,
 * keeps a server copy and an edited copy under one lock, and hands out one value model per
 * property name. Most mutating calls flush the client event handler afterwards so that listeners
 * see the change.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.actions.UpdateAction;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectModifyCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.UpdateCmd;
import com.torlavex.cm.objectapi.exception.ProjectCreateSucceededButWorkAreaFailedException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WorkAreaAttributes;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

@Version("%full_filespec: ClientProject.java,287.1.1:java:J#2 %")
public final class ClientProject extends ClientVersionedObject implements
		UpdateAction.Updatable {

	private static final long serialVersionUID = 1L;

    /**
     * Attribute names that saveHierarchyChanges writes with setAttributesHierarchy or
     * deleteAttributesHierarchy. saveApiChanges removes "release" from the change map before the
     * hierarchy step runs. So with changes {release, version}, release goes through
     * ProjectModifyCmd and only version takes the hierarchy path.
     */
    private static final Collection<String> HIERARCHY_ATTRIBUTES = Arrays.asList(
        "version",
        "platform",
        "release");
    
	/**
	 * Immutable map from a pseudo-attribute name to a getter/setter pair over WorkAreaProperties.
	 * Its key set drives three things: the names the constructor registers, the names
	 * createValueModel sends to the work area factory, and the entries saveWorkAreaChanges takes
	 * out of a change map.
	 */
	private static final Map<String, WorkAreaPropertyAccess> WORK_AREA_PROPERTY_ACCESSORS =
	    createWorkAreaPropertyAccessors();

    public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES =
        ClientUtils.createAttributeNameList("name", "version", "status",
        "subsystem", "owner", "release", "purpose",
        "platform", "task", "project", "create_time", "modify_time",
        "baseline", WorkAreaAttributes.PATH, WorkAreaAttributes.MAINTAIN_WA,
        WorkAreaAttributes.RELATIVE);
    
	/**
	 * Filled lazily by getRootDir from the root binding, or set directly by setRootDir. While it
	 * is null, isRootDir answers false and hasRootDir answers false.
	 */
	private ClientDirectory rootDir;
	
    private AssociationManager<ClientProjectGrouping> associatedProjectGroupingsManager;
    private AssociationManager<ClientBaseline> associatedBaselineProjectsManager;
    /**
     * Cache for getGroups. update clears it and reloads it when the "groups" attribute changes.
     */
    private Set<String> groupsData;
    /**
     * One factory per project instance. It owns the loaded and edited work area properties that
     * all of this project's work area value models share.
     */
    private final WorkAreaPropertiesModelFactory workAreaPropertiesModelFactory =
        new WorkAreaPropertiesModelFactory();

	/**
	 * The superclass minimum attribute set plus "purpose", frozen in the static block below. Most
	 * project queries in this class request it, so every cached project arrives with its purpose
	 * loaded.
	 */
	private static Collection<String> minimumAttributeNames;
	
	static {
        Collection<String> minimum = Factories.hashSet();

        minimum.addAll(ClientVersionedObject.getMinimumAttributeNames());
        minimum.add("purpose");

        minimumAttributeNames = Collections.unmodifiableCollection(minimum);
	}

    /**
     * Registers every work area accessor name through addPseudoAttrName, so the attribute
     * machinery accepts those names although they are served by the factory rather than read as
     * stored attributes.
     */
    public ClientProject(Project project)
    {
        super(project);
        
        for (String workAreaPropertyName: WORK_AREA_PROPERTY_ACCESSORS.keySet())
        {
            addPseudoAttrName(workAreaPropertyName);
        }
    }
    
    @Override
    public Project getControlledObject()
    {
        // The cast holds as long as the object returned by the superclass is the Project handed to
        // this constructor.
        return (Project)super.getControlledObject();
    }

	/**
	 * Starts from the default project colour and switches to the purpose colour only when the API
	 * says the project is not static, judged from the stored attribute values. If that check
	 * throws, the error is reported and the default is kept. Either way the returned colour is the
	 * lighter variant.
	 */
	public Color getLedgerColor() {
		Color result = CcmColors.DEFAULT_PROJECT_ICON_COLOR;
		final Map storedAttributeValues = getStoredAttributeValues();
		try {
			if (!getControlledObject().isStatic(CcmClient.getContext(),
					storedAttributeValues))
				result = CcmColors.getProjectIconColor(getPurpose());
		} catch (CcmException ccmEx) {
			CcmClient.getMessageManager().reportError(ccmEx);
		}
		return CcmColors.getLighterColor(result);
	}
	
	@Override
	public String getDisplayName() throws CcmException {
		// Appends the instance, formatted with the InstanceFormat label, unless it is the default
		// instance. With DCM initialized, the default is DCM id + delimiter + "1". For example,
		// with id "A" and delimiter "#", "A#1" adds nothing and "A#2" is appended. Without DCM,
		// only "1" is suppressed.
		String displayName = super.getDisplayName();
		final String INSTANCE_FORMAT = GuiTools.getLabel("InstanceFormat");
		
		if (CcmClient.getDBCache().isDCMInitialized()) {
			if (!getInstance().equals(CcmClient.getDBCache().getDCMid() +
				CcmClient.getDBCache().getDCMDelimiter() + "1"))
				displayName += MessageFormat.format(INSTANCE_FORMAT,
					new Object[] { getInstance()});
		} else { 
			if (!getInstance().equals("1")) {
				displayName += MessageFormat.format(INSTANCE_FORMAT, new Object[] { getInstance() });
			}
		}
		return displayName;
	}

	/**
	 * Synchronized on the project, so event handling is serialized with the other synchronized
	 * accessors. The work area branch calls updateProperties, which asserts it is not on the event
	 * dispatch thread. Events carrying a work area change must therefore arrive on a worker
	 * thread.
	 */
	@Override
	public synchronized void update(CcmObjectChangeEvent event)
        throws CcmException
    {
        Logger.getLogger(ClientProject.class.getName()).finest(
            "Got event: " + event + " for project: " + getDisplayName());

        if (EventUtilities.hasAttributeChanged(event, "%work_area_properties"))
        {
            Logger.getLogger(ClientProject.class.getName()).fine(
                "Processing WA event " + event + " for " + getDisplayName());
            this.workAreaPropertiesModelFactory.updateProperties();
        }

		// A change of member_status is also reported as a change of "purpose", so the purpose
		// model is refreshed when super.update handles the event. That only works because
		// super.update runs last.
		if (EventUtilities.hasAttributeChanged(event, "member_status"))
			event.addChangedAttribute("purpose");
			
        if (EventUtilities.hasAttributeChanged(event, "groups"))
        {
            // Clears the cache and reloads it at once, so the group set is current before
            // listeners react to the event.
            groupsData = null;
            getGroups();
        }
		
		super.update(event);
	}

	public boolean isRootDir(ClientVersionedObject directory)
    {
		// Reads only the cached field and never triggers a lookup, so the answer stays false until
		// getRootDir or setRootDir has filled it.
		return rootDir != null && directory != null && directory.equals(rootDir);
	}

	public boolean hasRootDir()
    {
		return rootDir != null;
	}

	public void setRootDir(ClientDirectory rootDir)
    {
		this.rootDir = rootDir;
	}
		
	public ClientDirectory getRootDir()
        throws CcmException
    {
		// When the project has no root binding the field stays null, and the next call asks the
		// API again.
		if (rootDir == null) {
			final ClientBinding rootBinding = getRootBinding(null);
			
			if (rootBinding != null)
				rootDir = (ClientDirectory)rootBinding.getClientVersionedObject();
		}
		
		return rootDir;
	}
	
	public ClientBinding getRootBinding(final Collection<String> attrNames)
        throws CcmException
    {
        // Builds the request set from the minimum attributes plus the caller's names. It then
        // swaps created_in and modifiable_in for their _is_local_dbid forms. For example,
        // {"owner", "created_in"} becomes minimum + owner + created_in_is_local_dbid. A null
        // attrNames requests only the minimum.
        Collection<String> realAttrNames = Factories.hashSet(ClientVersionedObject.getMinimumAttributeNames());
        if (null != attrNames) {
            realAttrNames.addAll(attrNames);
        }
        if (realAttrNames.contains("created_in")) {
            realAttrNames.remove("created_in");
            realAttrNames.add("created_in_is_local_dbid");
        }
        if (realAttrNames.contains("modifiable_in")) {
            realAttrNames.remove("modifiable_in");
            realAttrNames.add("modifiable_in_is_local_dbid");
        }
		// A null directory makes getAttributedBindings fetch just the root binding, so at most one
		// element comes back.
		final Collection<ClientBinding> bindings = getAttributedBindings(null, realAttrNames);
		
		if (bindings.isEmpty())
			return null;
		else
			return bindings.iterator().next();
	}
	
	public Collection<ClientVersionedObject> getMembers() throws CcmException
    {
		// Fetches every member with only the minimum attributes. The cache then maps each API
		// object to its client wrapper.
		final List<VersionedObject> members =
            getControlledObject().getAllMembers(CcmClient.getContext(),
                ClientVersionedObject.getMinimumAttributeNames());
		
		return ClientObjectCache.getClientObjects(ClientVersionedObject.class,
			members);
	}

    /**
     * initializeProperties starts a background load if nothing is loaded yet.
     * getOriginalProperties then blocks the calling thread until the first load has finished and
     * returns a clone, so the caller may edit it freely.
     */
    public WorkAreaProperties getWorkAreaProperties() throws CcmException {
        this.workAreaPropertiesModelFactory.initializeProperties();
        return this.workAreaPropertiesModelFactory.getOriginalProperties();
    }

    /**
     * Applies the whole property set to this project and its subprojects in one command. Server
     * messages are routed to this project's ClientMessageListener.
     */
    private void setWorkAreaProperties(WorkAreaProperties workAreaProperties)
        throws CcmException {
        final ProjectSetWorkAreaPropertiesCmd setWorkAreaPropertiesCmd =
            getControlledObject().getProjectSetWorkAreaPropertiesCmd(
                CcmClient.getContext(), workAreaProperties);

        setWorkAreaPropertiesCmd.setIncludeSubprojects(true);
        setWorkAreaPropertiesCmd.addMessageListener(new ClientMessageListener(this));
        setWorkAreaPropertiesCmd.execute();
    }

	/**
	 * Goes through the getAttribute override. On first use it computes %work_area_path from the
	 * API and caches it, so later calls do not hit the server again.
	 */
	public String getWorkAreaPath() throws CcmException {
        return (String)getAttribute("%work_area_path").getValue();
	}
	
    public String expandWorkAreaPathTemplate() throws CcmException {
        return getControlledObject().expandWorkAreaPathTemplate(CcmClient.getContext());
    }

    /**
     * Resolves the path from the given object's own controlled object, not from a project.
     */
    public static String getWorkAreaPathForNonProjectObject(ClientVersionedObject objectInProject)
            throws CcmException {
        return objectInProject.getControlledObject().getWorkAreaPath(CcmClient.getContext());
    }

	public List<ClientVersionedObject> getRelativePathToObject(
		ClientVersionedObject obj) throws CcmException {
		// Asks the API for the path from this project down to obj, with minimum attributes on each
		// element.
		final List<VersionedObject> relPath =
            getControlledObject().getRelativePathToObject(CcmClient.getContext(),
                obj.getControlledObject(), ClientVersionedObject.getMinimumAttributeNames());

		if (relPath != null && !relPath.isEmpty())
        {
			// Drops the last element of the returned path. A path of three objects therefore
			// yields two. The result is a new mutable list; a null or empty path gives an
			// immutable empty list.
			relPath.remove(relPath.size() - 1);
			
			return Factories.arrayList(ClientObjectCache.getClientObjects(
				ClientVersionedObject.class, relPath));
		} else
			return Collections.<ClientVersionedObject>emptyList();
	}

    /**
     * Unlike the overload that takes an object, this keeps every element the API returns.
     */
    public List<ClientVersionedObject> getRelativePathToObject(String fullPath)
            throws CcmException {
        final List<VersionedObject> relPath =
            getControlledObject().getRelativePathToObject(CcmClient.getContext(),
                fullPath, ClientVersionedObject.getMinimumAttributeNames());

        if (relPath != null && !relPath.isEmpty())
        {
            return ClientObjectCache.getClientObjects(ClientVersionedObject.class, relPath);
        }
        else
        {
            return Collections.<ClientVersionedObject>emptyList();
        }
    }


	/**
	 * Asks the API for the versions of the prototype that could be used in this project, each with
	 * minimum attributes.
	 */
	public Collection<ClientVersionedObject> getCandidateVersions(
		ClientVersionedObject prototype) throws CcmException {
		final List<VersionedObject> candidates =
            getControlledObject().getCandidateVersions(CcmClient.getContext(),
                prototype.getControlledObject(),
                ClientVersionedObject.getMinimumAttributeNames());
		
		return ClientObjectCache.getClientObjects(ClientVersionedObject.class, candidates);
	}

	public ClientVersionedObject getRecommendedObjectVersion(ClientVersionedObject obj)
        throws CcmException
    {
		// A null recommendation from the API is passed on as null rather than wrapped.
		final VersionedObject result = getControlledObject().recommend(
			CcmClient.getContext(), obj.getControlledObject(),
			ClientVersionedObject.getMinimumAttributeNames());
		
		if (result == null)
			return null;
		else
			return ClientObjectCache.getClientObject(ClientVersionedObject.class,
				result);
	}

	/**
	 * The flush sits in finally, so event listeners are updated even when useVersion throws.
	 */
	public void useVersion(ClientVersionedObject prototype,
		String nameVersionBetween) throws CcmException {
		try {
			getControlledObject().useVersion(CcmClient.getContext(),
				prototype.getControlledObject(), nameVersionBetween);
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}
	}

	/**
	 * A null task is passed to the API as a null task object.
	 */
	public void useVersion(ClientVersionedObject prototype,
		String nameVersionBetween, ClientTask task) throws CcmException {
		try {
			getControlledObject().useVersion(CcmClient.getContext(),
				prototype.getControlledObject(), nameVersionBetween,
				task != null ? task.getControlledObject() : null);
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}
	}
	
	public ClientVersionedObject getObjectUsedInProject(
			final ClientVersionedObject obj) throws CcmException {
		// Matches name, cvtype, the object's instance against the subsystem attribute, and
		// membership of this project's full name. Only the first match is returned; no match gives
		// null.
		final String queryString = 
			"name" + "=" + "\'" + obj.getName() + "\'" + " and " +
		  		"cvtype" + "=" + "\'" + obj.getType() + "\'" + " and " +
		  		"subsystem" + "=" + "\'" + obj.getInstance() + "\'" + " and " +
		  		"is_member_of(\'" + this.getFullName() + "\')";
		  	
		final Collection<VersionedObject> result =
            CcmClient.getCmRoot().versionedObjectUtils().queryObjects(
                CcmClient.getContext(), queryString,
                ClientVersionedObject.getMinimumAttributeNames());
		  	
		if (result != null && !result.isEmpty())
			return ClientObjectCache.getClientObject(
				ClientVersionedObject.class, result.iterator().next());
		else
			return null;
    }
	
    public static Collection<ClientProject> queryObjects(String queryString,
        Collection<String> returnAttrs)
        throws CcmException
    {
		// Always requests this class's minimum attribute names. A null or empty answer becomes an
		// immutable empty set.
		final Collection<Project> result =
            CcmClient.getCmRoot().projectUtils().queryObjects(CcmClient.getContext(),
                queryString, getMinimumAttributeNames());
		
		if (result != null && !result.isEmpty())
			return ClientObjectCache.getClientObjects(ClientProject.class, result);
		else
			return Collections.emptySet();
    }
     
    /**
     * Returns one ClientBinding per API binding, in API order. An entry with nothing bound gets a
     * binding with no object.
     */
    public Collection<ClientBinding> getAttributedBindings(Directory dir,
		Collection<String> returnAttrNames) throws CcmException {
    	Collection<Binding> bindings;
    	
    	// A null directory selects the root binding path, which wraps the single root binding in a
    	// list.
    	if (null == dir) {
            Binding rootBinding = getControlledObject().getRootBinding(CcmClient.getContext(),
                returnAttrNames);
            bindings = Factories.arrayList();
            bindings.add(GenericsUtils.<Binding>uncheckedCast(rootBinding));
    	} else
			bindings = Factories.<Binding>arrayList(getControlledObject().getBindings(CcmClient.getContext(), dir,
                returnAttrNames));
    	
    	// init the cache w/ the CM objects
    	final Collection<ControlledObject> boundObjects = Factories.arrayList();
    	
    	// Warms the cache with every bound object in one batch. The second loop's
    	// lookupClientObject depends on this: without the batch, those lookups would find nothing
    	// to return.
    	for (Binding binding: bindings) {
    		if (binding.getBoundObject() != null)
    			boundObjects.add(binding.getBoundObject());
        }
		ClientObjectCache.getClientObjects(ClientObject.class, boundObjects);
		
		final Collection<ClientBinding> result = Factories.arrayList();
		
		ClientBinding client_binding;
		ClientVersionedObject co;
        for (Binding binding: bindings) {
            ClientDirectoryEntry cde = new ClientDirectoryEntry(binding.getDirectoryEntry());

            if (binding.getBoundObject() == null)
                result.add(new ClientBinding(cde));
            else {
                co = (ClientVersionedObject)ClientObjectCache.lookupClientObject(
                    binding.getBoundObject().getObjectId());
                
                client_binding = new ClientBinding(cde, co);
                
                result.add(client_binding);
            }
        }
        return result;
    }
	
	/**
	 * task must not be null here, because its controlled object is read directly, unlike
	 * removeMembers which accepts a null task.
	 */
	public void removeEntry(ClientDirectoryEntry entry, ClientTask task) throws CcmException {
        getControlledObject().deleteDirectoryEntry(CcmClient.getContext(),
            entry.getVersionedObjectEntry(), task.getControlledObject());
	}
		
	/**
	 * Unwraps every client object into its API object so the API call can remove them all in one
	 * request. A null task is passed as null.
	 */
	public void removeMembers(ClientVersionedObject[] members,
        ClientTask task) throws CcmException
    {
		final Collection<VersionedObject> innerMembers = Factories.arrayList();
		
        for (ClientVersionedObject obj: members)
			innerMembers.add(obj.getControlledObject());
		
		final Task task_ccmobj = task == null ? null: task.getControlledObject();
		
		try {
			getControlledObject().removeMembers(CcmClient.getContext(), innerMembers, task_ccmobj);
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}
	}

	@Override
	public UpdateCmd getUpdateMembersCommand(Directory directory, boolean includeSubproject,
        boolean keepPreviousMembers, boolean rebind, MessageListener l)
    {
        // Builds the command without running it; the caller executes it. keepPreviousMembers is
        // passed to setVerbose and rebind to setReplaceSubprojects. The progress listener is
        // attached only when one is given.
        ProjectUpdateMembersCmd cmd = getControlledObject().getProjectUpdateMembersCmd(CcmClient.getContext());

        cmd.setDirectory(directory).
            setIncludeSubprojects(includeSubproject).
            setVerbose(keepPreviousMembers).
            setReplaceSubprojects(rebind);
        
        if (l != null) {
            cmd.addProgressMessageListener(l);
        }
        
        return cmd;
    }
	
    @Override
    public UpdateCmd getUndoUpdateMembersCommand(Directory directory, boolean includeSubproject,
        boolean keepPreviousMembers, boolean rebind, MessageListener l)
    {
        // Same shape as the update command, except that no rebind setting is applied, so the
        // rebind argument has no effect here.
        ProjectUndoUpdateMembersCmd cmd =
            getControlledObject().getProjectUndoUpdateMembersCmd(CcmClient.getContext());

        cmd.setDirectory(directory).
            setIncludeSubprojects(includeSubproject).
            setVerbose(keepPreviousMembers);
        
        if (l != null) {
            cmd.addProgressMessageListener(l);
        }
        
        return cmd;
    }
    
	/**
	 * Flushes events in finally, so listeners see the work area update even if the API call
	 * throws.
	 */
	public void updateStaticWorkArea(ClientProject project) throws CcmException
    {
        try {
            getControlledObject().updateStaticWorkArea(CcmClient.getContext(),
                project.getControlledObject());
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
	}

	public boolean canBeSynced() throws CcmException
    {
		// Decided by the API from the attribute values already stored on this client object. No
		// fresh attribute fetch is made here.
		return getControlledObject().canBeSynced(CcmClient.getContext(),
			getStoredAttributeValues());
	}

    /**
     * Runs a work area conflict scan that also checks for uncontrolled and missing files,
     * optionally across subprojects and from a starting member. A null startingMember is passed
     * through as null. pd must not be null: it receives progress and can stop the command.
     */
    public ClientWorkAreaConflict[] getWorkAreaConflicts(ClientVersionedObject startingMember,
        boolean getConflictingSubprojects, ProgressDialog pd) throws CcmException, InterruptedException {

        VersionedObject member = null;
        if (startingMember != null) {
            member = startingMember.getControlledObject();
        }
        
        // The ignore list is the database's system file filters plus the user's
        // "db.file_patterns"/"activecm.filters" preference split on "|". For example,
        // "*.bak|*.tmp" adds two patterns.
        Collection<String> folderFilters = Factories.arrayList(CcmClient.getDBCache().getSystemFileFilters());
        String filterList = PreferencesManager.getInstance().getPreference("db.file_patterns", "activecm.filters");
        if (filterList != null) {
            StringTokenizer tokenizer = new StringTokenizer(filterList, "|");
            while (tokenizer.hasMoreTokens()) {
                folderFilters.add(tokenizer.nextToken());
            }
        }
        final ProjectGetWorkAreaConflictsCmd getWorkAreaConflictsCmd =
            getControlledObject().getProjectGetWorkAreaConflictsCmd(CcmClient.getContext()).
                setCheckForUncontrolledFiles(true).
                setCheckForMissingFiles(true).
                setIgnoredFiles(folderFilters).
                setIncludeSubprojects(getConflictingSubprojects).
                setStartingMember(member).
                setReturnAttributes(ClientVersionedObject.getMinimumAttributeNames());

        getWorkAreaConflictsCmd.addMessageListener(new ClientMessageListener(this));
        getWorkAreaConflictsCmd.addProgressListener(pd);
        pd.setCommandToStop(getWorkAreaConflictsCmd);
        
        final Collection<WorkAreaConflict> wa_conflicts = getWorkAreaConflictsCmd.execute();
        // The array is sized from the conflict count, and each API conflict is wrapped in the
        // order the command returns it.
        final ClientWorkAreaConflict[] result = new ClientWorkAreaConflict[wa_conflicts.size()];
        
        int i = 0;
        for (WorkAreaConflict wa_conflict: wa_conflicts)
        {
        	result[i++] = new ClientWorkAreaConflict(wa_conflict);
        }

        return result;
    }

    /**
     * Object return attributes use the versioned-object minimum and task return attributes use the
     * task minimum, so both kinds of conflict side are loaded with their own attribute set. pd
     * must not be null.
     */
    public Collection<ClientProjectConflict> getObjectAndTaskConflicts(boolean includeSubprojects,
            ProgressDialog pd) throws CcmException, InterruptedException {

        ProjectGetObjectAndTaskConflictsCmd getObjectConflictsCmd =
            getControlledObject().getProjectGetObjectAndTaskConflictsCmd(CcmClient.getContext()).
                setIncludeSubprojects(includeSubprojects).
                setObjectReturnAttributes(ClientVersionedObject.getMinimumAttributeNames()).
                setTaskReturnAttributes(ClientTask.getMinimumAttributeNames());
        getObjectConflictsCmd.addMessageListener(new ClientMessageListener(this));
        getObjectConflictsCmd.addProgressListener(pd);
        pd.setCommandToStop(getObjectConflictsCmd);

        final Collection<? extends ProjectConflict> obj_conflicts = getObjectConflictsCmd.execute();
        final Collection<ClientProjectConflict> result = Factories.arrayList();
        
        for (ProjectConflict obj_conflict: obj_conflicts)	{
        	result.add(new ClientProjectConflict(obj_conflict));
        }
        
        return result;
    }
    
	/**
	 * dest_dir is required; a null dest_dir throws IllegalArgumentException. The members are
	 * unwrapped into a list created here, so when the private overload appends dest_dir to it, the
	 * caller's list is left unchanged.
	 */
	public Collection<ClientProject> checkOut(ClientSessionContext valueCtx,
		ClientProject dest_dir,
		List<ClientProject> new_members, String comment, String purpose,
		String release, String platform, Map<String, String> versionMap,
	    String revisionVariantInstance, boolean useTasks,
        ClientProject recommendedProject, String workAreaPath, ProgressDialog pd) throws CcmException {
		
		final List<Project> list = Factories.arrayList();
		Project project = null;

		if (dest_dir != null)
			project = dest_dir.getControlledObject();
		else
			throw new IllegalArgumentException("Value of aProject must not be null.");
		
		Project recommendedProjectObj = null;

		if (new_members != null && !new_members.isEmpty())
			for (ClientProject cp: new_members)
				list.add(cp.getControlledObject());
		
		if (recommendedProject != null)
			recommendedProjectObj = recommendedProject.getControlledObject();
		
		return checkOut(valueCtx, project, list, comment, purpose, release, platform, versionMap,
                        revisionVariantInstance, useTasks, recommendedProjectObj, workAreaPath, pd);
	}

	private Collection<ClientProject> checkOut(ClientSessionContext valueCtx,
		Project dest_dir,
        List<Project> new_members,
        String comment,
        String purpose,
		String release,
        String platform,
        Map<String, String> versionMap,
	    String revisionVariantInstance,
        boolean useTasks,
        Project recommendedProject,
        String workAreaPath, ProgressDialog pd)
            throws CcmException
    {
        // The destination project is appended to the members, so it is copied together with them.
        new_members.add(dest_dir);
        
        ProjectMultipleCopyCmd cmd;
        // Without a recommended project this is a plain multiple copy. With one, the copy is built
        // on dest_dir as a subproject copy relative to that project.
        if (recommendedProject == null)
            cmd = CcmClient.getCmRoot().projectUtils().getProjectMultipleCopyCmd(valueCtx, new_members);
		else
            cmd = dest_dir.getSubprojectMultipleCopyCmd(valueCtx, recommendedProject, new_members);
        
        cmd.setComment(comment).
            setPurpose(purpose).
            setRelease(release).
            setPlatform(platform).
            setUpdateOnCheckOut(useTasks).
            setReturnAttributes(getMinimumAttributeNames());

        // A non-empty versionMap takes priority. Only when it is absent or empty does a non-empty
        // revisionVariantInstance set a single version. For example, an empty map with "2" calls
        // setVersion("2").
        if (versionMap!= null && !versionMap.isEmpty()) {
            cmd.setVersionMap(versionMap);
        } else if (null != revisionVariantInstance && !revisionVariantInstance.equals("")) {
            cmd.setVersion(revisionVariantInstance);
        }
        
        // A null path turns work area creation off instead of leaving the command's default.
        if (workAreaPath != null) {
            cmd.setWorkAreaPath(workAreaPath);
        } else  {
            cmd.setWorkAreaEnabled(false);
        }

        cmd.addProgressListener(pd);

        pd.setCommandToStop(cmd);

        final List<Project> realList = cmd.execute();
            
		// A null result from execute yields an immutable empty set.
		if (realList == null)
			return Collections.emptySet();
		else
			return ClientObjectCache.getClientObjects(ClientProject.class,
				realList);
	}

	/**
	 * dest_dir is required; a null dest_dir throws IllegalArgumentException. A null
	 * recommendedProject selects a plain project copy.
	 */
	public ClientProject checkOut(ClientSessionContext valueCtx,
		ClientProject dest_dir, String comment, String purpose,
		String release, String platform, Map<String, String> versionMap,
	    String revisionVariantInstance, boolean checkSubprojects,
        boolean sameRelease, boolean sameComponent, boolean useTasks,
        ClientProject recommendedProject, String workAreaPath, ProgressDialog pd) throws CcmException
    {
		Project project = null;

		if (dest_dir != null)
			project = dest_dir.getControlledObject();
		else
			throw new IllegalArgumentException("Value of aProject must not be null.");
		
		Project recommendedProjectObj = null;
		
		if (recommendedProject != null)
			recommendedProjectObj = recommendedProject.getControlledObject();
		
		Project.CheckOutScope scope;
		
        // The scope is derived from three flags. When checkSubprojects is false the result is
        // PROJECT_ONLY whatever the others say. Otherwise sameRelease wins over sameComponent:
        // (true, false, true) gives PROJECT_AND_ALL_SAME_COMPONENT_PROJECTS, and (true, true,
        // true) gives PROJECT_AND_SAME_RELEASE_SUBPROJECTS.
        if (checkSubprojects == true) {
            if (sameRelease == true) {
                scope = Project.
                    CheckOutScope.PROJECT_AND_SAME_RELEASE_SUBPROJECTS;
            } else if (sameComponent == true) {
                scope = Project.
                    CheckOutScope.PROJECT_AND_ALL_SAME_COMPONENT_PROJECTS;
            } else {
                scope = Project.CheckOutScope.PROJECT_AND_ALL_SUBPROJECTS;
            }
        } else {
            scope = Project.CheckOutScope.PROJECT_ONLY; 
        }
        
        return checkOut(valueCtx, project, comment, purpose, release, platform,
                        versionMap, revisionVariantInstance, scope, useTasks,
                        recommendedProjectObj, workAreaPath, pd);
	}
	
	private ClientProject checkOut(ClientSessionContext valueCtx,
            Project dest_dir,
            String comment,
            String purpose,
            String release,
            String platform,
            Map<String, String> versionMap,
            String revisionVariantInstance,
            Project.CheckOutScope scope,
            boolean useTasks,
            Project recommendedProject,
            String workAreaPath,
            ProgressDialog pd)
                throws CcmException
    {
        // Applies the same version and work area rules as the multiple copy. Unlike that overload,
        // it also attaches this project's message listener. A null result is returned as null.
        ProjectSingleCopyCmd cmd;
        if (null == recommendedProject) {
            cmd = dest_dir.getProjectCopyCmd(valueCtx);
        } else {
            cmd = dest_dir.getSubprojectCopyCmd(valueCtx, recommendedProject);
        }
        cmd.setComment(comment).
            setPurpose(purpose).
            setRelease(release).
            setPlatform(platform).
            setScope(scope).
            setUpdateOnCheckOut(useTasks).
            setReturnAttributes(getMinimumAttributeNames());
        
        if (versionMap!= null && !versionMap.isEmpty()) {
            cmd.setVersionMap(versionMap);
        } else if (null != revisionVariantInstance && !revisionVariantInstance.equals("")) {
            cmd.setVersion(revisionVariantInstance);
        }
        
        if (workAreaPath != null) {
            cmd.setWorkAreaPath(workAreaPath);
        } else  {
            cmd.setWorkAreaEnabled(false);
        }

        cmd.addProgressListener(pd);
        cmd.addMessageListener(new ClientMessageListener(this));
        pd.setCommandToStop(cmd);
        final Project newObj = cmd.execute();
            
        if (newObj == null)
            return null;
        else
            return ClientObjectCache.getClientObject(ClientProject.class, newObj);
    }
    
	public static Collection<ClientProject> getBaselineSubprojects(
			Collection<? extends ClientProject> baseProjects, 
			Baseline.ProjectScope baseProjectsScope,
			String revisionVariantInstance) throws CcmException {
		// Unwraps each base project and lets the baseline utilities resolve their subprojects for
		// the given scope and version. The results carry this class's minimum attributes.
		final List<Project> baseProjectObjs = Factories.arrayList();
        
		for (ClientProject baseProject: baseProjects)
			baseProjectObjs.add(baseProject.getControlledObject());
		
		final Collection<Project> result = CcmClient.getCmRoot().baselineUtils().getBaselineSubprojects(
			CcmClient.getContext(), baseProjectObjs, baseProjectsScope,
			revisionVariantInstance, getMinimumAttributeNames());
		
		return ClientObjectCache.getClientObjects(ClientProject.class, result);
	}
	
    public Collection<ClientProject> getSubprojects(boolean allSubprojects) throws CcmException
    {
		// allSubprojects is passed straight to the API, which decides how deep to go. The results
		// are wrapped as projects.
		final List<? extends VersionedObject> result =
            getControlledObject().getSubprojects(CcmClient.getContext(),
                allSubprojects, getMinimumAttributeNames());

		return ClientObjectCache.getClientObjects(ClientProject.class, result);
    }

    public boolean hasSubProjects() throws CcmException {
        return getControlledObject().hasSubprojects(CcmClient.getContext());
    }
    
    private void delete(boolean deleteMembers,
			boolean deleteSubprojects) throws CcmException {
		
		// Builds and runs the delete command with the two inclusion flags; deleteObject passes
		// false for both, so it deletes neither members nor subprojects.
		getControlledObject().getProjectDeleteCmd(CcmClient.getContext()).
            includeMembers(deleteMembers).
            includeSubprojects(deleteSubprojects).
            execute();
	}
	
    @Override
	public void deleteObject() throws CcmException {
		delete(false, false);
	}
	
	public ClientProject create(ClientDirectory destDir, String name,
			ErrorSupport returnErrors) throws CcmException {
        // Creates a subproject under destDir with only a name set and the current task attached.
        // Events are flushed here in finally and also inside the private create.
        try {
        	Collection<String> returnAttrs = getMinimumAttributeNames();
        	
        	return this.create(destDir, name, null, null, null,
        		null, null, returnAttrs.toArray(new String[returnAttrs.size()]), returnErrors);
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }
	
	private ClientProject create(ClientDirectory destDir, String name,
			String revisionVariantInstance, String purpose, String release,
			String platform, String comment, String[] returnAttrs,
			ErrorSupport returnErrors) throws CcmException {
		Project rawProject;

		try {
            // The current task from CcmClient is attached to the create command, so a current task
            // has to be set before this call.
            rawProject = getControlledObject().getSubprojectCreateCmd(CcmClient.getContext(),
                destDir.getControlledObject()).
                setName(name).
                setVersion(revisionVariantInstance).
                setPurpose(purpose).
                setRelease(release).
                setPlatform(platform).
                setComment(comment).
                setTask(CcmClient.getCurrentTask().getControlledObject()).
                setReturnAttributes(Arrays.asList(returnAttrs)).
                execute();
		} catch (ProjectCreateSucceededButWorkAreaFailedException ex) {
			// This exception means the project exists but its work area failed. The error goes to
			// returnErrors when one is given, otherwise to the global message manager, and the new
			// project is still returned.
			if (returnErrors == null)
				CcmClient.getMessageManager().reportError(ex);
			else
				returnErrors.reportError(ex);
			
			rawProject = ex.getNewProject();
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}
		
		if (rawProject == null)
			return null;
		else
			return ClientObjectCache.getClientObject(ClientProject.class, rawProject);
	}		

	public static ClientProject create(ClientTask task) throws CcmException {
		// Only the release is taken from the task. A null name, version, purpose, platform,
		// comment and error target are passed on.
		return create(task, null, null, null, task.getRelease(), null, null, null);
	}
	
	public static ClientProject create(ClientTask task, String name,
			String revisionVariantInstance, String purpose, String release,
			String platform, String comment, ErrorSupport returnErrors) throws CcmException {
		Project rawProject;
		
        try {
            // Creates a top-level project through the project utilities rather than as a
            // subproject of this one.
            rawProject = CcmClient.getCmRoot().projectUtils().getProjectCreateCmd(CcmClient.getContext()).
                setName(name).
                setVersion(revisionVariantInstance).
                setPurpose(purpose).
                setRelease(release).
                setPlatform(platform).
                setComment(comment).
                setTask(task.getControlledObject()).
                setReturnAttributes(getMinimumAttributeNames()).
                execute();
		}
		catch (ProjectCreateSucceededButWorkAreaFailedException ex) {
			// Same handling as the instance create: report the work area failure and keep the
			// created project.
			if (returnErrors == null)
				CcmClient.getMessageManager().reportError(ex);
			else
				returnErrors.reportError(ex);
			
			rawProject = ex.getNewProject();
		}
        
		// This flush is not in a finally block, so it runs only after execute returns or after the
		// work area exception is handled.
		CcmClient.getEventHandler().flushEvents();

		if (rawProject == null)
			return null;
		else
			return ClientObjectCache.getClientObject(ClientProject.class, rawProject);
	}
	
    @Override
    public void checkin() throws CcmException
    {
        // Checks in with projects, products and hierarchy all enabled, so the whole hierarchy is
        // covered in one command.
        getControlledObject().getProjectCheckInCmd(CcmClient.getContext()).
            setProjects(true).
            setProducts(true).
            setHierarchy(true).
            execute();
    }

    public void copyToFileSystem(String outputPath, boolean loadObjects) throws CcmException {
        // Asks the API for a work area snapshot at outputPath; loadObjects is passed through
        // unchanged.
        getControlledObject().createWorkAreaSnapshot(CcmClient.getContext(), outputPath, loadObjects);
    }
    
    @Override
    public Attribute getAttribute(String attrName) throws CcmException
    {
        // A cached name, including %work_area_path after its first fetch, always goes to the
        // superclass.
        if (isAttrCached(attrName))
            return super.getAttribute(attrName);

        if (attrName.equals("%work_area_path"))
        {
            // Builds the value as a string attribute from the API, registers the name and stores
            // it, so the next call takes the cached branch above.
            Attribute workAreaPathAttr = Attribute.buildAttribute(
                attrName,
                "string",
                getControlledObject().getWorkAreaPath(CcmClient.getContext())
                );
            addPseudoAttrName(attrName);
            addAttribute("%work_area_path", workAreaPathAttr);
            
            return workAreaPathAttr;
        }

        return super.getAttribute(attrName);
    }

    @Override
    protected ValueModel createValueModel(final String attrName)
    {
        // Purpose is read live from the API, via the purpose object's name, each time the derived
        // model calls callApi.
        if ("purpose".equals(attrName))
        {
            return new ApiDerivedValueModel() {
                @Override
                protected Object callApi() throws CcmException
                {
                    return ClientProject.this.getControlledObject().getPurpose(CcmClient.getContext()).getName();
                }
            };
        }
        else if (WORK_AREA_PROPERTY_ACCESSORS.containsKey(attrName)) {
            // Starts the background load if needed. The returned model shows a placeholder until
            // that load finishes and is shared by every caller asking for the same name.
            this.workAreaPropertiesModelFactory.initializeProperties();
            return this.workAreaPropertiesModelFactory.getModel(attrName);
        }
		else
			return super.createValueModel(attrName);
    }

    @Override
    protected void saveApiChanges(Map<String, Object> changesToSave) throws CcmException
    {
        // Every stage below makes blocking server calls, so saving must not run on the event
        // dispatch thread. Each stage removes the keys it handles, and later stages and the
        // superclass see only what is left.
        GuiTools.assertNotEventDispatchThread();
        
        if (changesToSave.containsKey("purpose") || changesToSave.containsKey("release"))
        {
            final ProjectModifyCmd modifyCmd = getControlledObject().getProjectModifyCmd(CcmClient.getContext());
            modifyCmd.addMessageListener(new ClientMessageListener(this));
            
            final Collection<Attribute> newAttrs = Factories.arrayList();
            // The display models are collected before execute and fixed only after it returns. If
            // execute throws, no model is fixed, although the keys have already been removed from
            // the map.
            final Collection<ValueModel> modelsToFix = Factories.arrayList();
            
            if (changesToSave.containsKey("purpose")) {
                modelsToFix.add(getAttributeDisplayModel("purpose"));
                // Purpose goes through the dedicated setter, while release is sent as a plain
                // attribute in the same command.
                modifyCmd.setPurpose(JavaUtils.nullSafeToString(changesToSave.remove("purpose")));
            }
            
            if (changesToSave.containsKey("release")) {
                modelsToFix.add(getAttributeDisplayModel("release"));
                newAttrs.add(buildAttribute("release", JavaUtils.nullSafeToString(changesToSave.remove("release"))));
                modifyCmd.setAttributes(newAttrs);
            }
            
            modifyCmd.execute();

            for (ValueModel modelToFix: modelsToFix)
            {
                ApiDerivedValueModel.fixCurrentValue(modelToFix);
            }
        }

        this.saveWorkAreaChanges(changesToSave);
        this.saveHierarchyChanges(changesToSave);
        super.saveApiChanges(changesToSave);
    }

    /**
     * Returns at once when none of the changed names is a work area property, so no load is waited
     * for. Otherwise it starts from a clone of the last loaded server values and overwrites only
     * the names present in the map. For example, {"%work_area_path": "/ws/p", "owner": "x"}
     * changes the path and leaves owner for the later stages.
     */
    private void saveWorkAreaChanges(Map<String, Object> changesToSave) throws CcmException {
        if(Collections.disjoint(changesToSave.keySet(), WORK_AREA_PROPERTY_ACCESSORS.keySet()))
            return;
        
        final WorkAreaProperties properties = this.workAreaPropertiesModelFactory.getOriginalProperties();
        final Collection<WorkAreaPropertiesModelFactory.WorkAreaPropertyValueModel> modelsToFix = Factories.arrayList();

        for (Map.Entry<String, WorkAreaPropertyAccess> entry: WORK_AREA_PROPERTY_ACCESSORS.entrySet()) {
            final String name = entry.getKey();
            
            if (changesToSave.containsKey(name)) {
                entry.getValue().setValue(changesToSave.remove(name), properties);
                modelsToFix.add(this.workAreaPropertiesModelFactory.getModel(name));
            }
        }

        // All changed properties are sent in one command. The models are fixed only after it
        // returns, so a failure leaves them still marked as modified.
        setWorkAreaProperties(properties);
        
        for (WorkAreaPropertiesModelFactory.WorkAreaPropertyValueModel modelToFix: modelsToFix) {
            modelToFix.fixCurrentValue();
        }
    }
    
    private void saveHierarchyChanges(Map<String, Object> changesToSave) throws CcmException
    {
        // The matching keys are collected first and removed in a second loop, because removing
        // entries while iterating the map's key set would fail.
        Collection<String> hierarchyKeys = Factories.arrayList();
        for (String key: changesToSave.keySet())
        {
            if (HIERARCHY_ATTRIBUTES.contains(key))
                hierarchyKeys.add(key);
        }

        Collection<Attribute> setAttributes = Factories.arrayList();
        Collection<String> removeAttributeNames = Factories.arrayList();
        
        for (String hierarchyKey: hierarchyKeys)
        {
            // A null value deletes the attribute across the hierarchy, and anything else sets it.
            // For example, {version: "2", platform: null} sets version and deletes platform.
            Object newValue = changesToSave.remove(hierarchyKey);
            if (newValue == null)
            {
                removeAttributeNames.add(hierarchyKey);
            }
            else
            {
                setAttributes.add(buildAttribute(hierarchyKey, newValue));
            }
        }

        if (!setAttributes.isEmpty())
            getControlledObject().setAttributesHierarchy(CcmClient.getContext(), setAttributes);
        if (!removeAttributeNames.isEmpty())
            getControlledObject().deleteAttributesHierarchy(CcmClient.getContext(), removeAttributeNames);

        // keep the locally cached attributes in step with the new values
        for (Attribute setAttribute: setAttributes)
            addAttribute(setAttribute.getName(), setAttribute); 
    }

	/**
	 * Gives the superclass the same frozen set that the static getMinimumAttributeNames returns.
	 */
	@Override
    protected Collection<String> getThisMinimumAttributeNames() {
		return minimumAttributeNames;
	}
	
    /**
	 * Gets the statically bound object for the given entry if any. Performs
	 * similar to the recommend method but operates on entry level instead of
	 * object level.
	 */
	public ClientVersionedObject getRecommendedObjectVersion(DirectoryEntry ent)
        throws CcmException
    {
		final VersionedObject result = getControlledObject().recommend(CcmClient.getContext(), ent,
			ClientVersionedObject.getMinimumAttributeNames());

		// An entry with nothing statically bound gives null.
		if (result == null)
			return null;
		else
			return ClientObjectCache.getClientObject(ClientVersionedObject.class,
				result);
	}

	/**
	 * Binds the given directory entry in this project to the given
	 * versioned object.
	 * 
	 * @param ent The entry to bind to an object
	 * @param obj The object to bind to the entry
	 * @throws CcmException
	 */
	public void bindObject(DirectoryEntry ent, ClientVersionedObject obj)
        throws CcmException
    {
		// The flush is not in a finally block, so it runs only when bind returns normally.
		getControlledObject().bind(CcmClient.getContext(), ent, obj.getControlledObject());

		CcmClient.getEventHandler().flushEvents();
	}
    
    public static ClientQuery<ClientProject> query(QueryHelper queryHelper,
        String[] requestedAttributes, QueryCallbackInterface callback,
            ErrorSupport errorSupport)
    {
        // requestedAttributes must not be null, since Arrays.asList is applied to it. The minimum
        // attribute set is always added to the query.
        return GenericsUtils.<ClientQuery<ClientProject>>uncheckedCast(
            ClientCmObject.query(queryHelper, getMinimumAttributeNames(),
                Arrays.asList(requestedAttributes), callback, errorSupport));
    }
    
    private Collection<ClientProjectGrouping> getAssociatedProjectGroupingsFromDatabase()
        throws CcmException {
        
        // A project has at most one grouping here, so the result is either a singleton list or
        // empty.
        ProjectGrouping realGrouping = getControlledObject().
            getProjectGrouping(CcmClient.getContext(),
                ClientProjectGrouping.getMinimumAttributeNames());
        
        if (realGrouping != null)
            return Collections.singletonList(
                ClientObjectCache.getClientObject(ClientProjectGrouping.class, realGrouping));
        else
            return Collections.emptyList();
    }

    /**
     * Created once, under the project's lock, and reused afterwards. It fetches through
     * getAssociatedProjectGroupingsFromDatabase under the "project_grouping" association name.
     */
    public synchronized AssociationManager<ClientProjectGrouping> getAssociatedProjectGroupingsManager() {
        
        if (associatedProjectGroupingsManager == null) {
            associatedProjectGroupingsManager =
                new AssociationManager<ClientProjectGrouping>(this, "project_grouping", true) {

                    @Override
                    protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
                        return GenericsUtils.<Collection<Object>>uncheckedCast(
                            ClientProject.this.getAssociatedProjectGroupingsFromDatabase());
                    }
                };
        }
        
        return associatedProjectGroupingsManager;
    }
    
    /**
     * Returns the first associated grouping, or null when there is none.
     */
    public synchronized ClientProjectGrouping getAssociatedProjectGrouping()
        throws CcmException {
        
        Collection<ClientProjectGrouping> groupings = 
            GenericsUtils.checkedCollectionCast(
                ClientProjectGrouping.class, 
                    getAssociatedProjectGroupingsManager().getAssociatedObjects());
        
        if (groupings.isEmpty())
            return null;
        else
            return groupings.iterator().next();
    }
    
    /** 
     * Returns the baseline projects related to this project.
     */
    private Collection<ClientProject> getAssociatedBaselineProjectsFromDatabase() throws CcmException {
        
        // Reads related objects through the "baseline_project" relation, each with this class's
        // minimum attributes.
        List<ControlledObject> baselineProjects = getControlledObject().getRelated(CcmClient.getContext(),
            "baseline_project", getMinimumAttributeNames());

        return ClientObjectCache.getClientObjects(ClientProject.class, baselineProjects);
    }

    /**
     * Created lazily under the project's lock and kept for later calls. Its fetch delegates to
     * getAssociatedBaselineProjectsFromDatabase under "baseline_project".
     */
    public synchronized AssociationManager<ClientBaseline> getAssociatedBaselineProjectsManager() {
        
        if (associatedBaselineProjectsManager == null) {
            associatedBaselineProjectsManager =
                new AssociationManager<ClientBaseline>(this, "baseline_project", true) {

                    private static final long serialVersionUID = 1L;
                    
                    @Override
                    protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
                        return GenericsUtils.<Collection<Object>>uncheckedCast(
                            ClientProject.this.getAssociatedBaselineProjectsFromDatabase());
                    }
    
                };
        }
        
        return associatedBaselineProjectsManager;
    }
    
    /**
     * Returns the first associated project, or null when there is none.
     */
    public synchronized ClientProject getAssociatedBaselineProject() throws CcmException {

        Collection<ClientProject> projects = 
            GenericsUtils.checkedCollectionCast(
                ClientProject.class, 
                    getAssociatedBaselineProjectsManager().getAssociatedObjects());
        
        if (projects.isEmpty())
            return null;
        else
            return projects.iterator().next();
    }

    public static Collection<ClientObject> getMatchingProjects(String baselineName)
        throws CcmException
    {
        // Asks the project utilities for projects matching the baseline name, with this class's
        // minimum attributes.
        final Collection<Project> objs = CcmClient.getCmRoot().projectUtils().getMatchingProjects(
            CcmClient.getContext(), baselineName, getMinimumAttributeNames());
        
        return ClientObjectCache.getClientObjects(ClientObject.class, objs);
    }

    /**
     * Retrieve a list of the hierarchy versions of this project matching the given filter.
     * A null filter is treated as an empty one.
     */
    public List<String> getHierarchyVersions(String filter)
        throws CcmException
    {
    	return getControlledObject().getHierarchyVersions(CcmClient.getContext(),
            (filter == null ? "" : filter));
    }

    public static Collection<String> getMinimumAttributeNames() {
        return minimumAttributeNames;
    }

    /**
     * Loaded on first call and kept until update clears it on a "groups" change.
     */
    @Override
    public Set<String> getGroups() throws CcmException
    {
        if (groupsData == null)
        {
            groupsData = getControlledObject().getGroups(CcmClient.getContext());
        }
        return groupsData;
    }

    /**
     * Adapts one field of WorkAreaProperties to plain Object values, so the value models and
     * saveWorkAreaChanges can treat every property alike.
     */
    private static abstract class WorkAreaPropertyAccess
    {
        public abstract Object getValue(WorkAreaProperties properties);
        public abstract void setValue(Object value, WorkAreaProperties properties);
    }

	/**
	 * Boolean properties convert incoming values with JavaUtils.asBoolean. The path getter reads
	 * the path without its subdirectory, and its setter stores a null value as null.
	 */
	private static Map<String, WorkAreaPropertyAccess> createWorkAreaPropertyAccessors() {
        Map<String, WorkAreaPropertyAccess> accessors = Factories.hashMap();

        accessors.put("%work_area_path",
            new WorkAreaPropertyAccess
            () {
                @Override
                public Object getValue(WorkAreaProperties properties)
                {
                    return properties.getWorkAreaPathWithoutSubdirectory();
                }
    
                @Override
                public void setValue(Object value, WorkAreaProperties properties)
                {
                    properties.setWorkAreaPath(JavaUtils.nullSafeToString(value, null));
                }
            });

        accessors.put(WorkAreaAttributes.RELATIVE, new WorkAreaPropertyAccess() {
    
                @Override
                public Object getValue(WorkAreaProperties properties)
                {
                    return properties.getRelative();
                }
    
                @Override
                public void setValue(Object value, WorkAreaProperties properties)
                {
                    properties.setRelative(JavaUtils.asBoolean(value));
                }
            });
        
        accessors.put(WorkAreaAttributes.SUBDIR_TEMPLATE, new WorkAreaPropertyAccess() {
    
                @Override
                public Object getValue(WorkAreaProperties properties)
                {
                    return properties.getIncludeProjectSubdirectory();
                }
    
                @Override
                public void setValue(Object value, WorkAreaProperties properties)
                {
                    properties.setIncludeProjectSubdirectory(JavaUtils.asBoolean(value));
                }
            });
        
        accessors.put(WorkAreaAttributes.COPY_BASED, new WorkAreaPropertyAccess() {
                // invert
                @Override
                public Object getValue(WorkAreaProperties properties)
                {
                    // For example, when symbolic links are in use this reads false. Setting true
                    // calls setUsingSymbolicLinks(false).
                    return !properties.getUsingSymbolicLinks();
                }
    
                @Override
                public void setValue(Object value, WorkAreaProperties properties)
                {
                    properties.setUsingSymbolicLinks(!JavaUtils.asBoolean(value));
                }
            });
        
        accessors.put(WorkAreaAttributes.MAINTAIN_WA, new WorkAreaPropertyAccess() {
                @Override
                public Object getValue(WorkAreaProperties properties)
                {
                    return properties.getMaintainWorkArea();
                }
    
                @Override
                public void setValue(Object value, WorkAreaProperties properties)
                {
                    properties.setMaintainWorkArea(JavaUtils.asBoolean(value));
                }
            });
        
        accessors.put(WorkAreaAttributes.MAKE_MODIFIABLE, new WorkAreaPropertyAccess() {
                @Override
                public Object getValue(WorkAreaProperties properties)
                {
                    return properties.getFilesModifiable();
                }
    
                @Override
                public void setValue(Object value, WorkAreaProperties properties)
                {
                    properties.setFilesModifiable(JavaUtils.asBoolean(value));
                }
            });
        
        accessors.put(WorkAreaAttributes.USE_WA_TIME, new WorkAreaPropertyAccess() {
                @Override
                public Object getValue(WorkAreaProperties properties)
                {
                    return properties.getUseCopyTime();
                }
    
                @Override
                public void setValue(Object value, WorkAreaProperties properties)
                {
                    properties.setUseCopyTime(JavaUtils.asBoolean(value));
                }
            });
        
        accessors.put(WorkAreaAttributes.FILE_TRANSLATION, new WorkAreaPropertyAccess() {
                @Override
                public Object getValue(WorkAreaProperties properties)
                {
                    return properties.getTranslateFiles();
                }
    
                @Override
                public void setValue(Object value, WorkAreaProperties properties)
                {
                    properties.setTranslateFiles(JavaUtils.asBoolean(value));
                }
            });
        
        return Collections.unmodifiableMap(accessors);
    }

	/**
	 * originalProperties is the last state loaded from the server, and currentProperties holds the
	 * edits that every model of this project shares. lock guards both, and the initialized
	 * condition wakes threads waiting for the first load.
	 */
	private class WorkAreaPropertiesModelFactory {

        private final ConcurrentMap<String, WorkAreaPropertyValueModel> models =
            Factories.concurrentMap();
	    private final ReentrantLock lock = new ReentrantLock();
        private final Condition initialized = lock.newCondition();
        private WorkAreaProperties originalProperties;
        private WorkAreaProperties currentProperties;

        /**
         * Each call starts a worker, and only a worker that still sees nothing loaded calls
         * updateProperties. That check is made without the lock, so two early calls can both load;
         * the later one then takes the refresh branch.
         */
        public void initializeProperties() {
            new CcmSwingWorker<Void>(BusyIndicatorFactory.get()) {

                @Override
                protected Void doInBackground() throws CcmException {

                    if (WorkAreaPropertiesModelFactory.this.originalProperties == null) {
                        WorkAreaPropertiesModelFactory.this.updateProperties();
                    }

                    return null;
                }
            }.execute();
        }

        /**
         * Blocks until the first load has finished. It returns a clone, so a caller's edits never
         * reach the stored server copy.
         */
        public WorkAreaProperties getOriginalProperties() {
            lock.lock();
            
            try {
                awaitInitialization();
                return originalProperties.clone();
            }
            finally {
                lock.unlock();
            }
        }

        /**
         * An unknown name gives null. putIfAbsent keeps a single model per name even if two
         * threads create one at once, and both callers get the stored instance.
         */
        public WorkAreaPropertyValueModel getModel(String propertyName) {
            if(!models.containsKey(propertyName)) {
                final WorkAreaPropertyAccess access = WORK_AREA_PROPERTY_ACCESSORS.get(propertyName);
                
                if (access == null) {
                    return null;
                }

                models.putIfAbsent(propertyName, new WorkAreaPropertyValueModel(access));
            }
            
            return models.get(propertyName);
        }

        /**
         * Loads from the server outside the lock and updates the shared state inside it. Listeners
         * are notified only after the lock is released.
         */
        public void updateProperties() throws CcmException
        {
            GuiTools.assertNotEventDispatchThread();
            
            final WorkAreaProperties newProperties =
                ClientProject.this.getControlledObject().getWorkAreaProperties(CcmClient.getContext());
            
            Logger.getLogger(ClientProject.class.getName()).fine(
                "Path is: " + newProperties.getWorkAreaPathWithoutSubdirectory() + " for " +
                    ClientProject.this.getDisplayName());
            
            Logger.getLogger(ClientProject.class.getName()).fine(
                "Linked based is: " + newProperties.getUsingSymbolicLinks() + " for " +
                    ClientProject.this.getDisplayName());
            
            final Collection<WorkAreaPropertyValueModel> affectedModels = Factories.arrayList();

            lock.lock();

            try {
                // The first load makes two separate clones, so edits to current never alter
                // original. It then wakes every thread blocked in awaitInitialization.
                if(originalProperties == null) {
                    originalProperties = newProperties.clone();
                    currentProperties = newProperties.clone();
                    initialized.signalAll();
                }
                else {
                    // On a refresh, unedited models take the new server value and edited models
                    // keep the user's value. Because original is then replaced, an edited path is
                    // afterwards compared against the new server path.
                    for(WorkAreaPropertyValueModel model: models.values()) {
                        if(!model.isModified()) {
                            final WorkAreaPropertyAccess access = model.access;
                            final Object newValue = access.getValue(newProperties);
                            access.setValue(newValue, currentProperties); 
                            affectedModels.add(model);
                        }
                    }
                    
                    originalProperties = newProperties.clone();
                }
            }
            finally {
                lock.unlock();
            }

            fireValuesChanged(affectedModels);
        }

        /**
         * Listener calls are queued onto the event dispatch thread, so background refreshes reach
         * the UI there.
         */
        private void fireValuesChanged(
            final Collection<WorkAreaPropertyValueModel> affectedModels
        ) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    for(WorkAreaPropertyValueModel affectedModel: affectedModels) {
                        affectedModel.fireValueChanged();
                    }
                }
            });
        }

        /**
         * The caller must hold the lock. await releases it while waiting, and the loop re-checks
         * after every wake-up. An interrupt is rethrown as a RuntimeException.
         */
        private void awaitInitialization() {
            assert lock.isHeldByCurrentThread();
            
            try {
                while(originalProperties == null) {
                    initialized.await();
                }
            }
            catch(InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * A view onto one field of the shared currentProperties. Its listeners sit in a
         * copy-on-write list, so firing events can iterate while listeners are added or removed.
         */
        private class WorkAreaPropertyValueModel implements ValueModel {
            private final WorkAreaPropertyAccess access;
            private final Collection<ValueDataListener> listeners =
                new CopyOnWriteArrayList<ValueDataListener>();

            public WorkAreaPropertyValueModel(WorkAreaPropertyAccess access) {
                this.access = access;
            }
            
            @Override
            public void addValueDataListener(ValueDataListener listener)
            {
                this.listeners.add(listener);
            }

            @Override
            public void removeValueDataListener(ValueDataListener listener)
            {
                this.listeners.remove(listener);
            }

            @Override
            public Object getValue() {
                lock.lock();
                try {
                    // Before the first load the value is the string "...", not a property value.
                    return originalProperties == null ? "..." : access.getValue(currentProperties);  
                }
                finally {
                    lock.unlock();
                }
            }

            @Override
            public boolean isModified() {
                lock.lock();
                
                try {
                    // False before the first load. Afterwards it compares this model's field in
                    // the server copy with the edited copy.
                    return originalProperties == null ? false :
                        !JavaUtils.nullSafeEquals(access.getValue(originalProperties),
                            access.getValue(currentProperties));
                }
                finally {
                    lock.unlock();
                }
            }

            @Override
            public void revert() {
                // Copies the server value back into the edited copy. The event fires only after
                // the lock is released and only if the value actually changed.
                boolean valueChanged = false;

                lock.lock();
                
                try {
                    if(originalProperties != null) {
                        final Object oldValue = access.getValue(originalProperties);
                        final Object newValue = access.getValue(currentProperties);
    
                        if(!JavaUtils.nullSafeEquals(oldValue, newValue)) {
                            access.setValue(oldValue, currentProperties);
                            valueChanged = true;
                        }
                    }
                }
                finally {
                    lock.unlock();
                }
                
                if (valueChanged) fireValueChanged();
            }

            @Override
            public void setValue(Object newValue) {
                lock.lock();
                
                try {
                    // Unlike getValue, this blocks until the first load has finished. An equal
                    // value changes nothing and fires no event. The event fires on the caller's
                    // thread while the lock is still held.
                    awaitInitialization();
                    if(!JavaUtils.nullSafeEquals(access.getValue(currentProperties), newValue)) {
                        access.setValue(newValue, currentProperties);
                        fireValueChanged();
                    }
                }
                finally {
                    lock.unlock();
                }
            }

            public void fixCurrentValue() {
                lock.lock();
                try {
                    // Copies the edited field into the server copy, so isModified turns false
                    // after a save. No event is fired.
                    access.setValue(access.getValue(currentProperties), originalProperties);
                }
                finally {
                    lock.unlock();
                }
            }

            public void fireValueChanged() {
                // getValue takes the lock again, which works when called from setValue because
                // ReentrantLock lets the holding thread re-enter.
                final ValueDataEvent event = new ValueDataEvent(this, getValue());

                for (ValueDataListener listener: this.listeners) {
                    listener.valueChanged(event);
                }
            }
        }
    }

    /**
     * @return true if the current object can be added to a baseline the user tries
     * to create
     * @throws CcmException
     */
    public boolean canBeAddedToBaseline() throws CcmException {
        // Decided by the API from the attribute values already stored on this client object.
        Map storedAttributeValues = getStoredAttributeValues();
        return getControlledObject().canBeAddedToBaseline(CcmClient.getContext(),
                storedAttributeValues);
    }

    public String getPlatform() throws CcmException {
        // The cast assumes the platform attribute holds a String or null.
        return ((String) getAttributeValue("platform"));
    }
}
