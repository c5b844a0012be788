package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Extended tree node which could be used in combination with tree which
 * graphically shows checked and unchecked nodes.
 */ 
@Version("%full_filespec: BooleanDecoratedTreeNode.java,4:java:J#1 %")
public class BooleanDecoratedTreeNode extends DefaultMutableTreeNode implements
		TreeNode {
	/**
	 * New nodes start enabled and unchecked.
	 */
	private boolean enabled = true;

	private boolean checked;

	/**
	 * Creates an empty node.
	 */
	public BooleanDecoratedTreeNode() {
		// Null user object; children are allowed.
		this(null);
	}

	/**
	 * @param userObject
	 *            the object that contains the information to be display in this
	 *            TreeNode
	 */
	public BooleanDecoratedTreeNode(final Object userObject) {
		this(userObject, true);
	}

	/**
	 * 
	 * @param userObject
	 *            an Object provided by the user that constitutes the node's
	 *            data
	 * @param allowsChildren
	 *            if true, the node is allowed to have child nodes -- otherwise,
	 *            it is always a leaf node
	 */
	public BooleanDecoratedTreeNode(final Object userObject,
			final boolean allowsChildren) {
		super(userObject, allowsChildren);
	}

	/**
	 * @return True if node is checked
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Set if node is checked
	 * 
	 * @param checked
	 *            New setting
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * When a parent node is unchecked, it is possible to disable all the
	 * children branches. By setting enabled to false, you can make sure that
	 * no checkbox can be offered.
	 * 
	 * @return enabled status
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Set if the node are enabled. Only enabled nodes can have checkboxes
	 * displayed.
	 * 
	 * @param enabled
	 *            true if node shall be enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Shows the ClientObject display name. Any exception while getting it falls back to
		// DefaultMutableTreeNode.toString, which uses the user object's own toString, or null when
		// there is no user object.
		if (getUserObject() instanceof ClientObject) {
			try {
				return ((ClientObject) getUserObject()).getDisplayName();
			} catch (Exception e) {
				return super.toString();
			}
		}
		return super.toString();
	}
}
