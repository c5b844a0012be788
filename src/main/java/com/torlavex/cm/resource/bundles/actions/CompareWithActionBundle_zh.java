/*
 * Chinese-locale table for the compare-with action, returned unchanged by getContents for
 * ResourceBundle lookups.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareWithActionBundle_zh.java,2:java:BJ#1 %")
public class CompareWithActionBundle_zh extends ListResourceBundle 
{
    @Override
	protected Object[][] getContents() 
    {
        return contents;
    }
    
    /**
     * Name ends with "...". MNEMONIC is a Character, so fetch it with getObject rather than
     * getString.
     */
    static final Object[][] contents =
    {
        {"Name", "\u4e0e\u4ee5\u4e0b\u5bf9\u8c61\u6bd4\u8f83(H)\uff1a..."},
        {"ShortDescription", "\u5c06\u9009\u4e2d\u7684\u5bf9\u8c61\u4e0e\u5386\u53f2\u8bb0\u5f55\u4e2d\u7684\u6210\u5458\u8fdb\u884c\u6bd4\u8f83"},
        {"MNEMONIC", 'H'},
    };
}
