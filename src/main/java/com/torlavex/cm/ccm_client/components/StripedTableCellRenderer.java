package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.query.SavedQueryTableModel;
import com.torlavex.cm.ccm_client.panes.compare.DirectoryComparePane;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * <code>DefaultTableCellRenderer</code> subclass that paints the background
 * of a cell in a color that depends on whether the row number is even or odd,
 * and decorates cells depending on whether their row object is modifiable.
 */
@Version("%full_filespec: StripedTableCellRenderer.java,40:java:J#2 %")

public class StripedTableCellRenderer
        extends DefaultTableCellRenderer
        implements DnDSelectionSupport {
    private static final long serialVersionUID = 1L;

    /**
     * Static, so the DnD highlight state is shared by every renderer instance and every table
     * using it; -1 means no row.
     */
    private static boolean dndSelectionEnabled = false;
    private static int dndSelectionRow = -1;

    /**
     * Renders the cell, treating the drag-n-drop row as selected when enabled.
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)

    {
        // The drag-n-drop target row is painted as selected without being part of the table's real
        // selection.
        boolean isSel = isSelected
                        || (dndSelectionEnabled && row == dndSelectionRow);
        // hasFocus is always passed as false, so no focus border is drawn.
        JComponent c = (JComponent) super.getTableCellRendererComponent(table,
                                                                        value,
                                                                        isSel,
                                                                        false,
                                                                        row,
                                                                        column);
        Color background;
        if (isSel) {
            background = CcmColors.getSelectionBackgroundColor();
        } else {
            background = getColorForRow(row);
        }

        // Checked first, so a ProjectTreeTable never gets the object-model decoration, whatever
        // its model.
        if (table instanceof ProjectTreeTable) {
            // Receives the real selection flag, not isSel, so a DnD-highlighted odd row can still
            // take the ledger color.
            background = decorateForProjectTreeTable((ProjectTreeTable) table,
                                                     isSelected,
                                                     row,
                                                     c,
                                                     background);
        } else if (table.getModel() instanceof BasicObjectTableModel) {
            decorateForObjectTableModel(table,
                                        isSelected,
                                        row,
                                        c,
                                        (BasicObjectTableModel<?>) table.getModel());
        }
        // Applied after the decorators, so the color chosen above wins over any background they
        // set.
        c.setBackground(background);

        if (isSelected) {
            c.setForeground(CcmColors.getSelectionForegroundColor());
        } else if (!(table instanceof ProjectTreeTable)
                   && !(table.getModel() instanceof BasicObjectTableModel)) {
            // The renderer is the component super returned; DefaultTableCellRenderer keeps this as
            // its unselected foreground for later cells.
            this.setForeground(CcmColors.getEditableTextColor());
        }
        // Without opacity the background set above would not be painted.
        c.setOpaque(true);
        return c;
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.DnDSelectionSupport#enableDnDSelection(boolean)
     */
    public void enableDnDSelection(boolean enabled) {
        enableDnDSelectionStatic(enabled);
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.DnDSelectionSupport#setDnDSelection(java.lang.Object)
     */
    public void setDnDSelection(Object object) {
        setDnDSelectionStatic(object);
    }

    /**
     * Gets the appropriate alternating color for a row.
     *
     * @param row index of table row
     * @return the background color
     */
    public static Color getColorForRow(int row) {
        // Uses the view row, so stripes follow the visible order: row 0 gets the even color, row 3
        // the odd color.
        return (0 == (row % 2)) ? CcmColors.getTableRowEvenColor() :
                CcmColors.getTableRowOddColor();
    }

    /**
     * Checks if the value, <code>true</code> indicate changeable in BasicObjectTable
     *
     * @param modelIndex
     * @param model
     * @return
     */
    private static boolean isModifiableValue(int modelIndex, BasicObjectTableModel<?> model) {
        // Model-specific checks come before the generic row-object path; SyncTableModel rows must
        // be ClientWorkAreaConflict instances.
        if (model instanceof SavedQueryTableModel) {
            return ((SavedQueryTableModel) model).getObjectAt(modelIndex).isEditable();
        }
        if (model instanceof SyncTableModel) {
            return ((ClientWorkAreaConflict) ((SyncTableModel<?>) model)
                    .getObjectAt(modelIndex)).isModifiable();
        }
        if (model instanceof DirectoryComparePane.DirectoryEntryTableModel) {
            return true;
        }
        Object nTarget = model.getObjectAt(modelIndex);
        if (nTarget instanceof ClientObject) {
            return ((ClientObject) nTarget).isModifiable();
        }
        if (nTarget instanceof ClientProjectConflict) {
            return true;
        }
        // Row objects of any other type are treated as not modifiable.
        return false;
    }

    /**
     * Decorates the view (JComponent) for the specified row.
     *
     * @param table
     * @param isSelected
     * @param row
     * @param view
     * @param model
     */
    private static void decorateForObjectTableModel(JTable table,
                                                    boolean isSelected,
                                                    int row,
                                                    JComponent view,
                                                    BasicObjectTableModel<?> model) {

        // The view row is converted because sorting or filtering can make view and model order
        // differ.
        int modelIndex = table.convertRowIndexToModel(row);

        // Selected rows are not decorated.
        if (!isSelected) {
            GuiTools.decorator(view, isModifiableValue(modelIndex, model));
        }
    }

    /**
     * Decorator method for ProjectTreeTable
     *
     * @param table
     * @param isSelected
     * @param row
     * @param c
     * @param background
     * @return the ledger color of the root project for odd rows when colored
     *         lines are enabled, otherwise the given background
     */
    private static Color decorateForProjectTreeTable(ProjectTreeTable table,
                                                     boolean isSelected,
                                                     int row,
                                                     Component c,
                                                     Color background) {
        // getPathForRow returns null for rows outside the tree, in which case decoration is
        // skipped.
        TreePath tp = table.getTree().getPathForRow(row);
        if (tp != null) {
            HierarchyNode node = (HierarchyNode) tp.getLastPathComponent();
            GuiTools.decorator((JComponent) c, node.isModifiable());
        }

        // The user preference overrides the "ccm." preference, which defaults to "true";
        // Boolean.valueOf accepts only "true", ignoring case.
        if (Boolean.valueOf(CcmClient.getPreference("user.projectpane.use.colored.lines",
                                                    null,
                                                    CcmClient.getPreference("ccm.projectpane.use.colored.lines",
                                                                            null,
                                                                            "true")))) {
            if (!isSelected) {
                // Odd rows take the ledger color of the project at row 0; even rows keep the
                // stripe color.
                if (row % 2 != 0) {
                    TreePath path = table.getTree().getPathForRow(0);
                    if (path != null) {
                        ClientVersionedObject obj = ((HierarchyNode) path.getLastPathComponent()).getClientVersionedObject();
                        if (obj instanceof ClientProject) {
                            background = ((ClientProject) obj).getLedgerColor();
                        }
                    }
                }
            }
        }
        return background;

    }

    /**
     * Sets if this renderer should look for the currently selected row and
     * handle it as selected (for drag-n-drop).
     *
     * @param enabled whether DnD will be enabled
     */
    private static void enableDnDSelectionStatic(boolean enabled) {
        dndSelectionEnabled = enabled;
        // Resets the row on every toggle so a row from an earlier drag is not highlighted.
        dndSelectionRow = -1;
    }

    /**
     * Set the row to be used as selected (for drag-n-drop).
     *
     * @param row Row number
     */
    private static void setDnDSelectionStatic(Object row) {
        // The argument must be an Integer; anything else throws ClassCastException, and null
        // throws NullPointerException.
        dndSelectionRow = ((Integer) row).intValue();
    }
}
