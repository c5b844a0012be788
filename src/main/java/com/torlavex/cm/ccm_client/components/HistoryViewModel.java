package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * Model for the history view.
 */
@Version("%full_filespec: HistoryViewModel.java,8:java:J#1 %")
public interface HistoryViewModel
{

	/**
	 * Returns all of the nodes in the tree.
	 * @return all the nodes in the model
	 */
	public Object [] getNodes();
	
	
	/**
	 * GetNodes returns the model's nodes which are at the root of the tree.
	 * @return The model's root nodes
	 */
	public Object [] getRootNodes();
	
	/**
	 * This method causes the model instance to release all references held
	 * for garbage collection purposes.
	 */
	public void prepareToDie();
	
	/**
	 * This method returns the n-th child of a node.
	 * @return the nodes matching the conditions, or null if no such node exists.
	 */
	public HistoryViewNode getChild(HistoryViewNode node, int n);
	
	
	/**
	 * This method returns the n-th parent of a node.
	 * @return the nodes matching the conditions, or null if no such node exists.
	 */
	public HistoryViewNode getParent(HistoryViewNode node, int n);	
	
	
	/**
	 * Returns the number of child nodes of a node.
	 */
	public int getChildCount(HistoryViewNode node);
	
	/**
	 * Returns the number of parent nodes of a node.
	 */
	public int getParentCount(HistoryViewNode node);	
	
	/**
	 * Returns true if the specified node has no children.
	 */
	public boolean isLeaf(HistoryViewNode node);
	
	/**
	 * Returns true if the specified node of a tree or
	 * list is a root element.
	 */	
	public boolean isRoot(HistoryViewNode node);

}
