/*
 * Draws a titled border whose title is a Swing component instead of text. getBorderInsets reserves
 * room for the component's preferred height according to titlePosition, and getComponentRect
 * places the component within those insets by position and justification. paintBorder shifts the
 * inner border so its edge runs through or beside the title area, blanks the title area with the
 * host's background and asks the component to repaint. Painting and the component rectangle both
 * need a non-null title component.
 */
package com.torlavex.cm.ccm_client.external.CompTitledPane;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A <code>TitledBorder</code> that shows a <code>JComponent</code> as its title within a <code>Border</code>.
 * @see TitledBorder
 */
@Version("%full_filespec: CompTitledBorder.java,5:java:J#1 %")
public class CompTitledBorder extends TitledBorder {
    /**
     * When null, getBorderInsets returns only the margins, with no title space.
     */
    protected JComponent component;

    public CompTitledBorder(JComponent component) {
        this(null, component, LEFT, TOP);
    }

    public CompTitledBorder(Border border) {
        this(border, null, LEFT, TOP);
    }

    public CompTitledBorder(Border border, JComponent component) {
        this(border, component, LEFT, TOP);
    }

    public CompTitledBorder(Border border, JComponent component, int titleJustification, int titlePosition) {
        super(border, null, titleJustification, titlePosition, null, null);
        this.component = component;

        // With no border given, the field takes TitledBorder's look-and-feel default border.
        if (border == null) {
            this.border = super.getBorder();
        }
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Starts 2 pixels inside every edge; the switch below moves only the top or bottom edge.
        Rectangle borderRect = new Rectangle(x + 2, y + 2, width - 4, height - 4);
        Insets borderInsets;

        if (this.border != null) {
            borderInsets = this.border.getBorderInsets(c);
        } else {
            borderInsets = new Insets(0, 0, 0, 0);
        }

        Rectangle compBounds = new Rectangle(x, y, width, height);
        Insets insets = getBorderInsets(c);
        Rectangle compRect = getComponentRect(compBounds, insets);

        switch (this.titlePosition) {
        case DEFAULT_POSITION:
        case TOP:
            // Example: an inner top inset of 1 and a 20-pixel component give insets.top 24, so
            // topAdjust = 12 - 1 - 2 = 9 and the border line starts at y + 11, about the
            // component's middle.
            int topAdjust = (insets.top / 2) - borderInsets.top - 2;
            borderRect.y += topAdjust;
            borderRect.height -= topAdjust;

            break;
        case ABOVE_TOP:
            // Above-top and below-bottom titles sit wholly outside the border, which is moved by
            // the full component height plus a 2-pixel gap.
            int diff = compRect.height + 2;
            borderRect.y += diff;
            borderRect.height -= diff;

            break;
        case BOTTOM:
            int bottomAdjust = (insets.bottom / 2) - borderInsets.bottom - 2;
            borderRect.height -= bottomAdjust;

            break;
        case BELOW_BOTTOM:
            borderRect.height -= compRect.height + 2;

            break;
        default:
            break;
        }

        this.border.paintBorder(c, g, borderRect.x, borderRect.y, borderRect.width, borderRect.height);

        Color col = g.getColor();
        g.setColor(c.getBackground());
        // Paints the background over the title rectangle so the border line does not show through
        // the component; the graphics color is restored afterwards.
        g.fillRect(compRect.x - (width - borderRect.width), compRect.y, compRect.width, compRect.height);
        g.setColor(col);

        // The component is not painted here; repaint only schedules it.
        this.component.repaint();
    }

    /**
     * Fills and returns the passed insets object; the one-argument form used by paintBorder routes
     * here with a fresh Insets.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        Insets borderInsets;

        if (this.border != null) {
            borderInsets = this.border.getBorderInsets(c);
        } else {
            borderInsets = new Insets(0, 0, 0, 0);
        }

        // Every side gets a 4-pixel margin beyond the inner border's own insets.
        insets.top = 4 + borderInsets.top;
        insets.right = 4 + borderInsets.right;
        insets.bottom = 4 + borderInsets.bottom;
        insets.left = 4 + borderInsets.left;

        if ((c == null) || (this.component == null)) {
            return insets;
        }

        int compHeight = 0;

        if (this.component != null) {
            compHeight = this.component.getPreferredSize().height;
        }

        switch (this.titlePosition) {
        case ABOVE_TOP:
        case BELOW_TOP:
            insets.top += compHeight + 2;

            break;
        case DEFAULT_POSITION:

        case TOP:
            // For a title on the line, only the part of the component taller than the inner border
            // adds space; a 20-pixel component over a 1-pixel top inset adds 19.
            insets.top += Math.max(compHeight, borderInsets.top) - borderInsets.top;

            break;
        case BOTTOM:
            insets.bottom += Math.max(compHeight, borderInsets.bottom) - borderInsets.bottom;

            break;
        case ABOVE_BOTTOM:

        case BELOW_BOTTOM:
            insets.bottom += compHeight + 2;

            break;
        default:
            break;
        }

        return insets;
    }

    public JComponent getTitleComponent() {
        return this.component;
    }

    /**
     * The new component's preferred size is used the next time insets or positions are computed.
     */
    public void setTitleComponent(JComponent c) {
        this.component = c;
    }

    /**
     * Helper method to compute bounding rectangle for the title component.
     * @param compBounds the bounding rectangle for the border
     * @param insets an Insets object containing the border's insets
     * @return the bounding rectangle for the border's title
     */
    public Rectangle getComponentRect(Rectangle compBounds, Insets insets) {
        // Positions are relative to the border's origin; width and height come from the preferred
        // size.
        Dimension compDim = this.component.getPreferredSize();
        Rectangle compRect = new Rectangle(0, 0, compDim.width, compDim.height);

        switch (this.titlePosition) {
        case ABOVE_TOP:
            compRect.y = 2;

            break;
        case DEFAULT_POSITION:
        case TOP:
            // Centers the component vertically in the top inset, less 2-pixel margins at each end;
            // with insets.top 24 and height 20 this gives y = 2 + 0 = 2.
            compRect.y = 2 + (((insets.top - 2) - 2 - compDim.height) / 2);

            break;
        case BELOW_TOP:
            compRect.y = insets.top - compDim.height - 2;

            break;
        case ABOVE_BOTTOM:
            compRect.y = compBounds.height - insets.bottom + 2;

            break;
        case BOTTOM:
            compRect.y = (compBounds.height - insets.bottom) + 2 + (((insets.bottom - 2) - 2 - compDim.height) / 2);

            break;
        case BELOW_BOTTOM:
            compRect.y = compBounds.height - compDim.height - 2;

            break;
        default:
            break;
        }

        switch (this.titleJustification) {
        case DEFAULT_JUSTIFICATION:

        case LEFT:
            compRect.x = 5 + insets.left;

            break;
        case CENTER:
            // Example: a 200-pixel-wide border and a 60-pixel component give x = 70.
            compRect.x = (compBounds.width - compRect.width) / 2;

            break;
        case RIGHT:
            compRect.x = compBounds.width - insets.right - 5 - compRect.width;

            break;
        default:
            break;
        }

        return compRect;
    }
}
