/*
 * Provides the English resources for the action that starts the change request tool. Its Name is a
 * pattern with an unfilled {0} placeholder, so the raw value needs one argument formatted in
 * before it reads as a label.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: LaunchChangeRequestToolActionBundle.java,13:java:J#1 %")
public class LaunchChangeRequestToolActionBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Start {0}" },
        { "ShortDescription", "Start the change request tool" },
        { "MNEMONIC", 'N' },
    };
}
