/*
 * Paints a two-pixel highlight along one edge of a component, starting with a curved tab whose
 * length is 4/3 of the component's size across that edge. paintBorder sizes the tab first. It then
 * fills the area beside the curve with the parent's background. Next it strokes the curve twice
 * and draws two straight lines for the rest of the edge. makeTabShape builds the curve for the top
 * edge and transforms it for the other edges, and nudge offsets a path by one pixel for the inner
 * stroke.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 * Border with a curving tab.
 *
 */
@Version("%full_filespec: CurveBorder.java,3:java:J#1 %")
public class CurveBorder extends EdgeBorder
{
	private static final long serialVersionUID = 1L;
	/**
	 * The curve starts this many pixels before the origin and ends this many pixels short of the
	 * tab length.
	 */
	private static final int CURVE_INTRUSION_AMOUNT = 4;

	/**
	 * Create a curve border
	 * @param edge location of curve
	 */
	public CurveBorder(Edge edge) {
		super(edge);
		GuiTools.assertEventDispatchThread();
	}

	/* (non-Javadoc)
	 * @see javax.swing.border.AbstractBorder#isBorderOpaque()
	 */
	public boolean isBorderOpaque() {
		return true;
	}

	/* (non-Javadoc)
	 * @see EdgeBorder#getBorderInsets(java.awt.Component, java.awt.Insets)
	 */
	public Insets getBorderInsets(Component c, Insets insets) {
		super.getBorderInsets(c, insets);
		switch (edge) {
			case TOP:
			// For TOP with height 30, the left inset is 30*4/3 - 8 = 32. The other edges subtract
			// 8 before scaling, so a width of 30 gives 22*4/3 = 29.
			insets.left = getCurveWidth(c.getHeight()) - 2 * 4;
				break;
			case LEFT:
				insets.bottom = getCurveWidth(c.getWidth() - 2 * 4);
				break;
			case BOTTOM:
				insets.right = getCurveWidth(c.getHeight() - 2 * 4);
				break;
			case RIGHT:
				insets.top = getCurveWidth(c.getWidth() - 2 * 4);
				break;
		}
		return insets;
	}

	/* (non-Javadoc)
	 * @see javax.swing.border.AbstractBorder#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;

		Color oldColor = g2.getColor();

		g2.translate(x, y);

		Dimension size = c.getSize();

		switch (edge) {
			case TOP:
			case BOTTOM:
				// The tab spans the full cross size and is 4/3 as long; for example, a height of
				// 24 gives a tab 32 wide.
				size.width = getCurveWidth(size.height);
				break;
			case LEFT:
			case RIGHT:
				size.height = getCurveWidth(size.width);
				break;
		}

		Component parent = c.getParent();

		if (parent != null) {
			// Fill the region outside the tab with the parent's background.
			Area shroudArea = new Area(new Rectangle(0, 0, size.width - CURVE_INTRUSION_AMOUNT, size.height));
			GeneralPath shroudPath = makeTabShape(size, true);
			Area pathArea = new Area(shroudPath);
			shroudArea.subtract(pathArea);
			nudge(shroudPath);
			pathArea = new Area(shroudPath);
			shroudArea.subtract(pathArea);

			g2.setColor(parent.getBackground());
			g2.fill(shroudArea);
		}

		g2.setColor(getHighlightOuterColor(c));
		// The open curve is stroked in the outer colour, then shifted one pixel and stroked in the
		// inner colour, so the line is two pixels thick.
		GeneralPath path = makeTabShape(size, false);
		g2.draw(path);
		g2.setColor(getHighlightInnerColor(c));
		nudge(path);
		g2.draw(path);

		switch (edge) {
			case TOP:
				// On rows 0 and 1, the straight highlight runs from the end of the curve (tab
				// length - 4) to w - 1.
				size.width -= CURVE_INTRUSION_AMOUNT;
				g2.setColor(getHighlightOuterColor(c));
				g2.drawLine(size.width, 0, w - 1, 0);
				g2.setColor(getHighlightInnerColor(c));
				g2.drawLine(size.width, 1, w - 1, 1);
				break;

			case LEFT:
				size.height -= CURVE_INTRUSION_AMOUNT;
				g2.setColor(getHighlightOuterColor(c));
				g2.drawLine(0, 0, 0, h - size.width);
				g2.setColor(getHighlightInnerColor(c));
				g2.drawLine(1, 0, 1, h - size.width);
				break;

			case BOTTOM:
				size.width -= CURVE_INTRUSION_AMOUNT;
				g2.setColor(getHighlightOuterColor(c));
				// The tab sits at the right end here, so the two bottom rows run from 0 to w minus
				// (tab length - 4).
				g2.drawLine(0, h - 2, w - size.width, h - 2);
				g2.setColor(getHighlightInnerColor(c));
				g2.drawLine(0, h - 1, w - size.width, h - 1);
				break;

			case RIGHT:
				size.height -= CURVE_INTRUSION_AMOUNT;
				g2.setColor(getHighlightOuterColor(c));
				g2.drawLine(w - 1, size.width, w - 1, h - 1);
				g2.setColor(getHighlightInnerColor(c));
				g2.drawLine(w - 2, size.width, w - 2, h - 1);
				break;
		}

		// Undoes the translation and restores the colour, leaving both as the caller set them.
		g2.translate(-x, -y);
		g2.setColor(oldColor);
	}

	/**
	 * For horizontal edges the path moves one pixel down, and for vertical edges one pixel right.
	 */
	private void nudge(GeneralPath path) {
		switch (edge) {
			case TOP:
			case BOTTOM:
				path.transform(new AffineTransform(1, 0, 0, 1, 0, 1));
				break;
			case LEFT:
			case RIGHT:
				path.transform(new AffineTransform(1, 0, 0, 1, 1, 0));
				break;
		}
	}

	private GeneralPath makeTabShape(Dimension size, boolean closePath) {
		// Build the curve from the bottom left up to the top right
		GeneralPath path = new GeneralPath();
		// A cubic curve runs from (-4, h-1) to (w-4, 0), with both control points at x = (w-4)/2.
		// For a 32x24 tab it goes from (-4,23) to (28,0), with controls at (14,23) and (14,0).
		path.moveTo(-CURVE_INTRUSION_AMOUNT, size.height - 1);
		path.curveTo((size.width - CURVE_INTRUSION_AMOUNT) / 2f, size.height - 1f, (size.width - CURVE_INTRUSION_AMOUNT) / 2f, 0f, size.width - CURVE_INTRUSION_AMOUNT, 0);

		if (closePath) {
			// Closing down the right side and back along the bottom turns the curve into an area
			// that the shroud can subtract.
			path.lineTo(size.width - CURVE_INTRUSION_AMOUNT, size.height - 1f);
			path.closePath();
		}

		double slope = (double) size.height / (double) size.width;
		switch (edge) {
			// Reflect onto the left edge, anchored at the bottom right
			case LEFT:
				// This maps x' = w-1 - y/slope and y' = h-1 - slope*x, swapping the axes with
				// rescaling so the curve's run lies along the height.
				path.transform(new AffineTransform(0, -slope, -1.0d / slope, 0, size.width - 1.0, size.height - 1.0));
				break;
			// Mirror horizontally
			case BOTTOM:
				// This maps x' = w-1 - x, so the tab starts at the right end of the bottom edge.
				path.transform(new AffineTransform(-1, 0, 0, 1, size.width - 1.0, 0));
				break;
			// Rotate 90 clockwise and move to top right
			case RIGHT:
				// This maps x' = w-1 - y/slope and y' = slope*x, so the curve descends from the
				// top along the right edge.
				path.transform(new AffineTransform(0, slope, -1.0d / slope, 0, size.width - 1.0, 0));
				break;
		}
		return path;
	}

	private static int getCurveWidth(int edgeWidth) {
		// Multiplies before dividing in integer arithmetic: 30 gives 40, and 22 gives 88/3 = 29.
		return edgeWidth * 4 / 3;
	}
}
