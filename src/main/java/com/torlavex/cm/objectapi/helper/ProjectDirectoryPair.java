package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;

import java.io.Serializable;

/**
 * Instances of this class can hold a project and a directory in a project pair.
 *
 */
@Version("%full_filespec: ProjectDirectoryPair.java,11:java:J#1 %")
public final class ProjectDirectoryPair implements Serializable {
	private static final long serialVersionUID = 1L;
    private final Project project;
    private final Directory directory;

    /**
     * Create an object encapsulating a project and directory.
     * 
     * @param project a project. Must be a serializable type.
     * @param directory a directory. Must be a serializable type.
     */
    public ProjectDirectoryPair(Project project, Directory directory) {
        // Either argument may be null. Only a non-null, non-serializable type is rejected, since
        // the pair is Serializable and would fail when written. The checks run before any field is
        // set.
        if ((project != null) && !(project instanceof Serializable)) {
            throw new IllegalArgumentException("Type of project must be serializable: "
                    + project.getClass().getName());
        }
        if ((directory != null) && !(directory instanceof Serializable)) {
            throw new IllegalArgumentException("Type of directory must be serializable: "
                    + directory.getClass().getName());
        }
        // Final fields in a final class: the pairing cannot change after construction.
        this.project = project;
        this.directory = directory;
    }

    /**
     * Gets the project from this project pair.
     *
     * @return the project of the pair
     */
    public Project getProject() {
        return project;
    }

    /**
     * Gets the directory of the project pair.
     *
     * @return the directory of the pair
     */
    public Directory getDirectory() {
        return directory;
    }
}
