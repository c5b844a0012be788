/*
 * Supplies Japanese text for the activate action. The combined Name ends in the (C) marker, which
 * matches mnemonic C. Three further names, one per state, carry no marker, and the public
 * constants give callers their keys without repeating the literal strings.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ActivateActionBundle_ja.java,2:java:BJ#1 %")
public class ActivateActionBundle_ja extends ListResourceBundle {
    
    /**
     * Each of these three constants equals a key in the table below. If only one side is renamed,
     * getString throws MissingResourceException, unless a parent bundle still has the old key.
     */
    public static final String ACTIVATE_INACTIVATE_NAME = "NameActivateInActivateRelease";
    public static final String ACTIVATE_NAME = "NameActivateRelease";
    public static final String INACTIVATE_NAME = "NameInActivateRelease";
    
    /*
     * (non-Javadoc)
     * 
     * @see java.util.ResourceBundle#getContents()
     */
    protected Object[][] getContents() {
        // The table is loaded lazily into a map on the first lookup. If a key appeared twice, the
        // later entry would replace the earlier one without any error.
        return contents;
    }

    /** The contents affiliated to the activate action. **/
    static final Object[][] contents = {
            { "Name", "\u30A2\u30AF\u30C6\u30A3\u30D6\u5316/\u975E\u30A2\u30AF\u30C6\u30A3\u30D6\u5316(C)"},
            { "ShortDescription", "\u30A2\u30AF\u30C6\u30A3\u30D6\u5316/\u975E\u30A2\u30AF\u30C6\u30A3\u30D6\u5316"},
            { "MNEMONIC", Character.valueOf('C')},
            { "NameActivateInActivateRelease", "\u30A2\u30AF\u30C6\u30A3\u30D6\u5316/\u975E\u30A2\u30AF\u30C6\u30A3\u30D6\u5316"},
            { "NameActivateRelease", "\u30A2\u30AF\u30C6\u30A3\u30D6\u5316"},
            { "NameInActivateRelease", "\u975E\u30A2\u30AF\u30C6\u30A3\u30D6\u5316"},
    };
}
