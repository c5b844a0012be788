/*
 * Supplies the Chinese-locale (_zh) label, description, icon path, mnemonic and Ctrl+B shortcut
 * for one action as a ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: BackQueryActionBundle_zh.java,2:java:BJ#1 %")
public class BackQueryActionBundle_zh extends ListResourceBundle
{

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }


    /**
     * Only Name and ShortDescription differ from the _ja bundle. The icon path, the 'B' mnemonic
     * shown as (B) in Name, and the Ctrl+B accelerator are the same.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u8fd4\u56de\u5230\u4e0a\u4e2a\u67e5\u8be2(B)..."},
        {"ShortDescription", "\u8fd4\u56de\u5230\u4e0a\u4e2a\u67e5\u8be2" },
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/backArrow.gif"},
        {"MNEMONIC", Character.valueOf('B') },
        {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK)}
    };
}
