package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The key constants repeat the base bundle's values. Each one must equal its base counterpart;
 * otherwise the Japanese text is stored under a different key, and lookups fall back to the base
 * bundle's text.
 */
@Version("%full_filespec: ShowAndHidePathToConflictActionBundle_ja.java,2:java:BJ#1 %")
public class ShowAndHidePathToConflictActionBundle_ja extends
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
        { "Name", "フルパスの表示/非表示(L)" },
        { "ShortDescription", "コンフリクトしているオブジェクトのフルパスを表示/非表示" }, 
        { "MNEMONIC", 'L' },
        { ShowAndHidePathToConflictActionBundle_ja.DISABLED_NAME, "フルパスの表示/非表示" }, 
        { ShowAndHidePathToConflictActionBundle_ja.DISABLED_SHORT_DESCRIPTION,
                "コンフリクトしているオブジェクトのフルパスを表示/非表示" }, 
        { ShowAndHidePathToConflictActionBundle_ja.SHOW_NAME, "フルパスの表示" },
        { ShowAndHidePathToConflictActionBundle_ja.SHOW_SHORT_DESCRIPTION,
                "コンフリクトしているオブジェクトのフルパスを表示" },
        { ShowAndHidePathToConflictActionBundle_ja.HIDE_NAME, "フルパスの非表示" },
        { ShowAndHidePathToConflictActionBundle_ja.HIDE_SHORT_DESCRIPTION,
                "コンフリクトしているオブジェクトのフルパスを非表示" } };
}
