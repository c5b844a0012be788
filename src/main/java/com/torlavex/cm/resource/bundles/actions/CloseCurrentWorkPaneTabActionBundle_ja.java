/*
 * Japanese entries for closing the current work-pane tab: a Name with a "(C)" suffix, plain
 * MENU_TEXT, the 'C' mnemonic and a Ctrl+F4 accelerator.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CloseCurrentWorkPaneTabActionBundle_ja.java,2:java:BJ#1 %")
public class CloseCurrentWorkPaneTabActionBundle_ja extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * The KeyStroke is created during class initialization, so it is shared by every lookup of
     * ACCELERATOR.
     */
    static final Object[][] contents = {
            { "Name", "\u9589\u3058\u308b" + "(C)" },
            { "MENU_TEXT", "\u9589\u3058\u308b" },
            { "MNEMONIC", 'C' },
            { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F4, Event.CTRL_MASK) } };
}
