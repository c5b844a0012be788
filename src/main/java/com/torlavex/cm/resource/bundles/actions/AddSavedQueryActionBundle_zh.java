/*
 * Supplies Chinese text and the same icon path for the add-saved-query action, using the
 * SHORT_DESCRIPTION key spelling and giving it the same value as the Name.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: AddSavedQueryActionBundle_zh.java,2:java:BJ#1 %")
public class AddSavedQueryActionBundle_zh extends ListResourceBundle {
    /**
     * Key constants that match this table's spelling. Code written against the other action
     * bundles' ShortDescription key would miss this entry.
     */
    public static final String SMALL_ICON_PATH = "SMALL_ICON_PATH";
    public static final String SHORT_DESCRIPTION = "SHORT_DESCRIPTION";
    /*
     * (non-Javadoc)
     * 
     * @see java.util.ResourceBundle#getContents()
     */
    protected Object[][] getContents() {
        // Returns the shared table, which has no MNEMONIC entry.
        return contents;
    }

    /** The contents affiliated to the add saved query action. */
    static final Object[][] contents = { { "Name", "\u6DFB\u52A0\u5DF2\u4FDD\u5B58\u67E5\u8BE2" },
            { "SHORT_DESCRIPTION", "\u6DFB\u52A0\u5DF2\u4FDD\u5B58\u67E5\u8BE2" },
            { "SMALL_ICON_PATH",
                "/com/torlavex/cm/resource/images/addSavedQuery.gif" } };

}
