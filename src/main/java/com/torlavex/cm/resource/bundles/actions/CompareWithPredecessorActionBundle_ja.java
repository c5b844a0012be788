/*
 * Japanese-locale strings for compare-with-predecessor style actions, returned by getContents as
 * one table. The table holds a default Name and ShortDescription plus separate name and
 * description pairs for predecessor, baseline project, baseline and process-rule variants. The
 * public constants hold the keys, so a caller picks a variant by passing a constant to getString.
 * The constant names differ from their key strings; for example, NAME_PREDECESSOR maps to
 * NamePredecessor.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareWithPredecessorActionBundle_ja.java,2:java:BJ#1 %")
public class CompareWithPredecessorActionBundle_ja extends ListResourceBundle 
{
	/**
	 * Keys are case-sensitive strings, so another bundle for this action must use the same
	 * spellings. Otherwise a lookup falls back to a parent bundle or throws
	 * MissingResourceException.
	 */
	public static final String NAME_PREDECESSOR = "NamePredecessor";
	public static final String SHORT_DESCRIPTION_PREDECESSOR = "ShortDescriptionPredecessor";
	public static final String NAME_BASELINE_PROJECT = "NameBaselineProject";
	public static final String SHORT_DESCRIPTION_BASELINE_PROJECT = "ShortDescriptionBaselineProject";
	public static final String NAME_BASELINE = "NameBaseline";
	public static final String SHORT_DESCRIPTION_BASELINE = "ShortDescriptionBaseline";
	public static final String NAME_PROCESSRULE_FROM_PROCESS = "NameProcessruleFromProcess";
	public static final String SHORT_DESCRIPTION_PROCESSRULE_FROM_PROCESS = "ShortDescriptionProcessruleFromProcess";
	
    @Override
	protected Object[][] getContents() 
    {
        return contents;
    }
    
    /**
     * Only the default Name carries the (W) marker that matches MNEMONIC; the variant names have
     * none. The default and predecessor short descriptions hold the same escaped text.
     */
    static final Object[][] contents =
    {
      	{"Name", "\u76f4\u524d\u30d0\u30fc\u30b8\u30e7\u30f3\u3068\u6bd4\u8f03(W)"},
    	{"ShortDescription", "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u76f4\u524d\u30d0\u30fc\u30b8\u30e7\u30f3\u3068\u6bd4\u8f03"},
    	{NAME_PREDECESSOR, "\u76f4\u524d\u30d0\u30fc\u30b8\u30e7\u30f3\u3068\u6bd4\u8f03"},
    	{SHORT_DESCRIPTION_PREDECESSOR, "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u76f4\u524d\u30d0\u30fc\u30b8\u30e7\u30f3\u3068\u6bd4\u8f03"},
    	{NAME_BASELINE_PROJECT, "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u30fb\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3068\u6bd4\u8f03"},
        {SHORT_DESCRIPTION_BASELINE_PROJECT, "\u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u30fb\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3068\u6bd4\u8f03"},
        {NAME_BASELINE, "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u3068\u6bd4\u8f03"},
    	{SHORT_DESCRIPTION_BASELINE, "\u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u3092\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u3068\u6bd4\u8f03"},
    	{NAME_PROCESSRULE_FROM_PROCESS, "\u30d7\u30ed\u30bb\u30b9\u306e\u30d7\u30ed\u30bb\u30b9\u30fb\u30eb\u30fc\u30eb\u3068\u6bd4\u8f03"},
    	{SHORT_DESCRIPTION_PROCESSRULE_FROM_PROCESS, "\u9078\u629e\u3057\u305f\u30d7\u30ed\u30bb\u30b9\u30fb\u30eb\u30fc\u30eb\u3092\u5143\u3068\u306a\u308b\u6c4e\u7528\u30d7\u30ed\u30bb\u30b9\u30fb\u30eb\u30fc\u30eb\u3068\u6bd4\u8f03\u3002"},
        {"MNEMONIC", 'W'},
    };

}
