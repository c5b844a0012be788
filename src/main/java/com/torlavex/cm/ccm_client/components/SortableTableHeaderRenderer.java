package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.external.SlidePanel.CompositeIcon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of a column that can be sorted and filtered: the header of the look and feel,
 * with the column's sort arrow and, while the column is filtered, a filter mark after its name.
 */
@Version("%full_filespec: SortableTableHeaderRenderer.java,1:java:J#1 %")
public class SortableTableHeaderRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private static final Icon FILTER_ICON = new FilterIcon();

    private SortOrder sortOrder = SortOrder.UNSORTED;
    /** Rank of the column among the sorted columns: 0 for the first sort key. */
    private int sortRank;
    private boolean filtered;

    public SortableTableHeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.LEADING);
    }

    /**
     * @param order the order the column is sorted in; UNSORTED shows no arrow
     */
    public void setSortIcon(SortOrder order) {
        setSortIcon(order, 0);
    }

    /**
     * @param order the order the column is sorted in; UNSORTED shows no arrow
     * @param rank the rank of the column among the sort keys, 0 for the first; the arrow of a
     *        later key carries its number (2, 3...)
     */
    public void setSortIcon(SortOrder order, int rank) {
        sortOrder = order == null ? SortOrder.UNSORTED : order;
        sortRank = rank;
    }

    /**
     * @param isFiltered whether the column is filtered
     */
    public void setFilterIcon(boolean isFiltered) {
        filtered = isFiltered;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component component = null;
        JTableHeader header = table == null ? null : table.getTableHeader();
        if (header != null) {
            TableCellRenderer lafRenderer = header.getDefaultRenderer();
            if (lafRenderer != this && !(lafRenderer instanceof SortableTableHeaderRenderer)) {
                component = lafRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
        if (!(component instanceof JLabel)) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            component = this;
        }
        JLabel label = (JLabel) component;
        label.setHorizontalTextPosition(SwingConstants.LEADING);
        label.setIcon(getIcon(sortOrder, sortRank, filtered));
        return label;
    }

    private static Icon getIcon(SortOrder order, int rank, boolean filtered) {
        Icon sortIcon = null;
        if (order == SortOrder.ASCENDING) {
            sortIcon = UIManager.getIcon("Table.ascendingSortIcon");
        } else if (order == SortOrder.DESCENDING) {
            sortIcon = UIManager.getIcon("Table.descendingSortIcon");
        }
        if (sortIcon != null && rank > 0) {
            sortIcon = new CompositeIcon(sortIcon, new RankIcon(rank + 1),
                SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER);
        }
        if (!filtered) {
            return sortIcon;
        }
        if (sortIcon == null) {
            return FILTER_ICON;
        }
        return new CompositeIcon(FILTER_ICON, sortIcon,
            SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER);
    }

    /** The number of a later sort key, in a small font. */
    private static class RankIcon implements Icon {

        private final String text;

        RankIcon(int number) {
            text = Integer.toString(number);
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            g.setFont(c.getFont().deriveFont(c.getFont().getSize2D() * 0.75f));
            g.drawString(text, x + 1, y + g.getFontMetrics().getAscent());
        }

        public int getIconWidth() {
            return 7 * text.length() + 2;
        }

        public int getIconHeight() {
            return 10;
        }
    }

    /** A small funnel. */
    private static class FilterIcon implements Icon {

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            int[] xs = {x + 1, x + 9, x + 6, x + 6, x + 4, x + 4};
            int[] ys = {y + 1, y + 1, y + 5, y + 9, y + 9, y + 5};
            g.fillPolygon(xs, ys, xs.length);
        }

        public int getIconWidth() {
            return 11;
        }

        public int getIconHeight() {
            return 10;
        }
    }
}
