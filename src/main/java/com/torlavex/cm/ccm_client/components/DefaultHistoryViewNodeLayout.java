package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;

/**
 * Implements the default layout of the <code>HistoryView</code> nodes.
 */

@Version("%full_filespec: DefaultHistoryViewNodeLayout.java,15:java:J#1 %")
public class DefaultHistoryViewNodeLayout implements HistoryViewNodeLayout {

    private final HistoryView historyView;

    /**
     * Highest column used so far. adjustNodeColumn only ever raises it and never lowers it.
     */
    private int gridColumns;

    /**
     * Next free row for each column, indexed by column. It is sized gridColumns + 1 in
     * layoutNodes.
     */
    private int[] depthArray;

    /**
     * Creates a <code>DefaultHistoryViewNodeLayout</code> for the specified
     * <code>HistoryView</code>.
     *
     * @param reportView
     *            The <code>HistoryView</code> for which this
     *            <code>DefaultHistoryViewNodeLayout</code> is used.
     */
    public DefaultHistoryViewNodeLayout(HistoryView reportView) {
        this.historyView = reportView;
    }

    /**
     * Adjust the nodes after they have been layed out using
     * <code>layoutNodes</code>. All nodes are sized to the size of the
     * largest node, which is also set as the node size of the
     * <code>HistoryView</code>. The nodes are added to the
     * <code>HistoryView</code> and placed at the positions decided in the run
     * of <code>layoutNodes</code>, offset by the margins of the container. The
     * preferred size of the container is updated with the maximum width and
     * height of the nodes, including the margins. This method assumes that the
     * <code>layoutNodes</code> method has been called first.
     */
    @Override
    public void adjustNodesToView() {
        Dimension preferredSize = new Dimension();
        Dimension nodeSpacing = historyView.getNodeSpacing();
        Insets margins = historyView.getMargins();
        // Assumes layoutNodes ran first, so every node has a row and a column of at least 0.
        Object[] nodes = historyView.getModel().getNodes();

        JComponent[] nodeCmps = new JComponent[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            nodeCmps[i] = (JComponent) nodes[i];
        }

        // Every node gets the largest width and the largest height. For example, column 2 with
        // width 100, spacing 20 and left margin 10 lands at x = 2 * 120 + 10 = 250.
        Dimension maxSize = GuiTools.maxSize(nodeCmps);
        historyView.setNodeSize(maxSize);

        for (Object node2 : nodes) {

            DefaultHistoryViewNode node = (DefaultHistoryViewNode) node2;

            int xPos = node.column * (maxSize.width + nodeSpacing.width) +
                margins.left;
            int yPos = node.row * (maxSize.height + nodeSpacing.height) +
                margins.top;

            historyView.add(node);
            node.setSize(maxSize);
            node.setLocation(xPos, yPos);

            // The preferred size reaches the far edge of the outermost node plus the right and
            // bottom margins.
            preferredSize.width = Math.max(xPos + maxSize.width + margins.right,
                    preferredSize.width);
            preferredSize.height = Math.max(yPos + maxSize.height + margins.bottom,
                    preferredSize.height);
        }

        historyView.setPreferredSize(preferredSize);
    }

    /**
     * Layout all nodes. This method determines the column and row positions of
     * all nodes. Note that the real nodes are only added (and sized) in the
     * second run through <code>adjustNodesToView</code>.
     */
    @Override
    public void layoutNodes() {
        Object[] nodes = historyView.getModel().getNodes();

        // Resets all positions to -1 so nothing keeps a place from an earlier layout. Because -1
        // is below 0, adjustNodeColumn then places every node it reaches.
        if (nodes.length > 0) {
            // Reset all nodes' positions.
            for (int i = 0; i < nodes.length; i++) {
                ((DefaultHistoryViewNode) nodes[i]).row = -1;
                ((DefaultHistoryViewNode) nodes[i]).column = -1;
            }

            Object[] rootNodes = historyView.getModel().getRootNodes();
            if (rootNodes.length == 0) {
                // Without a root node (e.g. a cycle in the history graph),
                // print a warning and start with the first node.
                System.err.println(GuiTools.getNotification("NO_ROOT_NODE_WARNING"));
                // With no root, for example in a cycle, the layout starts from the first node.
                rootNodes = new Object[1];
                rootNodes[0] = nodes[0];
            }

            // Layout the nodes in columns first, starting with the root nodes.
            for (Object rootNode : rootNodes) {
                // Columns must be assigned before rows, because depthArray is sized from
                // gridColumns.
                adjustNodeColumn((DefaultHistoryViewNode) rootNode, 0);
            }

            // Now layout the nodes in rows, starting with the root nodes.
            depthArray = new int[gridColumns+1];
            for (Object rootNode : rootNodes) {
                // Each later root starts at the next free row of column 0, which places it below
                // the rows the previous roots used.
                adjustNodeRow((DefaultHistoryViewNode) rootNode, depthArray[0]);
            }
        }
    }

    /**
     * Finds the column of the specified
     * <code>DefaultHistoryViewNode</code> and adjusts the node's column
     * property.
     * <p>
     * If the node's column property is less than the specified column, the
     * node is moved to that column and its children are moved to the
     * following columns recursively. The method returns an integer. This int
     * is useful to set the overall number of grids in the container.
     *
     * @param currentNode
     *            The <code>DefaultHistoryViewNode </code>whose column should
     *            be assessed.
     * @param columnNumber
     *            The column of previously processed parent
     * @return Returns the highest used column. This determines the overall
     *         grid width.
     */
    public int adjustNodeColumn(DefaultHistoryViewNode currentNode,
            int columnNumber) {
        // A node already on the current path means a cycle, so the recursion stops here.
        if (currentNode.processed) {
            return gridColumns;
        } else {
            currentNode.processed = true;
        }

        // Nodes only ever move right. The result is the longest path from a root; for example,
        // with A to B, A to C and C to B, B first gets column 1 and then column 2 via C.
        if ( currentNode.column < columnNumber ) {
            currentNode.column = columnNumber;

            int count = currentNode.getChildCount();
            for (int index = 0; index < count; index++) {
                DefaultHistoryViewNode childNode =
                    (DefaultHistoryViewNode) currentNode.getChildAt (index);

                // Children already to the right of the next column keep their place.
                if (childNode.column <= columnNumber) {
                    gridColumns = adjustNodeColumn(childNode, columnNumber + 1);
                }
            }
            if ( columnNumber > gridColumns ) {
                gridColumns = columnNumber;
            }
        }

        // Cleared on the way back so the node can be reached again by a longer path.
        currentNode.processed = false;
        return gridColumns;
    }

    /**
     * Returns true if any child of the specified
     * <code>DefaultHistoryViewNode</code> is in the specified row.
     *
     * @param referenceNode
     *            Children of this node are checked
     * @param row
     *            The row number to check for
     * @return True if any child of the node is in the specified row
     */
    private boolean anyChildOnRow(DefaultHistoryViewNode referenceNode, int row) {
        for (int i = 0; i < referenceNode.getChildCount(); i++) {
            int childRow = ((DefaultHistoryViewNode) referenceNode.getChildAt(i)).row;
            // -1 marks a child that has no row yet.
            if (childRow != -1 && childRow == row) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if any of the parents of the specified
     * <code>DefaultHistoryViewNode</code>, other than the target node, is in
     * the specified row.
     *
     * @param node
     *            The provided node
     * @param row
     *            The row number to check for
     * @param targetNode
     *            The parent that should be excluded from testing
     * @return True if any of the parents of the specified
     *         <code>DefaultHistoryViewNode</code> is in the specified row
     *         (the target node is excluded from testing).
     */
    private boolean anyPredecessorOnRow (DefaultHistoryViewNode node, int
                                         row, DefaultHistoryViewNode targetNode){

        for(int i=0; i < node.getParentCount(); i++){
            DefaultHistoryViewNode predecessor = (DefaultHistoryViewNode)
                                                     node.getParentAt(i);
            // Ignores the parent that is placing this node, because that parent's row is the one
            // being decided.
            if(predecessor != targetNode && predecessor.row != -1 && predecessor.row == row){
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the maximum row of the chain of first children below the
     * reference node. Nodes without a row yet count with the current depth of
     * their column.
     *
     * @param node
     *            The reference node whose maximum first child depth needs to be
     *            determined
     * @return The maximum child depth
     */
    private int maxFirstChildDepth(DefaultHistoryViewNode node) {
        // Follows only the chain of first children. done stops the walk when that chain loops.
        List<DefaultHistoryViewNode> horizon = Factories.arrayList();
        List<DefaultHistoryViewNode> done = Factories.arrayList();
        int depth = 0;

        if(node.getChildCount() > 0){
            horizon.add((DefaultHistoryViewNode) node.getChildAt(0));
        }

        while(!horizon.isEmpty()){
            DefaultHistoryViewNode currentNode = horizon.remove(0);
            done.add(currentNode);
            // A node without a row counts with the next free row of its column.
            depth = Math.max(depth, currentNode.row >= 0 ? currentNode.row :
                                                           depthArray[currentNode.column]);

            if(currentNode.getChildCount()>0){
                DefaultHistoryViewNode firstChild = (DefaultHistoryViewNode) currentNode.getChildAt(0);
                if(!done.contains(firstChild)){
                    horizon.add(firstChild);
                }
            }
        }

        return depth;
    }

    /**
     * Adjust the specified <code>DefaultHistoryViewNode</code>'s row and
     * updates the row depth of its column with the max row.
     * If a node has several children only the row of the first one
     * is used as the returned row.
     *
     * @param currentNode
     *            The <code>DefaultHistoryViewNode</code> which row property
     *            is to be adjusted.
     * @param maxFirstChildDepth
     *            The minimum row for the <code>DefaultHistoryViewNode</code>.
     * @return Returns the last used row
     */
    public int adjustNodeRow( DefaultHistoryViewNode currentNode,
                               int maxFirstChildDepth) {
        int moveDown = 0;
        // The row is at least the requested minimum and at least the next free row of this column.
        int newDepth = Math.max(maxFirstChildDepth, depthArray[currentNode.column]);

        if (currentNode.processed) {
            // For a cycle, returns the depth without placing the node again.
            return newDepth;
        }
        else {
            currentNode.processed = true;
        }

        // Pushes the node down to its first-child chain, so that chain stays on one row.
        newDepth = Math.max(newDepth, maxFirstChildDepth(currentNode));

	    currentNode.row = newDepth;
        // Later nodes in this column go below this one.
        depthArray[currentNode.column] = newDepth + 1;

        int count = currentNode.getChildCount();
        for(int i = 0; i < count; i++){
            DefaultHistoryViewNode childNode =
            (DefaultHistoryViewNode) currentNode.getChildAt(i);
            // Children that already have a row are never moved.
            if ( childNode.row == -1 ){
                // Move any children containing nodes in the current row down
                // by one row.
                while ( anyChildOnRow(childNode, newDepth + moveDown) ||
                        anyPredecessorOnRow(childNode, newDepth + moveDown, currentNode)) {
                    // Skips rows that already hold the child's own children or its other parents.
                    moveDown++;
                }

                if ( i == 0 ) {
                    // Only the first child's row becomes this node's returned row, so the
                    // first-child line can push the parent's chain down.
                    newDepth = adjustNodeRow(childNode, newDepth + moveDown);
                }
                else {
                    adjustNodeRow(childNode, newDepth + moveDown);
                }
                // Move to next sibling child
                moveDown++;
            }
        }


        // Cleared so another path can reach the node again. Its row stays fixed because of the -1
        // check above.
        currentNode.processed = false;
        return newDepth;
    }
}
