/*
 * Holds a mutable pairing of one Project with one Directory that can serve as a key in hash-based
 * collections. Equality compares the held objects by identity, and the hash is built from the same
 * two fields.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;

@Version("%full_filespec: ProjectDirectoryPair.java,UJ#4:java:BJ#1 %")
public class ProjectDirectoryPair {
    private Project project;
    private Directory directory;

    public ProjectDirectoryPair(Project project, Directory directory) {
        this.project = project;
        this.directory = directory;
    }

    public Project getProject() { return project; }
    public void setProject(Project project) { this.project = project; }
    public Directory getDirectory() { return directory; }
    public void setDirectory(Directory directory) { this.directory = directory; }

    /**
     * Two pairs are equal only when both hold the very same Project and Directory instances,
     * compared with ==. Distinct objects with equal contents do not match, while two null fields
     * do.
     */
    public boolean equals (Object o) {
        if (o instanceof ProjectDirectoryPair) {
            ProjectDirectoryPair pdpair = (ProjectDirectoryPair)o;
            if (project == pdpair.getProject() && directory == pdpair.getDirectory()) return true;
        }
        return false;
    }

    /**
     * Starts at 31 and adds the hash of each non-null field, so a pair with both fields null
     * hashes to 31. Because equal pairs share instances, they always get the same sum. Calling a
     * setter changes the hash, so a pair held in a hashed collection should not be changed.
     */
    public int hashCode() {
        int hashCode = 31;
        if (project != null) hashCode += project.hashCode();
        if (directory != null)  hashCode += directory.hashCode();
        return hashCode;
    }
}
