/*
 * Starts an in-place rename of the single selected element, choosing the editor by where the
 * selection came from. A query node in the explorer pane is edited in the explorer tree. A query
 * anywhere else is renamed through the query pane. Any other element is edited as a tree cell in
 * the work pane. Before a work-pane edit, a current task may be required, and its release checked,
 * when the parent node or the project's root directory is not modifiable. shouldBeEnabled requires
 * exactly one selection and decides by pane, using the static enableRename check for project-pane
 * objects.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.HierarchyNode;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerModel;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Brings up the edit/rename user interface for the selected element.
 * 
 */
@Version("%full_filespec: RenameAction.java,BJ#51:java:J#1 %")
public class RenameAction extends CcmAction {
	/** Unique id for serialization. */
	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent event) {
		// Only the first element is read, which relies on shouldBeEnabled having required a
		// selection of exactly one.
		CcmSelection singleSelection = CcmClient.getCcmSelectionSet().iterator().next();
		CcmPane selectionPaneInstance = (CcmPane) singleSelection.getContext("selectionPaneInstance");
		Object object = singleSelection.getObject();
		TreePath selectionPath = (TreePath) singleSelection.getContext("selectionPath");
		Collection selectionSetErrorListeners = null;
		// In the explorer the method returns whether or not the last node is a query node, so
		// other explorer nodes are left untouched.
		if (selectionPaneInstance instanceof ExplorerPane) {
			ExplorerPane explorerPane = (ExplorerPane) selectionPaneInstance;
			if (selectionPath.getLastPathComponent() instanceof ExplorerModel.QueryNode) {
				explorerPane.getStatusLine().statusLineClear();
				((ExplorerPane) selectionPaneInstance).startEditingAtPath(selectionPath);
			}
			return;
		}
		// A query outside the explorer is renamed in the query pane. That pane is cast to QueryPane
		// and shown before the rename starts.
		if (object instanceof QueryHelper) {
			try {
				QueryPane queryPane = (QueryPane) GenericsUtils.uncheckedCast(CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE));
				CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
				queryPane.getStatusLine().statusLineClear();
				queryPane.renameQuery((QueryHelper) object);
			}
			catch (PaneDoesNotExistException exception) {
				// If the query pane does not exist, the error is reported and no rename starts.
				errorSupport.reportError(exception);
			}
			return;
		}
		// The selection set's error listeners are attached for the rest of the action. If getting
		// them fails, selectionSetErrorListeners stays null and every later removal step is
		// skipped.
		try {
			selectionSetErrorListeners = ClientErrorUtil.getErrorListenersForSelectionSet();
			errorSupport.addErrorListeners(selectionSetErrorListeners);
		}
		catch (CcmException exception) {
			errorSupport.reportError(exception);
		}
		WorkPane workPane;
		try {
			workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
		}
		catch (PaneDoesNotExistException exception) {
			errorSupport.reportError(exception);
			return;
		}
		workPane.getStatusLine().statusLineClear();
		boolean requiresEditTask = false;
		// A depth above 2 means the path has a root, a parent and the selected node. For example,
		// a path [root, a, b, c] has depth 4, and index 4 - 2 = 2 gives b, the direct parent of c.
		int depth = selectionPath.getPathCount();
		// test if we're in a non editable tree
		if (depth > 2) {
			HierarchyNode parent = (HierarchyNode) selectionPath.getPathComponent(depth - 2);
			ClientVersionedObject parentCvo = parent.getClientVersionedObject();
			if (!parentCvo.isModifiable()) {
				requiresEditTask = true;
			}
		}
		if (!requiresEditTask) {
			// A project selection also needs a task when its root directory is not modifiable. If
			// reading the root directory fails, the error is reported and a task is required
			// anyway.
			if (object instanceof ClientProject) {
				ClientProject project = (ClientProject) object;
				try {
					ClientVersionedObject rootDir = project.getRootDir();
					if (rootDir != null && !rootDir.isModifiable()) {
						requiresEditTask = true;
					}
				}
				catch (CcmException exception) {
					errorSupport.reportError(exception);
					requiresEditTask = true;
				}
			}
		}
		if (requiresEditTask) {
			// With no current task the rename is dropped, and the listeners added earlier are
			// removed before returning.
			ClientTask task = CcmClient.getCurrentTask(true, errorSupport);
			if (task == null) {
				if (selectionSetErrorListeners != null) {
					errorSupport.removeErrorListeners(selectionSetErrorListeners);
				}
				return;
			}
			// The task's release is checked against the selection's context projects, and a false
			// result cancels the rename the same way.
			if (!task.optionallyCheckMatchingRelease(CcmClient.getCcmSelectionSet().getContextProjects(false), errorSupport)) {
				if (selectionSetErrorListeners != null) {
					errorSupport.removeErrorListeners(selectionSetErrorListeners);
				}
				return;
			}
		}
		// The tree cell edit starts only after every task and release check has passed.
		workPane.editTreeCellAt(selectionPath);
		if (selectionSetErrorListeners != null) {
			errorSupport.removeErrorListeners(selectionSetErrorListeners);
		}
	}

	@Override
	public boolean shouldBeEnabled() {
		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
		if (ccmSelectionSet.size() != 1)
			return false;
		CcmSelection singleSelection = ccmSelectionSet.iterator().next();
		TreePath selectionPath = (TreePath) singleSelection.getContext("selectionPath");
		Integer selectionPaneId = (Integer) singleSelection.getContext("selectionPane");
		// A selection with no recorded pane id is never renamable.
		if (selectionPaneId == null)
			return false;
		// In the project pane the decision is deferred to enableRename. In the query pane only
		// editable queries qualify. In the explorer only editable query nodes qualify.
		if (selectionPaneId == PaneManager.PROJECT_PANE && selectionPath != null) {
			Object object = singleSelection.getObject();
			if (object instanceof ClientVersionedObject) {
				ClientVersionedObject rootCvo = (ClientVersionedObject) object;
				ClientProject rootProject = (ClientProject) singleSelection.getContext("selectionProject");
				try {
					return enableRename(rootCvo, rootProject);
				}
				catch (CcmException exception) {
					errorSupport.reportError(exception);
					return false;
				}
			}
		}
		else if (selectionPaneId == PaneManager.QUERY_PANE) {
			Object object = singleSelection.getObject();
			if (object instanceof QueryHelper) {
				QueryHelper queryHelper = (QueryHelper) object;
				return queryHelper.isEditable();
			}
			return false;
		}
		else if (singleSelection.getContext("selectionPaneInstance") instanceof ExplorerPane) {
			// The explorer's last path component is read as a DefaultMutableTreeNode, and only an
			// editable query as its user object enables the action.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
			Object userObject = node.getUserObject();
			if ((userObject instanceof QueryHelper) == false) {
				return false;
			}
			QueryHelper queryHelper = (QueryHelper) userObject;
			return queryHelper.isEditable();
		}
		// Selections that match no branch end here, such as a non-versioned object in the project
		// pane.
		return false;
	}

	/**
	 * Enable rename if this cvo is not the root directory of the project, the cvo is modifiable,
	 * and the relevant project has a root directory.
	 * 
	 * @return true if rename should be enabled, false otherwise
	 * @throws CcmException if the root directory cannot be determined
	 */
	public static boolean enableRename(ClientVersionedObject rootCvo, ClientProject rootProject) throws CcmException {
		// The project's own root directory is never renamable. A ClientProject needs a root
		// directory of its own, and any other object needs a rootProject that has one. For
		// example, a modifiable file in a project with a root directory gives true, and the same
		// file with a null rootProject gives false. A null rootCvo makes isModifiable false, so it
		// never returns true.
		boolean isRootProjectDir = false;
		if (rootProject != null) {
			isRootProjectDir = rootProject.isRootDir(rootCvo) ? true : false;
		}
		boolean isModifiable = (rootCvo != null) ? rootCvo.isModifiable() : false;
		if (isRootProjectDir) {
			return false;
		}
		if (rootCvo instanceof ClientProject) {
			return isModifiable && ((ClientProject) rootCvo).getRootDir() != null;
		}

		return isModifiable && rootProject != null && rootProject.getRootDir() != null;

	}

}
