package com.torlavex.cm.ccm_client.external.SlidePanel;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

/**
 * An icon that draws a text upright: its letters one below the other (ROTATE_NONE), or turned
 * a quarter to the left (ROTATE_LEFT, read bottom to top) or to the right (ROTATE_RIGHT, read top
 * to bottom). The text takes the component's font and colour; its size is computed again when
 * the component's "font" property changes.
 */
@Version("%full_filespec: VTextIcon.java,1:java:J#1 %")
public class VTextIcon implements Icon, PropertyChangeListener {

    public static final int ROTATE_NONE = 0x01;
    public static final int ROTATE_LEFT = 0x02;
    public static final int ROTATE_RIGHT = 0x04;

    /** Space before and after the text, in pixels. */
    private static final int PADDING = 2;

    private final Component component;
    private final String label;
    private final int rotation;
    private int width;
    private int height;

    /**
     * @param component the component the icon is drawn on
     * @param label the text
     * @param rotation ROTATE_NONE, ROTATE_LEFT or ROTATE_RIGHT
     */
    public VTextIcon(Component component, String label, int rotation) {
        this.component = component;
        this.label = label;
        this.rotation = rotation;
        computeSize();
        component.addPropertyChangeListener("font", this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        computeSize();
        component.invalidate();
    }

    private void computeSize() {
        FontMetrics fm = component.getFontMetrics(component.getFont());
        if (rotation == ROTATE_LEFT || rotation == ROTATE_RIGHT) {
            width = fm.getHeight();
            height = fm.stringWidth(label) + 2 * PADDING;
        } else {
            int widest = 0;
            for (int i = 0; i < label.length(); i++) {
                widest = Math.max(widest, fm.charWidth(label.charAt(i)));
            }
            width = widest;
            height = fm.getHeight() * label.length() + 2 * PADDING;
        }
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(c.isEnabled() ? c.getForeground() : java.awt.Color.GRAY);
            g2.setFont(component.getFont());
            FontMetrics fm = g2.getFontMetrics();
            if (rotation == ROTATE_RIGHT) {
                g2.translate(x + fm.getDescent(), y + PADDING);
                g2.rotate(Math.PI / 2);
                g2.drawString(label, 0, 0);
            } else if (rotation == ROTATE_LEFT) {
                g2.translate(x + fm.getAscent(), y + height - PADDING);
                g2.rotate(-Math.PI / 2);
                g2.drawString(label, 0, 0);
            } else {
                int line = y + PADDING + fm.getAscent();
                for (int i = 0; i < label.length(); i++) {
                    char ch = label.charAt(i);
                    g2.drawString(String.valueOf(ch), x + (width - fm.charWidth(ch)) / 2, line);
                    line += fm.getHeight();
                }
            }
        } finally {
            g2.dispose();
        }
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
