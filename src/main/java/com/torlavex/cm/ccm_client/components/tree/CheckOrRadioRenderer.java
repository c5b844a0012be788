package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * A tree cell renderer created from the given wrapped tree cell renderer.
 * Automatically adds cell renderers (check boxes/radio buttons) to cells that
 * are tree nodes.
 */
@Version("%full_filespec: CheckOrRadioRenderer.java,4:java:J#1 %")
public class CheckOrRadioRenderer implements TreeCellRenderer {

	private final TreeCellRenderer renderer;

	/**
	 * 
	 * @param renderer
	 *            Wrapped cell renderer allowing renderers for check boxes and
	 *            radio buttons
	 */
	public CheckOrRadioRenderer(TreeCellRenderer renderer) {
		// Shared by all per-cell wrappers created below.
		this.renderer = renderer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
	 *      java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// The root is compared by identity and is drawn by the wrapped renderer alone.
		if (tree.getModel().getRoot() != value) {
			if (leaf) {
				// A new wrapper per rendered cell; leaves get a radio button and non-leaf nodes a
				// check box.
				return new RadioRenderer(renderer).getTreeCellRendererComponent(
						tree, value, selected, expanded, leaf, row, hasFocus);
			} else {
				return new CheckRenderer(renderer).getTreeCellRendererComponent(
						tree, value, selected, expanded, leaf, row, hasFocus);
			}
		} else {
			// If root node, ignore renderer
			return renderer.getTreeCellRendererComponent(tree, value, selected,
					expanded, leaf, row, hasFocus);
		}
	}
}
