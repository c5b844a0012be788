package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import javax.swing.Icon;

/**
 * An entry of a list or combo box shown with an icon and a text by {@link IconListCellRenderer}.
 * Two entries are equal when their texts are.
 */
@Version("%full_filespec: IconListEntry.java,1:java:J#1 %")
public class IconListEntry {

    private final Icon icon;
    private final String text;

    /**
     * An entry without an icon.
     * @param text the text shown
     */
    public IconListEntry(String text) {
        this(null, text);
    }

    /**
     * @param icon the icon shown, or null
     * @param text the text shown
     */
    public IconListEntry(Icon icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IconListEntry && String.valueOf(text).equals(String.valueOf(((IconListEntry) obj).text));
    }

    @Override
    public int hashCode() {
        return String.valueOf(text).hashCode();
    }
}
