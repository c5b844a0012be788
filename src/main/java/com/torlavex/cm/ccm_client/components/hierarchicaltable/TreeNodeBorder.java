/*
 * Draws a tree connector in a 14-pixel left inset: a vertical line at x=7 down to y=14, then a
 * horizontal branch to x=14, in the tree hash color when the look-and-feel defines one.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

@Version("%full_filespec: TreeNodeBorder.java,4:java:J#1 %")
public class TreeNodeBorder implements Border {

	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		g.setColor(Color.black);

		if (UIManager.getColor("Tree.hash") != null)
			g.setColor(UIManager.getColor("Tree.hash"));
		g.drawLine(7, -5, 7, 7 + 7);
		g.drawLine(7, 7 + 7, 14, 7 + 7);
	}

	public Insets getBorderInsets(Component comp) {
		return new Insets(0, 14, 0, 5);
	}

	public boolean isBorderOpaque() {
		// Reports non-opaque because only two lines are drawn and the rest of the inset is left
		// unpainted.
		return false;
	}

}
