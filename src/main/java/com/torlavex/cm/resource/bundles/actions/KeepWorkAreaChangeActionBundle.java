/*
 * Holds the English text for the action that writes work area changes to the database, including a
 * MESSAGE entry with progress wording.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: KeepWorkAreaChangeActionBundle.java,14:java:J#1 %")
public class KeepWorkAreaChangeActionBundle extends ListResourceBundle
{
    /**
     * Returns the shared table; every value is a String except MNEMONIC, which is a boxed
     * Character.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Keep Work Area Changes" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateDB.gif" },
        { "ShortDescription", "Keep Work Area Changes" },
        { "MESSAGE", "Updating database with work area change(s)..." },
        { "MNEMONIC", 'K' },
    };
}
