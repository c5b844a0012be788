/*
 * Chinese labels and a check-in confirmation prompt, given as key/value pairs through getContents
 * for zh-locale ResourceBundle lookups.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CheckInActionBundle_zh.java,2:java:BJ#1 %")
public class CheckInActionBundle_zh extends ListResourceBundle {

    /**
     * This is the same key string as the Japanese check-in bundle, so a caller using this constant
     * finds the entry in either locale.
     */
    public static final String CONFIRM_MESSAGE = "ConfirmMessage";

    public static final String CONFIRM_TITLE = "ConfirmTitle";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * If argument 0 is below 2, the choice embeds project name {1}; at 2 or more, it uses the
     * plural wording.
     */
    static final Object[][] contents = {
            { "Name", "\u68c0\u5165(I)" },
            { "ShortDescription",
                    "\u68c0\u5165\u9009\u4e2d\u7684\u5bf9\u8c61" },
            { "MNEMONIC", 'I' },
            {
                    CONFIRM_MESSAGE,
                    "\u786e\u5b9a\u8981\u68c0\u5165{0,choice,1#\u9879\u76ee {1}"
                            + "|2#\u9009\u4e2d\u7684\u9879\u76ee}\u5417?" },
            { CONFIRM_TITLE, "\u68c0\u5165\u9879\u76ee" }
            };
}
