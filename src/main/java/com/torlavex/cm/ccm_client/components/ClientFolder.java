package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.query.InteractiveTaskQueryEditor;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.Folder.ModifiableByMode;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

/**
 * Provides a client-side view of the CM Synergy folder objects. Folders are
 * associated with a configurable collection of requests (tasks and change
 * requests).
 * 
 */
@Version("%full_filespec: ClientFolder.java,BJ#64:java:J#1 %")
public final class ClientFolder extends ClientCmObject {

    /**
     * A string containing a comma-separated list of the default attribute
     * names of this class.
     */
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils
			.createAttributeNameList("%folder_id",
					"description",
					"%modifiable_by");

	/**
	 * The label is read once, when the class loads; later changes to the GUI locale do not reach
	 * this template.
	 */
	private static final String FOLDER_DISPLAYNAME_TEMPLATE = GuiTools
			.getLabel("TaskAndCrDisplaynameFormat");

    private static Set<String> minimumAttributeNames;

    private volatile AssociationManager<?> associatedTasksManager;
    private TaskQuery taskQuery;
    private volatile AssociationManager<?> associatedTemplateManager;

    static {
        // The set is built in a mutable temporary and then published read-only, so
        // getMinimumAttributeNames() callers cannot change it.
        Set<String> tempAttrSet = Factories.<String> hashSet();
        tempAttrSet.add("description");
        tempAttrSet.add("add_tasks_manually");
        tempAttrSet.addAll(ClientObject.getMinimumAttributeNames());
        // This is checked only once, when the class loads, so the set fixed here does not change
        // if DCM is initialized later.
        if(CcmClient.isDCMInitialized()){
        	tempAttrSet.add("modifiable_in");
            tempAttrSet.add("created_in");
        }
        minimumAttributeNames = Collections.unmodifiableSet(tempAttrSet);
    }

    /**
     * Creates a ClientFolder that wraps the given Folder API object.
     * 
     * @param apiFolder
     * 
     * @see ClientCmObject#ClientCmObject(CmObject)
     */
    public ClientFolder(Folder apiFolder) {
        super(apiFolder);
    }

    /**
     * @return an unmodifiable java.util.Set containing the String names of the
     *         attributes that are typically preloaded when constructing
     *         ClientFolder objects.
     */
    public static Set<String> getMinimumAttributeNames() {
        return minimumAttributeNames;
    }

    /**
     * Gets the tasks and change requests associated with this folder.
     * 
     * @return an unmodifiable java.util.Collection
     * @see #getAssociatedTasksManager()
     */
    public Collection<ClientTask> getTasks() throws CcmException {
        return GenericsUtils.checkedCollectionCast(ClientTask.class,
				getAssociatedTasksManager().getAssociatedObjects());
    }

    /**
     * Gets a collection containing the tasks and change requests associated
     * with this folder, directly from the database.
     * 
     * @return a java.util.Collection
     * @throws CcmException
     */
    private Collection<ClientObject> getAssociatedTasksFromDatabase() throws CcmException {
        // Tasks are fetched with ClientTask's minimum attributes so that their cached wrappers
        // arrive already loaded.
        Set<Task> apiTasks = getControlledObject().getTasks(CcmClient.getContext(),
														ClientTask.getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientObject.class, 
        											apiTasks);
    }

    /**
     * Gets the AssociationManager for working with the tasks and change
     * requests associated with this folder.
     * 
     * @return
     */
    public AssociationManager<?> getAssociatedTasksManager() {
        // The lock makes sure only one manager is created per folder even when several threads ask
        // at once.
        synchronized (this) {
            if (associatedTasksManager == null) {
                associatedTasksManager = new AssociationManager<ClientTask>(this, 
                		"task_in_folder", true) {
                    @Override
                    protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
                        return GenericsUtils.cast(Object.class,
								getAssociatedTasksFromDatabase());
                    }
                };
            }
            return associatedTasksManager;
        }
	}

    /**
     * Gets the AssociationManager for working with the associated folder
     * template of this folder.
     * 
     * @return
     */
    public AssociationManager<?> getAssociatedTemplateManager() {
        synchronized (this) {
            if (associatedTemplateManager == null) {
                associatedTemplateManager = new AssociationManager<ClientFolderTemplate>(this, "folder_template", true) {
                    @Override
                    protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
                        return GenericsUtils.uncheckedCast(
                                getAssociatedTemplatesFromDatabase());
                    }
                };
            }
            return associatedTemplateManager;
        }
    }

    /**
     * {@inheritDoc}
     * Cleanup this Folder by removing the cached lists of associated
     * tasks and templates.
     */
    @Override
    public void cleanup() {
        // These fields are volatile and read here without the lock. The managers are cleared but
        // kept, so later getter calls reuse the same instances.
        if (associatedTemplateManager != null) {
            associatedTemplateManager.clear();
        }
        if (associatedTasksManager != null) {
            associatedTasksManager.clear();
        }
    }

    private Collection<ClientFolderTemplate> getAssociatedTemplatesFromDatabase() throws CcmException {
        List<ControlledObject> cmObjects = getControlledObject().getRelated(CcmClient.getContext(),
                "folder_template", getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientFolderTemplate.class, cmObjects);
    }

    /**
     * Gets the API folders wrapped by the given client folders.
     */
    public static Collection<Folder> asApiFolders(Collection<? extends ClientFolder> clientFolders) {
        // The result list is in the same order as the input, with one API folder for each client
        // folder.
        Collection<Folder> apiFolders = Factories.<Folder> arrayList();
        for (ClientFolder clientFolder : clientFolders) {
            apiFolders.add(clientFolder.getControlledObject());
        }
        return apiFolders;
    }

    /**
     * Copies a folder to a given target project.
     * 
     * @param cmd a configured FolderCopyCmd that was retrieved from one of the
     *        Folder-specific methods in {@link FolderUtils}
     * @return ClientFolder
     * @throws CcmException
     * @see FolderUtils#getFolderCopyCmd(com.torlavex.cm.commcand.SessionContext,
     *      Folder, String, String)
     */
    public static ClientFolder createCopyFolder(FolderCopyCmd cmd) throws CcmException {
        // Return attributes must be set before execute() so that the copied folder comes back with
        // the minimum attributes already loaded.
        cmd.setReturnAttributes(getMinimumAttributeNames());
        Folder apiFolder = cmd.execute();
        return ClientObjectCache.getClientObject(ClientFolder.class, apiFolder);
    }

    /**
     * Creates a new task-based folder containing a fixed list of tasks and
     * change requests.
     * In general, use
     * {@link #createFolderQueryBased(String, Folder.ModifiableByMode, boolean, InteractiveTaskQueryEditor, Collection)}
     * to specify queries for populating the new folder.
     * <p>
     * Executes a FolderCreateCmd
     * </p>
     * 
     * @param folderName
     * @param modifiableBy
     * @param queryBased ignored; the folder is always created task-based
     * @param initialTasks an optional list of tasks to add to the folder
     */
    public static ClientFolder createFolderManuallyBased(String folderName,
												Folder.ModifiableByMode modifiableBy,
												boolean queryBased,
												Collection<? extends Task> initialTasks)
												throws CcmException {
        // The queryBased argument is not used; the folder is always created with
        // setQueryBased(false) and with the given initial tasks.
        Folder newFolder = CmRootImpl.getInstance().folderUtils().getFolderCreateCmd(
                CcmClient.getContext(),
                folderName).setModifiableByMode(modifiableBy).setQueryBased(
                				false).addTasks(initialTasks).execute();
		return ClientObjectCache.getClientObject(ClientFolder.class, newFolder);
	}

    /**
     * Creates a new query-based folder with a task query.
     * <p>
     * Executes a FolderCreateCmd
     * </p>
     * 
     * @param folderName name of the folder
     * @param modifiableBy
     * @param queryBased ignored; the folder is always created query-based
     * @param taskQueryEditor the editor providing the task query
     * @param initialTasks ignored
     */
	public static ClientFolder createFolderQueryBased(	String folderName,
											Folder.ModifiableByMode modifiableBy,
											boolean queryBased,
											final InteractiveTaskQueryEditor taskQueryEditor,
											Collection<? extends Task> initialTasks)
													throws CcmException,
													MissingValueException {
		TaskQuery taskQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
		QueryHelper helper;
        try {
			// The editor is read on the event thread; an exception thrown by getQuery() comes back
			// wrapped in an ExecutionException and is unwrapped below.
			helper = SwingHelper.<QueryHelper> getFromEventThread(new Callable<QueryHelper>() {
					@Override
					public QueryHelper call() throws MissingValueException {
                        return taskQueryEditor.getQuery();
					}
                });
        } catch (ExecutionException e) {
			SwingHelper.throwIfUnchecked(e.getCause());
			// The Callable declares only MissingValueException, so once unchecked causes have been
			// rethrown above, any remaining cause can only be that type and the cast holds.
			throw (MissingValueException) e.getCause();
        }
		taskQuery.setQueryClauses(helper.getQueryClauses());
		taskQuery.setQueryString(helper.getQueryString());
        // The folder is created only after the editor's query has been read; a
        // MissingValueException from the editor stops the method before anything is created on the
        // server.
        Folder newFolder = CmRootImpl.getInstance()
        		.folderUtils().getFolderCreateCmd(
                CcmClient.getContext(), folderName).setModifiableByMode(modifiableBy)
                .setQueryBased(true)
                .setTaskQuery(taskQuery)
                .setReturnAttributes(getMinimumAttributeNames())
                .execute();
        return ClientObjectCache.getClientObject(ClientFolder.class, newFolder);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public Folder getControlledObject() {
        return (Folder) super.getControlledObject();
    }

    /**
     * @return the description attribute
     * @shortcut for getAttributeValue("description")
     * @throws CcmException
     * @see #getAttributeValue(String)
     */
    public String getDescription() throws CcmException {
        return (String) getAttributeValue("description");
    }

    /**
     * @return the localized modifiable_by mode
     * @throws CcmException
     */
    public String getModifiableByMode() throws CcmException {
        return getLocalizedModifiableByMode();
    }

    /**
     * @return boolean
     * @throws CcmException
     * @see #getAttributeValue(String)
     */
    public boolean areTasksPopulatedManually() throws CcmException {
        return getControlledObject().isManual(CcmClient.getContext(),
                getStoredAttributeValues());
    }

    /**
     * If this folder uses a task query, this method returns the query.
     * 
     * @return
     * @throws CcmException
     */
    public TaskQuery getTaskQuery() throws CcmException {
        // The query is fetched lazily and cached; only update() clears it when a change event
        // reports task_query.
        if (taskQuery == null) {
            taskQuery = getControlledObject().getTaskQuery(CcmClient.getContext());
        }
        return taskQuery;
    }

    /**
     * {@inheritDoc}
     * Gets a formatted String using
     * {@link #FOLDER_DISPLAYNAME_TEMPLATE}
     * as the format template.
     */
    @Override
	public String getDisplayName() throws CcmException {
		// The folder ID and the description fill placeholders {0} and {1} of the display-name
		// template.
		Object[] displayNameParams = new Object[] {	getFolderID(),
													getDescription()	};
		MessageFormat mf = new MessageFormat(FOLDER_DISPLAYNAME_TEMPLATE);
		return mf.format(displayNameParams);
    }

    /**
     * @return gets a string which uniquely identifies this folder by name and,
     *         if DCM is initialized, by subsystem <br>
     *         folder_name
     *         <li>if DCM is NOT initialized <br>
     *         subsystem&lt;dcm delimiter&gt;folder_name <br>
     *         <li>if DCM is initialized
     */
    public String getFolderID() throws CcmException {
		String localName = (String) this
				.getAttributeValue("name");
		if (CcmClient.getDBCache().isDCMInitialized()) {
			String subsystem = (String) this
					.getAttributeValue("subsystem");
			// The delimiter is joined by string concatenation. Subsystem "sub", delimiter "#" and
			// name "f1" give "sub#f1".
			String dcmDelim = CcmClient.getDBCache().getDCMDelimiter();
			return subsystem + dcmDelim + localName;
        } else {
            return localName;
        }
	}

    /**
     * {@inheritDoc}
     * 
     * @return displayNameTemplate = "%subsystem%dcm_delim%name%description",
     *         where "%subsystem%dcm_delim" is only present if DCM is initialized
     */
    @Override
    protected String getDisplayNameTemplate() {
		StringBuilder sb = new StringBuilder();
		// With DCM initialized this builds "%subsystem%dcm_delim%name%description"; without it the
		// result is "%name%description".
		sb.append(CcmClient.isDCMInitialized() ? "%subsystem%dcm_delim"
						: "");
		sb.append("%");
		sb.append("name");
		sb.append("%");
		sb.append("description");
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getAttributeValue(String attibuteName, FetchTime fetchTime)
            throws CcmException {
        // %folder_id is computed only for FetchTime.NOW; any other fetch time passes the name on
        // to the superclass unchanged.
        if (fetchTime == FetchTime.NOW
				&& attibuteName.equals("%folder_id")) {
			return getFolderID();
        }
        return super.getAttributeValue(attibuteName, fetchTime);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Attribute getAttribute(String attributeName) throws CcmException {
        Attribute attribute;
		if (attributeName.equals("%modifiable_by")) {
			String localizedModifiableByMode = getLocalizedModifiableByMode();
			attribute = Attribute.buildAttribute(attributeName,
												"string",
												localizedModifiableByMode);
			// The value is computed here rather than read as a stored attribute, so the name is
			// recorded with addPseudoAttrName.
			addPseudoAttrName(attributeName);
		} else if (attributeName.equals("%is_query_based")) {
			// The pseudo attribute is the negation of add_tasks_manually. A folder with
			// add_tasks_manually true reports %is_query_based false.
			boolean isQueryBased = !JavaUtils.asBoolean(getAttributeValue("add_tasks_manually"));
			attribute = Attribute.buildAttribute(attributeName,
												"boolean",
												Boolean.valueOf(isQueryBased));
			addPseudoAttrName(attributeName);
		} else {
			attribute = super.getAttribute(attributeName);
		}
		return attribute;
	}

    /**
     * {@inheritDoc}
     */
    @Override
	public Object getAttributeValue(String name) throws CcmException {
		if (name.equals("%folder_id")) {
			return this.getFolderID();
		} else if (name.equals("%modifiable_by")) {
			return getLocalizedModifiableByMode();
        }
        return super.getAttributeValue(name);
	}

    @Override
    protected ValueModel createValueModel(String attributeName) {
        if ("task_query".equals(attributeName)) {
            // task_query gets a derived model instead of the inherited one, and the name is
            // recorded as a pseudo attribute.
            addPseudoAttrName(attributeName);
            /*
             * In order to make the table live-updated with query table changes,
             * we create a derived value model
             */
            return new ApiDerivedValueModel() {
                @Override
                protected Object callApi() throws CcmException {
                    // Each call asks the API afresh instead of reading the cached taskQuery field,
                    // so the table follows query changes as they happen.
                    return ClientFolder.this.getControlledObject().getTaskQuery(CcmClient.getContext());
                }
            };
        }
        return super.createValueModel(attributeName);
    }

    @Override
    protected void saveApiChanges(Map<String, Object> changes) throws CcmException {
        if (changes.containsKey("task_query")) {
			FolderModifyCmd modCmd = getControlledObject().getFolderModifyCmd(
					CcmClient.getContext());
            // The entry is removed, not just read, so super.saveApiChanges() never sees
            // task_query; the query is saved only through this FolderModifyCmd.
            modCmd.setTaskQuery((TaskQuery) changes.remove("task_query"));
            modCmd.execute();
            // This runs only after execute() has succeeded, so the derived task_query model is
            // pinned to the value the server accepted; if the command throws, the model is left as
            // it was.
            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("task_query"));
        }
        super.saveApiChanges(changes);
    }

    @Override
    protected Collection<String> getThisMinimumAttributeNames() {
        return minimumAttributeNames;
    }

    /**
     * @return the modifiable_by mode displayed according to the current GUI
     *         locale.
     * @throws CcmException
     * @see CcmClientConstants#FOLDER_MODIFIABLE_BY_STATUS
     * @see GuiTools#getLabel(String)
     * @see ClientProject#getModifiableByMode()
     */
	public String getLocalizedModifiableByMode() throws CcmException {
		String status = this.getStatus();
		// This returns null when the folder's status is not in the localization mapping.
		return getLocalizedModifiableByModeForStatus(status);
	}

    /**
     * Gets the localized modifiable_by mode as shown in
     * {@link #getLocalizedModifiableByMode()}, based on a given status.
     * @return null if the status is not in the localization mapping
     */
    public static String getLocalizedModifiableByModeForStatus(String status) {
        return getModifiableByLocalizationMapping().get(status);
    }

    /**
     * Translates a modifiable-by status to the corresponding
     * FolderModifiableBy enum value.
     * 
     * @param status
     * @return Returns {@link ModifiableByMode#None} if the status option is not supported.
     */
	public static ModifiableByMode getFolderModifiableByMode(String status) {
        Map<String, ModifiableByMode> statusMapping = getModifiableByMapping();
		// Any status that is not one of the four keys maps to ModifiableByMode.None.
		if (!statusMapping.containsKey(status)) {
			return ModifiableByMode.None;
        } else {
			return statusMapping.get(status);
        }
    }
    
    /**
	 * Gets the modifiable_by status of a folder that corresponds to the
	 * localized modifiable_by mode. Falls back to the read-only status if no
	 * status matches.
     * @param localizedModifiableBy
     * @return
     * @see GuiTools#getLabel(String)
     */
    public static String getStatusForLocalizedModifiableByMode(String localizedModifiableBy) {
        // If no status has this localized label, a warning is logged and readonly_folder is
        // returned, so the result is never null.
        String status = JavaUtils.findKeyForValue(getModifiableByLocalizationMapping(), localizedModifiableBy);
        if (status == null) {
            Logger.getLogger(ClientFolder.class.getName()).warning("Status value for \""
                    + localizedModifiableBy + "\" not found.");
            status = "readonly_folder";
        }
        return status;
    }

    /**
     * Creates a query for folders matching particular criteria.
     * 
     * @param helper the query to run
     * @param howAttributes Strings describing which additional attributes
     *        should be retrieved immediately
     * @param callback
     * @param handler
     * @see QueryUtils#getCmObjectQuery(com.torlavex.cm.commcand.SessionContext, String, Class, java.util.Collection)
     */
    public static ClientQuery<ClientObject> query(QueryHelper helper, Collection<String> howAttributes,
                                                  QueryCallbackInterface callback, ErrorSupport handler) {
        return ClientCmObject.query(helper, getMinimumAttributeNames(), howAttributes, callback,
                handler);
    }

    /**
     * Compares the tasks of two folders.
     *
     * @return a <code>Comparison</code> describing the difference between the
     * two folders.
     * @throws CcmException
     * @see com.torlavex.cm.objectapi.utils.FolderUtils#compareTasks(com.torlavex.cm.common_command.SessionContext,Folder,Folder,java.util.Collection )
     */
	public static Comparison<Task, Task> compareTasks(ClientFolder f1,
													ClientFolder f2,
													Collection<String> comparisonAttrNames)
													throws CcmException {
		Folder apiFolder1 = f1.getControlledObject();
		Folder apiFolder2 = f2.getControlledObject();
        // Both folders are compared with the same session context and the same attribute names;
        // the order of f1 and f2 decides which side of the Comparison each folder is on.
        return CcmClient.getCmRoot().folderUtils().compareTasks(CcmClient.getContext(),
																			apiFolder1,
																			apiFolder2,
																			comparisonAttrNames);
    }

    /**
     * {@inheritDoc}
     * Refreshes the cached task query when a relevant change event is fired by
     * the server.
     */
    @Override
    public synchronized void update(CcmObjectChangeEvent ev) throws CcmException {
		if (EventUtilities.hasAttributeChanged(ev, "task_query")) {
            // The cached query is dropped and reloaded at once while the lock is held, so the next
            // getTaskQuery() call returns the server's new query.
            taskQuery = null;
            getTaskQuery();
        }
        super.update(ev);
    }

    /**
     * Adds a Collection of tasks to a client folder and flushes events from the
     * server.
     * 
     * @param clientTasks the tasks to be added
     * @throws CcmException
     */
    public void addTasksToFolder(Collection<? extends ClientTask> clientTasks) throws CcmException {
		List<Task> subset = Factories.<Task> arrayList();
        for (ClientTask clientTask : clientTasks) {
            subset.add(clientTask.getControlledObject());
        }
		FolderModifyCmd addTasksCmd = getControlledObject()
				.getFolderModifyCmd(CcmClient.getContext());
		// This also makes the folder task-based (setQueryBased(false)) before the tasks are added.
		addTasksCmd.setQueryBased(false).addTasks(subset).execute();
        // Events are flushed only after the command has run, so any listener sees the folder's new
        // contents.
        CcmClient.getEventHandler().flushEvents();
    }

    /**
     * Sets the tasks of a client folder to the given Collection and flushes
     * events from the server.
     * 
     * @param clientTasks the tasks the folder should contain
     * @throws CcmException
     */
    public void associateTasks(Collection<? extends ClientTask> clientTasks) throws CcmException {
		List<Task> subset = Factories.<Task> arrayList();
        for (ClientTask clientTask : clientTasks) {
            subset.add(clientTask.getControlledObject());
        }
		FolderModifyCmd addTasksCmd = getControlledObject()
				.getFolderModifyCmd(CcmClient.getContext());
		// setTasks replaces the folder's whole task list with this collection; an empty collection
		// leaves the folder with no tasks. The folder is also made task-based.
		addTasksCmd.setQueryBased(false).setTasks(subset).execute();
        CcmClient.getEventHandler().flushEvents();
    }

    /**
     * Disassociates a Collection of tasks from a client folder and flushes
     * events from the server.
     * 
     * @param clientTasks the tasks to be disassociated
     * @throws CcmException
     */
    public void disAssociateTasks(Collection<? extends ClientTask> clientTasks) throws CcmException {
       List<Task> subset = Factories.<Task> arrayList();
        for (ClientTask clientTask : clientTasks) {
            subset.add(clientTask.getControlledObject());
        }
		FolderModifyCmd modCmd = getControlledObject().getFolderModifyCmd(
				CcmClient.getContext());
		// Unlike addTasksToFolder, this does not change whether the folder is query-based.
		modCmd.removeTasks(subset).execute();
        CcmClient.getEventHandler().flushEvents();
    }

    /**
     * Creates a query for the process rules that use the given folder.
     * 
     * @param targetFolder
     * @param additionalFetchNowAttrNames
     * @param callback
     * @param handler
     */
	public static ClientQuery<ClientObject> getFindUseInProcessRulesQuery(	ClientFolder targetFolder,
													Collection<String> additionalFetchNowAttrNames,
													QueryCallbackInterface callback,
													ErrorSupport handler) {
		return new ClientFindUseQuery<ClientObject>(targetFolder,
                ClientProcessRule.getMinimumAttributeNames(),
				additionalFetchNowAttrNames,
													callback,
													handler) {
			@Override
            public Collection<ClientObject> doQuery() throws CcmException {
				// target is the targetFolder passed to the constructor above, so this cast relies
				// on it being a ClientFolder.
				Folder apiFolder = ((ClientFolder) target)
						.getControlledObject();
				List prTasks = apiFolder.findUseInProcessRules(CcmClient.getContext(),
                        fetchNowAttributeNames);
                return ClientObjectCache.getClientObjects(ClientObject.class,
                														prTasks);
			}
		};
	}

    /**
     * 
     * @return the FolderTemplate used when creating this Folder, or null if
     *         none was used
     * @throws CcmException
     */
    public ClientFolderTemplate getFolderTemplate() throws CcmException {
        FolderTemplate apiFolderTemplate = getControlledObject().getFolderTemplate(
                    CcmClient.getContext(), ClientFolderTemplate.getMinimumAttributeNames());
        // A folder created without a template returns null here instead of a cached wrapper.
        return apiFolderTemplate == null ? null : ClientObjectCache.getClientObject(ClientFolderTemplate.class,
        		apiFolderTemplate);
    }

    /**
     * @return true if the given ClientObject is a ClientTask
     */
    public boolean isPasteable(ClientObject clientObject) {
        return clientObject instanceof ClientTask;
    }

    /**
     * {@inheritDoc}
     * Removes the given tasks from this folder. Must not be called on the
     * event dispatch thread.
     * @throws CcmException
     */
    @Override
    public void cut(Collection<? extends ClientObject> clientObjs) throws CcmException {
        // Objects that are not ClientTasks are skipped without notice. If none are tasks, the
        // command still runs with an empty list. Events are not flushed afterwards.
        GuiTools.assertNotEventDispatchThread();
		Collection<Task> tasks = Factories.<Task> arrayList();
        for (ClientObject clientObj : clientObjs) {
            if (clientObj instanceof ClientTask) {
                tasks.add(((ClientTask) clientObj).getControlledObject());
            }
        }
		FolderModifyCmd modCmd = getControlledObject().getFolderModifyCmd(
				CcmClient.getContext());
        modCmd.removeTasks(tasks);
        modCmd.execute();
    }

    /**
     * {@inheritDoc}
     * Adds the given tasks to this folder. Must not be called on the
     * event dispatch thread.
     * @throws CcmException
     */
    @Override
    public void paste(Collection<? extends ClientObject> clientObjs) throws CcmException {
        // Objects that are not ClientTasks are skipped without notice. If none are tasks, the
        // command still runs with an empty list. Events are not flushed afterwards.
        GuiTools.assertNotEventDispatchThread();
		Collection<Task> tasks = Factories.<Task> arrayList();
        for (ClientObject clientObj : clientObjs) {
            if (clientObj instanceof ClientTask) {
                tasks.add(((ClientTask) clientObj).getControlledObject());
            }
        }
		FolderModifyCmd modCmd = getControlledObject().getFolderModifyCmd(
				CcmClient.getContext());
        modCmd.addTasks(tasks);
        modCmd.execute();
    }

    /**
     * The mapping between the modifiable_by statuses and the corresponding
     * FolderModifiableBy enum values.
     * 
     * @return
     */
	public static Map<String, ModifiableByMode> getModifiableByMapping() {
        // A new map is built on every call, so a caller that changes the result does not affect
        // later calls.
        Map<String, ModifiableByMode> result = Factories.hashMap();
		result.put("shared_folder",
				ModifiableByMode.All);

		result.put("prep_folder",
				ModifiableByMode.BuildManager);

		result.put("working_folder",
				ModifiableByMode.Owner);
        
		result.put("readonly_folder",
				ModifiableByMode.None);
        
        return result;
    }
    
    /**
     * The mapping between the modifiable_by statuses and the corresponding
     * localized modifable_by strings.
     * 
     * @return
     * @see GuiTools#getLabel(String)
     */
    public static Map<String, String> getModifiableByLocalizationMapping() {
        Map<String, String> result = Factories.hashMap();
		// The label key is the prefix followed by the enum constant's string form, for example
		// "FolderModifiableByModeAll" when toString gives the constant name.
		result.put("shared_folder",
    			GuiTools.getLabel("FolderModifiableByMode"+ModifiableByMode.All));

		result.put("prep_folder",
    			GuiTools.getLabel("FolderModifiableByMode"+ModifiableByMode.BuildManager));

		result.put("working_folder",
    			GuiTools.getLabel("FolderModifiableByMode"+ModifiableByMode.Owner));

		result.put("readonly_folder",
    			GuiTools.getLabel("FolderModifiableByMode"+ModifiableByMode.None));

        result.put("...","...");
        
        return result;
        
    }
}
