/*
 * Supplies Japanese-locale text, image path, mnemonic and keyboard accelerator for the
 * show-history-for-specified-object action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ShowHistoryForSpecifiedObjectActionBundle_ja.java,2:java:BJ#1 %")
public class ShowHistoryForSpecifiedObjectActionBundle_ja extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    /**
     * The accelerator is built once, when the class initializes: a KeyStroke for H with the
     * Control modifier, stored as an Object, so callers need getObject and a cast to KeyStroke.
     */
    static final Object[][] contents = {
        {"Name", "\u5c65\u6b74\u306e\u8868\u793a(S)..."},
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/history.gif"},
        {"ShortDescription", "\u5c65\u6b74\u306e\u8868\u793a..."},
        {"MNEMONIC", 'S'},
        {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK)}
    };
}
