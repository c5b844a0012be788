/*
 * Table view of saved queries showing name and return type, with an in-place name editor that
 * renameQuery opens and the mouse never does. renameQuery switches the model into editable mode
 * and starts editing the name cell. Enter commits the text through the model's setValueAt, while
 * losing focus cancels it, and both paths switch editable mode off again. Double-clicks are mapped
 * to model rows and passed to performDoubleClick. Popup clicks select the row under the mouse
 * before asking for the context menu.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ComparableJLabel;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * @version %full_filespec: SavedQueryView.java,J#29:java:UJ#1 %
 */
@Version("%full_filespec: SavedQueryView.java,J#29:java:UJ#1 %")
public class SavedQueryView extends BasicObjectView<QueryHelper> {

    private static final long serialVersionUID = 1L;

    /**
     * The short constructor uses this as both default and menu attributes, so only these two
     * columns exist there.
     */
    private static final String DISPLAYED_ATTRIBUTES = ClientUtils.createAttributeNameList("%saved_query_name",
            "%saved_query_return_type");

    private final SavedQueryCellEditor cellEditor = new SavedQueryCellEditor();

    public SavedQueryView(String defaultAttributes, String menuAttributes, String initialAttributes,
            ErrorSupport errorSupport) {
        super(defaultAttributes, null, menuAttributes, initialAttributes, errorSupport, false, false);
        // The custom editor replaces the default one for the name column only.
        getColumnModel().getTableColumnForAttribute("%saved_query_name").setCellEditor(cellEditor);
    }

    public SavedQueryView(ErrorSupport errorSupport) {
        this(DISPLAYED_ATTRIBUTES, DISPLAYED_ATTRIBUTES, null, errorSupport);
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isColumnInMenu(int modelIndex, String name) {
        // No column is offered in the column menu.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    protected SavedQueryTableModel createTableModel(AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
        return new SavedQueryTableModel(columnModel, errorSupport);
    }

    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        if (!e.isPopupTrigger() && e.getComponent() == getTable() && e.getClickCount() == 2) {
            Point p = e.getPoint();
            int row = getTable().rowAtPoint(p);
            if (row >= 0) {
                // View and model rows may differ under a row sorter, so the view row is converted
                // before the query is looked up. A click below the last row gives -1 and is
                // ignored.
                int rowModel = getTable().convertRowIndexToModel(row);
                QueryHelper query = getTableModel().getObjectAt(rowModel);
                performDoubleClick(query);
            }
        }
    }

    /**
     * Calls the method specific for this view that handles double click on a row.
     * 
     * @param query The row that was double clicked
     */
    protected void performDoubleClick(QueryHelper query) {
    // no implementation in this class
    }

    /**
     * {@inheritDoc}
     */
    protected void handlePopup(MouseEvent e) {
        super.handlePopup(e);
        if (e.getComponent() == getTable()) {
            Point p = e.getPoint();
            int row = getTable().rowAtPoint(p);
            if (row >= 0) {
                if (!getTable().isRowSelected(row)) {
                    // Propagation is paused while the selection is briefly empty and is restored
                    // in finally even if clearing throws; only the clicked row is then selected.
                    setPropagateSelections(false);
                    try {
                        getTable().clearSelection();
                    } finally {
                        setPropagateSelections(true);
                    }
                    getTable().changeSelection(row, 0, false, false);
                }
                // The context menu is shown only when this view's selection set is the client's
                // current one, compared by identity.
                if (getCcmSelectionSet() == CcmClient.getCcmSelectionSet())
                    CcmClient.getContextMenuManager().showContextMenu(e);
            }
        }
    }

    public void setParentPane(CcmPane parentPane) {
        ((SavedQueryTableModel) getTableModel()).setParentPane(parentPane);
    }

    public boolean renameQuery(QueryHelper query) {
        int row = getRow(query);
        if (row != -1) {
            // Committing any open edit also switches editable mode off, which is why editable mode
            // is switched on only afterwards.
            cellEditor.stopCellEditing();
            ((SavedQueryTableModel) getTableModel()).setIsEditable(true);
            getTable().scrollRectToVisible(getTable().getCellRect(row, 0, false));
            // editCellAt passes no event, which the editor accepts. The model allows the edit
            // because editable mode is now on and this is column 0.
            getTable().editCellAt(row, 0);
            // The editor component is the single shared text field. Its margins are zeroed, and it
            // takes focus with its text selected so typing replaces the old name.
            final JTextField textField = (JTextField) cellEditor.getComponent();
            textField.setMargin(new Insets(0, 0, 0, 0));
            textField.requestFocus();
            textField.selectAll();
            return true;
        }
        return false;
    }

    public void select(QueryHelper query) {
        int row = getRow(query);
        if (row != -1) {
            getTable().getSelectionModel().setSelectionInterval(row, row);
        }
    }

    /**
     * Returns a view row index, walking the rows in display order and matching by name, or -1 when
     * no row matches.
     */
    private int getRow(QueryHelper query) {
        for (int row = 0; row < getTableModel().getRowCount(); row++) {
            int modelIndex = getTable().convertRowIndexToModel(row);
            QueryHelper currentQuery = getTableModel().getObjectAt(modelIndex);
            if (query.hasSameName(currentQuery)) return row;
        }
        return -1;
    }

    private class SavedQueryCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

        private static final long serialVersionUID = 1L;

        private final JTextField textField;

        private int clickCountToStart = 2;

        public SavedQueryCellEditor() {
            textField = new JTextField();
            String restrictedCharacters;
            try {
                // If the restricted characters cannot be read, the error is reported and the field
                // falls back to an empty string.
                restrictedCharacters = CcmClient.getDBCache().getRestrictedCharacters();
            } catch (CcmException ce) {
                restrictedCharacters = "";
                getErrorSupport().reportError(ce);
            }
            textField.setDocument(new LimitedCharacterTextDocument(restrictedCharacters));
            textField.addActionListener(this);
            textField.addFocusListener(new FocusAdapter() {

                /**
                 * {@inheritDoc}
                 */
                public void focusLost(FocusEvent e) {
                    // Losing focus discards the typed text, since cancelling never reaches the
                    // model's setValueAt.
                    cancelCellEditing();
                }
            });
        }

        public Component getComponent() {
            return textField;
        }

        public void setClickCountToStart(int cntClick) {
            this.clickCountToStart = cntClick;
        }

        public int getClickCountToStart() {
            return this.clickCountToStart;
        }

        /**
         * {@inheritDoc}
         */
        public Object getCellEditorValue() {
            return textField.getText();
        }

        /**
         * {@inheritDoc}
         */
        public boolean isCellEditable(EventObject evt) {
            // Mouse events never open the editor, so double-clicks go to performDoubleClick
            // instead. Other events are accepted, including the null event that editCellAt passes.
            if (evt instanceof MouseEvent)
                return false;
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public boolean shouldSelectCell(EventObject evt) {
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public boolean stopCellEditing() {
            // The table responds to editingStopped by passing getCellEditorValue to the model's
            // setValueAt, which starts the rename.
            fireEditingStopped(); // Make the renderer reappear.
            ((SavedQueryTableModel) getTableModel()).setIsEditable(false);
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public void cancelCellEditing() {
            fireEditingCanceled();
            ((SavedQueryTableModel) getTableModel()).setIsEditable(false);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The value is the label built by the model's getValueAt for the name column. The UI
            // refresh keeps the shared field in step with the current look and feel.
            ComparableJLabel label = (ComparableJLabel) value;
            textField.setText(label.getText());
            SwingUtilities.updateComponentTreeUI(textField);
            return textField;
        }

        public void actionPerformed(ActionEvent evt) {
            // Pressing Enter in the field commits the edit.
            stopCellEditing();
        }
    }
}
