/*
 * Supplies the Chinese-locale counterpart of the Japanese project-grouping bundle. It declares the
 * same public key constants and the same keys in its static table, which getContents returns for
 * ResourceBundle lookups.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveFromProjectGroupingActionBundle_zh.java,4:java:BJ#1 %")
public class RemoveFromProjectGroupingActionBundle_zh extends ListResourceBundle {
    /**
     * Values equal the constant names; callers using these constants depend on each string
     * appearing as a key in contents below, else lookup fails with MissingResourceException.
     */
    public static final String NAME_OBJECT                      = "NAME_OBJECT";
    public static final String NAME_TASK                        = "NAME_TASK";
    public static final String NAME_TASK_SELECTED_PG            = "NAME_TASK_SELECTED_PG";
    public static final String NAME_MEMBERSHIP_CONFLICT         = "NAME_MEMBERSHIP_CONFLICT";
    public static final String NAME_MIXED                       = "NAME_MIXED";
    public static final String SHORT_DESCRIPTION_OBJECT         = "SHORT_DESCRIPTION_OBJECT";
    public static final String SHORT_DESCRIPTION_TASK           = "SHORT_DESCRIPTION_TASK";
    public static final String SHORT_DESCRIPTION_TASK_SELECTED_PG = "SHORT_DESCRIPTION_TASK_SELECTED_PG";
    public static final String SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT = "SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT";
    public static final String SHORT_DESCRIPTION_MIXED          = "SHORT_DESCRIPTION_MIXED";

	/**
	 * Always returns the one shared table; ListResourceBundle builds its lookup map from it, so a
	 * null key or value throws NullPointerException.
	 */
	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
    /**
     * NAME_OBJECT and NAME_MIXED end in (G) like Name, while NAME_TASK and
     * NAME_MEMBERSHIP_CONFLICT do not. The three task description keys share one text with
     * ShortDescription, so each copy must be edited separately. MNEMONIC is a Character and is
     * read with getObject.
     */
    static final Object[][] contents = {
		
		{ "Name", "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70(G)..." },
		{ "NAME_OBJECT"              , "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70\u4efb\u52a1(G)" },
	    { "NAME_TASK"                , "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70" },
	    { "NAME_TASK_SELECTED_PG"    , "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70..." },
	    { "NAME_MEMBERSHIP_CONFLICT" , "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70\u4efb\u52a1" },
	    { "NAME_MIXED"               , "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70(G)..." },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/removeFromProjectGrouping.gif"},		
		{ "ShortDescription", "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70\u9009\u4e2d\u7684\u4efb\u52a1" },
	    { "SHORT_DESCRIPTION_OBJECT" , "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70\u9009\u4e2d\u5bf9\u8c61\u7684\u76f8\u5173\u4efb\u52a1"        },
	    { "SHORT_DESCRIPTION_TASK"   , "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70\u9009\u4e2d\u7684\u4efb\u52a1"       },
	    { "SHORT_DESCRIPTION_TASK_SELECTED_PG", "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70\u9009\u4e2d\u7684\u4efb\u52a1"       },
	    { "SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT", "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70\u9009\u4e2d\u7684\u4efb\u52a1"       },
	    { "SHORT_DESCRIPTION_MIXED"  , "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70" },
	    { "MNEMONIC", 'G'},
	};
}
