/*
 * Chinese entries for closing the current work-pane tab, with Name and MENU_TEXT both ending
 * "(C)", a 'C' mnemonic, and a Ctrl+F4 KeyStroke built at class load.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CloseCurrentWorkPaneTabActionBundle_zh.java,3:java:BJ#1 %")
public class CloseCurrentWorkPaneTabActionBundle_zh extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
            { "Name", "\u5173\u95ed" + "(C)" },
            { "MENU_TEXT", "\u5173\u95ed(C)" },
            { "MNEMONIC", 'C' },
            { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F4, Event.CTRL_MASK) } };
}
