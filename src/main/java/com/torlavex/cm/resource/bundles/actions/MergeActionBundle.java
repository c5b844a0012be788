/*
 * Supplies English text for the merge action in two variants, one for merging selected objects and
 * one for merging work area and database files. The public constants name each variant's name,
 * description and progress message. The plain Name and ShortDescription keys hold the same text as
 * the object variant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: MergeActionBundle.java,19:java:J#1 %")
public class MergeActionBundle extends ListResourceBundle
{
    /**
     * Each constant's value equals its own identifier, so a caller passing the constant and the
     * row stored under it use the identical key.
     */
    public static final String SHORT_DESCRIPTION_OBJECT = "SHORT_DESCRIPTION_OBJECT";
    public static final String SHORT_DESCRIPTION_CONFLICT = "SHORT_DESCRIPTION_CONFLICT";
    public static final String NAME_OBJECT = "NAME_OBJECT";
    public static final String NAME_CONFLICT = "NAME_CONFLICT";
    public static final String MESSAGE_OBJECT = "MESSAGE_OBJECT"; 
    public static final String MESSAGE_CONFLICT = "MESSAGE_CONFLICT"; 

    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows use the constants as keys, so changing a constant's value renames the key for callers
     * and table at once.
     */
    static final Object[][] contents =
    {
        { "Name", "Merge" },
        { NAME_OBJECT, "Merge" },
        { NAME_CONFLICT, "Merge Work Area and Database Files" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/merge.gif" },
        { "ShortDescription", "Merge the selected objects" },
        { SHORT_DESCRIPTION_OBJECT, "Merge the selected objects" },
        { SHORT_DESCRIPTION_CONFLICT, "Merge Work Area and Database Files" },
        { MESSAGE_OBJECT, "Merging the selected files..." },
        { MESSAGE_CONFLICT,  "Merging work area and database files..." },
        { "MNEMONIC", 'M' },
    };
}
