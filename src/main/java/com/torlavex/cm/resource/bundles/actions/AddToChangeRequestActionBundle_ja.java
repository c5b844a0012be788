/*
 * Supplies Japanese text for the add-to-change-request action: a Name ending in an ASCII ellipsis
 * and a ShortDescription. The table has no mnemonic and no icon entry.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Keeps Eclipse-style tooling from flagging the literal strings below as non-externalized.
 */
@SuppressWarnings("nls")
@Version("%full_filespec: AddToChangeRequestActionBundle_ja.java,2:java:BJ#1 %")
public class AddToChangeRequestActionBundle_ja extends ListResourceBundle {	
    /*
     * (non-Javadoc)
     * 
     * @see java.util.ResourceBundle#getContents()
     */
    protected Object[][] getContents() {
        // This bundle names its table CONTENTS in upper case. Only getContents reads it, so the
        // field name does not affect lookups by key.
        return CONTENTS;
    }

    /** The contents affiliated to the add to change request action. **/
    static final Object[][] CONTENTS = {
        {"Name", "\u5909\u66F4\u4F9D\u983C\u306B\u8FFD\u52A0..."},
        {"ShortDescription", "\u9078\u629E\u3057\u305F\u30BF\u30B9\u30AF\u3092\u5909\u66F4\u4F9D\u983C\u306B\u8FFD\u52A0"}
    };
        
}
