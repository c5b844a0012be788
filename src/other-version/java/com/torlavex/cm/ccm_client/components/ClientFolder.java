/*
 * Wraps a server-side Folder for the client and exposes its tasks, template, task query and
 * modifiable-by mode as client objects and attributes. Task and template lists come from two
 * AssociationManagers. Each is created on first use under the object's lock, loads through a
 * private database helper, and is emptied by cleanup. The pseudo attributes %folder_id,
 * %modifiable_by, %is_query_based and task_query are answered locally. Edits to task_query are
 * sent through a FolderModifyCmd in saveApiChanges before the remaining values go to the
 * superclass. The static factories run create or copy commands and return the cached client
 * wrapper for the resulting Folder.
 */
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
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

@Version("%full_filespec: ClientFolder.java,72:java:J#1 %")
public final class ClientFolder extends ClientCmObject
{
    /**
     * Created once by getAssociatedTasksManager inside synchronized(this). It is volatile because
     * cleanup reads it without taking that lock.
     */
    private volatile AssociationManager<?> associatedTasksManager;
    private volatile AssociationManager<?> associatedTemplateManager;
    /**
     * Query of a query-based folder, fetched on the first getTaskQuery call and set back to null
     * by update when task_query changes on the server.
     */
    private TaskQuery taskQuery;
    
    
    /**
     * Pattern filled by getDisplayName, with the folder id as MessageFormat argument 0 and the
     * description as argument 1.
     */
    private static final String FOLDER_DISPLAYNAME_TEMPLATE = GuiTools.getLabel("TaskAndCrDisplaynameFormat");
        
    /**
     * Written once by the static block as an unmodifiable set, and shared by all folders through
     * getMinimumAttributeNames and getThisMinimumAttributeNames.
     */
    private static Set<String> minimumAttributeNames;
    /**
     * %folder_id and %modifiable_by are answered by the getAttributeValue and getAttribute
     * overrides below rather than read from stored folder values.
     */
    public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("%folder_id", "description", "%modifiable_by");
    
    public ClientFolder(Folder controlledObject)
    {
        super(controlledObject);
    }

    /**
     * Builds the attributes fetched with every folder: the base object set, plus description and
     * add_tasks_manually, plus modifiable_in and created_in only if DCM is initialized when the
     * class loads. A later change in DCM state does not alter this set.
     */
    static
    {
        Set<String> names = Factories.hashSet();
        names.add("description");
        names.add("add_tasks_manually");
        names.addAll(ClientObject.getMinimumAttributeNames());
        if (CcmClient.isDCMInitialized())
        {
            names.add("modifiable_in");
            names.add("created_in");
        }
        minimumAttributeNames = Collections.unmodifiableSet(names);
    }

    public static Set<String> getMinimumAttributeNames()
    {
        return minimumAttributeNames;
    }

    /**
     * Reads the task_in_folder association through the lazily created manager and casts each
     * element to ClientTask with a runtime check.
     */
    public Collection<ClientTask> getTasks() throws CcmException
    {
        return GenericsUtils.checkedCollectionCast(ClientTask.class, getAssociatedTasksManager().getAssociatedObjects());
    }

    /**
     * Loads the folder's tasks with their minimum attributes, then asks the server when each was
     * added. Each task is paired with that time under the %relate_create_time property. The result
     * is built by walking the add-time map, so its size and order follow that map rather than the
     * task list.
     */
    private Collection<ClientObjectWithProperties<ClientTask>> getAssociatedTasksFromDatabase() throws CcmException
    {
        Collection<Task> tasks = getControlledObject().getTasks(CcmClient.getContext(), ClientTask.getMinimumAttributeNames());
        Map<Task, Date> taskMap = getControlledObject().getTaskAddTimes(CcmClient.getContext(), tasks);
        // The return value is unused. The call brings the whole batch into the client cache, and
        // the per-entry getClientObject lookups below then read from it.
        ClientObjectCache.getClientObjects(ClientTask.class, tasks);

        Collection<ClientObjectWithProperties<ClientTask>> result = Factories.arrayList(taskMap.size());

        for (Map.Entry<Task, Date> entry : taskMap.entrySet())
        {
            Map<String, Object> properties = Factories.hashMap();
            properties.put("%relate_create_time", entry.getValue());
            result.add(new ClientObjectWithProperties<ClientTask>(ClientObjectCache.getClientObject(ClientTask.class, entry
                    .getKey()), properties));
        }
        return result;
    }

    /**
     * Double-checks inside synchronized(this), so concurrent callers get one shared manager. The
     * anonymous subclass defines how tasks are loaded from the database and how raw task objects
     * are wrapped with their add times.
     */
    public AssociationManager<?> getAssociatedTasksManager()
    {
        synchronized (this)
        {
            if (associatedTasksManager == null)
            {
                // When the add-time lookup fails, wrapClientObjects reports the error to the
                // message manager instead of throwing, and every task is then wrapped with a null
                // %relate_create_time.
                associatedTasksManager = new AssociationManager<ClientTask>(this, "task_in_folder", true) {
                    @Override
                    protected List<? extends Object> wrapClientObjects(List<ClientObject> objs)
                    {
                        List<Task> tasks = Factories.arrayList();
                        for (ClientObject taskObj : objs)
                            tasks.add(((ClientTask) taskObj).getControlledObject());

                        Map<Task, Date> taskMap = null;
                        try
                        {
                            taskMap = ClientFolder.this.getControlledObject().getTaskAddTimes(CcmClient.getContext(), tasks);
                        }
                        catch (CcmException e)
                        {
                            CcmClient.getMessageManager().reportError(e);
                        }

                        // The output keeps the input order and size. A task with no entry in
                        // taskMap gets a null time.
                        List<Object> result = Factories.arrayList();
                        for (int i = 0; i < objs.size(); ++i)
                        {
                            ClientObject taskObj = objs.get(i);
                            ClientObjectWithProperties<ClientObject> taskWithProps = new ClientObjectWithProperties<ClientObject>(taskObj);
                            taskWithProps.addProperty("%relate_create_time", taskMap != null ? taskMap.get(taskObj
                                    .getControlledObject()) : null);
                            result.add(taskWithProps);
                        }
                        return result;
                    }

                    @Override
                    protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException
                    {
                        // Delegates to the folder's loader, which already returns tasks wrapped
                        // with their add times, and only widens the element type.
                        return GenericsUtils.cast(Object.class, ClientFolder.this.getAssociatedTasksFromDatabase());
                    }
                };
            }
        }
        return associatedTasksManager;
    }

    /**
     * Same lazy, lock-guarded creation as the task manager, for the folder_template relation. Only
     * the database load is overridden here.
     */
    public AssociationManager<?> getAssociatedTemplateManager()
    {
        synchronized (this)
        {
            if (associatedTemplateManager == null)
            {
                associatedTemplateManager = new AssociationManager<ClientFolderTemplate>(this, "folder_template", true) {
                    @Override
                    @SuppressWarnings("unchecked")
                    protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException
                    {
                        return GenericsUtils.uncheckedCast(ClientFolder.this.getAssociatedTemplatesFromDatabase());
                    }
                };
            }
        }
        return associatedTemplateManager;
    }

    /**
     * Empties whichever association managers were created. The fields keep their values, so the
     * same managers are reused and reloaded after cleanup.
     */
    @Override
    public void cleanup()
    {
        if (associatedTemplateManager != null)
            associatedTemplateManager.clear();
        if (associatedTasksManager != null)
            associatedTasksManager.clear();
    }
    
    /**
     * Fetches objects related by folder_template, requesting the folder's minimum attribute names,
     * and returns their cached ClientFolderTemplate wrappers.
     */
    private Collection<ClientFolderTemplate> getAssociatedTemplatesFromDatabase() throws CcmException
    {
        List<ControlledObject> objs = getControlledObject().getRelated(CcmClient.getContext(), 
                "folder_template", ClientFolder.getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientFolderTemplate.class, objs);
    }

    /**
     * Unwraps each client folder to its API Folder in input order. An empty input gives an empty
     * list.
     */
    public static Collection<Folder> asApiFolders(Collection<? extends ClientFolder> clientFolders)
    {
        Collection<Folder> folders = Factories.arrayList();
        for (ClientFolder folder : clientFolders)
        {
            folders.add(folder.getControlledObject());
        }
        return folders;
    }

    /**
     * The folder's minimum attributes are set as return attributes before execute, so the copied
     * Folder arrives with them. The copy is then mapped to its cached client wrapper.
     */
    public static ClientFolder createCopyFolder(FolderCopyCmd cmd) throws CcmException
    {
        cmd.setReturnAttributes(getMinimumAttributeNames());
        Folder folder = cmd.execute();
        return ClientObjectCache.getClientObject(ClientFolder.class, folder);
    }

    /**
     * Creates a manual folder (setQueryBased(false)) that starts with the given tasks and has the
     * requested modifiable-by mode.
     */
    public static ClientFolder createFolderManuallyBased(String name, Folder.ModifiableByMode modifiableByMode, boolean tasksAreAddedManually, Collection<? extends Task> tasks)
            throws CcmException
    {
        Folder folder = CmRootFactory.getCmRoot()
                .folderUtils()
                .getFolderCreateCmd(CcmClient.getContext(), name)
                .setModifiableByMode(modifiableByMode)
                .setQueryBased(false)
                .addTasks(tasks).execute();

        return ClientObjectCache.getClientObject(ClientFolder.class, folder);
    }

    /**
     * Reads the query from the editor on the Swing event thread and copies its clauses and query
     * string into a fresh TaskQuery. It then creates a query-based folder from that query,
     * requesting the minimum attribute set.
     */
    public static ClientFolder createFolderQueryBased(final String name, Folder.ModifiableByMode modifiableByMode, boolean tasksAreAddedManually,
            final InteractiveTaskQueryEditor queryEditor, Collection<? extends Task> tasks) throws CcmException, MissingValueException
    {
        TaskQuery taskQuery = CmRootFactory.getCmRoot().queryUtils().getTaskQuery();

        QueryHelper queryHelper;
        try
        {
            queryHelper = SwingHelper.getFromEventThread(new Callable<QueryHelper>() {
                @Override
                public QueryHelper call() throws MissingValueException
                {
                    return queryEditor.getQuery();
                }
            });
        }
        catch (ExecutionException e)
        {
            // An unchecked cause from the editor is rethrown as is. Any other cause is rethrown as
            // the MissingValueException that the callable declares.
            SwingHelper.throwIfUnchecked(e.getCause());
            throw (MissingValueException) e.getCause(); // checked exception we
                                                        // assume
        }

        taskQuery.setQueryClauses(queryHelper.getQueryClauses());
        taskQuery.setQueryString(queryHelper.getQueryString());

        Folder folder = CmRootFactory.getCmRoot()
                .folderUtils()
                .getFolderCreateCmd(CcmClient.getContext(), name)
                .setModifiableByMode(modifiableByMode)
                .setQueryBased(true)
                .setTaskQuery(taskQuery)
                .setReturnAttributes(getMinimumAttributeNames()).execute();
        
        return ClientObjectCache.getClientObject(ClientFolder.class, folder);
    }

    @Override
    public Folder getControlledObject()
    {
        return (Folder) super.getControlledObject();
    }

    public String getDescription() throws CcmException
    {
        return (String) getAttributeValue("description");
    }
    
    public String getModifiableByMode() throws CcmException
    {
        return getLocalizedModifiableByMode();
    }
    
    public boolean areTasksPopulatedManually() throws CcmException
    {
        // The API decides from the stored attribute values whether tasks are added by hand.
        // add_tasks_manually is not read directly here.
        return getControlledObject().isManual(CcmClient.getContext(), getStoredAttributeValues());
    }

    public TaskQuery getTaskQuery() throws CcmException
    {
        // Fetched from the server only when no query is cached. update clears the cache so the
        // next call refetches.
        if (taskQuery == null)
        {
            taskQuery = getControlledObject().getTaskQuery(CcmClient.getContext());
        }
        return taskQuery;
    }
    
    /*
     *@return a folder display name built from the folder id and the description
     */
    @Override
    public String getDisplayName() throws CcmException
    {
        // For example, folder id 12 and description Fixes become arguments 0 and 1 of the
        // template.
        Object[] params = new Object[] { getFolderID(), getDescription() };
        return new MessageFormat(FOLDER_DISPLAYNAME_TEMPLATE).format(params);
    }

    public String getFolderID() throws CcmException
    {
        String folderName = (String) getAttributeValue("name");
        // With DCM initialized, the id is the subsystem, then the DCM delimiter, then the name.
        // For example, subsystem db1, delimiter # and name 7 give db1#7. Otherwise the id is the
        // name alone.
        if (CcmClient.getDBCache().isDCMInitialized())
        {
            return (String) getAttributeValue("subsystem") + CcmClient.getDBCache().getDCMDelimiter() + folderName;
        }
        return folderName;
    }
    
    @Override
    protected String getDisplayNameTemplate()
    {
        // Keeps the subsystem and delimiter prefix under the same DCM condition as getFolderID.
        return (CcmClient.isDCMInitialized() ? "%subsystem%dcm_delim" : "") + "%name%description";
    }    
    
    @Override
    public Object getAttributeValue(String attrName, FetchTime fetchTime) throws CcmException
    {
        // Only an immediate fetch of %folder_id is computed here. Every other name or fetch time
        // goes to the superclass.
        if (fetchTime == FetchTime.NOW && attrName.equals("%folder_id"))
        {
            return getFolderID();
        }
        else
        {
            return super.getAttributeValue(attrName, fetchTime);
        }
    }

    @Override
    public Attribute getAttribute(String attrName) throws CcmException
    {
        Attribute attribute;
        // Both pseudo attributes are built from computed values and recorded with
        // addPseudoAttrName. Any other name comes from the superclass.
        if (attrName.equals("%modifiable_by"))
        {
            attribute = Attribute.buildAttribute(attrName, "string", getLocalizedModifiableByMode());
            addPseudoAttrName(attrName);
        }
        else if (attrName.equals("%is_query_based"))
        {
            // Query-based is the negation of add_tasks_manually, so a false value gives true.
            attribute = Attribute.buildAttribute(attrName, "boolean", !JavaUtils.asBoolean(getAttributeValue("add_tasks_manually")));
            addPseudoAttrName(attrName);
        }
        else
        {
            attribute = super.getAttribute(attrName);
        }
        return attribute;
    }

    @Override
    public Object getAttributeValue(String attrName) throws CcmException
    {
        // Both pseudo names are computed on each call. All other names go to the superclass.
        if (attrName.equals("%folder_id"))
        {
            return getFolderID();
        }
        else if (attrName.equals("%modifiable_by"))
        {
            return getLocalizedModifiableByMode();
        }
        return super.getAttributeValue(attrName);
    }

    @Override
    protected ValueModel createValueModel(String attrName)
    {
        // task_query has no stored value. Its model gets its value by asking the API for the
        // folder's task query, and the name is recorded as a pseudo attribute.
        if ("task_query".equals(attrName))
        {
            addPseudoAttrName(attrName);
            return new ApiDerivedValueModel() {
                @Override
                protected Object callApi() throws CcmException
                {
                    return ClientFolder.this.getControlledObject().getTaskQuery(CcmClient.getContext());
                }
            };
        }
        return super.createValueModel(attrName);
    }

    @Override
    protected void saveApiChanges(Map<String, Object> attrValues) throws CcmException
    {
        // task_query is removed from the map before the superclass save, so only the other values
        // reach it. The query goes through its own modify command, and the display model is then
        // fixed to the saved value.
        if (attrValues.containsKey("task_query"))
        {
            FolderModifyCmd cmd = getControlledObject().getFolderModifyCmd(CcmClient.getContext());
            cmd.setTaskQuery((TaskQuery) attrValues.remove("task_query"));
            cmd.execute();
            ApiDerivedValueModel.fixCurrentValue(getAttributeDisplayModel("task_query"));
        }

        super.saveApiChanges(attrValues);
    }

    @Override
    protected Collection<String> getThisMinimumAttributeNames()
    {
        return minimumAttributeNames;
    }

    public String getLocalizedModifiableByMode() throws CcmException
    {
        // Translates the folder's status into a localized label. A status missing from the mapping
        // yields null.
        String status = getStatus();
        return getLocalizedModifiableByModeForStatus(status);
    }
    
    public static String getLocalizedModifiableByModeForStatus(String status)
    {
        return getModifiableByLocalizationMapping().get(status);
    }
    
    /**
     * A status missing from the mapping falls back to None. For example, prep_folder gives
     * BuildManager and an unknown status gives None.
     */
    public static Folder.ModifiableByMode getFolderModifiableByMode(String status)
    {
        Map<String, Folder.ModifiableByMode> map = getModifiableByMapping();
        if (!map.containsKey(status))
            return Folder.ModifiableByMode.None;
        return map.get(status);
    }
    
    public static String getStatusForLocalizedModifiableByMode(String modifiableByMode)
    {
        // Reverse lookup of a label in the localization map. A label with no matching status is
        // logged as a warning and answered with readonly_folder.
        String status = JavaUtils.findKeyForValue(getModifiableByLocalizationMapping(), modifiableByMode);

        if (status == null)
        {
            Logger.getLogger(ClientFolder.class.getName()).warning("Status value for \"" + modifiableByMode + "\" not found.");
            return "readonly_folder";
        }
        
        return status;
    }
    
    
    
    /**
     * 
     * @return a new folder query built with the folder's minimum attribute names.
     */

    public static ClientQuery<ClientObject> query(
            QueryHelper queryHelper, 
            Collection<String> initialAttrNames, 
            QueryCallbackInterface qci, 
            ErrorSupport errorSupport)
    {
        // Passes the folder's minimum attribute names to the generic query setup along with the
        // caller's arguments.
        return ClientCmObject.query(queryHelper, getMinimumAttributeNames(), initialAttrNames, qci, errorSupport);
    }

    public static Comparison<Task, Task> compareTasks(ClientFolder first, ClientFolder second, Collection<String> attrNames) throws CcmException
    {
        // The comparison of the two folders' tasks over the given attributes is done by the
        // server-side folder utilities.
        return CcmClient.getCmRoot().folderUtils().compareTasks(CcmClient.getContext(), first.getControlledObject(), second.getControlledObject(), attrNames);
    }
    
    /**
     * synchronized on accessing the taskQuery that might be running on the EDT
     * (because task query model)
     */
    @Override
    public synchronized void update(CcmObjectChangeEvent coce) throws CcmException
    {
        // Refetches the task query when the event reports task_query changed. If the local
        // task_query display model holds unsaved edits, the attribute is marked as conflicting.
        // The superclass then handles the event.
        if (EventUtilities.hasAttributeChanged(coce, "task_query"))
        {
            // updates the task query
            taskQuery = null;
            getTaskQuery();

            //check if the taskquery is modified
            if (isFolderQueryModified())
            {
                addConflictingAttribute("task_query");
            }
        }
        super.update(coce);
    }

    /**
     * @return true if folderQuery has been changed
     */
    private boolean isFolderQueryModified()
    {
        // Expects taskQuery to be set, which update ensures just before calling this. It locks
        // that query object while the display model is asked on the event thread whether it was
        // edited. Any failure inside the callable becomes a RuntimeException.
        synchronized (taskQuery)
        {
            final ValueModel vm = getAttributeDisplayModel("task_query");
            try
            {
                return SwingHelper.getFromEventThread(taskQuery, new Callable<Boolean>() {
                    @Override
                    public Boolean call()
                    {
                        return vm.isModified();
                    }
                });
            }
            catch (ExecutionException e)
            {
                throw new RuntimeException("Unexpected exception", e.getCause());
            }
        }
    }
    
    /**
     * Adds tasks to those already in the folder and switches it to manual mode. Pending events are
     * then flushed.
     */
    public void addTasksToFolder(Collection<? extends ClientTask> tasks) throws CcmException
    {
        List<Task> taskList = Factories.arrayList();

        for (ClientTask task : tasks)
            taskList.add(task.getControlledObject());
        
        FolderModifyCmd folderModifyCmd = getControlledObject().getFolderModifyCmd(CcmClient.getContext());
        folderModifyCmd
                .setQueryBased(false)
                .addTasks(taskList)
        		.execute();
        
        CcmClient.getEventHandler().flushEvents();
    }
    
    /**
     * Unlike addTasksToFolder, setTasks makes the given tasks the folder's whole content, dropping
     * any others, and switches the folder to manual mode.
     */
    public void associateTasks(Collection<? extends ClientTask> tasks) throws CcmException
    {
        List<Task> taskList = Factories.arrayList();

        for (ClientTask task : tasks)
        	taskList.add(task.getControlledObject());

        FolderModifyCmd folderModifyCmd = getControlledObject().getFolderModifyCmd(CcmClient.getContext());
    	folderModifyCmd
                .setQueryBased(false)
                .setTasks(taskList)
                .execute();
    	
        CcmClient.getEventHandler().flushEvents();
    }
    
    /**
     * Removes only the given tasks and leaves the query-based setting unchanged, then flushes
     * pending events.
     */
    public void disAssociateTasks(Collection<? extends ClientTask> tasks) throws CcmException
    {
        List<Task> taskList = Factories.arrayList();

        for (ClientTask task : tasks)
            taskList.add(task.getControlledObject());

        FolderModifyCmd folderModifyCmd = getControlledObject().getFolderModifyCmd(CcmClient.getContext());
        folderModifyCmd.removeTasks(taskList)
                .execute();
        
        CcmClient.getEventHandler().flushEvents();
    }
    
    /**
     * Builds a find-use query that asks the server which process rules use the target folder,
     * fetching process rule minimum attributes.
     */
    public static ClientQuery<ClientObject> getFindUseInProcessRulesQuery(
            ClientFolder target, 
            Collection<String> initialAttrNames,
            QueryCallbackInterface qci,
            ErrorSupport errorSupport)
    {
        return new ClientFindUseQuery<ClientObject>(target, ClientProcessRule.getMinimumAttributeNames(), initialAttrNames, qci, errorSupport) {
            
            @Override
            public Collection<ClientObject> doQuery() throws CcmException
            {
                List<ControlledObject> result = ((ClientFolder)target).getControlledObject().findUseInProcessRules(CcmClient.getContext(), fetchNowAttributeNames);
                return ClientObjectCache.getClientObjects(ClientObject.class, result);
            }
        };
    }
    
    /**
     * Returns null when the folder has no template. Otherwise it returns the cached wrapper,
     * fetched with the template's minimum attributes.
     */
    public ClientFolderTemplate getFolderTemplate() throws CcmException
    {
        FolderTemplate folderTemplate = getControlledObject().getFolderTemplate(CcmClient.getContext(), ClientFolderTemplate.getMinimumAttributeNames());
        if (folderTemplate == null)
            return null;
        return ClientObjectCache.getClientObject(ClientFolderTemplate.class, folderTemplate);
    }

    /**
     * Only tasks can be pasted into a folder.
     */
    public boolean isPasteable(ClientObject clientObject)
    {
        return clientObject instanceof ClientTask;
    }

    @Override
    public void cut(Collection<? extends ClientObject> clientObjects) throws CcmException
    {
        // Must run off the event thread. Non-task objects are skipped, the folder's tasks are
        // removed, and no event flush follows.
        GuiTools.assertNotEventDispatchThread();
        
        Collection<Task> tasks = Factories.arrayList();
        for (ClientObject clientObject : clientObjects)
        {
            if (clientObject instanceof ClientTask)
                tasks.add(((ClientTask)clientObject).getControlledObject());
        }
        FolderModifyCmd cmd = getControlledObject().getFolderModifyCmd(CcmClient.getContext());
        cmd.removeTasks(tasks);
        cmd.execute();
    }
    
    @Override
    public void paste(Collection<? extends ClientObject> clientObjects) throws CcmException
    {
        // Must run off the event thread. Non-task objects are skipped and the remaining tasks are
        // added without changing the query-based setting.
        GuiTools.assertNotEventDispatchThread();
        
        Collection<Task> tasks = Factories.arrayList();
        for (ClientObject clientObject : clientObjects)
        {
            if (clientObject instanceof ClientTask)
                tasks.add(((ClientTask)clientObject).getControlledObject());
        }
        FolderModifyCmd cmd = getControlledObject().getFolderModifyCmd(CcmClient.getContext());
        cmd.addTasks(tasks);
        cmd.execute();
    }

    public static Map<String, Folder.ModifiableByMode> getModifiableByMapping()
    {
        // A new map is built on each call, so callers may change it. It maps status names to
        // modifiable-by modes.
        Map<String, Folder.ModifiableByMode> mode2Status = Factories.hashMap();
        mode2Status.put("shared_folder", Folder.ModifiableByMode.All);
        mode2Status.put("prep_folder", Folder.ModifiableByMode.BuildManager);
        mode2Status.put("working_folder", Folder.ModifiableByMode.Owner);
        mode2Status.put("readonly_folder", Folder.ModifiableByMode.None);
        return mode2Status;
    }

    public static Map<String, String> getModifiableByLocalizationMapping()
    {
        // Labels are looked up by FolderModifiableByMode plus the mode's string form. For example,
        // a mode printing as All uses the key FolderModifiableByModeAll. A new map is built on
        // each call.
        Map<String, String> statusMode2Label = Factories.hashMap();
        statusMode2Label.put("shared_folder", GuiTools
                .getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.All));
        statusMode2Label.put("prep_folder", GuiTools
                .getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager));
        statusMode2Label.put("working_folder", GuiTools
                .getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.Owner));
        statusMode2Label.put("readonly_folder", GuiTools
                .getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.None));
        // "..." maps to itself
        statusMode2Label.put("...", "...");
        return statusMode2Label;
    }
}
