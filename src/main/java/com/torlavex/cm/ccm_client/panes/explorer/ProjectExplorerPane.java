package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.AddToProjectGroupingAction;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class implements the Project Explorer. Most functionality is handled in the parent class;
 * here we supply preference keys and queries to be loaded and executed on startup.
 */
@Version("%full_filespec: ProjectExplorerPane.java,BJ#99:java:J#1 %")
public class ProjectExplorerPane extends ExplorerPane {
	private static final long serialVersionUID = 1L;

	/**
	 * The default queries for the ProjectExplorerPane.
	 */
	private static final String EXPLORER_QUERIES_DEFAULT =
			"My Project Groupings:shared|Build Management Project Groupings:shared|Baselines Created in Last 30 Days:shared";

	/**
	 * The default queries for the ProjectExplorerPane when user has build manager privileges.
	 */
	private static final String EXPLORER_QUERIES_BM_DEFAULT =
			"Build Management Project Groupings:shared|My Project Groupings:shared|Baselines Created in Last 30 Days:shared";

	/**
	 * Create a ProjectExplorerPane object.
	 */
	public ProjectExplorerPane() {
		// The pane is built first so that explorerTree exists before the transfer handler is
		// created on it.
		super(PaneManager.PROJECT_EXPLORER_PANE, "Projects_Explorer");
		// The handler instance is not stored. It stays in use only through what its construction
		// does to explorerTree.
		new ProjectExplorerTreeTransferHandler(explorerTree, TransferHandler.COPY_OR_MOVE);
	}

	/**
	 * Return the list of QueryTypes allowed by the ProjectExplorerPane.
	 *
	 * @return the list of allowed query types.
	 */
	@Override
	public List<QueryType> getQueryTypes() {
		return Arrays.asList(
				QueryType.PROJECT_QUERY,
				QueryType.PROJECT_GROUPING_QUERY,
				QueryType.BASELINE_QUERY);
	}

	/**
	 * Return the preferences key under which the explorer pane width preference is stored for the
	 * ProjectExplorerPane.
	 *
	 * @return the preferences key for the explorer width preference.
	 */
	@Override
	protected String getExplorerWidthKey() {
		return "user.explorer.project.width";
	}

	/**
	 * Return the preferences key under which the explorer pane height preference is stored for the
	 * ProjectExplorerPane.
	 *
	 * @return the preferences key for the explorer height preference.
	 */
	@Override
	public String getExplorerHeightKey() {
		return "user.explorer.project.height";
	}

	/**
	 * Return the default queries for the ProjectExplorerPane, taken from the preferences or, if
	 * not set there, from the built-in defaults.
	 *
	 * @return the default queries.
	 */
	@Override
	protected String getExplorerDefaultQueries() {
		String query;
		boolean hasBmPriv = false;
		try {
			// If the privilege check fails, the error is reported and the non-build-manager
			// preference key and defaults are used.
			hasBmPriv = CcmClient.hasBuildManagerPrivilege();
		} catch (CcmException e) {
			getErrorSupport().reportError(e);
		}
		query =
				CcmClient.getPreference(
						hasBmPriv ? "ccm.explorer.project.queries.bm" : "ccm.explorer.project.queries");
		// A null or empty preference falls back to the built-in list of '|'-separated entries. The
		// two lists hold the same queries in a different order.
		if (query == null || query.isEmpty()) {
			query = hasBmPriv ? EXPLORER_QUERIES_BM_DEFAULT : EXPLORER_QUERIES_DEFAULT;
		}
		return query;
	}

	/**
	 * Return the preferences key under which the query preference is stored for the
	 * ProjectExplorerPane.
	 *
	 * @return the preferences key for the query preference.
	 */
	@Override
	protected String getExplorerQueriesKey() {
		return "user.explorer.project.queries";
	}

	/**
	 * Gets the name of the opened groups key.
	 *
	 * @return return the preference key for opened groups for this view
	 */
	@Override
	protected String getExplorerOpenGroupsKey() {
		return "user.explorer.project.opengroups";
	}
	
	/**
	 * If the specified list of objects can be pasted into the specified target, then return true,
	 * else return false.
	 *
	 * @param target the target for this paste operation.
	 * @param listPurpose the List purpose. Not used in this implementation.
	 * @param copiedList the list of CMS objects to copy.
	 * @return If the specified list of objects can be pasted into the specified target, then return
	 *     true, else return false.
	 */
	@Override
	public boolean pasteEnabled(Object target, String listPurpose, Collection<?> copiedList) {
		boolean enabled = false;
		// An empty selection never enables paste, whatever the target.
		if (copiedList.size() == 0) {
			return false;
		}
		// Only a project grouping target can accept a paste. Tasks are accepted in any number,
		// while a baseline decides the result at once: it is allowed only as the sole item and
		// when the grouping can take a baseline. For example, [task, task] gives true, [baseline]
		// depends on canSetBaseline, [task, baseline] gives false because the size is 2, and
		// [task, project] gives false.
		if (target instanceof ClientProjectGrouping) {
			enabled = true;
			for (Object object : copiedList) {
				try {
					if (object instanceof ClientTask) {
						continue;
					} else if (object instanceof ClientBaseline) {
						return (copiedList.size() == 1 && ((ClientProjectGrouping) target).canSetBaseline());
					}
					enabled = false;
					break;
				} catch (CcmException e) {
					getErrorSupport().reportError(e);
					// A failure while checking the baseline disables paste rather than allowing a
					// partial paste.
					return false;
				}
			}
		}

		return enabled;
	}

	/**
	 * Paste the specified copiedList into the specified target.
	 *
	 * @param target the target for this paste operation.
	 * @param listPurpose the List purpose. Not used in this implementation.
	 * @param copiedList the list of CMS objects to copy.
	 * @throws CcmException if an error occurred during the paste operation.
	 */
	@Override
	public void paste(Object target, String listPurpose, Collection<?> copiedList)
			throws CcmException {
		if (target instanceof ClientProjectGrouping && ! copiedList.isEmpty()) {
			// Only the first element chooses the path, matching pasteEnabled, which allows a
			// baseline only as the sole item.
			Object copied = copiedList.iterator().next();
			if (copied instanceof ClientBaseline) {
				// baselines can only be dropped one-at-a-time
				final ClientProjectGrouping clientProjectGrouping = (ClientProjectGrouping) target;
				final ClientBaseline sourceObject = (ClientBaseline) copied;
				// The baseline is set in a background worker, so this method returns before the
				// server call completes. Failures go to the pane's error support.
				CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {
					@Override
					public Void doInBackground() throws CcmException {
						clientProjectGrouping.setBaseline(sourceObject);
						return null;
					}
				};
				worker.execute();
			} else {
				final ClientProjectGrouping clientProjectGrouping = (ClientProjectGrouping) target;
				// Every element must be a ClientTask on this path.
				List<ClientTask> sourceObjects = Factories.arrayList(GenericsUtils.checkedCollectionCast(ClientTask.class, copiedList));
				CcmActionSet.getAction(AddToProjectGroupingAction.class)
						.performAction(clientProjectGrouping, sourceObjects, getErrorSupport());
			}
		}
	}

	/**
	 * Refresh the Saved Queries (for work-in-process or prep);
	 *
	 * @param purpose the purpose in use.
	 */
	public void refreshSavedQueries(String purpose) {
		try {
			// A purpose that is neither prep nor working refreshes nothing.
			if (CcmClient.getDBCache().isPrepPurpose(purpose)) {
				refreshSavedQueriesFromPreferenceKey("ccm.explorer.project.refresh.prep");
			} else if (CcmClient.getDBCache().isWorkingPurpose(purpose)) {
				refreshSavedQueriesFromPreferenceKey("ccm.explorer.project.refresh.working");
			}
		} catch (CcmException e) {
			getErrorSupport().reportError(e);
		}
	}
	
	/**
	 * The TransferHandler which supports drag and drop between the Project Explorer tree and the
	 * rest of the UI.
	 */
	private class ProjectExplorerTreeTransferHandler extends ExplorerTreeTransferHandler {

		@Override
		public boolean isMoveAllowedFromSource() {
			// This only widens what the base class allows: a project may also be moved out of its
			// project grouping node.
			boolean allowed = super.isMoveAllowedFromSource();
			if (! allowed) {
				// A project may be moved out of a project grouping node in the tree.
				Transferable transferable = CcmClient.getCMSDragSet().getTransferableFromSelectionSet();
				if (transferable != null && transferable.isDataFlavorSupported(TREEPATH_FLAVOR)) {
					try {
						// Only the first dragged tree path is inspected. Its node's parent must
						// have a user object, since getParent is dereferenced directly.
						TreePath path = GenericsUtils.checkedListCast(TreePath.class, (List) transferable.getTransferData(TREEPATH_FLAVOR)).get(0);
						DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
						allowed = node.getUserObject() instanceof ClientProject &&
								((DefaultMutableTreeNode)node.getParent()).getUserObject() instanceof ClientProjectGrouping;
					} catch (UnsupportedFlavorException e) {
						CcmError ccmError = new CcmError(
								CcmClientErrorDef.INTERNAL_ERROR,
								"UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error",
								"Error: Failed isMoveAllowedFromSource in " + getClass().getName(),
								null);
						// Transfer errors are reported, and the move stays disallowed.
						ProjectExplorerPane.this.getErrorSupport().reportError(new CcmException(ccmError));
					} catch (IOException e) {
						CcmError ccmError = new CcmError(
								CcmClientErrorDef.INTERNAL_ERROR,
								"IOException -- Internal error",
								"Error: Failed isMoveAllowedFromSource in " + getClass().getName(),
								null);
						ProjectExplorerPane.this.getErrorSupport().reportError(new CcmException(ccmError));
					}
				}
			}
			return allowed;
		}

		public ProjectExplorerTreeTransferHandler(JTree tree, int supportedDnDActions) {
			super(tree, supportedDnDActions);
		}

		/**
		 * Can the specified drop action be performed.
		 *
		 * @param action the drop action.
		 * @param destinationNode the ExplorerTreeNode node where the objects are to be dropped.
		 * @param listOfFlavors the list of transfer flavors in the transferable.
		 * @return true if the drop is allowed, false if it is invalid.
		 */
		@Override
		public boolean canPerformAction(int action, DefaultMutableTreeNode destinationNode,
				List<? extends DataFlavor> listOfFlavors) {
			// Query reordering is checked before anything else and needs no further conditions.
			if (canReorderQuery(action, destinationNode, listOfFlavors)) {
				return true;
			} else if (super.canPerformAction(action, destinationNode, listOfFlavors)) {
				Object targetObject = destinationNode.getUserObject();
				if (action == TransferHandler.COPY) {
					// A copy is allowed by the same rules as paste, applied to the current drag
					// set.
					return ProjectExplorerPane.this.pasteEnabled(targetObject, null, CcmClient.getCMSDragSet().getSourceObjects());
				} else if (action == TransferHandler.MOVE && targetObject instanceof ClientProjectGrouping) {
					// A move is allowed only onto a project grouping and only when projects are
					// being dragged. executeDrop relies on this for its cast of the destination.
					return listOfFlavors.contains(CMSTransferable.PROJECT_FLAVOR);
				}
			}
			return false;
		}

		/**
		 * Called when the drop thread has completed; clears the busy indicator.
		 */
		@Override
		public void dropThreadCompleted() {
			ProjectExplorerPane.this.getBusyIndicator().setBusy(false);
		}

		/**
		 * Execute the drop operation.
		 *
		 * @param dropAction the drop action being performed, TransferHandler.COPY or .MOVE
		 * @param transferable the Transferable being dropped.
		 * @param fromTree the tree involved in the drop.
		 * @param sourceObjects the Collection of objects being dropped.
		 * @param destinationNode the ExplorerTreeNode node on which to drop the objects.
		 * @return true if successful, false if not.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public boolean executeDrop(
				int dropAction,
				Transferable transferable,
				JTree fromTree,
				final Collection<?> sourceObjects,
				final DefaultMutableTreeNode destinationNode) {
			// The busy indicator is switched on here and switched off only in dropThreadCompleted.
			ProjectExplorerPane.this.getBusyIndicator().setBusy(true);
			ProjectExplorerPane.this.getStatusLine().statusLineClear();
			if (reorderQuery(dropAction, transferable, fromTree, destinationNode, getDropPosition())) {
				return true;
			} else if (dropAction == TransferHandler.COPY) {
				if (transferable.isDataFlavorSupported(CMSTransferable.TASK_FLAVOR) ||
						transferable.isDataFlavorSupported(CMSTransferable.BASELINE_FLAVOR)) {
					Object targetObject = destinationNode.getUserObject();
					try {
						ProjectExplorerPane.this.paste(targetObject, null, sourceObjects);
					} catch (CcmException e) {
						ProjectExplorerPane.this.getErrorSupport().reportError(e);
					}
					// The drop counts as handled even when the paste fails, because the error has
					// already been reported.
					return true;
				}
			} else if (dropAction == TransferHandler.MOVE && transferable.isDataFlavorSupported(CMSTransferable.PROJECT_FLAVOR)) {
				// drop projects into project grouping
				final ClientProjectGrouping clientProjectGrouping = (ClientProjectGrouping) destinationNode.getUserObject();
				List<ClientProject> projectsWithDifferentStatus = new ArrayList<ClientProject>();
				try {
					// collect the projects whose status differs from the grouping's
					String groupingStatus = clientProjectGrouping.getStatus();
					for (Object object : sourceObjects) {
						ClientProject project = (ClientProject) object;
						// Every project's status must be non-null, because it is dereferenced
						// here.
						if (! project.getStatus().equals(groupingStatus)) {
							projectsWithDifferentStatus.add(project);
						}
					}

					if (! projectsWithDifferentStatus.isEmpty()) {
						String message;
						Object[] args;
						// The two templates take their arguments in different orders. The plural
						// one takes the status first and then the names, each on its own line; the
						// singular one takes the name first and then the status.
						if (projectsWithDifferentStatus.size() > 1) {
							// get the message template
							String namesList= "";
							for (Object object : projectsWithDifferentStatus) {
								ClientProject project = (ClientProject) object;
								namesList += "\n" + project.getDisplayName();
							}
							message = GuiTools.getLabel("ProjectChangeStatusMessagePlural");
							args = new Object[] { groupingStatus, namesList};
						} else {
							// get the message template
							message = GuiTools.getLabel("ProjectChangeStatusMessageSingular");
							args = new Object[] {
									projectsWithDifferentStatus.get(0).getDisplayName(),
									groupingStatus };
						}
						message = MessageFormat.format(message, args);
						String title = GuiTools.getLabel("ProjectChangeStatusTitle");
						// Cancelling still returns true, so the drop is treated as handled and no
						// projects are added.
						if (JOptionPane.showConfirmDialog(ProjectExplorerPane.this, message, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
							// user does not want to change status
							return true;
						}
					}
				} catch (CcmException e) {
					ProjectExplorerPane.this.getErrorSupport().reportError(e);
					// If a status lookup fails, nothing is added and the drop is reported as
					// failed.
					return false;
				}
				// The projects are added in a background worker that uses the pane manager's busy
				// indicator, not this pane's indicator.
				CcmSwingWorker<CcmException> worker = new CcmSwingWorker<CcmException>(CcmClient.getPaneManager().getBusyIndicator(), ProjectExplorerPane.this.getErrorSupport()) {
					@Override
					public CcmException doInBackground() throws CcmException {
						clientProjectGrouping.addProjects(GenericsUtils.<Collection<ClientProject>>uncheckedCast(sourceObjects));
						return null;
					}
				};
				worker.execute();
				return true;
			}
			return false;
		}
	}
}
