/*
 * Builds a ProjectMemberTree for a project member by reading its directory entry and then walking
 * the database children depth-first. Both createProjectTree overloads do the same lookup and
 * differ only in whether file services and work area properties go to the walk for updating cache
 * file owners. expandChildren calls itself for each child that can have children, adding each
 * child to the tree under its parent.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMFileServices;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberTree;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.util.Collection;
import java.util.Iterator;

@Version("%full_filespec: ProjectMemberTreeFactory.java,9:java:J#1 %")
public final class ProjectMemberTreeFactory {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private ProjectMemberTreeFactory() {
	}

	/**
	 * Recursive walk: each child is fetched, passed to SVMImpl.updateCacheFileOwner, added under
	 * projectMember and then expanded if it can hold children, so recursion depth equals tree
	 * depth.
	 */
	private static void expandChildren(ProjectObject projectObj, ProjectMember projectMember,
			ProjectMemberTree projectTree, ServerRequest request, DatabaseAPI databaseAPI, CVMFileServices fileserv, WorkAreaProperties workareaProperties)
			throws DatabaseAccessException {
		Collection<ProjectCV> children = databaseAPI.getChildren(projectObj, projectMember.getMemberInfo()
				.getCmObjectId(), request);
		Iterator<ProjectCV> childrenIt = children.iterator();
		while (childrenIt.hasNext()) {
			ProjectCV childCV = childrenIt.next();
			// Children without a directory entry are skipped along with their subtrees.
			if (childCV.getDirectoryEntry() != null) {
				ProjectMember childMember = databaseAPI.getProjectMember(childCV, request);
				// fileserv and workareaProperties are passed as given, including the nulls
				// supplied by the four-argument createProjectTree.
				SVMImpl.updateCacheFileOwner(fileserv, workareaProperties, childMember.getMemberInfo());
				projectTree.addChild(projectMember, childMember, childCV.getDirectoryEntry());
				if (childMember.getMemberInfo().canHaveChildren() == true) {
					expandChildren(projectObj, childMember, projectTree, request, databaseAPI, fileserv, workareaProperties);
				}
			}
		}
	}

	// Builds the member tree rooted at projectMember and expands all of its
	// children recursively. The member must have exactly one directory entry.
	protected static ProjectMemberTree createProjectTree(ProjectObject projectObj, ProjectMember projectMember,
			ServerRequest request, DatabaseAPI databaseAPI, CVMFileServices fileserv, WorkAreaProperties workAreaProperties)
			throws DatabaseAccessException {
		DirectoryEntryId dirEntryId;
		Collection<DirectoryEntryId> memberProjects;
		memberProjects = databaseAPI.getDirectoryEntries(projectObj, projectMember.getMemberInfo().getCmObjectId(),
				request);

		// Zero or several directory entries both end the build with NullPointerException before
		// any tree is made.
		if (memberProjects.size() != 1) {
			throw new NullPointerException();
		}
		// With exactly one entry, the array holds only that entry, so index 0 is it.
		dirEntryId = memberProjects.toArray(new DirectoryEntryId[memberProjects.size()])[0];

		ProjectMemberTree projectTree = new ProjectMemberTree(projectMember, dirEntryId);
		expandChildren(projectObj, projectMember, projectTree, request, databaseAPI, fileserv, workAreaProperties);

		return projectTree;
	}
	
	/**
	 * Same as the overload above, but passes null file services and properties to the walk.
	 */
	protected static ProjectMemberTree createProjectTree(ProjectObject projectObj, ProjectMember projectMember,
			ServerRequest request, DatabaseAPI databaseAPI) throws DatabaseAccessException {
		DirectoryEntryId dirEntryId;
		Collection<DirectoryEntryId> memberProjects;
		memberProjects = databaseAPI.getDirectoryEntries(projectObj, projectMember.getMemberInfo().getCmObjectId(),
				request);

		if (memberProjects.size() != 1) {
			throw new NullPointerException();
		}
		dirEntryId = memberProjects.toArray(new DirectoryEntryId[memberProjects.size()])[0];

		ProjectMemberTree projectTree = new ProjectMemberTree(projectMember, dirEntryId);
		// Nulls here reach SVMImpl.updateCacheFileOwner for every child with a directory entry.
		expandChildren(projectObj, projectMember, projectTree, request, databaseAPI, null, null);

		return projectTree;
	}
}
