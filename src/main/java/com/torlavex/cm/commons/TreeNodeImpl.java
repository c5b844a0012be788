/*
 * Holds one item and an ordered set of child nodes, and flattens the subtree below a node
 * depth-first. The child set is created on the first add, so a node that never had children
 * reports an empty set. Equality and hash come only from the node item, so the item decides
 * whether a node counts as a duplicate, both in a child set and in the visited set used by the
 * traversal.
 */
package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Version ("%full_filespec: TreeNodeImpl.java,J#8:java:BJ#1 %")
public class TreeNodeImpl<T> implements TreeNode<T>
{
    private static final long serialVersionUID = 1L;

    private T nodeItem;

    // Stays null until the first add. It keeps children in insertion order and drops a second
    // child whose item equals one already present.
    private LinkedHashSet<TreeNode<T>> children;  

    
    /**
     *  @see TreeNode#addChild(TreeNode)
     */
    public void addChild(TreeNode<T> node)
    {
        if(children == null)
        {
            children = new LinkedHashSet<TreeNode<T>>();   
        }
        
        if(node != null)
            this.children.add(node);
    }
    
    /**
     *  @see TreeNode#addChildren(java.util.Collection) 
     */
    public void addChildren(Collection<TreeNode<T>> nodeList)
    {
        if(children == null)
        {
            children = new LinkedHashSet<TreeNode<T>>();
        }
        
        if(nodeList != null)
        {   
            // Nulls are skipped so that no null ever enters the children set.
            for(TreeNode<T> node : nodeList){
                if(node != null)
                    this.children.add(node);
            }
        }
    }
    
    /**
     *  @see TreeNode#getChildren()
     */
    public Collection<TreeNode<T>> getChildren()
    {   
        if(children != null)
            return children;
        else
            return Collections.emptySet();
    }
    
    /**
     *  @see TreeNode#getRecursiveChildren()
     */
    public Collection<TreeNode<T>> getRecursiveChildren()
    {
        // Each call starts with a new visited set, so results from earlier calls never hide nodes.
        return fetchRecursiveChildren(this, new LinkedHashSet<TreeNode<T>>());
    }

    private Collection<TreeNode<T>> fetchRecursiveChildren(TreeNode<T> treeNode, Set<TreeNode<T>> visited)
    {
        
      // The node is marked before its children are walked, so a child that points back to it is
      // not descended into again and a loop ends.
      visited.add(treeNode); 
      if(treeNode.getChildren() != null) //takes care of null and empty
      {
          List<TreeNode<T>> retVal = new ArrayList<TreeNode<T>>();  
          for(TreeNode<T> child : treeNode.getChildren())
          {
              // Example with A having child B and B having child A: from A, B is added and walked,
              // then A is seen as visited and only added, giving [B, A].
              if(visited.contains(child)) //don't visit again
              {
                  retVal.add(child); //still add it
              }
              else
              {
                  retVal.add(child);  
                  retVal.addAll(fetchRecursiveChildren(child, visited)); //recurse  
              }
          }
          return retVal;
      }
      return Collections.emptyList();
    }

    
    /**
     *  @see TreeNode#removeChild(TreeNode)
     */
    public void removeChild(TreeNode<T> node)
    {
        // With no set yet there is nothing to remove, so the call does nothing.
        if(children != null)
            children.remove(node);
    }
    
    /**
     *  @see TreeNode#removeChildren(java.util.Collection) 
     */
    public void removeChildren(Collection<TreeNode<T>> nodeList)
    {
        if(children != null)
            children.removeAll(nodeList);
    }
    
    /**
     *  @see TreeNode#getNodeItem() 
     */
    public T getNodeItem()
    {
        return nodeItem;
    }

    /**
     *  @see TreeNode#setNodeItem(Object)
     */  
    public void setNodeItem(T nodeItem)
    {
        this.nodeItem = nodeItem;
    }
    
    /**
     * To check the "Identity" of the treenode objects.
     */
    
    @Override
    public boolean equals(Object obj) {
        
        // Children are not compared, and a node of any other TreeNode implementation is never
        // equal.
        if (obj instanceof TreeNodeImpl)
        {
            return (((TreeNodeImpl<T>)obj).getNodeItem().equals(this.getNodeItem()));
        }
        
        return false;
    }
    
    @Override
    public int  hashCode() {
        
        return this.getNodeItem().hashCode();
    }
    
}
