/*
 * Holds the English key/value pairs for the find-baselines action. MNEMONIC is a boxed Character,
 * so it has to be read with getObject; getString would fail its cast to String.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindBaselinesActionBundle.java,J#8:java:UJ#1 %")
public class FindBaselinesActionBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents = 
    {
        { "Name", "Find Baselines..." },
        { "MENU_TEXT", "Baselines..." },
        { "ShortDescription", "Start finding baselines" },
        { "MNEMONIC", 'B' },
    };
}
