package com.torlavex.cm.ccm_client.external.SlidePanel;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Two icons drawn as one: the first icon placed at a side (TOP, BOTTOM, LEFT or RIGHT, from
 * {@link SwingConstants}) of the second, the smaller one aligned along the other axis.
 */
@Version("%full_filespec: CompositeIcon.java,1:java:J#1 %")
public class CompositeIcon implements Icon, SwingConstants {

    private final Icon icon1;
    private final Icon icon2;
    private final int position;
    private final int horizontalAlignment;
    private final int verticalAlignment;

    /**
     * The first icon above the second, both centered.
     */
    public CompositeIcon(Icon icon1, Icon icon2) {
        this(icon1, icon2, TOP, CENTER, CENTER);
    }

    /**
     * @param icon1 the icon placed at a side of the other
     * @param icon2 the other icon
     * @param position where icon1 goes: TOP, BOTTOM, LEFT or RIGHT of icon2
     * @param horizontalAlignment LEFT, CENTER or RIGHT: of the narrower icon when stacked
     * @param verticalAlignment TOP, CENTER or BOTTOM: of the lower icon when side by side
     */
    public CompositeIcon(Icon icon1, Icon icon2, int position, int horizontalAlignment, int verticalAlignment) {
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.position = position;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    private boolean isStacked() {
        return position == TOP || position == BOTTOM;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int width = getIconWidth();
        int height = getIconHeight();
        if (isStacked()) {
            Icon upper = position == TOP ? icon1 : icon2;
            Icon lower = position == TOP ? icon2 : icon1;
            upper.paintIcon(c, g, x + align(width, upper.getIconWidth(), horizontalAlignment, LEFT, RIGHT), y);
            lower.paintIcon(c, g, x + align(width, lower.getIconWidth(), horizontalAlignment, LEFT, RIGHT),
                y + upper.getIconHeight());
        } else {
            Icon left = position == LEFT ? icon1 : icon2;
            Icon right = position == LEFT ? icon2 : icon1;
            left.paintIcon(c, g, x, y + align(height, left.getIconHeight(), verticalAlignment, TOP, BOTTOM));
            right.paintIcon(c, g, x + left.getIconWidth(),
                y + align(height, right.getIconHeight(), verticalAlignment, TOP, BOTTOM));
        }
    }

    /** Offset of a part of the given size in the whole. */
    private static int align(int whole, int part, int alignment, int start, int end) {
        if (alignment == start) {
            return 0;
        }
        if (alignment == end) {
            return whole - part;
        }
        return (whole - part) / 2;
    }

    public int getIconWidth() {
        return isStacked() ? Math.max(icon1.getIconWidth(), icon2.getIconWidth())
            : icon1.getIconWidth() + icon2.getIconWidth();
    }

    public int getIconHeight() {
        return isStacked() ? icon1.getIconHeight() + icon2.getIconHeight()
            : Math.max(icon1.getIconHeight(), icon2.getIconHeight());
    }
}
