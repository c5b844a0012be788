/*
 * Supplies the English resources for the help action, including an icon path and a keyboard
 * accelerator.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: HelpTopicsActionBundle.java,17:java:J#1 %")
public class HelpTopicsActionBundle extends ListResourceBundle
{
    /**
     * The accelerator in the table is F1 alone, because getKeyStroke receives VK_F1 with a
     * modifier value of 0.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Help" },
        { "ShortDescription", "Help" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/help.gif" },
        { "MNEMONIC", 'E' },
        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) },
    };
}
