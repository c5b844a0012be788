package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.client_util.ProjectConflictResourceBundle;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.exception.ObjectDescriptorNotFoundException;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.TaskConflict;
import com.torlavex.cm.objectapi.update.VersionedObjectConflict;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Client side representation of a {@link ProjectConflict}, holding the client
 * objects (versioned object, tasks and parent project) involved in the conflict.
 */
@Version("%full_filespec: ClientProjectConflict.java,33:java:J#1 %")
public class ClientProjectConflict
{
    /**
     * Both labels are looked up once, when the class is loaded.
     */
    public static final String unknownFullPath = GuiTools.
            getLabel("UNKNOWN_FULL_PATH");
    public static final String invalidFullPath = GuiTools.
            getLabel("INVALID_FULL_PATH");

    private final ProjectConflict<?> conflict;
    private boolean actioned;
    private boolean fullPathShown = false;
    private ClientVersionedObject objectInConflict;
    private Collection<ClientTask> tasksInConflict;
    private ClientProject parentClientProject;
    private List<ClientVersionedObject> objectPath;

    /**
     * Creates the client representation of the given conflict, resolving its
     * objects through the client object cache.
     *
     * @param conflict ProjectConflict
     * @throws CcmException
     */
    public ClientProjectConflict(ProjectConflict<?> conflict) throws
            CcmException
    {
        this.conflict = conflict;
        actioned = false;

        // A task conflict keeps this mutable Vector holding its single task. A versioned object
        // conflict replaces it below. Any other conflict type leaves it empty.
        tasksInConflict = new Vector<ClientTask>();

        try
        {
            // For a task conflict, objectInConflict stays null. getFilePath relies on that to
            // return an empty string.
            if (conflict instanceof TaskConflict)
            {
                TaskConflict taskConflict = (TaskConflict) conflict;
                tasksInConflict.add(ClientObjectCache.getClientObject(
                        ClientTask. class, taskConflict.getObjectInConflict()));
            } else if (conflict instanceof VersionedObjectConflict)
            {
                VersionedObjectConflict objectConflict =
                        (VersionedObjectConflict) conflict;
                objectInConflict = ClientObjectCache.getClientObject(
                        ClientVersionedObject. class,
                        objectConflict.getObjectInConflict());
                Collection tasks =
                        ( (VersionedObjectConflict) conflict).
                        getAssociatedTasks();
                if (tasks != null && !tasks.isEmpty())
                {
                    // The cast is not checked at run time. The elements are whatever the cache
                    // returns for ClientTask lookups.
                    tasksInConflict = GenericsUtils.uncheckedCast(
                            ClientObjectCache.getClientObjects(ClientTask.class,
                            tasks));
                } else
                {
                    // This list is immutable, but callers only ever get an unmodifiable view, so
                    // they see no difference.
                    tasksInConflict = Collections.emptyList();
                }
            }

            // This runs for every conflict type, but only after the type-specific lookups. If one
            // of those throws ObjectNotFoundException, this step is skipped and the parent project
            // stays null too.
            Project parentProject = this.conflict.getParentProject();
            if (parentProject != null)
            {
                parentClientProject =
                        ClientObjectCache.getClientObject(ClientProject.class,
                        parentProject);
            }
        } catch (ObjectNotFoundException e)
        {
            // objects that can no longer be found are left unset
        }
    }

    /**
     * 
     * @return ClientVersionedObject
     */
    public ClientVersionedObject getObjectInConflict()
    {
        return objectInConflict;
    }

    /**
     * 
     * @return Collection<ClientTask>
     */
    public Collection<ClientTask> getTasksInConflict()
    {
        // This is a read-only view of the live collection, not a copy.
        return Collections.unmodifiableCollection(tasksInConflict);
    }

    /**
     * 
     * @return ProjectConflict
     */
    public ProjectConflict<?> getConflict()
    {
        return conflict;
    }

    /**
     * 
     * @return ConflictCategory
     */
    public ConflictType.ConflictCategory getCategory()
    {
        return conflict.getConflictType().getConflictCategory();
    }

    /**
     * 
     * @return String
     */
    public String getCategoryDescription()
    {
        return ProjectConflictResourceBundle.
                getDescription(conflict.getConflictType().getConflictCategory());
    }

    /**
     * 
     * @return ClientProject
     */
    public ClientProject getParentClientProject()
    {
        return parentClientProject;
    }

    /**
     * 
     * @return String
     */
    public String getConflictDescription()
    {
        return ProjectConflictResourceBundle.
                getDescription(conflict.getConflictType());
    }

    /**
     * 
     * @return boolean
     */
    public boolean isActioned()
    {
        return actioned;
    }

    /**
     * 
     * @param actioned boolean
     */
    public void setActioned(boolean actioned)
    {
        this.actioned = actioned;
    }

    /**
     * Set whether or not the full path should be shown when displaying the path to the object.
     * <br>Note that this does not compute the value for the full path.
     * @param fullPathShown
     */
    public void setFullPathShown(boolean fullPathShown)
    {
        this.fullPathShown = fullPathShown;
    }

    /**
     * Returns true if the full path is configured to be shown.
     * <br>Note that this does not compute the full path.
     * @return boolean
     */
    public boolean isFullPathShown()
    {
        return fullPathShown;
    }

    /**
     * Uses {@link ClientProject#getRelativePathToObject} to compute the relative path
     * from the parent to the versioned object in conflict.
     * @throws CcmException
     */
    public void computeRelativePathToObject() throws CcmException
    {
        final ClientProject parentClientProject = getParentClientProject();
        final ClientVersionedObject objectInConflict = getObjectInConflict();

        // The path is cleared rather than left stale when either end is missing or the descriptor
        // is not found. getFilePath then falls back to the bare object name.
        if (parentClientProject == null || objectInConflict == null)
        {
            objectPath = null;
        } else
        {
            try
            {
                objectPath = parentClientProject.getRelativePathToObject(
                        objectInConflict.getDescriptor());
            } catch (ObjectDescriptorNotFoundException e)
            {
                objectPath = null;
            }
        }
    }

    /**
     * Returns the path to the object in conflict, starting with the parent project name.
     * When the full path is shown, the computed relative path is used; otherwise a
     * placeholder stands for the intermediate directories.
     * @return String
     */
    public String getFilePath()
    {
        if (objectInConflict == null)
        {
            return ""; // help prevent null pointer exceptions when the task is in conflict
        }
        // The constructor leaves the parent project unset when it (or a task looked up before it)
        // could no longer be found; the path then cannot be determined.
        if (getParentClientProject() == null)
        {
            return invalidFullPath;
        }
        try
        {
            // Example: parent "proj" and relative path [dirA, dirB, file], with the full path
            // shown, gives proj/dirA/dirB/file using the platform separator.
            StringBuilder fullPathBuf = new StringBuilder(getParentClientProject().
                    getDisplayName());
            if (isFullPathShown())
            {
                List<ClientVersionedObject> relativePath = getRelativePathToObject();
                // If the path was never computed or came back empty, only the object name is
                // returned, without the project prefix.
                if (relativePath == null || relativePath.size() < 1) { return getObjectInConflict().
                            getName(); }
                StringBuilder pathBuf = new StringBuilder();
                // The loop stops before the last element. That element is the object itself, which
                // is appended after the branch.
                for (int idx = 0; idx < relativePath.size() - 1; idx++)
                {
                    pathBuf.append(File.separator).
                            append(relativePath.get(idx).getName());
                }
                fullPathBuf.append(pathBuf.toString());
            } else
            {
                // With the full path hidden, the result is proj, then the unknown-path label, then
                // the object name.
                fullPathBuf.append(File.separator).append(unknownFullPath);
            }
            fullPathBuf.append(File.separator).
                    append(getObjectInConflict().getName());
            return fullPathBuf.toString();
        } catch (CcmException e)
        {
            CcmClient.getMessageManager().reportError(e);
            return invalidFullPath;
        }
    }

    /**
     * @return List<ClientVersionedObject>
     */
    public List<ClientVersionedObject> getRelativePathToObject()
    {
        // This is null until computeRelativePathToObject has found both the parent project and the
        // object.
        return objectPath;
    }

    /**
     * Returns the last element of the relative path, or null if there is none.
     * @return ClientVersionedObject
     */
    public ClientVersionedObject getObjectWithConflict()
    {
        // The last path element is the object itself, as in getFilePath.
        if (objectPath != null && !objectPath.isEmpty())
        {
            return objectPath.get(objectPath.size() - 1);
        }
        return null;
    }

    /**
     * Checks to see if the Conflict object that was provided is a TaskConflict.
     * 
     * @return boolean
     */
    public boolean isTaskConflict()
    {
        return getConflict() instanceof TaskConflict;
    }

    /**
     * Checks to see if the Conflict object that was provided is a VersionedObjectConflict.
     * 
     * @return boolean
     */
    public boolean isObjectConflict()
    {
        return getConflict() instanceof VersionedObjectConflict;
    }

    /**
     * Returns a collection containing objects in this conflict.
     * 
     * @return Collection<ClientObject> a list of the objects involved in this project conflict
     */
    public Collection<ClientObject> getObjectSet()
    {
        Collection<ClientObject> objectSet = Factories.arrayList();
        if (objectInConflict != null)
        {
            objectSet.add(objectInConflict);
        }
        if (parentClientProject != null)
        {
            objectSet.add(parentClientProject);
        }
        if (tasksInConflict != null)
        {
            objectSet.addAll(tasksInConflict);
        }
        return objectSet;
    }

    /**
     * Keeps all object conflicts that are not due to use.
     * <br>Then adds conflicts due to use unless an object conflict with the same parent project
     * and the same object name, type and instance is already kept.
     * <br>Then adds task conflicts unless the task is already covered by an object conflict
     * or by an equal task conflict with the same release and purpose.
     * 
     * @param  conflicts the conflicts to consolidate
     * @return Collection<ClientProjectConflict> a collection of conflicts with some entries removed
     * @see #getParentClientProject()
     */
    public static Collection<ClientProjectConflict>
            consolidateConflicts(Collection<? extends ClientProjectConflict> conflicts)
    {
        // consolidate object conflicts due to use
        Collection<ClientProjectConflict> consolidatedConflicts =
                Factories.arrayList();

        // This pass must run first, because the two later passes compare against what it keeps.
        // The result always lists direct object conflicts first, then kept conflicts included by
        // use, then kept task conflicts.
        for (ClientProjectConflict conflict : conflicts)
        {
            if (conflict.isObjectConflict() && (!conflict.getConflict().
                    getConflictType().equals(ConflictType.
                    OBJECT_CONFLICT_INCLUDED_BY_USE)))
            {
                consolidatedConflicts.add(conflict);
            }
        }

        // A conflict included by use is dropped when a kept conflict has the same parent project
        // and an object with the same name, type and instance. Two null parents count as equal.
        // The kept set already holds earlier conflicts included by use, so duplicates of those
        // collapse to the first one.
        for (ClientProjectConflict conflict : conflicts)
        {
            if (conflict.isObjectConflict() &&
                    conflict.getConflict().getConflictType().
                    equals(ConflictType.OBJECT_CONFLICT_INCLUDED_BY_USE))
            {
                try
                {
                    boolean usesThis = false;
                    if (conflict.getObjectInConflict() == null)
                    {
                        consolidatedConflicts.add(conflict);
                        continue;
                    }
                    String objName = conflict.getObjectInConflict().getName();
                    String objType = conflict.getObjectInConflict().getType();
                    String objInstance =
                            conflict.getObjectInConflict().getInstance();
                    for (ClientProjectConflict immediateConflict :
                            consolidatedConflicts)
                    {
                        ClientVersionedObject immediateObjInCon =
                                immediateConflict.getObjectInConflict();
                        if (immediateObjInCon != null &&
                                JavaUtils.nullSafeEquals(immediateConflict.
                                getParentClientProject(),
                                conflict.getParentClientProject()) &&
                                immediateObjInCon.getName().equals(objName) &&
                                immediateObjInCon.getType().equals(objType) &&
                                immediateObjInCon.getInstance().equals(
                                objInstance))
                        {
                            usesThis = true;
                            break;
                        }
                    }
                    if (!usesThis)
                    {
                        consolidatedConflicts.add(conflict);
                    }
                } catch (CcmException e)
                {
                    CcmClient.getMessageManager().reportError(e);
                }
            }
        }
        // Task conflicts come last so that each one is checked against every object conflict
        // already kept.
        for (ClientProjectConflict conflict : conflicts)
        {
            if (conflict.isTaskConflict())
            {
                try
                {
                    boolean usesThis = false;
                    String cir = conflict.getParentClientProject() == null ? null :
                            conflict.getParentClientProject().getRelease();
                    String purpose = conflict.getParentClientProject() == null ? null :
                            conflict.getParentClientProject().getPurposeName();
                    // A task conflict holds at most its one task (see the constructor), so the
                    // first element, if any, is the task.
                    ClientTask task = conflict.getTasksInConflict().isEmpty() ? null :
                            conflict.getTasksInConflict().iterator().next();
                    for (ClientProjectConflict immediateConflict :
                            consolidatedConflicts)
                    {
                        // A task is covered by a kept object conflict that lists it among its
                        // associated tasks. It is also covered by a kept task conflict with the
                        // same task, an equal conflict, and a parent project with the same release
                        // and purpose.
                        if (immediateConflict.isObjectConflict())
                        {
                            // the task is already covered by an object conflict
                            if (immediateConflict.getTasksInConflict().
                                    contains(task))
                            {
                                usesThis = true;
                                break;
                            }
                        } else if (immediateConflict.isTaskConflict() &&
                                !immediateConflict.getTasksInConflict().isEmpty() &&
                                immediateConflict.
                                getTasksInConflict().iterator().next()
                                .
                                equals(task) && immediateConflict.getConflict().
                                equals(conflict.getConflict()) &&
                                JavaUtils.nullSafeEquals(immediateConflict.getParentClientProject() == null ? null :
                                immediateConflict.getParentClientProject().getRelease(), cir) &&
                                JavaUtils.nullSafeEquals(immediateConflict.getParentClientProject() == null ? null :
                                immediateConflict.getParentClientProject().getPurposeName(), purpose))
                        {
                            // done here, only add unique entries to consolidatedConflicts
                            usesThis = true;
                            break;
                        }
                    }
                    if (!usesThis)
                    {
                        consolidatedConflicts.add(conflict);
                    }
                } catch (CcmException e)
                {
                    CcmClient.getMessageManager().reportError(e);
                }
            }
        }
        return consolidatedConflicts;
    }

}
