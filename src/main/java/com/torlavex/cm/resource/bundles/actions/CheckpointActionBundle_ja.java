/*
 * Japanese entries for the checkpoint action under the same four keys as the English base bundle.
 * A ja lookup finds each key here and falls back to a parent bundle only for keys absent from this
 * array.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CheckpointActionBundle.java,1:java:J#2 %")
public class CheckpointActionBundle_ja extends ListResourceBundle {

    /**
     * These key values match the English checkpoint bundle exactly. Renaming one here alone would
     * make lookups of that key skip this translation.
     */
    public static final String CONFIRM_MESSAGE = "ConfirmMessage";

    public static final String CONFIRM_TITLE = "ConfirmTitle";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * The concatenated literals form a single constant pattern. The {1} project name appears only
     * in the branch chosen when argument 0 is below 2, and the text after the closing brace is
     * shared by both branches.
     */
    static final Object[][] contents = {
            { "Name", "\u30c1\u30a7\u30c3\u30af\u30dd\u30a4\u30f3\u30c8" },
            { "ShortDescription",
                    "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7"
                            + "\u30af\u30c8\u306b\u30c1\u30a7\u30c3\u30af\u30dd\u30a4\u30f3\u30c8\u3092"
                            + "\u6307\u5b9a" },
            {
                    CONFIRM_MESSAGE,
                    "{0, choice, 1#\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 {1} "
                            + "|2#\u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7"
                            + "\u30af\u30c8}\u306b\u30c1\u30a7\u30c3\u30af\u30dd\u30a4\u30f3\u30c8"
                            + "\u3092\u6307\u5b9a\u3057\u307e\u3059\u304b?" },
            {
                    CONFIRM_TITLE,
                    "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306b\u30c1\u30a7\u30c3\u30af\u30dd\u30a4"
                            + "\u30f3\u30c8\u3092\u6307\u5b9a" } };
}
