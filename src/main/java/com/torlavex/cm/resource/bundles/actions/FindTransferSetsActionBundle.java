/*
 * Supplies the English resources for the action that starts a transfer set search; the mnemonic is
 * a Character, not a String.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindTransferSetsActionBundle.java,1:java:J#1 %")
public class FindTransferSetsActionBundle extends ListResourceBundle
{
    /**
     * Returns the static table, which ListResourceBundle turns into its lookup map.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Find Transfer Sets..." },
        { "MENU_TEXT", "Transfer Sets..." },
        { "ShortDescription", "Start finding transfer sets" },
        { "MNEMONIC", 'S' },
    };
}
