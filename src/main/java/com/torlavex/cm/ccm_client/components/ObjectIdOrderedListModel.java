/*
 * Keeps a copy of a collection model's members sorted by ascending object ID and exposes it as a
 * Swing list model. A listener on the collection reloads and re-sorts the whole copy whenever
 * membership changes, and finds a single changed member by binary search. cleanup detaches the
 * listener.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.models.CollectionModel;
import com.torlavex.cm.ccm_client.util.CollectionDataEvent;
import com.torlavex.cm.ccm_client.util.CollectionDataListener;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A list model that presents a collection of objects in object-ID order. If objects
 * are added or removed, the order is maintained in this model but not in the
 * underlying collection.
 */
@Version("%full_filespec: ObjectIdOrderedListModel.java,3:java:J#1 %")
public class ObjectIdOrderedListModel extends AbstractListModel implements Cleanable {

    private final CollectionModel collection;
    /**
     * Members must be ClientObject instances, because the comparator casts to that type.
     */
    private final List<Object> sortedMembers = Factories.arrayList();
    private final CollectionDataListener listener;

    public ObjectIdOrderedListModel(CollectionModel collection) {
        this.listener = new DataListener();

        this.collection = collection;
        // The copy is filled before the listener is attached.
        getCollectionMembers();
        collection.addCollectionDataListener(this.listener);
    }

    @Override
    public void cleanup() {
        this.collection.removeCollectionDataListener(listener);
    }

    private void getCollectionMembers() {
        sortedMembers.clear();
        sortedMembers.addAll(collection.getMembers());
        Collections.sort(sortedMembers, ObjectIdComparer.INSTANCE);
    }

    @Override
    public Object getElementAt(int index) {
        return sortedMembers.get(index);
    }

    @Override
    public int getSize() {
        return sortedMembers.size();
    }

    private class DataListener implements CollectionDataListener {

        @Override
        public void elementChanged(CollectionDataEvent e) {
            Object member = e.getChangedElement();
            // Binary search needs the list sorted by this same comparator; the member is found by
            // object ID.
            int modelIndex = Collections.binarySearch(sortedMembers, member, ObjectIdComparer.INSTANCE);
            
            assert (modelIndex >= 0) : "Changed element was not in sorted element list.";
            
            fireContentsChanged(ObjectIdOrderedListModel.this, modelIndex, modelIndex);
        }

        @Override
        public void membershipChanged(CollectionDataEvent e) {
            int sizeBefore = getSize();
            getCollectionMembers();
            int sizeAfter = getSize();

            // Example: going from 5 members to 3 fires contentsChanged for rows 0 to 2, then
            // intervalRemoved for rows 3 to 4.
            if (Math.min(sizeBefore, sizeAfter) > 0) {
                fireContentsChanged(ObjectIdOrderedListModel.this, 0, Math.min(sizeBefore, sizeAfter) - 1);
            }

            if (sizeBefore < sizeAfter) {
                fireIntervalAdded(ObjectIdOrderedListModel.this, sizeBefore, sizeAfter - 1);
            } else if (sizeBefore > sizeAfter) {
                fireIntervalRemoved(ObjectIdOrderedListModel.this, sizeAfter, sizeBefore - 1);
            }
        }
    }

    private static class ObjectIdComparer implements Comparator<Object> {

        final static ObjectIdComparer INSTANCE = new ObjectIdComparer();

        @Override
        public int compare(Object o1, Object o2) {
            return compare((ClientObject) o1, (ClientObject) o2);
        }

        public int compare(ClientObject obj1, ClientObject obj2) {
            int id1 = obj1.getObjectID();
            int id2 = obj2.getObjectID();

            // Explicit comparison instead of subtracting the IDs, since subtraction can overflow
            // when the IDs are far apart.
            return id1 < id2 ? -1 : id1 == id2 ? 0 : 1;
        }
    }
}
