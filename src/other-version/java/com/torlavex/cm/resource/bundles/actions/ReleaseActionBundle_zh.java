/*
 * Chinese strings for the release action, using the same key constants and argument order as the
 * _ja bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ReleaseActionBundle_zh.java,J#3:java:BJ#1 %")
public class ReleaseActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return CONTENTS;
    }

    /**
     * Key values match ReleaseActionBundle_ja, including the camel-case spelling that differs from
     * the publish bundles' upper-case keys.
     */
    public static final String CONFIRM_MESSAGE = "ConfirmMessage";
    public static final String CONFIRM_TITLE = "ConfirmTitle";
    public static final String PROGRESS_TEXT = "PROGRESS_TEXT";

    /**
     * Formatting PROGRESS_TEXT with {"BL7"} puts the name where {0} stands, while the confirmation
     * pattern reads {0} as a count and {1} as the name.
     */
    static final Object[][] CONTENTS = { {"Name",                 "发布(A)"},
                                         {"ShortDescription",     "发布选中的基线"},
                                         {"MNEMONIC",             'A'},
                                         {CONFIRM_MESSAGE,        "确定要发布{0,choice,1#基线 {1}|2#选中的基线}吗?" },
                                         {CONFIRM_TITLE,          "发布基线" },
                                         {PROGRESS_TEXT,          "发布基线 {0}。"},
    };
}
