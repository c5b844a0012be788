/*
 * Provides the Chinese-locale (_zh) label, description, mnemonic and keyboard shortcut for one
 * action as a ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: AssociateToCurrentTaskActionBundle_zh.java,4:java:BJ#1 %")
public class AssociateToCurrentTaskActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }


    /**
     * The keys and non-text values match the _ja bundle exactly (Ctrl+D accelerator, 'D'
     * mnemonic), so only the two strings change with the locale.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u6dfb\u52a0\u5230\u5f53\u524d\u4efb\u52a1(D)"},
        {"ShortDescription", "\u5c06\u9009\u4e2d\u7684\u5bf9\u8c61\u6dfb\u52a0\u5230\u5f53\u524d\u4efb\u52a1" },
        {"MNEMONIC", Character.valueOf('D')},
        {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK)}
    };
}
