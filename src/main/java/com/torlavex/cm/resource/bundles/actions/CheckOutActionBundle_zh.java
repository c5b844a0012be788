/*
 * Chinese entries for the check-out action, with the same keys as the Japanese bundle, including a
 * Ctrl+O accelerator and the parallel-version titles and messages.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CheckOutActionBundle_zh.java,4:java:BJ#1 %")
public class CheckOutActionBundle_zh extends ListResourceBundle {

    /**
     * The constant values double as lookup keys, so they must stay identical to the Japanese
     * bundle's keys for callers to resolve either locale.
     */
    public static final String PARALLEL_TITLE = "PARALLEL_TITLE";

    public static final String PARALLEL_MESSAGE = "PARALLEL_MESSAGE";

    public static final String PARALLELS_TITLE = "PARALLELS_TITLE";

    public static final String PARALLELS_MESSAGE = "PARALLELS_MESSAGE";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * SMALL_ICON_PATH is a plain string and not an icon, while ACCELERATOR holds a ready KeyStroke
     * object, so callers read both with getObject or a cast. Only PARALLEL_TITLE expects a {0}
     * argument.
     */
    static final Object[][] contents = {
            { "Name", "\u68c0\u51fa(O)" },
            { "ShortDescription", "\u68c0\u51fa" },
            {
                    "SMALL_ICON_PATH",
                    "/com/torlavex/cm/resource/images/checkOutObject.gif" },
            { "MNEMONIC", 'O' },
            { "ACCELERATOR",
                    KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK) },
            {
                    PARALLEL_TITLE,
                    "\u5df2\u627e\u5230\u7684 {0} \u7684\u5e76\u884c\u7248\u672c" },
            { PARALLEL_MESSAGE, "\u5e76\u884c\u5bf9\u8c61" },
            { PARALLELS_TITLE, "\u5df2\u627e\u5230\u7684\u5e76\u884c\u7248\u672c" },
            { PARALLELS_MESSAGE, "\u5177\u6709\u5e76\u884c\u7248\u672c\u7684\u5bf9\u8c61" }
            };
}
