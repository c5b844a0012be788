package com.torlavex.cm.ccm_client.external.splitter;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingConstants;

/**
 * Lays out the components of a container in a row, with a {@link SplitterBar} between two
 * components. Each component is added with an Integer weight (null: 1) and gets a share of the
 * space, less the bars, in proportion to its weight. Hidden components take no space; a bar shows
 * only between two shown components. Dragging a bar moves space between its neighbours and
 * changes their weights.
 * <p>
 * {@link SwingConstants#HORIZONTAL}: horizontal bars, components one above the other;
 * {@link SwingConstants#VERTICAL}: upright bars, components side by side.
 */
@Version("%full_filespec: SplitterLayout.java,1:java:J#1 %")
public class SplitterLayout implements LayoutManager2 {

    public static final int HORIZONTAL = SwingConstants.HORIZONTAL;
    public static final int VERTICAL = SwingConstants.VERTICAL;

    /** Smallest size a component is dragged down to, in pixels. */
    private static final int MIN_SIZE = 20;

    private final int orientation;
    private final Map<Component, Integer> weights = new WeakHashMap<Component, Integer>();

    public SplitterLayout(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * @param comp a component of the container
     * @return the weight it was added with (or was given by dragging), or null for a bar
     */
    public Integer getComponentWeight(Component comp) {
        return weights.get(comp);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        if (!(comp instanceof SplitterBar)) {
            weights.put(comp, constraints instanceof Integer ? (Integer) constraints : Integer.valueOf(1));
        }
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    public void removeLayoutComponent(Component comp) {
        weights.remove(comp);
    }

    /** The shown components and the bars between them, in order. */
    private List<Component> shown(Container parent) {
        List<Component> result = new ArrayList<Component>();
        for (Component comp : parent.getComponents()) {
            boolean afterComponent = !result.isEmpty() && !(result.get(result.size() - 1) instanceof SplitterBar);
            if (comp instanceof SplitterBar) {
                if (afterComponent) {
                    result.add(comp);
                }
            } else if (comp.isVisible() && !afterComponent) {
                result.add(comp);
            }
        }
        // no trailing bar
        if (!result.isEmpty() && result.get(result.size() - 1) instanceof SplitterBar) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int width = parent.getWidth() - insets.left - insets.right;
            int height = parent.getHeight() - insets.top - insets.bottom;
            int length = orientation == VERTICAL ? width : height;

            List<Component> shown = shown(parent);
            int free = length;
            long totalWeight = 0;
            for (Component comp : shown) {
                if (comp instanceof SplitterBar) {
                    free -= SplitterBar.SIZE;
                } else {
                    totalWeight += weight(comp);
                }
            }
            free = Math.max(0, free);

            for (Component comp : parent.getComponents()) {
                if (!shown.contains(comp)) {
                    comp.setBounds(0, 0, 0, 0);
                }
            }
            int pos = 0;
            long weightSoFar = 0;
            int lastComponent = -1;
            for (int i = 0; i < shown.size(); i++) {
                if (!(shown.get(i) instanceof SplitterBar)) {
                    lastComponent = i;
                }
            }
            for (int i = 0; i < shown.size(); i++) {
                Component comp = shown.get(i);
                int size;
                if (comp instanceof SplitterBar) {
                    size = SplitterBar.SIZE;
                } else {
                    weightSoFar += weight(comp);
                    // The last component takes the rounding rest.
                    int end = i == lastComponent ? free : (int) (free * weightSoFar / Math.max(1, totalWeight));
                    int start = (int) (free * (weightSoFar - weight(comp)) / Math.max(1, totalWeight));
                    size = end - start;
                }
                if (orientation == VERTICAL) {
                    comp.setBounds(insets.left + pos, insets.top, size, height);
                } else {
                    comp.setBounds(insets.left, insets.top + pos, width, size);
                }
                pos += size;
            }
        }
    }

    private int weight(Component comp) {
        Integer weight = weights.get(comp);
        return weight == null ? 1 : Math.max(1, weight.intValue());
    }

    /**
     * Moves the bar by delta pixels: the component before it grows and the one after it shrinks
     * (or the other way), down to a small minimum. The shown components' weights become their
     * sizes.
     * @param bar a bar of the container
     * @param delta pixels along the layout's axis
     */
    void moveBar(SplitterBar bar, int delta) {
        Container parent = bar.getParent();
        List<Component> shown = shown(parent);
        int index = shown.indexOf(bar);
        if (index <= 0 || index >= shown.size() - 1) {
            return;
        }
        for (Component comp : shown) {
            if (!(comp instanceof SplitterBar)) {
                weights.put(comp, Integer.valueOf(Math.max(1, size(comp))));
            }
        }
        Component before = shown.get(index - 1);
        Component after = shown.get(index + 1);
        int sizeBefore = size(before);
        int sizeAfter = size(after);
        int move = Math.max(MIN_SIZE - sizeBefore, Math.min(delta, sizeAfter - MIN_SIZE));
        if (sizeBefore + move < MIN_SIZE || sizeAfter - move < MIN_SIZE) {
            return;
        }
        weights.put(before, Integer.valueOf(sizeBefore + move));
        weights.put(after, Integer.valueOf(sizeAfter - move));
        parent.invalidate();
        parent.validate();
    }

    private int size(Component comp) {
        return orientation == VERTICAL ? comp.getWidth() : comp.getHeight();
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /** The sum of the sizes along the axis, the largest across it. */
    private Dimension layoutSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            int along = 0;
            int across = 0;
            for (Component comp : shown(parent)) {
                Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                along += orientation == VERTICAL ? d.width : d.height;
                across = Math.max(across, orientation == VERTICAL ? d.height : d.width);
            }
            Insets insets = parent.getInsets();
            return orientation == VERTICAL
                ? new Dimension(along + insets.left + insets.right, across + insets.top + insets.bottom)
                : new Dimension(across + insets.left + insets.right, along + insets.top + insets.bottom);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
        // sizes are computed at each layout
    }
}
