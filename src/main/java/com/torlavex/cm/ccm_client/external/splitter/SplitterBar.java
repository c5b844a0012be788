package com.torlavex.cm.ccm_client.external.splitter;

import com.torlavex.cm.annotations.Version;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The bar between two components of a container laid out by a {@link SplitterLayout}. Dragging
 * it moves the space between its two neighbours.
 */
@Version("%full_filespec: SplitterBar.java,1:java:J#1 %")
public class SplitterBar extends JComponent {

    private static final long serialVersionUID = 1L;

    /** Thickness of a bar, in pixels. */
    public static final int SIZE = 5;

    private int dragStart;

    public SplitterBar() {
        setBackground(UIManager.getColor("SplitPane.background"));
        MouseAdapter dragger = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                setCursor(Cursor.getPredefinedCursor(isVertical() ? Cursor.E_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
            }

            @Override
            public void mousePressed(MouseEvent e) {
                dragStart = position(e);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                int delta = position(e) - dragStart;
                if (delta != 0 && getParent() != null && getParent().getLayout() instanceof SplitterLayout) {
                    ((SplitterLayout) getParent().getLayout()).moveBar(SplitterBar.this, delta);
                    // The bar has moved by what was taken; later drags count from its new place.
                    dragStart = position(e);
                }
            }
        };
        addMouseListener(dragger);
        addMouseMotionListener(dragger);
    }

    /** The position of the event along the layout's axis, in the parent's coordinates. */
    private int position(MouseEvent e) {
        return isVertical() ? e.getX() + getX() : e.getY() + getY();
    }

    /** true when the bar stands upright, between components side by side. */
    private boolean isVertical() {
        return getParent() != null && getParent().getLayout() instanceof SplitterLayout
            && ((SplitterLayout) getParent().getLayout()).getOrientation() == SplitterLayout.VERTICAL;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(SIZE, SIZE);
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(UIManager.getColor("controlShadow"));
        if (isVertical()) {
            g.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());
        } else {
            g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
        }
    }
}
