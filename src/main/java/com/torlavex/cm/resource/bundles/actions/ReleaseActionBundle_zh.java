/*
 * Chinese-locale resources for the release action, with the same keys, mnemonic and confirmation
 * entries as the Japanese variant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: ReleaseActionBundle_zh.java,2:java:BJ#1 %")
public class ReleaseActionBundle_zh extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return CONTENTS;
	}
	
	/**
	 * Declared again in this class with the same values as in the Japanese bundle, so both
	 * variants answer to "ConfirmMessage" and "ConfirmTitle".
	 */
	public static final String CONFIRM_MESSAGE = "ConfirmMessage";

	public static final String CONFIRM_TITLE = "ConfirmTitle";

	/**
	 * The choice pattern works as in the Japanese bundle: argument 0 at 1 or below selects the
	 * branch that inserts argument 1, and at 2 or more selects the one that does not.
	 */
	static final Object[][] CONTENTS = {
			{Action.NAME, "\u53d1\u5e03\u6807\u8bc6(A)"},
			{Action.SHORT_DESCRIPTION, "\u53d1\u5e03\u9009\u4e2d\u7684\u57fa\u7ebf"},    
			{"MNEMONIC",new Character('A')},
	    	{
	    		CONFIRM_MESSAGE,
	    		"确定要发布{0,choice,1#基线 {1}|2#选中的基线}吗?"
	    	},
	    	{CONFIRM_TITLE, "\u53d1\u5e03\u57fa\u7ebf"}
	};
}
