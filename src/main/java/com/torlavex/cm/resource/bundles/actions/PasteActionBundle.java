/*
 * Supplies the English text for the paste action, including a progress MESSAGE with a {0}
 * placeholder and a Ctrl+V accelerator built from VK_V and CTRL_MASK.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: PasteActionBundle.java,15:java:J#1 %")
public class PasteActionBundle extends ListResourceBundle
{

    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * The MESSAGE value is a pattern rather than final text; whoever formats it must supply the
     * {0} argument.
     */
    static final Object[][] contents =
    {
        { "Name", "Paste" },
        { "ShortDescription", "Paste contents of clipboard" },
        { "MESSAGE", "Pasting object(s) from clipboard:{0}" },
        { "MNEMONIC", 'P' },
        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK) }, 
    };
}
