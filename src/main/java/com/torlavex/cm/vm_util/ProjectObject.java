/*
 * Identifies a project by its CmObjectId, a slash-separated full name (instance/type/name/version)
 * and a status string, and derives name, version and a reference spec by splitting the full name.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: ProjectObject.java,11:java:J#2 %")
public class ProjectObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private final CmObjectId project;
    private final String fullname;
    private final String status;

    public ProjectObject(CmObjectId project, String fullname, String status) {
        this.project = project;
        this.fullname = fullname;
        this.status = status;
    }

    /**
     * @return the project full name
     */
    public String getProjectFullName() {
        return (fullname);
    }

    public String getProjectName() {
        // the full name is instance/type/name/version
        return (fullname.split("/")[2]);
    }

    /**
     * Needs at least four slash-separated parts, and getProjectName needs three; fewer raise
     * ArrayIndexOutOfBoundsException.
     */
    public String getProjectVersion() {
        return (fullname.split("/")[3]);
    }

    /**
     * Reorders the parts as name, separator and version, then type and instance after colons. For
     * example, inst/project/foo/1.0 with separator ~ gives foo~1.0:project:inst. Fewer than four
     * parts give an empty string.
     */
    public String getFullRefSpec(String serverSeperator) {
        String[] tokens = fullname.split("/");

        if (tokens.length < 4) {
            return ("");
        }

        String instance = tokens[0];
        String type = tokens[1];
        String name = tokens[2];
        String version = tokens[3];

        return (name + serverSeperator + version + ":" + type + ":" + instance);
    }
    
    /**
     * @return the project
     */
    public CmObjectId getProject() {
        return project;
    }

    /**
     * @return true if the project status is shared
     */
    public boolean isShared() {
        return (status.equals("shared"));
    }

    public boolean isPrep() {
        return (status.equals("prep"));
    }

    /**
     * Equality rests on the project id number alone. equals compares hash codes, so it is true for
     * any non-null object whose hashCode equals that number.
     */
    @Override
    public int hashCode() {
        return (getProject().getIdNumber());
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return (false);
        }
        return (hashCode() == obj.hashCode());
    }
}
