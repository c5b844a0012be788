package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

/**
 * An interface for a version-controlled object migrate cares about.
 * Contains methods common to releases and containers.
 */
@Version("%full_filespec: RelatedObject.java,BJ#6:java:J#1 %")
public interface RelatedObject {
    
    /**
     * @return the identifier of the object.
     */
    String getId();

    /**
     * @return the name of the object (no path).
     */
    String getName();

    /**
     * @return either the path of the object (with '/' as separator), or, if no field representing a path is available for
     *         the entity, the name.
     */
    String getFullName();

    /**
     * @return is true if it leads to a successful bind operation for the entity.
     */
    boolean isBindable();

    /**
     * @return true if is a directory element.
     */
    boolean isDirectory();
    
    /**
     * @return true if the object is of project type.
     */
    public boolean isProject();

    /**
     * @return the object level.
     */
    int getObjectLevel();
    
}
