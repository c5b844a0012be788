/*
 * Client-side wrapper for a folder that forwards most queries to a proxy, but adds local
 * permission checks and a copy command built from the folder's current state. The isDeletable and
 * isModifiable forms that take a map of attributes already fetched can decide from that map when
 * new security is on for the context. They test the folder's status and owner against a state
 * table, then the delete or modify rule of the default operation table. The one-argument checks
 * are used when new security is off or, for delete, when the local check raises
 * CcmSecurityException. isManual and isQueryBased likewise read add_tasks_manually from the map
 * when it is present. getFolderCopyCmd reads tasks, status, query mode and task query and loads
 * them into a new copy command.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.internal.objectapi.AttributeString;
import com.torlavex.cm.internal.objectapi.FolderCopyCmdImpl;
import com.torlavex.cm.internal.objectapi.FolderModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.SecurityArguments;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class FolderClientServices extends CmObjectClientServices implements Folder {

    private static final long serialVersionUID = 1L;

    /**
     * The check has two stages and stops at the first failure. The status must be writable by the
     * current user given the owner; only then is the cv delete rule consulted. The
     * CcmSecurityException it declares is caught by isDeletable.
     */
    protected boolean isDeletableFast(ClientSessionContext context, Map<String, Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
        // check status
        AttributeString statusAttr = (AttributeString) getSecurityAttribute(attributes, "status");
        AttributeString ownerAttr = (AttributeString) getSecurityAttribute(attributes, "owner");
        // The state table is looked up per context, and the status string selects the state whose
        // write rule is applied to the user name and owner.
        if (!StateTable.forContext(context).getState(statusAttr.getStringValue())
                .isWritableByUser(context.getUsername(), ownerAttr.getStringValue())) {
            return false;
        }
        // now check operation
        SecurityOperationTable table = SecurityOperationTable.getDefaultTable(context);
        // The rule gets both the built arguments and the raw map, plus this folder, so it can
        // evaluate against the same cached values.
        SecurityArguments args = SecurityArguments.forCvDelete(attributes);
        return table.getCvDelete().isAllowed(context, this, args, attributes);
    }

    /**
     * Same two stages as isDeletableFast, but status and owner are read as required strings
     * through InternalSecurityUtilsImpl, and the cv modify rule decides.
     */
    protected boolean isModifiableFast(ClientSessionContext context, Map<String, Attribute> attributes) 
                            throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
        // check status
        String statusAttr = InternalSecurityUtilsImpl.getRequiredString("status", attributes);
        String ownerAttr = InternalSecurityUtilsImpl.getRequiredString("owner", attributes);
        if (!StateTable.forContext(context).getState(statusAttr)
                .isWritableByUser(context.getUsername(), ownerAttr)) {
            return false;
        }
        // now check operation
        SecurityOperationTable table = SecurityOperationTable.getDefaultTable(context);
        SecurityArguments args = SecurityArguments.forCvModify(attributes);
        return table.getCvModify().isAllowed(context, this, args, attributes);
    }

    @Override
    public boolean isDeletable(final ClientSessionContext context, final Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
        // Whether new security is on is asked per context. When it is off the map is ignored and
        // the one-argument isDeletable answers.
        NewSecurityStatus status = NewSecurityStatus.forContext(context);
        if (status.isNewSecurityOn()) {
            try {
                return isDeletableFast(context, attributes);
            } catch (CcmSecurityException ex) {
                // The exception is recorded on the status object and the one-argument check
                // answers instead, so callers get a boolean rather than the security exception.
                status.recordSecurityException(ex);
                return isDeletable(context);
            }
        }
        return isDeletable(context);
    }

    @Override
    public boolean isModifiable(final ClientSessionContext context, final Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
        // The template receives a fast hook bound to isModifiableFast and a slow hook bound to the
        // one-argument isModifiable. doCheck decides which runs for this context and attributes.
        return (new NewSecurityTemplate() {
            protected boolean doFastCheck(ClientSessionContext context, Map<String, Attribute> attributes)
                throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
            {
                return FolderClientServices.this.isModifiableFast(context, attributes);
            }
            protected boolean doSlowCheck(ClientSessionContext context)
                throws BusinessLogicException, ServerCommunicationException
            {
                return FolderClientServices.this.isModifiable(context);
            }
        }).doCheck(context, attributes);
    }

    //
    // state section
    //
    private Folder     serviceProxy;


    //
    // constructor section
    //

    public FolderClientServices(Folder proxy) {
        // The superclass gets the same proxy; the typed copy kept here is used by the forwarding
        // methods and handed to the modify command.
        super(proxy);
        this.serviceProxy = proxy;
    }

    //
    // public methods
    //

    //
    // public methods - Proxy methods.
    //
    public boolean canCopyToNewFolder(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.canCopyToNewFolder(context);
    }

    public List<ProcessRule> findUseInProcessRules(ClientSessionContext context, Collection<String> returnAttributes) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.findUseInProcessRules(context, returnAttributes);
    }

    public FolderCopyCmd getFolderCopyCmd(ClientSessionContext context, 
                                          Collection<String> taskAttributes, 
                                          String newFolderName) throws ServerCommunicationException, BusinessLogicException {
        // Simulate the copy of tasks, task query & manually add tasks
        List<Task> taskList = Factories.arrayList(getTasks(context, taskAttributes));
                // status, add_tasks_manually and task_query are read together with description in
                // a single getAttributes call, instead of one server call per value.
                List<String> bulkRetAtts = Arrays.asList("description", "status", "add_tasks_manually", "task_query");
        Map attributes = getAttributes(context, bulkRetAtts);
        
                FolderCopyCmdImpl folderCopyCmdImpl = new FolderCopyCmdImpl(context, newFolderName, InternalCmRoot.serverSideExecutor());
        // The folder's status value is converted into the copy's ModifiableByMode, so the copy
        // starts with the same modifiable-by setting.
        folderCopyCmdImpl.setModifiableByMode(Folder.ModifiableByMode.convertToFolderEnum(AttributeUtils.getRequiredString("status", attributes)));
        // A true add_tasks_manually means a manual folder, so the copy is query based only when
        // the value is false. The Boolean is unboxed by the negation.
        folderCopyCmdImpl.setQueryBased(!AttributeUtils.getRequiredBooleanObject("add_tasks_manually", attributes));
        try
        {
            // If getTaskQuery throws IllegalArgumentException, the copy goes on with no task query
            // set. Other exceptions reach the caller.
            folderCopyCmdImpl.setTaskQuery(getTaskQuery(context));
        }
        catch (IllegalArgumentException iae)
        {
            // leave the task query unset
        }
        // Only a manual copy is given the explicit task list, and isSetFromCopy is set on the
        // command before setTasks is called.
        if (!folderCopyCmdImpl.isQueryBased()) {
            folderCopyCmdImpl.isSetFromCopy = true;
            folderCopyCmdImpl.setTasks(taskList); 
        }
         
        return folderCopyCmdImpl;
    }

    public String getFolderId(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getFolderId(context);
    }

    public FolderModifyCmd getFolderModifyCmd(ClientSessionContext context) {
        // A new, unexecuted modify command bound to this folder's proxy is returned on each call.
        return new FolderModifyCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor());
    }

    public FolderTemplate getFolderTemplate(ClientSessionContext context, Collection<String> returnAttributes) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getFolderTemplate(context, returnAttributes);
    }

    public ModifiableByMode getModifiableByMode(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getModifiableByMode(context);
    }

    public Map<Task, Date> getTaskAddTimes(ClientSessionContext context, Collection<Task> tasks) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getTaskAddTimes(context, tasks);
    }

    public TaskQuery getTaskQuery(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getTaskQuery(context);
    }

    public Set<Task> getTasks(ClientSessionContext context, Collection<String> returnAttributes) throws ServerCommunicationException, BusinessLogicException {
        // The Set from the proxy is what getFolderCopyCmd turns into a list.
        return serviceProxy.getTasks(context, returnAttributes);
    }

    public boolean isManual(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isManual(context);
    }

    public boolean isQueryBased(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isQueryBased(context);
    }

    public boolean canModifySecurity(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.canModifySecurity(context);
    }

    public Set<String> getGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getGroups(context);
    }

    public void setGroups(ClientSessionContext context, Collection<String> groups) throws BusinessLogicException, ServerCommunicationException {
        // This is the one forwarding method here that changes the folder; the groups go to the
        // proxy as given.
        serviceProxy.setGroups(context, groups);
    }

    /**
     * With add_tasks_manually=true in the map this returns true and isQueryBasedFast returns
     * false, with no server call. If the key is absent, both ask the proxy.
     */
    private boolean isManualFast(ClientSessionContext context, Map<String, Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException
    {
        // fall back to the server when the attribute is not cached
        if (attributes.containsKey("add_tasks_manually"))
        {
            return InternalSecurityUtilsImpl.getOptionalBooleanObject("add_tasks_manually", attributes);
        }
        return isManual(context);
    }

    private boolean isQueryBasedFast(ClientSessionContext context, Map<String, Attribute> attributes)
            throws BusinessLogicException, ServerCommunicationException
    {
        // fall back to the server when the attribute is not cached
        if (attributes.containsKey("add_tasks_manually"))
        {
            return !InternalSecurityUtilsImpl.getOptionalBooleanObject("add_tasks_manually", attributes);
        }
        return isQueryBased(context);
    }

    /**
     * Both checks run, modify first, and update is allowed only for a modifiable folder whose
     * tasks come from a query. For example, modifiable but manual gives false.
     */
    public boolean canUpdate(ClientSessionContext context, Map<String, Attribute> attributes) throws ServerCommunicationException, BusinessLogicException {
        boolean modifiable = isModifiable(context, attributes);
        boolean queryBased = isQueryBased(context, attributes);
        return modifiable && queryBased;
    }
    
    /**
     * The attribute map is used only when new security is on for the context. Otherwise the proxy
     * answers even if the map holds add_tasks_manually.
     */
    public boolean isManual(ClientSessionContext context, Map<String, Attribute> attributes) throws ServerCommunicationException, BusinessLogicException {
        NewSecurityStatus status = NewSecurityStatus.forContext(context);
        if (status.isNewSecurityOn()) 
        {
            return isManualFast(context, attributes);
        }
        return isManual(context);
    }
    
    /**
     * This mirrors isManual, and when new security is off the proxy is asked, which canUpdate
     * relies on.
     */
    public boolean isQueryBased(ClientSessionContext context, Map<String, Attribute> attributes) throws ServerCommunicationException, BusinessLogicException {
        NewSecurityStatus status = NewSecurityStatus.forContext(context);
        if (status.isNewSecurityOn()) 
        {
            return isQueryBasedFast(context, attributes);
        }
        return isQueryBased(context);
    }
    
    public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> returnAttributes) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.findUseInProjectGroupings(context, returnAttributes);
    }

    public List<Project> findUseInProjects(ClientSessionContext context, Collection<String> returnAttributes) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.findUseInProjects(context, returnAttributes);
    }
}
