/*
 * Keeps an ordered list of selected controlled objects that can be replaced, filled from fetchable
 * results, or merged from another set. Every method synchronizes on the instance. Readers get only
 * an unmodifiable view, so all changes go through this class.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: SelectionSet.java,12:java:UJ#1 %")
public class SelectionSet {
    private List<ControlledObject> controlledObjects;

    public SelectionSet() {
        this.controlledObjects = new ArrayList<ControlledObject>();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this set.
     * Duplicates are kept.
     */
    public synchronized void setControlledObjects(List<? extends ControlledObject> controlledObjects) {
        this.controlledObjects = new ArrayList<ControlledObject>(controlledObjects);
    }

    /**
     * Clears first, so the result holds only the objects taken from the new list.
     */
    public synchronized void setFromFetchableByPropertyKeyList(List<? extends FetchableByPropertyKey> fetchables) {
        controlledObjects.clear();
        appendFromFetchableByPropertyKeyList(fetchables);
    }

    public synchronized void appendFromFetchableByPropertyKeyList(List<? extends FetchableByPropertyKey> fetchables) {
        for (FetchableByPropertyKey fpb : fetchables) {
            // Entries that are not ControlledObjectContainer are skipped silently, so the set can
            // end up smaller than the input list.
            if (fpb instanceof ControlledObjectContainer) {
                controlledObjects.add(((ControlledObjectContainer) fpb).getControlledObject());
            }
        }
    }

    /**
     * Appends in the other set's order without removing duplicates.
     */
    public synchronized void appendFromSelectionSet(SelectionSet selectionSet) {
        controlledObjects.addAll(selectionSet.getControlledObjects());
    }
    
    public synchronized void clear () {
        controlledObjects.clear();
    }

    public synchronized void clearCachedAttributes () {
        for (ControlledObject controlledObject : controlledObjects) {
            controlledObject.clearCachedAttributes();
        }
    }

    /**
     * The view is backed by the current list, so it shows later appends and clears. It does not
     * show a replacement by setControlledObjects, which swaps in a new list.
     */
    public synchronized List<ControlledObject> getControlledObjects() { return Collections.unmodifiableList(controlledObjects); }

    public synchronized int size() { return controlledObjects.size(); }
}
