package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Striped table cell renderer for cells whose value is a label: the cell shows the label's icon
 * and text. Other values are shown as their text, without an icon.
 */
@Version("%full_filespec: IconCellRenderer.java,1:java:J#1 %")
public class IconCellRenderer extends StripedTableCellRenderer {

    private static final long serialVersionUID = 1L;

    public IconCellRenderer() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof JLabel) {
            JLabel label = (JLabel) value;
            setText(label.getText());
            setIcon(label.getIcon());
            setHorizontalAlignment(label.getHorizontalAlignment());
        } else {
            setIcon(null);
        }
        return c;
    }
}
