/*
 * Provides the English resources for the action that moves forward through query history: name,
 * tooltip, icon path, mnemonic and keyboard accelerator.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ForwardQueryActionBundle.java,J#8:java:UJ#1 %")
public class ForwardQueryActionBundle extends ListResourceBundle
{
    /**
     * The table's ACCELERATOR value is a KeyStroke built once at class initialisation, Ctrl+F from
     * VK_F with CTRL_MASK, and it is read back with getObject.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Go forward to previous query..." },
        { "ShortDescription", "Go forward to previous query" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/forwardArrow.gif" },
        { "MNEMONIC", 'F' },
        { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F,ActionEvent.CTRL_MASK) },
    };
}
