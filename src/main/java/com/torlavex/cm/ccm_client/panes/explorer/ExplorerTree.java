package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CcmClientToolTipSupport;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.InputMap;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This is the tree control object used in the explorer pane. This tree control
 * handles CCM selection events, knows how to turn a mouse event into an update
 * to the CCM selection set, and ties the explorer model to the expand and
 * collapse events in the explorer tree.
 */
@Version("%full_filespec: ExplorerTree.java,BJ#47.1.10:java:J#1 %")
public class ExplorerTree extends JTree implements SelectionListener, Autoscroll,
        ExplorerModel.QueryNodeChangedListener {
    private static final long serialVersionUID = 1L;

    /**
     * The width of the border within which autoscrolling will occur.
     */
    private static final int AUTOSCROLL_BORDER = 12;

    /**
     * The offset for the tooltip x location in response to the left inset as
     * reported by the text component. Means of tooltip location is imprecise.
     * Negative because we want to move the location to the left, abutting the
     * text.
     */
    private static final int TOOLTIP_X_INSET = -4;

    /**
     * The offset for the tooltip y location in response to the top inset as
     * reported by the text component. Means of tooltip location is imprecise.
     * May zero delta as it generates precise results.
     */
    private static final int TOOLTIP_Y_INSET = 0;

    /**
     * Client tooltip support.
     */
    private CcmClientToolTipSupport toolTipSupport;

    /**
     * The context used when adding items to the CCM selection.
     */
    private final Map<String, Object> context;

    /**
     * Whether to propagate selection changes into the CCM selection set. Allows
     * us to turn propagation off when changing it from elsewhere. Volatile
     * because of the risk of updating it from on thread and then checking it on
     * another.
     */
    private volatile boolean propagateSelections = true;

    /**
     * Whether we should add the simple selection we are going to add from the
     * mouse pressed event to be multi-selected instead of single-selected. We
     * do this when the mouse pressed event included the control key. Mouse
     * pressed and mouse released appear back to back, so it is safe to assume
     * that this setting will always hold for the duration of the selection
     * handling.
     */
    private boolean toggleSelection;

    /**
     * This is a 'working' Collection that gets cleared and rebuilt during
     * selection processing. This is done just so that we don't have to keep
     * allocating everything when selection processing occurs. We guarantee that
     * only one selection operation at a time will occur on this tree, so we can
     * get away with reusing this instance.
     */
    private final Collection<DefaultMutableTreeNode> selectedItems = Factories.hashSet();

    private final transient PathExpander pathExpander;

    private final Map<DefaultMutableTreeNode, Boolean> nodesBeingUpdated = Factories.hashMap();

    /**
     * Constructor passing the model to the super.
     * 
     * @param model The model with the tree contents.
     */
    public ExplorerTree(final ExplorerModel model) {
        super(model);

        // Because the tree is not opaque, super.paint does not fill the background over the white
        // fill and stripes drawn in paint.
        setOpaque(false);

        // PathExpander registers with getModel(), so it must be created after super(model) has
        // installed the model.
        pathExpander = new PathExpander();
        putClientProperty("JTree.lineStyle", "Angled");

        context = Factories.hashMap();

        CcmClient.getCcmSelectionSet().addSelectionListener(this);

        // Registration is needed for the overridden getToolTipText to be consulted at all.
        ToolTipManager.sharedInstance().registerComponent(this);
        addMouseListener(new MyMouseListener());
        getSelectionModel().addTreeSelectionListener(new MySelectionListener());
        addTreeWillExpandListener(model);
        model.addQueryNodeChangedListener(this);
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                // FocusEvent.getCause() tells how focus came. Focus gained by window activation or for an
                // unknown cause leaves the selection untouched.
                if (!(event instanceof FocusEvent)) {
                    return;
                }

                if (getRowCount() <= 0) {
                    return;
                }

                if (event.getCause().equals(FocusEvent.Cause.ACTIVATION)
                        || event.getCause().equals(FocusEvent.Cause.UNKNOWN)) {
                    return;
                }

                TreePath[] paths = getSelectionPaths();
                if (paths == null) {
                    // When nothing is selected, row 0 is selected. Through MySelectionListener
                    // this also replaces the CCM selection set. The row count check above keeps
                    // getPathForRow(0) non-null.
                    paths = new TreePath[] { getPathForRow(0) };
                }

                getSelectionModel().setSelectionPaths(paths);
            }
        });
    }

    /**
     * Perform drag based auto scrolling.
     * 
     * @param point The drop point for the auto scroll.
     * 
     * @see Autoscroll#autoscroll(Point)
     */
    public void autoscroll(final Point point) {
        int row = getClosestRowForLocation(point.x, point.y);

        Rectangle outer = this.getBounds();
        // getBounds().y is the tree's position in its parent, so the sum is the distance from the
        // parent's top edge. Anything else is treated as the bottom edge. The row stays clamped
        // between 0 and getRowCount() - 1.
        if (point.y + outer.y <= AUTOSCROLL_BORDER) {
            row = (row < 1) ? 0 : row - 1;
        } else {
            row = (row < this.getRowCount() - 1) ? row + 1 : row;
        }

        scrollRowToVisible(row);
    }

    /**
     * Inset that controls how close the mouse drag has to be to the edge of the
     * display before auto scrolling kicks in.
     * 
     * @return Insets usable by the Autoscroll interface to determine when to
     *         scroll.
     */
    public Insets getAutoscrollInsets() {
        Rectangle area = getVisibleRect();

        return new Insets(area.y + AUTOSCROLL_BORDER, area.x + AUTOSCROLL_BORDER,
                getHeight() - (area.y + area.height) + AUTOSCROLL_BORDER,
                getWidth() - (area.x + area.width) + AUTOSCROLL_BORDER);
    }

    /**
     * @see javax.swing.JTree#scrollRectToVisible(java.awt.Rectangle)
     */
    public void scrollRectToVisible(final Rectangle aRect) {
        // The caller's rectangle is changed in place. Forcing x to 0 keeps horizontal scrolling at
        // the left edge.
        aRect.x = 0;

        super.scrollRectToVisible(aRect);
    }

    /**
     * Sets new context data.
     * 
     * @see CcmSelection
     * 
     * @param key The key for the context data.
     * @param data The data for the context.
     * @throws IllegalArgumentException If either key or data is null.
     */
    public void setContext(final String key, final Object data) {
        // Nulls are rejected, so getContext returns null only for absent keys. Every context entry
        // is copied onto each CcmSelection that is built.
        if (key == null || data == null) {
            throw new IllegalArgumentException("CcmSelection: arguments cannot be null");
        }

        context.put(key, data);
    }

    /**
     * Returns the value of context data identified by key.
     * 
     * @see CcmSelection
     * 
     * @return The value of the context data identified by key.
     */
    public Object getContext(final String key) {
        return context.get(key);
    }

    /**
     * Public access to context keys.
     * 
     * @return All of the keys in the context.
     */
    public String[] getContextKeys() {
        Set<String> keys = context.keySet();
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Add items to the CCM selection set.
     */
    protected void addSelectionSetItems() {
        CcmClient.getCcmSelectionSet().addSelections(buildSelectionSetItems(getSelectedObjects()), this);
    }

    /**
     * Sets the objects in the CCM selection set to be the now selected objects.
     */
    protected void setSelectionSetItems() {
        CcmClient.getCcmSelectionSet().setSelections(buildSelectionSetItems(getSelectedObjects()), this);
    }

    /**
     * Builds a list of CCM selections from the input list. If there were no
     * CcmSelection objects in the input, this method returns an empty set.
     * 
     * @param treePaths The set of tree paths.
     * @return All of the CcmSelection objects in the input.
     */
    protected Collection<CcmSelection> buildSelectionSetItems(final Object[] treePaths) {
        // Cleared even for null input, so it only ever holds the nodes of the latest build.
        selectedItems.clear();

        if (treePaths == null) {
            return Collections.emptySet();
        }

        String[] keys = getContextKeys();
        Collection<CcmSelection> elements = Factories.arrayList();

        for (int i = 0; i < treePaths.length; i++) {
            // Despite the parameter name, the elements must be DefaultMutableTreeNode, as returned
            // by getSelectedObjects.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePaths[i];

            selectedItems.add(node);
            Object obj = node.getUserObject();

            CcmSelection selection;
            // ClientObject and QueryHelper user objects are selected directly. Every other node is
            // selected as the node itself.
            if (obj instanceof ClientObject || obj instanceof QueryHelper) {
                selection = new CcmSelection(obj);
            } else {
                selection = new CcmSelection(node);
            }

            elements.add(selection);
            selection.setContext("selectionPath", new TreePath(node.getPath()));

            for (String key : keys) {
                selection.setContext(key, getContext(key));
            }
        }

        return elements;
    }

    /**
     * Getter for the currently selected objects from the explorer tree in
     * non-tree format.
     */
    public Object[] getSelectedObjects() {
        TreePath[] treePaths = getSelectionPaths();

        if (treePaths == null || treePaths.length <= 0) {
            return new Object[0];
        }

        Object[] result = new Object[treePaths.length];
        for (int i = 0; i < treePaths.length; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePaths[i].getLastPathComponent();
            if (node != null) {
                result[i] = node;
            }
        }

        return result;
    }

    /**
     * Handle the CCM selection changing.
     * 
     * @see com.torlavex.cm.ccm_client.util.listeners.SelectionListener#selectionSet(com.torlavex.cm
     *      .ccm_client.util.events.SelectionEvent)
     */
    public void selectionSet(final SelectionEvent event) {
        if (this != null && getRowCount() > 0) {
            // Propagation is turned off so that clearing the tree selection is not fed back into
            // the CCM selection set that was just replaced.
            propagateSelections = false;
            clearSelection();
            propagateSelections = true;
        }
    }

    /**
     * Handle the CCM selection being added to.
     * 
     * @see com.torlavex.cm.ccm_client.util.listeners.SelectionListener#selectionAdded(com.torlavex.cm
     *      .ccm_client.util.events.SelectionEvent)
     */
    public void selectionAdded(SelectionEvent event) {
    }

    /**
     * Refresh the CCM selection when a changed query node is currently
     * selected.
     * 
     * @see ExplorerModel.QueryNodeChangedListener#queryNodeChanged(ExplorerModel.QueryNode)
     */
    public void queryNodeChanged(final ExplorerModel.QueryNode node) {
        TreePath tp = new TreePath(node.getPath());
        if (selectionModel.isPathSelected(tp)) {
            // The CCM set is added to rather than replaced, so other selected items stay.
            addSelectionSetItems();
        }
    }

    private void handlePopup(final MouseEvent mEvent) {
        if (mEvent.getComponent() == this) {
            int row = getRowForLocation(mEvent.getX(), mEvent.getY());
            TreePath path = getPathForLocation(mEvent.getX(), mEvent.getY());

            // Appropriately handle selection of the row on right click.
            if (!getSelectionModel().isRowSelected(row)) {
                // Propagation is off only for the clear. With propagation back on, selecting the
                // path also reaches the CCM set. A click on no row (row -1) is never counted as
                // selected, so it leaves both selections empty and shows no menu.
                propagateSelections = false;
                clearSelection();
                propagateSelections = true;

                selectionModel.setSelectionPath(path);
                setSelectionSetItems();
            }

            if (path != null) {
                CcmClient.getContextMenuManager().showContextMenu(mEvent);
            }
        }
    }

    /**
     * List the rel paths for all open nodes in the tree.
     * 
     * @return The rel paths for all open nodes in the tree.
     */
    public String getOpenRelPaths() {
        return getOpenRelPaths(new TreePath(getModel().getRoot()));
    }

    /**
     * List the rel paths for all open nodes in the tree.
     * 
     * @param path The path at which to start.
     * @return The rel paths for all open nodes in the tree.
     */
    public String getOpenRelPaths(final TreePath path) {
        Enumeration<TreePath> openPaths = this.getExpandedDescendants(path);

        if (openPaths == null) {
            // getExpandedDescendants returns null when the path is not expanded, which yields an
            // empty string.
            return "";
        }

        // Build an ordered list of all expanded nodes sorted by path
        // length. This ensures that all ancestors will be expanded prior
        // to children.
        Collection<TreePath> openRelPaths = new TreeSet<TreePath>(new Comparator<TreePath>() {
            public int compare(TreePath p1, TreePath p2) {
                // Longer paths sort first, so a path count of 4 comes before 3. Every path is
                // therefore visited before its ancestors, which the pruning loop below then
                // removes.
                int compare = p2.getPathCount() - p1.getPathCount();
                if (0 == compare) {
                    // Equal-length paths are ordered by hash code so that distinct paths are not
                    // dropped by the TreeSet as duplicates.
                    compare = p1.hashCode() - p2.hashCode();
                }

                return compare;
            }
        });

        openRelPaths.clear();
        while (openPaths.hasMoreElements()) {
            TreePath curPath = openPaths.nextElement();

            // Track it if it has children.
            if (((TreeNode) curPath.getLastPathComponent()).getChildCount() > 0) {
                openRelPaths.add(curPath);
            }
        }

        List<TreePath> paths = Factories.arrayList();
        paths.addAll(openRelPaths);

        // Prune all parents when a child is present. This should result in
        // only the "leaf" nodes being returned.
        StringBuffer relPaths = new StringBuffer();
        for (int idx = 0; idx < paths.size(); idx++) {
            TreePath p = paths.get(idx);

            // If the object at the end of the path is not the ROOT, then
            // this should be added to the result. Ignore the ROOT as it
            // is currently fixed and never changes.
            if (p.getPathCount() > 1) {
                if (relPaths.length() > 0) {
                    relPaths.append("|");
                }

                // Build the rel path delimited by the $ symbol. The ROOT is
                // ignored because it is considered constant.
                for (int pIdx = 1; pIdx < p.getPathCount(); pIdx++) {
                    DefaultMutableTreeNode pathEntry = (DefaultMutableTreeNode) p.getPathComponent(pIdx);
                    if (pIdx != 1) {
                        relPaths.append("$");
                    }
                    // Segments are node toString values. A name containing "$" or "|" is split
                    // differently when read back by openRelPaths.
                    relPaths.append(pathEntry.toString());
                }
            }

            // Prune the parents from the list.
            while (p.getPathCount() > 1) {
                p = p.getParentPath();

                int parIdx = paths.lastIndexOf(p);
                if (parIdx != -1) {
                    paths.remove(parIdx);
                }
            }
        }

        return relPaths.toString();
    }

    /**
     * Expands the nodes identified in the rel path input. The input is parsed
     * to handle both the pipe separated format and the older comma separated
     * format.
     * 
     * @param relPaths The rel paths that should be opened.
     */
    public void openRelPaths(final String relPaths) {
        // Forces paths to be expanded in the UI thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pathExpander.openPaths(relPaths);
            }
        });
    }

    private class PathExpander implements ExplorerModel.ChildrenPopulatedListener {
        private StringTokenizer allPathsTokenizer;
        private StringTokenizer currentPathTokenizer;
        private DefaultMutableTreeNode lastNode;

        public PathExpander() {
            ((ExplorerModel) getModel()).addChildrenPopulatedListener(this);
        }

        public void openPaths(final String relPaths) {
            GuiTools.assertEventDispatchThread();

            // New openRelPath format uses the pipe symbol (|) as path separator.
            String pathSepStr = "|";

            // Older format uses the comma (,) as path separator.
            if (relPaths.indexOf(pathSepStr) == -1) {
                pathSepStr = ",";
            }

            // Calling openPaths again replaces both tokenizers, so any walk still waiting on
            // children continues with the new paths.
            allPathsTokenizer = new StringTokenizer(relPaths, pathSepStr);

            if (allPathsTokenizer.hasMoreTokens()) {
                String path = allPathsTokenizer.nextToken();

                lastNode = (DefaultMutableTreeNode) getModel().getRoot();
                currentPathTokenizer = new StringTokenizer(path, "$");
                expandNext();
            }
        }

        private void expandNext() {
            if (!currentPathTokenizer.hasMoreTokens() && allPathsTokenizer.hasMoreTokens()) {
                String path = allPathsTokenizer.nextToken();

                lastNode = (DefaultMutableTreeNode) getModel().getRoot();
                currentPathTokenizer = new StringTokenizer(path, "$");
            }

            if (currentPathTokenizer.hasMoreTokens()) {
                String name = currentPathTokenizer.nextToken();
                DefaultMutableTreeNode node = findChild(lastNode, name);
                if (node != null) {
                    lastNode = node;
                    // Only these nodes are known to already hold their children. For any other
                    // node the walk pauses after expandPath and resumes in childrenPopulated once
                    // the model reports the children.
                    boolean pathExpanded = (node instanceof ExplorerModel.GroupNode)
                            || ((node instanceof ExplorerModel.QueryNode) && ((ExplorerModel.QueryNode) node)
                                    .hasBeenExplored())
                            || ((node instanceof ExplorerTreeNode) && ((ExplorerTreeNode) node).hasBeenExplored());

                    TreePath treePath = new TreePath(lastNode.getPath());
                    expandPath(treePath);
                    if (pathExpanded) {
                        expandNext();
                    }
                } else {
                    // If a name is not found, the rest of this path is skipped and the walk moves
                    // on to the next path.
                    while (currentPathTokenizer.hasMoreTokens()) {
                        currentPathTokenizer.nextToken();
                    }
                    expandNext();
                }
            } else {
                // A null lastNode marks the walk as finished. Later childrenPopulated events then
                // take the expandAndShow branch instead of resuming a walk.
                lastNode = null;
            }
        }

        public void childrenPopulated(final Object source) {
            if (lastNode != null) {
                TreePath treePath = new TreePath(lastNode.getPath());
                expandPath(treePath);
                expandNext();
            } else if (source instanceof DefaultMutableTreeNode) {
                ((CustomTreeUI) getUI()).expandAndShow(new TreePath(((DefaultMutableTreeNode) source).getPath()));
            }
        }
    };

    private static DefaultMutableTreeNode findChild(final TreeNode node, final String name) {
        for (DefaultMutableTreeNode childNode : GenericsUtils.iterable(GenericsUtils.<DefaultMutableTreeNode> checkedEnumerationCast(DefaultMutableTreeNode.class, node.children()))) {
            // When several children share a name, the first one wins.
            if (childNode.toString().equals(name)) {
                return childNode;
            }
        }
        return null;
    }

    /**
     * Tool tip text processing.
     * 
     * @see javax.swing.JTree#createToolTip()
     */
    @Override
    public JToolTip createToolTip() {
        JToolTip result = new JToolTip() {
            private static final long serialVersionUID = 1L;

            public void setTipText(String tipText) {
                super.setTipText(tipText);

                if (tipText != null && tipText.equals("")) {
                    setPreferredSize(new Dimension(0, 0));
                }
            }
        };
        result.setComponent(this);

        if (toolTipSupport != null) {
            result.setBackground(toolTipSupport.getTextBackgroundColor());
            result.setForeground(toolTipSupport.getTextForegroundColor());
            result.setFont(toolTipSupport.getFont());
        }
        return result;
    }

    /**
     * Tool tip text processing.
     * 
     * @see javax.swing.JTree#getToolTipText(java.awt.event.MouseEvent)
     */
    public String getToolTipText(final MouseEvent event) {
        String tipText = super.getToolTipText(event);

        if (event != null) {
            int row = this.getRowForLocation(event.getX(), event.getY());
            TreeCellRenderer cellRenderer = getCellRenderer();

            if (row != -1 && cellRenderer != null) {
                Rectangle bounds = getRowBounds(row);
                Rectangle vBounds = getVisibleRect();

                // An empty tip is returned for fully visible rows. createToolTip then gives it a
                // zero size, so nothing shows.
                if (vBounds.contains(bounds)) {
                    // No text needed if the row is completely visible.
                    tipText = "";
                } else {
                    Object obj = getPathForRow(row).getLastPathComponent();

                    boolean selected = isRowSelected(row);
                    boolean expanded = isExpanded(row);
                    boolean leaf = this.getModel().isLeaf(obj);

                    // The renderer is run only to capture its tooltip support. createToolTip and
                    // getToolTipLocation use the last support captured here.
                    Component valueObj = cellRenderer.getTreeCellRendererComponent(this, obj, selected, expanded, leaf,
                            row, true);
                    if (valueObj instanceof CcmClientToolTipSupport) {
                        toolTipSupport = (CcmClientToolTipSupport) valueObj;
                    }
                }
            }
        }
        return tipText;
    }

    /**
     * Tool tip location.
     * 
     * @see javax.swing.JTree#getToolTipLocation(java.awt.event.MouseEvent)
     */
    public Point getToolTipLocation(final MouseEvent event) {
        Point loc = null;

        int row = this.getRowForLocation(event.getX(), event.getY());

        if (row != -1) {
            loc = getRowBounds(row).getLocation();
            if (toolTipSupport != null) {
                // For example, row x 40 with a text offset of 20 gives 40 + 20 - 4 = 56.
                loc.x += toolTipSupport.getTextOffset().x + TOOLTIP_X_INSET;
                loc.y += toolTipSupport.getTextOffset().y + TOOLTIP_Y_INSET;
            }
        }
        // Null when the pointer is over no row, which leaves placement to ToolTipManager.
        return loc;
    }

    private class MySelectionListener implements TreeSelectionListener {
        /**
         * @see TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
         */
        public void valueChanged(final TreeSelectionEvent event) {
            if (toggleSelection) {
                // Control key is down.

                if (propagateSelections) {
                    // Toggling selection by adding to it while holding the
                    // control key.
                    addSelectionSetItems();
                }

                // The toggle flag is reset on the first selection change after a control-click,
                // even when propagation is off.
                toggleSelection = false;
            } else {
                // No control key.

                if (propagateSelections) {
                    // Replace the selection set.
                    setSelectionSetItems();
                }
            }
        }
    }

    private interface CustomTreeUI {
        void expandAndShow(TreePath path);
    }

    private class CustomBasicTreeUI extends BasicTreeUI implements CustomTreeUI {

        protected MouseListener createMouseListener() {
            return new MyMouseHandler();
        }

        private class MyMouseHandler extends MouseHandler {
            public void mousePressed(MouseEvent event) {
                // This is set on every press and consumed by MySelectionListener. It is true only
                // for a left press with control held.
                toggleSelection = SwingUtilities.isLeftMouseButton(event) && event.isControlDown();
                if (event.isControlDown() || (ExplorerTree.this.getSelectionCount() <= 1)
                        || !SwingUtilities.isLeftMouseButton(event)) {
                    super.mousePressed(event);
                    return;
                }

                // With several rows selected, a plain left press on an already selected row skips
                // BasicTreeUI's press handling so the multi-selection stays intact while the
                // button is down. The selection is then resolved on release.
                TreePath path = ExplorerTree.this.getPathForLocation(event.getX(), event.getY());
                if (!ExplorerTree.this.isPathSelected(path)) {
                    super.mousePressed(event);
                }
            }

            /**
             * @see MouseHandler#mouseReleased(MouseEvent)
             */
            public void mouseReleased(MouseEvent event) {
                if (!event.isControlDown() && SwingUtilities.isLeftMouseButton(event)) {
                    handleSelectionOnMouseEvent(event);
                }
                super.mouseReleased(event);
            }
        }

        private void handleSelectionOnMouseEvent(MouseEvent event) {
            // The tree holds one selected row but the CCM set holds more. A click on that row
            // resets the CCM set to it, without changing the tree selection.
            if (ExplorerTree.this.getSelectionCount() == 1 && CcmClient.getCcmSelectionSet().size() > 1) {
                TreePath path = ExplorerTree.this.getPathForLocation(event.getX(), event.getY());
                if (ExplorerTree.this.isPathSelected(path)) {
                    ExplorerTree.this.setSelectionSetItems();
                    return;
                }
            }

            completeEditing();

            // Find the row that was last clicked and make sure that
            // the click happened on the row and not somewhere else.
            TreePath path = getClosestPathForLocation(tree, event.getX(), event.getY());
            // getClosestPathForLocation returns the nearest row even when the click is below the
            // last row, so clicks outside the row's bounds are filtered here.
            if (path != null) {
                Rectangle rowBounds = tree.getPathBounds(path);
                if (event.getY() > rowBounds.y + rowBounds.height) {
                    return;
                }

                // Ignore clicks on the expand control.
                if (isLocationInExpandControl(path, event.getX(), event.getY())) {
                    return;
                }

                int xPos = event.getX();
                if (xPos < rowBounds.x || xPos >= rowBounds.x + rowBounds.width) {
                    return;
                }

                selectPathForEvent(path, event);
            }
        }

        private InputMap getTreeFocusInputMap() {
            InputMap map = (InputMap) UIManager.get("Tree.focusInputMap");

            if (!tree.getComponentOrientation().isLeftToRight()) {
                // Use the right-to-left map, backed by the default map.
                InputMap rightMap = (InputMap) UIManager.get("Tree.focusInputMap.RightToLeft");

                if (rightMap != null) {
                    // The right-to-left map falls back to the default map for keys it does not
                    // bind.
                    rightMap.setParent(map);
                    map = rightMap;
                }
            }
            return map;
        }

        protected void installKeyboardActions() {
            InputMap map = getTreeFocusInputMap();

            // Remove the cut, copy, paste and F2 key bindings from the tree.
            map.remove(KeyStroke.getKeyStroke('X', InputEvent.CTRL_MASK));
            // The bindings are removed from the map UIManager returns before super installs the
            // keyboard actions.
            map.remove(KeyStroke.getKeyStroke('C', InputEvent.CTRL_MASK));
            map.remove(KeyStroke.getKeyStroke('V', InputEvent.CTRL_MASK));
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

            super.installKeyboardActions();
        }

        public void expandAndShow(final TreePath treePath) {
            int startRow = getRowForPath(tree, treePath);
            tree.expandPath(treePath);
            updateSize();

            // updateSize runs first so the layout already includes the newly expanded children. A
            // node at row 5 with 3 visible children brings rows 5 to 8 into view.
            int visibleChildCount = treeState.getVisibleChildCount(treePath);

            if (startRow != -1) {
                ensureRowsAreVisible(startRow, startRow + visibleChildCount);
            } else if (visibleChildCount > 0) {
                // If the path has no visible row, only the row numbered visibleChildCount - 1 is
                // scrolled to.
                ensureRowsAreVisible(visibleChildCount - 1, visibleChildCount - 1);
            }
        }
    }

    private class MyMouseListener extends MouseAdapter {

        /**
         * Handles popup menu event for mouse pressed.
         * 
         * @see MouseListener#mousePressed(MouseEvent)
         */
        public void mousePressed(MouseEvent mEvent) {
            if (mEvent.isPopupTrigger()) {
                handlePopup(mEvent);
            }
        }

        /**
         * Handles popup menu event for mouse released.
         * 
         * @see MouseListener#mouseReleased(MouseEvent)
         */
        public void mouseReleased(MouseEvent mEvent) {
            if (mEvent.isPopupTrigger()) {
                handlePopup(mEvent);
            }
        }

        /**
         * Handles popup menu event for mouse clicked.
         * 
         * @see MouseListener#mouseClicked(MouseEvent)
         */
        public void mouseClicked(MouseEvent mEvent) {
            if (mEvent.isPopupTrigger()) {
                handlePopup(mEvent);
            }
        }
    }

    /**
     * In cases where a custom query node is the last path component, the path is considered editable and based on that
     * control is handed to a custom editor.
     */
    @Override
    public boolean isPathEditable(TreePath path) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        Object obj = node.getUserObject();
        // Only QueryHelper user objects that report themselves editable can be edited. Every path
        // must end in a DefaultMutableTreeNode.
        return (obj instanceof QueryHelper && ((QueryHelper) obj).isEditable());
    }

    /**
     * Special zebra striping used for user queries.
     * 
     * @see javax.swing.JTree#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        final Color oldColor = g.getColor();

        final Rectangle visible = getVisibleRect();
        // The visible area is filled first, then QueryNode rows get a full-width stripe, and
        // finally super.paint draws the rows on top.
        g.setColor(Color.WHITE);
        g.fillRect(visible.x, visible.y, visible.width, visible.height);

        final int columnWidthAll = getWidth();
        final int rowCount = getRowCount();
        for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
            TreePath rowPath = getPathForRow(rowIdx);
            if (rowPath != null && rowPath.getLastPathComponent() instanceof ExplorerModel.QueryNode) {
                final Rectangle rect = getRowBounds(rowIdx);

                g.setColor(CcmColors.getTableRowOddColor());
                g.fillRect(0, rect.y, columnWidthAll, rect.height);
            }
        }

        g.setColor(oldColor);
        super.paint(g);
    }

    @Override
    public void setUI(TreeUI ui) {
        // Whatever UI is passed in, including the one a look-and-feel change installs through
        // updateUI, a new CustomBasicTreeUI is always installed. This is what lets
        // childrenPopulated cast getUI() to CustomTreeUI.
        super.setUI(new CustomBasicTreeUI());
    }

    public void setNodeUpdating(final DefaultMutableTreeNode node) {
        // The call is re-posted to the event dispatch thread, so this method only writes
        // nodesBeingUpdated there. nodeChanged makes the model report the node as changed.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setNodeUpdating(node);
                }
            });
            return;
        }

        // Presence of the key means updating. The value is always TRUE.
        nodesBeingUpdated.put(node, Boolean.TRUE);
        ((ExplorerModel) getModel()).nodeChanged(node);
    }

    public boolean isNodeUpdating(DefaultMutableTreeNode node) {
        return nodesBeingUpdated.containsKey(node);
    }

    public void nodeUpdated(DefaultMutableTreeNode node) {
        nodesBeingUpdated.remove(node);
        ((ExplorerModel) getModel()).nodeChanged(node);
    }
}
