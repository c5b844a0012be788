/*
 * Japanese strings for the release action: label, tooltip, a confirmation dialog pattern and
 * title, and a progress message, each confirmation and progress entry keyed by a public constant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ReleaseActionBundle_ja.java,J#4:java:BJ#1 %")
public class ReleaseActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return CONTENTS;
    }

    /**
     * Unlike the publish bundles, these keys are spelled "ConfirmMessage" and "ConfirmTitle", so
     * code must take the key from this class's constants and not reuse PublishActionBundle's.
     */
    public static final String CONFIRM_MESSAGE = "ConfirmMessage";
    public static final String CONFIRM_TITLE = "ConfirmTitle";
    public static final String PROGRESS_TEXT = "PROGRESS_TEXT";

    /**
     * PROGRESS_TEXT expects one argument, the baseline name as {0}, whereas in CONFIRM_MESSAGE {0}
     * is the count; the trailing comma after the last row is legal Java and adds no extra row.
     */
    static final Object[][] CONTENTS = { {"Name",                 "リリース(A)"},
                                         {"ShortDescription",     "選択したベースラインをリリース"},
                                         {"MNEMONIC",             'A'},
                                         {CONFIRM_MESSAGE,        "{0,choice,1#ベースライン {1}|2#選択したベースライン} をリリースしますか?" },
                                         {CONFIRM_TITLE,          "ベースラインのリリース" },
                                         {PROGRESS_TEXT,          "ベースライン {0} をリリース中。"},
    };
}
