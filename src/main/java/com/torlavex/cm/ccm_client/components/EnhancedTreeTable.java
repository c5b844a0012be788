package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.external.treetable.JTreeTable;
import com.torlavex.cm.ccm_client.external.treetable.TreeTableModel;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeModel;

/**
 * A tree table whose selection goes through the embedded tree. The right and left arrow keys
 * expand and collapse the selected node, and the table scrolls while something is dragged over it.
 */
@Version("%full_filespec: EnhancedTreeTable.java,21:java:J#1 %")
public class EnhancedTreeTable extends JTreeTable implements Autoscroll {

    private static final long serialVersionUID = 1L;
    private static final int AUTOSCROLL_BORDER = 12;
    private static final String CLOSE_ACTION = "CloseAction";
    private static final String OPEN_ACTION = "OpenAction";

    public EnhancedTreeTable(TreeTableModel treeTableModel) {
        super(treeTableModel);
        // Only the columns present at construction get the sortable header renderer.
        for (TableColumn column : GenericsUtils.iterable(getColumnModel().getColumns())) {
            column.setHeaderRenderer(new SortableTableHeaderRenderer());
        }

        InputMap inputMap = getInputMap();
        ActionMap actionMap = getActionMap();
         
        OpenAction openAction = new OpenAction();
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), OPEN_ACTION);
        actionMap.put(OPEN_ACTION, openAction);

        CloseAction closeAction = new CloseAction();
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), CLOSE_ACTION);
        actionMap.put(CLOSE_ACTION, closeAction);

        GuiTools.copyFixedAccelerators(inputMap, actionMap);
    }

    /**
     * Normally when the tree is modified the tree selection is reset but we
     * want to keep it unscathed.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        // A last row of Integer.MAX_VALUE means every row from the first row onward changed. Only
        // in that case are the anchor and lead saved and restored, capped at the new row count.
        if (e.getLastRow() == Integer.MAX_VALUE) {
            int anchorSelectionIndex = getSelectionModel().getAnchorSelectionIndex();
            int leadSelectionIndex = getSelectionModel().getLeadSelectionIndex();
            super.tableChanged(e);
            getSelectionModel().setAnchorSelectionIndex(Math.min(anchorSelectionIndex, getModel().getRowCount()));
            getSelectionModel().setLeadSelectionIndex(Math.min(leadSelectionIndex, getModel().getRowCount()));
        } else {
            super.tableChanged(e);
        }
    }

    @Override
    public void addRowSelectionInterval(int index0, int index1) {
        // selection is handled by the tree
        tree.addSelectionInterval(index0, index1);
    }

    public void autoscroll(Point cursorLocn) {
        // find the position in the tree and BASE calculations on that
        int row = tree.getClosestRowForLocation(cursorLocn.x, cursorLocn.y);

        Rectangle outer = getBounds();
        // The cursor is in table coordinates, so the table's own y offset is added before it is
        // compared with the border.
        int outerY = cursorLocn.y + outer.y;
        // Within 12 pixels of the top, scroll one row up, stopping at row 0. Anywhere else, scroll
        // one row down, stopping at the last row.
        if (outerY <= AUTOSCROLL_BORDER) {
            // scroll up so we're within the auto region
            row = (row < 1) ? 0 : row - 1;
        } else {
            if (row < getRowCount() - 1) {
                row++;
            }
        }
        tree.scrollRowToVisible(row);
    }

    public Insets getAutoscrollInsets() {
        Rectangle outer = getVisibleRect();
        // Each inset is the distance from the table's edge to the visible rectangle's edge, plus
        // 12 pixels.
        return new Insets(outer.y + AUTOSCROLL_BORDER, outer.x + AUTOSCROLL_BORDER,
                getHeight() - (outer.y + outer.height) + AUTOSCROLL_BORDER,
                getWidth() - (outer.x + outer.width) + AUTOSCROLL_BORDER);
    }

    public int getTreeColumn() {
        for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++) {
            if (getColumnClass(columnIndex) == TreeTableModel.class) {
                return columnIndex;
            }
        }
        // Returns -1 when no column reports the TreeTableModel class.
        return -1;
    }

    /**
     * Indicate the table should never request focus. This is a bit of a fudge
     * since we always want the tree control to have focus. To make this work
     * we need to forbid the table from requesting focus.
     */
    public boolean hasFocus() {
        return false;
    }

    @Override
    public void setRowSelectionInterval(int index0, int index1) {
        // selection is handled by the tree
        tree.setSelectionInterval(index0, index1);
    }

    @Override
    protected JTreeTable.TreeTableCellRenderer getTreeTableCellRenderer(TreeTableModel treeTableModel) {
        return new TreeTableCellRenderer(treeTableModel);
    }

    public class TreeTableCellRenderer extends JTreeTable.TreeTableCellRenderer {
        private static final long serialVersionUID = 1L;

        public TreeTableCellRenderer(TreeModel model) {
            super(model);
        }

        public EnhancedTreeTable getTreeTable() {
            return EnhancedTreeTable.this;
        }

        public void init() {
            // ensure indent indicator has only straight lines
            putClientProperty("JTree.lineStyle", "Angled");

        }

        @Override
        public void scrollRectToVisible(Rectangle aRect) {
            // Scroll requests from the renderer go to the enclosing table, so it is the table's
            // view that moves.
            EnhancedTreeTable.this.scrollRectToVisible(aRect);
        }
    } // TreeTableCellRenderer

    // These actions reimplement the navigation bound to the arrow keys and bound by
    // the default keyboard manager to the JTreeTable
    private static class OpenAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e) {
            JTree tree = ((JTreeTable) e.getSource()).getTree();
            // Expands only when exactly one path is selected. With no selection or a multiple
            // selection, the key does nothing.
            if (tree.getSelectionCount() == 1) {
                tree.expandPath(tree.getSelectionPath());
            }
        }
    }

    private static class CloseAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e) {
            JTree tree = ((JTreeTable) e.getSource()).getTree();
            // Collapses only when exactly one path is selected, to match the right-arrow action.
            if (tree.getSelectionCount() == 1) {
                tree.collapsePath(tree.getSelectionPath());
            }
        }
    }

}
