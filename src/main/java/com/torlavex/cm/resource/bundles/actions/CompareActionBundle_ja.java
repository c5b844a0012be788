/*
 * Japanese entries for the compare action. They hold a default Name and ShortDescription, plus
 * separate name and description variants for comparing objects and for comparing in a conflict.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareActionBundle_ja.java,2:java:BJ#1 %")
public class CompareActionBundle_ja extends ListResourceBundle {

    /**
     * These four constants add variant keys alongside the plain "Name" and "ShortDescription"
     * keys, letting a caller choose the text for its case.
     */
    public static final String SHORT_DESCRIPTION_OBJECT =
        "SHORT_DESCRIPTION_OBJECT";
    
    public static final String SHORT_DESCRIPTION_CONFLICT =
        "SHORT_DESCRIPTION_CONFLICT";
    
    public static final String NAME_OBJECT =
        "NAME_OBJECT";
    
    public static final String NAME_CONFLICT =
        "NAME_CONFLICT";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * NAME_OBJECT is the Name text without the "(E)" suffix. ShortDescription and
     * SHORT_DESCRIPTION_OBJECT share one text, and NAME_CONFLICT and SHORT_DESCRIPTION_CONFLICT
     * share another.
     */
    static final Object[][] contents = {
            { "Name", "\u6bd4\u8f03" + "(E)" },
            { NAME_OBJECT, "\u6bd4\u8f03" },
            { NAME_CONFLICT, "\u30EF\u30FC\u30AF\u30A8\u30EA" + "\u30A2\u3068\u30C7\u30FC\u30BF" + "\u30D9\u30FC\u30B9\u30FB\u30D5" + "\u30A1\u30A4\u30EB\u306E\u6BD4" + "\u8F03" },
            { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/compare.gif" },
            { "ShortDescription", "\u9078\u629e\u3057\u305f\u30AA\u30D6" + "\u30B8\u30A7\u30AF\u30C8\u306E\u6BD4\u8F03" },
            { SHORT_DESCRIPTION_OBJECT, "\u9078\u629e\u3057\u305f\u30AA\u30D6" + "\u30B8\u30A7\u30AF\u30C8\u306E\u6BD4\u8F03" },
            { SHORT_DESCRIPTION_CONFLICT, "\u30EF\u30FC\u30AF\u30A8\u30EA" + "\u30A2\u3068\u30C7\u30FC\u30BF" + "\u30D9\u30FC\u30B9\u30FB\u30D5" + "\u30A1\u30A4\u30EB\u306E\u6BD4" + "\u8F03" },
            { "MNEMONIC", 'E' } };
}
