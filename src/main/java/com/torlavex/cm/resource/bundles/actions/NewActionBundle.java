/*
 * Holds the English name, menu text, tooltip, icon path and mnemonic for the action that creates
 * or copies objects.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: NewActionBundle.java,4:java:J#1 %")
public class NewActionBundle extends ListResourceBundle
{
    /**
     * Returns the static array directly to ListResourceBundle.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "New" },
        { "MENU_TEXT", "New" },
        { "ShortDescription", "Create/Copy Objects" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif" }, 
        { "MNEMONIC", 'N' }, 
    };
}
