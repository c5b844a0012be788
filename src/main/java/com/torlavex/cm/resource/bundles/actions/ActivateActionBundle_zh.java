/*
 * Supplies Chinese text for the activate action under the same keys as the Japanese bundle, so
 * callers can change locale without changing their lookups. Here the combined Name and all three
 * state-specific names end in the (C) marker, which matches mnemonic C.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ActivateActionBundle_zh.java,3:java:BJ#1 %")
public class ActivateActionBundle_zh extends ListResourceBundle {
    
    /**
     * These constants repeat the Japanese bundle's constants with identical strings. Both classes
     * must keep the same keys for a lookup through either class's constants to find an entry.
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
        // Returns the static array itself, so this class and any caller of this method share one
        // table.
        return contents;
    }

    /** The contents affiliated to the activate action. **/
    static final Object[][] contents = {
            { "Name", "\u6FC0\u6D3B/\u672A\u6FC0\u6D3B(C)"},
            { "ShortDescription", "\u6FC0\u6D3B/\u672A\u6FC0\u6D3B"},
            { "MNEMONIC", Character.valueOf('C')},
            { "NameActivateInActivateRelease", "\u6FC0\u6D3B/\u672A\u6FC0\u6D3B(C)"},
            { "NameActivateRelease", "\u6FC0\u6D3B(C)"},
            { "NameInActivateRelease", "\u672A\u6FC0\u6D3B(C)"},
    };
}
