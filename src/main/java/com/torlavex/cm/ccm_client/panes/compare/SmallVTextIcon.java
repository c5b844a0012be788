/*
 * Paints a text label turned a quarter turn so it reads vertically, sized from the font metrics of
 * the component it was built with. The constructor fixes the size once, so a later font change on
 * that component does not change the reported width and height.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Draws a small rotated icon with the given String.  The String
 * will be drawn vertically.
 */
@Version("%full_filespec: SmallVTextIcon.java,2:java:J#1 %")
class SmallVTextIcon implements Icon {

    private static final double NINETY_DEGREES = Math.toRadians(90.0);
    
    private static final int K_BUFFER_SPACE = 5;

    private final String label;
    private final int descent;
    private final int width;
    private final int height;

    public SmallVTextIcon(final Component component, final String label) {
    	final FontMetrics fontMetrics = component.getFontMetrics(component.getFont());
        this.label = label;

     	// Example: ascent 12 and descent 4 give a descent field of 1 and a width of 7; a label 40
     	// pixels wide gives a height of 50.
     	descent = fontMetrics.getDescent() - 3;
        width = fontMetrics.getAscent() - 6 + descent;
        height = fontMetrics.stringWidth(label) + (2 * K_BUFFER_SPACE);
    }

    @Override
    public void paintIcon(final Component component, final Graphics graphics, final int aX, final int aY) {
    	final Graphics2D g2 = (Graphics2D) graphics;
        g2.setColor(component.getForeground());
        g2.setFont(component.getFont());
        // The rotation and translation are undone in reverse order, so the caller's Graphics is
        // left as it was.
        g2.translate(aX, aY);
        g2.rotate(NINETY_DEGREES);
        g2.drawString(label, K_BUFFER_SPACE, -descent);
        g2.rotate(-NINETY_DEGREES);
        g2.translate(-aX, -aY);
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

}
