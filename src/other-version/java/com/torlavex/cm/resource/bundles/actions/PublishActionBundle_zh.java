/*
 * Chinese strings for the publish action, keyed like the base and _ja bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PublishActionBundle_zh.java,J#3:java:BJ#1 %")
public class PublishActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return CONTENTS;
    }

    /**
     * Same key values as PublishActionBundle; a mismatch would send lookups for that key to the
     * parent bundle instead of this one.
     */
    public static final String CONFIRM_MESSAGE= "CONFIRM_MESSAGE";
    public static final String CONFIRM_TITLE = "CONFIRM_TITLE";

    /**
     * With a count of 1 and name "BL7", the 1# branch is chosen and its {1} filled in, giving the
     * single-baseline question; 2 or more selects the plural wording instead.
     */
    static final Object[][] CONTENTS = { {"Name",                 "公布(H)"},
                                         {"ShortDescription",     "公布选中的基线"},
                                         {"MNEMONIC",             'H'},
                                         {CONFIRM_MESSAGE,        "确定要公布{0,choice,1#基线 {1}|2#选中的基线}吗？" },
                                         {CONFIRM_TITLE,          "公布基线" }
    };
}
