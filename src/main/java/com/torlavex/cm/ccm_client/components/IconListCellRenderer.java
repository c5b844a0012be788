package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer that shows an {@link IconListEntry} with its icon and text; other values
 * are shown as their text.
 */
@Version("%full_filespec: IconListCellRenderer.java,1:java:J#1 %")
public class IconListCellRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof IconListEntry) {
            setIcon(((IconListEntry) value).getIcon());
            setText(((IconListEntry) value).getText());
        }
        return this;
    }
}
