/*
 * Gives the name, tooltip and icon path for the action that enlarges the history font. There are
 * no MNEMONIC or MENU_TEXT keys, so lookups of those throw MissingResourceException unless a
 * parent bundle supplies them.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: IncreaseHistoryFontSizeActionBundle.java,J#2:java:BJ#1 %")
public class IncreaseHistoryFontSizeActionBundle extends ListResourceBundle
{
    /**
     * Returns the three-row static table.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Increase history font size" },
        { "ShortDescription", "Increase history font size" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/increaseFontSize.gif" }, 
    };
}
