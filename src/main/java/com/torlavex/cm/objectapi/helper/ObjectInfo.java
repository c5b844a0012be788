package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * Instances of this class contain information related to a versioned object. It includes the
 * associated object, the object's display name, information about any tasks containing the object,
 * and the object's location in a work area or sandbox.
 */
@Version("%full_filespec: ObjectInfo.java,BJ#10:java:J#1 %")
public interface ObjectInfo {
    /**
     * Gets the versioned object
     *
     * @return the versioned object
     */
    public VersionedObject getVersionedObject();

    /**
     * Gets the object's display name
     *
     * @return the display name
     */
    public String getDisplayname();

    /**
     * Gets any tasks containing the object.
     *
     * @return the tasks containing the object
     */
    public String getTasks();

    /**
     * Gets the location of the versioned object in a work area or sandbox.
     *
     * @return the work area path
     */
    public String getWorkAreaPath();

    /**
     * Sets the location of the versioned object in a work area or sandbox.
     *
     * @param wapath the work area path
     */
    public void setWorkAreaPath(String wapath);

}
