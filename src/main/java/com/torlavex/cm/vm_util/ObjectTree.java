package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

// BEGIN DOC_INFO
// %full_filespec: ObjectTree.java,7:java:J#1 %
// END DOC_INFO
@Version("%full_filespec: ObjectTree.java,7:java:J#1 %")
public class ObjectTree<T> implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * This tree keeps track of a parent/child
	 * relationship between members.
	 */
	private ObjectNode<T> topNode = null;
	/**
	 * Keyed by member key; the top node is stored here too, so every node, including the root, can
	 * be found by key.
	 */
	private HashMap<Integer, ObjectNode<T>> memberNodes = null;
	
	/**
	 * Uses the same keys as memberNodes and holds each node's member directly.
	 */
	private HashMap<Integer, T> members = null;
	
	/**
	 * This map maps the member location to the tree member.
	 */
	private HashMap<Integer, T> locationToMember = null;
		
	/*
	 * This class is an object wrapper
	 * used by the ObjectTree class
	 */
	public class ObjectNode<U> implements Serializable
	{
		private static final long serialVersionUID = 1L;
		
		private U thisMember = null;
		/**
		 * ObjectNode does not override equals or hashCode, so a node is found in this set only as
		 * the same node object.
		 */
		private HashSet<ObjectNode<U>> children = null;							// child nodes
		
		ObjectNode(U pMember)
		{
			thisMember = pMember;
			children = new HashSet<ObjectNode<U>>();
		}
		
		/**
		 * Get the object in this node
		 * 
		 * @return Object
		 */
		U getMember()
		{
			return thisMember;
		}
		
		void setMember(U pMember)
		{
			thisMember = pMember;
		}
		
		void addChild(ObjectNode<U> pNode)
		{
			children.add(pNode);
		}
		
		/**
		 * Get the nodes representing the children of
		 * this node.
		 */
		Collection<ObjectNode<U>> getChildren()
		{
			return children;
		}
		
		/**
		 * Does this node
		 * have a child node?
		 * 
		 * @param pNode
		 */
		boolean hasChild(ObjectNode<U> pNode)
		{
			return children.contains(pNode);
		}
		
		/**
		 * Does this node have any child nodes?
		 */
		boolean hasChildren()
		{
			return children.size() > 0;
		}
		
		/**
		 * Throws NullPointerException if the node holds a null member.
		 */
		@Override
		public String toString()
		{
			return "Node: " + thisMember.toString();
		}
	}
	
	/**
	 * Construct a tree by setting the top-most (parentless) node
	 */
	ObjectTree(T pNode,
			   Integer pMemberId, Integer pLocationKey)
	{
		topNode = new ObjectNode<T>(pNode);
		
		memberNodes   = new HashMap<Integer, ObjectTree<T>.ObjectNode<T>>();
		members       = new HashMap<Integer, T>();
		locationToMember = new HashMap<Integer, T>();
		
		// The root is registered in the maps like any child, so its key can be used as a parent
		// key in addChild.
		addNode(topNode, pMemberId, pLocationKey);
	}
	
	private void addNode(ObjectNode<T> pNode,
					     Integer pMemberKey, Integer pLocationKey)
	{
		memberNodes.put(pMemberKey, pNode);
		members.put(pMemberKey, pNode.getMember());
		
		locationToMember.put(pLocationKey, pNode.getMember());
	}
	
	/**
	 * Add a node in the tree
	 * 
	 * @param pParentKey
	 * @param pChild
	 * @param pMemberKey
	 * @param pLocationKey
	 */
	void addChild(int pParentKey,
			      T pChild,
			      Integer pMemberKey,
			      Integer pLocationKey)
	{
		// An unknown parent key drops the child, and no map is changed. A member key that already
		// exists is overwritten in the maps, while the old node stays linked under its parent.
		if(memberNodes.containsKey(pParentKey))
		{
			ObjectNode<T> parent = memberNodes.get(pParentKey);
			ObjectNode<T> child = new ObjectNode<T>(pChild);
			
			addNode(child, pMemberKey, pLocationKey);
			
			parent.addChild(child);
		}
	}
	
	/**
	 * Replace the member in a node.
	 * 
	 * The new member must take the same place in the tree.
	 * This is useful if the node represents a key of some sort.
	 * 
	 * @param oldMember
	 * @param newMember
	 * @param newMemberKey 
	 * @param newLocationKey 
	 */
	void replaceMember(Integer oldMember, T newMember, Integer newMemberKey, Integer newLocationKey)
	{
		// The node keeps its place and its children; only its key and member change. The entry
		// under the old location key stays in locationToMember.
		if(memberNodes.containsKey(oldMember))
		{
			ObjectNode<T> node = memberNodes.get(oldMember);
			
			memberNodes.remove(oldMember);
			
			node.setMember(newMember);
			
			memberNodes.put(newMemberKey, node);
			
			members.remove(oldMember);
			members.put(newMemberKey, newMember);
			
			locationToMember.put(newLocationKey, newMember);
		}
	}
	
	/**
	 * Checks the member at the given location; nothing is removed.
	 */
	void remove(T pMember, int pLocationKey)
	{
		if(locationToMember.containsKey(pLocationKey) &&
		  (locationToMember.get(pLocationKey).equals(pMember)))
		{
		}
	}
	
	/**
	 * Find out if this tree
	 * has a node referring to the given member Id
	 * 
	 * @param pMemberKey
	 * @param pLocationKey 
	 */
	private boolean hasMember(Integer pMemberKey, Integer pLocationKey)
	{
		if(members.containsKey(pMemberKey) &&
		   (pLocationKey == null) | locationToMember.containsKey(pLocationKey))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Find out if this tree
	 * has a node referring to the given member Id
	 * @param pMemberKey
	 */
	boolean hasMember(Integer pMemberKey)
	{
		return hasMember(pMemberKey, null);
	}
	
	public T getMember(Integer key)
	{
		if(memberNodes.containsKey(key))
		{
			return memberNodes.get(key).getMember();
		}
		else
		{
			return null;
		}
	}
	
	T getLocationMember(Integer pLocationKey)
	{
		if(locationToMember.containsKey(pLocationKey))
		{
			return locationToMember.get(pLocationKey);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Get the members in this
	 * tree
	 */
	public Collection<T> getMembers()
	{
		// Live view of the map values, so later additions show up in it; the order follows the
		// HashMap, not the tree.
		return members.values();
	}
	
	/**
	 * Get the top node in this tree
	 */
	public T getTopMember()
	{
		return topNode.getMember();
	}
	
	/**
	 * Get the children of the given node
	 * 
	 * @param pMemberKey
	 */
	Collection<T> getChildrenToMember(Integer pMemberKey)
	{
		// An unknown key gives an empty HashSet and a known key gives a list, so callers should
		// rely only on Collection.
		if(memberNodes.containsKey(pMemberKey))
		{
			Collection<ObjectNode<T>> nodeChildren = memberNodes.get(pMemberKey).getChildren();
			List<T> children = new ArrayList<T>(nodeChildren.size());
			
			// Extract the contents of the tree nodes
			for(ObjectNode<T> child : nodeChildren)
			{
				children.add(child.getMember());
			}
			
			
			return children;
		}
		else
		{
			return new HashSet<T>();
		}
	}
	
	/**
	 * Scans every node, so the cost grows with tree size; returns null for the root and for
	 * unknown keys.
	 */
	T getParentToMember(Integer pMemberKey)
	{
		if(memberNodes.containsKey(pMemberKey))
		{
			ObjectNode<T> child = memberNodes.get(pMemberKey);
			
			for(ObjectNode<T> parent : memberNodes.values())
			{
				if(parent.hasChild(child))
				{
					return parent.getMember();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Get the string representation of the subtree
	 * below the given tree node
	 * 
	 * @param pNode
	 * @param pIndent
	 */
	private String childString(ObjectNode<T> pNode, String pIndent)
	{
		String tree = new String();
		// Each level adds two spaces. toString passes "  ", so first-level children get four
		// spaces and grandchildren six.
		String indent = pIndent + "  ";  // Double indent
		for(ObjectNode<T> child : pNode.getChildren())
		{
			tree += indent + child.toString() + "\n";
			// Recursion depth equals tree depth. Children come out in HashSet order, so sibling
			// order in the text can vary.
			if(child.hasChildren())
			{
				tree += childString(child, indent);
			}
		}
		
		return tree;
	}
	
	
	@Override
	public String toString()
	{
		if(topNode != null)
		{
			return topNode.toString() + "\n" + childString(topNode, "  ");
		}
		else
		{
			return "Empty tree";
		}
	}
}
