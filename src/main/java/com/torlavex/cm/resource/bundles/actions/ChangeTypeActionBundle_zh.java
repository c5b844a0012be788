/*
 * Supplies the Chinese-locale (_zh) counterparts of the ChangeType _ja entries: label,
 * description, 'G' mnemonic, dialog title, and fixed and placeholder forms of a prompt and a
 * status message.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ChangeTypeActionBundle_zh.java,2:java:BJ#1 %")
public class ChangeTypeActionBundle_zh extends ListResourceBundle
{
    /**
     * The values equal the constant names and match the _ja bundle's five keys, so a lookup
     * resolves against whichever locale's bundle getBundle returns.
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
     * Both FORMATTED_ texts keep the same {0} and {1} indices as the _ja ones, so one set of
     * arguments serves either locale.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u53d8\u66f4\u7c7b\u578b(G)..."},
        {"ShortDescription", "\u53d8\u66f4\u9009\u4e2d\u5bf9\u8c61\u7684\u7c7b\u578b" },
        {"MNEMONIC", Character.valueOf('G')},
        {DIALOG_TITLE,  "\u53d8\u66f4\u7c7b\u578b"},
        {DEFAULT_ACTION_MESSAGE, "\u8bf7\u9009\u62e9\u5bf9\u8c61\u7684\u65b0\u7c7b\u578b\uff1a"},
        {FORMATTED_ACTION_MESSAGE, "\u5c06 {0} \u6587\u4ef6\u7684\u7c7b\u578b {1} \u53d8\u66f4\u4e3a\uff1a"},
        {DEFAULT_STATUS_MESSAGE, "\u6b63\u5728\u53d8\u66f4\u9009\u4e2d\u5bf9\u8c61\u7684\u7c7b\u578b"},
        {FORMATTED_STATUS_MESSAGE,  "\u6b63\u5728\u5c06\u5bf9\u8c61 {0} \u7684\u7c7b\u578b\u53d8\u66f4\u4e3a {1}"},
    };
}
