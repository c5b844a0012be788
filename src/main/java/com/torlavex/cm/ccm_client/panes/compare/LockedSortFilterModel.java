/*
 * Table model whose rows can follow another table's order. When a list of underlying row indices
 * is set, displayed row r reads underlying row lockedIndices[r]. When the list is empty, rows map
 * straight through.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectWithPropertiesTableModel;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.List;

/**
 * The model for a locked table. It maintains an internal row mapping so that
 * its rows can follow the order of a partner table.
 *
 */
@Version("%full_filespec: LockedSortFilterModel.java,5:java:J#1 %")
class LockedSortFilterModel<T extends ClientObject> extends ClientObjectWithPropertiesTableModel<T> {
    private static final long serialVersionUID = 1L;

    /**
     * Maps displayed row to underlying row. An empty list means the model is unlocked.
     */
    private final List<Integer> lockedIndices = Factories.arrayList();
    
    public LockedSortFilterModel(AttributeTableColumnModel tableModel, ErrorSupport support) {
        super(tableModel, support);
        CcmClient.getEventHandler().addClientObjectEventListener(this);
    }

    public boolean isLocked() {
        return !lockedIndices.isEmpty();  
    }
    
    
    public void breakLink() {
        // Clears the mapping without firing a table event.
        lockedIndices.clear();
    }

    public void setLockedIndices(Collection<Integer> concurrentIndices) {
        lockedIndices.clear();
        lockedIndices.addAll(concurrentIndices);
        // The event makes views re-read rows through the new mapping.
        fireTableDataChanged();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // For example, with indices [2, 0, 1], row 0 reads underlying row 2. Rows beyond the list
        // size throw IndexOutOfBoundsException.
        int mappedIndex = isLocked() ? lockedIndices.get(rowIndex) : rowIndex;
        return super.getValueAt(mappedIndex, columnIndex);
    }

    public T getLockedObject(int rowIndex) {
        int mappedIndex = isLocked() ? lockedIndices.get(rowIndex) : rowIndex;
        return super.getClientObjectAt(mappedIndex);  
    }
}
