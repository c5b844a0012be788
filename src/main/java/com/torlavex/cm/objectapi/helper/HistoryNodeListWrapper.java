/*
 * Makes a list of history nodes serializable by passing every List operation straight to one
 * wrapped list and taking over only the two serialization hooks. On write, the list writes its
 * node count and then one HistoryNodeWrapper per node, and each wrapper writes its node's history
 * object followed by the ids of the node's neighbours. On read, all wrappers are rebuilt first.
 * Only then are the ids resolved back to objects and fresh HistoryNode instances built, so a link
 * can point to a node that comes later in the stream.
 */
package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * List of HistoryNodes that keeps the predecessor and successor links between
 * its nodes when serialized, by writing the linked nodes as object ids.
 *
 * @param <T>
 *            - T the versionable type of the objects that are part of the
 *            revision history
 */
@Version("%full_filespec: HistoryNodeListWrapper.java,BJ#4:java:J#1 %")
public class HistoryNodeListWrapper<T extends ControlledObject> implements List<HistoryNode<T>>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds every node. All List methods act on it directly and readObject replaces it with a
     * newly built list, so it must not be null when a List method or writeObject runs.
     */
    private List<HistoryNode<T>> actualValue;

    /**
     * Keeps the given list itself, so changes made through either reference show in both.
     */
    public HistoryNodeListWrapper(List<HistoryNode<T>> actualValue) {
        this.actualValue = actualValue;
    }

    /**
     * Like every List method below, this forwards to actualValue and returns its result unchanged.
     */
    public boolean add(HistoryNode<T> o) {
        return this.actualValue.add(o);
    }

    public void add(int index, HistoryNode<T> element) {
        this.actualValue.add(index, element);
    }

    public boolean addAll(Collection<? extends HistoryNode<T>> c) {
        return this.actualValue.addAll(c);
    }

    public boolean addAll(int index, Collection<? extends HistoryNode<T>> c) {
        return this.actualValue.addAll(index, c);
    }

    public void clear() {
        this.actualValue.clear();
    }

    public boolean contains(Object o) {
        return this.actualValue.contains(o);
    }

    public boolean containsAll(Collection<?> c) {
        return this.actualValue.containsAll(c);
    }

    public HistoryNode<T> get(int index) {
        return this.actualValue.get(index);
    }

    public int indexOf(Object o) {
        return this.actualValue.indexOf(o);
    }

    public boolean isEmpty() {
        return this.actualValue.isEmpty();
    }

    public Iterator<HistoryNode<T>> iterator() {
        return this.actualValue.iterator();
    }

    public int lastIndexOf(Object o) {
        return this.actualValue.lastIndexOf(o);
    }

    public ListIterator<HistoryNode<T>> listIterator() {
        return this.actualValue.listIterator();
    }

    public ListIterator<HistoryNode<T>> listIterator(int index) {
        return this.actualValue.listIterator(index);
    }

    public HistoryNode<T> remove(int index) {
        return this.actualValue.remove(index);
    }

    public boolean remove(Object o) {
        return this.actualValue.remove(o);
    }

    public boolean removeAll(Collection<?> c) {
        return this.actualValue.removeAll(c);
    }

    public boolean retainAll(Collection<?> c) {
        return this.actualValue.retainAll(c);
    }

    public HistoryNode<T> set(int index, HistoryNode<T> element) {
        return this.actualValue.set(index, element);
    }

    public int size() {
        return this.actualValue.size();
    }

    public List<HistoryNode<T>> subList(int fromIndex, int toIndex) {
        return this.actualValue.subList(fromIndex, toIndex);
    }

    public Object[] toArray() {
        return this.actualValue.toArray();
    }

    public <V> V[] toArray(V[] a) {
        return this.actualValue.toArray(a);
    }

    /**
     * The count goes first so readObject knows how many wrappers to read. No default field data is
     * written, so this method and readObject alone define the stream format.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.writeInt(this.actualValue.size());
        for (HistoryNode<T> n : this.actualValue) {
            // Each node goes out as a wrapper, whose own writeObject emits the history object and
            // the neighbour ids.
            s.writeObject(new HistoryNodeWrapper<T>(n));
        }
    }

    // Rebuilds the nodes first, then relinks them through their object ids.
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        // This must read exactly what writeObject wrote: one int, then that many wrappers.
        int size = s.readInt();

        Map<Integer, HistoryNodeWrapper<T>> idToNodeMap = new LinkedHashMap<Integer, HistoryNodeWrapper<T>>(size);
        for (int i = 0; i < size;) {
            HistoryNodeWrapper<T> hn = (HistoryNodeWrapper<T>) GenericsUtils.uncheckedCast(s.readObject());
            // Nodes are keyed by their history object's id. If two share an id, the later wrapper
            // replaces the earlier one at the earlier one's position, and the rebuilt list is one
            // entry shorter.
            idToNodeMap.put(hn.obj.getObjectId(), hn);
            ++i;
        }

        // A node holds its neighbours as objects, so every node's object is looked up by id
        // before any node is built, whatever order the nodes arrived in.
        Map<Integer, HistoryNode<T>> idToCompleteNodeMap = new LinkedHashMap<Integer, HistoryNode<T>>(size);
        for (Map.Entry<Integer, HistoryNodeWrapper<T>> e : idToNodeMap.entrySet()) {
            HistoryNodeWrapper<T> ahnw = e.getValue();
            List<T> successors = Factories.arrayList(ahnw.successors.size());
            for (Integer t : ahnw.successors) {
                // An id that matches no node in this list gives a null neighbour, not an error.
                // Example: node 7 with successor id 9 and node 9 with predecessor id 7 come back
                // holding each other's objects, while a successor id 12 that is absent from the
                // list gives a null entry.
                HistoryNodeWrapper<T> linked = idToNodeMap.get(t);
                successors.add(linked == null ? null : linked.obj);
            }
            List<T> predecessors = Factories.arrayList(ahnw.predecessors.size());
            for (Integer t : ahnw.predecessors) {
                HistoryNodeWrapper<T> linked = idToNodeMap.get(t);
                predecessors.add(linked == null ? null : linked.obj);
            }
            // The constructor takes predecessors before successors, the reverse of the order in
            // the stream.
            idToCompleteNodeMap.put(e.getKey(), new HistoryNode<T>(ahnw.obj, predecessors, successors));
        }
        // The list order follows the map's insertion order, which matches the order the nodes
        // were written in.
        this.actualValue = Factories.arrayList(idToCompleteNodeMap.values());
    }

    /**
     * Serialized form of a single node: its object followed by the object ids
     * of its successors and predecessors.
     */
    private static final class HistoryNodeWrapper<T extends ControlledObject> implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Set only on the writing side. A wrapper made by deserialization leaves it null and fills
         * obj, successors and predecessors instead.
         */
        private final HistoryNode<T> node;

        private T obj;

        private List<Integer> successors;

        private List<Integer> predecessors;

        public HistoryNodeWrapper(HistoryNode<T> n) {
            this.node = n;
        }

        private void writeObject(ObjectOutputStream s) throws IOException {
            s.writeObject(this.node.getHistoryObject());

            // Successors are written before predecessors, and readObject must read them back in
            // the same order.
            s.writeInt(this.node.getSuccessors().size());
            for (T t : this.node.getSuccessors()) {
                // A null neighbour fails here, because its id is needed.
                s.writeInt(t.getObjectId());
            }
            s.writeInt(this.node.getPredecessors().size());
            for (T t : this.node.getPredecessors()) {
                s.writeInt(t.getObjectId());
            }
        }

        private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
            this.obj = (T) GenericsUtils.uncheckedCast(s.readObject());
            // Each id list is a count followed by that many ints.
            int size = s.readInt();
            this.successors = Factories.arrayList(size);
            for (int i = 0; i < size;) {
                this.successors.add(Integer.valueOf(s.readInt()));
                ++i;
            }
            size = s.readInt();
            this.predecessors = Factories.arrayList(size);
            for (int j = 0; j < size;) {
                this.predecessors.add(Integer.valueOf(s.readInt()));
                ++j;
            }
        }
    }
}
