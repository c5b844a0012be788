/*
 * Japanese entries for the check-out action: label, description, icon path, mnemonic, a Ctrl+O
 * accelerator, and titles and messages for parallel versions. getContents hands this static array
 * to ListResourceBundle, which builds its lookup table from it once, on first use.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CheckOutActionBundle_ja.java,2:java:BJ#1 %")
public class CheckOutActionBundle_ja extends ListResourceBundle {

    /**
     * Each PARALLEL constant is both a field name and a lookup key, and its value must equal the
     * string that callers pass to getString.
     */
    public static final String PARALLEL_TITLE =
        "PARALLEL_TITLE";
    
    public static final String PARALLEL_MESSAGE =
        "PARALLEL_MESSAGE";
    
    /**
     * Only PARALLEL_TITLE has a {0} placeholder for the single object. The plural PARALLELS
     * entries take no arguments.
     */
    public static final String PARALLELS_TITLE =
        "PARALLELS_TITLE";
    
    public static final String PARALLELS_MESSAGE =
        "PARALLELS_MESSAGE";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * The KeyStroke is built when the class initializes, so loading this bundle also loads Swing.
     * Event.CTRL_MASK is the older AWT modifier form, which getKeyStroke also accepts.
     */
    static final Object[][] contents = {
            { "Name", "\u30c1\u30a7\u30c3\u30af\u30a2\u30a6\u30c8" + "(O)" },
            { "ShortDescription", "\u30c1\u30a7\u30c3\u30af\u30a2\u30a6\u30c8" },
            { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/checkOutObject.gif" },
            { "MNEMONIC", 'O' },
            { "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK) },
            { PARALLEL_TITLE, "{0} \u306e\u30d1\u30e9\u30ec\u30eb\u30fb" + "\u30d0\u30fc\u30b8\u30e7\u30f3\u691c\u51fa" }, 
            { PARALLEL_MESSAGE, "\u30d1\u30e9\u30ec\u30eb\u30fb" + "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" }, 
            { PARALLELS_TITLE, "\u30d1\u30e9\u30ec\u30eb\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3\u691c\u51fa" }, 
            { PARALLELS_MESSAGE, "\u30d1\u30e9\u30ec\u30eb\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" }
    };
}
