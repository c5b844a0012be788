/*
 * Supplies the Japanese-locale (_ja) label, description, icon path, mnemonic and Ctrl+B shortcut
 * for one action as a ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: BackQueryActionBundle_ja.java,2:java:BJ#1 %")
public class BackQueryActionBundle_ja extends ListResourceBundle
{

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }


    /**
     * SMALL_ICON_PATH is a plain path string, identical in the _zh bundle. MNEMONIC (a Character)
     * and ACCELERATOR (a KeyStroke) are not Strings and must be read with getObject.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u524d\u306e\u30af\u30a8\u30ea\u30fc\u306b\u623b\u308b(B)..."},
        {"ShortDescription", "\u524d\u306e\u30af\u30a8\u30ea\u30fc\u306b\u623b\u308b" },
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/backArrow.gif"},
        {"MNEMONIC", Character.valueOf('B') },
        {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK)}
    };
}
