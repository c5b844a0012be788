/*
 * Rebuilds one project's ProjectWACache entries: removes the project, re-adds it with the info
 * file found for workAreaPath, then adds relative paths for the project tree's top member and its
 * direct children.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberTree;
import com.torlavex.cm.vm_util.ProjectObject;

@Version("%full_filespec: UpdateCVMCacheCVMCommand.java,2:java:J#1 %")
public class UpdateCVMCacheCVMCommand extends CVMCommand {

    private static final long serialVersionUID = 1L;

    // ----------------------------------------------------------------------
    private String workAreaPath;
    /**
     * Only members that this tree reports through hasMember are added to the cache.
     */
    private ProjectMemberTree projectTree;

    // ----------------------------------------------------------------------
    public UpdateCVMCacheCVMCommand(
        ProjectObject project, String dbId, Completion completion,
        String workAreaPath, ProjectMemberTree tree)
    {
        super(project, dbId, completion);
        this.workAreaPath = workAreaPath;

        this.projectTree = tree;
    }

    // ----------------------------------------------------------------------
    private void addHierarchyToCache(ProjectMember pm, boolean getChildren) {
        // if it's a member that belongs to the project !
        if (projectTree.hasMember(pm.getMemberInfo().getCmObjectId())) {
            // Recursive calls pass false, so only one level of children is visited, e.g. top
            // member and src, but not src/lib; children are added before their parent.
            if (getChildren && pm.getMemberInfo().canHaveChildren()) {
                for (ProjectMember child : projectTree.getChildrenToMember(pm)) {
                    addHierarchyToCache(child, false);
                }
            }
            ProjectWACache.getProjectWACache().addRelativePathToCache(project, pm.getMemberInfo().getSubPath(), dbId);
        }
    }

    // ----------------------------------------------------------------------
    @Override
    public void run() {
        //
        // Add self
        //
        ProjectWACache.getProjectWACache().removeProjectFromCache(project);

        // Removing the project first drops any stale relative paths before the fresh entries are
        // added.
        WorkAreaInfoFile wainfofile = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(workAreaPath);
        ProjectWACache.getProjectWACache().addProjectToCache(project, wainfofile, dbId);

        //
        // Start from the top member of the project tree
        //
        addHierarchyToCache(projectTree.getTopMember(), true);
    }

}
