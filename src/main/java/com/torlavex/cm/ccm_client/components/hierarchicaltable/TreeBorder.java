/*
 * Paints a tree-style expand or collapse marker in a 14-pixel strip at a component's left edge,
 * using the look-and-feel's tree icons and hash-line color. The expanded state is fixed at
 * construction. An expanded marker adds a line running down from the icon, and a collapsed one
 * adds a short line to its right.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.Border;

@Version("%full_filespec: TreeBorder.java,3:java:J#1 %")
public class TreeBorder implements Border {
	private boolean isExpanded;
	private Color bgcolor;
	/**
	 * Shared by all instances and loaded from the look-and-feel by the first constructor call, so
	 * a later look-and-feel change does not replace them.
	 */
	private static Icon expandedIcon;
	private static Icon collapsedIcon;

	public TreeBorder(boolean expanded, Color background) {
		bgcolor = background;
		if (expandedIcon == null)
			expandedIcon = UIManager.getIcon("Tree.expandedIcon");
		if (collapsedIcon == null)
			collapsedIcon = UIManager.getIcon("Tree.collapsedIcon");
		isExpanded = expanded;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		g.setColor(bgcolor);
		// Clears the 13-pixel strip from the graphics origin, ignoring x and y, and extends 2
		// pixels below the component height.
		g.fillRect(0, 0, 13, c.getHeight() + 2);
		g.setColor(Color.black);

		if (UIManager.getColor("Tree.hash") != null)
			g.setColor(UIManager.getColor("Tree.hash"));
		// Each icon is centred on the point (7,7), matching the x of the connector lines.
		if (isExpanded) {
			expandedIcon.paintIcon(c,
					g,
					7 - expandedIcon.getIconWidth() / 2,
					7 - expandedIcon.getIconHeight() / 2);
			// draw cropped line
			g.drawLine(7, 7 + expandedIcon.getIconHeight() / 2, 7, 7
					+ expandedIcon.getIconHeight() / 2 + 21);
		} else {
			collapsedIcon.paintIcon(c,
					g,
					7 - collapsedIcon.getIconWidth() / 2,
					7 - collapsedIcon.getIconHeight() / 2);
			// draw cropped line
			g.drawLine(7 + expandedIcon.getIconWidth() / 2, 7, 12, 7);
		}
	}

	public Insets getBorderInsets(Component c) {
		// The 14-pixel left inset reserves exactly the strip that paintBorder fills.
		return new Insets(0, 14, 0, 0);
	}

	public boolean isBorderOpaque() {
		return true;
	}

}
