/*
 * Table model listing saved queries with a name column and a return-type column. It follows query
 * events so rows stay current after deletes, renames and updates made elsewhere. Renaming happens
 * in place: the view sets isEditable to open the name cell, and setValueAt shows the new name at
 * once. A background worker then renames on the server and restores the old name if that fails.
 * Each event handler stops at its first matching row.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.ComparableJLabel;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryListener;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Iterator;

import javax.swing.JLabel;

/**
 * @version %full_filespec: SavedQueryTableModel.java,J#23:java:UJ#1 %
 */
@Version("%full_filespec: SavedQueryTableModel.java,J#23:java:UJ#1 %")
public class SavedQueryTableModel extends BasicObjectTableModel<QueryHelper> implements QueryListener {

    private static final long serialVersionUID = 1L;

    /** Is true if the saved query name in the view is editable. */
    private boolean isEditable;

    /**
     * Optional; when set, it shows a wait cursor for the length of a rename.
     */
    private CcmPane parentPane;

    public SavedQueryTableModel(AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
        super(columnModel, errorSupport);
        // Registers through a static QueryHelper call, so events reach the model from construction
        // on.
        QueryHelper.addQueryListener(this);
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public void setParentPane(CcmPane parentPane) {
        this.parentPane = parentPane;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        QueryHelper query = getRowObject(rowIndex);
        String attributeName = columnModel.getAttributeNameForModelIndex(columnIndex);
        // The name cell is a label carrying the query icon, and the view's cell editor reads its
        // text from this label.
        if (attributeName.equals("%saved_query_name"))
            return new ComparableJLabel(query.getQueryName(), query.getIcon(), JLabel.LEFT);
        else if (attributeName.equals("%saved_query_return_type"))
            return query.getReturnType();
        else {
            assert false : "SavedQueryTableModel.getValueAt: Unknown attribute name " + attributeName + " for column "
                    + columnIndex;
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The value is assumed to be a String, as supplied by the view's text-field editor.
        // Surrounding spaces are dropped before comparison.
        final String newName = ((String) aValue).trim();
        final QueryHelper query = getRowObject(rowIndex);
        // The clone keeps the old name, so the server rename is issued on the object that still
        // identifies the stored query while the row already shows the new name.
        final QueryHelper oldQuery = query.clone();
        final String oldName = query.getQueryName();
        // Each edit closes editable mode, including blank or unchanged names, which do nothing
        // else.
        isEditable = false;
        if (!newName.isEmpty() && !newName.equals(oldName)) {
            query.setQueryName(newName);
            fireTableDataChanged();
            if (parentPane != null) {
                parentPane.showWaitCursor(true);
            }
            TempCcmSwingWorker<Void> rename = new TempCcmSwingWorker<Void>() {

                @Override
                public Void doInBackground() {
                    try {
                        oldQuery.rename(newName, query.isShared());
                        if (errorSupport != null) errorSupport.showMessage("");
                    } catch (CcmException ce) {
                        // On failure the row reverts to its old name. done then refreshes the
                        // table and clears the wait cursor in either case.
                        if (errorSupport != null) errorSupport.reportError(ce);
                        query.setQueryName(oldName);
                    }
                    return null;
                }

                @Override
                public void done() {
                    SavedQueryTableModel.this.fireTableDataChanged();
                    if (parentPane != null) {
                        parentPane.showWaitCursor(false);
                    }
                }
            };
            rename.execute();
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the first column, the name, is editable, and only after the view has opened a
        // rename.
        if (!isEditable)
            return false;
        return columnIndex == 0;
    }

    /**
     * {@inheritDoc}
     */
    public void queryCreated(QueryEvent.QueryCreatedEvent event) {
    }

    /**
     * {@inheritDoc}
     */
    public void queryDeleted(QueryEvent.QueryDeletedEvent event) {
        // Rows are matched by equality with the event's query, and only the first match is
        // removed.
        Iterator<QueryHelper> rows = getRowIterator();
        while (rows.hasNext()) {
            QueryHelper query = rows.next();
            if (event.getQuery().equals(query)) {
                rows.remove();
                fireTableDataChanged();
                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void queryRenamed(QueryEvent.QueryRenamedEvent event) {
        QueryHelper query = event.getQuery();
        Iterator<QueryHelper> rows = getRowIterator();
        while (rows.hasNext()) {
            QueryHelper tmpQuery = rows.next();
            // Matching by name lets a row backed by a different object for the same query still
            // take the new name and shared flag.
            if (tmpQuery.hasSameName(query)) {
                tmpQuery.setQueryName(event.getNewName());
                tmpQuery.setIsShared(event.getNewIsShared());
                fireTableDataChanged();
                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void queryUpdated(QueryEvent.QueryUpdatedEvent event) {
        QueryHelper query = event.getQuery();
        Iterator<QueryHelper> rows = getRowIterator();
        // row counts the rows passed so the replacement goes back to the same position. For
        // example, a match in the third row is removed and the clone is inserted at index 2.
        int row = 0;
        while (rows.hasNext()) {
            QueryHelper tmpQuery = rows.next();
            if (tmpQuery.hasSameName(query)) {
                rows.remove();
                addRowObject(row, event.getQuery().clone());
                fireTableDataChanged();
                break;
            }
            row++;
        }
    }
}
