package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances of this class represent a historical version of another versioned
 * object.
 *
 * @param <T> the more specific type of ControlledObject represented by this object
 */

@Version("%full_filespec: HistoryNode.java,BJ#26:java:J#1 %")
public class HistoryNode<T extends ControlledObject> implements Serializable {

    /** The serialized version id */
    private static final long serialVersionUID = 1L;

    /** The historical version of the versioned object */
	private T versionedObject;

	/** The predecessors of the versioned object */
	private List<T> thePredecessors;

	/** The successors of the versioned object */
	private List<T> theSuccessors;

    /**
     * Construct an object with a given historical version, predecessors and successors.
     *
     * @param desiredVersion the historical version of the versioned object
     * @param predecessors predecessors of the desired version
     * @param successors successors of the desired version
     */
	public HistoryNode(T desiredVersion, List<T> predecessors,
			List<T> successors) {

		// The versioned object is kept by reference and may be null.
		this.versionedObject = desiredVersion;
		// Both lists are copied, so later caller changes do not leak in. A null list throws
		// NullPointerException here, so pass an empty list when there are none. The elements
		// themselves are shared.
		this.thePredecessors = new ArrayList<T>(predecessors);
		this.theSuccessors = new ArrayList<T>(successors);
	}

    /**
     * Gets the old version of a versioned object.
     *
     * @return the historical version of the versioned object
     */
    public T getHistoryObject() {
		return this.versionedObject;
	}

    /**
     * Gets the predecessors of the versioned object.
     *
     * @return the predecessors of the versioned object
     */
    public List<T> getPredecessors() {
		// Each call returns a new copy, so changing it leaves the node untouched.
		return new ArrayList<T>(this.thePredecessors);
	}

    /**
     * Gets the successors of the versioned object.
     *
     * @return the successors of the versioned object
     */
    public List<T> getSuccessors() {
		return new ArrayList<T>(this.theSuccessors);
	}

}
