/*
 * Japanese-locale resource table for a compare-with action, which getContents exposes to
 * ResourceBundle lookups.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareWithActionBundle_ja.java,2:java:BJ#1 %")
public class CompareWithActionBundle_ja extends ListResourceBundle 
{
    @Override
	protected Object[][] getContents() 
    {
        return contents;
    }
    
    /**
     * The mnemonic 'H' is boxed to a Character and matches the (H) shown in Name.
     */
    static final Object[][] contents =
    {
        {"Name", "\u30d0\u30fc\u30b8\u30e7\u30f3\u6bd4\u8f03(H)..."},
        {"ShortDescription", "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3068\u5c65\u6b74\u4e2d\u306e\u30e1\u30f3\u30d0\u30fc\u306e\u6bd4\u8f03"},
        {"MNEMONIC", 'H'},
    };
}
