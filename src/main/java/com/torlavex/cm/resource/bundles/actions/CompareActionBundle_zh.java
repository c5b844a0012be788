/*
 * Supplies Chinese-locale labels, descriptions, an icon path and a mnemonic for a compare action.
 * getContents returns the static table below, and the public constants name its object and
 * conflict keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareActionBundle_zh.java,2:java:BJ#1 %")
public class CompareActionBundle_zh extends ListResourceBundle 
{
	public static final String SHORT_DESCRIPTION_OBJECT = "SHORT_DESCRIPTION_OBJECT";
	public static final String SHORT_DESCRIPTION_CONFLICT = "SHORT_DESCRIPTION_CONFLICT";
	public static final String NAME_OBJECT = "NAME_OBJECT";
	public static final String NAME_CONFLICT = "NAME_CONFLICT";
	
    @Override
	protected Object[][] getContents() 
    {
        return contents;
    }
    
    /**
     * The MNEMONIC value is a Character, so getString on that key throws ClassCastException; read
     * it with getObject. SHORT_DESCRIPTION_OBJECT holds the same escaped text as ShortDescription.
     */
    static final Object[][] contents =
    {
        {"Name", "\u6bd4\u8f83(E)"},
        {NAME_OBJECT, "\u6bd4\u8f83"},
        {NAME_CONFLICT, "\u6bd4\u8f83\u5de5\u4f5c\u533a\u4e0e\u6570\u636e\u5e93\u6587\u4ef6"},
        {"SMALL_ICON_PATH","/com/torlavex/cm/resource/images/compare.gif"},
        {"ShortDescription", "\u6bd4\u8f83\u9009\u4e2d\u7684\u5bf9\u8c61"},
        {SHORT_DESCRIPTION_OBJECT, "\u6bd4\u8f83\u9009\u4e2d\u7684\u5bf9\u8c61"},
        {SHORT_DESCRIPTION_CONFLICT, "\u6bd4\u8f83\u5de5\u4f5c\u533a\u4e0e\u6570\u636e\u5e93\u6587\u4ef6"},
        {"MNEMONIC", 'E'},
    };
}
