/*
 * Supplies the Chinese label and tooltip text for an add-to-change-request action as a
 * ListResourceBundle key/value table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToChangeRequestActionBundle_zh.java,2:java:BJ#1 %")
public class AddToChangeRequestActionBundle_zh extends ListResourceBundle
{
    /**
     * Keys missing here, such as MNEMONIC, are looked up in parent bundles, and if no parent has
     * them MissingResourceException is thrown.
     */
    static final Object[][] CONTENTS = 
	{
	    	{"Name", "添加到变更请求..."},
	        {"ShortDescription", "将选中的任务添加到变更请求"}
	};

    protected Object[][] getContents()
    {
        return CONTENTS;
    }    
}
