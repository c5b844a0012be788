/*
 * A HierarchicalPanel that wraps a child and replaces its border with a TreeNodeBorder, which
 * draws a tree connector on the left.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;

@Version("%full_filespec: TreeLikeHierarchicalPanel.java,3:java:J#1 %")
public class TreeLikeHierarchicalPanel extends HierarchicalPanel {

	public TreeLikeHierarchicalPanel(Component child) {
		super(child);
		setBorder(null);
		setBorder(new TreeNodeBorder());

	}
}
