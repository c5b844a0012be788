/*
 * A Swing list model whose rows are client objects, each keyed to a collection of conflicting
 * parallel objects, and each shown as a label with the object's display name and icon. The
 * constructor registers the model with the client event handler for every row object and every
 * parallel object. Rows can only be removed, and each removal unregisters the row and its
 * parallels. Delete events prune parallel collections and queue row removals on the event thread,
 * change events queue repaint notices, and finalize releases whatever registrations remain.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class implements the ListModel interface for a list of objects,
 * each with a collection of parallel (conflicting) objects.
 */
@Version("%full_filespec: ObjectConflictsListModel.java,19:java:J#1 %")
public class ObjectConflictsListModel extends AbstractListModel implements ClientObjectEventListener {

    private ClientObject[] objects;
    private final Map<ClientObject, Collection<ClientObject>> parallelMap;
    private final ErrorSupport errorSupport;

    public ObjectConflictsListModel(Map<ClientObject, Collection<ClientObject>> map, ErrorSupport errorSupport) {
        super();

        if (map == null) {
            throw new IllegalArgumentException("parallelMap must not be null");
        }
        
        parallelMap = Factories.hashMap(map);
        // Row order is the iteration order of the key set; the array is sized from the caller's
        // map.
        objects = parallelMap.keySet().toArray(new ClientObject[map.size()]);
        this.errorSupport = errorSupport;

        ClientObjectEventHandler handler = CcmClient.getEventHandler();
        handler.addClientObjectEventListener(this);

        for (int i = 0; i < objects.length; i++) {
            objects[i].addObjectUser(this);
            handler.addObjectToListener(this, objects[i]);
            // Reads the caller's map, so every key must map to a non-null collection, or the loop
            // throws.
            Collection<ClientObject> mapObjects = map.get(objects[i]);
            for (ClientObject co : mapObjects) {
                co.addObjectUser(this);
                handler.addObjectToListener(this, co);
            }
        }
    }

    @Override
    protected void finalize() {
        List<ClientObject> objectsToStopSendingEventsFor = Factories.arrayList();
        ClientObjectEventHandler handler = CcmClient.getEventHandler();
        for (ClientObject object : objects) {
            object.removeObjectUser(this);
            objectsToStopSendingEventsFor.add(object);
            for (ClientObject parallel : parallelMap.get(object)) {
                parallel.removeObjectUser(this);
                objectsToStopSendingEventsFor.add(parallel);
            }
        }
        if (!objectsToStopSendingEventsFor.isEmpty()) {
            handler.removeObjectsFromListener(this, objectsToStopSendingEventsFor);
        }
        handler.removeClientObjectEventListener(this);
        
    }
    
    @Override
    public Object getElementAt(int index) {
        // If reading the name or icon fails, the error is reported and null is returned for that
        // row.
        JLabel returnVal = null;
        try {
            String label = objects[index].getDisplayName();
            Icon icon = objects[index].getIcon();
            returnVal = new JLabel(label, icon, SwingConstants.LEFT);
        } catch (CcmException e) {
            errorSupport.reportError(e);
        }
        return returnVal;
    }

    @Override
    public int getSize() {
        return objects.length;
    }

    public String getValue(int index) {
        // Falls back to an empty string when the display name cannot be read.
        String returnValue = "";
        try {
            returnValue = objects[index].getDisplayName();
        } catch (CcmException e) {
            errorSupport.reportError(e);
        }
        return returnValue;
    }

    public ClientObject getObjectAt(int index) {
        return objects[index];
    }

    public Collection<ClientObject> getParallelObjectsAt(int index) {
        // An index outside the rows yields null instead of an exception.
        if (index > -1 && index < objects.length) {
            Collection<ClientObject> mapObjects = parallelMap.get(objects[index]);
            return Factories.arrayList(mapObjects);
        }
        return null;
    }

    /**
     * Gets the the index of this element in the ListModel
     * 
     * @param objectID the object ID 
     * @return the index of the element, -1 if not in the list
     */
    public int locateElement(int objectID) {
        // Linear scan that returns the first row with a matching ID.
        int i = 0;
        for (; i < objects.length; i++) {
            if (objects[i].getObjectID() == objectID) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Removes element and fires intervalRemoved event
     * to notify listeners of change
     * 
     * @param objectID the object id
     * 
     * @return true when succesful, return false if it was already
     * not in the list
     */
    public boolean removeElement(int objectID) {
        int index = locateElement(objectID);
        if (index > -1) {
            removeElementAt(index);
            return true;
        }
        
        return false;
    }
    
    /**
     * Removes element at this index and fires an intervalRemoved
     * event.
     * 
     * @param index element index
     */
    public synchronized void removeElementAt(int index) {
        // Example: rows [A, B, C] and index 1 give [A, C]; B and each of its parallels lose this
        // model as a user, intervalRemoved(1, 1) fires, and then they are removed from the handler
        // in one call.
        Collection<ClientObject> objectsToStopSendingEventsFor = Factories.arrayList();
        // A negative index or an empty model changes nothing and unregisters nothing.
        if (index > -1 && this.objects.length > 0) {
            ClientObject[] newObjects = new ClientObject[this.objects.length - 1];

            int j = 0;
            for (int i = 0; i < this.objects.length; i++) {
                if (i != index) {
                    newObjects[j] = this.objects[i];
                    j++;
                }
            }

            this.objects[index].removeObjectUser(this);
            objectsToStopSendingEventsFor.add(this.objects[index]);
            Collection<ClientObject> mapObjects = parallelMap.get(this.objects[index]);
            parallelMap.remove(this.objects[index]);
            for (ClientObject object : mapObjects) {
                object.removeObjectUser(this);
                objectsToStopSendingEventsFor.add(object);
            }

            objects = newObjects;

            // Listeners are told about the removal before the handler stops sending events for the
            // removed objects.
            fireIntervalRemoved(this, index, index);
        }

        if (!objectsToStopSendingEventsFor.isEmpty()) {
            CcmClient.getEventHandler().removeObjectsFromListener(this, objectsToStopSendingEventsFor);
        }
    }

    /**
     * Clears the contents of the model
     */
    public void clear() {
        // Walks from the last row down, so each objects[i] still exists after the higher rows are
        // gone; walking forward would run past the shrinking array.
        for (int i = objects.length - 1; i >= 0; i--) {
            removeElement(objects[i].getObjectID());
        }
    }
    
    @Override
    public void reportEvents(Collection<CcmObjectEvent> events) {
        // Nothing to do; events are handled in updateData.
    }

    @Override
    public synchronized void updateData(CcmObjectEvent event) throws ServerResourceException {
        if (event.isDeleteEvent()) {
            // Reused for each row and cleared at the start of each one.
            Collection<ClientObject> objectsDeleted = Factories.hashSet();
            for (int i = 0; i < objects.length; i++) {
                Collection<ClientObject> mapObjects = parallelMap.get(objects[i]);
                objectsDeleted.clear();
                for (ClientObject object : mapObjects) {
                    if (event.isEventOnObject(object.getObjectID())) {
                        objectsDeleted.add(object);
                    }
                    
                }
                if (!objectsDeleted.isEmpty()) {
                    Collection<ClientObject> remainingObjects = Factories.arrayList();
                    for (ClientObject object : mapObjects) {
                        if (!objectsDeleted.contains(object)) {
                            remainingObjects.add(object);
                        }
                    }
                    // The row's parallel collection is replaced by a new list without the deleted
                    // objects; the previous collection is not modified.
                    parallelMap.put(objects[i], remainingObjects);
                }

                // The deleted object is the row itself, not one of its parallels.
                if (event.isEventOnObject(objects[i].getObjectID())) {
                    final int elemID = objects[i].getObjectID();
                    // Row removal fires list events, so it is posted to the event thread, which
                    // looks up the row's current index when it runs.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            removeElement(elemID);
                        }
                    });
                }
            }
        } else if (event.isChangeEvent()) {
            for (int i = 0; i < objects.length; i++) {
                if (event.isEventOnObject(objects[i].getObjectID())) {
                    // The index is captured now, and the notice fires later with that same index.
                    final int elemIndex = i;
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            fireContentsChanged(this, elemIndex, elemIndex);
                        }
                    });
                }
            }
        }
    }
}
