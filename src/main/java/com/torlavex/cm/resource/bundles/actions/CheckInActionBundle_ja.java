/*
 * Japanese labels and a confirmation prompt for the check-in action, handed to ResourceBundle
 * lookups as key/value pairs through getContents. The mnemonic is stored as a Character, so
 * reading it with getString would throw ClassCastException; use getObject.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CheckInActionBundle_ja.java,2:java:BJ#1 %")
public class CheckInActionBundle_ja extends ListResourceBundle {

    public static final String CONFIRM_MESSAGE = "ConfirmMessage";

    public static final String CONFIRM_TITLE = "ConfirmTitle";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * With arguments (1, "Alpha"), the choice picks the 1# branch, and MessageFormat then formats
     * the {1} inside it as Alpha. A count of 2 or more picks the 2# branch instead.
     */
    static final Object[][] contents = {
            { "Name", "\u30c1\u30a7\u30c3\u30af\u30a4\u30f3" + "(I)" },
            { "ShortDescription",
                    "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u30c1\u30a7\u30c3\u30af\u30a4\u30f3" },
            { "MNEMONIC", 'I' },
            {
                    CONFIRM_MESSAGE,
                    "{0,choice,1# \u30d7\u30ed\u30b8\u30a7\u30af\u30c8 {1}|2# \u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 }"
                            + " \u3092\u30c1\u30a7\u30c3\u30af\u30a4\u30f3\u3057\u307e\u3059\u304b?" },
            { CONFIRM_TITLE,
                    "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u30c1\u30a7\u30c3\u30af\u30a4\u30f3" }
            };
}
