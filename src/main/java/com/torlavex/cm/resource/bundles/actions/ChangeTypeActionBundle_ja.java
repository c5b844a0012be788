/*
 * Supplies the Japanese-locale (_ja) texts for one action: its label, description and 'G'
 * mnemonic, plus a dialog title and a prompt and a status message, each in a fixed and a
 * placeholder form. Callers reach the extra entries through the public key constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ChangeTypeActionBundle_ja.java,2:java:BJ#1 %")
public class ChangeTypeActionBundle_ja extends ListResourceBundle
{
    /**
     * Each constant's value equals its name, and the _zh bundle declares the same five, so either
     * class's constants work as keys in both.
     */
    public static final String DIALOG_TITLE = "DIALOG_TITLE";
    public static final String DEFAULT_ACTION_MESSAGE = "DEFAULT_ACTION_MESSAGE";
    public static final String FORMATTED_ACTION_MESSAGE = "FORMATTED_ACTION_MESSAGE";
    public static final String DEFAULT_STATUS_MESSAGE = "DEFAULT_STATUS_MESSAGE";
    public static final String FORMATTED_STATUS_MESSAGE = "FORMATTED_STATUS_MESSAGE";

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * The FORMATTED_ texts carry the numbered placeholders {0} and {1}, which the caller must
     * fill. The DEFAULT_ texts have none and are used as they stand.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u30bf\u30a4\u30d7\u5909\u66f4(G)..."},
        {"ShortDescription", "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u30bf\u30a4\u30d7\u5909\u66f4" },
        {"MNEMONIC", Character.valueOf('G')},
        {DIALOG_TITLE,  "\u30bf\u30a4\u30d7\u5909\u66f4"},
        {DEFAULT_ACTION_MESSAGE, "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u65b0\u3057\u3044\u30bf\u30a4\u30d7\u3092\u9078\u629e\u3057\u3066\u4e0b\u3055\u3044:"},
        {FORMATTED_ACTION_MESSAGE, "{0} \u30d5\u30a1\u30a4\u30eb\u306e\u30bf\u30a4\u30d7 {1} \u3092\u5909\u66f4:"},
        {DEFAULT_STATUS_MESSAGE, "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30bf\u30a4\u30d7\u5909\u66f4\u4e2d"},
        {FORMATTED_STATUS_MESSAGE,  "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30bf\u30a4\u30d7\u3092 {0} \u304b\u3089 {1} \u3078\u5909\u66f4\u4e2d"},
    };
}
