/*
 * Pairs a project with one versioned member as a serializable value whose equality and hash both
 * depend on the two parts together.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: ProjectAndMember.java,BJ#2:java:J#1 %")
public class ProjectAndMember implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private Project project;
    private VersionedObject member;
    
    public ProjectAndMember(Project project, VersionedObject member) {
        this.project = project;
        this.member = member;
    }
    
    public Project getProject( ){
        return project;
    }
    
    public VersionedObject getMember( ){
        return member;
    }
    
    @Override
    public boolean equals(Object o) {
        // Two pairs are equal only when both their projects and their members are equal.
        if (o instanceof ProjectAndMember) {
            return ((ProjectAndMember) o).getProject().equals(project) &&
                   ((ProjectAndMember) o).getMember().equals(member);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Sums both hashes before scaling, so part hashes 3 and 4 give 31 * 7 = 217; equal pairs
        // always get equal hashes.
        return 31 * (project.hashCode() + member.hashCode());
    }
    
}
