/*
 * Chinese-locale text for an edit action, chosen by ResourceBundle.getBundle through the _zh
 * suffix, with the same keys as the Japanese table; getContents returns the static array itself
 * rather than a copy.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * This class provides the resources necessary for
 * the EditAction action.
 *
 *
 */
@Version("%full_filespec: EditActionBundle_zh.java,3:java:BJ#1 %")
public class EditActionBundle_zh extends ListResourceBundle {

    public static final String MODIFIABLE_NAME     = "MODIFIABLE_NAME";
    public static final String NON_MODIFIABLE_NAME = "NON_MODIFIABLE_NAME";
    public static final String DISABLED_NAME       = "DISABLED_NAME";
    public static final String DELIMITER           = "DELIMITER";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Unlike the Japanese table, each state label keeps the (E) marker, so DISABLED_NAME is not a
     * plain join of the other two with DELIMITER.
     */
    static final Object[][] contents =
    {
        { "Name", "编辑/查看(E)" },
        { "ShortDescription", "编辑/查看选中的对象" },
        { "MNEMONIC", new Character( 'E' ) },
        { MODIFIABLE_NAME, "编辑(E)" },
        { NON_MODIFIABLE_NAME, "查看(E)" },
        { DISABLED_NAME, "编辑/查看(E)" },
        { DELIMITER, "/" }
    };

}
