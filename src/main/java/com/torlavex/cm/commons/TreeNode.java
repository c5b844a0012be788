package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Collection;

/**
 * Interface to represent a tree node.
 *
 */
@Version ("%full_filespec: TreeNode.java,UJ#3:java:BJ#1 %")
public interface TreeNode<T> extends Serializable
{
    
    /**
     * Gets all the children of the Node item
     * @return collection of children of this tree node
     */
    public Collection<TreeNode<T>> getChildren();
    
    /**
     * Returns a list of all child nodes in a recursive fashion.
     * @return List of all child nodes from a recursive fetch. List may contain duplicates if tree structure has loop in it.
     */
    public Collection<TreeNode<T>> getRecursiveChildren();
    
    /**
     * Adds a tree node to the children
     * @param child
     */
    public void addChild(TreeNode<T> child);

    /**
     * adds a collection of tree nodes to the children
     * @param children
     */
    public void addChildren(Collection<TreeNode<T>> children);
    
    
    /**
     * removes a tree node from the children collection
     * @param child
     */
    public void removeChild(TreeNode<T> child);
    
    
    /**
     * removes all the tree nodes from the children collection that are existing in tree node collection
     * @param childList
     */
    public void removeChildren(Collection<TreeNode<T>> childList);
    
    
    /**
     * gets the node item
     * @return the node item
     */
    public T  getNodeItem();
    
    // TreeNodeImpl bases equals and hashCode on this item. Changing it while the node sits in
    // another node's children set leaves that set unable to find or remove the node.
    public void setNodeItem(T nodeItem);
    
        
}
