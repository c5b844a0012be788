package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.List;

/**
 * Subclass of HierarchyObject representing a project.
 */
@Version("%full_filespec: ProjectHierarchyObject.java,18:java:J#1 %")
class ProjectHierarchyObject extends HierarchyObject {
  // Create from Project
  public ProjectHierarchyObject(ClientProject project) {
    super(project);
  }

  public ProjectHierarchyObject(int unknownRecord, ClientProject project, ClientProject parentProject) {
    super(unknownRecord, project, parentProject);
  }

  // Create from Binding
  public ProjectHierarchyObject(ClientBinding binding, ClientProject project) {
    super(binding, project);
  }

  public ProjectHierarchyObject(HierarchyObject parent, ClientProject project) {
    super(parent, project);
  }

  /*
   * Checks whether the given object is a project.
   * 
   * @return true if the object is null or exactly of class ClientProject
   */
  @Override
  protected boolean matchesType(ClientVersionedObject obj) {
    // A null object counts as a match.
    if (obj == null) {
      return true;
    }
    // Exact class comparison: subclasses of ClientProject do not match.
    return obj.getClass().equals(ClientProject.class);
  }

  /**
   * Returns the children of this project: the subprojects if only projects are shown, otherwise
   * the root binding of the project.
   * 
   * @param visibleAttributeNames Collection of OS attributes needed for display
   */
  @Override
  protected List<HierarchyObject> getSubClassChildren(Collection<String> visibleAttributeNames,
                                                      VisibilityFilter filter)
      throws CcmException {
    // With the projects-only filter the children are the subprojects; otherwise the only child is
    // the project's root binding.
    if (filter == VisibilityFilter.FILTER_SHOW_PROJECTS_ONLY) {
      return getSubProjectChildren();
    } else {
      List<HierarchyObject> children = Factories.arrayList();
      // With no project object or no root binding the list is empty.
      if (getClientVersionedObject() != null) {
        ClientProject proj = (ClientProject) getClientVersionedObject();
        ClientBinding rootBinding = proj.getRootBinding(visibleAttributeNames);

        if (rootBinding != null) {
          children.add(new HierarchyObject(rootBinding, proj));
        }
      }
      return children;
    }
  }

  /**
   * Get list of children projects of current project.
   * 
   * @return list containing child project objects
   */
  private List<HierarchyObject> getSubProjectChildren() throws CcmException {
    final List<HierarchyObject> children = Factories.arrayList();
    for (ClientProject subProj : ((ClientProject) getClientVersionedObject()).getSubprojects(false)) {
      // Null entries in the subproject list are skipped.
      if (subProj != null) {
        // Each child keeps this node's project as its parent project.
        children.add(new ProjectHierarchyObject(-1, subProj, getClientProject()));
      }
    }
    return children;
  }
}
