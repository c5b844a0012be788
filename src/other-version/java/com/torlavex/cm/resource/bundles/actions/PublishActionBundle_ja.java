/*
 * Japanese strings for the publish action, with the confirmation message and title keyed by the
 * same constant values as PublishActionBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PublishActionBundle_ja.java,J#3:java:BJ#1 %")
public class PublishActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return CONTENTS;
    }

    /**
     * These constants must hold the same strings as PublishActionBundle's, because ResourceBundle
     * matches entries by key text, not by the class that declares the constant.
     */
    public static final String CONFIRM_MESSAGE= "CONFIRM_MESSAGE";
    public static final String CONFIRM_TITLE = "CONFIRM_TITLE";

    /**
     * Argument 0 is the baseline count and argument 1 the name used only by the 1# branch, the
     * same order as the English pattern, so one argument array formats correctly in every locale.
     */
    static final Object[][] CONTENTS = { {"Name",                 "公開(H)"},
                                         {"ShortDescription",     "選択したベースラインを公開"},
                                         {"MNEMONIC",             'H'},
                                         {CONFIRM_MESSAGE,        "{0,choice,1#ベースライン {1} |2#選択したベースライン}を公開しますか?" },
                                         {CONFIRM_TITLE,          "ベースラインの公開" }
    };
}
