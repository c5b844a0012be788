/*
 * Table model whose rows are workarea conflicts, which it keeps in step with client object events.
 * The constructor subscribes the model to the client event handler, and setObjects registers the
 * conflicted objects of incoming rows for events and object use, and releases those of the
 * outgoing rows. Cell values come either from two pseudo-attributes of the conflict itself or from
 * attributes of the conflicted object. reportEvents refreshes rows whose object changed and drops
 * rows whose object was deleted. cleanup must run before the model is discarded: it empties the
 * rows, releasing their objects, and then unsubscribes.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Simple table model that handles workarea conflicts.
 */
@Version("%full_filespec: SyncTableModel.java,22:java:J#1 %")
public class SyncTableModel<T extends ClientWorkAreaConflict>
        extends BasicObjectTableModel<T>
        implements ClientObjectEventListener, SimpleRetrieveTableModel, Cleanable {
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new SyncTableModel.
     *
     * @param columnModel   attribute columns of this table
     * @param errorListener used to report errors of this model.
     */
    public SyncTableModel(AttributeTableColumnModel columnModel,
                          ErrorSupport errorListener) {
        super(columnModel, errorListener);
        // The handler keeps this listener until cleanup removes it.
        CcmClient.getEventHandler().addClientObjectEventListener(this);
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.util.Cleanable#cleanup()
     */
    public void cleanup() {
        // Goes through setObjects rather than clearing rows directly, so the current rows' objects
        // are released while the model is still subscribed.
        setObjects(new ArrayList<T>(0));
        CcmClient.getEventHandler().removeClientObjectEventListener(this);
    }

    /**
     * Synchronized so that two replacements cannot interleave their register, release and row
     * swap.
     */
    public synchronized void setObjects(Collection<? extends T> workAreaConflicts) {
        ClientObjectEventHandler eventHandler = CcmClient.getEventHandler();
        Collection<ClientCmObject> newObjects = Factories.arrayList();

        // register the objects of the new conflicts
        for (T value : workAreaConflicts) {
            // Null conflicts and conflicts without an object add nothing to register, but every
            // element is still passed on as a row.
            if (value != null) {
                ClientCmObject nobject = value.getObjectInConflict();
                if (nobject != null) {
                    newObjects.add(nobject);
                }
            }
        }
        // Skips the handler and user-tracking calls when there is nothing to register.
        if (!newObjects.isEmpty()) {
            eventHandler.addObjectsToListener(this, newObjects);
            GuiTools.addObjectUser(newObjects, this);
        }

        // unregister the objects of the previous conflicts
        Collection<ClientCmObject> oldObjects = Factories.arrayList();
        // Still iterates the previous rows, because super.setObjects is called last; moving that
        // call earlier would release the new rows' objects instead.
        for (T value : getRowIterable()) {
            ClientCmObject nobject = value.getObjectInConflict();
            if (nobject != null) {
                oldObjects.add(nobject);
            }
        }
        if (!oldObjects.isEmpty()) {
            eventHandler.removeObjectsFromListener(this, oldObjects);
            GuiTools.removeObjectUser(oldObjects, this);
        }

        super.setObjects(workAreaConflicts);
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.BasicObjectTableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int colIndex) {
        // The column index is a model index, mapped to an attribute name by the column model.
        String attrName = columnModel.getAttributeNameForModelIndex(colIndex);
        ClientWorkAreaConflict nTarget = (ClientWorkAreaConflict) getRowObject(rowIndex);
        // Names starting with % are answered from the conflict itself, not from the conflicted
        // object.
        if (attrName.equals("%workarea_conflict_path")) {
            // the full path is too long, so return only the name of the workarea object
            String path = getRelativeWA(nTarget.getWorkAreaPath());
            ClientCmObject obj = nTarget.getObjectInConflict();
            Icon ic = null;
            if (obj != null) {
                ic = obj.getIcon();
            }
            // Wrapped in a label so the cell shows the object's icon, or none when there is no
            // object, beside the short name.
            return new ComparableJLabel(path, ic, SwingConstants.LEFT);
        } else if (attrName.equals("%workarea_conflict_message")) {
            return nTarget.getConflictMessage();
        }
        ClientCmObject wa_attrib = nTarget.getObjectInConflict();
        // A conflict without an object shows an empty cell for every ordinary attribute.
        if (wa_attrib == null) {
            return "";
        }
        try {
            return wa_attrib.getAttributeValue(attrName);
        } catch (CcmException e) {
            // A failed lookup is reported through the model's error support and shown as an empty
            // cell rather than thrown to the table.
            errorSupport.reportError(e);
            return "";
        }
    }

    /**
     * Same lookups as getValueAt, but returns the bare path string with no label or icon, and null
     * when there is no conflicted object.
     */
    public Object getNonDecoratedValueAt(int row, int column) {
        String attrName = columnModel.getAttributeNameForModelIndex(column);
        ClientWorkAreaConflict nTarget = (ClientWorkAreaConflict) getRowObject(row);
        if (attrName.equals("%workarea_conflict_path")) {
            // the full path is too long, so return only the name of the workarea object
            return getRelativeWA(nTarget.getWorkAreaPath());
        } else if (attrName
                .equals("%workarea_conflict_message")) {
            return nTarget.getConflictMessage();
        }
        ClientCmObject wa_attrib = nTarget.getObjectInConflict();
        if (wa_attrib == null) {
            return null;
        }
        try {
            return wa_attrib.getAttributeValue(attrName);
        } catch (CcmException e) {
            errorSupport.reportError(e);
            return "";
        }
    }

    /**
     * Returns the name of the workarea object from a workarea path
     *
     * @param path - the full path to create a wa object from
     * @return String
     */
    private String getRelativeWA(String path) {
        // Scans back from the last version delimiter to the nearest slash or backslash and keeps
        // what follows it. For example, with the delimiter located in "dir/sub/file", the scan
        // stops at the slash before "file", so the result starts there. With no delimiter, idx is
        // -1, and the whole path is returned.
        int idx = path.lastIndexOf(CcmClient.getVersionDelimiter());
        while (idx > 0) {
            // use the \ or / in the path as the delimiter
            if (path.charAt(idx) == '\\' || path.charAt(idx) == '/') {
                break;
            }
            idx--;
        }
        return path.substring(idx + 1);
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener#updateData(com.torlavex.cm.eventservices.CcmObjectEvent)
     */
    @Override
    public void updateData(CcmObjectEvent evt) throws ServerResourceException {

    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener#reportEvents(java.util.Collection)
     */
    @Override
    public void reportEvents(Collection<CcmObjectEvent> evts) {
        for (CcmObjectEvent evt : evts) {
            // Ignores events for objects this model did not register.
            if (!CcmClient.getEventHandler().isObjectListener(evt.getObjectID(),
                                                              this)) {
                continue;
            }
            if (evt.isChangeEvent()) {
                ClientObject clientObj = ClientObjectCache.lookupClientObject(evt
                        .getObjectID());
                // Objects missing from the cache cannot be matched, so their events are dropped.
                if (clientObj != null) {
                    int index = 0;
                    for (T workAreaConflict : getRowIterable()) {
                        ClientCmObject attrib = workAreaConflict.getObjectInConflict();
                        if (attrib != null && (clientObj.equals(attrib))) {
                            // Only the first row holding the object is repainted, because the loop
                            // breaks after it.
                            fireTableRowsUpdated(index, index);
                            break;
                        }
                        index++;
                    }
                }
            } else if (evt.isDeleteEvent()) {
                ClientObject clientObj = ClientObjectCache.lookupClientObject(evt.getObjectID());
                if (clientObj != null) {
                    int index = 0;

                    // the object has been deleted so remove its workarea conflicts now.
                    for (Iterator<T> it = getRowIterator(); it.hasNext(); ) {
                        T workAreaConflict = it.next();
                        ClientCmObject attrib = workAreaConflict.getObjectInConflict();
                        if (attrib != null && (clientObj.equals(attrib))) {
                            it.remove();
                            fireTableRowsDeleted(index, index);
                        } else {
                            index++;
                        }
                    }
                }
            }
        }
    }
}
