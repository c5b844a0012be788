/*
 * Holds the name, icon path, tooltip and mnemonic for the action that invokes the make utility.
 * The icon path is wrapped over two source lines but is a single string.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: MakeActionBundle.java,12:java:J#1 %")
public class MakeActionBundle extends ListResourceBundle
{
    /**
     * Returns the static array itself.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
            { "Name", "Make..." },
            { "SMALL_ICON_PATH",
                    "/com/torlavex/cm/resource/images/makefileFileTypeIcon.gif" },
            { "ShortDescription", "Invoke the make utility" },
            { "MNEMONIC", 'A' },
    };
}
