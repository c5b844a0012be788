package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;

import java.io.Serializable;

/**
 * Instances of this class can hold a project and a versioned object in a project pair.
 *
 */

@Version("%full_filespec: ProjectObjectPair.java,7:java:J#1 %")
public class ProjectObjectPair implements Serializable {
	private static final long serialVersionUID = 1L;
    private final Project project;
    private final VersionedObject object;

    /**
     * Create an object encapsulating a project and object.
     * 
     * @param project a project
     * @param object an object
     */
    public ProjectObjectPair(Project project, VersionedObject object) {
        // Unlike ProjectDirectoryPair, serializability is not checked here. A non-serializable
        // project or object is accepted and fails only when the pair is serialized. Nulls are
        // allowed.
        this.project = project;
        this.object = object;
    }

    /**
     * Gets the project from this project pair
     *
     * @return the project of the pair
     */
    public Project getProject() {
        return project;
    }

    /**
     * Gets the object of the project pair.
     *
     * @return the object of the pair
     */
    public VersionedObject getObject() {
        return object;
    }
}
