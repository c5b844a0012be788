package com.torlavex.cm.activecm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.VersionedObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

/**
 * This represents the files that were associated with a task when it was
 * created and files that were added to it afterwards.
 */
@Version("%full_filespec: TaskAssociations.java,BJ#5:java:J#1 %")
public class TaskAssociations implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final Collection<CheckInInfo> associatedObjects;
    private final Collection<CheckInInfo> floatingObjects;

    /**
     * Constructor.
     *
     * @param associatedObjects
     * @param floatingObjects
     */
    public TaskAssociations(final Collection<CheckInInfo> associatedObjects,
                            final Collection<CheckInInfo> floatingObjects)
    {
        // Both collections are stored as given, not copied; a null collection makes its getter
        // fail.
        this.associatedObjects = associatedObjects;
        this.floatingObjects = floatingObjects;
    }

    /**
     * Returns the objects associated with the task when it was created.
     * @return the objects associated with the task when it was created
     */
    public final Collection<CheckInInfo> getAssociatedObjects()
    {
        // This is a read-only view, so changes made to the collection passed to the constructor
        // still show through.
        return Collections.unmodifiableCollection(associatedObjects);
    }

    /**
     * The floating objects are objects that were associated with the task
     * after it was created.
     * @return Returns the floatingObjects.
     */
    public final Collection<CheckInInfo> getFloatingObjects()
    {
        return Collections.unmodifiableCollection(floatingObjects);
    }

    /**
     * Holds a {@link VersionedObject} together with its display name, a boolean
     * to say whether it is still modifiable, and its work area path.
     */
    public static class CheckInInfo implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private final VersionedObject versionedObject;
        private final String displayName;
        private final boolean modifiable;
        private final String workAreaPath;

        /**
         * All values are stored as given with no null checks. Serializing this object also
         * serializes versionedObject, which fails unless its runtime class is serializable.
         */
        public CheckInInfo(final VersionedObject versionedObject,
                           final String displayName,
                           final boolean modifiable,
                           final String workAreaPath)
        {
            this.versionedObject = versionedObject;
            this.displayName = displayName;
            this.modifiable = modifiable;
            this.workAreaPath = workAreaPath;
        }

        public VersionedObject getVersionedObject()
        {
            return this.versionedObject;
        }

        public String getDisplayname()
        {
            return this.displayName;
        }

        public boolean isModifiable()
        {
            return this.modifiable;
        }

        public String getWorkAreaPath()
        {
            return this.workAreaPath;
        }
    }
}
