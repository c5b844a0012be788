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
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.migrate.internal.TokenMgrError;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectModifyCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.UpdateCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.exception.ProjectCreateSucceededButWorkAreaFailedException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Client wrapper for a Project that also acts as UpdateAction.Updatable by building update and
 * undo-update member commands. Everywhere in this class, wrappers for API projects returned by the
 * server come from ClientObjectCache rather than from this constructor.
 */
@Version("%full_filespec: ClientProject.java,313.1.3:java:J#2 %")
public final  class ClientProject extends ClientVersionedObject
									implements UpdateAction.Updatable
{
	/**
	 * Attribute key for the project's subdirectory template. createValueModel answers it straight
	 * from the API, and saveApiChanges writes it with setSubDirTemplate instead of through the
	 * modify command.
	 */
	public static final String PROJECT_SUBDIR_TEMPLATE_VALUE = "PROJECT_SUBDIR_TEMPLATE_VALUE";

    /**
     * Attribute names offered for display, built from the listed names by
     * ClientUtils.createAttributeNameList into a single String; the format of that String is
     * whatever the helper produces.
     */
    public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES =  ClientUtils.createAttributeNameList(
		"name", "version", "status", "subsystem", "owner", "release", "purpose", "platform", 
		"task", "project", "create_time", "modify_time", "reconf_time", "baseline", "wa_path",
		"maintain_wa", "is_relative");

    private static final long serialVersionUID = 1L;

    /** the list of attributes that are also part of the session hierarchy. 
     * When this changes in the GUI, it has to be set for the whole hierarchy.
     */
    private static final Collection<String>	HIERARCHY_ATTRIBUTES = Arrays.asList(
    	new String[]{
    		"version", 
    		"platform",
    		"release"
    	});

    /**
     * Unmodifiable project minimum attribute set: the versioned-object minimum plus purpose and
     * platform. Project queries, checkouts and creates use it as their return attributes. It is
     * built once at class initialization.
     */
    private static Collection<String> minimumAttributeNames = initMinimumAttributeNames();

    /**
     * Cached root directory. getRootDir loads it lazily and setRootDir may replace it. Change
     * events handled by update do not reset it.
     */
    private ClientDirectory rootDir;
    /**
     * Created on first use by the synchronized getter; it loads groupings through
     * getAssociatedProjectGroupingsFromDatabase.
     */
    private AssociationManager<ClientProjectGrouping> associatedProjectGroupingsManager;
    /**
     * Created on first use by the synchronized getter; it loads related projects through
     * getAssociatedBaselineProjectsFromDatabase.
     */
    private AssociationManager<ClientBaseline> associatedBaselineProjectsManager;

    /**
     * Cached result of getGroups. update sets it to null and reloads it when a change event
     * reports that "groups" changed.
     */
    private Set<String> groupsData;

    /**
     * Unmodifiable map from work-area pseudo-attribute name to the accessor that reads and writes
     * that field of WorkAreaProperties. Its key set decides which attributes the constructor
     * registers, which ones createValueModel serves from the model factory, and which ones
     * saveWorkAreaChanges writes.
     */
    private static final Map<String,WorkAreaPropertyAccess> WORK_AREA_PROPERTY_ACCESSORS
        = createWorkAreaPropertyAccessors();

    /**
     * One factory per project instance. It owns the original and current work-area properties and
     * the value models that all work-area pseudo-attributes share.
     */
    private final WorkAreaPropertiesModelFactory workAreaPropertiesModelFactory =
            new WorkAreaPropertiesModelFactory();

    /**
     * Subproject scope given to the set-work-area-properties command. It defaults to the entire
     * hierarchy, so saved work-area edits apply to subprojects unless setProjectScope chooses
     * otherwise beforehand.
     */
    private ProjectSetWorkAreaPropertiesCmd.ProjectScope projectScope =
            ProjectSetWorkAreaPropertiesCmd.ProjectScope.ENTIRE_HIERARCHY;

    public ClientProject(Project obj)
    {
        super(obj);
        // Registers every work-area accessor key with the base class as a pseudo attribute name.
        // These are the same names that createValueModel serves from the work-area model factory.
        for(String attrName: WORK_AREA_PROPERTY_ACCESSORS.keySet()) {
            addPseudoAttrName(attrName);
        }
    }


    public Project getControlledObject()
    {
        // The cast holds because the only constructor accepts a Project.
        return (Project)super.getControlledObject();
    }

    /**
     * Starts from the default project color. If the API says the project is not static, judged
     * from the attribute values already stored here, it switches to the purpose-specific color. An
     * API failure is reported to the message manager and the default is kept. Either way the
     * lightened version of the chosen color is returned.
     */
    public Color getLedgerColor() {
        Color c = CcmColors.DEFAULT_PROJECT_ICON_COLOR;
        Map attributes = getStoredAttributeValues();
        try {
            if(!getControlledObject().isStatic(CcmClient.getContext(), attributes)) {
                c = CcmColors.getProjectIconColor(getPurpose());
            }
        } catch(CcmException apiEx) {
            CcmClient.getMessageManager().reportError(apiEx);
        }
        return CcmColors.getLighterColor(c);
    }

    /**
     * Appends the instance, formatted with the "InstanceFormat" label, unless the instance counts
     * as the first one. That test is a plain suffix check against "1", or against the DCM
     * delimiter followed by "1" once the DCM cache is initialized.
     */
    public String getDisplayName() throws CcmException
    {
		String name = super.getDisplayName();
		String formatStr = GuiTools.getLabel("InstanceFormat");
		String firstInstanceStr = "1";
		if(CcmClient.getDBCache().isDCMInitialized()) {
			firstInstanceStr = CcmClient.getDBCache().getDCMDelimiter() + firstInstanceStr;
		}
		// Worked cases: without DCM, instances "1" and "11" both end with "1", so neither gets a
		// suffix, while "2" does. With DCM, only an instance ending in delimiter + "1" is left
		// without a suffix.
		if(!getInstance().endsWith(firstInstanceStr)) {
			name += MessageFormat.format(formatStr, new Object[]{getInstance()});
		}
		return name;
    }

    /**
     * Synchronized on this project. It handles project-specific attributes first, then lets the
     * base class process the event, including any attribute names added to it here.
     */
    @Override
    public synchronized void update(CcmObjectChangeEvent event) throws CcmException
    {
        Logger.getLogger(ClientProject.class.getName()).finest("Got event: " + event +
                " for project: " + getDisplayName());
        if(EventUtilities.hasAttributeChanged(event, "%work_area_properties")) {
            Logger.getLogger(ClientProject.class.getName()).
                fine("Processing WA event " + event + " for " + getDisplayName());
            // updateProperties asserts that it is not on the event dispatch thread and makes a
            // blocking API call, so this branch needs events delivered off the EDT. Models the
            // user has edited keep their values.
            workAreaPropertiesModelFactory.updateProperties();
        }

        if(EventUtilities.hasAttributeChanged(event, "member_status")) {
            // Adds purpose to the event's changed attributes, so the base class handles a
            // member_status change as a purpose change too.
            event.addChangedAttribute("purpose");
        }

        if(EventUtilities.hasAttributeChanged(event, "groups")) {
            // The cache is cleared and then reloaded at once. The reload is an API call made while
            // holding this object's monitor.
            groupsData = null;
            getGroups();
        }

        super.update(event);
    }

    /**
     * Compares only against the root directory already cached. It does not load it, so it returns
     * false until getRootDir or setRootDir has filled rootDir.
     */
    public boolean isRootDir(ClientVersionedObject object)
    {
        return rootDir!=null && object!=null && object.equals(rootDir);
    }

    public boolean hasRootDir()
    {
        return rootDir!=null;
    }

    public void setRootDir(ClientDirectory aDir)
    {
        this.rootDir = aDir;
    }

    /**
     * Lazily resolves the root directory from the root binding. If there is no binding, rootDir
     * stays null and the next call tries again.
     */
    public ClientDirectory getRootDir() throws CcmException
    {
        if(rootDir==null) {
            ClientBinding rootBinding = getRootBinding(null);
            if(rootBinding!=null) {
                rootDir = (ClientDirectory)rootBinding.getClientVersionedObject();
            }
        }
        return rootDir;
    }

    /**
     * Builds the attribute set from the versioned-object minimum plus the caller's extras and
     * returns the first root binding, or null when there is none.
     */
    public ClientBinding getRootBinding(Collection<String> theAttributes) throws CcmException
    {
		Collection<String> someAttrs = Factories.hashSet(ClientVersionedObject.getMinimumAttributeNames());
		if(theAttributes!=null) {
			someAttrs.addAll(theAttributes);
		}
		// The two *_in names are swapped for their *_is_local_dbid forms. Example: extras
		// {"created_in","owner"} give minimum ∪ {"created_in_is_local_dbid","owner"}. The edits go
		// to someAttrs; theAttributes is only read.
		if(someAttrs.contains("created_in")) {
			someAttrs.remove("created_in");
			someAttrs.add("created_in_is_local_dbid");
    	}
		if(someAttrs.contains("modifiable_in")) {
			someAttrs.remove("modifiable_in");
			someAttrs.add("modifiable_in_is_local_dbid");
    	}
        // With a null subdirectory the list holds at most the root binding. It is empty when the
        // API returns no root binding, because null bindings are skipped.
        Collection<ClientBinding> rootBindings = getAttributedBindings(null, someAttrs);
        return rootBindings.isEmpty() ? null: rootBindings.iterator().next();
    }

    public Collection<ClientVersionedObject> getMembers() throws CcmException
    {
        // Fetches every member with the versioned-object minimum attributes and wraps each one
        // through the cache.
        List<VersionedObject> objs = getControlledObject().getAllMembers(CcmClient.getContext(),
                ClientVersionedObject.getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientVersionedObject.class, objs);
    }

    public WorkAreaProperties getWorkAreaProperties() throws CcmException {
        // Starts the background load if the properties are not loaded yet. getOriginalProperties
        // then blocks the calling thread until the load signals, and returns a clone of the last
        // loaded or saved properties.
        workAreaPropertiesModelFactory.initializeProperties();
        return workAreaPropertiesModelFactory.getOriginalProperties();
    }

    private void setWorkAreaProperties(WorkAreaProperties properties) throws CcmException {
        // Applies the full property set using the scope held in projectScope. Command messages go
        // to a ClientMessageListener bound to this project.
        ProjectSetWorkAreaPropertiesCmd cmd = getControlledObject().getProjectSetWorkAreaPropertiesCmd(
                CcmClient.getContext(), properties);
        cmd.setSubprojectScope(getProjectScope());
        cmd.addMessageListener(new ClientMessageListener(this));
        cmd.execute();
    }

    public String getWorkAreaPath() throws CcmException
    {
        // Goes through the overridden getAttribute, which builds and caches "%work_area_path" from
        // the API on first use.
        return (String)getAttribute("%work_area_path").getValue();
    }

    public String getPlatform() throws CcmException {
        return ((String) getAttributeValue("platform"));
    }

    public String expandWorkAreaPathTemplate() throws CcmException {
        return getControlledObject().expandWorkAreaPathTemplate(CcmClient.getContext());
    }

    public static String getWorkAreaPathForNonProjectObject(ClientVersionedObject nonProjectObject) throws CcmException {
        // Static: asks the API for the work-area path of any versioned object, not necessarily a
        // project.
        return nonProjectObject.getControlledObject().getWorkAreaPath(CcmClient.getContext());
    }

    public List<ClientVersionedObject> getRelativePathToObject(String workAreaRelativePath) throws CcmException {
        List relativeObjects = getControlledObject().getRelativePathToObject(CcmClient.getContext(), workAreaRelativePath,
                ClientVersionedObject.getMinimumAttributeNames());
        // A null or empty API result becomes an immutable empty list rather than going through the
        // cache helper.
        if (relativeObjects == null || relativeObjects.isEmpty()) {
            return Collections.emptyList();
        } else {
            return ClientObjectCache.getClientObjects(ClientVersionedObject.class, relativeObjects);
        }
    }

    public Collection<ClientVersionedObject> getCandidateVersions(ClientVersionedObject object) throws CcmException {
        // Candidate versions of the given object for this project, fetched with minimum attributes
        // and wrapped through the cache.
        List estimates = getControlledObject().getCandidateVersions(CcmClient.getContext(), object.getControlledObject(),
                ClientVersionedObject.getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientVersionedObject.class, estimates);
    }

    public ClientVersionedObject getRecommendedObjectVersion(ClientVersionedObject object) throws CcmException {
        VersionedObject estimate = getControlledObject().recommend(CcmClient.getContext(), object.getControlledObject(),
                ClientVersionedObject.getMinimumAttributeNames());
        // recommend may return null when it has no suggestion; null is passed on to the caller.
        if (estimate == null) {
            return null;
        }
        return ClientObjectCache.getClientObject(ClientVersionedObject.class, estimate);
    }

    public void useVersion(ClientVersionedObject newMember,
                           ClientVersionedObject fixedVersion) throws CcmException {
        try {
            // The flush in finally sends pending change events whether or not the API call throws.
            getControlledObject().useVersion(CcmClient.getContext(), newMember.getControlledObject(),
                    fixedVersion.getControlledObject());
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    public void useVersion(ClientVersionedObject newMember,
                           ClientVersionedObject fixedVersion, ClientTask task) throws CcmException {
        try {
            // The task is optional; when it is null, null is passed to the API.
            getControlledObject().useVersion(CcmClient.getContext(), newMember.getControlledObject(),
                    fixedVersion.getControlledObject(), (task != null ? task.getControlledObject() : null));
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    public ClientVersionedObject getObjectUsedInProject(ClientVersionedObject object) throws CcmException {
        // Builds a query that matches name, type and instance (as subsystem) and restricts it to
        // members of this project by full name. Example: object foo.c of type csrc, instance 1, in
        // project P gives "name='foo.c' and cvtype='csrc' and subsystem='1' and
        // is_member_of('P')".
        String query = "name='" + object.getName() + "' and cvtype='" + object.getType()
                + "' and subsystem='" + object.getInstance() + "' and is_member_of('"
                + getFullName() + "')";

        Collection qo = CcmClient.getCmRoot().versionedObjectUtils().queryObjects(
                CcmClient.getContext(), query, ClientVersionedObject.getMinimumAttributeNames());

        ClientVersionedObject tmpObject = null;

        // If several objects match, only the first from the iterator is returned; no match gives
        // null.
        if (qo != null && !qo.isEmpty()) {
            tmpObject = ClientObjectCache.getClientObject(ClientVersionedObject.class,
                    (ControlledObject) qo.iterator().next());
        }

        return tmpObject;
    }

    // This query does not apply to this project object but to the complete database.
    public static Collection<ClientProject> queryObjects(String query, Collection<String> retAttrs) throws CcmException
    {
        // Uses the project minimum attributes. A null or empty result becomes an immutable empty
        // set.
        Collection<Project> qo = CcmClient.getCmRoot().projectUtils().queryObjects(CcmClient.getContext(),
        		query, getMinimumAttributeNames());
        Collection<ClientProject> results;
        if(qo==null || qo.isEmpty()) {
            results = Collections.emptySet();
        } else {
            results = ClientObjectCache.getClientObjects(ClientProject.class, qo);
        }
        return results;

    }

    /** Returns the ClientBindings corresponding to a single sub-directory of this ClientProject,
     *  or the root binding if no sub-directory is given. */
    public Collection<ClientBinding> getAttributedBindings(Directory subdir, Collection<String> someAttrs)
            throws CcmException
    {
    	Collection<Binding> untyped;
    	// Root case: the single root binding is put in a list even if it is null. The loops below
    	// skip null entries.
    	if( null == subdir ) {
    		Binding temp = getControlledObject().getRootBinding(CcmClient.getContext(), someAttrs);
    		untyped = Factories.arrayList();
    		untyped.add(GenericsUtils.<Binding>uncheckedCast(temp));
    	} else {
    		untyped = getControlledObject().getBindings(CcmClient.getContext(), subdir, someAttrs);
    	}
    	
    	// load all bound objects into the cache at once
    	Collection<VersionedObject> unboundObjects = Factories.arrayList(); 
    	// First pass: collects the objects bound by non-null bindings so they can be wrapped in
    	// one batch call.
    	for(Binding typeless: untyped) {
    		if (typeless != null && typeless.getBoundObject() != null) {
    			unboundObjects.add((VersionedObject)typeless.getBoundObject());
    		}
    	}
    	// The returned collection is ignored. The second loop relies on lookupClientObject finding
    	// the wrappers that this call put in the cache.
    	ClientObjectCache.getClientObjects(ClientObject.class, unboundObjects);
    	
    	Collection<ClientBinding> bindings = Factories.arrayList();
    	for( Binding typeless: untyped ) {
    		if( typeless == null ) continue;
    		ClientDirectoryEntry entry = new ClientDirectoryEntry((DirectoryEntry)typeless.getDirectoryEntry());
    		// A binding with no bound object becomes an entry-only ClientBinding. Example: a
    		// subdirectory with three bindings, one unbound, gives two bindings with objects and
    		// one without.
    		if( null == typeless.getBoundObject() ) {
    			bindings.add(new ClientBinding(entry));
    			continue;
			}
   			
			final Object bound = typeless.getBoundObject();
			// Looks the wrapper up by object id, using the cache filled by the batch call above.
			ClientVersionedObject bo = (ClientVersionedObject) ClientObjectCache.lookupClientObject(((VersionedObject) bound).getObjectId());
			bindings.add(new ClientBinding(entry, bo));
    	}
    	
        return bindings;
    }


    public void removeEntry(ClientDirectoryEntry entry, ClientTask aTask) throws CcmException
    {
        // aTask must be non-null, because its controlled object is read directly.
        getControlledObject().deleteDirectoryEntry(CcmClient.getContext(),
                                                   entry.getVersionedObjectEntry(),
                                                   aTask.getControlledObject());
    }

    public void removeMembers(ClientVersionedObject[] someObjects, ClientTask aNewTask) throws CcmException
    {
        // someObjects must be non-null. Each element is unwrapped to its API object before the
        // single remove call.
        Collection<VersionedObject> objs = Factories.arrayList();
        for(ClientVersionedObject co: someObjects) {
            objs.add(co.getControlledObject());
        }
        // A null task is allowed and is passed to the API as null.
        Task newTask = (aNewTask==null) ? null : aNewTask.getControlledObject();
        try {
            getControlledObject().removeMembers(CcmClient.getContext(), objs, newTask);
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    @Override
    public UpdateCmd getUpdateMembersCommand(Directory someDirs,
    									  boolean subprojectsToo,
    									  boolean verbose,
    									  boolean replace,
                                          MessageListener progressListener)
    {
        // Builds and configures the update command but does not execute it; the caller runs it.
        // The progress listener is attached only when one is given.
        ProjectUpdateMembersCmd ret = getControlledObject().getProjectUpdateMembersCmd(CcmClient.getContext());
        ret.setDirectory(someDirs).
            setIncludeSubprojects(subprojectsToo).
            setVerbose(verbose).
            setReplaceSubprojects(replace);
        if(progressListener!=null) {
            ret.addProgressMessageListener(progressListener);
        }
        return ret;
    }

    @Override
    public UpdateCmd getUndoUpdateMembersCommand(Directory someDirs,
                                          boolean subprojectsToo,
                                          boolean verbose,
                                          boolean replace,
                                          MessageListener progressListener)
    {
        // Builds the undo command with the directory, subproject and verbose settings but does not
        // run it. The progress listener is optional, as in the update variant.
        ProjectUndoUpdateMembersCmd ret = getControlledObject().getProjectUndoUpdateMembersCmd(CcmClient.getContext());
        ret.setDirectory(someDirs).
            setIncludeSubprojects(subprojectsToo).
            setVerbose(verbose);
        if(progressListener!=null) {
            ret.addProgressMessageListener(progressListener);
        }
        return ret;
    }

    public void updateStaticWorkArea(ClientProject projToCopy) throws CcmException
    {
        try {
            // Updates this project's static work area from the given project, flushing events
            // whether or not the call throws.
            getControlledObject().updateStaticWorkArea(CcmClient.getContext(),
                    projToCopy.getControlledObject());
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    public boolean canBeSynced() throws CcmException {
        Map attributes = getStoredAttributeValues();
        // The API decides from the attribute values already stored on this client object.
        return getControlledObject().canBeSynced(CcmClient.getContext(), attributes);
    }

    public ClientWorkAreaConflict[] getWorkAreaConflicts(ClientVersionedObject startMember,
                                                         boolean includeSubprojects,
                                                         List<String> filesToIgnore,
                                                         ProgressDialog progressDialog,
                                                         boolean useFileContents) throws CcmException
    {
        // A null start member is passed on as null to setStartingMember.
        VersionedObject updateStart = (startMember==null) ? null : startMember.getControlledObject();
        PreferencesManager pm = PreferencesManager.getInstance();
        // The user's filter preference is a '|'-separated list of file patterns to ignore.
        // Example: "*.o|*.tmp" gives ["*.o","*.tmp"]. StringTokenizer drops empty tokens, so
        // "a||b" gives ["a","b"]. With no preference the list stays empty.
        String filterM = pm.getPreference("db.file_patterns", "activecm.filters");
        StringTokenizer tokenizer;
        List<String> l = Factories.arrayList();

        // Takes care of user's filters for uncontrolled files.
        if (filterM != null) {
            tokenizer = new StringTokenizer(filterM, "|");
            while (tokenizer.hasMoreTokens()) {
                l.add(tokenizer.nextToken());
            }
        }

        // Logs only the count and the first entry of the GUI-supplied ignore list, to keep the log
        // line short for large lists.
        Logger.getLogger(ClientProject.class.getName()).log(Level.FINE, ((filesToIgnore != null && !filesToIgnore.isEmpty() ?
                "Asking API to ignore " + filesToIgnore.size() + " files starting with " + filesToIgnore.get(0) :
                "No files to ignore passed through GUI to API")));

        Object object = null;
        TypeAndIgnoreEvaluator typeAndIgnoreEval = null;
        // Building the type-and-ignore evaluator can throw Errors. A TokenMgrError, or any other
        // Error, is turned into a CcmException with the migrate-rules evaluation error, so callers
        // only need to handle CcmException.
        try {
            typeAndIgnoreEval =
                TypeAndIgnoreEvaluatorFactory.getTypeAndIgnoreEvaluator(CcmClient.getContext());
        }
        catch(TokenMgrError e) {
            throw new CcmException(new CcmError(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR,
                                e.getMessage(),null,null));
        }
        catch(Error e) {
            throw new CcmException(new CcmError(MigrateErrorDef.MIGRATE_RULES_EVALUATION_ERROR,
                   e.getMessage(),null,null));
        }
        
        // Checks both uncontrolled and missing files. Pattern-based ignores come from preferences
        // and absolute ignores from the caller. useFileContents is passed straight to the command.
        ProjectGetWorkAreaConflictsCmd conflictsCmd =
            getControlledObject().
                    getProjectGetWorkAreaConflictsCmd(CcmClient.getContext(), typeAndIgnoreEval).
                	setCheckForUncontrolledFiles(true).
                    setCheckForMissingFiles(true).
                    setIgnoredFiles(l).
                    setIncludeSubprojects(includeSubprojects).
                    setStartingMember(updateStart).
                    setIgnoredAbsoluteFiles(filesToIgnore).
                    setReturnAttributes(ClientVersionedObject.getMinimumAttributeNames()).
                    setUseFileContents(useFileContents);
        conflictsCmd.addMessageListener(new ClientMessageListener(this));
        // progressDialog must be non-null. It gets progress and also a handle for stopping the
        // command.
        conflictsCmd.addProgressListener(progressDialog);
        progressDialog.setCommandToStop(conflictsCmd);
        Collection<WorkAreaConflict> conflicts = conflictsCmd.execute();
        // Result array in the collection's iteration order, one wrapper per API conflict.
        ClientWorkAreaConflict[] ret = new ClientWorkAreaConflict[conflicts.size()];
        int i = 0;
        for(WorkAreaConflict conf: conflicts) {
            ret[i++] = new ClientWorkAreaConflict(conf);
        }
        return ret;
    }

    public Collection<ClientProjectConflict> getObjectAndTaskConflicts(boolean includeSubprojects,
                                                                       ProgressDialog progressDialog) throws CcmException
    {
        // Object conflicts use the versioned-object minimum attributes and task conflicts use the
        // task minimum attributes.
        ProjectGetObjectAndTaskConflictsCmd conflictsCmd =
            getControlledObject().
                    getProjectGetObjectAndTaskConflictsCmd(CcmClient.getContext()).
                    setIncludeSubprojects(includeSubprojects).
                    setObjectReturnAttributes(ClientVersionedObject.getMinimumAttributeNames()).
                    setTaskReturnAttributes(ClientTask.getMinimumAttributeNames());
        conflictsCmd.addMessageListener(new ClientMessageListener(this));
        conflictsCmd.addProgressListener(progressDialog);
        // progressDialog must be non-null; registering the command lets the dialog stop it.
        progressDialog.setCommandToStop(conflictsCmd);
        Collection<ProjectConflict> conflicts = conflictsCmd.execute();
        Collection<ClientProjectConflict> ret = Factories.arrayList();
        for(ProjectConflict pc: conflicts) {
            ret.add(new ClientProjectConflict(pc));
        }
        return ret;
    }

    public Collection<ClientProject> checkOut(ClientSessionContext context,
                                              ClientProject srcProject,
                                              List<ClientProject> subProjects,
                                              String comment,
                                              String purpose,
                                              String release,
                                              String platform,
                                              Map<String,String> versionMap,
                                              String defaultVersion,
                                              boolean updateOnCheckOut,
                                              ClientProject workAreaRefProject,
                                              String workAreaPath, ProgressDialog progDialog) throws CcmException {
        // Same as the full overload with null work-area properties. The work area is then set only
        // by workAreaPath, and when that is null it is disabled.
        return this.checkOut(context, srcProject, subProjects, comment, purpose, release, platform, versionMap, defaultVersion,
                updateOnCheckOut, workAreaRefProject, workAreaPath, null, progDialog);
    }


    public Collection<ClientProject> checkOut(ClientSessionContext context,
                                              ClientProject srcProject,
                                              List<ClientProject> subProjects,
                                              String comment,
                                              String purpose,
                                              String release,
                                              String platform,
                                              Map<String,String> versionMap,
                                              String defaultVersion,
                                              boolean updateOnCheckOut,
                                              ClientProject workAreaRefProject,
                                              String workAreaPath,
                                              WorkAreaProperties properties,
                                              ProgressDialog progDialog) throws CcmException
    {
        // A new list of API projects. Because the private overload inserts the source at index 0
        // of this list, the caller's subProjects list is not changed.
        List cpSubProjects = Factories.arrayList();

        if(srcProject!=null) {
            VersionedObject vo = srcProject.getControlledObject();

            if((subProjects!=null) && !subProjects.isEmpty()) {
                for(ClientProject cp : subProjects) {
                    cpSubProjects.add(cp.getControlledObject());
                }
            }

            VersionedObject refProject = null;
            if(workAreaRefProject!=null) {
                refProject = workAreaRefProject.getControlledObject();
            }

            return this.checkOut(context, vo, cpSubProjects, comment, purpose, release, platform,
                     versionMap, defaultVersion, updateOnCheckOut, refProject, workAreaPath, properties, progDialog);
        }
        // A null source project ends here; every non-null case has already returned.
        throw new IllegalArgumentException("Value of aProject must not be null.");
    }

    private Collection<ClientProject> checkOut(ClientSessionContext context,
                                                VersionedObject srcProject,
                                                List<Project> subProjects,
                                                String comment,
                                                String purpose,
                                                String release,
                                                String platform,
                                                Map<String,String> versionMap,
                                                String defaultVersion,
                                                boolean updateOnCheckOut,
                                                VersionedObject workAreaRefProject,
                                                String workAreaPath, 
                                                WorkAreaProperties properties,
                                                ProgressDialog progDialog) throws CcmException
    {
        // The source project becomes the head of the list, so the command receives [source, sub1,
        // sub2, ...].
        subProjects.add(0, (Project)srcProject);
        ProjectMultipleCopyCmd pmcc;

        // Without a reference project a plain multiple copy is used. With one, the source builds a
        // subproject copy relative to that reference project.
        if(workAreaRefProject==null) {
        	pmcc = CcmClient.getCmRoot().projectUtils().getProjectMultipleCopyCmd(context, subProjects);
        } else {
            pmcc = ((Project)srcProject).getSubprojectMultipleCopyCmd(context,
            			(Project)workAreaRefProject, subProjects);
        }
        pmcc.
            setComment(comment).
            setPurpose(purpose).
            setRelease(release).
            setPlatform(platform).
            setUpdateOnCheckOut(updateOnCheckOut).
            setReplaceSubprojectsOnUpdate(CcmClient.getBooleanPreference("db.user.update.replacesubprojects", true)).
            setReturnAttributes(getMinimumAttributeNames());

        // A non-empty version map takes priority over defaultVersion. A null or empty
        // defaultVersion sets no version at all.
        if((versionMap!=null) && !versionMap.isEmpty()) {
            pmcc.setVersionMap(versionMap);
        } else if ((defaultVersion != null) && !defaultVersion.equals("")) {
        	pmcc.setVersion(defaultVersion);
        }
        
		// A work-area path enables the work area at that path; without one the work area is
		// disabled. If properties are given, the block below overrides both choices.
		if (workAreaPath != null) {
			pmcc.setWorkAreaPath(workAreaPath);
		} else {
			pmcc.setWorkAreaEnabled(false);
		}

        // Example: workAreaPath null and properties with maintain set to true leave the work area
        // enabled, using the path from the properties.
        if (properties != null) {
            pmcc.setWorkAreaEnabled(properties.getMaintainWorkArea()).
                 setWorkAreaPath(properties.getWorkAreaPathWithoutSubdirectory()).
                 setAllFilesModifiable(properties.getFilesModifiable()).
                 setRelativeWorkArea(properties.getRelative()).
                 setUseLinks(properties.getUsingSymbolicLinks()).
                 setIncludeSubdirectory(properties.getIncludeProjectSubdirectory()).
                 setTranslateNewLines(properties.getTranslateFiles()).
                 setUseCopyTime(properties.getUseCopyTime());
        }
        // outside Windows, link based work areas can be disabled by preference;
        // only applied when no custom properties have been set
        else if (!Environment.isOSWindows()) {
            // Applied only on non-Windows systems when no properties are given. The preference can
            // only turn links off; a true value leaves the command's default.
            boolean allowLinkWA = CcmClient.getBooleanPreference("user.allow.link.based.workareas", true);
            if(allowLinkWA==false) {
                pmcc.setUseLinks(allowLinkWA);
            }
        }

        pmcc.addProgressListener(progDialog);
        // progDialog must be non-null; it can stop the command.
        progDialog.setCommandToStop(pmcc);
        List result = pmcc.execute();
        // A null command result becomes an immutable empty set.
        if(result==null) return Collections.emptySet();
        return ClientObjectCache.getClientObjects(ClientProject.class, result);
    }

    public ClientProject checkOut(ClientSessionContext context,
                                  ClientProject srcProject,
                                  String comment,
                                  String purpose,
                                  String release,
                                  String platform,
                                  Map<String,String> versionMap,
                                  String defaultVersion,
                                  boolean includeSubprojects,
                                  boolean sameReleaseSubprojects,
                                  boolean allSameComponentProjects,
                                  boolean updateOnCheckOut,
                                  ClientProject workAreaRefProject,
                                  String workAreaPath,
                                  WorkAreaProperties properties,
                                  ProgressDialog progDialog) throws CcmException
    {
        if(srcProject!=null) {
            VersionedObject vo = srcProject.getControlledObject();
            VersionedObject refProject = null;
            if(workAreaRefProject!=null) {
                refProject = workAreaRefProject.getControlledObject();
            }
            Project.CheckOutScope scope;
            // includeSubprojects false always gives PROJECT_ONLY, whatever the other flags say.
            // When it is true, same-release takes priority over all-same-component. Example:
            // (true, true, true) gives PROJECT_AND_SAME_RELEASE_SUBPROJECTS, and (true, false,
            // false) gives PROJECT_AND_ALL_SUBPROJECTS.
            if(includeSubprojects) {
                if(sameReleaseSubprojects) {
                    scope = Project.CheckOutScope.PROJECT_AND_SAME_RELEASE_SUBPROJECTS;
                } else if (allSameComponentProjects) {
                    scope = Project.CheckOutScope.PROJECT_AND_ALL_SAME_COMPONENT_PROJECTS;
                } else {
                    scope = Project.CheckOutScope.PROJECT_AND_ALL_SUBPROJECTS;
                }
            } else {
                scope = Project.CheckOutScope.PROJECT_ONLY;
            }

            return this.checkOut(context, vo, comment, purpose, release, platform, versionMap, defaultVersion,
                    scope, updateOnCheckOut, refProject, workAreaPath, properties, progDialog);
        }
        // Reached only when srcProject is null.
        throw new IllegalArgumentException("Value of aProject must not be null.");
    }

    private ClientProject checkOut(ClientSessionContext context, VersionedObject srcProject,
                                   String comment, String purpose, String release,
                                   String platform, Map<String,String> versionMap,
                                   String defaultVersion,
                                   Project.CheckOutScope scope, boolean updateOnCheckOut,
                                   VersionedObject workAreaRefProject,
                                   String workAreaPath,
                                   WorkAreaProperties properties,
                                   ProgressDialog progDialog) throws CcmException
    {
        // Without a reference project the source's own copy command is used; with one, a
        // subproject copy relative to that project.
        ProjectSingleCopyCmd psc = (workAreaRefProject==null) ?
            ((Project)srcProject).getProjectCopyCmd(context) :
            ((Project)srcProject).getSubprojectCopyCmd(context, (Project)workAreaRefProject);
        psc.setComment(comment).setPurpose(purpose).setRelease(release).setPlatform(platform).
            setScope(scope).setUpdateOnCheckOut(updateOnCheckOut).
            setReplaceSubprojectsOnUpdate(CcmClient.getBooleanPreference("db.user.update.replacesubprojects", true)).
            setReturnAttributes(getMinimumAttributeNames());

        // A non-empty version map wins over defaultVersion; an empty defaultVersion is ignored.
        if((versionMap!=null) && !versionMap.isEmpty()) {
            psc.setVersionMap(versionMap);
        } else if ((defaultVersion != null) && !defaultVersion.equals("")) {
            psc.setVersion(defaultVersion);
        }

        // The same work-area rule as the multiple copy: path or disabled first, then any
        // properties override both.
        if (workAreaPath != null) {
            psc.setWorkAreaPath(workAreaPath);
        } else {
            psc.setWorkAreaEnabled(false);
        }

        if (properties != null) {
            psc.setWorkAreaEnabled(properties.getMaintainWorkArea()).
                 setWorkAreaPath(properties.getWorkAreaPathWithoutSubdirectory()).
                 setAllFilesModifiable(properties.getFilesModifiable()).
                 setRelativeWorkArea(properties.getRelative()).
                 setUseLinks(properties.getUsingSymbolicLinks()).
                 setIncludeSubdirectory(properties.getIncludeProjectSubdirectory()).
                 setTranslateNewLines(properties.getTranslateFiles()).
                 setUseCopyTime(properties.getUseCopyTime());
        }
        // outside Windows, link based work areas can be disabled by preference
        else if (!Environment.isOSWindows())
        {
            // Non-Windows only, and only when no properties are given: the preference can turn
            // links off but never on.
            boolean allowLinkWA = CcmClient.getBooleanPreference("user.allow.link.based.workareas", true);
            if(allowLinkWA==false) {
                psc.setUseLinks(allowLinkWA);
            }
        }

        psc.addProgressListener(progDialog);
        // Unlike the multiple copy, this command also sends its messages to a listener bound to
        // this project.
        psc.addMessageListener(new ClientMessageListener(this));
        progDialog.setCommandToStop(psc);
        Project copy = (Project)psc.execute();
        // A null copy result is returned as null, not wrapped.
        if(copy==null) return null;
        return ClientObjectCache.getClientObject(ClientProject.class, copy);
    }

    public static Collection<ClientProject> getBaselineSubprojects(Collection<? extends ClientProject> someBaselines, Baseline.ProjectScope scope, String baselineAttribute) throws CcmException
    {
		// Unwraps the given projects and asks the baseline utilities for their subprojects using
		// the scope and baseline attribute given.
		List<VersionedObject> versionedObjects = Factories.arrayList();
		for (ClientProject tmpProject : someBaselines) {
			versionedObjects.add(tmpProject.getControlledObject());
		}
    	
    	List baselineProjects = CcmClient.getCmRoot().baselineUtils().getBaselineSubprojects(CcmClient.getContext(), 
    						versionedObjects,
    						scope, baselineAttribute, getMinimumAttributeNames());
    	return ClientObjectCache.getClientObjects(ClientProject.class, baselineProjects);
   }

    public Collection<ClientProject> getSubprojects(boolean includeGrandchildren) throws CcmException
    {
        // includeGrandchildren decides whether the API returns only direct subprojects or deeper
        // levels as well.
        List transistiveSubprojects = getControlledObject().getSubprojects(CcmClient.getContext(), includeGrandchildren,
                                       ClientProject.getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientProject.class, transistiveSubprojects);
    }

	public boolean hasSubProjects() throws CcmException {
		return getControlledObject().hasSubprojects(CcmClient.getContext());
	}

    private void delete(boolean includeMembers, boolean includeSubprojects) throws CcmException
    {
        // Builds and executes the delete command with the two inclusion flags.
        getControlledObject().getProjectDeleteCmd(CcmClient.getContext()).
            includeMembers(includeMembers).
            includeSubprojects(includeSubprojects).
            execute();
    }

    @Override
    public void deleteObject() throws CcmException
    {
        // Deletes only the project itself, without members or subprojects.
        delete(false, false);
    }

    /** Creates a new Project in the current Task
     *  within the given Directory which will be its parent.
     *
     *  Returns the new Project (or null).
     */
    public ClientProject create(ClientDirectory parentDir,
                                String aName,
                                ErrorSupport sup) throws CcmException
    {
        // Passes null workAreaPath and properties, so the subproject is created with its work area
        // disabled, apart from the non-Windows link preference.
        return create(parentDir, aName, null, null, sup);
    }

    public ClientProject create(ClientDirectory parentDir,
                                String aName,
                                String workAreaPath,
                                WorkAreaProperties properties,
                                ErrorSupport sup) throws CcmException
    {
        // Same as the platform overload, with a null platform.
        return create(parentDir, aName, null, workAreaPath, properties, sup);
    }

    public ClientProject create(ClientDirectory parentDir,
                                String aName,
                                String platform,
                                String workAreaPath,
                                WorkAreaProperties properties,
                                ErrorSupport sup) throws CcmException
    {
        Collection<String> attrs = getMinimumAttributeNames();
        // Version, purpose, release and comment are left null; the project minimum attributes are
        // requested back.
        return create(parentDir, aName, null, null, null, platform, null, attrs.toArray(attrs.toArray(new String[attrs.size()])), workAreaPath, properties, sup);
    }

    public ClientProject create(ClientDirectory parentDir,
            String purpose,
            String release,
            ErrorSupport sup, boolean fromDirectory)  throws CcmException
    {
        // Passes null properties, so the work-area decision comes from the other arguments.
        return create(parentDir, purpose, release, null, sup, fromDirectory);
    }

    public ClientProject create(ClientDirectory parentDir,
                                String purpose,
                                String release,
                                WorkAreaProperties properties,
                                ErrorSupport sup, boolean fromDirectory)  throws CcmException
    {
        // Passes null platform and work-area path, so any work-area settings must come from
        // properties.
        return create(parentDir, purpose, release, null, null, properties, sup, fromDirectory);
    }

    public ClientProject create(ClientDirectory parentDir,
            String purpose,
            String release,
            String platform,
            String workAreaPath,
            WorkAreaProperties properties,
            ErrorSupport sup, boolean fromDirectory) throws CcmException
	{
        try {
            // Delegates to the from-directory variant, which sets no name; fromDirectory is passed
            // to the API.
            Collection<String> attrs = getMinimumAttributeNames();
            return createSubProjectFromDirectory(parentDir, null, purpose, release, platform, null,
                             attrs.toArray(attrs.toArray(new String[attrs.size()])), workAreaPath,
                             properties, sup, fromDirectory);
        } finally {
            // Events are flushed here even though the delegate also flushes in its own finally.
            CcmClient.getEventHandler().flushEvents();
        }

	}

    public ClientProject create(ClientDirectory parentDir, String aName, String aVersion,
                                String aPurpose, String aRelease, String aPlatform,
                                String aComment, String[] retAttrs, String workAreaPath,
                                WorkAreaProperties properties,
                                ErrorSupport sup) throws CcmException
    {
        Project obj;
        try {
            // Creates a subproject under parentDir, recorded in the client's current task. A
            // current task must exist, because its controlled object is read directly.
            ProjectCreateCmd pcc = getControlledObject().getSubprojectCreateCmd(CcmClient.getContext(),
                    parentDir.getControlledObject());
            pcc.setName(aName).
                setVersion(aVersion).
                setPurpose(aPurpose).
                setRelease(aRelease).
                setPlatform(aPlatform).
                setComment(aComment).
                setTask(CcmClient.getCurrentTask().getControlledObject()).
                setReturnAttributes(Arrays.asList(retAttrs));

            // A path enables the work area; with neither a path nor properties the work area is
            // disabled. When both are given, the properties below override the path.
            if (workAreaPath != null) {
                pcc.setWorkAreaPath(workAreaPath);
            } else if (properties == null) {
                pcc.setWorkAreaEnabled(false);
            }
            if (properties != null) {
                pcc.setWorkAreaEnabled(properties.getMaintainWorkArea()).
                    setWorkAreaPath(properties.getWorkAreaPathWithoutSubdirectory()).
                    setAllFilesModifiable(properties.getFilesModifiable()).
                    setRelativeWorkArea(properties.getRelative()).
                    setUseLinks(properties.getUsingSymbolicLinks()).
                    setIncludeSubdirectory(properties.getIncludeProjectSubdirectory()).
                    setTranslateNewLines(properties.getTranslateFiles()).
                    setUseCopyTime(properties.getUseCopyTime());
            }
            // outside Windows, link based work areas can be disabled by preference
            else if (!Environment.isOSWindows()) {
            	// Non-Windows and no properties: the preference can only switch links off.
            	boolean allowLinkWA = CcmClient.getBooleanPreference("user.allow.link.based.workareas",true);

            	if(allowLinkWA==false) {
            		pcc.setUseLinks(allowLinkWA);
            	}
            }
            obj = (Project)pcc.execute();
        } catch (ProjectCreateSucceededButWorkAreaFailedException workAreaFailureException) {
            if (sup == null) {
                CcmClient.getMessageManager().reportError(workAreaFailureException);
            } else {
                sup.reportError(workAreaFailureException);
            }

            obj = workAreaFailureException.getNewProject();
        }
        finally
        {
            CcmClient.getEventHandler().flushEvents();
        }
        // A null project from the command yields null rather than a wrapper.
        if(obj==null) return null;
        return ClientObjectCache.getClientObject(ClientProject.class, obj);
    }

    private ClientProject createSubProjectFromDirectory(ClientDirectory parentDir, String aVersion,
            						String aPurpose, String aRelease, String aPlatform,
            						String aComment, String[] retAttrs, String workAreaPath,
            						WorkAreaProperties properties,
            						ErrorSupport sup, boolean fromDirectory) throws CcmException
	{
		Project obj;
		try {			
	        // Like create, except that no name is set and fromDirectory is passed to the API when
	        // the command is built.
	        ProjectCreateCmd pcc = getControlledObject().
	        									getSubprojectCreateFromDirectoryCmd(CcmClient.getContext(),
	        									parentDir.getControlledObject(), fromDirectory);
	        pcc.setVersion(aVersion).
	            setPurpose(aPurpose).
	            setRelease(aRelease).
	            setPlatform(aPlatform).
	            setComment(aComment).
	            setTask(CcmClient.getCurrentTask().getControlledObject()).
	            setReturnAttributes(Arrays.asList(retAttrs));
		
			// Same work-area rule as create: path or disabled, then properties override.
			if (workAreaPath != null) {
				pcc.setWorkAreaPath(workAreaPath);
			} else if (properties == null) {
				pcc.setWorkAreaEnabled(false);
			}
            if (properties != null) {
                pcc.setWorkAreaEnabled(properties.getMaintainWorkArea()).
                    setWorkAreaPath(properties.getWorkAreaPathWithoutSubdirectory()).
                    setAllFilesModifiable(properties.getFilesModifiable()).
                    setRelativeWorkArea(properties.getRelative()).
                    setUseLinks(properties.getUsingSymbolicLinks()).
                    setIncludeSubdirectory(properties.getIncludeProjectSubdirectory()).
                    setTranslateNewLines(properties.getTranslateFiles()).
                    setUseCopyTime(properties.getUseCopyTime());
            }
            // outside Windows, link based work areas can be disabled by preference
            else if (!Environment.isOSWindows())
            {
				// Non-Windows and no properties: the preference can only turn links off.
				boolean allowLinkWA = CcmClient.getBooleanPreference("user.allow.link.based.workareas",true);

				if(allowLinkWA==false) {
					pcc.setUseLinks(allowLinkWA);
				}
            }

	        obj = (Project)pcc.execute();
        } catch (ProjectCreateSucceededButWorkAreaFailedException workAreaFailureException) {
            if (sup == null) {
                CcmClient.getMessageManager().reportError(workAreaFailureException);
            } else {
                sup.reportError(workAreaFailureException);
            }

            obj = workAreaFailureException.getNewProject();
        }
        finally
        {
            CcmClient.getEventHandler().flushEvents();
        }
        if(obj==null) return null;
        return ClientObjectCache.getClientObject(ClientProject.class, obj);
	}
    /** Creates a new top level Project in the given Task, using the Task's release.
     *
     *  Returns the new Project (or null).
     */
    public static ClientProject create(ClientTask task) throws CcmException
    {
        // Uses the task's release. Name, version, purpose, platform and comment are left null. sup
        // is null, so any work-area failure goes to the message manager.
        return create(task, null, null, null, task.getRelease(), null, null, null);
    }

    public static ClientProject create(ClientTask task,
                                       String aName, String aVersion,
                                       String aPurpose, String aRelease, String aPlatform,
                                       String aComment, ErrorSupport sup) throws CcmException
    {
        // No work-area path and no properties, so the new project has no work area maintained.
        return create(task, aName, aVersion, aPurpose, aRelease, aPlatform, aComment, null, null, sup);
    }

    public static ClientProject create(ClientTask task,
                                       String aName, String aVersion,
                                       String aPurpose, String aRelease, String aPlatform,
                                       String aComment, String workAreaPath,
                                       WorkAreaProperties properties,
                                       ErrorSupport sup) throws CcmException
    {
        Project obj;
		try {
			// Creates a top-level project through the project utilities, recorded in the given
			// task rather than the current task.
			ProjectCreateCmd pcc = CcmClient.getCmRoot().projectUtils().getProjectCreateCmd(CcmClient.getContext());
			pcc.setName(aName).
	            setVersion(aVersion).
	            setPurpose(aPurpose).
	            setRelease(aRelease).
	            setPlatform(aPlatform).
	            setComment(aComment).
	            setTask(task.getControlledObject()).
	            setReturnAttributes(getMinimumAttributeNames());

			if (workAreaPath != null) {
				pcc.setWorkAreaPath(workAreaPath);
			} else if (properties == null) {
				// if a properties object has been set, the work area values are
				// part of the properties; otherwise no work area is maintained
				pcc.setWorkAreaEnabled(false);
			}

            if (properties != null) {
                pcc.setWorkAreaEnabled(properties.getMaintainWorkArea()).
                    setWorkAreaPath(properties.getWorkAreaPathWithoutSubdirectory()).
                    setAllFilesModifiable(properties.getFilesModifiable()).
                    setRelativeWorkArea(properties.getRelative()).
                    setUseLinks(properties.getUsingSymbolicLinks()).
                    setIncludeSubdirectory(properties.getIncludeProjectSubdirectory()).
                    setTranslateNewLines(properties.getTranslateFiles()).
                    setUseCopyTime(properties.getUseCopyTime());
            }
            // outside Windows, link based work areas can be disabled by preference
            else if (!Environment.isOSWindows()) {
				boolean allowLinkWA = CcmClient.getBooleanPreference("user.allow.link.based.workareas",true);

				if(allowLinkWA==false) {
					pcc.setUseLinks(allowLinkWA);
				}
            }

			// When successful, the new project is returned with the project minimum attributes.
			obj = (Project)pcc.execute();
		} catch (ProjectCreateSucceededButWorkAreaFailedException workAreaFailureException) {
            // Creation succeeded but the work area failed. The error is reported to sup or to the
            // message manager, and the project is used anyway.
            if (sup == null) {
                CcmClient.getMessageManager().reportError(workAreaFailureException);
            } else {
                sup.reportError(workAreaFailureException);
            }

            obj = workAreaFailureException.getNewProject();
		}
        // This flush sits outside a finally, so it runs after success or after the work-area
        // failure path. Any other exception propagates before it runs.
        CcmClient.getEventHandler().flushEvents();

        if(obj==null) return null;
        return ClientObjectCache.getClientObject(ClientProject.class, obj);
    }

    /** Checks in this Project including its products and its hierarchy. */
    public void checkin() throws CcmException
    {
        // Includes projects, products and the hierarchy in the check-in.
        getControlledObject().getProjectCheckInCmd(CcmClient.getContext()).
                              setProjects(true).
                              setProducts(true).
                              setHierarchy(true).
                              execute();
    }

    public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(String snapshotPath,
                                                      boolean includeSubprojects) throws CcmException
	{
		// Returns a configured snapshot command without running it; the caller executes it.
		WorkAreaSnapshotCmd cmd = getControlledObject().getWorkAreaSnapshotCmd(CcmClient.getContext());
		cmd.setIncludeSubprojects(includeSubprojects);
		cmd.setSnapshotPath(snapshotPath);
		return cmd;
	}

    public void setProjectScope(ProjectSetWorkAreaPropertiesCmd.ProjectScope projectScope) {
        // Affects only later saves of work-area properties.
        this.projectScope = projectScope;
    }

    public ProjectSetWorkAreaPropertiesCmd.ProjectScope getProjectScope() {
        return projectScope;
    }

    @Override
    public Attribute getAttribute(String attrName) throws CcmException
    {
        Attribute result = null;
        // Cached attributes, including a previously built "%work_area_path", come from the base
        // class.
        if(isAttrCached(attrName)) {
            result = super.getAttribute(attrName);
        } else if(attrName.equals("%work_area_path")) {
        	
            // First access to "%work_area_path" builds a string attribute from the API path and
            // caches it, so later calls take the cached branch.
            result = Attribute.buildAttribute("%work_area_path", "string",
            		getControlledObject().getWorkAreaPath(CcmClient.getContext()));
            addPseudoAttrName("%work_area_path");
            addAttribute("%work_area_path", result);
        } else {
            result = super.getAttribute(attrName);
        }
        return result;
    }

    @Override
    protected ValueModel createValueModel(String attribute) {
        // Purpose is read from the API as the purpose object's name rather than from the stored
        // attribute value.
        if("purpose".equals(attribute)) {
            return new ApiDerivedValueModel() {
                @Override
                protected Object callApi() throws CcmException {
                    return ClientProject.this.getControlledObject().getPurpose(CcmClient.getContext()).getName();
                }
            };
        } else if(PROJECT_SUBDIR_TEMPLATE_VALUE.equals(attribute)) {
            return new ApiDerivedValueModel() {
                @Override
                protected Object callApi() throws CcmException {
                    return ClientProject.this.getControlledObject().getSubDirTemplate(
                    		CcmClient.getContext());
                }
            };
        }

        // Starts the background load if needed and returns the model shared for this key. Until
        // the load finishes, the model reports "..." as its value.
        if(WORK_AREA_PROPERTY_ACCESSORS.containsKey(attribute)) {
            workAreaPropertiesModelFactory.initializeProperties();
            return workAreaPropertiesModelFactory.getModel(attribute);
        }

        return super.createValueModel(attribute);
    }    
    

    @Override
    protected void saveApiChanges(Map<String, Object> attributesToSave) throws CcmException {
        // Every save path below makes blocking API calls, so this must not run on the event
        // dispatch thread.
        GuiTools.assertNotEventDispatchThread();

        // Each key handled here is removed from the map, so the later steps and the base class
        // never process it again. Because release is always taken here, saveHierarchyChanges only
        // ever handles version and platform.
        if (attributesToSave.containsKey("purpose")
            || attributesToSave.containsKey("release")
			|| attributesToSave.containsKey(PROJECT_SUBDIR_TEMPLATE_VALUE) ) {

            ProjectModifyCmd pmc = getControlledObject().getProjectModifyCmd(CcmClient.getContext());
            pmc.addMessageListener(new ClientMessageListener(this));

            Collection<Attribute> attributes = Factories.arrayList();
            Collection<ValueModel> valueModelsToReset = Factories.arrayList();
            if(attributesToSave.containsKey("purpose")) {
                valueModelsToReset.add(getAttributeDisplayModel("purpose"));
                // Purpose goes through the modify command; its display model is reset after the
                // command executes.
                pmc.setPurpose(JavaUtils.nullSafeToString(attributesToSave.remove("purpose")));
            }

            if(attributesToSave.containsKey("release")) {
                // Release is sent as an attribute through the modify command.
                attributes.add(buildAttribute("release",
                        JavaUtils.nullSafeToString(attributesToSave.remove("release"))));
                pmc.setAttributes(attributes);
            }

            if(attributesToSave.containsKey(PROJECT_SUBDIR_TEMPLATE_VALUE)) {
                valueModelsToReset.add(getAttributeDisplayModel(PROJECT_SUBDIR_TEMPLATE_VALUE));
                Object obj = attributesToSave.remove(PROJECT_SUBDIR_TEMPLATE_VALUE);
                // The template value must be non-null, since toString is called on it. It is
                // written by a direct API call before the modify command executes.
                getControlledObject().setSubDirTemplate(CcmClient.getContext(), obj.toString());
            }

            // Executes even when only the template key was present, with no purpose or release
            // set.
            pmc.execute();

            // Resets each derived model so that its current value is treated as the saved value.
            for(ValueModel valueModelToReset : valueModelsToReset) {
                ApiDerivedValueModel.fixCurrentValue(valueModelToReset);
            }
        }

        saveWorkAreaChanges(attributesToSave);
        saveHierarchyChanges(attributesToSave);

        super.saveApiChanges(attributesToSave);
    }

    private void saveWorkAreaChanges(Map<String, Object> attributesToSave) throws CcmException {
        // Returns early when no key in the map is a work-area key.
        if(Collections.disjoint(attributesToSave.keySet(), WORK_AREA_PROPERTY_ACCESSORS.keySet())) {
            return;
        }

        // Starts from a clone of the last saved properties. This blocks until the first load is
        // done. Unsaved edits whose keys are not in the map are not included.
        WorkAreaProperties tempProps = workAreaPropertiesModelFactory.getOriginalProperties();

        Collection<WorkAreaPropertiesModelFactory.WorkAreaPropertyValueModel> valueModelsToReset =
                Factories.arrayList();
        for(Map.Entry<String, WorkAreaPropertyAccess> entry : WORK_AREA_PROPERTY_ACCESSORS.entrySet()) {
            String attributeName = entry.getKey();

            // Example: {"maintain_wa": true, "owner": "x"} sets maintain on the copy and removes
            // that key, leaving "owner" for the later steps.
            if(attributesToSave.containsKey(attributeName)) {
                Object value = attributesToSave.remove(attributeName);
                WorkAreaPropertyAccess access = entry.getValue();
                access.setValue(value, tempProps);

                valueModelsToReset.add(workAreaPropertiesModelFactory.getModel(attributeName));
            }
        }

        // Sends the whole property set in one command, using the current project scope.
        setWorkAreaProperties(tempProps);

        // Copies each saved value into the original properties, so these models no longer report
        // themselves as modified.
        for(WorkAreaPropertiesModelFactory.WorkAreaPropertyValueModel model : valueModelsToReset) {
            model.fixCurrentValue();
        }
    }

    private void saveHierarchyChanges(Map<String, Object> attributesToSave) throws CcmException {

		// Names are collected first because removing entries while iterating keySet would break
		// the iteration.
		Collection<String> attributeNamesToChange = Factories.arrayList();
		for(String attrName : attributesToSave.keySet()) {
			if(HIERARCHY_ATTRIBUTES.contains(attrName)) {
				attributeNamesToChange.add(attrName);
			}
		}
		
		Collection<Attribute> attributesToSet = Factories.arrayList();
		Collection<String> attributesToRemove = Factories.arrayList();
		
		for(String attributeName : attributeNamesToChange) {
			Object value = attributesToSave.remove(attributeName);
			// A null value deletes the attribute across the hierarchy; any other value sets it.
			// Example: {"version":"2.0","platform":null} sets version and deletes platform.
			if(value==null) {
				attributesToRemove.add(attributeName);
			} else {
				attributesToSet.add(buildAttribute(attributeName, value));
			}
		}
		if(!attributesToSet.isEmpty()) {
			getControlledObject().setAttributesHierarchy(CcmClient.getContext(), attributesToSet);
		}
		if(!attributesToRemove.isEmpty()) {
			getControlledObject().deleteAttributesHierarchy(CcmClient.getContext(), attributesToRemove);
		}
		
		// Only attributes that were set are stored in the local cache; deleted ones are not
		// removed from it here.
		for(Attribute attr : attributesToSet) {
		    addAttribute(attr.getName(), attr);
		}
    }
    
    protected Collection<String> getThisMinimumAttributeNames()
	{
		// Lets base-class code get the project minimum set instead of the versioned-object set.
		return minimumAttributeNames;
	}

    public ClientVersionedObject getRecommendedObjectVersion(DirectoryEntry entry) throws CcmException {
        // Recommends a version for a directory entry rather than for an object; null when the API
        // has none.
        VersionedObject estimate = getControlledObject().recommend(CcmClient.getContext(), entry,
                ClientVersionedObject.getMinimumAttributeNames());
        if (estimate == null) {
            return null;
        }
        return ClientObjectCache.getClientObject(ClientVersionedObject.class, estimate);
    }

    public void bindObject(DirectoryEntry entry, ClientVersionedObject member) throws CcmException {
        // The flush runs only when bind returns normally, since it is not in a finally.
        getControlledObject().bind(CcmClient.getContext(), entry, member.getControlledObject());
        CcmClient.getEventHandler().flushEvents();
	}


    public static ClientQuery<ClientProject> query(QueryHelper queryHelper, String[] attributes_to_return,
                                                     QueryCallbackInterface callback, ErrorSupport errorSupport) {
        // Runs the shared query helper with the project minimum attributes plus the requested
        // ones, and narrows the result type.
        return GenericsUtils.<ClientQuery<ClientProject>> uncheckedCast(ClientCmObject.query(queryHelper,
                getMinimumAttributeNames(), Arrays.asList(attributes_to_return), callback, errorSupport));
    }

    private Collection<ClientProjectGrouping> getAssociatedProjectGroupingsFromDatabase() throws CcmException {
        // A project has at most one grouping here. Null from the API gives an empty list,
        // otherwise a one-element list.
        ProjectGrouping groupingObject = getControlledObject().getProjectGrouping(CcmClient.getContext(),
                ClientProjectGrouping.getMinimumAttributeNames());
        if (groupingObject == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(ClientObjectCache.getClientObject(ClientProjectGrouping.class,
                groupingObject));
    }

    /**
     * Synchronized lazy creation, so concurrent callers get the same manager. Its database loader
     * delegates to the grouping lookup above.
     */
    public synchronized AssociationManager<ClientProjectGrouping> getAssociatedProjectGroupingsManager() {
        if (associatedProjectGroupingsManager == null) {
            associatedProjectGroupingsManager = new AssociationManager<ClientProjectGrouping>(this,
                "project_grouping", true) {
                    @Override
                    protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
                        return GenericsUtils.<Collection<Object>> uncheckedCast(getAssociatedProjectGroupingsFromDatabase());
                    }
                };
        }
        return associatedProjectGroupingsManager;
    }

    public synchronized ClientProjectGrouping getAssociatedProjectGrouping()
                throws CcmException {
        // First associated grouping, or null when there is none.
        Collection<ClientProjectGrouping> groupings = GenericsUtils.checkedCollectionCast(ClientProjectGrouping.class, getAssociatedProjectGroupingsManager().getAssociatedObjects());
        if (!groupings.isEmpty()) {
            ClientProjectGrouping grouping = groupings.iterator().next();
            return grouping;
        }
        return null;
    }

    private Collection<ClientProject> getAssociatedBaselineProjectsFromDatabase() throws CcmException {
        // Related projects through the "baseline_project" relationship, wrapped through the cache.
        List projects = getControlledObject().getRelated(CcmClient.getContext(), "baseline_project",
                ClientProject.getMinimumAttributeNames());

        return ClientObjectCache.getClientObjects(ClientProject.class, projects);
    }

    public synchronized AssociationManager<ClientBaseline> getAssociatedBaselineProjectsManager() {
        // Synchronized lazy creation. The anonymous manager loads projects through
        // getAssociatedBaselineProjectsFromDatabase.
        if (associatedBaselineProjectsManager == null) {
            associatedBaselineProjectsManager = new AssociationManager<ClientBaseline>(this,
                "baseline_project", true) {
                private static final long serialVersionUID = 1L;

                @Override
                protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
                    return GenericsUtils.<Collection<Object>> uncheckedCast(getAssociatedBaselineProjectsFromDatabase());
                }

            };
        }
        return associatedBaselineProjectsManager;
    }

    public synchronized ClientProject getAssociatedBaselineProject() throws CcmException {
        // Returns the first related project or null; the extra cast matches the checked collection
        // type.
        Collection<ClientProject> baselineProjects = GenericsUtils.checkedCollectionCast(ClientProject.class, getAssociatedBaselineProjectsManager().getAssociatedObjects());
        if (!baselineProjects.isEmpty()) {
            ClientProject associatedBaselineProject = (ClientProject) baselineProjects.iterator().next();
            return associatedBaselineProject;
        }

        return null;
    }

    /**
	 * Return the list of projects matching the matchString.
	 */
	public static Collection<ClientObject> getMatchingProjects(String matchString) throws CcmException {
		// Uses the project minimum attributes and wraps the results as ClientObject instances.
		List<Project> controlledProjects = CcmClient.getCmRoot().projectUtils().getMatchingProjects(CcmClient.getContext(), matchString, getMinimumAttributeNames());
		return ClientObjectCache.getClientObjects( ClientObject.class, controlledProjects);
	}

	/**
	 * This method returns the list of values for a hierarchy matching the specified filter string
	 */
	public List<String> getHierarchyVersions(String hierarchyName) throws CcmException {
		// A null name becomes an empty filter string before the API call.
		String filter = hierarchyName==null ? "" : hierarchyName;
		return getControlledObject().getHierarchyVersions(CcmClient.getContext(), filter);
	}

	public static Collection<String> getMinimumAttributeNames() {
		// Static access to the same unmodifiable set that getThisMinimumAttributeNames returns.
		return minimumAttributeNames; 
	}

	
	@Override
	public Set<String> getGroups() throws CcmException {
		// Lazily caches the groups from the API. If the API returns null, the next call asks
		// again.
		if (groupsData == null) {
			groupsData = getControlledObject().getGroups(CcmClient.getContext());
		}
		return groupsData;
	}


    /**
     * @return true if the current object can be added to a baseline the user tries
     * to create
     * @throws CcmException
     */
    public boolean canBeAddedToBaseline() throws CcmException {
        // The API decides from the attribute values already stored on this client object.
        Map storedAttributeValues = getStoredAttributeValues();
        return getControlledObject().canBeAddedToBaseline(CcmClient.getContext(),
                storedAttributeValues);
    }


    /**
     * Reads and writes one field of WorkAreaProperties for one pseudo-attribute. isModified and
     * revert compare getValue results, so setValue(getValue(p), q) must copy that field unchanged.
     */
    private static interface WorkAreaPropertyAccess {
        public abstract Object getValue(WorkAreaProperties properties);
        public abstract void setValue(Object value, WorkAreaProperties properties);
    }

    private static Map<String, WorkAreaPropertyAccess> createWorkAreaPropertyAccessors() {
        Map<String, WorkAreaPropertyAccess> accessors = Factories.hashMap();
        // The path accessor uses the path without the project subdirectory. A null value is stored
        // as a null path.
        accessors.put("%work_area_path", new WorkAreaPropertyAccess() {

            public Object getValue(WorkAreaProperties properties) {
                return properties.getWorkAreaPathWithoutSubdirectory();
            }

            public void setValue(Object value, WorkAreaProperties properties) {
                properties.setWorkAreaPath(JavaUtils.nullSafeToString(value, null));
            }

        });
        accessors.put("is_relative", new WorkAreaPropertyAccess() {

            public Object getValue(WorkAreaProperties properties) {
                return properties.getRelative();
            }

            public void setValue(Object value, WorkAreaProperties properties) {
                properties.setRelative(JavaUtils.asBoolean(value));
            }

        });
        // This key maps to the include-project-subdirectory flag, not to a template text.
        accessors.put("project_subdir_template", new WorkAreaPropertyAccess() {

            public Object getValue(WorkAreaProperties properties) {
                return properties.getIncludeProjectSubdirectory();
            }

            public void setValue(Object value, WorkAreaProperties properties) {
                properties.setIncludeProjectSubdirectory(JavaUtils.asBoolean(value));
            }

        });
        // Inverted mapping: copy-based true means no symbolic links. Example: setting true stores
        // usingSymbolicLinks false, and reading it gives true again.
        accessors.put("is_copy_based_wa", new WorkAreaPropertyAccess() {

            public Object getValue(WorkAreaProperties properties) {
                return !properties.getUsingSymbolicLinks();
            }

            public void setValue(Object value, WorkAreaProperties properties) {
                properties.setUsingSymbolicLinks(!JavaUtils.asBoolean(value));
            }

        });
        accessors.put("maintain_wa", new WorkAreaPropertyAccess() {

            public Object getValue(WorkAreaProperties properties) {
                return properties.getMaintainWorkArea();
            }

            public void setValue(Object value, WorkAreaProperties properties) {
                properties.setMaintainWorkArea(JavaUtils.asBoolean(value));
            }

        });
        accessors.put("modifiable_wa", new WorkAreaPropertyAccess() {

            public Object getValue(WorkAreaProperties properties) {
                return properties.getFilesModifiable();
            }

            public void setValue(Object value, WorkAreaProperties properties) {
                properties.setFilesModifiable(JavaUtils.asBoolean(value));
            }

        });
        accessors.put("use_wa_time", new WorkAreaPropertyAccess() {

            public Object getValue(WorkAreaProperties properties) {
                return properties.getUseCopyTime();
            }

            public void setValue(Object value, WorkAreaProperties properties) {
                properties.setUseCopyTime(JavaUtils.asBoolean(value));
            }

        });
        accessors.put("file_translation", new WorkAreaPropertyAccess() {

            public Object getValue(WorkAreaProperties properties) {
                return properties.getTranslateFiles();
            }

            public void setValue(Object value, WorkAreaProperties properties) {
                properties.setTranslateFiles(JavaUtils.asBoolean(value));
            }

        });
        // Unmodifiable, so the key set used by the constructor and the save code cannot change
        // after class initialization.
        return Collections.unmodifiableMap(accessors);
    }

    static private Collection<String> initMinimumAttributeNames() {
        // Extends the versioned-object minimum with purpose and platform and wraps the result as
        // unmodifiable.
        Collection<String> minimumAttributes = Factories.hashSet(ClientVersionedObject.getMinimumAttributeNames());
        minimumAttributes.add("purpose");
        minimumAttributes.add("platform");
        return Collections.unmodifiableCollection(minimumAttributes);
    }

    /**
     * Holds the shared work-area state. originalProperties is the last loaded or saved state, and
     * currentProperties holds the user's edits. Both are guarded by lock, and initialized is
     * signalled when the first load sets them.
     */
    private class WorkAreaPropertiesModelFactory {
        /**
         * One model per attribute name, created on demand and shared by every caller.
         */
        private final ConcurrentMap<String, WorkAreaPropertyValueModel> models = Factories.concurrentMap();
        private final ReentrantLock lock = new ReentrantLock();
        private final Condition initialized = lock.newCondition();
        private WorkAreaProperties originalProperties, currentProperties;

        /**
         * Starts a background worker on each call. The worker loads only while originalProperties
         * is still null. If two calls overlap, both may load, and updateProperties treats the
         * second load as a refresh.
         */
        public void initializeProperties() {
            new CcmSwingWorker<Void>(BusyIndicatorFactory.get()) {
                
                @Override
                protected Void doInBackground() throws CcmException {
                    if(originalProperties==null) {
                        updateProperties();
                    }
                    return null;
                }
                
            }.execute();
        }

        public WorkAreaProperties getOriginalProperties() {
            // Waiting happens with the lock held. Condition.await releases the lock until the load
            // signals, then takes it back.
            lock.lock();
            try {
                awaitInitialization();
                // Returns a clone, so edits by the caller do not change the shared original.
                return originalProperties.clone();
            } finally {
                lock.unlock();
            }
        }

        public WorkAreaPropertyValueModel getModel(String attributeName) {
            // putIfAbsent keeps a single model per name when threads race. Names without an
            // accessor give null.
            if(!models.containsKey(attributeName)) {
                WorkAreaPropertyAccess access = WORK_AREA_PROPERTY_ACCESSORS.get(attributeName);
                if(access==null) {
                    return null;
                }
                models.putIfAbsent(attributeName, new WorkAreaPropertyValueModel(access));
            }
            return models.get(attributeName);
        }

        public void updateProperties() throws CcmException {
            // The API fetch runs before taking the lock, so readers are not blocked during the
            // call.
            GuiTools.assertNotEventDispatchThread();
            WorkAreaProperties tempProperties = getControlledObject().getWorkAreaProperties(CcmClient.getContext());
            Logger.getLogger(ClientProject.class.getName()).
                fine("Path is: " + tempProperties.getWorkAreaPathWithoutSubdirectory() + " for " + getDisplayName());
            Logger.getLogger(ClientProject.class.getName()).
                fine("Linked based is: " + tempProperties.getUsingSymbolicLinks() + " for " + getDisplayName());

            Collection<WorkAreaPropertyValueModel> updatedModels = Factories.arrayList();
            lock.lock();
            try {
                // First load: original and current both become clones, waiting threads are
                // signalled, and every model created so far is notified.
                if(originalProperties==null) {
                    originalProperties = tempProperties.clone();
                    currentProperties = tempProperties.clone();
                    updatedModels.addAll(models.values());
                    initialized.signalAll();
                } else {
                    // keep user modifications, refresh only unmodified values
                    for(WorkAreaPropertyValueModel model : models.values()) {
                        // Refresh: only models without user edits take the new value. Example: if
                        // the user changed maintain_wa and the server changed the path, the path
                        // updates and maintain_wa keeps the user's value. isModified takes the
                        // same ReentrantLock again, which is allowed because it is reentrant.
                        if(!model.isModified()) {
                            WorkAreaPropertyAccess access = model.access;
                            access.setValue(access.getValue(tempProperties), currentProperties); 
                            updatedModels.add(model);
                        }
                    }
                    // Afterwards original holds the new server values, so a user edit that now
                    // matches the server no longer counts as modified.
                    originalProperties = tempProperties.clone();
                }
            } finally {
                lock.unlock();
            }
            // Notifications run after the lock is released.
            fireValuesChanged(updatedModels);
        }

        private void fireValuesChanged(final Collection<WorkAreaPropertyValueModel> affectedModels) {
            // Posts the notifications to the event dispatch thread, so listeners run there even
            // though the load happened in the background.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for(WorkAreaPropertyValueModel model : affectedModels) {
                        model.fireValueChanged();
                    }
                }
            });
        }

        private void awaitInitialization() {
            // The caller must hold lock. The loop waits again after spurious wakeups. An interrupt
            // is rethrown unchecked.
            assert lock.isHeldByCurrentThread();
            try {
                while(originalProperties==null) {
                    initialized.await();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * View of one field of the shared properties: reads and writes go to currentProperties,
         * and modification is measured against originalProperties.
         */
        private class WorkAreaPropertyValueModel implements ValueModel {
            private final WorkAreaPropertyAccess access;
            /**
             * CopyOnWriteArrayList lets listeners be added or removed while an event is being
             * fired.
             */
            private final Collection<ValueDataListener> listeners =
                    new CopyOnWriteArrayList<ValueDataListener>();

            public WorkAreaPropertyValueModel(WorkAreaPropertyAccess access) {
                this.access = access;
            }

            public void addValueDataListener(ValueDataListener listener) {
                listeners.add(listener);
            }

            public void removeValueDataListener(ValueDataListener listener) {
                listeners.remove(listener);
            }

            public Object getValue() {
                lock.lock();
                try {
                    if(originalProperties==null) {
                        // Before the first load, the value is the placeholder string "..." rather
                        // than the field's own type.
                        return "...";
                    } else {
                        return access.getValue(currentProperties);
                    }
                } finally {
                    lock.unlock();
                }
            }

            public boolean isModified() {
                lock.lock();
                try {
                    // Before the first load, nothing counts as modified.
                    if(originalProperties==null) {
                        return false;
                    }

                    Object originalValue = access.getValue(originalProperties);
                    Object currentValue = access.getValue(currentProperties);
                    return !JavaUtils.nullSafeEquals(originalValue, currentValue);
                } finally {
                    lock.unlock();
                }
            }
            
            /**
             * Copies the original value back into current. The change event is fired only when the
             * value really changed, and only after the lock is released.
             */
            public void revert() {
                boolean modified = false;
                
                lock.lock();
                try {
                    if(originalProperties!=null) {
                        Object originalValue = access.getValue(originalProperties);
                        if(!JavaUtils.nullSafeEquals(originalValue, access.getValue(currentProperties))) {
                            access.setValue(originalValue, currentProperties);
                            modified = true;
                        }
                    }
                } finally {
                    lock.unlock();
                }

                if(modified) {
                    fireValueChanged();
                }
            }

            public void setValue(Object value) {
                lock.lock();
                try {
                    // Blocks until the first load is done. An equal value fires nothing. A
                    // different one is stored and fired on the calling thread while the lock is
                    // still held.
                    awaitInitialization();
                    if(!JavaUtils.nullSafeEquals(access.getValue(currentProperties), value)) {
                        access.setValue(value, currentProperties);
                        fireValueChanged();
                    }
                } finally {
                    lock.unlock();
                }
            }

            /**
             * Copies the current value into original so the model stops reporting a change. It
             * does not wait for loading and fires no event, so originalProperties must already be
             * set, as it is after a save.
             */
            public void fixCurrentValue() {
                lock.lock();
                try {
                    access.setValue(access.getValue(currentProperties), originalProperties);
                } finally {
                    lock.unlock();
                }
            }

            public void fireValueChanged() {
                // The event carries getValue(), which takes the lock. Listeners are called on the
                // current thread.
                ValueDataEvent event = new ValueDataEvent(this, getValue());
                for(ValueDataListener listener : listeners) {
                    listener.valueChanged(event);
                }
            }

        }
    }

}
