/*
 * Swing border that reserves and paints a two-pixel raised line along only one side of a
 * component, chosen at construction. The insets methods report that width on the chosen side and
 * zero on the others, so layout leaves room exactly where paintBorder draws. Painting draws two
 * one-pixel lines in colors derived from the component's background, with the outer line brighter
 * than the inner one, and then restores the graphics origin and color.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

@Version("%full_filespec: EdgeBorder.java,3:java:J#1 %")
public class EdgeBorder extends AbstractBorder {

    private static final long serialVersionUID = 1L;

    /**
     * Width in pixels reserved on the chosen side; it must match the two lines paintBorder draws,
     * and the BOTTOM case also uses it to place the outer line.
     */
    private final static int THICKNESS = 2;

    public enum Edge {
        TOP,
        LEFT,
        BOTTOM,
        RIGHT
    }

    public static final Edge TOP_EDGE = Edge.TOP;
    public static final Edge LEFT_EDGE = Edge.LEFT;
    public static final Edge BOTTOM_EDGE = Edge.BOTTOM;
    public static final Edge RIGHT_EDGE = Edge.RIGHT;

    protected final Edge edge;

    public EdgeBorder(Edge edge) {
        super();
        this.edge = edge;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // All four fields are reset because the caller's Insets object may still hold values from
        // an earlier use; only the chosen side is then set to THICKNESS.
        insets.top = 0;
        insets.left = 0;
        insets.bottom = 0;
        insets.right = 0;
        switch (this.edge) {
        case TOP:
            insets.top = THICKNESS;
            break;
        case LEFT:
            insets.left = THICKNESS;
            break;
        case BOTTOM:
            insets.bottom = THICKNESS;
            break;
        case RIGHT:
            insets.right = THICKNESS;
            break;
        }
        return (insets);
    }

    @Override
    public final Insets getBorderInsets(Component c) {
        // Passes a fresh zeroed Insets so each call returns a new object, e.g. a LEFT border
        // yields top 0, left 2, bottom 0, right 0.
        return (getBorderInsets(c, new Insets(0, 0, 0, 0)));
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Color oldColor = g.getColor();
        // Translating lets the line coordinates below be relative to the border's own rectangle;
        // the reverse translate and color reset after the switch hand the Graphics back as it came
        // in.
        g.translate(x, y);
        switch (this.edge) {
        case TOP:
            g.setColor(getHighlightOuterColor(c));
            g.drawLine(0, 0, w, 0); // top outer
            g.setColor(getHighlightInnerColor(c));
            g.drawLine(0, 1, w, 1); // top inner
            break;
        case LEFT:
            g.setColor(getHighlightOuterColor(c));
            g.drawLine(0, 0, 0, h); // left outer
            g.setColor(getHighlightInnerColor(c));
            g.drawLine(1, 0, 1, h); // left inner
            break;
        case BOTTOM:
            g.setColor(getHighlightOuterColor(c));
            // With THICKNESS 2 and h = 20, the outer line sits at y = 18 and the inner line at y =
            // 19, so both fall inside the two reserved rows with the outer one on top.
            g.drawLine(0, h - THICKNESS, w, h - THICKNESS); // bottom outer
            g.setColor(getHighlightInnerColor(c));
            g.drawLine(0, h - 1, w, h - 1); // bottom inner
            break;
        case RIGHT:
            g.setColor(getHighlightOuterColor(c));
            g.drawLine(w - 1, 0, w - 1, h); // right outer
            g.setColor(getHighlightInnerColor(c));
            g.drawLine(w - 2, 0, w - 2, h); // right inner
            break;
        }
        g.translate(-x, -y);
        g.setColor(oldColor);
    }

    /**
     * Returns the color that should be used for drawing the outer
     * highlight
     */
    protected Color getHighlightOuterColor(Component c) {
        // Two brighter steps make the outer line lighter than the inner line, which gets one step
        // from getHighlightInnerColor.
        return c.getBackground().brighter().brighter();
    }


    /**
     * Returns the color that should be used for drawing the inner
     * highlight
     */
    protected Color getHighlightInnerColor(Component c){
        return c.getBackground().brighter();
    }


}
