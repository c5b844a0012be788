/*
 * Supplies Chinese-locale (_zh) labels, descriptions, an icon path and a mnemonic as key/value
 * pairs, which ResourceBundle.getBundle selects for that locale. Besides the plain "Name" and
 * "ShortDescription" entries, it keeps a separate name and description for each of four cases,
 * reached through the public key constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToProjectGroupingActionBundle_zh.java,4:java:BJ#1 %")
public class AddToProjectGroupingActionBundle_zh extends ListResourceBundle
{
    /**
     * Each constant's value is its own name, so callers can look entries up through the constant
     * and let the compiler catch a misspelt key.
     */
    public static final String NAME_OBJECT =  "NAME_OBJECT";
    public static final String NAME_TASK =  "NAME_TASK";
    public static final String NAME_MEMBERSHIP_CONFLICT =  "NAME_MEMBERSHIP_CONFLICT";
    public static final String NAME_MIXED =  "NAME_MIXED";
    public static final String SHORT_DESCRIPTION_OBJECT =  "SHORT_DESCRIPTION_OBJECT";
    public static final String SHORT_DESCRIPTION_TASK =  "SHORT_DESCRIPTION_TASK";
    public static final String SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT =  "SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT";
    public static final String SHORT_DESCRIPTION_MIXED =  "SHORT_DESCRIPTION_MIXED";

    @Override
    protected Object[][] getContents()
    {
        // Hands back the shared static array itself, not a copy.
        return contents;
    }


    /**
     * MNEMONIC holds a Character, so getString on it throws ClassCastException and it must be read
     * with getObject. NAME_MIXED repeats the plain Name text, including the (T) marker for that
     * mnemonic.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6(T)..."},
        {NAME_OBJECT, "\u5c06\u4efb\u52a1\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6(T)..."},
        {NAME_TASK, "\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6..." },
        {NAME_MEMBERSHIP_CONFLICT, "\u5c06\u4efb\u52a1\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6"},
        {NAME_MIXED, "\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6(T)..."},
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/addToProjectGrouping.gif"},
        {"ShortDescription", "\u5c06\u9009\u4e2d\u7684\u4efb\u52a1\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6" },
        {SHORT_DESCRIPTION_OBJECT, "\u5c06\u9009\u4e2d\u5bf9\u8c61\u7684\u76f8\u5173\u4efb\u52a1\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6"},
        {SHORT_DESCRIPTION_TASK, "\u5c06\u9009\u4e2d\u7684\u4efb\u52a1\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6"},
        {SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT, "\u5c06\u9009\u4e2d\u7684\u4efb\u52a1\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6"},
        {SHORT_DESCRIPTION_MIXED, "\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6"},
        {"MNEMONIC", Character.valueOf('T')},
    };
}
