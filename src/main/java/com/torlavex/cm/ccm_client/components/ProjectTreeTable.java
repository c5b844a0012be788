package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.EditAction;
import com.torlavex.cm.ccm_client.actions.RenameAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.external.treetable.JTreeTable;
import com.torlavex.cm.ccm_client.external.treetable.TreeTableModel;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerModel;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.plaf.TableUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Object used to display the project tree.
 */ 
@Version("%full_filespec: ProjectTreeTable.java,BJ#104:java:J#1 %")
public class ProjectTreeTable extends EnhancedTreeTable implements
		TreeExpansionListener, SelectionListener, CMSTransferable.Pastable,
		CMSTransferable.Droppable {
	

	private class ProjectTreeTableTransferHandler extends CMSTransferHandler {

		private static final long serialVersionUID = 1L;

		private TreePath lastPath;

		protected ProjectTreeTableTransferHandler(JTable table, int action) {
			super(table, action);
		}

		public boolean canPerformAction(int action, Point location) {
			return ProjectTreeTable.this.canPerformAction(action, location);
		}

		private void clearLastDnDSelection() {
			TreeCellRenderer renderer = tree.getCellRenderer();
			if (renderer instanceof DnDSelectionSupport) {
				((DnDSelectionSupport) renderer).enableDnDSelection(false);
				if (lastPath != null) {
					Rectangle bounds = tree.getPathBounds(lastPath);
					if (bounds != null) {
						repaint(bounds);
					}
				}
			}
		}

		private void dndpaint(DropTargetDragEvent e) {
			Point location = e.getLocation();
			TreePath curPath = tree.getPathForLocation(location.x, location.y);
			TreeCellRenderer renderer = tree.getCellRenderer();
			// Repaints only when the hovered path changes, including to or from no path. A row of
			// -1 clears the highlight when the action is not allowed there.
			if ((renderer instanceof DnDSelectionSupport)
					&& ((lastPath != null && !lastPath.equals(curPath)) || (curPath != null && !curPath
							.equals(lastPath)))) {

				int curRow;
				if (canPerformAction(e.getDropAction(), location)) {
					curRow = tree.getRowForPath(curPath);
				} else {
					curRow = -1;
				}
				((DnDSelectionSupport) renderer).setDnDSelection(curRow);
				if (lastPath != null) {
					Rectangle bounds = tree.getPathBounds(lastPath);
					if (bounds != null) {
						repaint(bounds);
					}
				}
				if (curPath != null) {
					repaint(tree.getPathBounds(curPath));
				}
				lastPath = curPath;
			}
		}

		public void dragEnter(DropTargetDragEvent e) {

			TreeCellRenderer renderer = tree.getCellRenderer();
			if (renderer instanceof DnDSelectionSupport) {
				((DnDSelectionSupport) renderer).enableDnDSelection(true);
				dndpaint(e);
			}
			super.dragEnter(e);

		}

		public void dragExit(DropTargetEvent e) {
			clearLastDnDSelection();

			/*
			 * Send the mouseReleased event that the table UI may still be
			 * armed for, per the contract of DnDBasicTableUI.
			 */
			sendMouseReleasedEvent(-1, -1);
		}

		public void dragGestureRecognized(DragGestureEvent dge) {

			// Do not start dragging if ok to drag is false which may happen
			// during tree expansion and collapse
			if (!okToDrag)
				return;

			InputEvent ie = dge.getTriggerEvent();
			if (ie instanceof MouseEvent) {
				// Only a left button gesture starts a drag.
				if (((MouseEvent) ie).getButton() != MouseEvent.BUTTON1) {
					return;
				}
			}
			Transferable selection = CcmClient.getCMSDragSet()
					.getTransferableFromSelectionSet();
			if (selection != null)
				getDragSource().startDrag(dge, DragSource.DefaultMoveNoDrop,
						null, new Point(0, 0), selection, this);
		}

		public void dragOver(DropTargetDragEvent e) {
			Window window = SwingUtilities
					.getWindowAncestor(ProjectTreeTable.this);
			// An inactive window is brought to the front while something is dragged over it, and
			// the table takes focus.
			if (window != null && !window.isActive()) {
				window.toFront();
				ProjectTreeTable.this.requestFocus();
			}
			dndpaint(e);
			super.dragOver(e);
		}

		public void drop(DropTargetDropEvent e) {
			clearLastDnDSelection();

			/*
			 * Simulate a selection at the drop location, so that there is a
			 * selection value when the drop is handled.
			 */
			Point p = e.getLocation();
			// The selection is set at the drop point because move and performPaste take the target
			// project from getSelectedRow. Note that clearSelection is the no-op override here.
			int row = ProjectTreeTable.this.rowAtPoint(p);
			if (row <= getRowCount()) {
				getSelectionModel().setSelectionInterval(row, row);
			} else {
				ProjectTreeTable.this.clearSelection();
			}

			// The drop is handled first, and the pending mouse release is delivered afterwards.
			super.drop(e);

			/*
			 * Send the mouseReleased event to fulfill the drag n' drop mouse
			 * release contract.
			 */
			sendMouseReleasedEvent(p.x, p.y);
		}

		public void dropActionChanged(DropTargetDragEvent e) {
			dndpaint(e);
			super.dropActionChanged(e);
		}

		public boolean executeDrop(int ccmAction, Point location,
				Transferable transferable) {
			return ProjectTreeTable.this.executeDrop(ccmAction, location,
					transferable);
		}

		/*
		 * Sends a "fake" mouseReleased event to the table if there is a current
		 * selection, and the table UI was previously armed to receive a
		 * mouseReleased event, but no such event has been received yet.
		 * 
		 * Parameters x and y are the coordinates of the event.
		 */
		private void sendMouseReleasedEvent(int x, int y) {
			TableUI ui = ProjectTreeTable.this.getUI();
			if (ui instanceof DnDBasicTableUI) {
				DnDBasicTableUI dndBasicTableUI = (DnDBasicTableUI) ui;
				boolean hasSelection = ProjectTreeTable.this.getSelectedRow() != -1;
				boolean wasArmed = dndBasicTableUI
						.isLostMouseReleasedEventArmed();
				if (hasSelection && wasArmed) {

					ProjectTreeTable source = ProjectTreeTable.this;
					// The synthetic release is a single button 1 click with no modifiers.
					long when = System.currentTimeMillis();
					int id = MouseEvent.MOUSE_RELEASED;
					int modifiers = 0;
					int clickCount = 1;
					boolean popupTrigger = false;
					int button = MouseEvent.BUTTON1;
					Component evtSource = source;
					MouseEvent evt = new MouseEvent(evtSource, id, when,
							modifiers, x, y, clickCount, popupTrigger, button);

					dndBasicTableUI.fireMouseReleased(evt);
				}
			}
		}

	}
    /**
     * 
     * Tree renderer of the ProjectTreeTable, which can also expand project paths
     * 
     *
     */
	public class TreeTableCellRenderer extends
			EnhancedTreeTable.TreeTableCellRenderer {
		
		/** class not currently serializable **/
		private static final long serialVersionUID = 1L;

		/**
		 * Object which can expand paths as nodes are populated with children
		 */
		private final transient PathExpander pathExpander;

		/**
		 * Constructor which takes a model
		 * @param model the model to use
		 */
		public TreeTableCellRenderer(final TreeModel model) {
			super(model);
			pathExpander = new PathExpander();
		}

		@Override
		public ProjectViewModel getModel() {
			return (ProjectViewModel) super.getModel();
		}

		/**
		 * Gets the open relative paths below a path
		 * @param rootPath the project root path
		 * @return the paths in single line delimited format (delimiter is | char)
		 */
		public String getOpenRelPaths(final TreePath rootPath) {

			// Paths are ordered deepest first so that, by the time an ancestor comes up, a deeper
			// expanded path below it has already been written and recorded. Paths of equal depth
			// are ordered by the difference of their hash codes; a result of 0 makes the TreeSet
			// keep only the first of the two.
			Collection<TreePath> orderedExpandedItems = new TreeSet<TreePath>(
					new Comparator<TreePath>() {

						public int compare(TreePath obj1, TreePath obj2) {
							int retval = (obj2.getPathCount() - obj1
									.getPathCount());
							if (retval == 0) {
								retval = obj1.hashCode() - obj2.hashCode();
							}
							return retval;
						}

					});
			Enumeration<TreePath> expandedItems = getExpandedDescendants(rootPath);
			// With nothing expanded below rootPath the result is "".
			if(expandedItems == null) {
				return "";
			}

			// order collection so that deepest picked first;
			for (TreePath element : GenericsUtils
					.iterable(expandedItems)) {
				orderedExpandedItems.add(element);
			}
			// keep track of nodes that have children already expanded...
			Collection<TreePath> nodesWithChildrenAlreadyExpanded = Factories
					.hashSet();
			// treepaths will be in entire path form.
			String delimiter = "";
			StringBuilder retval = new StringBuilder();
			// Only the deepest expanded paths are written, because reopening a deep path expands
			// all of its ancestors anyway. For example, if A, A/B and A/B/C are expanded, only
			// A/B/C is written. A path count of 1 is the hidden root alone and is never written.
			// The output has the form "id:filter/name:filter|id:filter/name:filter".
			for (TreePath expandedTreePath : orderedExpandedItems) {
				if (expandedTreePath.getPathCount() > 1
						&& !nodesWithChildrenAlreadyExpanded
								.contains(expandedTreePath)) {
					retval.append(delimiter);
					delimiter = "|";
					// start at 1 to skip the root
					for (int i = 1; i < expandedTreePath.getPathCount(); i++) {
						HierarchyNode node = (HierarchyNode) expandedTreePath
								.getPathComponent(i);
						VisibilityFilter filter = node.getVisibilityFilter();
						// Project component: object id and filter
						if (i == 1) {
							ClientVersionedObject clientProject = node
									.getClientVersionedObject();
							retval.append(clientProject.getControlledObject()
									.getObjectId());
							retval.append(":");
							retval.append(filter);
						} else {

							retval.append("/");
							try {
								ClientVersionedObject clientObject = node
										.getClientVersionedObject();
								if (clientObject != null) {
									retval.append(clientObject.getName());
									retval.append(":");
									retval.append(filter);
								} else {
									// A node with no client object, or whose name cannot be read,
									// ends this path early. The components already appended stay
									// in the output.
									break;
								}
							} catch (CcmException e) {
								break;
							}

						}
					}
				}
				// Every ancestor is recorded whether or not this path was written, so a later and
				// shallower path on the same branch is skipped.
				TreePath expandedTreePathLoop = expandedTreePath;
				while (expandedTreePathLoop.getPathCount() > 1) {
					expandedTreePathLoop = expandedTreePathLoop.getParentPath();
					nodesWithChildrenAlreadyExpanded.add(expandedTreePathLoop);
				}
			}
			return retval.toString();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component retval = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);

			final Color color;
			if (isSelected) {
				color = CcmColors.getSelectionBackgroundColor();
			} else if ((row & 0x1) == 0) {
				color = CcmColors.getTableRowEvenColor();
			} else {
				if (CcmClient.getBooleanPreference(
						"user.projectpane.use.colored.lines", CcmClient
								.getBooleanPreference(
										"ccm.projectpane.use.colored.lines",
										true))) {
					color = ProjectTreeTable.this.project.getLedgerColor();
				} else {
					color = CcmColors.getTableRowOddColor();
				}
			}

			retval.setBackground(color);
			if (retval instanceof JComponent) {
				((JComponent) retval).setOpaque(true);
			}

			return retval;
		}

		@Override
		public boolean hasBeenExpanded(TreePath path) {
			
			// A node whose children have not been explored is always reported as never expanded,
			// whatever the tree itself recorded.
			boolean explored = (((HierarchyNode)path.getLastPathComponent()).isExplored());
			if(!explored) {
				return false;
			} else {
				return super.hasBeenExpanded(path);				
			}
		}

		@Override
		public void init() {
			super.init();
			// Only the default renderer is replaced; a custom renderer set earlier is kept.
			if (getCellRenderer() instanceof DefaultTreeCellRenderer) {
				CustomBasicRenderer ccmRenderer = new CustomBasicRenderer();
				ccmRenderer.setBackgroundSelectionColor(CcmColors.getSelectionBackgroundColor());
				setCellRenderer(ccmRenderer);
			}
		}

		/**
		 * Tries to open the paths specified in the tree, and scrolls to the
		 * last path open
		 * @param openRelPaths Structure of relative paths to open (single line)
		 * @param scrollToLastPath whether to scroll down to last open relative path
		 */
		public void openRelPaths(final String openRelPaths,
				final boolean scrollToLastPath) {
			GuiTools.assertEventDispatchThread();
			pathExpander.openPaths(openRelPaths, scrollToLastPath);
		}

		/**
		 * Scrolls down to a non expanded item, that would be in the position
		 * of newChild when sorted
		 * @param parentPath the path of the parent node
		 * @param newChild the new child that would be added when sorted
		 */
		public void scrollPlaceholderToVisible(TreePath parentPath,
				ClientVersionedObject newChild) {
			HierarchyNode parent = (HierarchyNode) parentPath
					.getLastPathComponent();
			// The temporary HierarchyObject is used only to find the sorted position, and is
			// cleaned right after.
			HierarchyObject fakeObject = new HierarchyObject(newChild);
			int fakeObjectPosWhenSorted = parent.getModel()
					.getPositionForSortedInsert(parent, fakeObject);
			fakeObject.clean();
			fakeObject = null;
			Rectangle r = null;
			// With no children, the target rectangle is one row below the parent. Past the last
			// child, it is one row below the last child. Otherwise it is the child now at that
			// position. Example: position 5 with 3 children scrolls below child 2.
			if (parent.getChildCount() == 0) {
				TreePath path = new TreePath(parent.getPath());
				Rectangle bounds = getPathBounds(path);
				r = new Rectangle(bounds.x, bounds.y + bounds.height, 1,
						bounds.height);
			} else if (fakeObjectPosWhenSorted > parent.getChildCount() - 1) {
				HierarchyNode child = parent.getChildAt(parent.getChildCount() - 1);
				TreePath path = new TreePath(child.getPath());
				Rectangle bounds = getPathBounds(path);
				r = new Rectangle(bounds.x, bounds.y + bounds.height, 1,
						bounds.height);
			} else {
				HierarchyNode child = parent.getChildAt(fakeObjectPosWhenSorted);
				TreePath path = new TreePath(child.getPath());
				r = getPathBounds(path);
			}
			scrollRectToVisible(r);
		}

		/**
		 * class which can expand project paths
		 */
		private class PathExpander implements ExplorerModel.ChildrenPopulatedListener {

			/**
			 * whether expansion is ongoing
			 */
			private boolean isExpanding = false;
			
			/** Whether expansion should be aborted */
			private boolean shouldAbortExpansion = false;
			
			/** whether to select last path component */
			private boolean selectLastPathComponent;

			/** the last node expanded */
			private HierarchyNode lastNode;
			
			/** Paths to open */
			private String allPaths;
			
			/** tokenizer used to tokenize all paths */
			private StringTokenizer allPathsTokenizer;
			
			/** tokenizer which tokenizes current path */
			private StringTokenizer currentPathTokenizer;

			/**
			 * default constructor
			 */
			public PathExpander() {
				selectLastPathComponent = false;
				getModel().addChildrenPopulatedListener(this);
			}

			/**
			 * tries to abort the expansion process
			 */
			private void abortExpansion() {

				// The abort is only flagged while an expansion is running, and the node being
				// loaded is collapsed. Otherwise the abort is passed to the model.
				shouldAbortExpansion = isExpanding;
				
				if (shouldAbortExpansion) {
					if (lastNode != null) {
						collapsePath(new TreePath(lastNode.getPath()));
					}
				} else {
					getModel().abortExpansion();
				}
			}

			/**
			 * called when children are populated
			 */
			public void childrenPopulated(Object sender) {
				// A null lastNode means no expansion of ours is pending, so population events from
				// any other source are ignored.
				if (lastNode != null) {
					if (!shouldAbortExpansion) {
						// After an abort the node is not re-expanded. expandNext still runs so
						// that the abort branch drains the tokens and resets the state.
						expandPath(new TreePath(lastNode.getPath()));
					}
					expandNext();
				}
			}

			/**
			 * tries to expand the next element of the alltreetokenizer and
			 * selects the last component if selectLastPathComponent is set
			 */
			private void expandNext() {
				
				// On abort or model shutdown, both tokenizers are drained and all state is reset.
				// The next openPaths then starts from a clean state, and a late childrenPopulated
				// finds lastNode null and does nothing.
				if(shouldAbortExpansion || getModel().isShuttingDown()) {
					while(currentPathTokenizer.hasMoreTokens()) {
						currentPathTokenizer.nextToken();
					}
					while(allPathsTokenizer.hasMoreTokens()) {
						allPathsTokenizer.nextToken();
					} 
					lastNode = null;
					isExpanding = false;
					shouldAbortExpansion = false;
					selectLastPathComponent = false;
					return;
				}

				// The current path is used up, so the next path starts again at the project node,
				// which is the first child of the hidden root. The object id in the first
				// component is skipped and never compared. Only its filter is applied, and a
				// missing filter gives FILTER_SHOW_ALL.
				if (!currentPathTokenizer.hasMoreTokens()
						&& allPathsTokenizer.hasMoreTokens()) {					
					String nextPath = allPathsTokenizer.nextToken();
					currentPathTokenizer = new StringTokenizer(nextPath, "/");
					String firstComponent = currentPathTokenizer.nextToken();
					lastNode = (HierarchyNode) getModel().getRoot()
							.getChildAt(0);
					
					if(lastNode != null) {
						StringTokenizer t = new StringTokenizer(firstComponent, ":");
						t.nextToken(); // Skip object id
						VisibilityFilter filter = (t.hasMoreTokens()) ? VisibilityFilter.decode(t.nextToken()) : VisibilityFilter.FILTER_SHOW_ALL;
						lastNode.setVisibilityFilter(filter, false);
					}
				}

				if (currentPathTokenizer.hasMoreTokens()) {					
					String nextTokenPath = currentPathTokenizer.nextToken();
					StringTokenizer t = new StringTokenizer(nextTokenPath, ":");
					String name = t.nextToken();
					VisibilityFilter filter = (t.hasMoreTokens()) ? VisibilityFilter.decode(t.nextToken()) : VisibilityFilter.FILTER_SHOW_ALL;
					// Children are matched by name. An unmatched name drops the rest of this path
					// and moves on to the next one.
					HierarchyNode newLastNode = lastNode.findChild(name);
					if (newLastNode != null) {
						lastNode = newLastNode;
						
						// Leaves are only selected and scrolled to when selectLastPathComponent is
						// set. The flag is checked for any leaf reached, not only for the last
						// path.
						if (lastNode.isLeaf()) {
							if (selectLastPathComponent) {

								TreePath lastNodePath = new TreePath(lastNode
										.getPath());

								Rectangle rTree = ProjectTreeTable.TreeTableCellRenderer.this
										.getBounds();
								Rectangle rLast = ProjectTreeTable.TreeTableCellRenderer.this
										.getPathBounds(lastNodePath);

								// rNeeded spans from the tree origin to the bottom right corner of
								// the leaf. If the tree is shorter, its height is raised so that
								// scrollPathToVisible can reach the row. Example: a leaf at y=400
								// with height 20 in a tree 300 high sets the tree height to 420.
								int height = rLast.y + rLast.height;
								int width = rLast.x+rLast.width;
								// create a new rectangle that reaches down to
								// the last node; this forces scrolling to show
								// the node
								Rectangle rNeeded = new Rectangle(rTree.x, rTree.y,
										width, height);
								if (!rTree.contains(rNeeded)) {
									ProjectTreeTable.TreeTableCellRenderer.this
											.setBounds(rTree.x, rTree.y,
													rTree.width, rNeeded.height);
								}
								ProjectTreeTable.TreeTableCellRenderer.this
										.getSelectionModel().setSelectionPath(
												lastNodePath);
								ProjectTreeTable.TreeTableCellRenderer.this
										.scrollPathToVisible(lastNodePath);
							}
						} else {

							TreePath lastNodePath = new TreePath(lastNode
									.getPath());
							lastNode.setVisibilityFilter(filter, false);
							// isExplored must be read before expandPath. An already explored node
							// fires no childrenPopulated, so the walk continues here. An
							// unexplored node loads its children, and the walk resumes in
							// childrenPopulated.
							boolean hasBeenExpanded = lastNode.isExplored();
							expandPath(lastNodePath);
							if (hasBeenExpanded) {
								// if we get here, then event will not be fired so
								// just continue to expand.
								expandNext();
							}
						}
					} else {
						while (currentPathTokenizer.hasMoreTokens()) {
							currentPathTokenizer.nextToken();
						}
						expandNext();
					}
				} else {
					// All paths are done, so the state is reset for the next openPaths.
					lastNode = null;
					isExpanding = false;
					shouldAbortExpansion = false;
					selectLastPathComponent = false;
				}
			}

			/**
			 * opens the paths specified
			 * @param paths the paths to open separated by a | char (or a , char)
			 * @param selectLastPathComponent if the last path component of the
			 * last path in the list will be selected
			 */
			public void openPaths(String paths, boolean selectLastPathComponent) {
				GuiTools.assertEventDispatchThread();
				isExpanding = true;
				String delimiter = "|";
				// "|" is the delimiter when present, otherwise ",". For example, "a|b,c" gives the
				// paths "a" and "b,c".
				if (paths.indexOf(delimiter) == -1) {
					delimiter = ",";
				}
				this.selectLastPathComponent = selectLastPathComponent;
				allPaths = paths;
				allPathsTokenizer = new StringTokenizer(allPaths, delimiter);
				// Expansion always begins at the project node. The filter from the first path is
				// applied before that node is expanded. An empty string still expands the project,
				// using an empty tokenizer.
				lastNode = (HierarchyNode) getModel().getRoot().getChildAt(0);
				if (allPathsTokenizer.hasMoreTokens()) {
					String nextPath = allPathsTokenizer.nextToken();
					currentPathTokenizer = new StringTokenizer(nextPath, "/");
					String firstComponent = currentPathTokenizer.nextToken();
					StringTokenizer t = new StringTokenizer(firstComponent, ":");
					t.nextToken(); // Skip object id
					VisibilityFilter filter = (t.hasMoreTokens()) ? VisibilityFilter.decode(t.nextToken()) : VisibilityFilter.FILTER_SHOW_ALL;
					lastNode.setVisibilityFilter(filter, false);					
				} else {
					currentPathTokenizer = new StringTokenizer("");
				}
				boolean hasBeenExpanded = lastNode.isExplored();
				expandPath(new TreePath(lastNode.getPath()));
				// This is set as soon as the project node is asked to expand, even though the rest
				// of the paths may open later, driven by childrenPopulated.
				ProjectTreeTable.this.projectExpanded = true;
				if (hasBeenExpanded) {
					expandNext();
				}
			}
		}
	}
	
	
	/**
	 * 
	 * Special cell editor that starts editing when the same node is double clicked
	 *
	 */
	public class TreeTableCellEditor extends JTreeTable.TreeTableCellEditor {

		/** class is not serializable **/
		private static final long serialVersionUID = 1L;

		/** the path currently being edited */
		private TreePath currentPath;

		/** timer to determine when doubleclick and start of editing */
		private Timer editingTimer;

		/** the last path being edited */
		private TreePath lastPath;

		/**
		 * default constructor
		 */
		public TreeTableCellEditor() {
			super();
			Component comp = getComponent();
			if (editorComp instanceof JTextField) {
				String invCharacters;
				try {
					invCharacters = CcmClient.getDBCache()
							.getRestrictedCharacters();
				} catch (CcmException e) {
					errorSupport.reportError(e);
					// If the restricted characters cannot be read, no characters are restricted
					// and the error is reported.
					invCharacters = "";
				}
				((JTextField) comp)
						.setDocument(new LimitedCharacterTextDocument(
								invCharacters));
			}
		}

		/**
		 * checks whether something is editable
		 * @param anEvent possible event
		 * @return whether something is editable
		 */
		public boolean isCellEditable(EventObject anEvent) {
			if (anEvent instanceof MouseEvent) {
				MouseEvent evt = (MouseEvent) anEvent;
				if (evt.getModifiers() == 0
						|| evt.getModifiers() == MouseEvent.BUTTON1_MASK) {
					for (int counter = getColumnCount() - 1; counter >= 0; counter--) {
						if (getColumnClass(counter) == TreeTableModel.class) {
							// The press is forwarded to the tree, with x shifted by the tree
							// column's left edge, so the tree handles expansion and selection.
							// This only happens with no modifier or with button 1 alone.
							MouseEvent newMe = new MouseEvent(tree, evt.getID(),
									evt.getWhen(), evt.getModifiers(), evt
											.getX()
											- getCellRect(0, counter, true).x,
									evt.getY(), evt.getClickCount(), evt
											.isPopupTrigger());
							tree.dispatchEvent(newMe);
							break;
						}
					}
				}
				int row = rowAtPoint(new Point(evt.getX(), evt.getY()));
				if (row >= 0) {
					currentPath = tree.getPathForRow(row);

					int clickCount = evt.getClickCount();
					boolean differentPaths = !currentPath.equals(lastPath);

					// A first click, or a click on another row, stops the timer. A second click on
					// the same row that is neither a project nor a directory starts a delayed
					// edit. A third or later click edits at once if renaming is allowed. The first
					// two clicks always return false, so the table never starts editing from them;
					// the timer starts it through EditAction.
					if ((clickCount == 1) || differentPaths) {
						stopEditTimer();
					} else if (clickCount == 2) {
						if (!isNodeAProjectOrADirectory(currentPath)) {
							startEditingTimer();
						}
					} else if (clickCount >= 3) {
						stopEditTimer();
						return isNodeEditable(currentPath);
					}
					lastPath = currentPath;
				}
				return false;
			} else if (anEvent == null) {
				// A null event, as from a programmatic edit, is always editable.
				return true;
			}
			return false;
		}

		/**
		 * checks whether a node is a project or a directory
		 * @param path the path to check
		 * @return true if a node is a project or a directory otherwise false
		 */
		private boolean isNodeAProjectOrADirectory(TreePath path) {
			if (path == null) {
				return false;
			}
			ClientVersionedObject ccmObject = ((HierarchyNode) path
					.getLastPathComponent()).getClientVersionedObject();
			return (ccmObject instanceof ClientProject || ccmObject instanceof ClientDirectory);
		}

		/**
		 * checks whether a node is editable
		 * @param path the path to check
		 * @return true if editable otherwise false
		 */
		private boolean isNodeEditable(TreePath path) {
			if (path == null) {
				return false;
			}
			HierarchyNode node = (HierarchyNode) path.getLastPathComponent();
			ClientVersionedObject object = node.getClientVersionedObject();
			ClientProject clientProject = node.getClientProject();

			try {
				return RenameAction.enableRename(object, clientProject);
			} catch (CcmException e) {
				errorSupport.reportError(e);
				return false;
			}
		}

		/**
		 * Try to start editing if possible
		 */
		private void startEditing() {
			try {
				EditAction editAction = CcmActionSet
						.getAction(EditAction.class);
				if (editAction.isEnabled()) {
					editAction.actionPerformed(null);
				}
			} catch (UnknownActionException e) {
				errorSupport.reportError(e);
			}
		}

		/**
		 * start the timer if not already started
		 */
		private void startEditingTimer() {
			if (editingTimer == null) {
				// The timer is created once, fires a single time and is reused. Its delay equals
				// the double click time, so a third click inside that window can stop it first.
				editingTimer = new Timer(getMouseDoubleClickTime(),
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								startEditing();
							}
						});
				editingTimer.setRepeats(false);
			}
			editingTimer.start();
		}

		/**
		 * stop editing timer
		 */
		private void stopEditTimer() {
			if (editingTimer != null && editingTimer.isRunning()) {
				editingTimer.stop();
			}
		}

	}
	
	/**
	 * 
	 * private class that listens for mouse buttons
	 * 
	 *
	 */
	private class MyMouseListener implements MouseListener {

		public void mouseClicked(MouseEvent e) {
			handlePopup(e);
		}

		public void mouseEntered(MouseEvent e) {

		}

		public void mouseExited(MouseEvent e) {

		}

		public void mousePressed(MouseEvent e) {
			if (e.getComponent() == ProjectTreeTable.this) {
				// Ctrl is captured on press so the next valueChanged adds to the selection instead
				// of replacing it.
				ProjectTreeTable.this.controlKeyActive = e.isControlDown();
			}
			handlePopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			handlePopup(e);

			// Now that all listeners have received the mouse release we can
			// enable the transferhandler to start dragging again
			okToDrag = true;
		}

	}


	/** version **/
	private static final long serialVersionUID = 1L;
	
    /** The default mouse double click time */
    private static final int MOUSE_DOUBLE_CLICK_DEFAULT = 300; 
	
	/** The rename command */
	private static final String RENAME_ACTION = "RenameAction";

	/** cached mouse double click time, 0 until read from the preferences */
	private static int mouseDoubleClickTimeInterval = 0;

	/**
	 * the control key active flag, set when Ctrl modifier is used to create
	 * multiple row selection
	 */
	private boolean controlKeyActive = false;

	/**
	 * the error support used to report exceptions
	 */
	private ErrorSupport errorSupport;

	/**
	 * the project where this page is open
	 */
	private final transient ClientProject project;

	/** flag set true when project is expanded*/
	private boolean projectExpanded;
	
	/**
	 * the previous selections
	 */
	private Collection<TreePath> prevSelections = Factories.arrayList();
	

	/**
	 * flag to determine if selections should be propagated
	 */
	private boolean propagateSelections = true;

	/** Set to false after a tree expansion or collapse until the next mouse release */
	private boolean okToDrag = true;

	/**
	 * creates a new projecttreetable
	 * @param model the model to use
	 * @param errorSupport the error support to use when reporting errors
	 */
	public ProjectTreeTable(ProjectViewModel model, ErrorSupport errorSupport) {
		super(model);
		if (this.ui instanceof TreeLikeSelectionDnDBasicTableUI) {
			((TreeLikeSelectionDnDBasicTableUI) ui).setTree(tree, errorSupport);
		}
		project = model.getCurrentProject();

		init(errorSupport);
		model.setProjectTreeTable(this);		
		// No reference to the handler is kept here.
		new ProjectTreeTableTransferHandler(this, DnDConstants.ACTION_MOVE
				| DnDConstants.ACTION_COPY);
		addMouseListener(new MyMouseListener());

		CcmClient.getCcmSelectionSet().addSelectionListener(this);

	}

	/**
	 * tries to abort the path expansion
	 */
	public void abortExpansion() {
		((TreeTableCellRenderer) this.tree).pathExpander.abortExpansion();
	}
	
	/**
	 * checks whether expansion is ongoing
	 * @return whether path expansion is ongoing
	 */
	public boolean isExpanding() {
		return ((TreeTableCellRenderer) this.tree).pathExpander.isExpanding;
	}

	/**
	 * Returns true if it is valid to perform operation 'action' at location
	 * 'location'.
	 * @param action java.awt.dnd.DnDConstants code for the action
	 * @param location  Current location of the mouse pointer
	 * @return  True if it is valid to perform operation 'action' at location 'location'
	 */
	public boolean canPerformAction(int action, Point location) {

		// Find out which treepath the point corresponds to
		TreePath p = tree.getPathForLocation(location.x, location.y);
		if (p == null) {
			return false;
		} else if (p.getPathCount() <= 2) { // Project (not a drop target)
			return false;
		}
		Collection srcObjects = CcmClient.getCMSDragSet().getSourceObjects();
		ClientVersionedObject location_ = getClientVersionedObject(p);
		Transferable t2 = CcmClient.getCMSDragSet().getTransferable();
		if (t2 == null) {
			return false;
		}

		if (t2
				.isDataFlavorSupported(AbstractTreeTransferHandler.TREEPATH_FLAVOR)) {
			try {
				Collection<TreePath> paths = GenericsUtils
						.checkedCollectionCast(
								TreePath.class,
								(Collection<?>) t2
										.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR));
				// Reject a target that is one of the dragged nodes or the
				// parent of one of them
				for (TreePath path : paths) {
					TreePath parentPath = path.getParentPath();
					if (equals((TreeNode) path.getLastPathComponent(),
							location_)
							|| (parentPath != null && equals((TreeNode) parentPath
									.getLastPathComponent(), location_))) {
						return false;
					}
				}

			} catch (UnsupportedFlavorException e1) {
				CcmError ccmerr = new CcmError(
						CcmClientErrorDef.INTERNAL_ERROR,
						"UnsupportedFlavorException (" + e1.getMessage()
								+ ") -- Internal error",
						"Error: Failed canPerformAction in "
								+ getClass().getName(), null);
				errorSupport.reportError(new CcmException(ccmerr));
			} catch (IOException e1) {
				CcmError ccmerr = new CcmError(
						CcmClientErrorDef.INTERNAL_ERROR,
						"IOException -- Internal error",
						"Error: Failed canPerformAction in "
								+ getClass().getName(), null);
				errorSupport.reportError(new CcmException(ccmerr));
			}
		}

		HierarchyNode locNode = (HierarchyNode) p.getLastPathComponent();
		HierarchyObject target = locNode.getUserObject();
		// local actions
		if (action == DnDConstants.ACTION_COPY) {
			// A copy is allowed into a directory, or onto a single object of the same type that is
			// not the dragged object itself.
			return this.pasteEnabled(location_, srcObjects,
					getClientProject(location))
					|| isValidTarget(target, srcObjects);
		} else if (action == DnDConstants.ACTION_MOVE
				&& t2
						.isDataFlavorSupported(AbstractTreeTransferHandler.TREEPATH_FLAVOR)) {
			boolean ok = false;
			try {
				List<TreePath> oldTPaths = GenericsUtils
						.checkedListCast(
								TreePath.class,
								(List<?>) t2
										.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR));
				// The first dragged path must be a HierarchyNode. The move is also rejected if the
				// target lies inside any dragged subtree, because that would move a node into
				// itself.
				TreePath oldPath = oldTPaths.get(0);
				ok = oldPath.getLastPathComponent() instanceof HierarchyNode;

				Iterator<TreePath> it = oldTPaths.iterator();
				while (ok && it.hasNext()) {
					TreePath oldTPath = it.next();
					if (oldTPath.isDescendant(p)) {
						ok = false;
					}
				}

			} catch (UnsupportedFlavorException e1) {
				CcmError ccmerr = new CcmError(
						CcmClientErrorDef.INTERNAL_ERROR,
						"UnsupportedFlavorException (" + e1.getMessage()
								+ ") -- Internal error",
						"Error: Failed canPerformAction in "
								+ getClass().getName(), null);
				errorSupport.reportError(new CcmException(ccmerr));
			} catch (IOException e1) {
				CcmError ccmerr = new CcmError(
						CcmClientErrorDef.INTERNAL_ERROR,
						"IOException -- Internal error",
						"Error: Failed canPerformAction in "
								+ getClass().getName(), null);
				errorSupport.reportError(new CcmException(ccmerr));
			}
			return ok
					&& (pasteEnabled(location_, null, srcObjects) || isValidTarget(
							target, srcObjects));
		}
		return false;
	}

	/**
	 * NOT SUPPORTED
	 */
	public void clearSelection() {
		/*
		 * Don't allow the tree selection to automatically be cleared; use
		 * forceClearSelection instead.
		 */
	}

	/**
	 * 
	 * Replaces all default renderers with a striped renderer.
	 * 
	 */
	protected void createDefaultRenderers() {
		super.createDefaultRenderers();
		TableCellRenderer stripedRenderer = new StripedTableCellRenderer();
		// Every registered column class is mapped to one shared striped renderer. Classes
		// registered later are not covered.
		Map<Class<?>, TableCellRenderer> m = GenericsUtils.uncheckedCast(defaultRenderersByColumnClass);
		for (Class<?> c : m.keySet()) {
			m.put(c, stripedRenderer);
		}
	}

	/**
	 * destructor, called when view is closing
	 */
	public void destructor() {

		// Local state is cleared before the listeners are removed.
		selectionSet(null);
		CcmClient.getCcmSelectionSet().addSelections(null, this);
		CcmClient.getCcmSelectionSet().removeSelectionListener(this);
		getSelectionModel().removeListSelectionListener(this);
		getModel().removeTableModelListener(this);
		errorSupport = null;
	}



	/**
	 * Tries to execute a drop action
	 * @param ccmAction the type of drop (copy or move)
	 * @param location   point to try
	 * @param transferable  the transferable data
	 * @return true if possible to drop otherwise false
	 */
	public boolean executeDrop(int ccmAction, Point location,
			Transferable transferable) {

		CcmClient.getPaneManager().getStatusLine().statusLineClear();
		Collection srcObjects = CcmClient.getCMSDragSet()
				.getSourceObjects();

		try {
			ClientVersionedObject location_ = getClientVersionedObject(location);
			// The target is the location itself when it is a directory that accepts the paste.
			// Otherwise it is the parent of the location, which covers dropping onto an object of
			// the same type.
			ClientVersionedObject target = pasteEnabled(location_, null,
					srcObjects) ? location_
					: getParentClientVersionedObject(location);
			if (target == null) {
				return false;
			}
			Transferable t2 = CcmClient.getCMSDragSet().getTransferable();
			if (t2 == null) {
				return false;
			}

			Collection<CcmSelection> selection = GenericsUtils.checkedCollectionCast(
					CcmSelection.class, (Collection<?>) t2
							.getTransferData(CMSTransferable.SELECTION_FLAVOR));

			// A move needs a current task and a passing release check. A copy is handed to paste,
			// which runs later on the event thread.
			if (ccmAction == DnDConstants.ACTION_MOVE) {
				// Get the current task for Move
				ClientTask task = CcmClient.getCurrentTask(true, this.errorSupport);
				if (task == null) {
					return false;
				}

				if (!task.optionallyCheckMatchingRelease(CcmClient
						.getCcmSelectionSet().getContextProjects(false),
						this.errorSupport)) {
					return false;
				}

				move(target, selection);
			} else {
				paste(target, null, selection);
			}

			return true;

		} catch (UnsupportedFlavorException e1) {
			CcmError ccmerr = new CcmError(
					CcmClientErrorDef.INTERNAL_ERROR,
					"Unsupported data flavor:" + e1.getMessage()
							+ " -- Internal error",
					"Error: Failed trying to drop in " + getClass().getName(),
					null);
			errorSupport.reportError(new CcmException(ccmerr));
			return false;
		} catch (IOException e1) {
			CcmError ccmerr = new CcmError(
					CcmClientErrorDef.INTERNAL_ERROR,
					"IOException -- Internal error",
					"Error: Failed trying to drop in " + getClass().getName(),
					null);
			errorSupport.reportError(new CcmException(ccmerr));
			return false;
		}

	}

	/**
	 * clears the selection without notifying listeners etc
	 */
	public void forceClearSelection() {
		super.clearSelection();
	}

	/**
	 * gets the associated client project for a point
	 * @param point the point to check
	 * @return the associated client project for a point
	 */
	private ClientProject getClientProject(Point point) {
		return getClientProject(tree.getPathForLocation(point.x, point.y));
	}

	/**
	 * gets the client project for a treepath
	 * @param path the path to check
	 * @return the project for a treepath
	 */
	private ClientProject getClientProject(TreePath path) {
		if (path != null) {
			return ((HierarchyNode) path.getLastPathComponent())
					.getClientProject();
		} else {
			return null;
		}
	}

	/**
	 * gets the client objects for a point
	 * @param point the point to check
	 * @return the client objects for a point
	 */
	private ClientVersionedObject getClientVersionedObject(Point point)
			 {
		return getClientVersionedObject(tree.getPathForLocation(point.x,
				point.y));
	}

	/**
	 * gets the client objects for a path
	 * @param path the path to check
	 * @return the client objects for a path
	 */
	private ClientVersionedObject getClientVersionedObject(TreePath path)
			 {
		return ((HierarchyNode) path.getLastPathComponent())
				.getClientVersionedObject();
	}

	/**
	 * gets the parent client objects for a point
	 * @param point the point to check
	 * @return the parent client objects for a point
	 */
	private ClientVersionedObject getParentClientVersionedObject(Point point)
			 {
		return getParentClientVersionedObject(tree.getPathForLocation(point.x,
				point.y));
	}

	/**
	 * gets the parent client objects for a path
	 * @param path the path to check
	 * @return the parent client objects for a path
	 */
	private ClientVersionedObject getParentClientVersionedObject(TreePath path)
			 {
		HierarchyNode node = (HierarchyNode) ((HierarchyNode) path
				.getLastPathComponent()).getParent();
		if (node == null) {
			return null;
		}
		return node.getClientVersionedObject();
	}

	/**
	 * @return the paths of all selected rows
	 */
	private Collection<TreePath> getSelectedPaths() {
		int[] selIndexes = getSelectedRows();
		Collection<TreePath> paths = Factories.arrayList();

		for (int r : selIndexes) {
			paths.add(getTree().getPathForRow(r));
		}
		return paths;
	}

	/**
	 * @return the selections client project
	 */
	private ClientProject getSelectionClientProject() {
		return getClientProject(tree.getSelectionPath());
	}

	/**
	 * returns a new cell editor
	 * @return a new cell editor
	 */
	protected JTreeTable.TreeTableCellEditor getTreeTableCellEditor() {
		return new TreeTableCellEditor();
	}

	/**
	 * gets a new treetable cell renderer
	 * @param treeTableModel the model to use
	 * @return a new treetable cell renderer
	 */
	protected JTreeTable.TreeTableCellRenderer getTreeTableCellRenderer(
			TreeTableModel treeTableModel) {
		return new TreeTableCellRenderer(treeTableModel);
	}

	/**
	 * 
	 * handles popup menus and selections
	 * @param e the mouse event
	 */
	private void handlePopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		int x = e.getX();
		int y = e.getY();

		TreePath tPath = tree.getClosestPathForLocation(x, y);

		if (cellEditor != null) {
			cellEditor.stopCellEditing();
		}

		if (!tree.isPathSelected(tPath)) {
			TreeSelectionModel tSelectionModel = tree.getSelectionModel();
			selectionSet(null);
			tSelectionModel.setSelectionPath(tPath);
		}

		TableCellEditor cellEditor = getDefaultEditor(TreeTableModel.class);
		MouseEvent me = new MouseEvent(this, e.getID(), e.getWhen(), e
				.getModifiers(), e.getX(), e.getY(), 1, e.isPopupTrigger());

		cellEditor.isCellEditable(me);

		CcmClient.getContextMenuManager().showContextMenu(e);
	}

	/**
	 * inits the table
	 * @param errorSupport the error support
	 */
	private void init(ErrorSupport errorSupport) {

		this.errorSupport = errorSupport;

		setSelectionBackground(CcmColors
				.getSelectionBackgroundColor());
		
		((TreeTableCellRenderer) this.tree).init();
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setLargeModel(true);

		// Bind the rename accelerator to the rename action
		KeyStroke ks = (KeyStroke) CcmClient.getBundleManager().getBundle(
				"actions.RenameActionBundle").getObject("ACCELERATOR");

		CcmAction renameAction;
		try {

			renameAction = CcmActionSet.getAction(RenameAction.class);
			getInputMap().put(ks, RENAME_ACTION);
			getActionMap().put(RENAME_ACTION, renameAction);
		} catch (UnknownActionException e) {
			this.errorSupport.reportError(e);
		}

		tree.addTreeExpansionListener(this);

		getTree().updateUI();
	}

	/**
	 * @return whether project is expanded
	 */
	public boolean isProjectExpanded() {
		return projectExpanded;
	}

	/**
	 * 
	 * checks whether a target location is valid
	 * @param target the target
	 * @param srcObjects the source objects
	 * @return true if valid otherwise false
	 */
	private boolean isValidTarget(HierarchyObject target,
			Collection<ClientObject> srcObjects) {
		if (target == null || srcObjects.size() != 1) {
			return false;
		} else {
			ClientObject srcObject = srcObjects.iterator().next();
			try {
				if (!(srcObject instanceof ClientVersionedObject)) {
					return false;
				} else if (target.getClientVersionedObject() == srcObject) {
					return false;
				} else {
					ClientVersionedObject object = (ClientVersionedObject) srcObject;
					String srcCVType = object.getDescriptor();
					String targetType = target.getDescriptor();
					return targetType.equals(srcCVType);
				}
			} catch (CcmException e) {
				this.errorSupport.reportError(e);
				return false;
			}
		}

	}

	/**
	 * moves objects to a location
	 * @param destination the destination to move to
	 * @param objects the objects to move
	 */
	public void move(final Object destination, final Collection<?> objects) {
		final ClientDirectory cd = ((destination instanceof ClientDirectory) ? (ClientDirectory) destination
				: null);
		final int selectedRow = getSelectedRow();
		// The project comes from the selected row, which drop sets to the drop row.
		final ClientProject clientProject = ((HierarchyNode) tree
				.getPathForRow(selectedRow).getLastPathComponent())
				.getClientProject();
		if (clientProject == null) {
			return;
		}
		final List<ProjectObjectPair> membersToCopy = Factories.arrayList();
		for (CcmSelection ccmSelection : (Collection<CcmSelection>) objects) {
			final Object context = ccmSelection
					.getContext("selectionProject");
			// srcProject is null when the selection carries no "selectionProject" context.
			final Project srcProject = (context != null ? ((ClientProject) context)
					.getControlledObject()
					: null);
			ClientObject srcClientObject = (ClientObject) ccmSelection.getObject();
			VersionedObject srcVersionedObject = ((ClientVersionedObject) srcClientObject)
					.getControlledObject();
			membersToCopy.add(new ProjectObjectPair(srcProject,
					srcVersionedObject));
		}

		new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(
				PaneManager.WORK_PANE), errorSupport) {

			@Override
			public Void doInBackground() throws CcmException {
				final ClientTask task = CcmClient.getCurrentTask();
				final Task taskControlledObject = (task != null ? task
						.getControlledObject() : null);
				clientProject.getControlledObject().moveMembers(
						CcmClient.getContext(), membersToCopy,
						(cd != null ? cd.getControlledObject() : null), taskControlledObject);
				return null;
			}

			@Override
			protected void updateInterface() {
				CcmClient.getEventHandler().flushEvents();
			}
		}.execute();

	}

	/**
	 *
	 * Tries to paste the objects to a container
	 *
	 *@param dest the destination to add or paste to
	 *@param tableID the identifier of the table
	 *@param objects the objects to add or paste
	 */
	private void performPaste(final Object dest, final String tableID,
			final Collection<?> objects) {
		GuiTools.assertEventDispatchThread();
		ClientDirectory cd = ((dest instanceof ClientDirectory) ? (ClientDirectory) dest
				: null);
		final int selectedRow = getSelectedRow();
		final HierarchyNode selectedNode = ((HierarchyNode) tree.getPathForRow(
				selectedRow).getLastPathComponent());
		final ClientProject clientProject = selectedNode.getClientProject();
		if (clientProject == null) {
			return;
		}
		final List<ProjectObjectPair> membersToCopy = Factories.arrayList();
		final List<VersionedObject> membersToAdd = Factories.arrayList();
		boolean done = false;
		for (CcmSelection ccmSelection : (Collection<CcmSelection>) objects) {
			final Object context = ccmSelection
					.getContext("selectionProject");
			final Project srcProject = (context != null ? ((ClientProject) context)
					.getControlledObject()
					: null);
			ClientVersionedObject srcClientObject = (ClientVersionedObject) ccmSelection
					.getObject();
			// Plain objects, objects without a source project, and objects from the same project
			// are added as members. Containers or projects taken from another project are copied
			// together with their source project.
			if ((!srcClientObject.isVersionedObjectContainer() && !srcClientObject
					.isProject())
					|| srcProject == null
					|| srcProject.equals(clientProject.getControlledObject())) {
				membersToAdd.add(srcClientObject.getControlledObject());
			} else {
				membersToCopy.add(new ProjectObjectPair(srcProject,
						srcClientObject.getControlledObject()));
			}
			// When a single object of the same type as the selected node is pasted, the
			// destination becomes the selected node's parent. If that parent is not a directory,
			// the destination is null. Setting done also skips the task lookup below.
			if (objects.size() == 1) {
				if (isValidTarget(selectedNode.getUserObject(), Collections
						.singleton((ClientObject) ccmSelection.getObject()))) {
					// If we are adding or pasting the object of the currently
					// selected node then that obviously will be the parent
					// directory...
					final ClientVersionedObject cvo = ((HierarchyNode) selectedNode
							.getParent()).getClientVersionedObject();
					if (cvo instanceof ClientDirectory) {
						cd = (ClientDirectory) cvo;
					} else {
						cd = null;
					}
					done = true;
				}
			}
		}
		final Directory cdControlledObject = (cd != null ? cd
				.getControlledObject() : null);
		final boolean showingFolderindicator = !done;

		new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(
				PaneManager.WORK_PANE), errorSupport) {

			@Override
			public Void doInBackground() throws CcmException {
				Task tControlledObject = null;
				if (showingFolderindicator) {
					ClientTask task = CcmClient.getCurrentTask(true,
							ProjectTreeTable.this.errorSupport);
					tControlledObject = (task != null ? task
							.getControlledObject() : null);
				}

				// This is the same as !showingFolderindicator || tControlledObject != null. With
				// the task prompt and no task chosen, nothing is added or copied.
				if ((showingFolderindicator && tControlledObject != null)
						|| !showingFolderindicator) {
					if (!membersToAdd.isEmpty()) {
						clientProject.getControlledObject().addMembers(
								CcmClient.getContext(), membersToAdd,
								cdControlledObject, tControlledObject);
					}
					if (!membersToCopy.isEmpty()) {
						clientProject.getControlledObject().copyMembers(
								CcmClient.getContext(), membersToCopy,
								cdControlledObject, tControlledObject);
					}
				}
				return null;
			}

			@Override
			public void updateInterface() {
				CcmClient.getEventHandler().flushEvents();
			}
		}.execute();
	}

	/**
	 * tries to paste the objects to a container
	 * @param dest the destination to add or paste to
	 * @param tableID the identifier of the table
	 * @param objects the objects to add or paste
	 */
	public void paste(final Object dest, final String tableID,
			final Collection<?> objects) {
		// Perform the paste later on the AWT event thread
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				performPaste(dest, tableID, objects);
			}
		});
	}

	/**
	 * 
	 * marks a drop as enabled
	 * @param dest the destination to drop into
	 * @param objects the objects dropped
	 * @param selectedProject the project where this occured
	 * @return whether a paste is enabled
	 */
	private boolean pasteEnabled(Object dest, Collection<?> objects,
			ClientProject selectedProject) {
		
		// An empty collection is never pasteable. Otherwise the destination must be a directory
		// and every object a ClientVersionedObject.
		if(objects.isEmpty()) {
			return false;
		}

		if (dest instanceof ClientDirectory) {

			boolean retval = true;

			for (Object obj : objects) {

				if (!(obj instanceof ClientVersionedObject)) {
					retval = false;
					break;
				}

			}

			return retval;
		}

		return false;
	}

	/**
	 * Check if selections can be pasted
	 * @param dest the destination object
	 * @param tableID table identifier
	 * @param objects objects to paste
	 * @return true if possible to paste otherwise false
	 */
	public boolean pasteEnabled(Object dest, String tableID,
			Collection<?> objects) {

		return pasteEnabled(dest, objects, getSelectionClientProject());
	}

	/**
	 * scrolls a placeholder into view
	 */
	public void scrollToVisible(TreePath parentPath, ClientVersionedObject cvo) {
		getTree().scrollPlaceholderToVisible(parentPath, cvo);
	}

	/**
	 * Lets the table take the keyboard focus when asked, also on a mouse click.
	 * @param force true to let the table take the focus
	 */
	public void setFocusForcefully(boolean force) {
		setFocusable(true);
		setRequestFocusEnabled(force);
	}

	@Override
	public TreeTableCellRenderer getTree() {
		return (TreeTableCellRenderer) super.getTree();
	}

	/**
	 * will be called when objects are added to selection set
	 */
	public void selectionAdded(SelectionEvent e) {
	}

	/**
	 * will be called when objects are removed from selection set
	 */
	public void selectionRemoved(SelectionEvent e) {

	}

	/**
	 * will be called when objects are set in selection set
	 */
	public void selectionSet(SelectionEvent e) {
		if (isVisible()) {
			// Propagation is off while the selection is cleared, so valueChanged does not push the
			// emptied table selection back into the shared selection set. A hidden table keeps its
			// selection.
			propagateSelections = false;
			forceClearSelection();
			propagateSelections = true;
		}

	}

	public void setCellEditor(TableCellEditor anEditor) {

		super.setCellEditor(anEditor);

		if (anEditor instanceof TreeTableCellEditor) {			
			Component comp = ((TreeTableCellEditor)anEditor).getComponent();

			if (comp instanceof JTextField) {
				JTextField tf = (JTextField) comp;
				// With no margin the editor fits the row. Selecting all means typing replaces the
				// whole name.
				tf.setMargin(new Insets(0,0,0,0));
				tf.requestFocus();
				tf.selectAll();
			}
		}

	}
	
	/**
	 * sets the width of the first column
	 * @param width the width to set
	 */
	public void setTreeColumnWidth(int width) {
		TreeCellRenderer treeCellRenderer = tree.getCellRenderer();
		if(treeCellRenderer instanceof CustomBasicRenderer) {
			((CustomBasicRenderer)treeCellRenderer).setColumnWidth(width);
		}
	}

	/**
	 * sets the UI
	 */
	public void setUI(TableUI u) {
		// Any BasicTableUI is swapped for TreeLikeSelectionDnDBasicTableUI, so a look and feel
		// change keeps the drag and drop UI.
		if (u instanceof BasicTableUI) {
			super.setUI(new TreeLikeSelectionDnDBasicTableUI());
		} else {
			super.setUI(u);
		}
	}

	/**
	 * called when a tree is collapsed
	 */
	public void treeCollapsed(TreeExpansionEvent event) {
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("TREE_COLLAPSE");
		}

		((HierarchyNode) event.getPath().getLastPathComponent()).closed();

		// Dragging is blocked until the next mouse release.
		okToDrag = false; // Cannot drag immediately after tree collapse
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.stopTimer("TREE_COLLAPSE");
		}
	}

	/**
	 * called when a tree is expanded
	 */
	public void treeExpanded(TreeExpansionEvent event) {

		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("TREE_EXPAND");
		}

		TreePath path = event.getPath();
		if (((DefaultMutableTreeNode) path.getLastPathComponent()) instanceof HierarchyNode) {

			HierarchyNode he = (HierarchyNode) path.getLastPathComponent();

			if (!he.isExplored()) {
				// An unexplored node loads its children. An explored node is only marked opened.
				he.explore(true);

			} else {
				he.opened();
				if (PerformanceMonitor.isEnabled()) {
					PerformanceMonitor.stopTimer("TREE_EXPAND");
				}
			}

		} else {
			System.err
					.println("Tree node wasn't an instance of HierarchyNode in ProjectTreeTable.treeExpanded");
		}

		okToDrag = false; // Cannot drag immediately after tree expand
	}

	/**
	 * Sets the tree's UI delegate to the default UI for this LAF
	 */
	public void updateUI() {
		super.updateUI();
		if (tree != null) {
			// Each new UI instance needs the tree again; the UI installed during super
			// construction is linked in the constructor.
			if (ui instanceof TreeLikeSelectionDnDBasicTableUI) {
				// keep the tree reference of the new UI updated
				((TreeLikeSelectionDnDBasicTableUI) ui).setTree(tree,
						errorSupport);
			}
		}
	}

	/**
	 * propagates the table selection to the selection set
	 */
	public void valueChanged(ListSelectionEvent e) {

		if (propagateSelections == true) {
			Collection<TreePath> selectedPaths = getSelectedPaths();

			try {
				if (controlKeyActive) {
					// With Ctrl held, the rows are added to the shared set and prevSelections is
					// left as it was. The flag is used once and cleared.
					CcmClient.getCcmSelectionSet().addSelectionsFromPaths(
							selectedPaths, this);
					controlKeyActive = false;
				} else if (prevSelections.size() == selectedPaths.size()
						&& prevSelections.containsAll(selectedPaths)
						&& CcmClient.getCcmSelectionSet().isSameSelections(
								selectedPaths)) {
					return;
				} else {
					CcmClient.getCcmSelectionSet().setSelectionsFromPaths(
							selectedPaths, this);
					prevSelections = selectedPaths;
				}

			} catch (CcmException e2) {
				this.errorSupport.reportError(e2);
				return;
			}
		}

		super.valueChanged(e);
	}

	/**
	 * checks whether a node equals an object
	 * @param node
	 *            the node to check
	 * @param object
	 *            the object to check
	 * @return whether a node equals an object
	 */
	private static boolean equals(TreeNode node, ClientObject object) {
		// A HierarchyNode compares its client object. Any other DefaultMutableTreeNode compares
		// its user object only if that is a ClientObject.
		if (node instanceof DefaultMutableTreeNode) {
			if (node instanceof HierarchyNode) {
				ClientVersionedObject cvo = ((HierarchyNode) node).getClientVersionedObject();
				return cvo != null ? cvo.equals(object) : false;
			} else {
				Object o = ((DefaultMutableTreeNode) node).getUserObject();
				if (o instanceof ClientObject) {
					return ((ClientObject) o).equals(object);
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @return the mouse double click time threshold for nodes
	 */
	private static int getMouseDoubleClickTime() {
		// The value is read once and cached for all tables. A missing setting, or a value of 0 or
		// less, gives 300 ms.
		if (mouseDoubleClickTimeInterval == 0) {
			String sottemp;
			sottemp = CcmClient
					.getPreference("ccm.projectpane.double.click.time");
			if (sottemp != null) {
				mouseDoubleClickTimeInterval = Integer.parseInt(sottemp);
			}
			if (mouseDoubleClickTimeInterval <= 0) {
				mouseDoubleClickTimeInterval = MOUSE_DOUBLE_CLICK_DEFAULT;
			}
		}

		return mouseDoubleClickTimeInterval;
	}

}
