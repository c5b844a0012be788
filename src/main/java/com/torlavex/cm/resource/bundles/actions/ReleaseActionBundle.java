/*
 * Supplies the labels, mnemonic A and a confirmation title and message for releasing baselines, as
 * ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ReleaseActionBundle.java,6:java:J#1 %")
public class ReleaseActionBundle extends ListResourceBundle
{

	/**
	 * Callers use these constants to fetch the confirmation texts without repeating the literal
	 * keys.
	 */
	public static final String CONFIRM_MESSAGE = "ConfirmMessage";
	public static final String CONFIRM_TITLE = "ConfirmTitle";

	protected Object[][] getContents()
	{
		return CONTENTS;
	}

	/**
	 * The message is a MessageFormat choice pattern. Argument 0 = 1 with argument 1 = "B1" gives
	 * "…release baseline B1?", while 2 or more gives "…release the selected baselines?".
	 */
	static final Object[][] CONTENTS =
	{
        { "Name", "Release" },

        { "ShortDescription", "Release the selected baseline" },

        { "MNEMONIC", new Character('A') },

        { CONFIRM_MESSAGE, "Are you sure you want to release {0,choice,1#baseline {1}|2#the selected baselines}?" },

        { CONFIRM_TITLE, "Release Baseline" }

    };
}
