/*
 * Supplies Chinese-locale text, image path, mnemonic and keyboard accelerator for the
 * show-history-for-specified-object action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ShowHistoryForSpecifiedObjectActionBundle_zh.java,4:java:BJ#1 %")
public class ShowHistoryForSpecifiedObjectActionBundle_zh extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    /**
     * Uses the same Ctrl+H KeyStroke and 'S' mnemonic as the Japanese bundle. Both are non-String
     * objects, so ResourceBundle.getString would throw ClassCastException for them.
     */
    final static Object[][] contents = {
        {"Name", "\u663e\u793a\u5386\u53f2\u8bb0\u5f55(S)..."}, // 'Show History..'
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/history.gif"},
        {"ShortDescription", "\u663e\u793a\u5386\u53f2\u8bb0\u5f55..."}, // 'Show History..'
        {"MNEMONIC", 'S'},
        {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK)}
    };
}
