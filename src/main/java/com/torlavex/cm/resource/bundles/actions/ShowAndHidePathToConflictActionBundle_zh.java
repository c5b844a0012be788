package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The key constants repeat the base bundle's values. Each one must equal its base counterpart;
 * otherwise the Chinese text is stored under a different key, and lookups fall back to the base
 * bundle's text.
 */
@Version("%full_filespec: ShowAndHidePathToConflictActionBundle_zh.java,2:java:BJ#1 %")
public class ShowAndHidePathToConflictActionBundle_zh extends
        ListResourceBundle {

    /** The identifying key for the disabled name */
    public static final String DISABLED_NAME = "DISABLED_NAME";

    /** The identifying key for the disabled short description */
    public static final String DISABLED_SHORT_DESCRIPTION = "DISABLED_SHORT_DESCRIPTION";

    /** The identifying key for the show name */
    public static final String SHOW_NAME = "SHOW_NAME";

    /** The identifying key for the show short description */
    public static final String SHOW_SHORT_DESCRIPTION = "SHOW_SHORT_DESCRIPTION";

    /** The identifying key for the hide name */
    public static final String HIDE_NAME = "HIDE_NAME";

    /** The identifying key for the hide short description */
    public static final String HIDE_SHORT_DESCRIPTION = "HIDE_SHORT_DESCRIPTION";
    
    /**
     * Gets the contents of the resource.
     * 
     * @return the contents of the resource
     */
    @Override
    protected Object[][] getContents() {
        // Name carries the (L) that matches MNEMONIC, while the DISABLED_ texts repeat Name and
        // ShortDescription without that suffix.
        return contents;
    }

    /** The single set of key-value pairs used by this bundle. */
    static final Object contents[][] = { 
        { "Name", "显示/隐藏完整路径(L)" },
        { "ShortDescription", "显示/隐藏有冲突的对象的完整路径" }, 
        { "MNEMONIC", 'L' },
        { ShowAndHidePathToConflictActionBundle_zh.DISABLED_NAME, "显示/隐藏完整路径" }, 
        { ShowAndHidePathToConflictActionBundle_zh.DISABLED_SHORT_DESCRIPTION,
                "显示/隐藏有冲突的对象的完整路径" }, 
        { ShowAndHidePathToConflictActionBundle_zh.SHOW_NAME, "显示完整路径" },
        { ShowAndHidePathToConflictActionBundle_zh.SHOW_SHORT_DESCRIPTION,
                "显示/隐藏有冲突的对象的完整路径" },
        { ShowAndHidePathToConflictActionBundle_zh.HIDE_NAME, "隐藏完整路径" },
        { ShowAndHidePathToConflictActionBundle_zh.HIDE_SHORT_DESCRIPTION,
                "隐藏有冲突的对象的完整路径" } };
}
