/*
 * Default English strings for the publish action, including a confirmation title and a
 * confirmation message in MessageFormat pattern syntax; the public constants give callers the
 * exact keys for those two entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PublishActionBundle.java,7:java:J#1 %")
public class PublishActionBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return CONTENTS;
    }

    /**
     * The _ja and _zh bundles declare the same key values; renaming one here alone would make
     * lookups of the new key in those locales fall back to this class's text.
     */
    public static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";
    public static final String CONFIRM_TITLE = "CONFIRM_TITLE";

    /**
     * Given arguments {1, "BL7"} the choice picks the 1# branch, and because that branch contains
     * {1} MessageFormat formats it again, producing "Are you sure you want to publish baseline
     * BL7?"; a count of 2 or more gives "the selected baselines".
     */
    static final Object[][] CONTENTS = { {"Name",                 "Publish"},
                                         {"ShortDescription",     "Publish the selected baseline"},
                                         {"MNEMONIC",             'H'},
                                         {CONFIRM_MESSAGE,        "Are you sure you want to publish {0,choice,1#baseline {1}|2#the selected baselines}?" },
                                         {CONFIRM_TITLE,          "Publish Baseline" }
    };
}
