/*
 * Provides the Japanese-locale (_ja) label, description, mnemonic and keyboard shortcut for one
 * action as a ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: AssociateToCurrentTaskActionBundle_ja.java,2:java:BJ#1 %")
public class AssociateToCurrentTaskActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }


    /**
     * ACCELERATOR is a KeyStroke for Ctrl+D, built once at class initialisation, and it matches
     * the 'D' mnemonic. Neither it nor MNEMONIC is a String, so read both with getObject.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u30ab\u30ec\u30f3\u30c8\u30fb\u30bf\u30b9\u30af\u306b\u8ffd\u52a0(D)"},
        {"ShortDescription", "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u30ab\u30ec\u30f3\u30c8\u30fb\u30bf\u30b9\u30af\u306b\u8ffd\u52a0" },
        {"MNEMONIC", Character.valueOf('D')},
        {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK)}
    };
}
