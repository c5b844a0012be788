/*
 * Japanese-locale resources for the release action: name, tooltip, mnemonic A, and a confirmation
 * dialog's message pattern and title under two public key constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: ReleaseActionBundle_ja.java,2:java:BJ#1 %")
public class ReleaseActionBundle_ja extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return CONTENTS;
	}
	
	/**
	 * Public key constants let callers fetch the prompt and title without repeating these strings.
	 */
	public static final String CONFIRM_MESSAGE = "ConfirmMessage";

	public static final String CONFIRM_TITLE = "ConfirmTitle";

	/**
	 * The confirm message is a MessageFormat choice pattern: argument 0 of 1 or less picks the
	 * first branch, which inserts argument 1, and 2 or more picks the second; with (1, "B1") the
	 * text includes B1. Its characters are literal rather than escaped, so the source encoding
	 * must match at compile time.
	 */
	static final Object[][] CONTENTS = {
			{Action.NAME, "\u30ea\u30ea\u30fc\u30b9(A)"},
			{Action.SHORT_DESCRIPTION, "\u9078\u629e\u3057\u305f\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u3092\u30ea\u30ea\u30fc\u30b9"},    
			{"MNEMONIC",new Character('A')},
	    	{
	    		CONFIRM_MESSAGE,
	    		"{0,choice,1#ベースライン {1}|2#選択したベースライン} をリリースしますか?"
	    	},
	    	{CONFIRM_TITLE, "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u306e\u30ea\u30ea\u30fc\u30b9"}
	};
}
