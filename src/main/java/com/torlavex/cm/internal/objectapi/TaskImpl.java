/*
 * Implements the task object API as a thin client over server functions: nearly every query or
 * action packs this task with JrfcConverter.asCv as the first argument and hands it to
 * AccentCaller together with a module name and a function name. Most calls go to the apitask
 * module, and the association variants that remember or forget objects go to winlibapi. Plain
 * attribute access goes through the inherited getAttributeAsString, getAttribute, setAttribute and
 * deleteAttribute. getAttributes post-filters the inherited map so that four string attributes
 * report the value "Any" as null. Group and security calls are delegated to a SecureObjectImpl
 * built around this instance. List lookups first normalize the requested attribute names with
 * their types, then pass that same list both to the server and to the result builder.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.dbconfig.TaskStates;
import com.torlavex.cm.internal.security.SecureObjectImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.TaskCompleteCmd;
import com.torlavex.cm.objectapi.command.TaskCopyCmd;
import com.torlavex.cm.objectapi.command.TaskGetParallelsForCheckInCmd;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Task backed by the generic CmObjectImpl, which holds the server-side pointer and the inherited
 * attribute and relationship plumbing; the methods here add only task-specific server functions
 * and attribute names.
 */
@Version("%full_filespec: TaskImpl.java,94:java:J#2 %")
public class TaskImpl extends CmObjectImpl implements com.torlavex.cm.objectapi.Task {

    /**
     * Built once per instance in the constructor and never replaced; getGroups, setGroups and
     * canModifySecurity all forward to it, so security state lives there and not in this class.
     */
    private final SecureObjectImpl secureObject;
    
    /**
     * The pointer is passed unchanged to CmObjectImpl; the SecureObjectImpl receives this instance
     * as its back-reference.
     */
    public TaskImpl(final Object pointer) {
        super(pointer);
        this.secureObject = new SecureObjectImpl(this);
    }

    /**
     * Sends the task and the assignee name as two arguments to Api_taskAssign; nothing is
     * returned, and assignTo is passed on without any local check.
     */
    public void assign(final ClientSessionContext context, final String assignTo)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(context, "apitask", "Api_taskAssign",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccString(assignTo) }
        );
    }

    /**
     * The task id is read from the "displayname" attribute, so the value returned is whatever that
     * attribute holds on the server.
     */
    public String getTaskId(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "displayname");
    }

    public String getResolver(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "resolver");
    }

    /**
     * Getters from here on each read one attribute by a fixed server name, which differs from the
     * method name in several cases (task_subsys, est_duration, task_description, task_synopsis);
     * renaming an attribute means changing the getter, its setter and, for four of them, the
     * filter in getAttributes.
     */
    public String getPriority(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "priority");
    }

    public String getSubsystem(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "task_subsys");
    }

    public String getPlatform(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "platform");
    }

    public String getRelease(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "release");
    }

    public String getEstimatedTime(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "est_duration");
    }

    /**
     * Unlike the string getters, this reads the untyped Attribute and unwraps it as a time value.
     */
    public Date getEstimatedDate(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        Attribute intermediate = this.getAttribute(clientContext, "est_completion_date");
        // A missing attribute gives null; otherwise the cast assumes a time attribute, which
        // matches what setEstimatedDate writes with type "time".
        return (intermediate == null) ? null : ((AttributeTime)intermediate).getTimeValue();
    }

    public String getDescription(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "task_description");
    }

    public String getSynopsis(ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.getAttributeAsString(clientContext, "task_synopsis");
    }

    /**
     * Uses the inherited getRelated with the ASSOCIATED_CV relationship name, fills in the
     * requested attributes on each related object and converts the result with
     * ObjectWithAttributesListUtils.convertList.
     */
    public List<VersionedObject> getAssociatedObjects(final ClientSessionContext clientContext, final Collection<String> attributesToPopulate)
    throws BusinessLogicException, ServerCommunicationException {
        return ObjectWithAttributesListUtils.convertList(
            this.getRelated(clientContext, RelationshipType.ASSOCIATED_CV.toString(), attributesToPopulate)
        );
    }

    /**
     * Null clears the attribute instead of storing it: setPriority(ctx, null) deletes "priority",
     * while setPriority(ctx, "high") writes a string attribute with that value; setSubsystem,
     * setPlatform and setRelease follow the same rule.
     */
    public void setPriority(final ClientSessionContext clientContext, final String value)
    throws BusinessLogicException, ServerCommunicationException {
        if (null == value) {
            this.deleteAttribute(clientContext, "priority");
        }
        else {
            this.setAttribute(clientContext, new AttributeString("priority", "string", value));
        }
    }

    public void setSubsystem(final ClientSessionContext clientContext, final String value)
    throws BusinessLogicException, ServerCommunicationException {
        if (null == value) {
            this.deleteAttribute(clientContext, "task_subsys");
        }
        else {
            this.setAttribute(clientContext, new AttributeString("task_subsys", "string", value));
        }
    }

    public void setPlatform(final ClientSessionContext clientContext, final String value)
    throws BusinessLogicException, ServerCommunicationException {
        if (null == value) {
            this.deleteAttribute(clientContext, "platform");
        }
        else {
            this.setAttribute(clientContext, new AttributeString("platform", "string", value));
        }
    }

    public void setRelease(final ClientSessionContext clientContext, final String value)
    throws BusinessLogicException, ServerCommunicationException {
        if (null == value) {
            this.deleteAttribute(clientContext, "release");
        }
        else {
            this.setAttribute(clientContext, new AttributeString("release", "string", value));
        }
    }

    /**
     * This setter and the description and synopsis setters have no null branch, so the value is
     * always wrapped in an AttributeString and sent through setAttribute.
     */
    public void setEstimatedTime(final ClientSessionContext clientContext, final String value)
    throws BusinessLogicException, ServerCommunicationException {
        this.setAttribute(clientContext, new AttributeString("est_duration", "string", value));
    }

    /**
     * Writes the date with type "time", the type that getEstimatedDate casts back to when reading
     * it.
     */
    public void setEstimatedDate(final ClientSessionContext clientContext, final Date date)
    throws BusinessLogicException, ServerCommunicationException {
        this.setAttribute(clientContext, new AttributeTime("est_completion_date", "time", date));
    }

    public void setDescription(final ClientSessionContext clientContext, final String value)
    throws BusinessLogicException, ServerCommunicationException {
        this.setAttribute(clientContext, new AttributeString("task_description", "string", value));
    }

    public void setSynopsis(final ClientSessionContext clientContext, final String value)
    throws BusinessLogicException, ServerCommunicationException {
        this.setAttribute(clientContext, new AttributeString("task_synopsis", "string", value));
    }

    /**
     * Single-object form; associateObjects sends a whole collection in one call as an array built
     * by asCvArray, which saves one server round trip per object.
     */
    public void associateObject(final ClientSessionContext clientContext, final VersionedObject vo)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(
            clientContext, "apitask", "Api_AssociateToTask",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(vo) }
        );
    }

    public void associateObjects(final ClientSessionContext clientContext, final Collection<? extends VersionedObject> vos)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(
            clientContext, "apitask", "Api_associateObjectsToTask",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCvArray(vos) }
        );
    }

    /**
     * Same argument shape as associateObjects, but routed to the winlibapi module's
     * associate_objects rather than to apitask.
     */
    public void associateAndForgetObjects(final ClientSessionContext clientContext, final Collection<? extends VersionedObject> vos)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(
            clientContext, "winlibapi", "associate_objects",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCvArray(vos) }
        );
    }

    /**
     * Only the task is sent; which objects count as unassociated is decided by the server
     * function.
     */
    public void associateUnassociatedObjects(final ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(
            clientContext, "winlibapi", "associate_unassociated_objects",
            new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    /**
     * Counterpart of associateObject; the batch form below sends the whole collection as one array
     * argument.
     */
    public void disassociateObject(final ClientSessionContext clientContext, final VersionedObject vo)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(
            clientContext, "apitask", "Api_DisassociateFromTask",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCv(vo) }
        );
    }

    public void disassociateObjects(final ClientSessionContext clientContext, final Collection<? extends VersionedObject> vos)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(
            clientContext, "apitask", "Api_disassociateObjectsFromTask",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCvArray(vos) }
        );
    }

    /**
     * Counterpart of associateAndForgetObjects, also routed to winlibapi instead of apitask.
     */
    public void disassociateAndRememberObjects(final ClientSessionContext clientContext, final Collection<? extends VersionedObject> vos)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(
            clientContext, "winlibapi", "disassociate_objects",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asCvArray(vos) }
        );
    }

    /**
     * Uses the literal "associated_cv" while getAssociatedObjects uses
     * RelationshipType.ASSOCIATED_CV.toString(); both must name the same relationship for this
     * check and that listing to agree.
     */
    public boolean hasAssociatedObject(final ClientSessionContext clientContext, final VersionedObject vo)
    throws BusinessLogicException, ServerCommunicationException {
        return this.isRelated(clientContext, "associated_cv", vo);
    }

    /**
     * Each permission or state predicate in this class is a separate server call with no local
     * caching, so repeated checks cost one round trip each.
     */
    public boolean isModifiable(final ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(clientContext, "apitask", "Api_isTaskModifiable",
            new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    public boolean isDeletable(final ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(clientContext, "apitask", "Api_isTaskDeletable",
            new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    public boolean isAssignedTo(final ClientSessionContext clientContext, final String user)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(clientContext, "apitask", "Api_isTaskAssignedTo",
            new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccString(user) }
        );
    }

    public boolean isAssignedToCurrentUser(final ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(clientContext, "apitask", "Api_isTaskAssignedToCurrentUser",
            new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    public List<VersionedObject> getAssociatedObjectsWithParallels(final ClientSessionContext clientContext, final Collection<String> attributesToGet)
    throws BusinessLogicException, ServerCommunicationException {
        // Normalization turns the requested names into typed names; the same list is sent to the
        // server and passed to the result builder so that returned values line up with the names
        // asked for.
        final List<String> typedAttributesToGet = AccentCaller.getNormalizedAttributesWithType(attributesToGet);
        return AccentCaller.returnStringBasedObjectsList(
            clientContext, "apitask", "Api_associatedObjectsWithParallels",
            new RFC_Argument[] { JrfcConverter.asCv(this),
                                 JrfcConverter.asAccStringArray(typedAttributesToGet) }, null, typedAttributesToGet
        );
    }

    /**
     * Same pattern as getAssociatedObjectsWithParallels: the typed names go out as a string array,
     * and the reply is built into a list of projects.
     */
    public List<Project> findUseInProjects(final ClientSessionContext clientContext, final Collection<String> attributeNames)
    throws BusinessLogicException, ServerCommunicationException {
        final List<String> typedAttributesToGet = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(clientContext, "apitask", "api_find_use_in_projects",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                                     JrfcConverter.asAccStringArray(typedAttributesToGet) },
                null,
                typedAttributesToGet
        );
    }

    public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext clientContext, final Collection<String> attributeNames)
    throws BusinessLogicException, ServerCommunicationException {
        final List<String> typedAttributesToGet = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(clientContext, "apitask", "api_finduse_task_in_project_groupings",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                                     JrfcConverter.asAccStringArray(typedAttributesToGet) },
                null, typedAttributesToGet
        );
    }

    public List<Baseline> findUseInBaselines(ClientSessionContext clientContext, final Collection<String> attributeNames)
    throws BusinessLogicException, ServerCommunicationException {
        final List<String> typedAttributesToGet = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(clientContext, "apitask", "api_find_use_in_baselines",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                                     JrfcConverter.asAccStringArray(typedAttributesToGet) },
                null, typedAttributesToGet
        );
    }

    /**
     * Uses returnControlledObject instead of the list builder because at most one fixed task is
     * expected; the result is cast to Task.
     */
    public Task getFixedTask(ClientSessionContext clientContext, final Collection<String> attributeNames)
    throws BusinessLogicException, ServerCommunicationException {
        final List<String> typedAttributesToGet = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return (Task)AccentCaller.returnControlledObject(clientContext, "apitask", "api_get_fixed_task",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                                     JrfcConverter.asAccStringArray(typedAttributesToGet) },
                null, typedAttributesToGet
        );
    }

    /**
     * exclude and unexclude change state on the server; the isExcludable, isUnexcludable and
     * isExcluded calls below let a caller check first.
     */
    public void exclude(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(clientContext, "apitask", "api_exclude_task",
                new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    public boolean isExcludable(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(clientContext, "apitask", "api_is_task_excludable",
                new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    public boolean isUnexcludable(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(clientContext, "apitask", "api_is_task_unexcludable",
                new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    public boolean isExcluded(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(clientContext, "apitask", "api_is_task_excluded",
                new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    public void unexclude(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(clientContext, "apitask", "api_unexclude_task",
                new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    /**
     * Inverse direction of getFixedTask: lists the tasks that fix this one, using the same
     * typed-attribute pattern.
     */
    public List<Task> getTasksThatFix(ClientSessionContext clientContext, final Collection<String> attributeNames)
    throws BusinessLogicException, ServerCommunicationException {
        final List<String> typedAttributesToGet = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(clientContext, "apitask", "api_get_tasks_that_fix",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                                     JrfcConverter.asAccStringArray(typedAttributesToGet) },
                null, typedAttributesToGet
        );
    }

    public void setFixedTask(ClientSessionContext clientContext, final Task task)
    throws BusinessLogicException, ServerCommunicationException {
        // Checked only when assertions are enabled; it rejects making a task fix itself.
        assert (!this.equals(task)) : "task fixing self task";
        // This check always runs, so api_set_fixed_task is never called with a missing task; the
        // caller gets a NullPointerException before any server traffic.
        if (null == task) {
            throw new NullPointerException("missing fix task");
        }
        AccentCaller.returnVoid(
            clientContext, "apitask", "api_set_fixed_task",
            new RFC_Argument[] { JrfcConverter.asCv(this),
                                 JrfcConverter.asCv(task) }
        );
    }

    /**
     * Takes only this task, since the task to remove is the one already linked through
     * api_set_fixed_task.
     */
    public void removeFixedTask(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        AccentCaller.returnVoid(
            clientContext, "apitask", "api_remove_fixed_task",
            new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    public boolean canRemoveFixedTask(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(
            clientContext, "apitask", "api_can_remove_fixed_task",
            new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    /**
     * The server function is api_can_fix_another_task, so this asks whether this task may be set
     * to fix another task.
     */
    public boolean canSetFixedTask(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(
            clientContext, "apitask", "api_can_fix_another_task",
            new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    /**
     * Backed by api_is_task_fixable; the server function name differs from the method name.
     */
    public boolean canBeFixed(ClientSessionContext clientContext)
    throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(
            clientContext, "apitask", "api_is_task_fixable",
            new RFC_Argument[] { JrfcConverter.asCv(this) }
        );
    }

    /**
     * Adds a state rule in front of the inherited per-attribute check.
     */
    public boolean isAttributeModifiable(ClientSessionContext clientContext, final String attribute)
    throws BusinessLogicException, ServerCommunicationException {
        final boolean result;

        // The state name is resolved per session through TaskStates.forContext, and getState is
        // compared by equals; when the task is in the AUTOMATIC state, every attribute, for
        // example "priority", is reported unmodifiable without asking the superclass.
        if (this.getState(clientContext).equals(TaskStates.forContext(clientContext).getStateName(TaskStates.AUTOMATIC))) {
            result = false;
        }
        else {
            // In any other state the inherited check decides.
            result = super.isAttributeModifiable(clientContext, attribute);
        }

        return result;
    }

    /**
     * These three security methods forward to the SecureObjectImpl created in the constructor.
     */
    public Set<String> getGroups(final ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException {
        return this.secureObject.getGroups(clientContext);
    }

    public void setGroups(final ClientSessionContext clientContext, final Collection<String> groups)
    throws BusinessLogicException, ServerCommunicationException {
        this.secureObject.setGroups(clientContext, groups);
    }

    public boolean canModifySecurity(final ClientSessionContext clientContext) throws BusinessLogicException, ServerCommunicationException {
        return this.secureObject.canModifySecurity(clientContext);
    }

    /**
     * Same typed-attribute pattern as the other findUseIn lookups, sent to
     * api_find_use_in_folders.
     */
    public List<Folder> findUseInFolders(ClientSessionContext clientContext, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        final List<String> typedAttributeNames = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        return AccentCaller.returnStringBasedObjectsList(clientContext, "apitask", "api_find_use_in_folders",
                new RFC_Argument[] { JrfcConverter.asCv(this),
                                     JrfcConverter.asAccStringArray(typedAttributeNames) },
                null, typedAttributeNames);
    }

    @Override
    public Map<String, Attribute> getAttributes(ClientSessionContext clientContext, Collection<String> attributeNames)
            throws BusinessLogicException,
            ServerCommunicationException {

        // the platform, priority, task_subsys and release attributes never return the value "Any";
        // such a value is returned as null instead

        Map<String, Attribute> attributes = super.getAttributes(clientContext, attributeNames);
        // A new map is filled rather than editing the inherited one, and every key of the
        // inherited map is copied across, including entries whose value is null.
        Map<String, Attribute> validatedAttributes = Factories.hashMap();

        for (Map.Entry<String, Attribute> entry : attributes.entrySet()) {
            String name = entry.getKey();
            Attribute attribute = entry.getValue();

            // Matching is exact and case-sensitive String.equals on the attribute name; any other
            // name is copied through unchanged.
            if (name.equals("platform")
                    || name.equals("priority")
                    || name.equals("task_subsys")
                    || name.equals("release")) {
                // validate attribute value, should not be equals "Any", remove it if it is
                if (attribute != null && attribute.getValue().toString().equals("Any")) {
                    // The key stays in the map with a null value rather than being dropped:
                    // {platform="Any", release="2"} becomes {platform=null, release="2"}, so
                    // containsKey("platform") is still true. The value test is also exact, so
                    // "any" in lower case passes through unchanged.
                    validatedAttributes.put(name, null);
                }
                else {
                    validatedAttributes.put(name, attribute);
                }
            }
            else {
                validatedAttributes.put(name, attribute);
            }

        }
        // Callers therefore get the same key set they would get from the superclass, with only the
        // "Any" values replaced.
        return validatedAttributes;
    }

    @Override
    public boolean isExcludable(ClientSessionContext clientContext,
                                Map<String, Attribute> approveObjectAttributes)
            throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException("TaskImpl.isExcludable not yet implemented");
    }

    @Override
    public boolean isUnexcludable(ClientSessionContext clientContext,
                                  Map<String, Attribute> approveObjectAttributes)
            throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException("TaskImpl.isUnexcludable not yet implemented");
    }

    @Override
    public boolean canBeFixed(ClientSessionContext clientContext,
                              Map<String, Attribute> approveObjectAttributes)
            throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException("TaskImpl.canBeFixed not yet implemented");
    }

    @Override
    public boolean canRemoveFixedTask(ClientSessionContext clientContext,
                                      Map<String, Attribute> approveObjectAttributes,
                                      boolean includeFixTaskControl)
            throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException("TaskImpl.canRemoveFixedTask not yet implemented");
    }

    @Override
    public boolean canSetFixedTask(ClientSessionContext clientContext,
                                   Map<String, Attribute> approveObjectAttributes,
                                   boolean includeFixTaskControl)
            throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException("TaskImpl.canSetFixedTask not yet implemented");
    }

    @Override
    public boolean isAssignedToCurrentUser(ClientSessionContext clientContext,
                                           Map<String, Attribute> attributes)
            throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException("TaskImpl.isAssignedToCurrentUser not yet implemented");
    }

    @Override
    public boolean canComplete(ClientSessionContext clientContext, Map<String, Attribute> attributes)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("TaskImpl.canComplete not implemented on server");
    }

    @Override
    public boolean canAssociateObjects(ClientSessionContext clientContext, Map<String, Attribute> attributes)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("TaskImpl.canAssociateObjects not implemented on server");
    }

    @Override
    public TaskCompleteCmd getTaskCompleteCmd(ClientSessionContext clientContext) {
        throw new UnsupportedOperationException("TaskImpl.getTaskCompleteCmd not yet implemented");
    }

    @Override
    public TaskCopyCmd getTaskCopyCmd(ClientSessionContext clientContext) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException("TaskImpl.getTaskCopyCmd not yet implemented");
    }

    @Override
    public TaskGetParallelsForCheckInCmd getTaskGetParallelsForCheckInCmd(ClientSessionContext clientContext) {
        throw new UnsupportedOperationException("TaskImpl.getTaskGetParallelsForCheckInCmd not yet implemented");
    }

    @Override
    public TaskModifyCmd getTaskModifyCmd(ClientSessionContext clientContext) {
        throw new UnsupportedOperationException("TaskImpl.getTaskModifyCmd not yet implemented");
    }
    
    public boolean canDisAssociateObjects(ClientSessionContext clientContext, Map<String, Attribute> attributes)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("TaskImpl.canDisAssociateObjects not yet implemented");
    }


}
