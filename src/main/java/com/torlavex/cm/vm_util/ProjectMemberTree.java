/*
 * Adapts the generic ObjectTree to ProjectMember by keying each node on the id number of the
 * member's CmObjectId, with the id number of a DirectoryEntryId recorded alongside. Each method
 * converts its arguments to those numbers and delegates to the superclass.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;

@Version("%full_filespec: ProjectMemberTree.java,12:java:J#1 %")
public class ProjectMemberTree extends ObjectTree<ProjectMember> {
	private static final long serialVersionUID = 1L;

    /**
     * Create a tree with given top member object. Requires top level directory entry id
     */
    public ProjectMemberTree(ProjectMember member, DirectoryEntryId id) {
        super(member, member.getMemberInfo().getCmObjectId().getIdNumber(), id.getIdNumber());
    }

    public ProjectMember getRootDir() {
        return super.getTopMember();
    }

    public void addChild(ProjectMember parent, ProjectMember child, DirectoryEntryId id) {
        super.addChild(parent.getMemberInfo().getCmObjectId().getIdNumber(), child,
                       child.getMemberInfo().getCmObjectId().getIdNumber(), id.getIdNumber());
    }

    /**
     * replaceMember and remove are package-private, so only code in this package can restructure
     * the tree through them.
     */
    void replaceMember(ProjectMember oldMember, ProjectMember newMember, DirectoryEntryId id) {
        super.replaceMember(oldMember.getMemberInfo().getCmObjectId().getIdNumber(), newMember,
                            newMember.getMemberInfo().getCmObjectId().getIdNumber(), id.getIdNumber());
    }

    void remove(ProjectMember member, DirectoryEntryId id) {
        super.remove(member, id.getIdNumber());
    }

    public boolean hasMember(CmObjectId id) {
        return super.hasMember(id.getIdNumber());
    }
    
    public boolean hasMember(ProjectMember member) {
        return super.hasMember(member.getMemberInfo().getCmObjectId().getIdNumber());
    }
    
    public Collection<ProjectMember> getChildrenToMember(ProjectMember member) {
        return super.getChildrenToMember(member.getMemberInfo().getCmObjectId().getIdNumber());
    }
    
    public ProjectMember getParentToMember(ProjectMember member) {
        return super.getParentToMember(member.getMemberInfo().getCmObjectId().getIdNumber());
    }

    /**
     * Counts the member itself plus every directory reachable through directory children only. A
     * non-directory, including a project, counts 0, and recursion never goes through a project or
     * file child. Example: dir A holding dir B, which holds dir C, and a file f gives 1 + (1 + 1)
     * = 3.
     */
    public Integer getDirectoriesInSubTree(ProjectMember member) {
        if (!member.getMemberInfo().isDirectory()) {
            return 0;
        }
        int count = 1;
        for (ProjectMember childMember : getChildrenToMember(member)) {
            if (childMember.getMemberInfo().isDirectory()) {
                count += getDirectoriesInSubTree(childMember);
            }
        }
        return count;
    }
}
