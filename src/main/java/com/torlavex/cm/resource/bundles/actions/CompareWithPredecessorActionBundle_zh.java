/*
 * Chinese-locale strings for the compare-with-predecessor family of actions, returned as one table
 * by getContents. The public constants give the keys for the predecessor, baseline project,
 * baseline and process-rule variants, each with a name and a short description, alongside the
 * default Name and ShortDescription.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareWithPredecessorActionBundle_zh.java,3:java:BJ#1 %")
public class CompareWithPredecessorActionBundle_zh extends ListResourceBundle 
{
	/**
	 * These constant values match those in the Japanese bundle for this action, so one constant
	 * works for both locales.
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
     * Unlike the Japanese table, every name here, default and variant alike, ends with the (W)
     * marker that matches MNEMONIC. The default Name and NAME_PREDECESSOR rows carry the same
     * escaped text.
     */
    static final Object[][] contents =
    {
      	{"Name", "\u4e0e\u524d\u7248\u672c\u8fdb\u884c\u6bd4\u8f83(W)"},
    	{"ShortDescription", "\u5c06\u9009\u4e2d\u7684\u5bf9\u8c61\u4e0e\u524d\u7248\u672c\u8fdb\u884c\u6bd4\u8f83"},
    	{NAME_PREDECESSOR, "\u4e0e\u524d\u7248\u672c\u8fdb\u884c\u6bd4\u8f83(W)"},
    	{SHORT_DESCRIPTION_PREDECESSOR, "\u5c06\u9009\u4e2d\u7684\u5bf9\u8c61\u4e0e\u524d\u7248\u672c\u8fdb\u884c\u6bd4\u8f83"},
    	{NAME_BASELINE_PROJECT, "\u4e0e\u57fa\u7ebf\u9879\u76ee\u8fdb\u884c\u6bd4\u8f83(W)"},
        {SHORT_DESCRIPTION_BASELINE_PROJECT, "\u5c06\u9009\u4e2d\u7684\u9879\u76ee\u4e0e\u57fa\u7ebf\u9879\u76ee\u8fdb\u884c\u6bd4\u8f83"},
        {NAME_BASELINE, "\u4e0e\u57fa\u7ebf\u8fdb\u884c\u6bd4\u8f83(W)"},
    	{SHORT_DESCRIPTION_BASELINE, "\u5c06\u9009\u4e2d\u7684\u9879\u76ee\u5206\u7ec4\u96c6\u4e0e\u57fa\u7ebf\u8fdb\u884c\u6bd4\u8f83"},
    	{NAME_PROCESSRULE_FROM_PROCESS, "\u4e0e\u6d41\u7a0b\u7684\u6d41\u7a0b\u89c4\u5219\u8fdb\u884c\u6bd4\u8f83(W)"},
    	{SHORT_DESCRIPTION_PROCESSRULE_FROM_PROCESS, "\u5c06\u9009\u4e2d\u7684\u6d41\u7a0b\u89c4\u5219\u4e0e\u7528\u6765\u521b\u5efa\u5b83\u7684\u901a\u7528\u6d41\u7a0b\u89c4\u5219\u8fdb\u884c\u6bd4\u8f83\u3002"},
        {"MNEMONIC", 'W'},
    };

}
