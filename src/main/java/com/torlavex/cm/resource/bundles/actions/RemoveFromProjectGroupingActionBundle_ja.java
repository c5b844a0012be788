/*
 * Supplies Japanese-locale resources for an action whose label and tooltip vary by case. Besides
 * the plain Name and ShortDescription, it holds one name and one description for each case key.
 * Those keys are declared as public constants so code can look them up without repeating string
 * literals. getContents returns the shared static table, which ListResourceBundle reads to answer
 * lookups.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Keys missing here are looked up in any parent bundle that ResourceBundle.getBundle links in.
 */
@Version("%full_filespec: RemoveFromProjectGroupingActionBundle_ja.java,2:java:BJ#1 %")
public class RemoveFromProjectGroupingActionBundle_ja extends ListResourceBundle {
    /**
     * Each constant's value equals its name and must match a key string in contents exactly; a
     * mismatch makes getString throw MissingResourceException for that key.
     */
    public static final String NAME_OBJECT                      = "NAME_OBJECT";
    public static final String NAME_TASK                        = "NAME_TASK";
    public static final String NAME_TASK_SELECTED_PG            = "NAME_TASK_SELECTED_PG";
    public static final String NAME_MEMBERSHIP_CONFLICT         = "NAME_MEMBERSHIP_CONFLICT";
    public static final String NAME_MIXED                       = "NAME_MIXED";
    /**
     * These description keys pair one-to-one with the five NAME_ keys above, one for each case.
     */
    public static final String SHORT_DESCRIPTION_OBJECT         = "SHORT_DESCRIPTION_OBJECT";
    public static final String SHORT_DESCRIPTION_TASK           = "SHORT_DESCRIPTION_TASK";
    public static final String SHORT_DESCRIPTION_TASK_SELECTED_PG = "SHORT_DESCRIPTION_TASK_SELECTED_PG";
    public static final String SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT = "SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT";
    public static final String SHORT_DESCRIPTION_MIXED          = "SHORT_DESCRIPTION_MIXED";

	/**
	 * Returns the same array on every call; ListResourceBundle copies its pairs into its own
	 * lookup map, rejecting a null key or value with NullPointerException.
	 */
	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
    /**
     * Several keys hold identical text, so editing one entry leaves the others unchanged and each
     * copy must be updated on its own. SMALL_ICON_PATH is a plain path string, and MNEMONIC is a
     * Character that must be read with getObject because getString would throw ClassCastException.
     */
    static final Object[][] contents = {
		
		{ "Name", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664(G)..." },
		{ "NAME_OBJECT"              , "\u30bf\u30b9\u30af\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664" },
	    { "NAME_TASK"                , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664" },
	    { "NAME_TASK_SELECTED_PG"    , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664..." },
	    { "NAME_MEMBERSHIP_CONFLICT" , "\u30bf\u30b9\u30af\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664" },
	    { "NAME_MIXED"               , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664..." },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/removeFromProjectGrouping.gif"},		
		{ "ShortDescription", "\u9078\u629e\u3057\u305f\u30bf\u30b9\u30af\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664" },
	    { "SHORT_DESCRIPTION_OBJECT" , "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u95a2\u9023\u30bf\u30b9\u30af\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664"        },
	    { "SHORT_DESCRIPTION_TASK"   , "\u9078\u629e\u3057\u305f\u30bf\u30b9\u30af\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664"       },
	    { "SHORT_DESCRIPTION_TASK_SELECTED_PG", "\u9078\u629e\u3057\u305f\u30bf\u30b9\u30af\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664"       },
	    { "SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT", "\u9078\u629e\u3057\u305f\u30bf\u30b9\u30af\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664"       },
	    { "SHORT_DESCRIPTION_MIXED"  , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u524a\u9664" },
	    { "MNEMONIC", 'G'},
	};
}
