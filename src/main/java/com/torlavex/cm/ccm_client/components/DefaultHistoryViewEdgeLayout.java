/*
 * Draws the directed edges of a history view. For each node that is not a leaf, it draws a line
 * from the middle of the node's right edge to the left edge of each child, ending in a filled
 * triangular arrowhead at the child. Colour and antialiasing are set through setters and applied
 * when painting, and the caller's colour is restored afterwards.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

@Version("%full_filespec: DefaultHistoryViewEdgeLayout.java,12:java:J#1 %")
public class DefaultHistoryViewEdgeLayout implements HistoryViewEdgeLayout {
    /**
     * Each arrowhead arm leaves the edge at 30 degrees and is 9 pixels long.
     */
    private static final double ARROWHEAD_OFFSET_ANGLE = Math.toRadians(30.0);
    private static final int ARROWHEAD_SIZE = 9;

    // viewer context
    private HistoryView historyView;

    // rendering context
    private Color edgeColor = Color.black;
    private boolean isAntialiasing = false;

    public DefaultHistoryViewEdgeLayout(HistoryView historyView) {
        this.historyView = historyView;
    }

    public void setColor(Color color) {
        this.edgeColor = color;
    }

    public Color getColor() {
        return edgeColor;
    }

    public void setAntialiasing(boolean aa) {
        this.isAntialiasing = aa;
    }

    public boolean isAntialiasing() {
        return isAntialiasing;
    }

    public void paint(Graphics graphics) {
        Color oldColor = graphics.getColor();
        graphics.setColor(edgeColor);

        if (isAntialiasing) {
            ((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        Object[] nodes = historyView.getModel().getNodes();
        for (int i = 0; i < nodes.length; i++) {
            DefaultHistoryViewNode node = (DefaultHistoryViewNode) nodes[i];

            // do nothing for leaves
            if(node.isLeaf()) continue;

            // draw edges to child nodes
            Point loc = node.getLocation();
            Dimension nodeSize = node.getSize();
            // The edge starts at the node's right edge, halfway down its height.
            int x1 = loc.x + nodeSize.width;
            int y1 = loc.y + nodeSize.height / 2;

            int count = node.getChildCount();
            for (int childIndex = 0; childIndex < count; childIndex++) {
                DefaultHistoryViewNode child = (DefaultHistoryViewNode) node.getChildAt(childIndex);
                Point childLoc = child.getLocation();

                int x2 = childLoc.x;
                // The edge ends at the child's left edge, offset by half of this node's height.
                int y2 = childLoc.y + nodeSize.height / 2;

                graphics.drawLine(x1,y1,x2,y2);

                // arrow heads
                double theta = Math.atan2((y1 - y2), (x1 - x2));

                Point p1 = new Point();
                double angle = theta - ARROWHEAD_OFFSET_ANGLE;
                p1.x = x2 + (int) (ARROWHEAD_SIZE * Math.cos(angle));
                p1.y = y2 + (int) (ARROWHEAD_SIZE * Math.sin(angle));

                Point p2 = new Point();
                angle = theta + ARROWHEAD_OFFSET_ANGLE;
                p2.x = x2 + (int) (ARROWHEAD_SIZE * Math.cos(angle));
                p2.y = y2 + (int) (ARROWHEAD_SIZE * Math.sin(angle));

                // The triangle's tip is the child end of the line, so the arrow points into the
                // child.
                graphics.fillPolygon(new int[]{p1.x, x2, p2.x}, new int[]{p1.y, y2 ,p2.y}, 3);
            }
        }

        graphics.setColor(oldColor);
    }
}
