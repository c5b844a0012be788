/*
 * Holds the English text for discarding work area changes: the action's name, icon, tooltip,
 * progress message and mnemonic, plus a confirmation title and four confirmation messages. The
 * public constants name the confirmation keys so other classes can fetch them by constant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: DiscardWorkAreaChangeActionBundle.java,18:java:J#1 %")
public class DiscardWorkAreaChangeActionBundle extends ListResourceBundle
{
	/**
	 * Each constant's value equals its own name, so the key written in contents and the constant
	 * used for lookup are the same string.
	 */
	public static final String CONFIRM_TITLE = "CONFIRM_TITLE";
	public static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";
	public static final String CONFIRM_MESSAGE_SINGULAR = "CONFIRM_MESSAGE_SINGULAR";
	public static final String CONFIRM_MESSAGE_PLURAL = "CONFIRM_MESSAGE_PLURAL";
	public static final String CONFIRM_MESSAGE_DIRECTORY = "CONFIRM_MESSAGE_DIRECTORY";
	
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Discard Work Area Changes"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateWA.gif"},
            {"ShortDescription", "Discard Work Area Changes"},
			{"MESSAGE", "Updating work area from database..."},
			{"MNEMONIC", 'D'},
			{CONFIRM_TITLE, "Discard Work Area Changes"},
			{CONFIRM_MESSAGE, "Are you sure you want {0} to be discarded?"},
			{CONFIRM_MESSAGE_SINGULAR, "Are you sure you want the selected file to be discarded?"},
			{CONFIRM_MESSAGE_PLURAL, "Are you sure you want the selected files to be discarded?"},
			{CONFIRM_MESSAGE_DIRECTORY, "Are you sure you want the selected directory and all files in the directory discarded?"}
		};

}
