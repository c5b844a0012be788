package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * Node of the history view: an object of the history graph with its parents (predecessors) and
 * children (successors).
 */
@Version("%full_filespec: HistoryViewNode.java,1:java:J#1 %")
public interface HistoryViewNode {

	/**
	 * Returns the child at the given index.
	 * @param index index of the child, from 0 to getChildCount() - 1
	 * @return the child node
	 */
	public HistoryViewNode getChildAt(int index);

	/**
	 * Returns the number of child nodes.
	 */
	public int getChildCount();

	/**
	 * Returns the parent at the given index.
	 * @param index index of the parent, from 0 to getParentCount() - 1
	 * @return the parent node
	 */
	public HistoryViewNode getParentAt(int index);

	/**
	 * Returns the number of parent nodes.
	 */
	public int getParentCount();

	/**
	 * Returns true if the node has no children.
	 */
	public boolean isLeaf();

	/**
	 * Returns true if the node has no parents.
	 */
	public boolean isRoot();
}
