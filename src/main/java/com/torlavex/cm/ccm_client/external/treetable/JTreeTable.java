package com.torlavex.cm.ccm_client.external.treetable;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A table whose column of class {@link TreeTableModel} shows a tree. The tree ({@link #tree})
 * is the renderer of that column; its rows are the table's rows, and the table's selection is
 * the tree's selection. The columns come from the {@link TreeTableModel}.
 */
@Version("%full_filespec: JTreeTable.java,1:java:J#1 %")
public class JTreeTable extends JTable {

    private static final long serialVersionUID = 1L;

    /** The tree drawn in the tree column; its rows are the rows of the table. */
    protected TreeTableCellRenderer tree;

    public JTreeTable(TreeTableModel treeTableModel) {
        super();

        tree = getTreeTableCellRenderer(treeTableModel);

        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        // One selection for both: the tree's, seen by the table as a list selection.
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
        tree.setSelectionModel(selectionWrapper);
        setSelectionModel(selectionWrapper.getListSelectionModel());

        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, getTreeTableCellEditor());

        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));

        // Rows of table and tree are the same height.
        if (tree.getRowHeight() < 1) {
            setRowHeight(18);
        } else {
            setRowHeight(tree.getRowHeight());
        }
    }

    /**
     * The renderer (and tree) of the tree column; subclasses return their own.
     * @param treeTableModel the model of the tree
     * @return a new tree renderer over the model
     */
    protected TreeTableCellRenderer getTreeTableCellRenderer(TreeTableModel treeTableModel) {
        return new TreeTableCellRenderer(treeTableModel);
    }

    /**
     * The editor of the tree column; subclasses return their own.
     * @return a new editor
     */
    protected TreeTableCellEditor getTreeTableCellEditor() {
        return new TreeTableCellEditor();
    }

    /**
     * @return the tree that renders the tree column
     */
    public TreeTableCellRenderer getTree() {
        return tree;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (tree != null) {
            tree.updateUI();
        }
        // The table takes the tree's colours and font.
        LookAndFeel.installColorsAndFont(this, "Tree.background", "Tree.foreground", "Tree.font");
    }

    @Override
    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(getRowHeight());
        }
    }

    /**
     * Editing the tree column repaints its cell, so the editor is drawn over the tree.
     */
    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        boolean editing = super.editCellAt(row, column, e);
        if (editing && getColumnClass(column) == TreeTableModel.class) {
            repaint(getCellRect(row, column, false));
        }
        return editing;
    }

    /**
     * The tree of a tree table, also the renderer of its tree column: each cell paints the tree
     * moved up so that the cell's row shows.
     */
    public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

        private static final long serialVersionUID = 1L;

        /** The row being painted. */
        protected int visibleRow;

        public TreeTableCellRenderer(TreeModel model) {
            super(model);
        }

        /**
         * The tree's renderer takes the table's selection and text colours.
         */
        @Override
        public void updateUI() {
            super.updateUI();
            TreeCellRenderer renderer = getCellRenderer();
            if (renderer instanceof DefaultTreeCellRenderer) {
                DefaultTreeCellRenderer dtcr = (DefaultTreeCellRenderer) renderer;
                dtcr.setTextSelectionColor(javax.swing.UIManager.getColor("Table.selectionForeground"));
                dtcr.setBackgroundSelectionColor(javax.swing.UIManager.getColor("Table.selectionBackground"));
            }
        }

        /**
         * The table's rows follow the tree's.
         */
        @Override
        public void setRowHeight(int rowHeight) {
            if (rowHeight > 0) {
                super.setRowHeight(rowHeight);
                if (JTreeTable.this.getRowHeight() != rowHeight) {
                    JTreeTable.this.setRowHeight(getRowHeight());
                }
            }
        }

        /**
         * The tree is as high as the table.
         */
        @Override
        public void setBounds(int x, int y, int w, int h) {
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        /**
         * Moves the tree up so that the row being rendered is at the cell's top.
         */
        @Override
        public void paint(Graphics g) {
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(table.getBackground());
            }
            visibleRow = row;
            return this;
        }
    }

    /**
     * Edits the name of a tree node in a text field placed right of the node's icon. A mouse
     * event on the tree column goes to the tree (expansion, selection) and starts no edit.
     */
    public class TreeTableCellEditor extends DefaultCellEditor {

        private static final long serialVersionUID = 1L;

        /** The editing text field. */
        protected final JTextField editorComp;

        public TreeTableCellEditor() {
            this(new TreeTableTextField());
        }

        private TreeTableCellEditor(TreeTableTextField field) {
            super(field);
            editorComp = field;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                int row, int column) {
            Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            Rectangle bounds = tree.getRowBounds(row);
            int offset = bounds == null ? 0 : bounds.x;
            TreeCellRenderer renderer = tree.getCellRenderer();
            if (renderer instanceof DefaultTreeCellRenderer && bounds != null) {
                Object node = tree.getPathForRow(row).getLastPathComponent();
                Icon icon;
                if (tree.getModel().isLeaf(node)) {
                    icon = ((DefaultTreeCellRenderer) renderer).getLeafIcon();
                } else if (tree.isExpanded(row)) {
                    icon = ((DefaultTreeCellRenderer) renderer).getOpenIcon();
                } else {
                    icon = ((DefaultTreeCellRenderer) renderer).getClosedIcon();
                }
                if (icon != null) {
                    offset += ((DefaultTreeCellRenderer) renderer).getIconTextGap() + icon.getIconWidth();
                }
            }
            if (editorComp instanceof TreeTableTextField) {
                ((TreeTableTextField) editorComp).offset = offset;
            }
            return component;
        }

        /**
         * A mouse event on the tree column is handed on to the tree and does not edit; an edit
         * started without an event (editCellAt from code) is allowed.
         */
        @Override
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                for (int counter = getColumnCount() - 1; counter >= 0; counter--) {
                    if (getColumnClass(counter) == TreeTableModel.class) {
                        MouseEvent newME = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiers(),
                            me.getX() - getCellRect(0, counter, true).x, me.getY(), me.getClickCount(),
                            me.isPopupTrigger());
                        tree.dispatchEvent(newME);
                        break;
                    }
                }
                return false;
            }
            return e == null;
        }
    }

    /**
     * A text field that keeps its left part clear for the node's handle and icon.
     */
    private static class TreeTableTextField extends JTextField {

        private static final long serialVersionUID = 1L;

        int offset;

        @Override
        public void setBounds(int x, int y, int w, int h) {
            int newX = Math.max(x, x + offset);
            super.setBounds(newX, y, w - (newX - x), h);
        }
    }

    /**
     * The tree's selection model, also offered to the table as its list selection model. A change
     * of the list selection selects the paths of its rows in the tree.
     */
    private class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {

        private static final long serialVersionUID = 1L;

        /** Set while the list selection is being copied into the tree. */
        private boolean updatingListSelectionModel;

        ListToTreeSelectionModelWrapper() {
            getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        ListSelectionModel getListSelectionModel() {
            return listSelectionModel;
        }

        /**
         * Row changes of the tree reset the list selection only when it is not being copied.
         */
        @Override
        public void resetRowSelection() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    super.resetRowSelection();
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        }

        private void updateSelectedPathsFromSelectedRows() {
            if (updatingListSelectionModel) {
                return;
            }
            updatingListSelectionModel = true;
            try {
                int min = listSelectionModel.getMinSelectionIndex();
                int max = listSelectionModel.getMaxSelectionIndex();
                clearSelection();
                if (min != -1 && max != -1) {
                    for (int counter = min; counter <= max; counter++) {
                        if (listSelectionModel.isSelectedIndex(counter)) {
                            TreePath selPath = tree.getPathForRow(counter);
                            if (selPath != null) {
                                addSelectionPath(selPath);
                            }
                        }
                    }
                }
            } finally {
                updatingListSelectionModel = false;
            }
        }
    }

    /**
     * The table model over a {@link TreeTableModel}: one row per visible row of the tree. An
     * expansion, collapse or model change of the tree changes the table.
     */
    private static class TreeTableModelAdapter extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        private final JTree tree;
        private final TreeTableModel treeTableModel;

        TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
            this.tree = tree;
            this.treeTableModel = treeTableModel;

            tree.addTreeExpansionListener(new TreeExpansionListener() {
                public void treeExpanded(TreeExpansionEvent event) {
                    fireTableDataChanged();
                }

                public void treeCollapsed(TreeExpansionEvent event) {
                    fireTableDataChanged();
                }
            });

            // The tree updates its rows on the same event, so the table is told afterwards.
            treeTableModel.addTreeModelListener(new TreeModelListener() {
                public void treeNodesChanged(TreeModelEvent e) {
                    delayedFireTableDataChanged();
                }

                public void treeNodesInserted(TreeModelEvent e) {
                    delayedFireTableDataChanged();
                }

                public void treeNodesRemoved(TreeModelEvent e) {
                    delayedFireTableDataChanged();
                }

                public void treeStructureChanged(TreeModelEvent e) {
                    delayedFireTableDataChanged();
                }
            });
        }

        public int getColumnCount() {
            return treeTableModel.getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return treeTableModel.getColumnName(column);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return treeTableModel.getColumnClass(column);
        }

        public int getRowCount() {
            return tree.getRowCount();
        }

        private Object nodeForRow(int row) {
            TreePath treePath = tree.getPathForRow(row);
            return treePath == null ? null : treePath.getLastPathComponent();
        }

        public Object getValueAt(int row, int column) {
            Object node = nodeForRow(row);
            return node == null ? null : treeTableModel.getValueAt(node, column);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            Object node = nodeForRow(row);
            return node != null && treeTableModel.isCellEditable(node, column);
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            Object node = nodeForRow(row);
            if (node != null) {
                treeTableModel.setValueAt(value, node, column);
            }
        }

        private void delayedFireTableDataChanged() {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    fireTableDataChanged();
                }
            });
        }
    }
}
