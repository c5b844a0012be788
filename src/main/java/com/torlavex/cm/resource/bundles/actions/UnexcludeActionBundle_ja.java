/*
 * Holds the Japanese name, description and mnemonic for the unexclude action, and hands them to
 * ResourceBundle lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UnexcludeActionBundle_ja.java,2:java:BJ#1 %")
public class UnexcludeActionBundle_ja extends ListResourceBundle {
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * MNEMONIC is stored as a Character, so it must be read with getObject; getString on it throws
     * ClassCastException.
     */
    static final Object[][] contents = {
            {"Name", "除外の取消し(V)"},
            {"ShortDescription", "除外の取消し"},
            {"MNEMONIC", 'V'},
    };
}
