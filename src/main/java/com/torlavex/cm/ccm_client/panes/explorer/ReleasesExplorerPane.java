/*
 * Provides the explorer pane for releases, processes, process rules and folder templates, plus its
 * keyboard and drag-and-drop behaviour. Pressing Enter opens the single selected node. An inner
 * transfer handler decides in canPerformAction whether a drop is allowed and carries it out in
 * executeDrop. Moving versioned objects out of a task disassociates them from it. Copying process
 * rules onto a release pastes the rules that are not release-specific and then refreshes the
 * source pane's saved queries. Other drops go through paste to the target's doPaste, and the busy
 * indicator set on drop is cleared in dropThreadCompleted.
 */
package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AbstractTreeTransferHandler;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.HierarchyNode;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.TaskPropertyPane;
import com.torlavex.cm.ccm_client.util.CMSDragSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Version(value = "%full_filespec: ReleasesExplorerPane.java,9:java:J#1 %")
public class ReleasesExplorerPane extends ExplorerPane {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Pipe-separated list of default query entries, each with a suffix after a colon; used only
	 * when no preference value is set.
	 */
	private static final String EXPLORER_QUERIES_DEFAULT = "All Active Releases:shared|All Processes:shared|All Build Management Folder Templates:shared";

	public ReleasesExplorerPane() {

		// create release explorerPane
		super(PaneManager.RELEASES_EXPLORER_PANE, "Releases_Explorer");

		// Created with this.new, so the handler's calls to pasteEnabled, paste, refreshTree and
		// the error, status and busy helpers act on this pane instance.
		this.new ReleasesExplorerTreeTransferHandler(explorerTree, TransferHandler.COPY_OR_MOVE);
		// Makes Enter act like clicking the selected object (see handleEntryKey).
		explorerTree.addKeyListener(new ReleasesExplorerKeyListener());
	}
	
	protected String getExplorerDefaultQueries() {
		// A configured preference wins outright; only a null result falls back to the default, so
		// an empty preference is returned unchanged.
		String defaultQueries = CcmClient.getPreference("ccm.explorer.release.queries");
		
		if (defaultQueries == null) {
			defaultQueries = ReleasesExplorerPane.EXPLORER_QUERIES_DEFAULT;
		}
		
		return defaultQueries;
	}

	/**
	 * The four key getters name the preferences under which this pane stores its width, height,
	 * open groups and query list, keeping them separate from other explorer panes.
	 */
	protected String getExplorerWidthKey() {
		return "user.explorer.release.width";
	}

	public String getExplorerHeightKey() {
		return "user.explorer.release.height";
	}

	protected String getExplorerOpenGroupsKey() {
		return "user.explorer.release.opengroups";
	}

	protected String getExplorerQueriesKey() {
		return "user.explorer.release.queries";
	}

	/**
	 * Query kinds this pane can show; the list returned by Arrays.asList has a fixed size, so
	 * callers cannot add to it.
	 */
	public Collection<QueryType> getQueryTypes() {
		return Arrays.asList(
				QueryType.PROCESS_QUERY,
				QueryType.PROCESS_RULE_QUERY,
				QueryType.RELEASE_QUERY,
				QueryType.FOLDER_TEMPLATE_QUERY
				);
	}

	/**
	 * Called by ReleasesExplorerTreeTransferHandler
	 */
	@Override
	public boolean pasteEnabled(Object dropCriteria, String action, Collection<?> pasteObjects) {

		// An empty drag is refused whatever the target; a null collection would throw here
		// instead.
		if (pasteObjects.isEmpty())
			return false;
		// The target object itself decides through isPasteAllowed; targets that are not
		// ClientObjects, such as plain grouping nodes, always refuse.
		if (dropCriteria instanceof ClientObject) {
			return ((ClientObject) dropCriteria).isPasteAllowed(action, pasteObjects);
		}
		return false;
	}
	

	/**
	 * Does nothing for targets that are not ClientObjects; a CcmException from doPaste propagates
	 * to executeDrop, which reports it.
	 */
	public void paste(Object pasteElement, String action, Collection<?> pasteObjects) throws CcmException {
		if (pasteElement instanceof ClientObject) {
			((ClientObject) pasteElement).doPaste(action, pasteObjects);
		}
	}

	/**
	 * Acts only when exactly one node is selected, so Enter on a multiple or empty selection is
	 * ignored; assumes selected entries are DefaultMutableTreeNodes.
	 */
	private void handleEntryKey(KeyEvent e) {
		Object[] selectedObjects = explorerTree.getSelectedObjects();

		if ((selectedObjects != null) && selectedObjects.length == 1) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedObjects[0];
			handleObjectClicked(selectedNode.getUserObject());
		}
	}

	private class ReleasesExplorerKeyListener extends KeyAdapter {

		public void keyTyped(KeyEvent e) {

			// keyTyped delivers Enter as the newline character, not as a key code.
			if (e.getKeyChar() == '\n') {
				handleEntryKey(e);
			}
		}
	}

	private class ReleasesExplorerTreeTransferHandler extends
			ExplorerPane.ExplorerTreeTransferHandler {
		
		public ReleasesExplorerTreeTransferHandler(JTree tree, int addTypes) {
			super(tree, addTypes);
		}

		@Override
		public boolean isMoveAllowedFromSource() {
			// Extends the base rule: if the base class refuses, a move is still allowed for a task
			// that sits directly under an attribute node.
			boolean moveAllowed = super.isMoveAllowedFromSource();

			if (!moveAllowed) {
				// Uses the client-wide drag set rather than a per-drag argument, so it reflects
				// whatever selection is currently being dragged.
				Transferable transferable = CcmClient.getCMSDragSet().getTransferableFromSelectionSet();

				if (transferable != null && transferable.isDataFlavorSupported(TREEPATH_FLAVOR)) {
					try {
						List<TreePath> treePaths = GenericsUtils.checkedListCast(TreePath.class, (List<?>) transferable
								.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR));
						// Only the first dragged path is checked; its node is assumed to have a
						// parent. On a flavor or IO error the error is reported and moveAllowed
						// stays false.
						DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePaths.get(0)
								.getLastPathComponent();

						// a task shown below an attribute node may be moved
						moveAllowed = treeNode.getUserObject() instanceof ClientTask
								&& ((DefaultMutableTreeNode) treeNode.getParent()).getUserObject() instanceof Attribute;
					} catch (UnsupportedFlavorException e) {
						CcmError error = new CcmError(
								CcmClientErrorDef.INTERNAL_ERROR,
								"UnsupportedFlavorException (" + e.getMessage()
										+ ") -- Internal error",
								"Error: Failed isMoveAllowedFromSource in "
										+ getClass().getName(), null);
						getErrorSupport().reportError(
								new CcmException((error)));
					} catch (IOException e) {
						CcmError error = new CcmError(
								CcmClientErrorDef.INTERNAL_ERROR,
								"IOException -- Internal error",
								"Error: Failed isMoveAllowedFromSource in "
										+ getClass().getName(), null);
						getErrorSupport().reportError(
								new CcmException((error)));
					}
				}
			}
			return moveAllowed;
		}

		public boolean canPerformAction(int dropAction, 
				DefaultMutableTreeNode dropTarget, 
				List<? extends DataFlavor> dropFlavors) {

			// Query reordering is checked before the base class rules, so a valid reorder is
			// accepted even if those rules would refuse.
			if (canReorderQuery(dropAction, dropTarget, dropFlavors))
				return true;

			if (!super.canPerformAction(dropAction, dropTarget, dropFlavors)) {
				return false;
			}

			CMSDragSet cmsDragSet = CcmClient.getCMSDragSet();

			Transferable transferable = cmsDragSet.getTransferable();

			if (transferable == null)
				return false;

			// Non-move drops are treated as copy or paste; moves are handled in the else branch.
			if (dropAction != DnDConstants.ACTION_MOVE) {

				Object pasteElement = dropTarget.getUserObject();

				if (pasteElement instanceof ClientRelease) {
					// ==========================
					// Grid Stage Copy/Paste...
					// ==========================
					try {

						// Returns true at the first process rule that is not release-specific. For
						// example, a selection of a release-specific rule followed by an ordinary
						// rule is accepted at the second; with no qualifying rule, control falls
						// to the final false.
						for (CcmSelection ccmSelection : GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR))) {

							ClientObject ccmObject = (ClientObject) ccmSelection
									.getObject();

							if (ccmObject instanceof ClientProcessRule) {
								ClientProcessRule procRule = (ClientProcessRule) ccmObject;

							    // A "ReleaseSpecific" process rule pasted into another process must not be
							    // copied or moved any further, so such rules are skipped here.
								if(!procRule.isReleaseSpecificRule()) {
									return true;
								}
							}
						}
					} catch (UnsupportedFlavorException e) {
						CcmError error = new CcmError(
								CcmClientErrorDef.INTERNAL_ERROR,
								"UnsupportedFlavorException (" + e.getMessage()
										+ ") -- Internal error",
								"Error: Failed canPerformAction in "
										+ getClass().getName(), null);
						getErrorSupport().reportError(
								new CcmException((error)));
						return false;
					} catch (IOException e) {
						CcmError error = new CcmError(
								CcmClientErrorDef.INTERNAL_ERROR,
								"IOException -- Internal error",
								"Error: Failed canPerformAction in "
										+ getClass().getName(), null);
						getErrorSupport().reportError(
								new CcmException((error)));
						return false;
					}
				}
				else if (pasteElement instanceof ClientObject &&
						!(pasteElement instanceof ClientRelease)) {
					return pasteEnabled(pasteElement, null,
							cmsDragSet.getSourceObjects());
				}
			} else { // DnDConstants.ACTION_MOVE
				Object pasteElement = dropTarget.getUserObject();

				// Moves are only accepted onto tasks; every other target returns false.
				if (pasteElement instanceof ClientTask) {
					try {
						// For tree-path drags, every dragged node must sit directly under a task
						// node. For example, if one path's parent is a task and the next path's
						// parent is an attribute, the check returns false at the second path.
						if (transferable
								.isDataFlavorSupported(TREEPATH_FLAVOR)) {

							List<TreePath> treePaths = GenericsUtils.checkedListCast(TreePath.class, (List<?>) transferable
									.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR));
							Collection<ClientObject> sourceObjs = Factories.arrayList(treePaths.size());

							for (TreePath treePath : treePaths) {
								DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePath
										.getLastPathComponent();
								Object userObj = treeNode.getUserObject();

								// A HierarchyNode contributes its versioned object rather than its
								// user object; any node that yields no ClientObject rejects the
								// whole drop.
								if (treeNode instanceof HierarchyNode) {
									sourceObjs
											.add(((HierarchyNode) treeNode)
													.getClientVersionedObject());
								} else if (userObj instanceof ClientObject) {
									sourceObjs.add((ClientObject) userObj);
								} else {
									return false;
								}

								DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) treeNode.getParent();

								if (parentNode != null && parentNode.getUserObject() instanceof ClientTask) {
									continue;
								}

								return false;
							}

							return pasteEnabled(pasteElement, null, sourceObjs);
						}

						// For selection drags from other panes, an empty selection is refused.
						// Each pass overwrites dropAllowed, so only the last selection counts: it
						// must be a versioned object from a TaskPropertyPane whose task is
						// modifiable.
						Collection<CcmSelection> selections = GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
						boolean dropAllowed = !selections.isEmpty();

						for (CcmSelection ccmSelection : selections) {

							ClientObject ccmObject = (ClientObject) ccmSelection.getObject();
							CcmPane pane = (CcmPane) ccmSelection.getContext("selectionPaneInstance");

							// the last selection decides
							dropAllowed = (pane instanceof TaskPropertyPane) &&
									(ccmObject instanceof ClientVersionedObject) &&
									((TaskPropertyPane)pane).getTask().isModifiable();
						}

						return dropAllowed;
					} catch (UnsupportedFlavorException e) {
						CcmError error = new CcmError(
								CcmClientErrorDef.INTERNAL_ERROR,
								"UnsupportedFlavorException (" + e.getMessage()
										+ ") -- Internal error",
								"Error: Failed canPerformAction in "
										+ getClass().getName(), null);
						getErrorSupport().reportError(
								new CcmException((error)));
					} catch (IOException e) {
						CcmError error = new CcmError(
								CcmClientErrorDef.INTERNAL_ERROR,
								"IOException -- Internal error",
								"Error: Failed canPerformAction in "
										+ getClass().getName(), null);
						getErrorSupport().reportError(
								new CcmException((error)));
					}
					// Reached after a transfer error has been reported.
					return false;
				} else {
					return false;
				}
			}
			return false;
		}

		/**
		 * Sets the busy indicator and clears the status line before doing anything else;
		 * dropThreadCompleted turns the indicator off again.
		 */
		public boolean executeDrop(int action,
				Transferable transferable,
				JTree tree,
				Collection<?> paste,
				DefaultMutableTreeNode dropTarget) {
			// turn on busy when dropped
			getBusyIndicator().setBusy(true); 
			getStatusLine().statusLineClear();
			
			// The drop position is only needed for query reordering, which is tried first and ends
			// the drop if it succeeds.
			int dropPosition = this.getDropPosition();

			if (reorderQuery(action, transferable, tree, dropTarget, dropPosition)) {
				return true;
			}

			// Casts without checking; non-reorder drops are expected to target ClientObject nodes.
			ClientObject pasteElement = (ClientObject) dropTarget.getUserObject();
			try {
				// Moving or Cutting objects
				if (action == DnDConstants.ACTION_MOVE) {
					if (transferable
							.isDataFlavorSupported(AbstractTreeTransferHandler.TREEPATH_FLAVOR)) {
						List<TreePath> treePaths = GenericsUtils.checkedListCast(TreePath.class, (List<?>) transferable
								.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR));

						for (Iterator<TreePath> iter = treePaths.iterator(); iter.hasNext();) {
							TreePath treePath = iter.next();
							DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treePath
									.getLastPathComponent();
							// Each dragged object is disassociated from the task that is its
							// parent in the tree; paths whose parent is not a task are skipped.
							DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)treePath.getParentPath().getLastPathComponent();
							
							Object userObj = parentNode.getUserObject();
							
							if(userObj instanceof ClientTask) {
								((ClientTask)userObj).disassociateObjects(new ClientVersionedObject[] {(ClientVersionedObject)treeNode.getUserObject()});
								
							}
						}
						
					} else {
						// Selections made in a task property pane are disassociated from that
						// pane's task; other selections are left untouched.
						for (Iterator<?> iter = GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable
								.getTransferData(CMSTransferable.SELECTION_FLAVOR))
								.iterator(); iter.hasNext();) {
							
							CcmSelection ccmSelection = (CcmSelection) iter
									.next();
							ClientObject ccmObject = (ClientObject) ccmSelection.getObject();
							CcmPane pane = (CcmPane) ccmSelection.getContext("selectionPaneInstance");
							
							if ((pane instanceof TaskPropertyPane) &&
									(ccmObject instanceof ClientVersionedObject)) {
								((TaskPropertyPane)pane).getTask().disassociateObjects(new ClientVersionedObject[] {(ClientVersionedObject)ccmObject});
							}							
						}						
					}
				} else {
					// For a copy onto a release, the controlled GenericProcessRule of each rule
					// that is not release-specific is collected into a hash set, so duplicates
					// collapse. The release receives those rules, and the source queries are
					// refreshed to show them.
					if (pasteElement instanceof ClientRelease) {
						Collection<?> colSelections = GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable
								.getTransferData(CMSTransferable.SELECTION_FLAVOR));

						Collection<GenericProcessRule> rules = Factories.hashSet();

						for (Iterator<?> iter = colSelections.iterator(); iter.hasNext();) {
							ClientObject clientObject = (ClientObject) ((CcmSelection) iter
									.next()).getObject();

							if (clientObject instanceof ClientProcessRule) {
								ClientProcessRule procRule = (ClientProcessRule) clientObject;
								
			    				if (!procRule.isReleaseSpecificRule())
			    					rules.add((GenericProcessRule)procRule.getControlledObject());
							}
						}
						paste(pasteElement, null, rules);
						refreshTree();
						return true;
					}
				}

				// Reached by move drops after disassociation and by copies onto non-release
				// targets; both paste the handler's collection with no action name.
				paste(pasteElement, null, paste);
				return true;
			} catch (CcmException e) {
				// Every failure is reported through the pane's error support and the drop returns
				// false.
				getErrorSupport().reportError(e);
			} catch (UnsupportedFlavorException e) {
				CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
						"Unsupported data flavor:" + e.getMessage()
								+ " -- Internal error",
						"Error: Failed trying to drop in "
								+ getClass().getName(), null);
				getErrorSupport().reportError(new CcmException((error)));
			} catch (IOException e) {
				CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
						"IOException -- Internal error",
						"Error: Failed trying to drop in "
								+ getClass().getName(), null);
				getErrorSupport().reportError(new CcmException((error)));
			}
			return false;
		}

		/**
		 * Ends the busy state begun in executeDrop.
		 */
		public void dropThreadCompleted() {
			// turn off busy indicator
			getBusyIndicator().setBusy(false); 
		}
		
		/*
		 * Refresh the saved queries of the selected nodes in their explorer pane, so the newly
		 * updated process rule nodes are reflected there.
		 */
		private void refreshTree() {

			// Re-runs the saved queries that contain the current selection, in the explorer pane
			// the selection came from.
			ExplorerPane explorerPane = null;

			// A set, so several selections under the same query trigger one refresh; three
			// selections under two queries give two entries.
			Set<QueryHelper> querySet = Factories.hashSet();

			for (Iterator<?> iter = CcmClient.getCcmSelectionSet()
					.iterator(); iter.hasNext();) {
				CcmSelection ccmSelection = (CcmSelection) iter
						.next();
				
				TreePath treePath = (TreePath) ccmSelection.getContext("selectionPath");

				// Component 1 is the node directly below the root, which must be a QueryNode; each
				// selection path is assumed to have at least two components.
				ExplorerModel.QueryNode queryNode = (ExplorerModel.QueryNode) treePath.getPathComponent(1);
				querySet.add((QueryHelper) queryNode.getUserObject());

				// The pane is resolved only once, from the first selection that carries a pane id;
				// a missing pane is reported and the next selection is tried.
				if (explorerPane == null) {

					Object explorerPaneId = ccmSelection.getContext("selectionPane");

					if (explorerPaneId != null) {
						try {
							explorerPane = (ExplorerPane) CcmClient.getPaneManager().getPane(
								((Integer) explorerPaneId).intValue());
						} catch (PaneDoesNotExistException e) {
							getErrorSupport().reportError(e);
						}
					}
				}
			}

			// Without a resolvable pane nothing is refreshed.
			if(explorerPane != null) {
				explorerPane.refreshSavedQueries(querySet);
			}

		}
	}
}
